/*
 * A ViewPager adapter over a list that builds each page through the subclass's createView only the
 * first time a position is shown, then keeps that view in a SparseArray keyed by position. A page
 * that is destroyed and shown again is re-added from this cache rather than rebuilt. The view
 * itself serves as the page key.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {
    protected List<T> mData;
    private SparseArray<View> mViews;

    public AbstractViewPagerAdapter(List<T> data) {
        mData = data;
        mViews = new SparseArray<>(data.size());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public abstract View createView(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        if (view == null) {
            view = createView(position);
            mViews.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the container; the cache entry is kept so instantiateItem
        // can reuse it.
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public T getItem(int position) {
        return mData.get(position);
    }
}
