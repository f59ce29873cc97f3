/*
 * Pages through HouseBottomBean items, one house detail fragment each; setData supplies the list
 * and a house type that picks the fragment class.
 */
package com.valnetia.findproperty.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valnetia.findproperty.api.bean.HouseBottomBean;
import com.valnetia.findproperty.ui.fragment.HouseDetailFragment;
import com.valnetia.findproperty.ui.fragment.HouseSecondDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class HouseFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Empty until setData, so getCount starts at 0.
     */
    private List<HouseBottomBean> beans = new ArrayList<>();
    private int houseType;

    public HouseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<HouseBottomBean> beans, int houseType) {
        this.beans = beans;
        this.houseType = houseType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Fragment getItem(int position) {
        HouseBottomBean bean = beans.get(position);
        // Type 1 gives HouseDetailFragment and any other value gives HouseSecondDetailFragment;
        // both get the post id, 0 and the bean's own house type.
        return houseType == 1 ? HouseDetailFragment.newInstance(bean.getPostId(), 0, bean.getHouseType())
                : HouseSecondDetailFragment.newInstance(bean.getPostId(), 0, bean.getHouseType());
    }

    public List<HouseBottomBean> getDataItems() {
        return beans;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so the notify in setData rebuilds them all rather than
        // keeping stale fragments.
        return POSITION_NONE;
    }
}
