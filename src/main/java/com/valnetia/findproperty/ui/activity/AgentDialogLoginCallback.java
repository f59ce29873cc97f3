/*
 * Reacts to the outcome of a login requested from the agent dialog. On success it opens the
 * current page in the web view with "&takelook=on" appended, stamps the message record with the
 * signed-in user's id, and records the share through the presenter. On failure it tells the page's
 * script that the chat status is 400.
 */
package com.valnetia.findproperty.ui.activity;

import android.util.Log;
import android.webkit.WebView;

import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.utils.UserSession;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AgentDialogLoginCallback implements BasePresenter.LoginCallback2{
    final AgentDialogTask task;

    AgentDialogLoginCallback(AgentDialogTask task){
        this.task = task;
    }


    @Override
    public void onLoginSuccess() {
        WebView webView = task.activity.webView;
        String url = task.activity.currentUrl + "&takelook=on";
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        // The sender id is set before the record is logged and sent, so both carry the signed-in
        // user.
        task.activity.messageRecordBean.setRcSender(UserSession.getInstance().getRcUserId());
        Log.d("检查staffNo--发送消息2-999-2","发送房源卡片: staffNo:"+NBSGsonInstrumentation.toJson(new Gson(), task.activity.messageRecordBean));
        task.activity.mPresenter.recordShare(task.activity.messageRecordBean);
    }

    @Override
    public void onLoginFailed() {
        WebView webView = task.activity.webView;
        webView.loadUrl("javascript:updateChatStatus(400)");
        VdsAgent.loadUrl(webView, "javascript:updateChatStatus(400)");
    }

    @Override
    public void onLoginStart() {

    }
}
