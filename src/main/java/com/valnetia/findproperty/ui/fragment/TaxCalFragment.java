package com.valnetia.findproperty.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.ui.TaxCalItem;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * One tab of the tax calculator (TaxActivity), for a new house or a second-hand house. "开始计算"
 * reports each tax to the host's TaxCalListener, in yuan:
 * <ul>
 * <li>契税 (buyer): 1 % up to 90 ㎡; above that 1.5 % for a first home, 2 % for a second one;
 * 3 % from the third home on, whatever the area.</li>
 * <li>增值税 (seller, second-hand only): 5 % of the price net of the tax (price / 1.05) when the
 * house was held under 2 years, none after.</li>
 * <li>个人所得税 (seller, second-hand only): none when held 5 years and it is the seller's only
 * home; else 20 % of the gain over the original price when that is given, or 1 % of the price.</li>
 * <li>税费合计: their sum.</li>
 * </ul>
 */
public class TaxCalFragment extends BaseTaxCalFragment {
    public static final String ARG_TAX_TYPE = "tax_type";
    public static final int TAX_NEW_HOUSE = 0;
    public static final int TAX_SECOND_HAND = 1;

    private static final double TEN_THOUSAND = 10000;

    private int taxType;

    private EditText tax_price_et;
    private EditText tax_area_et;
    private RadioGroup tax_house_count_group;
    private EditText tax_original_price_et;
    private RadioGroup tax_held_years_group;
    private CheckBox tax_only_home;

    public static TaxCalFragment newInstance(int taxType) {
        TaxCalFragment fragment = new TaxCalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TAX_TYPE, taxType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tax_cal;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        taxType = getArguments() == null ? TAX_NEW_HOUSE : getArguments().getInt(ARG_TAX_TYPE, TAX_NEW_HOUSE);
        tax_price_et = (EditText) $(R.id.tax_price_et);
        tax_area_et = (EditText) $(R.id.tax_area_et);
        tax_house_count_group = (RadioGroup) $(R.id.tax_house_count_group);
        tax_original_price_et = (EditText) $(R.id.tax_original_price_et);
        tax_held_years_group = (RadioGroup) $(R.id.tax_held_years_group);
        tax_only_home = (CheckBox) $(R.id.tax_only_home);
        tax_house_count_group.check(R.id.tax_first_home);
        tax_held_years_group.check(R.id.tax_held_5);

        boolean secondHand = taxType == TAX_SECOND_HAND;
        showView($(R.id.tax_original_price_row), secondHand);
        showView($(R.id.tax_held_years_row), secondHand);
        showView(tax_only_home, secondHand);
        bindThrottledClick($(R.id.tax_calculate));
    }

    private static void showView(View view, boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(view, visibility);
    }

    @Override
    protected void onThrottledClick() {
        double price = CommonUtils.toNumber(tax_price_et.getText().toString()) * TEN_THOUSAND;
        double area = CommonUtils.toNumber(tax_area_et.getText().toString());
        if (price <= 0) {
            toast("请输入成交总价");
            return;
        }
        if (area <= 0) {
            toast("请输入建筑面积");
            return;
        }
        int homeCount = tax_house_count_group.getCheckedRadioButtonId() == R.id.tax_more_home ? 3
                : tax_house_count_group.getCheckedRadioButtonId() == R.id.tax_second_home ? 2 : 1;
        double deedTax = price * deedTaxRate(area, homeCount);
        double vat = 0;
        double incomeTax = 0;
        if (taxType == TAX_SECOND_HAND) {
            int held = tax_held_years_group.getCheckedRadioButtonId();
            vat = held == R.id.tax_held_less_2 ? valueAddedTax(price) : 0;
            double original = CommonUtils.toNumber(tax_original_price_et.getText().toString()) * TEN_THOUSAND;
            incomeTax = incomeTax(price, original, vat, held == R.id.tax_held_5 && tax_only_home.isChecked());
        }
        report("契税", deedTax);
        if (taxType == TAX_SECOND_HAND) {
            report("增值税", vat);
            report("个人所得税", incomeTax);
        }
        report("税费合计", deedTax + vat + incomeTax);
    }

    /** Deed-tax rate by area (㎡) and which home of the buyer it is (1, 2, 3 = third or more). */
    public static double deedTaxRate(double area, int homeCount) {
        if (homeCount >= 3) {
            return 0.03;
        }
        if (area <= 90) {
            return 0.01;
        }
        return homeCount == 2 ? 0.02 : 0.015;
    }

    /** Value-added tax of a sale: 5 % of the price without the tax. */
    public static double valueAddedTax(double price) {
        return price / 1.05 * 0.05;
    }

    /**
     * Seller's income tax: none when exempt (5 years, only home); 20 % of the gain (price less the
     * original price and the value-added tax) when the original price is known, else 1 % of price.
     */
    public static double incomeTax(double price, double originalPrice, double vat, boolean exempt) {
        if (exempt) {
            return 0;
        }
        if (originalPrice > 0) {
            return Math.max(0, price - originalPrice - vat) * 0.2;
        }
        return price * 0.01;
    }

    private void report(String name, double amount) {
        if (taxCalListener == null) {
            return;
        }
        TaxCalItem item = new TaxCalItem();
        item.setName(name + "(元)");
        item.setAmount(Math.round(amount * 100) / 100.0);
        taxCalListener.onTaxCalItem(item);
    }
}
