// Stand-in for GrowingIO analytics (auto-tracking hooks the build plugin weaves in): no-ops; the real
// action always sits next to each call in the app's code.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Every hook here has an empty body, so nothing is recorded or sent; in the GrowingIO SDK these
 * hooks collect the click, page and view events for its analytics.
 */
public class VdsAgent {

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onClick(Object owner, View view) {
    }

    public static void lambdaOnItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onItemClick(Object owner, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void lambdaOnCheckedChangedCompoundButton(CompoundButton button, boolean checked) {
    }

    public static void onCheckedChanged(Object owner, CompoundButton button, boolean checked) {
    }

    public static void handleClickResult(Boolean handled) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }

    public static void onProgressChangedStart(WebView webView, int progress) {
    }

    public static void onProgressChangedEnd(WebView webView, int progress) {
    }

    public static void onOptionsItemSelected(Object owner, MenuItem item) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onRatingChanged(Object owner, RatingBar ratingBar, float rating, boolean fromUser) {
    }

    public static void onNewIntent(Object owner, Intent intent) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                String tag, FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                    FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                    String tag, FragmentTransaction result) {
    }
}
