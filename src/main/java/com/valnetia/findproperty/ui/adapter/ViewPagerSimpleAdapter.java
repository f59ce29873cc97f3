/*
 * Page adapter for a ViewPager that works in one of two modes: from fragment class names, which
 * are instantiated on demand, or from a prebuilt fragment list, which is returned as is.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * viewpagerAdapter
 *
 */

public class ViewPagerSimpleAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> list;
    private ArrayList<Fragment> fragments;
    private Context context;
    /**
     * Chooses which list getItem and getCount read; only the four-argument constructor can set it
     * true.
     */
    private boolean useFragments = false;

    public ViewPagerSimpleAdapter(Context mContext, FragmentManager fm, ArrayList<String> listViewBean) {
        super(fm);
        this.list = listViewBean;
        this.context = mContext;
    }

    public ViewPagerSimpleAdapter(Context mContext, FragmentManager fm, ArrayList<Fragment> listViewBean, boolean bUseFragments) {
        super(fm);
        this.context = mContext;
        this.fragments = listViewBean;
        this.useFragments = bUseFragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (!useFragments) {
            // Creates a fresh instance from the class name with no arguments each time the pager
            // asks for a page.
            return Fragment.instantiate(context, list.get(position));
        } else {
            return fragments.get(position);
        }
    }

    @Override
    public int getCount() {
        if (!useFragments) {
            // The count must match the list that getItem reads, or the pager would ask for
            // positions outside it.
            return list.size();
        } else {
            return fragments.size();
        }

    }
}
