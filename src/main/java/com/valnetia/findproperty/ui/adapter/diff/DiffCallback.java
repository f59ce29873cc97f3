/*
 * Tells DiffUtil how two lists of MyEntrustBo items differ, so a RecyclerView adapter can update
 * only the rows that changed. A null list counts as empty. Two entries are the same item when
 * their entrust IDs match, and such an item is unchanged when its estate name, customer mobile and
 * customer name all compare equal.
 */
package com.valnetia.findproperty.ui.adapter.diff;

import android.support.v7.util.DiffUtil;

import com.valnetia.findproperty.api.bean.MyEntrustBo;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {
    private List<MyEntrustBo> oldList;
    private List<MyEntrustBo> newList;

    public DiffCallback(List<MyEntrustBo> oldList, List<MyEntrustBo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // This is the identity check; DiffUtil asks areContentsTheSame only for pairs that pass
        // it.
        return oldList.get(oldItemPosition).getEntrustID() == newList.get(newItemPosition).getEntrustID();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MyEntrustBo oldBo = oldList.get(oldItemPosition);
        MyEntrustBo newBo = newList.get(newItemPosition);

        // Only these three fields count, so a change confined to any other field of MyEntrustBo
        // does not rebind the row.
        return oldBo.getEstateName().equals(newBo.getEstateName()) &&
                oldBo.getCustomerMobile().equals(newBo.getCustomerMobile()) &&
                oldBo.getCustomerName().equals(newBo.getCustomerName());
    }
}
