package com.valnetia.findproperty.widgets.bottomwindow.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages of an ExpandablePager, one per item; subclasses make the fragment of an item in
 * getItem. The items can be replaced with setItems.
 */
public abstract class ExpandableFragmentPagerAdapter<T> extends FragmentStatePagerAdapter {
    protected List<T> items;

    public ExpandableFragmentPagerAdapter(FragmentManager fm, List<T> items) {
        super(fm);
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
