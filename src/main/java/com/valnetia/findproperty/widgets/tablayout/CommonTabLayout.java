/*
 * Builds one tab view per CustomTabEntity and keeps the index of the current tab, which may be set
 * before any tabs exist. setTabData rebuilds the tabs: createTab makes each one, holding icon,
 * title and badge children that later code finds by tag. updateTabStyles colours the titles and
 * swaps the icons for the current tab. onDraw paints the indicator under that tab's bounds. A tap
 * goes through onTabClick to setCurrentTab and then the listener, while setCurrentTab alone only
 * restyles, redraws and scrolls the tab toward the centre.
 */
package com.valnetia.findproperty.widgets.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Tab bar built from CustomTabEntity items: title, optional icons, an indicator line under the
 * current tab and an optional message badge per tab. Tabs share the width equally when they fit
 * (tl_tab_space_equal) and scroll horizontally otherwise, so it also serves as the scrolling
 * variant.
 */
public class CommonTabLayout extends HorizontalScrollView {
    /**
     * The only child of this scroll view; tabViews and tabEntities beside it are kept index for
     * index, so position i names the same tab in all three.
     */
    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<View> tabViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    /**
     * Can be at or past the number of tabs (before setTabData, or after a shorter list), so every
     * reader compares it with tabViews.size() first.
     */
    private int currentTab;

