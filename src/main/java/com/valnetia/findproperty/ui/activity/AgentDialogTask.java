/*
 * When run, shows the agent dialog for the VR screen. Confirming it takes one of three paths: it
 * loads the current page with "&takelook=on" and records a share, it asks for the microphone
 * permission first, or it starts a login whose outcome AgentDialogLoginCallback handles. All state
 * comes from the VRActivity passed in, whose web view, current URL, message record and presenter
 * it reads.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AgentDialogTask implements Runnable {
    final VRActivity activity;

    AgentDialogTask(VRActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // A dialog cannot be shown on an activity that is already destroyed, so a late run does
        // nothing.
        if (activity.isDestroyed())
            return;
        CommonUtils.showDialogWithOptions(activity, R.layout.dialog_vr_alt, 270, -1, false,
                true, ( view, dialog) -> {
                    initAgentDialog(view, dialog);
                });
    }

    private void initAgentDialog(View view, Dialog dialog) {
        // The agent photo is looked up by the activity's staff number; if it fails to load, the
        // default portrait is shown.
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img);
        // load the agent's photo
        Glide.with(activity)
                .load("https://images.example/shanghai/staticfile/agent/agentphoto/" + activity.staffNo + ".jpg")
                .error(R.drawable.rc_default_portrait).into(imageView);
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });
        TextView title = (TextView) view.findViewById(R.id.msg);
        title.setText("您好，是否需要为您在线带看本房源？您可以向我咨询更多房源信息。");
        view.findViewById(R.id.commit).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (UserSession.getInstance().isLoggedIn()) {
                // Below API 23 permissions are granted at install, so only newer systems need the
                // runtime RECORD_AUDIO check. While the permission is missing the page is not
                // loaded, and request code 2 marks this request in the activity's permission
                // result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                } else {
                        WebView webView = activity.webView;
                        String url = activity.currentUrl + "&takelook=on";
                        webView.loadUrl(url);
                        VdsAgent.loadUrl(webView, url);
                        Log.d("检查staffNo--发送消息1-999-1","发送房源卡片: staffNo:"+NBSGsonInstrumentation.toJson(new Gson(), activity.messageRecordBean));
                        activity.mPresenter.recordShare(activity.messageRecordBean);

                }
            } else{
                // Without a session, the load and share wait for login, which
                // AgentDialogLoginCallback finishes on success.
                activity.mPresenter.requireLogin(activity, null, new AgentDialogLoginCallback(this) , 1020, true);
            }
            // Runs in every branch, so the dialog closes whether the page loaded, permission was
            // asked or login started.
            dialog.dismiss();
        });
    }
}
