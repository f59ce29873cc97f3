package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.base.BaseFragmentActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.SubscriptionFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * First-run questionnaire: hosts the four steps of {@link SubscriptionFragment} (identity, price,
 * room type, interests), which collect their choices in {@link #searchParamMap} and end on the
 * main tabs.
 */
public class SubscriptionActivity extends BaseFragmentActivity<Presenter> {
    public final Map<String, SearchParam> searchParamMap = new LinkedHashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_subscription;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment createFragment(int curType) {
        return SubscriptionFragment.newInstance(SubscriptionFragment.IDENTITY);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.subscription_container;
    }
}
