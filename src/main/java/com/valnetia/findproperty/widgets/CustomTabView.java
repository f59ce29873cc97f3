/*
 * Builds a horizontally scrollable row of text tabs. init nests a horizontal LinearLayout inside a
 * HorizontalScrollView, and setTabNames fills that row with one TextView per name. setIndex keeps
 * exactly one tab selected so the color-state and background resources can highlight it. A tab
 * click first updates the selection, then reports the index to the optional listener. Text size
 * and right padding are read only while tabs are built, so set them before setTabNames.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class CustomTabView extends LinearLayout {

    private LinearLayout parent;
    /**
     * Tab views in display order; position i matches name i from the last setTabNames call.
     */
    private List<TextView> tabItems;
    private OnTabClickListener onTabClickListener;
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Defaults for tab text size in sp and right padding in dp; changing them later does not
     * restyle tabs already built.
     */
    int textSize = 14;
    int paddingRight = 8;

    public CustomTabView(Context context) {
        super(context);
        init();
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tabItems = new ArrayList<>();
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(scrollView, lp0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        parent = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.addView(parent, lp);
        parent.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setTabNames(List<String> tabItems) {
        // Clears both the views and the list so a repeated call replaces the tabs rather than
        // appending; a null list throws NullPointerException at size().
        parent.removeAllViews();
        this.tabItems.clear();
        for (int i = 0; i < tabItems.size(); i++) {
            TextView txt = new TextView(getContext());
            final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            txt.setGravity(Gravity.CENTER);
            // Left, top and bottom padding stay fixed at 8dp; only the right side follows
            // paddingRight.
            final int padding = CommonUtils.dip2px(getContext(), 8);
            txt.setPadding(padding, padding, CommonUtils.dip2px(getContext(), paddingRight), padding);
            txt.setText(tabItems.get(i));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            txt.setTextColor(getResources().getColorStateList(R.color.home_tab_text_color));
            txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_intent_tab_bg));
            // Copied into a final local so each click lambda keeps its own tab position.
            final int index = i;
            txt.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                setIndex(index);
                if (onTabClickListener != null) {
                    onTabClickListener.OnClick(index);
                }
            });
            parent.addView(txt, lp);
            this.tabItems.add(txt);
            // The first tab starts selected; an empty name list leaves no tab selected.
            if (i == 0) {
                txt.setSelected(true);
            }
        }
    }

    public void setIndex(int index) {
        // Out-of-range indexes, including any index when there are no tabs, are ignored and leave
        // the current selection unchanged.
        if (index < 0 || index >= tabItems.size()) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            if (i == index) {
                tabItems.get(i).setSelected(true);
            } else {
                tabItems.get(i).setSelected(false);
            }
        }
    }


    public interface OnTabClickListener {
        public void OnClick(int index);
    }
}
