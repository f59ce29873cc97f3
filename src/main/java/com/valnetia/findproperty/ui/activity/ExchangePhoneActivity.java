/*
 * Runs a two-step SMS check on a phone number, then either writes the number to the user profile
 * or submits an account cancellation. sendCode asks the server for a code and starts a resend
 * countdown on get_code. submit validates the inputs and branches on destroyAccount. The bind path
 * confirms the code through checkVerifyCode before bindPhone. The destroy path sends phone and
 * code together in applyDestroy. Every request joins one CompositeSubscription that onDestroy
 * releases, and both success paths end in finishWithStatus.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.DestroyRequestBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.misc.UserInfoEvent;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.rong.eventbus.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Verifies a phone number by SMS code. By default it binds the number to the account (bind or
 * change phone, from the mine tab's gift list). With call_type "destroy_account" (from
 * CancellationAccountActivity, with the "miandarao" choice) it checks the account's own number
 * and then files the cancellation. On success the result carries status "200".
 */
public class ExchangePhoneActivity extends BaseActivity {
    public static final String CALL_TYPE = "call_type";
    public static final String TYPE_DESTROY_ACCOUNT = "destroy_account";
    public static final String MIANDARAO = "miandarao";
    public static final String STATUS = "status";
    public static final String STATUS_OK = "200";

    /**
     * Length of the resend lock in seconds, and also the number of ticks the countdown takes, so
     * the label runs from 59 down to 0.
     */
    private static final int CODE_SECONDS = 60;

    private EditText phone_input;
    private EditText code_input;
    private TextView get_code;
    private TextView submit;

    /**
     * Set once in init from the call_type extra; any other value, or no extra at all, selects the
     * bind or change flow.
     */
    private boolean destroyAccount;
    /**
     * Holds the code, verify, bind, destroy and countdown subscriptions so onDestroy can stop all
     * of them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The running countdown is kept apart so that a second successful send can stop the first one
     * before starting again.
     */
    private Subscription countdown;

