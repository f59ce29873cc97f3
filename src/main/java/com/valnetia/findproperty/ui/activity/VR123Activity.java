/*
 * Shows a web page in a WebView under its own toolbar, taking the title and address from the
 * launching intent's "title" and "url" extras. init sets the title, hides the share button,
 * installs a page client that keeps every navigation inside the WebView, and installs a chrome
 * client that grants web permission requests only to the scheme and host of the intent url. It
 * then applies the settings and loads that url. initToolbar calls showToolbar(false), pads the
 * custom toolbar below the status bar and wires the back and close buttons.
 */
package com.valnetia.findproperty.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 123VR全景VR
 */
@NBSInstrumented
public class VR123Activity extends BaseActivity {
    @BindView(R.id.tool_layout)
    LinearLayout toolLayout;
    @BindView(R.id.tool_back)
    ImageView toolBack;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.share_menu)
    ImageView shareMenu;
    @BindView(R.id.web_title)
    TextView webTitle;
    /**
     * Not bound by annotation but looked up with findViewById in init, so it stays null until init
     * has run.
     */
    WebView mWebView;

    @Override
    protected void init(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        Log.d("VR123Activity", "initEventAndData: title:" + title);
        webTitle.setText(title);
        shareMenu.setVisibility(View.INVISIBLE);
        String url = getIntent().getStringExtra("url");
        Log.d("VR123Activity", "initEventAndData: url:" + url);
        mWebView = (WebView) findViewById(R.id.wv_show);
        NBSWebViewClient nbsWebViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", "shouldOverrideUrlLoading: url" + url);
                // The new address is loaded in this same view and true is returned, so the
                // navigation is handled here and goes no further; VdsAgent.loadUrl then reports
                // the load.
                view.loadUrl(url);
                VdsAgent.loadUrl((View) view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    //页面加载完成后，若未开启自动加载图片则手动开启
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


        };
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(nbsWebViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient((WebView) mWebView, nbsWebViewClient);
        }
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                VdsAgent.onProgressChangedStart(view, progress);
                super.onProgressChanged(view, progress);
                VdsAgent.onProgressChangedEnd(view, progress);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();

            }

            @RequiresApi(api = 21)
            @Override
            public void onPermissionRequest(PermissionRequest request) {

                // url is the intent extra captured when init ran, so it stays the starting page
                // even after navigation elsewhere; a request whose origin matches its scheme and
                // host gets every resource it asked for, and any other request, or a null url or
                // origin, is denied.
                if (isSameOrigin(url, request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient((WebView) mWebView, webChromeClient);
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("GBK");//设置字符编码
        // LOAD_NO_CACHE fetches resources from the network instead of the cache, and a text zoom
        // of 100 renders text at its normal size.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片

        webSettings.setAllowFileAccess(true);//设置可以访问文件
        // File access stays on, but script in file-scheme pages may not read other files or other
        // origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        //调整图片至适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);// 缩放至屏幕的大小

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets media in the page start playing without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.loadUrl(url);
        VdsAgent.loadUrl((View) mWebView, url);
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
        // post runs the padding step later on the view's message queue instead of during setup.
        toolLayout.post(this::applyStatusBarPadding);
        toolBack.setOnClickListener(this::onBackClicked);
        close.setOnClickListener(this::onCloseClicked);
        shareMenu.setOnClickListener(VR123Activity::onShareClicked);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vr123;
    }

    /**
     * Only scheme and host are compared, each ignoring case. For example, a page with scheme https
     * and host Vr.Site matches an origin with https and vr.site, but not one with http. A page url
     * that parses without a scheme or host never matches.
     */
    private static boolean isSameOrigin(String pageUrl, Uri origin) {
        if (pageUrl == null || origin == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(origin.getScheme())
                && page.getHost().equalsIgnoreCase(origin.getHost());
    }

    /**
     * Top padding equal to the status bar height pushes the toolbar contents below the status bar;
     * the other three sides are set to zero.
     */
    private void applyStatusBarPadding() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        toolLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    private void onBackClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        // Back goes through onBackPressed, so the activity's normal back handling applies, while
        // the close button finishes the activity directly.
        onBackPressed();
    }

    private void onCloseClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    private static void onShareClicked(View view) {
        VdsAgent.lambdaOnClick(view);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
