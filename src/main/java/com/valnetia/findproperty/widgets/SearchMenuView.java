/*
 * Builds a vertical grid of tappable text items from a list of DropBo, three equal-width items per
 * row, and tracks which items are selected. Each item's TextView keeps its DropBo as its tag. The
 * selection methods find items again by comparing tag text, so setDataList must run before
 * setSelectedPosition or setSelectedPositions. A styled boolean read once in init picks the mode:
 * single mode tracks one view and one entity, and multi mode keeps parallel lists of views and
 * entities. A click updates that state first and then calls the optional listener.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuView extends LinearLayout {
    private Context mContext;
    /**
     * Pixel sizes read from styled attributes in init: item height defaults to 20dp and the
     * horizontal item margin to 4dp.
     */
    private float itemHeight, itemTextSize, itemMargin;
    private OnItemClickListener listener;
    private boolean isMutiSelected;       //是否多选
    private TextView selectedView;       //已选择的 view
    private List<TextView> selectedViews;       //已选择的 view
    private DropBo selectBo;         //已选择的实体
    private List<DropBo> selectDropBos;         //已选择的实体集合

    public SearchMenuView(Context context) {
        super(context);
        init(context, null);
    }

    public SearchMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads styled attributes by index: 0 item height, 1 item margin, 2 text size, 3 the
     * multi-select flag. Both constructors call it, so every instance starts with an empty entity
     * list.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        selectDropBos = new ArrayList<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchMenuView);
        itemHeight = typedArray.getDimension(0,
                CommonUtils.dip2px(context, 20));
        // The text size is in pixels, 12sp by default, and is applied with setTextSize in pixels.
        itemTextSize = typedArray.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        itemMargin = typedArray.getDimension(1,
                CommonUtils.dip2px(context, 4));
        isMutiSelected = typedArray.getBoolean(3, false);

        // selectedViews stays null in single mode, and getSelectedEntities relies on that null to
        // return null.
        if (isMutiSelected) {
            selectedViews = new ArrayList<>();
        }

        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // selectType 为 false 时去掉开头的“不限”项
    public void setDataList(List<DropBo> dataList, boolean selectType) {
        removeAllViews();
        if (null != dataList && dataList.size() > 0) {
            // One LayoutParams instance is shared by every item and spacer. Width 0 with weight 1
            // splits each row into equal thirds.
            LayoutParams params = new LayoutParams(0, (int) itemHeight);
            params.weight = 1;
            params.setMargins((int) itemMargin, 0, (int) (itemMargin), 0);

            // When selectType is false, a leading item with text 不限 is removed from the caller's
            // own list, so the caller sees that list shortened.
            if ("不限".equals(dataList.get(0).getText()) && !selectType) {
                dataList.remove(0);
            }

            LinearLayout linearLayout = null;
            for (int i = 0; i < dataList.size(); i++) {
                // A new row starts at every third item. Index 0 always starts one, so linearLayout
                // is set before the first addView.
                if (i % 3 == 0) {
                    linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowParams.setMargins(0, CommonUtils.dip2px(mContext, 5), 0, CommonUtils.dip2px(mContext, 5));
                    linearLayout.setLayoutParams(rowParams);
                    this.addView(linearLayout);
                }
                final TextView tv = new TextView(mContext);
                tv.setText(dataList.get(i).getText());
                tv.setLayoutParams(params);
                // The tag links the view back to its entity; the selection methods read it and
                // skip untagged spacer views.
                tv.setTag(dataList.get(i));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                tv.setTextColor(getResources().getColorStateList(R.color.search_menu_item_text_color));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_menu_item_bg));
                tv.setOnClickListener(v -> {
                    // Deselects the previous view before selecting this one, so at most one item
                    // shows as selected.
                    if (!isMutiSelected) {
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        selectedView = tv;
                        tv.setSelected(true);
                        selectBo = (DropBo) tv.getTag();
                    } else {
                        // Toggles the item, adding or removing the view and its entity together so
                        // both lists stay in step. The entity is removed by equals on the tag.
                        if (!tv.isSelected()) {
                            tv.setSelected(true);
                            selectedViews.add(tv);
                            selectDropBos.add((DropBo) tv.getTag());
                        } else {
                            tv.setSelected(false);
                            selectedViews.remove(tv);
                            selectDropBos.remove(tv.getTag());
                        }
                    }

                    if (null != listener) {
                        listener.itemClick(tv);
                    }
                });

                linearLayout.addView(tv);
            }

            // Pads the last row with blank views so its items keep one-third width. For 7 items, 7
            // % 3 = 1, so 2 spacers follow the lone last item.
            if (dataList.size() % 3 > 0) {
                for (int i = 0; i < 3 - (dataList.size() % 3); i++) {
                    View view = new View(mContext);
                    view.setLayoutParams(params);
                    linearLayout.addView(view);
                }
            }
        }
    }

    /**
     * Keeps any leading 不限 item.
     */
    public void setDataList(List<DropBo> dataList) {
        setDataList(dataList, true);
    }

    /**
     * Returns null in multi mode, and also before any item has been selected by a click or by
     * setSelectedPosition.
     */
    public DropBo getSelectedEntity() {
        if (null != selectedView && !isMutiSelected) {
            return selectBo;
        }
        return null;
    }

    /**
     * Selects the first item whose text equals bo's text; the isClose flag stops both loops.
     * selectBo becomes the passed bo, not the tag's entity. Does nothing in multi mode, for a null
     * bo, or when no text matches.
     */
    public void setSelectedPosition(DropBo bo) {
        if (!isMutiSelected && null != bo) {
            boolean isClose = false;
            for (int i = 0; i < getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View mView = linearLayout.getChildAt(j);
                    if (null != mView.getTag()) {
                        DropBo mBo = (DropBo) mView.getTag();
                        if (mBo.getText().equals(bo.getText())) {
                            isClose = true;
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                            }
                            mView.setSelected(true);
                            selectedView = (TextView) mView;
                            selectBo = bo;
                            break;
                        }
                    }
                }
                if (isClose) {
                    break;
                }
            }
        }
    }

    /**
     * Clears the current multi selection, then selects every item whose text matches any given
     * entity and stores that tag's entity. An entity listed twice adds the same view and entity
     * twice. In single mode only the entity list is cleared.
     */
    public void setSelectedPositions(List<DropBo> bos) {
        if (null != selectedViews) {
            for (View view : selectedViews) {
                view.setSelected(false);
            }
            selectedViews.clear();
        }
        selectDropBos.clear();

        if (isMutiSelected && bos.size() > 0) {
            for (DropBo bo : bos) {
                for (int i = 0; i < getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        View mView = linearLayout.getChildAt(j);
                        if (null != mView.getTag()) {
                            DropBo mBo = (DropBo) mView.getTag();
                            if (mBo.getText().equals(bo.getText())) {
                                mView.setSelected(true);
                                selectedViews.add((TextView) mView);
                                selectDropBos.add(mBo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so later clicks change what the caller holds.
     */
    public List<DropBo> getSelectedEntities() {
        if (null != selectedViews && isMutiSelected) {
            return selectDropBos;
        }
        return null;
    }

    /**
     * Unselects the shown items and empties the entities. selectedView is kept, so
     * getSelectedEntity then returns the now-null selectBo.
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

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {
        void itemClick(TextView view);
    }
}
