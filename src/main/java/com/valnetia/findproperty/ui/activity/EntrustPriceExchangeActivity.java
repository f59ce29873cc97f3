/*
 * Lets an owner request a new price for one entrust. `init` reads the `OwnerPostBo` from the
 * intent and picks the unit from its post type. It then shows the old price and wires the back,
 * success-back and submit buttons. `submitPrice` validates the typed price, builds a
 * `PriceExchangeBean` and hands it to `PriceExchangePresenter`, disabling submit until the
 * presenter answers through `showExchangeResult` or `dismissLoading`.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.PriceExchangeBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.PriceExchangeContract;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter2.PriceExchangePresenter;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 修改价格: the owner asks for a new price of an entrust. Started from EntrustDetailInfoFragment
 * with the "entrust_post" extra (OwnerPostBo) once the price-update activity has been recorded.
 * Sale prices are in 万, rents (post type "R") in 元/月, as the entrust shows them.
 */
public class EntrustPriceExchangeActivity extends BaseActivity<PriceExchangePresenter>
        implements PriceExchangeContract.View2 {

    public static final String ENTRUST_POST_KEY = "entrust_post";

    ImageView back;
    TextView page_title;
    TextView old_price;
    TextView price_unit;
    EditText new_price;
    TextView submit;
    LinearLayout success_layout;
    TextView success_back;

    /**
     * Null when the extra is missing; the unit, the old price and `submitPrice` all allow for
     * that.
     */
    private OwnerPostBo entrustPost;

    @Override
    protected int getContentViewId() {
        return R.layout.act_price_exchange;
    }

    @Override
    protected PriceExchangePresenter createPresenter() {
        return new PriceExchangePresenter();
    }

    @Override
    protected void initToolbar() {
        // The screen hides the shared toolbar and uses the back button and title from its own
        // layout.
        showToolbar(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the page's own header clear of the
        // status bar.
        findViewById(R.id.parent).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        back = (ImageView) findViewById(R.id.back);
        page_title = (TextView) findViewById(R.id.page_title);
        old_price = (TextView) findViewById(R.id.old_price);
        price_unit = (TextView) findViewById(R.id.price_unit);
        new_price = (EditText) findViewById(R.id.new_price);
        submit = (TextView) findViewById(R.id.submit);
        success_layout = (LinearLayout) findViewById(R.id.success_layout);
        success_back = (TextView) findViewById(R.id.success_back);

        back.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        // The button on the success page closes the screen directly instead of going through back
        // handling.
        success_back.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        entrustPost = (OwnerPostBo) getIntent().getSerializableExtra(ENTRUST_POST_KEY);
        // The unit is picked before the old price is shown because both texts use it; a missing
        // post or base data counts as a sale, so "万" is used.
        String unit = isRent() ? "元/月" : "万";
        price_unit.setText(unit);
        if (entrustPost != null && entrustPost.getEntrustBaseData() != null
                && !TextUtils.isEmpty(entrustPost.getEntrustBaseData().getPriceValue())) {
            // For example, a sale price "350" shows as "350万", and a rent "4500" shows as
            // "4500元/月".
            old_price.setText(entrustPost.getEntrustBaseData().getPriceValue() + unit);
        } else {
            old_price.setText("-");
        }

        submit.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            submitPrice();
        });
    }

    private boolean isRent() {
        return entrustPost != null && entrustPost.getEntrustBaseData() != null
                && "R".equals(entrustPost.getEntrustBaseData().getPostType());
    }

    private void submitPrice() {
        // The checks run in order: empty input, a non-number ("abc"), zero or less ("0", "-5"),
        // and finally a missing entrust; "12.5" passes all of them.
        String price = new_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            toast("请输入新的价格");
            return;
        }
        double value;
        try {
            value = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            toast("请输入正确的价格");
            return;
        }
        if (value <= 0) {
            toast("请输入正确的价格");
            return;
        }
        if (entrustPost == null) {
            toast("委托信息有误");
            return;
        }
        PriceExchangeBean bean = new PriceExchangeBean();
        // The typed text is sent as it stands, not the parsed number, so "012.50" goes out
        // unchanged.
        bean.setNewPrice(price);
        bean.setOldPrice(entrustPost.getEntrustBaseData() != null ? entrustPost.getEntrustBaseData().getPriceValue() : null);
        bean.setPropertyId(entrustPost.getPropertyId() + "");
        bean.setAdsNo(entrustPost.getEntrustBaseData() != null ? entrustPost.getEntrustBaseData().getAdsNo() : null);
        bean.setProprietorId(UserSession.getInstance().getUserId());
        bean.setPostType(entrustPost.getEntrustBaseData() != null ? entrustPost.getEntrustBaseData().getPostType() : null);
        // Submit stays disabled while the request runs so it cannot be sent twice;
        // `showExchangeResult` and `dismissLoading` turn it back on.
        submit.setEnabled(false);
        mPresenter.submitPriceExchange(bean);
    }

    /**
     * 0 is success: the form is covered by the success page and the owner centre reloads
     * (event 113). Otherwise the server's message is shown and the form stays.
     */
    @Override
    public void showExchangeResult(int executeCount, String exchangeMsg) {
        // Submit is enabled again on success too, although the success page then covers the form.
        submit.setEnabled(true);
        if (executeCount == 0) {
            success_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(success_layout, View.VISIBLE);
            // The title is set again together with the success page.
            page_title.setText("修改价格");
            RxBus.getInstance().post(new EventMessage(113));
            if (!TextUtils.isEmpty(exchangeMsg)) {
                toast(exchangeMsg);
            }
        } else {
            toast(TextUtils.isEmpty(exchangeMsg) ? "提交失败" : exchangeMsg);
        }
    }

    @Override
    public void dismissLoading() {
        // Re-enabling here lets the owner retry when loading ends without a result; the null check
        // covers a call that arrives before `init` has found the view.
        super.dismissLoading();
        if (submit != null) {
            submit.setEnabled(true);
        }
    }
}
