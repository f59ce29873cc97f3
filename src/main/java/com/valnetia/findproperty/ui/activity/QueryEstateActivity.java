/*
 * Checks a phone number and an SMS code on screen, passes them to a VerifyCodePresenter, and then
 * updates the screen from the presenter's callbacks. init wires the buttons: get_code asks for a
 * code and starts a countdown, submit sends phone and code, and publish_source asks the presenter
 * to refresh. The get_code and submit buttons are disabled on click and re-enabled only from the
 * presenter callbacks. A successful check shows a result dialog for two seconds, then closes the
 * screen with a result, while showProgress instead opens FabuPostActivity.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHVerifyContract;
import com.valnetia.findproperty.presenter2.VerifyCodePresenter;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.regex.Pattern;

/**
 * Screen for checking a phone number with an SMS code. The presenter reports back through the
 * NHVerifyContract.View2 callbacks below.
 */
public class QueryEstateActivity extends BaseActivity implements NHVerifyContract.View2 {

    @BindView(R.id.base_layout)
    RelativeLayout base_layout;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.publish_source)
    TextView publish_source;
    @BindView(R.id.back)
    ImageView back;

    private Dialog dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.act_query_estate;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The clicks cast mPresenter to VerifyCodePresenter, so an override of newPresenter must
        // still return that type.
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The margin is set in a post, so the view is attached before its layout params are read.
        base_layout.post(this::applyStatusBarMargin);
        back.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            onBackPressed();
        });
        get_code.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            String phoneNum = phone.getText().toString();
            // Empty input and a malformed number each get their own toast, and no request is sent.
            if (!TextUtils.isEmpty(phoneNum)) {
                if (phonePattern.matcher(phoneNum).matches()) {
                    // The button stays disabled until showCountdown receives a time of 1 or less.
                    get_code.setEnabled(false);
                    code.requestFocus();
                    // 59 秒倒计时
                    ((VerifyCodePresenter) mPresenter).checkVerify(59, phoneNum);
                } else {
                    toast("请输入正确的手机号");
                }
            } else {
                toast("请输入手机号");
            }
        });
        submit.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (TextUtils.isEmpty(phone.getText().toString())) {
                toast("请输入手机号");
            } else if (!phonePattern.matcher(phone.getText().toString()).matches()) {
                toast("请输入正确的手机号");
            } else if (TextUtils.isEmpty(code.getText().toString())) {
                toast("请输入验证码");
            } else {
                // Disabling submit blocks duplicate requests; setVerifyEnabled(false) or
                // showVerifyResult turns it back on.
                submit.setEnabled(false);
                ((VerifyCodePresenter) mPresenter).submitVerify(phone.getText().toString(), code.getText().toString());
            }
        });
        publish_source.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            ((VerifyCodePresenter) mPresenter).refreshVerify();
        });
    }

    private void applyStatusBarMargin() {
        // The cast assumes base_layout sits in a LinearLayout and throws otherwise. The top margin
        // equals the status bar height because the toolbar is hidden.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) base_layout.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        base_layout.setLayoutParams(params);
    }

    /**
     * Matches 11 digits that start with 1 and whose second digit is 3 to 9: "13812345678" passes,
     * while "12812345678" and any 10-digit input fail.
     */
    String phoneRegex = "^1[3-9]\\d{9}$";
    Pattern phonePattern = Pattern.compile(phoneRegex);

    protected VerifyCodePresenter newPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    @Override
    public void showCountdown(long time) {
        // For example, 59 shows "59s", and 1 restores the label and enables the button, so the
        // last tick never shows "1s".
        if (time <= 1) {
            get_code.setEnabled(true);
            get_code.setText("获取验证码");
        } else {
            get_code.setText(time + "s");
        }
    }

    @Override
    public void setVerifyEnabled(boolean enable) {
        if (!enable) {
            submit.setEnabled(true);
        }
        // Any earlier result dialog is dismissed first, so only one is open at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = CommonUtils.createLayoutDialog(this, R.layout.dialog_query_entrust_result,
                180, 120, false, (view, dialog1) -> {
                    // On failure the layout's default contents are changed to the failure image
                    // and text, and the sub-text is made visible.
                    if (!enable) {
                        View resultSubTxt = view.findViewById(R.id.result_sub_txt);
                        resultSubTxt.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(resultSubTxt, View.VISIBLE);
                        ((ImageView) view.findViewById(R.id.result_img)).setImageResource(R.drawable.cg_fai_res);
                        ((TextView) view.findViewById(R.id.result_txt)).setText("绑定失败");
                    }
                });
        dialog.show();
        VdsAgent.showDialog(dialog);

        // finishWithResult dismisses the current dialog after 2000 ms. On failure the screen stays
        // open, so the user can try again.
        new Handler().postDelayed(() -> finishWithResult(enable), 2000);
    }

    // 关闭dialog, 成功时设置结果并返回
    private void finishWithResult(boolean enable) {
        dialog.dismiss();
        if (enable) {
            Intent result = new Intent();
            result.putExtra("result", enable);
            // The extra "result" is true here, and OwnerCenterActivity.REQUEST_QUERY_ESTATE is
            // passed as the result code.
            setResult(OwnerCenterActivity.REQUEST_QUERY_ESTATE, result);
            UserSession.getInstance().setConfigLoaded(true);
            onBackPressed();
        }
    }

    @Override
    public void showVerifyResult() {
        submit.setEnabled(true);
    }

    @Override
    public void hideProgress() {
        // A single-button alert with the entrust-limit title is built; its button dismisses that
        // alert.
        CommonUtils.createLayoutDialog(this, R.layout.dialog_alert_single, 250, -1, true,
                (view, dialog2) -> {
                    ((TextView) view.findViewById(R.id.title)).setText("您的委托数量已达上限");
                    ((TextView) view.findViewById(R.id.submit)).setOnClickListener(view1 -> {
                        VdsAgent.lambdaOnClick(view1);
                        dialog2.dismiss();
                    });
                });
    }

    @Override
    public void showProgress() {
        startActivity(new Intent(this, FabuPostActivity.class));
        // finish() is called so that going back from FabuPostActivity does not return to this
        // screen.
        finish();
    }
}
