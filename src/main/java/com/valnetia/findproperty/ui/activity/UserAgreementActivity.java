/*
 * Shows the user service agreement as a bundled HTML page in a web view. The activity supplies its
 * layout id and no presenter. The toolbar's back arrow closes the screen, and init shows a
 * centered title and loads the local asset into the bound web view.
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

public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.user_webview)
    WebView user_webview;

    @Override
    protected void initToolbar() {
        // Each click is reported to VdsAgent before the activity closes.
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        // The toolbar's own title is blanked because the centered title view shows the heading
        // instead.
        toolbar.setTitle("");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_agreement_us;
    }

    @Override
    protected Presenter createPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("星途用户服务协议");
        //让WebView本身不显示滚动条
        user_webview.setHorizontalScrollBarEnabled(false);
        user_webview.setVerticalScrollBarEnabled(false);
        user_webview.loadUrl("file:///android_asset/UserAgreement/UserAgreement.html");  //加载本地的HTML
        // The same asset URL is reported to VdsAgent after the web view starts loading it.
        VdsAgent.loadUrl(user_webview, "file:///android_asset/UserAgreement/UserAgreement.html");
    }
}
