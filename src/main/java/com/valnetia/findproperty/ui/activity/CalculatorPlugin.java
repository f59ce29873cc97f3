/*
 * Adds a chat-input plugin to the Rong IM extension bar. Tapping it opens WebActivity on a fixed
 * calculator page. The plugin also supplies its icon and a fixed title, and it needs no result
 * back.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class CalculatorPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_newscore_selector);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // The host activity of the conversation fragment is used both to build the intent and to
        // start it, and the page address goes in the "target_url" extra.
        Activity a = currentFragment.getActivity();
        Intent intent = new Intent(a, WebActivity.class);
        intent.putExtra("target_url", "https://m.property.example/loupan/calculator.html?ewm=1");
        a.startActivity(intent);
    }

    /**
     * The page is started with startActivity rather than for a result, so nothing comes back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String obtainTitle(Context context) {
        return "新房积分";
    }
}
