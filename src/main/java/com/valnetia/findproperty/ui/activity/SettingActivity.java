/*
 * Each row is wired in init: four plain rows use open(), and logout goes through a confirmation
 * dialog that bindLogoutDialog fills. The three switches show the inverted UserSession "closed"
 * flags and write back to them. updateNoticeDependents keeps the sound and vibration switches
 * usable only while the notice switch is on. onResume sets the visibility of the three account
 * rows, so init must assign those fields before the screen first resumes.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnetia.findproperty.AppConstants;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import android.support.v7.widget.SwitchCompat;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;

/**
 * 设置: profile (logged in), privacy settings, the user agreement and privacy policy, message
 * notification switches (UserSession close_notice / close_vibrate / close_sound), account
 * cancellation and log out. Opened from the mine tab without a login check, so the rows that need
 * an account show only when logged in.
 */
public class SettingActivity extends BaseActivity {

    /**
     * These three rows are fields because onResume changes their visibility on every return to
     * this screen, not only once at start.
     */
    private View setting_user_info;
    private View setting_cancel_account;
    private View setting_logout;
    /**
     * The notice switch is also read by updateNoticeDependents to enable or disable the other two.
     */
    private SwitchCompat switch_notice;
    private SwitchCompat switch_sound;
    private SwitchCompat switch_vibrate;

    @Override
    protected int getContentViewId() {
        return R.layout.act_setting;
    }

    @Override
    protected Presenter createPresenter() {
        // The screen makes no requests: every value comes from or goes to UserSession.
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
        // The title is shown in the centered text view, and the toolbar's own title is cleared
        // below, so the text does not appear twice.
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("设置");

        // onResume reads these fields without a null check, so they must be assigned before it
        // runs.
        setting_user_info = findViewById(R.id.setting_user_info);
        setting_cancel_account = findViewById(R.id.setting_cancel_account);
        setting_logout = findViewById(R.id.setting_logout);
        switch_notice = (SwitchCompat) findViewById(R.id.switch_notice);
        switch_sound = (SwitchCompat) findViewById(R.id.switch_sound);
        switch_vibrate = (SwitchCompat) findViewById(R.id.switch_vibrate);

        setting_user_info.setOnClickListener(open(UserInfoSettingActivity.class));
        findViewById(R.id.setting_privacy).setOnClickListener(open(PrivacySettingActivity.class));
        findViewById(R.id.setting_agreement).setOnClickListener(open(UserAgreementActivity.class));
        findViewById(R.id.setting_policy).setOnClickListener(open(PrivacyPolicyActivity.class));
        setting_cancel_account.setOnClickListener(open(CancellationAccountActivity.class));
        // Logging out is not done on the tap itself; it first opens a confirmation dialog, and
        // only its submit button calls logout.
        setting_logout.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonUtils.showCenterDialog(SettingActivity.this, R.layout.dialog_alert, 300, -1, true,
                        (view, dialog) -> bindLogoutDialog(view, dialog));
            }
        });

        // The switches show "on" for what is not closed; sound and vibration only matter while
        // notices are on.
        switch_notice.setChecked(!UserSession.getInstance().isNoticeClosed());
        // The initial states are set before any listener is attached, so loading them does not
        // write the same values back to UserSession.
        switch_sound.setChecked(!UserSession.getInstance().isSoundClosed());
        switch_vibrate.setChecked(!UserSession.getInstance().isVibrateClosed());
        // Called once here so that, with notices already closed, sound and vibration start out
        // disabled.
        updateNoticeDependents();
        switch_notice.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            // Checked means "not closed": turning notices off stores setNoticeClosed(true) and
            // disables the other two switches, but their stored values stay as they were.
            UserSession.getInstance().setNoticeClosed(!checked);
            updateNoticeDependents();
        });
        switch_sound.setOnCheckedChangeListener((CompoundButton button, boolean checked) ->
                UserSession.getInstance().setSoundClosed(!checked));
        switch_vibrate.setOnCheckedChangeListener((CompoundButton button, boolean checked) ->
                UserSession.getInstance().setVibrateClosed(!checked));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account rows follow the login state, which may change while this screen is covered
        // (cancelled account, login from the profile row).
        int visibility = UserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE;
        // A logged-out user sees none of profile, cancel account or log out; the other rows stay
        // visible either way.
        setting_user_info.setVisibility(visibility);
        setting_cancel_account.setVisibility(visibility);
        setting_logout.setVisibility(visibility);
    }

    private void updateNoticeDependents() {
        // Reads the switch rather than UserSession, so it also works during the listener call,
        // after the new state is already shown.
        boolean noticeOn = switch_notice.isChecked();
        switch_sound.setEnabled(noticeOn);
        switch_vibrate.setEnabled(noticeOn);
    }

    /**
     * A new Intent is built on each tap, so one listener per target can be reused for any number
     * of taps.
     */
    private View.OnClickListener open(final Class<?> target) {
        return new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(SettingActivity.this, target));
            }
        };
    }

    private void bindLogoutDialog(View view, Dialog dialog) {
        ((TextView) view.findViewById(R.id.title)).setText("确定要退出登录吗？");
        ((TextView) view.findViewById(R.id.submit)).setText("退出");
        // Cancel only closes the dialog; nothing in the session changes.
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            // The dialog is dismissed first because logout finishes the activity that owns its
            // window.
            dialog.dismiss();
            logout();
        });
    }

    /**
     * Ends the session the way account cancellation does: session cleared, IM disconnected and its
     * notifications removed, the logout posted on both buses (the mine tab listens on both).
     */
    private void logout() {
        // The session is cleared before the events are posted, so listeners that react to them
        // already see the logged-out state.
        UserSession.getInstance().clear();
        RongIMClient.getInstance().disconnect();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case only the notification cleanup is
        // skipped.
        if (nm != null) {
            nm.cancel(999);
            nm.cancel(AppConstants.NOTIFICATION_ID);
        }
        RxBus.getInstance().post(new EventMessage(111, "0"));
        RxBus.getInstance().post(new LoginStateEvent(false, 2));
        EventBus.getDefault().post(new LoginStateEvent(false, 2));
        toast("已退出登录");
        // Finishing returns the user to the screen that opened settings, which has been told of
        // the logout by the events above.
        finish();
    }

    @Override
    protected String getTalkingDataPageName() {
        return "设置";
    }
}
