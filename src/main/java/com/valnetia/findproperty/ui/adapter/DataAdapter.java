/*
 * Generic base for list adapters whose rows share one layout. Each getView gets a row holder from
 * ItemHolder.obtain, and the subclass's convert fills it with the item at that position. setData
 * swaps the whole list and redraws.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DataAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected LayoutInflater mInflater;
    protected Context mContext;

    public DataAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * The list reference is replaced, not copied; null must not be passed, since getCount calls
     * size on it at the next redraw.
     */
    public void setData(List<T> list) {
        mDatas = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    private ItemHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ItemHolder.obtain(mContext, convertView, parent, mItemLayoutId, position);
    }

    public abstract void convert(ItemHolder holder, T t);
}
