package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.EntrustFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 我要委托 (older entrust entry, opened from the home page once the five-entrust limit is
 * checked): hosts the sale/rent entrust form, EntrustFragment, which submits through
 * EntrustSubmitPresenter.
 */
public class DeputeActivity extends BaseActivity {

    /**
     * Value of EntrustFragment's "from" argument for this entry.
     */
    public static final int FROM_DEPUTE = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.act_frag;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("我要委托");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            EntrustFragment.newInstance(EntrustActivity.TAB_ENTRUST_SELL, FROM_DEPUTE))
                    .commit();
        }
    }
}
