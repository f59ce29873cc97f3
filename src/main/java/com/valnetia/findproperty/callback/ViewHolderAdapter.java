/*
 * Create, bind, count and type hooks for one kind of RecyclerView content.
 */
package com.valnetia.findproperty.callback;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView ViewHolder 的创建与绑定
 */
public interface ViewHolderAdapter<MVH extends RecyclerView.ViewHolder> {

    /**
     * Returns the base ViewHolder type, so its result needs a cast to MVH before it can be passed
     * to onBindViewHolder2.
     */
    RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent);

    void onBindViewHolder2(MVH holder);

    int getItemCount2();

    int getItemType();

}
