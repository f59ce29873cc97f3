/*
 * Implements the SmartRefresh RefreshHeader as a centred row of an arrow and a text. The refresh
 * layout calls onStateChanged as the drag moves through its states. The header then swaps the
 * text, and on pull and release states it also turns the arrow. onFinish shows the result text.
 * The instance text fields start from the public static defaults. resetTextes copies those statics
 * back, shows the pull text and resets the arrow.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Pull-down header of the home refresh layout: an arrow and a text that follow the refresh state
 * (pull, release, refreshing, done, second floor).
 */
public class CustomHeader extends LinearLayout implements RefreshHeader {
    /**
     * These statics are not final. Changing one affects only headers that are created or reset
     * afterwards, since each instance copies them.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_SECOND_FLOOR = "释放进入二楼";

    private final ImageView arrowView;
    private final TextView titleView;
    private String textPulldown = REFRESH_HEADER_PULLDOWN;
    private String textRelease = REFRESH_HEADER_RELEASE;
    private String textRefreshing = REFRESH_HEADER_REFRESHING;
    private String textFinish = REFRESH_HEADER_FINISH;
    private String textSecondFloor = REFRESH_HEADER_SECOND_FLOOR;

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // The 16dp top and bottom padding sets the header's height around its content.
        setPadding(0, pad, 0, pad);
        arrowView = new ImageView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        addView(arrowView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad / 2;
        addView(titleView, lp);
        titleView.setText(textPulldown);
    }

    public void setArrowDrawable(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    /** Back to the default texts. */
    public void resetTextes() {
        textPulldown = REFRESH_HEADER_PULLDOWN;
        textRelease = REFRESH_HEADER_RELEASE;
        textRefreshing = REFRESH_HEADER_REFRESHING;
        textFinish = REFRESH_HEADER_FINISH;
        textSecondFloor = REFRESH_HEADER_SECOND_FLOOR;
        titleView.setText(textPulldown);
        // The rotation is set at once here, unlike the animated turn in onStateChanged.
        arrowView.setRotation(0);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleView.setText(textPulldown);
                // The arrow turns back to 0 degrees over 150 ms. The release state turns it to
                // 180, so crossing the threshold flips it back and forth.
                arrowView.animate().rotation(0).setDuration(150);
                break;
            case ReleaseToRefresh:
                titleView.setText(textRelease);
                arrowView.animate().rotation(180).setDuration(150);
                break;
            // The second-floor state changes only the text and leaves the arrow where it was.
            case ReleaseToTwoLevel:
                titleView.setText(textSecondFloor);
                break;
            case Refreshing:
            case RefreshReleased:
                titleView.setText(textRefreshing);
                break;
            case RefreshFinish:
                titleView.setText(textFinish);
                break;
            // Any other state leaves the text and arrow unchanged.
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The failure text is fixed here and is not one of the fields that resetTextes restores.
        titleView.setText(success ? textFinish : "刷新失败");
        // The refresh layout takes this return value as the finish duration in milliseconds before
        // it hides the header.
        return 300;
    }
}
