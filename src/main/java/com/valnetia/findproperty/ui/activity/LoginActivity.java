/*
 * Two buttons drive the screen. Send code checks the number, asks the API for a code and, once it
 * is sent, runs a countdown on the button. Log in checks both fields, calls the login API and
 * hands the returned token to TokenHelper. All Rx work goes into one CompositeSubscription that
 * onDestroy unsubscribes. On success the login state is posted on both RxBus and EventBus, and the
 * caller's extras come back with RESULT_OK.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.entity.result.RcTokenResult;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.TokenHelper;

import java.util.concurrent.TimeUnit;

import io.rong.eventbus.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Log in by phone and verification code. The back end answers the user with its sign-in token,
 * which {@link TokenHelper#requestRcToken} turns into the session and the IM connection. The
 * caller's extras ({@code LOGIN_INTENT_KEY}, {@code open_type}) come back in the result, so the
 * caller re-opens what needed the login by its request code.
 */
public class LoginActivity extends BaseActivity<Presenter> {
    /**
     * Length of the resend lock in seconds: startCountdown runs one tick per second for this many
     * ticks.
     */
    static final int CODE_SECONDS = 60;

    /**
     * Holds the SMS event, code request, countdown and login subscriptions, so that onDestroy can
     * end them all with one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private EditText login_phone;
    private EditText login_code;
    private TextView login_send_code;
    /**
     * Also added to subscriptions, which is what ends it when the screen is destroyed.
     */
    private Subscription countdown;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("");
        center_title.setText(R.string.login_title);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        login_phone = findViewById(R.id.login_phone);
        login_code = findViewById(R.id.login_code);
        login_send_code = findViewById(R.id.login_send_code);
        login_send_code.setOnClickListener(v -> sendCode());
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
        // the code of a received SMS (SMSReceiver's event 104) fills the code field
        subscriptions.add(RxBus.getInstance().toObservable(EventMessage.class).filter(e -> e.type == EventMessage.MessageType104)
                .subscribe(e -> login_code.setText(e.data)));
    }

    /**
     * Read and trimmed on each call, so spaces typed around the number are ignored.
     */
    private String phone() {
        return login_phone.getText().toString().trim();
    }

    private void sendCode() {
        // The number must be exactly 11 digits with a leading 1; ten digits or a different first
        // digit fail. login() repeats the same check.
        if (!phone().matches("1\\d{10}")) {
            toast(getString(R.string.login_phone_invalid));
            return;
        }
        // Disabled before the request so repeated taps send only one code. It is enabled again on
        // a failed request, or when the countdown completes.
        login_send_code.setEnabled(false);
        subscriptions.add(ApiService.sendVerifyCode(phone()).subscribe(result -> {
            toast(getString(R.string.login_code_sent));
            startCountdown();
        }, e -> {
            login_send_code.setEnabled(true);
            toast(ApiErrors.getErrorMessage(e));
        }));
    }

    private void startCountdown() {
        // interval emits 0, 1, 2… on a background scheduler, hence observeOn the main thread for
        // the label. With take(60) the label reads 59 down to 0 (CODE_SECONDS - 1 - n), and
        // onCompleted then restores the button.
        countdown = Observable.interval(1, TimeUnit.SECONDS).take(CODE_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> login_send_code.setText(getString(R.string.login_resend, CODE_SECONDS - 1 - n)),
                        Throwable::printStackTrace, () -> {
                            login_send_code.setEnabled(true);
                            login_send_code.setText(R.string.login_send_code);
                        });
        subscriptions.add(countdown);
    }

    private void login() {
        String code = login_code.getText().toString().trim();
        if (!phone().matches("1\\d{10}")) {
            toast(getString(R.string.login_phone_invalid));
            return;
        }
        // Only emptiness is checked here; the server judges whether the code is right.
        if (TextUtils.isEmpty(code)) {
            toast(getString(R.string.login_code_empty));
            return;
        }
        // The loading dialog is dismissed on every outcome: network error, rejected answer, token
        // failure or success.
        showLoading();
        subscriptions.add(ApiService.loginUser(phone(), code).subscribe(this::onLoginAnswer, e -> {
            dismissLoading();
            toast(ApiErrors.getErrorMessage(e));
        }));
    }

    private void onLoginAnswer(BaseSingleResult<UserInfoBean> result) {
        // A non-zero RCode or a missing user counts as failure. The server's RMessage is shown
        // when it has one, else the generic text.
        if (result.RCode != 0 || result.Result == null) {
            dismissLoading();
            toast(TextUtils.isEmpty(result.RMessage) ? getString(R.string.login_failed) : result.RMessage);
            return;
        }
        // Login is complete only after TokenHelper has exchanged the user's Token. A failure there
        // keeps the user on this screen.
        TokenHelper.requestRcToken(subscriptions, this, result.Result.Token, new TokenHelper.TokenCallback() {
            @Override
            public void onFailed() {
                dismissLoading();
                toast(getString(R.string.login_failed));
            }

            @Override
            public void onSuccess(RcTokenResult tokenResult) {
                dismissLoading();
                // open_type is the caller's extra, 0 when absent, passed on so listeners can tell
                // what the login was for.
                RxBus.getInstance().post(new LoginStateEvent(true, getIntent().getIntExtra("open_type", 0)));
                // the home and Mine pages reload on the EventBus copy, as SettingActivity posts logout on both
                EventBus.getDefault().post(new LoginStateEvent(true, getIntent().getIntExtra("open_type", 0)));
                Intent back = new Intent();
                // getExtras is null when the caller sent no extras; copying them lets
                // onActivityResult read back what it asked for.
                if (getIntent().getExtras() != null) {
                    back.putExtras(getIntent().getExtras());
                }
                setResult(RESULT_OK, back);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super, so no pending answer or countdown tick touches views after
        // this point.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
