/*
 * Shows the privacy policy page in a web view under a visible centre title, with a toolbar back
 * button that closes the screen. init runs once the layout is inflated and user_webview is bound.
 * It shows and labels the title, hides the web view's scroll bars and loads the remote page. Each
 * visibility change, page load and click is also passed to VdsAgent next to the real call.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.user_webview)
    WebView user_webview;

    @Override
    protected Presenter createPresenter() {
        // No presenter is needed because the screen only displays a remote page.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_agreement_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        // Reports the visibility change to VdsAgent; the setVisibility call above does the actual
        // work.
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("用户隐私政策");
        user_webview.setHorizontalScrollBarEnabled(false);
        user_webview.setVerticalScrollBarEnabled(false);
        user_webview.loadUrl("https://cms.realestate.example/app/policy/privacyPolicy.html");
        // Hands VdsAgent the same address, so both strings must change together.
        VdsAgent.loadUrl(user_webview, "https://cms.realestate.example/app/policy/privacyPolicy.html");
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        // An empty toolbar title leaves the page label to center_title alone.
        toolbar.setTitle("");
    }
}
