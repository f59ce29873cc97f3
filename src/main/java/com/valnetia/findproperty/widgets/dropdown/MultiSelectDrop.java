/*
 * Shows a scrolling list of groups, each a title followed by a FlowTag of chip TextViews, one chip
 * per child DropBo. The chosen options are kept in a list separate from the chips. A chip tap
 * toggles its option in that list, and refreshChips recolours every chip from it. The bar's
 * confirm reports the whole list through dropComplete; reset empties it and reports no items.
 * Options are matched with same rather than by identity, so an option passed in through
 * putSelectStatu can match a shown chip that holds a different object.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.widgets.FlowTag;

import java.util.ArrayList;
import java.util.List;

/**
 * "More" filter drop: groups (a DropBo with children) of option chips; any number of chips may be
 * chosen. "确定" reports all chosen children (each carries its request key), "重置" clears them.
 */
public class MultiSelectDrop extends AbsDrop<DropBo> {
    /**
     * Emptied and rebuilt on every init.
     */
    private final LinearLayout groupsLayout;
    /**
     * Kept in the order of choosing and reported in that order on confirm. It may hold options no
     * chip shows, through putSelectStatu. init does not clear it.
     */
    private final List<DropBo> chosen = new ArrayList<>();
    /**
     * Each chip's tag is its DropBo, and refreshChips reads the chips back through these tags.
     */
    private final List<TextView> chips = new ArrayList<>();
    private int houseType = 2;

    public MultiSelectDrop(View bindView, Activity activity, Drawable background) {
        super(bindView, activity);
        ScrollView scroll = new ScrollView(activity);
        groupsLayout = new LinearLayout(activity);
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        groupsLayout.setPadding(pad, pad, pad, pad);
        scroll.addView(groupsLayout);
        // Reset clears every choice and reports no items, so the drop counts as cleared and
        // isDirty ends false.
        View content = wrapContent(scroll, dp(360), v -> {
            clearSelectStatu();
            dropComplete(true, 0);
        }, v -> {
            isDirty = !chosen.isEmpty();
            dropComplete(true, 0, chosen.toArray(new DropBo[0]));
        });
        initPopWindow(content, background);
    }

    /** List kind the options belong to (2 = new houses). */
    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    @Override
    public void init(List<DropBo> groups) {
        // Old chips are dropped, but chosen is kept; the refreshChips call at the end highlights
        // any new chip that matches an earlier choice.
        arrayList.clear();
        if (groups != null) {
            arrayList.addAll(groups);
        }
        groupsLayout.removeAllViews();
        chips.clear();
        for (DropBo group : arrayList) {
            TextView title = new TextView(activity);
            title.setText(group.getText());
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setPadding(0, dp(8), 0, dp(8));
            groupsLayout.addView(title);
            FlowTag flow = new FlowTag(activity);
            if (group.getChildrenList() != null) {
                for (DropBo child : group.getChildrenList()) {
                    TextView chip = new TextView(activity);
                    chip.setText(child.getText());
                    chip.setTag(child);
                    chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    chip.setGravity(Gravity.CENTER);
                    chip.setPadding(dp(12), dp(6), dp(12), dp(6));
                    // Toggles this option in chosen, matching by same, so a matching option added
                    // from outside is removed too.
                    chip.setOnClickListener(v -> {
                        if (indexOf(child) >= 0) {
                            removeChosen(child);
                        } else {
                            chosen.add(child);
                        }
                        // refreshChips rewrites isDirty from chosen, so the old value is restored
                        // and a tap alone does not change what dismiss reports. For example, with
                        // nothing confirmed (false), tapping a chip makes chosen non-empty;
                        // isDirty is put back to false.
                        boolean dirty = isDirty;
                        refreshChips();
                        isDirty = dirty;
                    });
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Right and bottom margins of 10 dp space the chips within and between rows.
                    lp.setMargins(0, 0, dp(10), dp(10));
                    flow.addView(chip, lp);
                    chips.add(chip);
                }
            }
            groupsLayout.addView(flow);
        }
        refreshChips();
    }

    /**
     * Identity matches first. If both options have a key, it compares keys ignoring case plus
     * exact values; otherwise it compares text. For example, key "Tag" value "1" and key "tag"
     * value "1" match even with different text.
     */
    private boolean same(DropBo a, DropBo b) {
        if (a == b) {
            return true;
        }
        if (!TextUtils.isEmpty(a.getKey()) && !TextUtils.isEmpty(b.getKey())) {
            return a.getKey().equalsIgnoreCase(b.getKey()) && TextUtils.equals(a.getValue(), b.getValue());
        }
        return TextUtils.equals(a.getText(), b.getText());
    }

    /**
     * Linear scan using same; returns the first match or -1.
     */
    private int indexOf(DropBo drop) {
        for (int i = 0; i < chosen.size(); i++) {
            if (same(chosen.get(i), drop)) {
                return i;
            }
        }
        return -1;
    }

    private void removeChosen(DropBo drop) {
        int index = indexOf(drop);
        if (index >= 0) {
            chosen.remove(index);
        }
    }

    /**
     * Each chip gets a new 3 dp rounded background, pink when its option is chosen and grey
     * otherwise; isDirty then follows whether anything is chosen.
     */
    private void refreshChips() {
        for (TextView chip : chips) {
            boolean on = indexOf((DropBo) chip.getTag()) >= 0;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(3));
            bg.setColor(on ? Color.parseColor("#FFECEE") : Color.parseColor("#F5F5F5"));
            chip.setBackground(bg);
            chip.setTextColor(on ? Color.parseColor("#FD4959") : Color.parseColor("#666666"));
        }
        isDirty = !chosen.isEmpty();
    }

    /**
     * Marks an option as chosen without reporting; it is matched to the shown option by key and
     * value (by text when it has no key).
     */
    public void putSelectStatu(DropBo drop) {
        // A null option or one already chosen is ignored, so repeated calls never add duplicates.
        if (drop == null || indexOf(drop) >= 0) {
            return;
        }
        for (TextView chip : chips) {
            DropBo option = (DropBo) chip.getTag();
            if (same(option, drop)) {
                // Stores the chip's own DropBo rather than the argument, so a later confirm
                // reports the shown option.
                chosen.add(option);
                refreshChips();
                return;
            }
        }
        // With no matching chip, for example before init, the passed object is kept; a later
        // confirm reports it, and a later init highlights a chip that matches it.
        chosen.add(drop);
        refreshChips();
    }

    /** Un-chooses the option with this text. */
    public void resetSelectStatus(String text) {
        // Runs backwards so removing an entry does not skip the one after it. It removes every
        // chosen option with this text, matching by text only, unlike same.
        for (int i = chosen.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(chosen.get(i).getText(), text)) {
                chosen.remove(i);
            }
        }
        refreshChips();
    }

    /**
     * Clears every choice without calling the listener.
     */
    public void clearSelectStatu() {
        chosen.clear();
        refreshChips();
    }
}
