/*
 * Builds a vertical list of tappable text items from UserIntentionData, one item per row, and
 * tracks which items are selected. Each TextView keeps its entity as its tag, and the selection
 * methods find items by comparing tag text, so setDataList must come first. A styled boolean read
 * in init picks single mode, with one view and one entity, or multi mode, with parallel lists.
 * Repeat clicks on the same item within 500ms are ignored. An accepted click updates state first,
 * then calls the optional listener.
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
import com.valnetia.findproperty.db.entity.UserIntentionData;
import com.valnetia.findproperty.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashMenuView extends LinearLayout {
    private Context mContext;
    /**
     * Pixel sizes from styled attributes: item height defaults to 20dp and each margin to 4dp.
     */
    private float itemHeight, item_marginLeft, item_marginTop, item_marginRight, item_marginBottom, itemTextSize;
    private OnItemClickListener listener;
    private boolean isMutiSelected;       //是否多选
    private TextView selectedView;       //已选择的 view
    private List<TextView> selectedViews;       //已选择的 view
    private UserIntentionData selectBo;         //已选择的实体
    private List<UserIntentionData> selectDropBos;         //已选择的实体集合

    public SplashMenuView(Context context) {
        super(context);
        init(context, null);
    }

    public SplashMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        selectDropBos = new ArrayList<>();
        // Attributes by index: 0 height, 1 bottom margin, 2 left margin, 3 right margin, 4 top
        // margin, 5 text size (12sp by default, applied in pixels), 6 the multi-select flag.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SplashMenuView);
        itemHeight = typedArray.getDimension(0,
                CommonUtils.dip2px(context, 20));
        itemTextSize = typedArray.getDimension(5,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        item_marginTop = typedArray.getDimension(4,
                CommonUtils.dip2px(context, 4));
        item_marginBottom = typedArray.getDimension(1,
                CommonUtils.dip2px(context, 4));
        item_marginLeft = typedArray.getDimension(2,
                CommonUtils.dip2px(context, 4));
        item_marginRight = typedArray.getDimension(3,
                CommonUtils.dip2px(context, 4));
        isMutiSelected = typedArray.getBoolean(6, false);

        // selectedViews exists only in multi mode, and getSelectedEntities relies on its null to
        // return null in single mode.
        if (isMutiSelected) {
            selectedViews = new ArrayList<>();
        }

        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDataList(List<UserIntentionData> dataList) {
        // Rebuilds every row on each call, and each entity gets its own horizontal row.
        removeAllViews();
        if (null != dataList && dataList.size() > 0) {
            // Shared by every item. Width 0 with weight 1 lets the lone item fill its row, less
            // its margins.
            LayoutParams params = new LayoutParams(0, (int) itemHeight);
            params.weight = 1;
            params.setMargins((int) item_marginLeft, (int) item_marginTop, (int) item_marginRight, (int) item_marginBottom);

            for (int i = 0; i < dataList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, CommonUtils.dip2px(mContext, 5), 0, CommonUtils.dip2px(mContext, 5));
                linearLayout.setLayoutParams(rowParams);
                this.addView(linearLayout);
                final TextView tv = new TextView(mContext);
                tv.setText(dataList.get(i).getText());
                tv.setLayoutParams(params);
                // The tag links the view to its entity; the selection methods below match on its
                // text.
                tv.setTag(dataList.get(i));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_menu_item_bg));
                tv.setTextColor(getResources().getColorStateList(R.color.splash_menu_item_color));
                tv.setOnClickListener(new OnClickListener() {
                    // The timestamp is held per item, so each item has its own 500ms window.
                    private long lastTime = 0;

                    @Override
                    public void onClick(View view) {
                        // A click at 1000ms is accepted and sets lastTime; one at 1300ms is
                        // dropped and one at 1500ms is accepted. lastTime changes only on accepted
                        // clicks.
                        if (lastTime == 0 || System.currentTimeMillis() - lastTime >= 500) {
                            lastTime = System.currentTimeMillis();
                            // Single mode deselects the previous view first, so at most one item
                            // shows as selected.
                            if (!isMutiSelected) {
                                if (selectedView != null) {
                                    selectedView.setSelected(false);
                                }
                                selectedView = tv;

                                tv.setSelected(true);
                                selectBo = (UserIntentionData) tv.getTag();
                            } else {
                                // Multi mode toggles the item and also sets its text color
                                // directly: white when chosen, the search menu color when not. The
                                // view list and the entity list change together.
                                if (!tv.isSelected()) {
                                    tv.setSelected(true);
                                    tv.setTextColor(getResources().getColorStateList(R.color.white));
                                    selectedViews.add(tv);
                                    selectDropBos.add((UserIntentionData) tv.getTag());
                                } else {
                                    tv.setSelected(false);
                                    tv.setTextColor(getResources().getColorStateList(R.color.search_menu_item_text_color));
                                    selectedViews.remove(tv);
                                    selectDropBos.remove(tv.getTag());
                                }
                            }

                            if (null != listener) {
                                listener.itemClick(tv);
                            }
                        }
                    }
                });

                linearLayout.addView(tv);
            }
        }
    }

    /**
     * Returns null in multi mode, and also before a click or setSelectedPosition has chosen an
     * item.
     */
    public UserIntentionData getSelectedEntity() {
        if (null != selectedView && !isMutiSelected) {
            return selectBo;
        }
        return null;
    }

    /**
     * Selects the first item whose text equals bo's text and stores the passed bo as selectBo. The
     * isClose flag ends both loops. Does nothing in multi mode, for a null bo, or when no text
     * matches.
     */
    public void setSelectedPosition(UserIntentionData bo) {
        if (!isMutiSelected && null != bo) {
            boolean isClose = false;
            for (int i = 0; i < getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View mView = linearLayout.getChildAt(j);
                    if (null != mView.getTag()) {
                        UserIntentionData mBo = (UserIntentionData) mView.getTag();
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
     * entity and stores that tag's entity. An entity listed twice is added twice. In single mode
     * only the entity list is cleared.
     */
    public void setSelectedPositions(List<UserIntentionData> bos) {
        if (null != selectedViews) {
            for (View view : selectedViews) {
                view.setSelected(false);
            }
            selectedViews.clear();
        }
        selectDropBos.clear();

        if (isMutiSelected && bos.size() > 0) {
            for (UserIntentionData bo : bos) {
                for (int i = 0; i < getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        View mView = linearLayout.getChildAt(j);
                        if (null != mView.getTag()) {
                            UserIntentionData mBo = (UserIntentionData) mView.getTag();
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
    public List<UserIntentionData> getSelectedEntities() {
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
