/*
 * Works out monthly repayments for one loan tab from the entered house price or loan amounts,
 * term, rates and repayment method, and hands each result line to the host's listener. Setup in
 * init shows only the rows that the tab type and input way need, then wires the pickers. The
 * choice fields live in the base class: input way, repayment method, loan share, loaded rate lists
 * and listener. The calculate button runs onThrottledClick, which checks the inputs and converts 万
 * to yuan. It then runs repay once for the business part and once for the fund part and adds the
 * two results field by field.
 */
package com.valnetia.findproperty.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.entity.ui.ToolItem;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.MyBottomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * One tab of the loan calculator (ToolActivity): a commercial loan, a housing-fund loan or a
 * combination of both. The loan is typed in, or (commercial and fund tabs) worked out from the
 * house price and the loan share picked in the multiple dialog ("7成" = 70 % of the price). Rates
 * start at the first stored rate (DropBo "BizRate" / "FundRate") and can be typed or picked.
 * "开始计算" reports the result lines to the host's ToolListener: loan amount, months, first
 * month's payment, monthly decrease, interest and total repayment (amounts in yuan).
 */
public class LoanCalFragment extends BaseToolFragment {
    /**
     * Argument key read back in init; newInstance is the way to set it.
     */
    public static final String ARG_LOAN_TYPE = "loan_type";
    public static final int LOAN_BUSINESS = 0;
    public static final int LOAN_FUND = 1;
    public static final int LOAN_COMBINED = 2;

    /** typeIndex values: the loan is worked out from the house price, or typed in. */
    public static final int TYPE_BY_PRICE = 0;
    /**
     * Shared with the base class through typeIndex; the radio group and onThrottledClick both
     * translate to and from these two values.
     */
    public static final int TYPE_BY_AMOUNT = 1;

    /**
     * Longest selectable term; the years dialog offers 1 to MAX_YEARS years, so labels run from
     * "1年(12期)" to "30年(360期)".
     */
    private static final int MAX_YEARS = 30;
    /**
     * Price and loan fields are typed in 万 (units of ten thousand yuan); every amount is
     * multiplied by this before it is reported or repaid.
     */
    private static final double TEN_THOUSAND = 10000;

    private int loanType;
    /**
     * Starts at the longest term until the user picks another; months are always years * 12.
     */
    private int years = MAX_YEARS;

    private RadioGroup loan_type_group;
    private EditText loan_price_et;
    private TextView loan_multiple_tv;
    private EditText loan_biz_amount_et;
    private EditText loan_fund_amount_et;
    private TextView loan_years_tv;
    private EditText loan_biz_rate_et;
    private EditText loan_fund_rate_et;
    private TextView loan_repayment_tv;

    /**
     * At most one option dialog is kept; showOptions dismisses the previous one before replacing
     * this reference.
     */
    private MyBottomDialog optionDialog;

