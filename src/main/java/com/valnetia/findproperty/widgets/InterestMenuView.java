/*
 * Shows UserIntentionData entries as a grid of three equal-width text items per row and preselects
 * those named in the signed-in user's Interest string. It tracks the user's picks in single- or
 * multi-select mode, chosen by an XML attribute. setDataList builds the rows and click listeners;
 * clicks, setSelectedPosition and setSelectedPositions write the shared selection fields that
 * getSelectedEntity and getSelectedEntities read. Clicks allow at most three picks in multi-select
 * mode, two time checks drop taps that come too soon after earlier ones, and the click handler
 * gives selected items white text.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.UserIntentionData;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class InterestMenuView extends LinearLayout {

    private Context mContext;
    private float itemHeight;
    private float itemMargin;

    private float itemTextSize;

    /**
     * Single-select state: the current item, with selectBo holding its entity.
     */
    private TextView selectedView;
    /**
     * Multi-select state, created only when the multi-select attribute is true, so it is null in
     * single-select mode.
     */
    private List<TextView> selectedViews;
    private boolean isMutiSelected;

    private OnItemClickListener listener;
    private UserIntentionData selectBo;
    private List<UserIntentionData> selectDropBos;

    public InterestMenuView(Context context) {
        super(context);
        init(context, null);
    }

    public InterestMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        selectDropBos = new ArrayList<>();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchMenuView);
        // Indices 0, 1 and 2 give item height (default 20dp), side margin (default 4dp) and text
        // size (default 12sp, applied in pixels); index 3 turns on multi-select mode.
        itemHeight = ta.getDimension(0, CommonUtils.dip2px(mContext, 20));
        itemTextSize = ta.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        itemMargin = ta.getDimension(1, CommonUtils.dip2px(mContext, 4));
        isMutiSelected = ta.getBoolean(3, false);
        if (isMutiSelected) {
            selectedViews = new ArrayList<>();
        }
        ta.recycle();
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Time of the last accepted click on any item of this view; it is shared by all listeners, so
     * rapid taps across different items are dropped too.
     */
    private Long clickTime=0L;

    /**
     * Removes the old item views only; the selection fields and entity list are not reset here,
     * and the preselection below adds to them.
     */
    public void setDataList(List<UserIntentionData> dataList) {
        this.removeAllViews();
        if (null != dataList && dataList.size() > 0) {
            LinearLayout layout = null;
            // One params object is used for every cell: zero width with weight 1 gives three equal
            // cells per row, each with the configured side margin.
            LayoutParams layoutParams = new LayoutParams(0, (int) itemHeight);
            layoutParams.weight = 1;
            layoutParams.setMargins((int) itemMargin, 0, (int) itemMargin, 0);
            for (int i = 0; i < dataList.size(); i++) {
                // Starts a new row at indexes 0, 3, 6 and so on.
                if (i % 3 == 0) {
                    layout = new LinearLayout(mContext);
                    layout.setOrientation(HORIZONTAL);
                    LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(0, CommonUtils.dip2px(mContext, 5), 0, CommonUtils.dip2px(mContext, 5));
                    layout.setLayoutParams(layoutParams1);
                    this.addView(layout);
                }
                final TextView textView = new TextView(mContext);
                textView.setText(dataList.get(i).getText());
                textView.setLayoutParams(layoutParams);
                textView.setTag(dataList.get(i));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_menu_item_bg));
                textView.setTextColor(getResources().getColorStateList(R.color.splash_menu_item_color));

                // Preselects an item when its text occurs anywhere in the user's Interest string;
                // this is a substring test, so an item whose text appears inside a longer interest
                // also matches. With no user info, nothing is preselected.
                String str = UserSession.getInstance().getUserInfo() == null ? null : UserSession.getInstance().getUserInfo().Interest;
                if (str != null){
                    if (str.contains(textView.getText())){
                        textView.setSelected(true);
                        // In multi mode the view joins selectedViews; in single mode each match
                        // replaces the previous one, so the last matching item ends up selected.
                        if (null != selectedViews) {
                            selectedViews.add(textView);
                        } else {
                            selectedView = textView;
                            selectBo = (UserIntentionData) textView.getTag();
                        }
                    }
                }

                // Adds the item's entity to the chosen list when its text colour currently
                // resolves to white.
                if (textView.getCurrentTextColor() == Color.WHITE){
                    selectDropBos.add((UserIntentionData) textView.getTag());
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    // Per-item time of the last tap that passed the first check.
                    private long lastTime = 0;
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        VdsAgent.onClick(this, v);
                        // Drops a tap on this item that comes under 500 ms after its last one:
                        // taps at 1000 and 1300 ms differ by 300 < 500, so the second is ignored.
                        if (lastTime != 0 && System.currentTimeMillis() - lastTime < 500) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        } else {
                            lastTime = System.currentTimeMillis();
                        }

                        // Second check, across all items: a tap within 500 ms (inclusive) of the
                        // last accepted click anywhere in this view is ignored, and each early
                        // return still closes the instrumentation event.
                        if (clickTime>0&&(System.currentTimeMillis()-clickTime<=500)){
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }else {
                            clickTime = System.currentTimeMillis();
                        }

                        // Restores the previous item's state and colour, then makes this item
                        // current with white text; tapping the current item again keeps it
                        // selected.
                        if (!isMutiSelected) {//单选
                            if (null != selectedView && selectedView != textView) {
                                selectedView.setSelected(false);
                                selectedView.setTextColor(getResources().getColorStateList(R.color.splash_menu_item_color));
                            }
                            textView.setTextColor(getResources().getColorStateList(R.color.white));
                            selectedView = textView;
                            textView.setSelected(true);
                            selectBo = (UserIntentionData) textView.getTag();
                        } else {
                            if (!textView.isSelected()) {//未选中状态
                                // With three items already chosen, a fourth shows a toast and
                                // stays unselected, so clicking never picks more than three.
                                if (selectedViews.size()>2){
                                    Toast toast = Toast.makeText(getContext(),"请选择你最感兴趣的3个兴趣",Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                } else {
                                    textView.setTextColor(getResources().getColorStateList(R.color.white));
                                    textView.setSelected(true);
                                    selectedViews.add(textView);
                                    selectDropBos.add((UserIntentionData) textView.getTag());
                                }
                            } else {
                                // Deselecting restores the normal colour and removes the view and
                                // its entity from both lists.
                                textView.setTextColor(getResources().getColorStateList(R.color.splash_menu_item_color));
                                textView.setSelected(false);
                                selectedViews.remove(textView);
                                selectDropBos.remove(textView.getTag());
                            }
                        }

                        if (listener != null) {//item点击回调
                            listener.itemClick(textView);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                layout.addView(textView);
            }
            // Pads the final row with tagless placeholders so its cells keep the width of full
            // rows; 7 entries leave 7 % 3 = 1, so 3 - 1 = 2 placeholders are added.
            if (dataList.size() % 3 > 0) {
                for (int k = 0; k < 3 - dataList.size() % 3; k++) {
                    View vHolder = new View(mContext);
                    vHolder.setLayoutParams(layoutParams);
                    layout.addView(vHolder);
                }
            }
        }
    }

    /**
     * Returns null in multi-select mode or when no item is current.
     */
    public UserIntentionData getSelectedEntity() {
        if (null != selectedView && !isMutiSelected) {
            return selectBo;
        }
        return null;
    }

    /**
     * Marks the first item whose text equals the given entity's text as the single selection and
     * stops; only the selected state changes, and the text colour stays as it is. Has no effect in
     * multi-select mode, for null, or when nothing matches.
     */
    public void setSelectedPosition(UserIntentionData item) {
        if (!isMutiSelected && null != item) {
            for (int i = 0; i < getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) this.getChildAt(i);
                boolean isSelected = false;
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View view = linearLayout.getChildAt(j);
                    if (null != view.getTag() && ((UserIntentionData) view.getTag()).getText().equals(item.getText())) {
                        isSelected = true;
                        if (null != selectedView) {//恢复当前选中item未选中状态
                            selectedView.setSelected(false);
                        }
                        view.setSelected(true);
                        selectedView = (TextView) view;
                        selectBo = item;
                        break;
                    }
                }
                if (isSelected) {
                    return;
                }
            }
        }
    }

    /**
     * Unmarks and forgets all multi-selected views and clears the entity list. Then, in
     * multi-select mode, it marks every item whose text matches a given entry; the three-item
     * limit of clicks does not apply here, and in this mode the list must not be null.
     */
    public void setSelectedPositions(List<UserIntentionData> items) {
        if (null != selectedViews) {
            for (View view : selectedViews) {
                view.setSelected(false);
            }
            selectedViews.clear();
        }
        selectDropBos.clear();
        if (isMutiSelected && items.size() > 0) {
            for (UserIntentionData item : items) {
                for (int i = 0; i < getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) this.getChildAt(i);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        View view = linearLayout.getChildAt(j);
                        if (view.getTag() != null) {
                            UserIntentionData tmp = (UserIntentionData) view.getTag();
                            if (((UserIntentionData) view.getTag()).getText().equals(item.getText())) {
                                view.setSelected(true);
                                selectedViews.add((TextView) view);
                                selectDropBos.add(tmp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so it reflects later clicks; returns null in single-select
     * mode.
     */
    public List<UserIntentionData> getSelectedEntities() {
        if (null != selectedViews && isMutiSelected) {
            return selectDropBos;
        }
        return null;
    }

    /**
     * Clears the selected state in both modes; text colours are not reset.
     */
    public void clearSelected() {
        if (null != selectedView) {
            selectedView.setSelected(false);
            selectBo = null;
        }
        if (null != selectedViews) {
            for (TextView view : selectedViews) {
                view.setSelected(false);
            }
            selectedViews.clear();
            selectDropBos.clear();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(TextView textView);
    }

}
