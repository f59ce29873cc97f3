/*
 * Drives a drop-down list whose selected rows are held as a list of positions. In multi-select
 * mode, the default, selections accumulate. In single-select mode each row's check box is hidden
 * and a new pick replaces the old one. convert checks each row's position against the list to set
 * both the text view and the check box, which is disabled and unclickable so it only displays
 * state.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.widgets.SmoothCheckBox;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class DropTextAdapter extends DataAdapter<DropBo> {
    private boolean mutiSelect;
    /**
     * Holds each selected position at most once, because every add is guarded by checkChecked.
     */
    private ArrayList<Integer> selectedPos = new ArrayList<>();

    public DropTextAdapter(Context context, List<DropBo> datas, int layoutId) {
        this(context, datas, layoutId, true);
    }

    public DropTextAdapter(Context context, List<DropBo> datas, int layoutId, boolean mutiSelect) {
        super(context, datas, layoutId);
        this.mutiSelect = mutiSelect;
    }

    @Override
    public void convert(ItemHolder holder, DropBo item) {
        holder.setText2(R.id.item_drop_tv, item.getText());
        AppCompatCheckedTextView textView = (AppCompatCheckedTextView) holder.getView(R.id.item_drop_tv);
        SmoothCheckBox box = (SmoothCheckBox) holder.getView(R.id.cb);
        if (!mutiSelect) {
            box.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(box, View.GONE);
        }
        boolean isSelected = checkChecked(holder.getPosition());
        box.setChecked(isSelected);
        box.setEnabled(false);
        box.setClickable(false);
        textView.setChecked(isSelected);
    }

    public void select(int pos) {
        // Passing -1 clears every selection.
        if (pos == -1) {
            selectedPos.clear();
        } else {
            if (checkChecked(pos)) {
                removePosition(pos);
            } else {
                // In single-select mode, selecting 2 and then 5 leaves [5]; selecting 5 again
                // removes it and leaves [].
                if (!mutiSelect) {
                    selectedPos.clear();
                }
                selectedPos.add(pos);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds without toggling and without clearing, even in single-select mode; if the position is
     * already present, nothing is redrawn.
     */
    public void selectSingle(int pos) {
        if (!checkChecked(pos)) {
            selectedPos.add(pos);
            notifyDataSetChanged();
        }
    }

    public void unselectSingle(int pos) {
        removePosition(pos);
        notifyDataSetChanged();
    }

    /**
     * The caller's list replaces the internal one and is assigned before setData(data).
     */
    public void setData(List<DropBo> data, ArrayList pos) {
        selectedPos = pos;
        setData(data);
    }

    /**
     * Marks the data item itself and leaves selectedPos and the drawn rows untouched.
     */
    public void setSelected(int index) {
        DropBo bo = mDatas.get(index);
        bo.setSelected(true);
    }

    /**
     * Returns the live list, so changes the caller makes to it alter this adapter's selection.
     */
    public ArrayList<Integer> getSelectedPos() {
        return selectedPos;
    }

    private boolean checkChecked(int pos) {
        for (Integer i : selectedPos) {
            // The Integer is unboxed, so positions are compared by value.
            if (i == pos)
                return true;
        }
        return false;
    }

    private void removePosition(int pos) {
        for (int i = 0; i < selectedPos.size(); i++) {
            if (selectedPos.get(i) == pos) {
                // remove(int) removes by index, here the index of the first matching position.
                selectedPos.remove(i);
                break;
            }
        }
    }
}
