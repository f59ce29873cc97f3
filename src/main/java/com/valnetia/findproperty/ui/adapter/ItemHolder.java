/*
 * A view holder for adapter rows: obtain inflates a layout once, stores the holder in the view's
 * tag, and on reuse reads the holder back from the tag and updates only its position. Child views
 * are looked up by ID once and cached in a SparseArray, and the chainable setters work through
 * that cache.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

public class ItemHolder {
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private ViewGroup parent;

    private Context mContext;

    /**
     * The autolayout size adjustment runs only here, once per inflated view, so reused views are
     * not adjusted a second time.
     */
    private ItemHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mContext = context;
        this.mViews = new SparseArray<>();
        this.parent = parent;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
        AutoUtils.autoSize(mConvertView);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 由convertView获取ItemHolder，convertView为空时新建
     */
    public static ItemHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ItemHolder holder = null;
        if (convertView == null) {
            holder = new ItemHolder(context, parent, layoutId, position);
        } else {
            holder = (ItemHolder) convertView.getTag();
            holder.mPosition = position;
        }

        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewGroup getParent() {
        return parent;
    }

    /**
     * 获取指定id的view
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The class argument only fixes the generic return type; no type check is made at run time.
     */
    public <TB extends View> TB getViewOfType(Class<TB> type, int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    /**
     * 获取指定id已缓存的view，没有时缓存并返回传入的view
     */
    public <T extends View> T getOrPutView(int viewId, View view){
        T v = (T) mViews.get(viewId);
        if (v == null) {
            v = (T) view;
            mViews.put(viewId, v);
        }
        return v;
    }

    /**
     * 设置指定id的TextView的内容
     */
    public ItemHolder setText2(int viewId, String text) {
        TextView view = getViewOfType(TextView.class, viewId);
        view.setText(text);
        return this;
    }

    /**
     * Same as setText2; the name CollectionListAdapter uses.
     */
    public ItemHolder setText(int viewId, String text) {
        return setText2(viewId, text);
    }

    public ItemHolder setImageRes(int viewId, int resId) {
        ImageView view = getViewOfType(ImageView.class, viewId);
        view.setImageResource(resId);
        return this;
    }

    public ItemHolder setImageBitmap2(int viewId, Bitmap bm) {
        ImageView view = getViewOfType(ImageView.class, viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
