/*
 * Drives a checkable drop-down list whose checked rows are tracked by position in a
 * SparseBooleanArray supplied by the caller through setData. select flips one position,
 * selectSingle wipes the array and checks just one, and clear unchecks all. Each change calls
 * notifyDataSetChanged so that convert redraws every row's checked text view from the array.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.SparseBooleanArray;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.ui.adapter.DataAdapter;

import java.util.List;

public class DropMultiAdapter extends DataAdapter<DropBo> {
    private boolean isSelected;
    private SparseBooleanArray sparseArray;


    public DropMultiAdapter(Context context, List<DropBo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void select(int pos) {
        if (sparseArray != null) {
            // Toggles the stored flag; a position never set reads as false, so the first call
            // checks it.
            sparseArray.put(pos, !sparseArray.get(pos, false));
            notifyDataSetChanged();
        }
    }

    public void selectSingle(int pos) {
        // Clearing first means the get below always returns false, so selectSingle(3) leaves
        // exactly position 3 checked.
        sparseArray.clear();
        sparseArray.put(pos, !sparseArray.get(pos, false));
        notifyDataSetChanged();
    }

    public void clear() {
        sparseArray.clear();
        notifyDataSetChanged();
    }

    public void setData(List<DropBo> data, SparseBooleanArray sparseArray) {
        setData(data);
        // Keeps the caller's array object itself, so later selections are visible through that
        // same reference.
        this.sparseArray = sparseArray;
    }

    public boolean positionIsSelected(int pos) {
        if (sparseArray == null) return false;
        return sparseArray.get(pos);
    }

    @Override
    public void convert(ItemHolder holder, DropBo item) {
        holder.setText2(R.id.item_drop_tv, item.getText());
        AppCompatCheckedTextView textView = (AppCompatCheckedTextView) holder.getView(R.id.item_drop_tv);
        if (sparseArray == null) {
            isSelected = false;
        } else {
            // Positions absent from the array render unchecked.
            isSelected = sparseArray.get(holder.getPosition(), false);
        }
        textView.setChecked(isSelected);
    }
}
