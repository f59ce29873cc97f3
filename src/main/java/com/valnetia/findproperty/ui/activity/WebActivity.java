/*
 * Shows one web page in a WebView and reads its options from the launching intent. init first
 * turns the extras into the share, back-navigation and loading-dialog flags, then installs the
 * WebView clients that read them, and then loads the target URL. The bar text comes from the title
 * extra, or else from each page title the chrome client reports. The menu item and the floating
 * button both share through sharePage, which sends the shown title and the current page URL as
 * plain text.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;

/**
 * The in-app web page. Extras: {@code target_url} (the page), {@code title} (else the page's own
 * title), {@code TITLE_HIDDEN_KEY} (no title bar), {@code WEB_SHARE_KEY} / {@code WEB_FLOAT_SHARE} /
 * {@code kaidanbao_share} (offer to share the page), {@code CLOSE_REDIRECT} (back closes the screen
 * instead of going back in the page's history), {@code NO_LOADING_DIALOG} (no loading dialog
 * while the page loads). {@code WEB_TYPE_KEY}, {@code is_active_url} and the site flag
 * {@code is_centanet} ask for nothing different in how the page shows.
 */
public class WebActivity extends BaseActivity<Presenter> {
    public static final String TARGET_URL = "target_url";

    private WebView web_view;
    private View web_float_share;
    private boolean share;
    private boolean closeRedirect;
    private boolean noLoading;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("");
        showToolbar(!getIntent().getBooleanExtra("TITLE_HIDDEN_KEY", false));
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            center_title.setText(title);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Either of the two extras turns on the share item that onCreateOptionsMenu adds.
        share = intent.getBooleanExtra("WEB_SHARE_KEY", false) || intent.getBooleanExtra("kaidanbao_share", false);
        closeRedirect = intent.getBooleanExtra("CLOSE_REDIRECT", false);
        noLoading = intent.getBooleanExtra("NO_LOADING_DIALOG", false);
        web_view = findViewById(R.id.web_view);
        web_float_share = findViewById(R.id.web_float_share);
        // The floating button does not depend on share: it shows only for WEB_FLOAT_SHARE, but it
        // shares through the same sharePage.
        boolean floatShare = intent.getBooleanExtra("WEB_FLOAT_SHARE", false);
        web_float_share.setVisibility(floatShare ? View.VISIBLE : View.GONE);
        web_float_share.setOnClickListener(v -> sharePage());
        WebSettings settings = web_view.getSettings();
        // Scripts and DOM storage are on for every page loaded in this view, including pages
        // reached by links.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // noLoading is checked at each page start, so with NO_LOADING_DIALOG set no load
                // shows the dialog; onPageFinished cancels whatever the flag is.
                if (!noLoading) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                cancelLoadingDialog();
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the bar text only when no title extra was given.
                // For example, with the extra "Help" the bar keeps "Help" whatever title the page
                // reports.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && center_title != null) {
                    center_title.setText(title);
                }
            }
        });
        String url = intent.getStringExtra(TARGET_URL);
        // With no URL the view stays blank and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code, with the R.id.web_share id that onOptionsItemSelected
        // matches.
        if (share) {
            menu.add(0, R.id.web_share, 0, R.string.web_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.web_share) {
            sharePage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sharePage() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is whatever the bar shows, either the title extra or the last reported page
        // title. The text is the URL now in the view, which can differ from target_url after the
        // user follows links.
        send.putExtra(Intent.EXTRA_SUBJECT, center_title.getText().toString());
        send.putExtra(Intent.EXTRA_TEXT, web_view.getUrl());
        startActivity(Intent.createChooser(send, getString(R.string.web_share)));
    }

    @Override
    public void onBackPressed() {
        // With CLOSE_REDIRECT set, back always leaves the screen. Otherwise back walks through the
        // page history first and leaves only when none is left. The null check covers a back press
        // before init has assigned the view.
        if (!closeRedirect && web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown, so it is released together with the
        // screen.
        if (web_view != null) {
            web_view.destroy();
        }
        super.onDestroy();
    }
}
