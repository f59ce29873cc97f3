/*
 * Base for the drop-down filter popups. A subclass builds its content view, usually through
 * wrapContent, and passes it to initPopWindow from its constructor. It fills its rows in init and
 * reports a choice through dropComplete. show and dismiss do nothing until initPopWindow has run,
 * because both return early while popupWindow is null. isDirty is shared state: dropComplete sets
 * it from the item count and subclasses may set it directly. The popup's dismiss listener passes
 * it on. DropItemAdapter is the row adapter the list drops use for single or multi choice.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnetia.findproperty.db.entity.DropBo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A drop-down popup shown under an anchor view (the list or the tab bar). Subclasses build their
 * content, hand it to initPopWindow, fill it in init and report a choice through dropComplete;
 * the tab bar that holds the drop listens through setDropListener.
 */
public abstract class AbsDrop<T> {
    /**
     * Anchor for the popup; when it is null or not attached to a window, show places the popup at
     * the bottom of the decor view instead.
     */
    protected View bindView;
    protected Activity activity;
    protected PopupWindow popupWindow;
    /**
     * Subclasses clear and refill this in init with the data they were given.
     */
    protected ArrayList<T> arrayList = new ArrayList<>();
    /**
     * Null until setDropListener is called; every use checks for null, so a drop without a
     * listener still opens and closes.
     */
    private DropListener dropListener;
    /** Whether the drop currently holds a choice; the tab stays highlighted after dismiss if so. */
    protected boolean isDirty;

    /**
     * Only stores the two references; no popup exists until the subclass constructor calls
     * initPopWindow.
     */
    public AbsDrop(View bindView, Activity activity) {
        this.bindView = bindView;
        this.activity = activity;
    }

