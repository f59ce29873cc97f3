package com.valnetia.findproperty.ui.activity;

import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.ui.TaxCalItem;
import com.valnetia.findproperty.ui.fragment.BaseTaxCalFragment;
import com.valnetia.findproperty.ui.fragment.TaxCalFragment;

/**
 * 税费计算器 (push "shuifei"): the calculator screen of ToolActivity with tabs for a new house and
 * a second-hand house, one TaxCalFragment each, reporting their taxes through the TaxCalListener.
 */
public class TaxActivity extends ToolActivity implements BaseTaxCalFragment.TaxCalListener {
    private static final int[] TAX_TYPES = {
            TaxCalFragment.TAX_NEW_HOUSE, TaxCalFragment.TAX_SECOND_HAND
    };

    @Override
    protected int titleText() {
        return R.string.tax_title;
    }

    @Override
    protected int tabTitles() {
        return R.array.tax_tabs;
    }

    @Override
    protected int[] tabTypes() {
        return TAX_TYPES;
    }

    @Override
    protected Fragment newTab(int type) {
        return TaxCalFragment.newInstance(type);
    }

    @Override
    protected void listen(Fragment tab) {
        ((BaseTaxCalFragment) tab).setTaxCalListener(this);
    }

    @Override
    public void onTaxCalItem(TaxCalItem item) {
        showResult(item.getName(), item.getAmount());
    }
}
