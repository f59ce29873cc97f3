/*
 * Screen where an owner writes a remark for an entrusted property and submits it. init wires the
 * buttons, reads the OwnerPostBo passed under "entrust_post" and starts a request whose result
 * pre-fills the remark box. Submit sends the typed text and, on a zero result code, reveals the
 * success panel. Both requests live in one CompositeSubscription that onDestroy cancels.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.InfoExchangeBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.RemarkDetailBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class EnstrustRemarkExchangeActivity extends BaseActivity {

    @BindView(R.id.back) ImageView back;
    @BindView(R.id.remark) RemarkEditTextLayout remark;
    @BindView(R.id.submit) TextView submit;

    @BindView(R.id.success_layout) LinearLayout success_layout;
    @BindView(R.id.success_back) TextView success_back;

    @BindView(R.id.page_title) TextView page_title;

    /**
     * Holds every request started in init so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;
    private OwnerPostBo entrustPost;

    @Override
    protected int getContentViewId() {
        return R.layout.act_remark_exchange;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById(R.id.parent).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        mCompositeSubscription = new CompositeSubscription();
        back.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });

        // Read before either click handler or the detail request runs, since all of them take the
        // property id from it.
        entrustPost = (OwnerPostBo) getIntent().getSerializableExtra("entrust_post");

        submit.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // An empty remark sends nothing and only shows a prompt toast.
            if (!TextUtils.isEmpty(remark.getText())) {
                InfoExchangeBean bean = new InfoExchangeBean();
                bean.setPropertyId(entrustPost.getPropertyId());
                bean.setProprietorId(UserSession.getInstance().getUserId());
                bean.setAdsNo(entrustPost.getEntrustBaseData().getAdsNo());
                // The same text fills both the remark and the evaluation content of the request.
                bean.setRemark(remark.getText());
                bean.setEvaluateContent(remark.getText());

                mCompositeSubscription.add(ApiService.submitInfoExchange(bean)
                        .subscribe(this::onSubmitResult, this::showSubmitError));
            } else {
                toast("请填写房源描述");
            }
        });

        Map<String, String> param = new HashMap<>();
        param.put("UserID", UserSession.getInstance().getUserId());
        param.put("PropertyID", "" + entrustPost.getPropertyId());
        // The fetched recommendation replaces the box text only when it is not empty, and a
        // failure is just logged.
        mCompositeSubscription.add(ApiService.getRemarkDetail(param)
                .subscribe(this::fillRecommendRemark, EnstrustRemarkExchangeActivity::logError));

        success_back.setOnClickListener(this::onSuccessBackClick);

    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    private void onSubmitResult(ApiResponse response) {
        // Result code 0 counts as success, and any other code leaves the form on screen. The
        // server's result text is toasted in both cases, so getResult must hold a CharSequence or
        // the cast throws.
        if (response.getResultNo() == 0) {
            success_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(success_layout, View.VISIBLE);
            page_title.setText("服务评价");
        }
        toast((CharSequence) response.getResult());
    }

    private void showSubmitError(Throwable throwable) {
        toast("提交失败");
        throwable.printStackTrace();
    }

    private void fillRecommendRemark(RemarkDetailBo detailBo) {
        if (!TextUtils.isEmpty(detailBo.getRecommendInfo())){
            remark.setText(detailBo.getRecommendInfo());
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onSuccessBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing is skipped when nothing was ever added.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