    public abstract void init(List<T> data);

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /**
     * Wraps content in a full-width popup; a null background is transparent. Dismissing tells the
     * listener whether a choice is held.
     */
    protected void initPopWindow(View content, Drawable background) {
        // Full width and height, so the popup covers everything below the anchor and wrapContent's
        // dim area fills whatever the content leaves. The last argument makes the popup focusable,
        // so it takes key input such as PriceDrop's text fields.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A null argument becomes a transparent ColorDrawable, so the popup always has a
        // background.
        popupWindow.setBackgroundDrawable(background != null ? background : new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Fires on every way the popup closes: dismiss(), the dim area, an outside touch, a second
        // show, and dropComplete. The listener gets isDirty as it stands at that moment.
        popupWindow.setOnDismissListener(() -> {
            if (dropListener != null) {
                dropListener.dropDismiss(isDirty);
            }
        });
    }

    public void show() {
        // Returns without showing when no popup has been built or the activity is null or
        // finishing.
        if (popupWindow == null || activity == null || activity.isFinishing()) {
            return;
        }
        // show acts as a toggle: calling it while open closes the popup, which also runs the
        // dismiss listener.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // A null window token means the anchor is not attached, so it cannot anchor a drop-down.
        if (bindView != null && bindView.getWindowToken() != null) {
            popupWindow.showAsDropDown(bindView);
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Does nothing when there is no popup or it is already closed, so the dim area and
     * dropComplete can both call it.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reports the choice to the tab bar, then closes the popup. No items means the drop was
     * cleared.
     */
    protected void dropComplete(boolean isMultiSelect, int type, DropBo... items) {
        // Set before the listener call and before dismiss, so dropDismiss then reports the new
        // state. For example, dropComplete(true, 0) with no items leaves isDirty false, and the
        // listener gets an empty array.
        isDirty = items != null && items.length > 0;
        if (dropListener != null) {
            // Only an explicit null array reaches this branch (no varargs gives an empty array),
            // and the listener never receives null.
            dropListener.dropComplete(isMultiSelect, type, items == null ? new DropBo[0] : items);
        }
        dismiss();
    }

    /**
     * The cast truncates: 12 dp at density 2.625 is 31.5 px, which becomes 31.
     */
    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * Popup body used by the built-in drops: the content on top, a dim area below it that closes
     * the popup, and an optional "重置 / 确定" bar (null listeners: no bar).
     */
    protected View wrapContent(View content, int contentHeight, View.OnClickListener onReset, View.OnClickListener onConfirm) {
        // Children in order: the content, the optional button bar, then the dim area.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // contentHeight is in pixels; callers pass dp(...) values such as dp(360).
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        // The bar appears when at least one listener is given; PriceDrop passes two nulls and gets
        // no bar.
        if (onReset != null || onConfirm != null) {
            LinearLayout bar = new LinearLayout(activity);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundColor(Color.WHITE);
            TextView reset = barButton("重置", Color.parseColor("#333333"), Color.parseColor("#F5F5F5"));
            reset.setOnClickListener(onReset);
            TextView confirm = barButton("确定", Color.WHITE, Color.parseColor("#FD4959"));
            confirm.setOnClickListener(onConfirm);
            // Zero width with weight 1 on both buttons splits the bar into two equal halves.
            bar.addView(reset, new LinearLayout.LayoutParams(0, dp(48), 1f));
            bar.addView(confirm, new LinearLayout.LayoutParams(0, dp(48), 1f));
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View dim = new View(activity);
        dim.setBackgroundColor(Color.parseColor("#66000000"));
        dim.setOnClickListener(v -> dismiss());
        // Zero height with weight 1 lets the dim area take all height left under the content and
        // bar; tapping it closes the popup without reporting a choice.
        root.addView(dim, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private TextView barButton(String text, int textColor, int background) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(textColor);
        button.setBackgroundColor(background);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * List of DropBo texts for the built-in drops: chosen rows are drawn red (single or multi
     * choice); selectedBackground/normalBackground colour the rows of a column.
     */
    protected static class DropItemAdapter extends BaseAdapter {
        /**
         * A copy of the list given to setItems; positions in selected index into it.
         */
        private final List<DropBo> items = new ArrayList<>();
        /**
         * Insertion order is kept, so getSelectedPosition returns the earliest-added position, not
         * the smallest.
         */
        private final Set<Integer> selected = new LinkedHashSet<>();
        private final boolean multi;
        /**
         * Both colours start white, so chosen and other rows share a background until
         * setBackgrounds is called.
         */
        private int normalBackground = Color.WHITE;
        private int selectedBackground = Color.WHITE;

        public DropItemAdapter(boolean multi) {
            this.multi = multi;
        }

        public void setBackgrounds(int normal, int selectedColor) {
            normalBackground = normal;
            selectedBackground = selectedColor;
            notifyDataSetChanged();
        }

        /**
         * The selection is cleared because the old positions point into the replaced list.
         */
        public void setItems(List<DropBo> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            selected.clear();
            notifyDataSetChanged();
        }

        /** Single choice: makes position the choice (-1 none). Multi choice: toggles it. */
        public void toggle(int position) {
            // In single mode, or for a negative position, the set is replaced; so toggle(-1)
            // clears a multi adapter too. In multi mode, remove fails only when absent, which then
            // adds. For example, {1} with toggle(3) gives {1, 3}, and toggle(1) then gives {3}.
            if (!multi || position < 0) {
                selected.clear();
                if (position >= 0) {
                    selected.add(position);
                }
            } else if (!selected.remove(position)) {
                selected.add(position);
            }
            notifyDataSetChanged();
        }

        /**
         * Unlike toggle, selecting an already chosen row keeps it chosen. Positions are not
         * range-checked, so callers must pass valid ones.
         */
        public void select(int position, boolean isSelected) {
            if (isSelected) {
                if (!multi) {
                    selected.clear();
                }
                selected.add(position);
            } else {
                selected.remove(position);
            }
            notifyDataSetChanged();
        }

        public void clearSelection() {
            selected.clear();
            notifyDataSetChanged();
        }

        public boolean isSelected(int position) {
            return selected.contains(position);
        }

        public int getSelectedPosition() {
            // -1 when nothing is chosen.
            return selected.isEmpty() ? -1 : selected.iterator().next();
        }

        /**
         * Walks the rows, so the result is in list order whatever the order of choosing; positions
         * past the end of the list are skipped.
         */
        public List<DropBo> getSelectedItems() {
            List<DropBo> result = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (selected.contains(i)) {
                    result.add(items.get(i));
                }
            }
            return result;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public DropBo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused views always come from this method, so the cast holds.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                // 14 dp of padding; vertical padding is three quarters of that. At density 2 that
                // is 28 px sideways and 21 px vertically.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
                tv.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setSingleLine(true);
            }
            // Text, colour and background are set on every bind, so a reused view never keeps a
            // previous row's state.
            boolean isSelected = selected.contains(position);
            tv.setText(items.get(position).getText());
            tv.setTextColor(isSelected ? Color.parseColor("#FD4959") : Color.parseColor("#333333"));
            tv.setBackgroundColor(isSelected ? selectedBackground : normalBackground);
            // The selected state lets state-list drawables on the row react as well.
            tv.setSelected(isSelected);
            return tv;
        }
    }
}
