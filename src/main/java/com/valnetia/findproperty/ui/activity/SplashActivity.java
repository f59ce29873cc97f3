/*
 * init sends control one of two ways, depending on the stored consent flag: straight into the
 * presenter's start and update check, or through the consent dialog, whose agree button runs that
 * same pair after starting two helpers. The presenter then answers through showAd, showUpdate or
 * showError, and every path ends in openNext. The single handler Runnable `next` is shared by the
 * advert timer, the skip button, the advert tap, the update prompt and onDestroy, each of which
 * removes it to keep it from firing later. openNext is guarded by isFinishing and the updating
 * flag. It seeds the local district and subway tables when they are empty, then chooses the next
 * screen and forwards a push launch.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.AppAdBo;
import com.valnetia.findproperty.api.bean.AppUpdateBo;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.AppUpdateContract;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.presenter2.AppUpdatePresenter;
import com.valnetia.findproperty.utils.AssetJsonLoader;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.TokenHelper;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.util.List;

/**
 * The launcher. Until the user accepts the privacy terms ({@code user_allow_tag}) nothing else
 * runs; refusing closes the app with the SDKs still off. Then the start advert of
 * {@link AppUpdatePresenter} shows for a moment (a newer app version first asks to update), and the first run goes to the questionnaire
 * ({@link SubscriptionActivity}), later runs to the main tabs. A push opened while the app was not
 * running arrives here with {@code notice_lunch_mode} and is passed on to its page.
 */
public class SplashActivity extends BaseActivity<AppUpdatePresenter> implements AppUpdateContract.View2 {
    /**
     * How long, in milliseconds, the advert stays on screen before openNext runs by itself.
     */
    static final long AD_MILLIS = 2000;

    /**
     * One Runnable instance is kept so that removeCallbacks can cancel exactly the callback that
     * postDelayed queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::openNext;
    private ImageView splash_ad;
    /**
     * True while a newer version's prompt is open; openNext does nothing until "later" clears it,
     * so the timer or an error cannot leave the prompt behind.
     */
    private boolean updating;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected AppUpdatePresenter createPresenter() {
        return new AppUpdatePresenter();
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        splash_ad = findViewById(R.id.splash_ad);
        findViewById(R.id.splash_skip).setOnClickListener(v -> skip());
        // Without the stored flag, nothing but the consent dialog runs; refusing finishes without
        // storing it, so the next launch asks again.
        if (UserPrefs.getBoolean("user_allow_tag")) {
            mPresenter.startUpdate();
            mPresenter.checkUpdate(this);
        } else {
            showConsent();
        }
    }

    private void showConsent() {
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.consent_message));
        link(text, getString(R.string.user_agreement), UserAgreementActivity.class);
        link(text, getString(R.string.privacy_policy), PrivacyPolicyActivity.class);
        TextView message = new TextView(this);
        int pad = CommonUtils.dip2px(this, 20);
        message.setPadding(pad, pad, pad, 0);
        message.setText(text);
        // Without LinkMovementMethod the ClickableSpans set by link() would not receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(this)
                .setTitle(R.string.consent_title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, this::onConsent)
                .setNegativeButton(R.string.consent_refuse, (dialog, which) -> finish())
                .show();
    }

    private void link(SpannableStringBuilder text, String words, final Class<?> page) {
        // Only the first occurrence becomes a link; if the words are not found in the message, it
        // stays plain text.
        int start = text.toString().indexOf(words);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SplashActivity.this, page));
            }
        }, start, start + words.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void onConsent(DialogInterface dialog, int which) {
        // The flag is stored first, so a later launch skips the dialog even if this start is
        // interrupted.
        UserPrefs.putBoolean("user_allow_tag", true);
        // BaseApplication starts these only with consent; on this first start it has not.
        TokenHelper.init(getApplication());
        LocationHelper.init(getApplication());
        mPresenter.startUpdate();
        mPresenter.checkUpdate(this);
    }

    @Override
    public void showAd(AppAdBo data) {
        if (data != null) {
            GlideHelper.loadImage(data.getImgUrl(), splash_ad);
            splash_ad.setOnClickListener(v -> {
                // The timer is cancelled so openNext does not run twice; the web page is started
                // after the next screen, so it opens above it.
                handler.removeCallbacks(next);
                openNext();
                CommonUtils.openWeb(this, data.getAdvertUrl(), null);
            });
            // If nothing else calls openNext first, it runs after AD_MILLIS; skip, an advert tap
            // or an update prompt removes this callback.
            handler.postDelayed(next, AD_MILLIS);
        } else {
            openNext();
        }
    }

    @Override
    public void showUpdate(AppUpdateBo data) {
        // Only a strictly newer version prompts: with the installed code 12, a server code of 12
        // does nothing and 13 shows the dialog.
        if (data == null || isFinishing() || data.getVersionCode() <= versionCode()) {
            return;
        }
        // the start waits for the answer; a forced update has no way past the prompt
        updating = true;
        // Cancels a pending advert timer, in case the advert answered before the update check.
        handler.removeCallbacks(next);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_title, data.getVersionName()))
                .setMessage(data.getUpdateContent())
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, null)
                .setNegativeButton(data.isIsForce() ? null : getString(R.string.update_later), (d, which) -> {
                    updating = false;
                    openNext();
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl()))));
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With an unknown package the installed code counts as 0, so any positive server code
            // is treated as newer.
            return 0;
        }
    }

    @Override
    public void showError(String err) {
        // A failed request never blocks the start; it moves on as if there were no advert.
        openNext();
    }

    private void skip() {
        handler.removeCallbacks(next);
        openNext();
    }

    private void openNext() {
        // Several paths can reach here; after the first call has finished the activity,
        // isFinishing stops any later one.
        if (isFinishing() || updating) {
            return;
        }
        // a fresh install: the city's districts and subway lines, which some screens only read
        if (DbUtil.countGScopes() <= 0) {
            DbUtil.saveGScopes(AssetJsonLoader.loadGScopes(this));
        }
        if (DbUtil.countRailLines() <= 0) {
            // One parsed list is written twice, as ways and as lines.
            List<RailLine> lines = AssetJsonLoader.loadRailLines(this);
            DbUtil.saveRailWays(lines);
            DbUtil.saveRailLines(lines);
        }
        Intent intent;
        // An identity of 0 goes to the questionnaire; any other value opens the main tabs.
        if (UserSession.getInstance().getIdentity() == 0) {
            intent = new Intent(this, SubscriptionActivity.class);
        } else {
            intent = new Intent(this, MainTabActivity.class);
        }
        startActivity(intent);
        // The push page is started after the main screen, so it opens above it; all launch extras
        // are copied onto it.
        if (getIntent().getBooleanExtra("notice_lunch_mode", false)) {
            Intent page = new Intent().setClassName(this, "subscribe".equals(getIntent().getStringExtra("page"))
                    ? "com.valnetia.findproperty.ui.activity.MySubscribeActivity"
                    : "com.valnetia.findproperty.ui.activity.NewsActivity");
            page.putExtras(getIntent());
            startActivity(page);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending advert timer so it cannot call openNext after the activity is gone.
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
