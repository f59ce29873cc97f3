/*
 * Shows each adviser's name, store and portrait in a row whose checkbox mirrors that adviser's own
 * selected flag, so the selection lives on the data items and not in the adapter. A row tap flips
 * the flag and rebinds only that row. refreshSelection and getSelectedStaffs both work from these
 * same flags across the whole list.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.StaffComment;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Selectable adviser list of the multi-adviser question (QuestionStaffFragment): a tap on a row
 * toggles its staff; refreshSelection() selects all, or clears all when all are selected already.
 */
public class StaffAdapter extends CommonAdapter<StaffComment> {

    public StaffAdapter(Context context, int layoutId, List<StaffComment> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final StaffComment staff, final int position) {
        ((TextView) holder.getView(R.id.staff_name)).setText(staff.getCnName());
        ((TextView) holder.getView(R.id.staff_content)).setText(staff.getStoreName());
        // The portrait URL goes through GlideHelper.wrapUrl, and the default portrait shows while
        // loading and when loading fails.
        Glide.with(mContext).load(GlideHelper.wrapUrl(staff.getStaffImage()))
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .into((ImageView) holder.getView(R.id.staff_img));
        CheckBox checkbox = holder.getView(R.id.checkbox);
        checkbox.setChecked(staff.isSelected());
        // The checkbox cannot take clicks itself, so only the row click changes the flag and the
        // box always shows isSelected.
        checkbox.setClickable(false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                staff.setSelected(!staff.isSelected());
                // Rebinding just this position redraws its checkbox from the flipped flag.
                notifyItemChanged(position);
            }
        });
    }

    /** Selects every staff, or clears them all when every one is selected already. */
    public void refreshSelection() {
        // For an empty list this starts false, so nothing changes. Otherwise one unselected staff
        // is enough to select them all: 2 of 3 selected becomes 3 of 3, while 3 of 3 becomes none.
        boolean allSelected = !mDatas.isEmpty();
        for (StaffComment staff : mDatas) {
            if (!staff.isSelected()) {
                allSelected = false;
                break;
            }
        }
        for (StaffComment staff : mDatas) {
            staff.setSelected(!allSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in adapter order, which is empty when nothing is selected.
     */
    public List<StaffComment> getSelectedStaffs() {
        List<StaffComment> selected = new ArrayList<>();
        for (StaffComment staff : mDatas) {
            if (staff.isSelected()) {
                selected.add(staff);
            }
        }
        return selected;
    }
}