    private int indicatorColor;
    private float indicatorHeight;
    private float indicatorWidth;
    private int textSelectColor;
    private int textUnselectColor;
    private float textSize;
    private boolean iconVisible;
    private boolean tabSpaceEqual;
    private float tabPadding;
    private float iconSize;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the scroll view's width when the tabs are narrower, which is
        // what lets the weight-1 tabs of tl_tab_space_equal share the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the indicator is never painted.
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        indicatorColor = ta.getColor(R.styleable.CommonTabLayout_tl_indicator_color, Color.parseColor("#FD4959"));
        indicatorHeight = ta.getDimension(R.styleable.CommonTabLayout_tl_indicator_height, dp(2));
        // A value of -1 or any value that is not positive means the indicator spans the whole tab;
        // onDraw narrows it only for a width above 0 that is smaller than the tab.
        indicatorWidth = ta.getDimension(R.styleable.CommonTabLayout_tl_indicator_width, -1);
        textSelectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, Color.parseColor("#333333"));
        textUnselectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, Color.parseColor("#999999"));
        // Kept in pixels, so createTab applies it with COMPLEX_UNIT_PX and it is not scaled a
        // second time.
        textSize = ta.getDimension(R.styleable.CommonTabLayout_tl_textsize, sp(14));
        iconVisible = ta.getBoolean(R.styleable.CommonTabLayout_tl_iconVisible, true);
        tabSpaceEqual = ta.getBoolean(R.styleable.CommonTabLayout_tl_tab_space_equal, true);
        tabPadding = ta.getDimension(R.styleable.CommonTabLayout_tl_tab_padding, dp(15));
        iconSize = ta.getDimension(R.styleable.CommonTabLayout_tl_iconSize, dp(22));
        ta.recycle();
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Rebuilds all tabs (none for null or empty); the current tab is kept if still in range, otherwise 0. */
    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        tabEntities.clear();
        if (tabs != null) {
            tabEntities.addAll(tabs);
        }
        // Example: current tab 3 and a new list of 2 tabs resets it to 0; with an empty list it
        // becomes 0, and onDraw and setCurrentTab still guard against there being no tab.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        // Old tab views, their click lambdas and any badges shown on them are dropped; the new
        // badges start hidden.
        tabsContainer.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = createTab(tabEntities.get(i));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Equal mode gives each tab width 0 and weight 1, so they split the width. Otherwise
            // each tab wraps its content plus tabPadding on both sides, and a row wider than the
            // view scrolls.
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (!tabSpaceEqual) {
                tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            }
            tabsContainer.addView(tab, lp);
            tabViews.add(tab);
        }
        // Applies colours and icons for the kept current tab and invalidates, so the indicator is
        // drawn under it.
        updateTabStyles();
    }

    private View createTab(CustomTabEntity entity) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        // The string tags "icon", "title" and "msg" are how updateTabStyles, showMsg and hideMsg
        // find these children again, so they must stay in step with those lookups.
        icon.setTag("icon");
        // The icon view is always added so the tag lookup works, but it is GONE when icons are
        // turned off or neither state has a resource, leaving the title centred alone.
        boolean hasIcon = iconVisible && (entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0);
        icon.setVisibility(hasIcon ? VISIBLE : GONE);
        content.addView(icon, new LinearLayout.LayoutParams((int) iconSize, (int) iconSize));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The icon and title column is centred in the FrameLayout, and the badge added after it
        // sits over its top-end corner.
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView msg = new TextView(context);
        msg.setTag("msg");
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        msg.setMinWidth((int) dp(16));
        msg.setPadding((int) dp(4), 0, (int) dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FD4959"));
        badge.setCornerRadius(dp(8));
        msg.setBackground(badge);
        msg.setVisibility(GONE);
        FrameLayout.LayoutParams msgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) dp(16), Gravity.TOP | Gravity.END);
        msgLp.topMargin = (int) dp(2);
        msgLp.rightMargin = (int) dp(4);
        tab.addView(msg, msgLp);
        return tab;
    }

    private void onTabClick(int position) {
        // A tap on another tab restyles it and then reports onTabSelect. A tap on the current tab
        // changes nothing and reports onTabReselect only.
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            boolean selected = i == currentTab;
            TextView title = (TextView) tab.findViewWithTag("title");
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            ImageView icon = (ImageView) tab.findViewWithTag("icon");
            CustomTabEntity entity = tabEntities.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // When the state's resource is 0, the image set for the other state stays shown.
            if (icon.getVisibility() == VISIBLE && iconRes != 0) {
                icon.setImageResource(iconRes);
            }
        }
        invalidate();
    }

    /** Selects a tab without calling the listener; before setTabData the index is kept for later. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // An index at or past the tab count is only stored, to be used once setTabData builds
        // enough tabs.
        if (currentTab < tabViews.size()) {
            updateTabStyles();
            final View tab = tabViews.get(currentTab);
            // Posted so that the tab has been laid out. It scrolls to centre the tab: with width
            // 400, tab left 500 and tab width 100 it scrolls to 500 - 150 = 350, and Math.max
            // keeps tabs near the start at scroll 0.
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the badge of tab position with num; num <= 0 shows a plain dot. */
    public void showMsg(int position, int num) {
        // Positions without a tab, including every position before setTabData, are ignored.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        TextView msg = (TextView) tabViews.get(position).findViewWithTag("msg");
        if (num > 0) {
            // Example: 5 shows "5" and 150 shows "99+".
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setMinWidth((int) dp(16));
            // Writes into the badge's existing FrameLayout.LayoutParams, and requestLayout below
            // applies it. The dot case is 8dp tall and at least 8dp wide, with no text.
            msg.getLayoutParams().height = (int) dp(16);
        } else {
            msg.setText("");
            msg.setMinWidth((int) dp(8));
            msg.getLayoutParams().height = (int) dp(8);
        }
        msg.setVisibility(VISIBLE);
        msg.requestLayout();
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        tabViews.get(position).findViewWithTag("msg").setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn with no tab for the index or a height that is not positive.
        if (currentTab >= tabViews.size() || indicatorHeight <= 0) {
            return;
        }
        View tab = tabViews.get(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Example: a tab from 0 to 120 with a 40px indicator gives centre 60 and a bar from 40 to
        // 80.
        if (indicatorWidth > 0 && indicatorWidth < right - left) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        indicatorPaint.setColor(indicatorColor);
        // The bar sits just above the bottom padding and is indicatorHeight tall.
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }

    /**
     * Converts with the display's density: 15dp at density 2 gives 30px.
     */
    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
