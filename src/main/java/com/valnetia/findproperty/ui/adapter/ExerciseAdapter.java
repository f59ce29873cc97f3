/*
 * Pages through ExerciseListBo items, one ExerciseFragment per page, with the list and fragment
 * manager handed to the expandable pager base class.
 */
package com.valnetia.findproperty.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valnetia.findproperty.api.bean.ExerciseListBo;
import com.valnetia.findproperty.ui.fragment.ExerciseFragment;
import com.valnetia.findproperty.widgets.bottomwindow.adapter.ExpandableFragmentPagerAdapter;

import java.util.List;

public class ExerciseAdapter extends ExpandableFragmentPagerAdapter<ExerciseListBo> {
    public ExerciseAdapter(FragmentManager fm, List<ExerciseListBo> items) {
        super(fm, items);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the item at this position.
        return ExerciseFragment.newInstance(items.get(position));
    }
}
