/*
 * Lays out a list of DropBo entries as a grid of four equal-width text items per row and tracks
 * which ones are picked, one at a time or several, as an XML attribute decides. setDataList builds
 * the rows and gives each item a click listener. Clicks, setSelectedPosition and
 * setSelectedPositions all update the shared selection fields that getSelectedEntity and
 * getSelectedEntities read back. Each item carries its DropBo as its view tag, which is how a
 * selection maps back to data, and listeners get the clicked TextView after the selection state is
 * updated.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ImpressionMenuView extends LinearLayout {

    /**
     * Every item TextView built by the last setDataList, in order; placeholders are not included.
     */
    private ArrayList<TextView> items;
    private Context mContext;
    private float itemHeight;
    private float itemMargin;

    private float itemTextSize;

    /**
     * Single-select state: the currently marked item, with selectBo holding its DropBo.
     */
    private TextView selectedView;
    /**
     * Multi-select state, created only when the multi-select attribute is true, so it is null in
     * single-select mode.
     */
    private List<TextView> selectedViews;
    private boolean isMutiSelected;

    private OnItemClickListener listener;
    private DropBo selectBo;
    private List<DropBo> selectDropBos;

    public ImpressionMenuView(Context context) {
        super(context);
        init(context, null);
    }

    public ImpressionMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        items = new ArrayList<>();
        selectDropBos = new ArrayList<>();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchMenuView);
        // Indices 0, 1 and 2 are item height, side margin and text size. Height and margin default
        // to 20dp and 4dp. Text size defaults to 12sp and is applied in pixels when the items are built.
        itemHeight = ta.getDimension(0, CommonUtils.dip2px(mContext, 20));
        itemTextSize = ta.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        itemMargin = ta.getDimension(1, CommonUtils.dip2px(mContext, 4));
        // Index 3 turns on multi-select mode, which is set only here and so stays fixed for the
        // life of the view.
        isMutiSelected = ta.getBoolean(3, false);
        if (isMutiSelected) {
            selectedViews = new ArrayList<>();
        }
        ta.recycle();
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the grid from scratch and drops every earlier item and selection, so a previous
     * selection has to be restored afterwards with the setSelected methods.
     */
    public void setDataList(List<DropBo> dataList) {
        this.removeAllViews();
        items.clear();
        selectedView = null;
        selectBo = null;
        if (null != selectedViews) {
            selectedViews.clear();
        }
        selectDropBos.clear();
        if (null != dataList && dataList.size() > 0) {
            LinearLayout layout = null;
            // One params object is shared by every item and placeholder: zero width with weight 1
            // splits each row evenly into four cells, each with the configured side margin.
            LayoutParams layoutParams = new LayoutParams(0, (int) itemHeight);
            layoutParams.weight = 1;
            layoutParams.setMargins((int) itemMargin, 0, (int) itemMargin, 0);
            for (int i = 0; i < dataList.size(); i++) {
                // A new horizontal row starts at indexes 0, 4, 8 and so on, with 5dp above and
                // below it.
                if (i % 4 == 0) {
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
                textView.setTextColor(getResources().getColorStateList(R.color.search_menu_item_text_color));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_menu_item_bg));
                textView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    // Single mode unmarks the previous item and makes this one current; tapping
                    // the current item again keeps it selected.
                    if (!isMutiSelected) {//单选
                        if (selectedView != null) {//恢复当前选中item未选中状态
                            selectedView.setSelected(false);
                        }
                        selectedView = textView;
                        textView.setSelected(true);
                        selectBo = (DropBo) textView.getTag();
                    } else {
                        // Multi mode toggles the item: the view and its DropBo are added or
                        // removed together, so both lists keep the same order.
                        if (!textView.isSelected()) {//未选中状态
                            textView.setSelected(true);
                            selectedViews.add(textView);
                            selectDropBos.add((DropBo) textView.getTag());
                        } else {
                            textView.setSelected(false);
                            selectedViews.remove(textView);
                            selectDropBos.remove(textView.getTag());
                        }
                    }

                    if (listener != null) {//item点击回调
                        listener.itemClick(textView);
                    }
                });
                layout.addView(textView);
                items.add(textView);
            }
            // Pads the last row with tagless placeholder views so its items keep the width of full
            // rows; with 10 entries, 10 % 4 = 2, so 4 - 2 = 2 placeholders are added.
            if (dataList.size() % 4 > 0) {
                for (int k = 0; k < 4 - dataList.size() % 4; k++) {
                    View vHolder = new View(mContext);
                    vHolder.setLayoutParams(layoutParams);
                    layout.addView(vHolder);
                }
            }
        }
    }

    /**
     * Enables or disables every item; placeholders are not touched.
     */
    public void setSelectEnable(boolean isEnable) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setEnabled(isEnable);
        }
    }

    /**
     * Compares each given string case-insensitively with each item's displayed text and marks the
     * matches; only the visual state changes, and the selection fields are not updated.
     */
    public void setSelectItem(List<String> itemCodes) {
        for (String itemCode : itemCodes) {
            for (TextView item : items) {
                if (itemCode.equalsIgnoreCase(item.getText().toString())) {
                    item.setSelected(true);
                }
            }
        }
    }

    /**
     * Returns null in multi-select mode or before anything has been chosen.
     */
    public DropBo getSelectedEntity() {
        if (null != selectedView && !isMutiSelected) {
            return selectBo;
        }
        return null;
    }

    /**
     * Finds the first item whose DropBo text equals the given one, makes it the single selection
     * and stops. Placeholders are skipped because their tag is null. Does nothing in multi-select
     * mode, for a null item, or when no text matches.
     */
    public void setSelectedPosition(DropBo item) {
        if (!isMutiSelected && null != item) {
            for (int i = 0; i < getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) this.getChildAt(i);
                boolean isSelected = false;
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View view = linearLayout.getChildAt(j);
                    if (null != view.getTag() && ((DropBo) view.getTag()).getText().equals(item.getText())) {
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
     * Unmarks every view recorded as selected and empties the entity list. Then, in multi-select
     * mode, it marks every item whose text equals that of a given entry, so an entry matching
     * several items selects them all. In that mode the list must not be null, because its size is
     * read.
     */
    public void setSelectedPositions(List<DropBo> items) {
        if (null != selectedViews) {
            for (View view : selectedViews) {
                view.setSelected(false);
            }
        }
        selectDropBos.clear();
        if (isMutiSelected && items.size() > 0) {
            for (DropBo item : items) {
                for (int i = 0; i < getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) this.getChildAt(i);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        View view = linearLayout.getChildAt(j);
                        if (view.getTag() != null) {
                            DropBo tmp = (DropBo) view.getTag();
                            if (((DropBo) view.getTag()).getText().equals(item.getText())) {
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
     * Returns the internal list itself, not a copy, so callers see later changes; returns null in
     * single-select mode.
     */
    public List<DropBo> getSelectedEntities() {
        if (null != selectedViews && isMutiSelected) {
            return selectDropBos;
        }
        return null;
    }

    /**
     * Unmarks the current selection in either mode and clears the chosen entities.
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
