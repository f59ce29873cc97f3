/*
 * newInstance copies the activity's title and advert name into the fragment arguments, and init
 * reads them back into the two text views. A null item leaves the arguments empty, so both views
 * show empty text.
 */
package com.valnetia.findproperty.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ExerciseListBo;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;

/**
 * One booking activity as a page of the ExpandablePager (ExerciseAdapter): its title and the
 * advert line.
 */
public class ExerciseFragment extends BaseFragment {
    private static final String ACT_TITLE = "act_title";
    private static final String AD_NAME = "ad_name";

    /**
     * Values go through arguments rather than fields, so they survive the fragment being recreated
     * by the system.
     */
    public static ExerciseFragment newInstance(ExerciseListBo item) {
        ExerciseFragment fragment = new ExerciseFragment();
        Bundle args = new Bundle();
        if (item != null) {
            args.putString(ACT_TITLE, item.getActTitle());
            args.putString(AD_NAME, item.getAdName());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_exercise;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        // Missing arguments are replaced by an empty bundle, so the "" defaults below apply
        // instead of a null dereference.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView title = (TextView) $(R.id.title);
        TextView content = (TextView) $(R.id.content);
        title.setText(args.getString(ACT_TITLE, ""));
        content.setText(args.getString(AD_NAME, ""));
    }
}
