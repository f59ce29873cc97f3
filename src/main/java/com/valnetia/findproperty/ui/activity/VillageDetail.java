/*
 * Opens the estate detail page by passing the estate code and the starting house type from the
 * launching intent to a detail fragment placed in the content container.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.VillageDetailFragment;

/**
 * 小区详情: hosts VillageDetailFragment for the estate given by ESTATE_CODE_KEY (HOUSE_TYPE_KEY
 * chooses which house list, sale 0 or rent 1, the page opens on). The fragment has its own toolbar.
 */
public class VillageDetail extends BaseActivity<Presenter> {
    public static final String ESTATE_CODE_KEY = "ESTATE_CODE_KEY";
    public static final String HOUSE_TYPE_KEY = "HOUSE_TYPE_KEY";

    private String estateCode;

    @Override
    protected int getContentViewId() {
        return R.layout.act_village_detail;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        estateCode = getIntent().getStringExtra(ESTATE_CODE_KEY);
        // An absent extra gives 0.
        int houseType = getIntent().getIntExtra(HOUSE_TYPE_KEY, 0);
        // A null or whitespace-only code names no estate, so the screen closes before any fragment
        // exists; the return keeps init from running on after finish().
        if (estateCode == null || estateCode.trim().isEmpty()) {
            toast(getString(R.string.village_no_code));
            finish();
            return;
        }
        // After recreation the fragment manager restores the earlier fragment into this container,
        // so a new one is added only when none is found; adding it every time would stack a second
        // copy.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.village_detail_content);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.village_detail_content, VillageDetailFragment.newInstance(estateCode, houseType))
                    .commit();
        }
    }
}