    @Override
    protected int getContentViewId() {
        return R.layout.act_exchange_phone;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        destroyAccount = TYPE_DESTROY_ACCOUNT.equals(getIntent().getStringExtra(CALL_TYPE));
        phone_input = (EditText) findViewById(R.id.phone_input);
        code_input = (EditText) findViewById(R.id.code_input);
        get_code = (TextView) findViewById(R.id.get_code);
        submit = (TextView) findViewById(R.id.submit);

        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        String phone = UserSession.getInstance().getUserPhone();
        if (destroyAccount) {
            // Only the account's own number can confirm its cancellation.
            center_title.setText("验证手机号");
            phone_input.setText(phone);
            // Disabled so the prefilled session number cannot be edited; submit still runs the
            // format check on it, so an account without a valid number stops at the format toast.
            phone_input.setEnabled(false);
            submit.setText("确认注销");
        } else {
            // The title depends on whether the session already has a phone: empty means bind,
            // otherwise change.
            center_title.setText(TextUtils.isEmpty(phone) ? "绑定手机号" : "更换手机号");
            submit.setText("确定");
        }

        get_code.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendCode();
            }
        });
        submit.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submit();
            }
        });
    }

    private String phone() {
        // Trimmed so that spaces around a pasted number do not fail the format check.
        return phone_input.getText().toString().trim();
    }

    private static boolean isPhone(String phone) {
        // String.matches needs the whole input to match: exactly 11 digits starting with 1, so a
        // 10-digit or a 12-digit entry is rejected.
        return phone != null && phone.matches("1\\d{10}");
    }

    private void sendCode() {
        String phone = phone();
        if (!isPhone(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        // Disabled before the request so repeated taps cannot send several codes; each failure
        // branch turns it back on, while success leaves it to the countdown.
        get_code.setEnabled(false);
        subscriptions.add(ApiService.sendVerifyCode(phone).subscribe(result -> {
            // Only a non-zero RCode counts as failure; the server message is shown when present,
            // otherwise a fallback text.
            if (result != null && result.RCode != 0) {
                get_code.setEnabled(true);
                toast(TextUtils.isEmpty(result.RMessage) ? "验证码发送失败" : result.RMessage);
                return;
            }
            toast("验证码已发送");
            startCountdown();
        }, e -> {
            get_code.setEnabled(true);
            toast(ApiErrors.getErrorMessage(e));
        }));
    }

    private void startCountdown() {
        if (countdown != null) {
            countdown.unsubscribe();
        }
        // interval emits 0, 1, 2… once a second off the main thread, and take stops after
        // CODE_SECONDS items; observeOn moves the label updates to the UI thread. For n = 0 the
        // label shows 59, for n = 59 it shows 0, and then onCompleted restores the text and
        // re-enables the button.
        countdown = Observable.interval(1, TimeUnit.SECONDS).take(CODE_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> get_code.setText((CODE_SECONDS - 1 - n) + "秒后重发"),
                        Throwable::printStackTrace, () -> {
                            get_code.setText("获取验证码");
                            get_code.setEnabled(true);
                        });
        // Also added to subscriptions so that leaving the screen stops the timer.
        subscriptions.add(countdown);
    }

    private void submit() {
        String phone = phone();
        String code = code_input.getText().toString().trim();
        if (!isPhone(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        // The dialog stays up across the chained verify and bind calls; each exit path of those
        // calls cancels it.
        showLoadingDialog();
        if (destroyAccount) {
            applyDestroy(phone, code);
        } else {
            subscriptions.add(ApiService.checkVerifyCode(phone, code).subscribe(state -> {
                // checkVerifyCode yields an Integer state; only 0 proceeds, while null or any
                // other value counts as a wrong code.
                if (state != null && state == 0) {
                    // The loading dialog is left open here for bindPhone to close.
                    bindPhone(phone);
                } else {
                    cancelLoadingDialog();
                    toast("验证码错误");
                }
            }, e -> {
                cancelLoadingDialog();
                toast(ApiErrors.getErrorMessage(e));
            }));
        }
    }

    /**
     * Files the cancellation; the server checks the code itself.
     */
    private void applyDestroy(String phone, String code) {
        DestroyRequestBean request = new DestroyRequestBean();
        request.setPhone(phone);
        request.setVerifyCode(code);
        // The city code and the miandarao extra (false when absent) come from the session and the
        // intent, not from the form.
        request.setCityCode(UserSession.getInstance().getCityCode());
        request.setAntiHarassment(getIntent().getBooleanExtra(MIANDARAO, false));
        request.setDescription("用户申请注销账号");
        subscriptions.add(ApiService.getService().applyAccountDestroy(request)
                .compose(RxSchedulers.<ApiResponse<String>>applySchedulers())
                .subscribe(response -> {
                    cancelLoadingDialog();
                    // A null response, or isSuccess() false, keeps the screen open and shows the
                    // server message or a fallback.
                    if (response != null && response.isSuccess()) {
                        finishWithStatus();
                    } else {
                        toast(response == null || TextUtils.isEmpty(response.getMessage())
                                ? "注销申请失败，请稍后再试" : response.getMessage());
                    }
                }, e -> {
                    cancelLoadingDialog();
                    toast(ApiErrors.getErrorMessage(e));
                }));
    }

    private void bindPhone(String phone) {
        Map<String, String> params = new HashMap<>();
        // The update is keyed by the session user id; only UserId and Phone are sent.
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("Phone", phone);
        subscriptions.add(ApiService.updateUserInfo(params).subscribe(result -> {
            cancelLoadingDialog();
            onPhoneBound(phone, result);
        }, e -> {
            cancelLoadingDialog();
            toast(ApiErrors.getErrorMessage(e));
        }));
    }

    private void onPhoneBound(String phone, BaseSingleResult<UserInfoBean> result) {
        // A missing Result counts as failure even when the call itself succeeded.
        if (result == null || result.Result == null) {
            toast(result == null || TextUtils.isEmpty(result.RMessage) ? "手机号绑定失败" : result.RMessage);
            return;
        }
        UserInfoBean info = result.Result;
        // Fills in the phone from the input when the returned profile lacks it, so the session
        // stores the new number.
        if (TextUtils.isEmpty(info.Phone)) {
            info.Phone = phone;
        }
        if (!TextUtils.isEmpty(info.UserId)) {
            // login() also refreshes the session's encrypted phone, which the gift list needs.
            UserSession.getInstance().login(info, UserSession.getInstance().getRcToken());
        } else if (UserSession.getInstance().getUserInfo() != null) {
            // Without a user id in the reply, only the phone of the stored profile changes; with
            // no stored profile, nothing in the session changes.
            UserInfoBean current = UserSession.getInstance().getUserInfo();
            current.Phone = phone;
            UserSession.getInstance().setUserInfo(current);
        }
        // Posted after the session update so that subscribers read the new number.
        EventBus.getDefault().post(new UserInfoEvent());
        toast("手机号绑定成功");
        finishWithStatus();
    }

    private void finishWithStatus() {
        Intent data = new Intent();
        // Both success paths return RESULT_OK with status STATUS_OK; leaving by back navigation
        // sets no result here.
        data.putExtra(STATUS, STATUS_OK);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending requests and the countdown so their callbacks no longer touch this
        // screen's views.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
