/*
 * Chat-extension plugin that, when tapped in a conversation, opens CommentActivity with
 * "show_type" set to "chat_type". It supplies an icon and a fixed title. It starts the activity
 * without asking for a result, so onActivityResult has nothing to do.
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

public class ReportPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_cnm_selector);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // The fragment's host activity serves both as the intent context and as the starter.
        final Activity c = currentFragment.getActivity();
        Intent intent = new Intent(c, CommentActivity.class);
        intent.putExtra("show_type", "chat_type");
        c.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public String obtainTitle(Context context) {
        return "举报投诉";
    }
}