    /**
     * The loan type must be one of LOAN_BUSINESS, LOAN_FUND or LOAN_COMBINED; init falls back to
     * business when no arguments are present.
     */
    public static LoanCalFragment newInstance(int loanType) {
        LoanCalFragment fragment = new LoanCalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LOAN_TYPE, loanType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_loan_cal;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        // Missing arguments or a missing key both give LOAN_BUSINESS.
        loanType = getArguments() == null ? LOAN_BUSINESS : getArguments().getInt(ARG_LOAN_TYPE, LOAN_BUSINESS);
        loan_type_group = (RadioGroup) $(R.id.loan_type_group);
        loan_price_et = (EditText) $(R.id.loan_price_et);
        loan_multiple_tv = (TextView) $(R.id.loan_multiple_tv);
        loan_biz_amount_et = (EditText) $(R.id.loan_biz_amount_et);
        loan_fund_amount_et = (EditText) $(R.id.loan_fund_amount_et);
        loan_years_tv = (TextView) $(R.id.loan_years_tv);
        loan_biz_rate_et = (EditText) $(R.id.loan_biz_rate_et);
        loan_fund_rate_et = (EditText) $(R.id.loan_fund_rate_et);
        loan_repayment_tv = (TextView) $(R.id.loan_repayment_tv);

        // Fund-only tabs hide the business rate row, business-only tabs hide the fund rate row;
        // combined tabs show both.
        boolean usesBiz = loanType != LOAN_FUND;
        boolean usesFund = loanType != LOAN_BUSINESS;
        showRow(R.id.loan_biz_rate_row, usesBiz);
        showRow(R.id.loan_fund_rate_row, usesFund);
        // The combined loan needs both parts typed in, so it has no price-based way.
        showRow(R.id.loan_type_row, loanType != LOAN_COMBINED);
        // Forcing TYPE_BY_AMOUNT here, before the radio group is checked, keeps the hidden radio
        // group, the input rows and onThrottledClick consistent for the combined tab.
        if (loanType == LOAN_COMBINED) {
            typeIndex = TYPE_BY_AMOUNT;
        }
        // The initial check happens before the listener is attached, so it does not fire it;
        // showInputRows is called explicitly below instead.
        loan_type_group.check(typeIndex == TYPE_BY_PRICE ? R.id.loan_by_price : R.id.loan_by_amount);
        // Switching between price and amount only swaps the visible input rows; values already
        // typed stay in the hidden fields.
        loan_type_group.setOnCheckedChangeListener((group, checkedId) -> {
            typeIndex = checkedId == R.id.loan_by_price ? TYPE_BY_PRICE : TYPE_BY_AMOUNT;
            showInputRows();
        });
        showInputRows();

        // Puts the default term and the current repayment method on screen before any dialog is
        // used.
        loan_years_tv.setText(yearsLabel(years));
        loan_repayment_tv.setText(repaymentLabels[repaymentIndex]);
        loan_multiple_tv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            showMultipleDialog();
        });
        loan_repayment_tv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            showRepaymentDialog();
        });
        loan_years_tv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            showYearsDialog();
        });
        // Both rate pickers fill the matching rate field from the loaded list; for a tab that
        // never loads a list, the picker toasts and asks for typed input.
        $(R.id.loan_biz_rate_pick).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            showRateDialog(bizRates, loan_biz_rate_et);
        });
        $(R.id.loan_fund_rate_pick).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            showRateDialog(fundRates, loan_fund_rate_et);
        });
        // The calculate button goes through the base class's throttled click, which ends in
        // onThrottledClick.
        bindThrottledClick($(R.id.loan_calculate));

        // Rates are loaded only for the parts this tab uses; the loaded callbacks fill the first
        // stored rate into an empty field.
        if (usesBiz) {
            loadBizRates();
        }
        if (usesFund) {
            loadFundRates();
        }
    }

    /**
     * By price shows price and share rows; by amount shows only the amount rows this tab needs,
     * e.g. a fund tab shows only the fund amount row.
     */
    private void showInputRows() {
        boolean byPrice = typeIndex == TYPE_BY_PRICE;
        showRow(R.id.loan_price_row, byPrice);
        showRow(R.id.loan_multiple_row, byPrice);
        showRow(R.id.loan_biz_row, !byPrice && loanType != LOAN_FUND);
        showRow(R.id.loan_fund_row, !byPrice && loanType != LOAN_BUSINESS);
    }

    /**
     * The view for every id passed here must exist in frag_loan_cal, otherwise setVisibility fails
     * on null.
     */
    private void showRow(int id, boolean show) {
        View row = $(id);
        int visibility = show ? View.VISIBLE : View.GONE;
        row.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(row, visibility);
    }

    /**
     * Only the label changes here; the numeric share used in the calculation is kept by the base
     * class.
     */
    @Override
    protected void onMultipleChanged(String item) {
        loan_multiple_tv.setText(item);
    }

    @Override
    protected void onRepaymentChanged(String item) {
        loan_repayment_tv.setText(item);
    }

    @Override
    protected void onBizRatesLoaded() {
        fillFirstRate(bizRates, loan_biz_rate_et);
    }

    @Override
    protected void onFundRatesLoaded() {
        fillFirstRate(fundRates, loan_fund_rate_et);
    }

    /** A rate the user has not typed yet starts at the first stored one. */
    private static void fillFirstRate(List<DropBo> rates, EditText rateView) {
        // A rate the user typed is never overwritten, and an empty list leaves the field blank for
        // manual input.
        if (rateView != null && rateView.getText().length() == 0 && !rates.isEmpty()) {
            rateView.setText(rates.get(0).getValue());
        }
    }

    /**
     * Builds one label per year, so list position 0 means 1 year and position 29 means 30 years.
     */
    private void showYearsDialog() {
        String[] labels = new String[MAX_YEARS];
        for (int i = 0; i < MAX_YEARS; i++) {
            labels[i] = yearsLabel(i + 1);
        }
        showOptions(labels, position -> {
            // Converts the zero-based list position back to a year count, e.g. position 19 gives
            // 20 years and "20年(240期)".
            years = position + 1;
            loan_years_tv.setText(yearsLabel(years));
        });
    }

    /**
     * Example: 25 gives "25年(300期)".
     */
    private static String yearsLabel(int years) {
        return years + "年(" + years * 12 + "期)";
    }

    /**
     * Shows each stored rate by its display text and writes its value, not its text, into the
     * given field.
     */
    private void showRateDialog(List<DropBo> rates, EditText rateView) {
        if (rates.isEmpty()) {
            toast("暂无可选利率，请直接输入");
            return;
        }
        String[] labels = new String[rates.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = rates.get(i).getText();
        }
        // The position indexes the same list the labels were built from, so the picked value
        // matches the tapped label.
        showOptions(labels, position -> rateView.setText(rates.get(position).getValue()));
    }

    /** A bottom list of the labels; a tap hands its position to the picked callback. */
    private void showOptions(String[] labels, OptionPicked picked) {
        // Dismissing first avoids a second sheet stacking over an earlier one that would then no
        // longer be tracked.
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
        optionDialog = new MyBottomDialog(getActivity());
        ListView view = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_list, null);
        optionDialog.setContentView(view);
        view.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_bottom_dialog, labels));
        // The callback runs before the dismiss, so the picked value is already applied when the
        // sheet closes.
        view.setOnItemClickListener((AdapterView<?> parent, View item, int position, long id) -> {
            VdsAgent.lambdaOnItemClick(parent, item, position, id);
            picked.onPicked(position);
            optionDialog.dismiss();
        });
        optionDialog.show();
        VdsAgent.showDialog((Dialog) optionDialog);
    }

    private interface OptionPicked {
        void onPicked(int position);
    }

    /**
     * Computes the business and fund principals in yuan, validates them and the needed rates, then
     * reports six lines. Each validation failure toasts and returns without reporting anything.
     */
    @Override
    protected void onThrottledClick() {
        double bizLoan = 0;
        double fundLoan = 0;
        // The combined tab never takes this branch, even if typeIndex were TYPE_BY_PRICE.
        if (typeIndex == TYPE_BY_PRICE && loanType != LOAN_COMBINED) {
            double price = CommonUtils.toNumber(loan_price_et.getText().toString());
            if (price <= 0) {
                toast("请输入房屋总价");
                return;
            }
            if (rateMultiple <= 0) {
                toast("请选择按揭成数");
                return;
            }
            // Price is in 万 and the share in tenths. Example: price 300 with share 7 gives 300 * 7
            // / 10 * 10000 = 2,100,000 yuan, all assigned to the fund or business part by tab.
            loanAmount = price * rateMultiple / 10 * TEN_THOUSAND;
            if (loanType == LOAN_FUND) {
                fundLoan = loanAmount;
            } else {
                bizLoan = loanAmount;
            }
        } else {
            // Each tab reads only its own amount fields; an empty or unparsable field counts as 0
            // after toNumber.
            if (loanType != LOAN_FUND) {
                bizLoan = CommonUtils.toNumber(loan_biz_amount_et.getText().toString()) * TEN_THOUSAND;
            }
            if (loanType != LOAN_BUSINESS) {
                fundLoan = CommonUtils.toNumber(loan_fund_amount_et.getText().toString()) * TEN_THOUSAND;
            }
            // With && binding tighter than ||, this rejects when both parts are zero, or on the
            // combined tab when either part is zero. Example: combined with business 100 and fund
            // empty is rejected.
            if (bizLoan <= 0 && fundLoan <= 0
                    || loanType == LOAN_COMBINED && (bizLoan <= 0 || fundLoan <= 0)) {
                toast("请输入贷款金额");
                return;
            }
            loanAmount = bizLoan + fundLoan;
        }
        // Rates are percentages per year, e.g. 4.9 means 4.9 %.
        double bizRate = CommonUtils.toNumber(loan_biz_rate_et.getText().toString());
        double fundRate = CommonUtils.toNumber(loan_fund_rate_et.getText().toString());
        // A rate is required only for a part with a positive principal, so the hidden field of a
        // single-type tab is never checked.
        if (bizLoan > 0 && bizRate <= 0 || fundLoan > 0 && fundRate <= 0) {
            toast("请输入贷款利率");
            return;
        }
        // Both parts share the same term, so their per-month results can be added.
        int months = years * 12;
        // Repayment index 1 selects equal principal; any other index is handled as equal
        // instalments.
        boolean equalPrincipal = repaymentIndex == 1;
        double[] biz = repay(bizLoan, bizRate, months, equalPrincipal);
        double[] fund = repay(fundLoan, fundRate, months, equalPrincipal);

        // Results go out one line each in a fixed order; a zero part adds 0 to every line because
        // repay returns zeros for it.
        report("贷款总额(元)", loanAmount);
        report("还款月数(月)", months);
        report("首月月供(元)", biz[0] + fund[0]);
        report("每月递减(元)", biz[1] + fund[1]);
        report("支付利息(元)", biz[2] + fund[2]);
        report("还款总额(元)", biz[3] + fund[3]);
    }

    /**
     * Without a listener the values are computed but nothing is reported.
     */
    private void report(String name, double value) {
        if (toolListener == null) {
            return;
        }
        ToolItem item = new ToolItem();
        item.setName(name);
        // Rounds to two decimals, e.g. 6861.111 becomes Math.round(686111.1) / 100.0 = 6861.11.
        item.setValue(Math.round(value * 100) / 100.0);
        toolListener.onToolSelected(item);
    }

    /**
     * Repayment of one loan: {first month's payment, decrease per month, total interest, total
     * repayment}. Equal instalments (等额本息) pay P·r·(1+r)^n / ((1+r)^n − 1) every month; equal
     * principal (等额本金) pays P/n plus the interest on what is left, so the payment drops by
     * P/n·r a month and the interest adds up to P·r·(n+1)/2. r is the annual rate (percent) / 1200.
     */
    public static double[] repay(double principal, double annualRatePercent, int months, boolean equalPrincipal) {
        // A missing part (principal 0) or a non-positive term gives an all-zero result, which lets
        // the caller add parts without checking.
        if (principal <= 0 || months <= 0) {
            return new double[]{0, 0, 0, 0};
        }
        // Monthly rate as a fraction, e.g. 4.9 gives 0.049 / 12 ≈ 0.0040833.
        double r = annualRatePercent / 100 / 12;
        if (equalPrincipal) {
            // Example: 1,000,000 over 360 months at 4.9 % gives part 2777.78. The first payment is
            // 2777.78 + 4083.33 = 6861.11, falling by 11.34 a month, with interest 4083.33 * 361 /
            // 2 ≈ 737,041.67.
            double part = principal / months;
            double interest = principal * r * (months + 1) / 2;
            return new double[]{part + principal * r, part * r, interest, principal + interest};
        }
        double monthly;
        // With a zero rate the annuity formula divides by pow - 1 = 0, so the principal is simply
        // spread evenly, e.g. 1200 over 12 months is 100 a month.
        if (r == 0) {
            monthly = principal / months;
        } else {
            // The equal-instalment payment stays the same every month, so the monthly decrease
            // reported for it is 0.
            double pow = Math.pow(1 + r, months);
            monthly = principal * r * pow / (pow - 1);
        }
        // Interest is what the instalments pay beyond the principal, computed from the unrounded
        // monthly payment.
        double total = monthly * months;
        return new double[]{monthly, 0, total - principal, total};
    }
}
