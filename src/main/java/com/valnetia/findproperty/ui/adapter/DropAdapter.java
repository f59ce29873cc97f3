/*
 * Adapter for a drop-down option list that shows chosen rows in red and the rest in black.
 * Single-select mode keeps one index; multi-select mode keeps a list of indices, and the selection
 * methods branch on the mode. Values given to setPendingValues become indices only during the next
 * convert, matched against the current data.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;

import java.util.ArrayList;
import java.util.List;

public class DropAdapter extends DataAdapter<DropBo> {

    /**
     * Starts at 0, so the first row shows as chosen until another is set; -1 means none.
     */
    private int selectedPosition = 0;
    /**
     * Set by the four-argument constructor or setMultiSelect; the three-argument constructor
     * leaves it false.
     */
    private boolean mutiSelect;
    /**
     * The four-argument constructor, called with true, or setMultiSelect(true) creates this list.
     * Every multi-select method reads it and needs it to exist.
     */
    private ArrayList<Integer> selectedPositions;
    private List<String> pendingValues;

    /**
     * Values are matched on the next convert in multi-select mode, ignoring case. The matches replace the whole
     * selection and the values are then dropped. Values with no matching row are skipped.
     */
    public void setPendingValues(List<String> values) {
        pendingValues = values;
    }

    public DropAdapter(Context context, List<DropBo> data, int res) {
        super(context, data, res);
    }

    public DropAdapter(Context context, List<DropBo> data, int res, boolean mutiSelect) {
        super(context, data, res);
        this.mutiSelect = mutiSelect;
        if (mutiSelect)
            selectedPositions = new ArrayList<>();
    }

    public void setMultiSelect(boolean mulitSelect) {
        this.mutiSelect = mulitSelect;
        if (mulitSelect && selectedPositions == null)
            selectedPositions = new ArrayList<>();
    }

    /**
     * In multi-select mode this toggles instead of setting. toggleSelection in single mode calls
     * back here, which takes the else branch, so the two do not loop.
     */
    public void setSelectedPosition(int position) {
        if (mutiSelect) {
            toggleSelection(position);
        } else {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends without a duplicate check or a redraw.
     */
    public void addSelectedPositions(ArrayList<Integer> positions) {
        if (positions != null) {
            selectedPositions.addAll(positions);
        }
    }

    /**
     * Unlike setSelectedPosition, this neither redraws nor looks at the mode.
     */
    public void setSelectedPositionQuietly(int position) {
        this.selectedPosition = position;
    }

    public void toggleSelection(int position) {
        if (mutiSelect) {
            //移除位置0的选项
            if(selectedPositions.size() > 0) {
                if (selectedPositions.get(0) == 0) {
                    selectedPositions.remove(0);
                }
            }

            // A negative position clears every selection. Otherwise the index is added when absent
            // and removed when present: [2,5] toggled at 5 gives [2], and since a leading 0 is
            // dropped first, [0,3] toggled at 5 gives [3,5].
            if(position < 0) {
                selectedPositions.clear();
                this.notifyDataSetChanged();
            } else {
                if (!isSelected(position)) {
                    selectedPositions.add(position);
                } else {
                    // In multi-select mode removeSelection returns without notifying, so this
                    // redraw shows the change.
                    removeSelection(position);
                }

                this.notifyDataSetChanged();
            }
        } else {
            setSelectedPosition(position);
        }
    }

    @Override
    public void convert(ItemHolder holder, DropBo node) {
        TextView v = (TextView) holder.getView(R.id.item_tv_text);
        // Clears any compound drawable left from an earlier bind.
        v.setCompoundDrawables(null,null,null,null);
        v.setText(node.getText());

        // For each value only the first matching row is taken, and a value listed twice adds the
        // same index twice.
        if (mutiSelect && pendingValues != null && pendingValues.size() > 0) {
            selectedPositions.clear();
            for  (String value : pendingValues) {
                for (DropBo item : mDatas) {
                    if (value.equalsIgnoreCase(item.getValue())) {
                        int index = mDatas.indexOf(item);
                        selectedPositions.add(index);
                        break;
                    }
                }
            }
            pendingValues = null;
        }

        if (isSelected(holder.getPosition())) {
            v.setTextColor(Color.RED);
        } else {
            v.setTextColor(Color.BLACK);
        }
    }

    /**
     * return true when the ListItem in index position is selected
     */
    public boolean isSelected(int position) {
        if (mutiSelect) {
            for (int i : selectedPositions) {
                if (i == position) {
                    return true;
                }
            }
            return false;
        } else {
            return selectedPosition == position;
        }
    }

    public void deselect() {
        if (mutiSelect) {
            selectedPositions.clear();
        } else {
            selectedPosition = -1;
        }
        this.notifyDataSetChanged();
    }

    public void removeSelection(int position) {
        if (mutiSelect) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                // Unboxing compares values, and remove(i) removes by index. Only the first equal
                // entry goes, and the method returns without a redraw.
                if (selectedPositions.get(i) == position) {
                    selectedPositions.remove(i);
                    return;
                }
            }
        } else {

            selectedPosition = -1;
        }
        this.notifyDataSetChanged();
    }

    /**
     * This returns the live list, not a copy; it is null unless multi-select was turned on.
     */
    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isMultiSelect() {
        return mutiSelect;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
