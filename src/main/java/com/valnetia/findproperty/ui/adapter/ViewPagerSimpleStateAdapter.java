/*
 * Two-mode page adapter that answers POSITION_NONE for every page, so each notifyDataSetChanged
 * makes the pager drop and rebuild all its current pages.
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

public class ViewPagerSimpleStateAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> list;
    private ArrayList<Fragment> fragments;
    private Context context;
    /**
     * Set only by the four-argument constructor; the three-argument constructor leaves it false
     * and fragments null.
     */
    private boolean useFragments = false;

    public ViewPagerSimpleStateAdapter(Context mContext, FragmentManager fm, ArrayList<String> listViewBean) {
        super(fm);
        this.list = listViewBean;
        this.context = mContext;
    }

    public ViewPagerSimpleStateAdapter(Context mContext, FragmentManager fm, ArrayList<Fragment> listViewBean, boolean bUseFragments) {
        super(fm);
        this.context = mContext;
        this.fragments = listViewBean;
        this.useFragments = bUseFragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (!useFragments) {
            // A class-name entry gives a new instance on every call, so the rebuilt pages after a
            // refresh are new objects.
            return Fragment.instantiate(context, list.get(position));
        } else {
            return fragments.get(position);
        }
    }

    @Override
    public int getCount() {
        if (!useFragments) {
            return list.size();
        } else {
            return fragments.size();
        }

    }
    /**
     * Reporting every page as gone makes the pager recreate pages after a data change instead of
     * keeping stale fragments at unchanged positions.
     */
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
