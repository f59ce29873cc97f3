/*
 * Supplies a NestFullListView with a count, one layout id for every item and a per-item bind;
 * subclasses implement the three-argument onBind.
 */
package com.valnetia.findproperty.widgets.fullList;

import java.util.List;

/**
 * Data of a NestFullListView: each item is inflated from layoutId and bound in onBind.
 */
public abstract class NestFullListViewAdapter<T> {
    private final int layoutId;
    private List<T> datas;

    public NestFullListViewAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void onBind(int position, T item, NestFullViewHolder holder);

    public void onBind(int position, NestFullViewHolder holder) {
        // A null list gives a count of 0, so updateUI never calls this for it.
        onBind(position, datas.get(position), holder);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }
}
