/*
 * Receives push broadcasts and dispatches them by action. Registration and custom-message actions
 * are ignored. A received notification only has its fields logged and its ID stored in
 * AppConstants.notificationId. An opened notification has its JSON extra parsed into PushBean and
 * turned into an activity launch: pushes whose pushSource is easyTouch are routed by actionType,
 * and all others by the PushType code held in name. Code 4 picks a screen by MatchUrl and attaches
 * search filters that are parsed from SearchPara and converted by putSearchParams.
 */
package com.valnetia.findproperty.ui.broadcastreceiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valnetia.findproperty.AppConstants;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.ui.activity.AdviserListActivity;
import com.valnetia.findproperty.ui.activity.EstateList;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.MySubscribeActivity;
import com.valnetia.findproperty.ui.activity.NewsActivity;
import com.valnetia.findproperty.ui.activity.SplashActivity;
import com.valnetia.findproperty.ui.activity.StoreSearchActivity;
import com.valnetia.findproperty.ui.activity.TaxActivity;
import com.valnetia.findproperty.ui.activity.ToolActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.activity.WikiARActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MyJPushReceiver extends BroadcastReceiver {
    /**
     * Fetched lazily on the first broadcast and kept on this receiver instance.
     */
    private NotificationManager notificationManager;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Actions are compared as literal strings; any action not listed here falls through with
        // no effect.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // registration is not handled here
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // custom messages are not handled here
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            onNotificationReceived(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            onNotificationOpened(context, bundle);
        }
    }

    private void onNotificationReceived(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Logger.i("title:" + bundle.getString("cn.jpush.android.TITLE"));
        Logger.i("message:" + bundle.getString("cn.jpush.android.MESSAGE"));

        Logger.i("extras:" + extras);
        Logger.i("type:" + bundle.getString("cn.jpush.android.CONTENT_TYPE"));
        // The stored value is the default, so a notification without an ID leaves the shared
        // AppConstants.notificationId unchanged.
        AppConstants.notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID", AppConstants.notificationId);
    }

    private void onNotificationOpened(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Gson gson = new Gson();
        // Gson maps the extras JSON through PushBean's @SerializedName keys; null or empty extras
        // yield a null bean, which ends handling at the next line.
        PushBean pushBean = (PushBean) NBSGsonInstrumentation.fromJson(gson, extras, PushBean.class);
        if (pushBean == null) return;
        Logger.i(extras);
        Logger.i("bean:" + pushBean.toString());
        // easyTouch is matched case-insensitively, and its pushes use actionType and actionMsg.
        // For example, actionType "url" opens WebActivity at actionMsg, while "intent" or an
        // unlisted value starts nothing.
        if ("easyTouch".equalsIgnoreCase(pushBean.pushSource)) {
            switch (pushBean.actionType) {
                case "app":
                    Intent main = new Intent(context, MainTabActivity.class);
                    // A receiver has no activity task of its own, so every launch in this class
                    // sets FLAG_ACTIVITY_NEW_TASK.
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                    break;
                case "url":
                    Intent web = new Intent(context, WebActivity.class);
                    web.putExtra("target_url", pushBean.actionMsg);
                    web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(web);
                    break;
                case "intent":
                    break;
            }
        } else {
            // Without a PushType code nothing is opened.
            if (pushBean.name == null) return;
            if (pushBean.name.equals("0") && pushBean.PostType != null) {//资讯
                Intent intent = null;
                // If the app is not running, the launch goes through SplashActivity with
                // notice_lunch_mode and a page extra naming the target, instead of opening
                // NewsActivity directly.
                if (CommonUtils.isAppRunning(context)) {
                    intent = new Intent(context, NewsActivity.class);
                } else {
                    intent = new Intent(context, SplashActivity.class);
                    intent.putExtra("notice_lunch_mode", true);
                    intent.putExtra("page", "news");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // PostType "0" gives newType 0 and "1" gives 1; any other value opens the screen
                // with no newType extra.
                if (pushBean.PostType.equals("0")) {
                    intent.putExtra("newType", 0);
                } else if (pushBean.PostType.equals("1")) {
                    intent.putExtra("newType", 1);
                }
                context.startActivity(intent);
            } else if (pushBean.name.equals("1") && pushBean.PostType != null) {//订阅房源
                Intent intent = null;
                if (CommonUtils.isAppRunning(context)) {
                    intent = new Intent(context, MySubscribeActivity.class);
                } else {
                    intent = new Intent(context, SplashActivity.class);
                    intent.putExtra("notice_lunch_mode", true);
                    intent.putExtra("page", "subscribe");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The subscription category maps xinfang to 1, ershoufang to 0 and zufang to 2; an
                // unknown PostType adds no subscribeType extra.
                if (pushBean.PostType.equals("xinfang")) {
                    intent.putExtra("subscribeType", 1);
                } else if (pushBean.PostType.equals("ershoufang")) {
                    intent.putExtra("subscribeType", 0);
                } else if (pushBean.PostType.equals("zufang")) {
                    intent.putExtra("subscribeType", 2);
                }
                context.startActivity(intent);
            } else if (pushBean.name.equals("2") && pushBean.PostType != null) {//指定页面
                // For code 2, PostType carries a page address, and a value that fails the URL
                // check opens nothing.
                if (CommonUtils.isValidUrl(pushBean.PostType)) {
                    if (pushBean.PostType.indexOf("http://") < 0 && pushBean.PostType.indexOf("https://") < 0) {
                        pushBean.PostType = "http://" + pushBean.PostType;
                    }
                    // tryOpenUrl is tried first, and the address goes to WebActivity under
                    // target_url only when it returns false.
                    boolean opened = CommonUtils.tryOpenUrl(context, pushBean.PostType, true);
                    if (!opened) {
                        Intent intent1 = new Intent(context, WebActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("target_url", pushBean.PostType);
                        intent1.putExtras(bundle1);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                }
            } else if (pushBean.name.equals("3")) {
                Intent intent = null;
                if (CommonUtils.isAppRunning(context)) {
                    intent = new Intent(context, NewsActivity.class);
                } else {
                    intent = new Intent(context, SplashActivity.class);
                    intent.putExtra("notice_lunch_mode", true);
                    intent.putExtra("page", "news");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("newType", 2);
                context.startActivity(intent);
            } else if (pushBean.name.equals("4")) {
                // SearchPara holds entries separated by '|', each with six ';'-separated fields:
                // id, name, para, text, key and value. For example, "3;Area;a;North;GScopeId;12"
                // becomes one SearchItem with key GScopeId and value 12. An entry with five fields
                // is skipped, and so is one ending in ';', because split drops the trailing empty
                // field. Empty entries, such as the middle of "a||b", are skipped too.
                List<SearchItem> searchItems = new ArrayList<>();
                if (!TextUtils.isEmpty(pushBean.SearchPara)) {
                    String[] split = pushBean.SearchPara.split("\\|");
                    if (split.length > 0) {
                        for (String s : split) {
                            if (!TextUtils.isEmpty(s)) {
                                String[] spl = s.split(";");
                                if (spl.length == 6) {
                                    SearchItem searchItem = new SearchItem();
                                    searchItem.setId(spl[0]);
                                    searchItem.setName(spl[1]);
                                    searchItem.setPara(spl[2]);
                                    searchItem.setText(spl[3]);
                                    searchItem.setKey(spl[4]);
                                    searchItem.setValue(spl[5]);
                                    searchItems.add(searchItem);
                                }
                            }
                        }
                    }
                }
                Map<String, String> params = new HashMap<>();
                // matchUrl picks the destination; a value matching no case starts nothing.
                switch (pushBean.matchUrl) {
                    case "index":
                        Intent index = new Intent(context, MainTabActivity.class);
                        index.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // SELECTED_TAB_KEY picks the MainTabActivity tab: 0 here, 1 for youhui,
                        // huodong, zhuanti and weituo, 2 for dituzhaofang and 3 for zixun.
                        index.putExtra("SELECTED_TAB_KEY", 0);
                        context.startActivity(index);
                        break;
                    case "ershoufang":
                        Intent esf = new Intent(context, HouseList.class);
                        // HOUSE_TYPE_KEY is 0 for ershoufang, 1 for zufang and 2 for xinfang, and
                        // each house list also receives the parsed search filters.
                        esf.putExtra("HOUSE_TYPE_KEY", 0);
                        esf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        putSearchParams(esf, searchItems);
                        context.startActivity(esf);
                        break;
                    case "zufang":
                        Intent zf = new Intent(context, HouseList.class);
                        zf.putExtra("HOUSE_TYPE_KEY", 1);
                        zf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        putSearchParams(zf, searchItems);
                        context.startActivity(zf);
                        break;
                    case "xinfang":
                        Intent xf = new Intent(context, HouseList.class);
                        xf.putExtra("HOUSE_TYPE_KEY", 2);
                        xf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        putSearchParams(xf, searchItems);
                        context.startActivity(xf);
                        break;
                    case "xiaoqu":
                        Intent xq = new Intent(context, EstateList.class);
                        xq.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        putSearchParams(xq, searchItems);
                        context.startActivity(xq);
                        break;
                    case "mendian":
                        Intent md = new Intent(context, StoreSearchActivity.class);
                        md.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(md);
                        break;
                    case "guwen":
                        Intent gw = new Intent(context, AdviserListActivity.class);
                        gw.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the first item whose key is GScopeId supplies the adviser list's
                        // GScopeId extra.
                        if (searchItems.size() > 0) {
                            for (SearchItem searchItem : searchItems) {
                                if ("GScopeId".equals(searchItem.getKey())) {
                                    gw.putExtra("GScopeId", searchItem.getValue());
                                    break;
                                }
                            }
                        }
                        context.startActivity(gw);
                        break;
                    case "youhui":
                        Intent yh = new Intent(context, MainTabActivity.class);
                        yh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // youhui, huodong and zhuanti share tab_bar "1" and differ only in
                        // menu_index ("1", "2", "3"); params is a HashMap, so it can be passed as
                        // a Serializable extra.
                        params.put("tab_bar", "1");
                        params.put("menu_index", "1");//优惠
                        yh.putExtra("tab_params", (Serializable) params);
                        yh.putExtra("SELECTED_TAB_KEY", 1);
                        context.startActivity(yh);
                        break;
                    case "huodong":
                        Intent hd = new Intent(context, MainTabActivity.class);
                        hd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        params.put("tab_bar", "1");
                        params.put("menu_index", "2");//活动
                        hd.putExtra("tab_params", (Serializable) params);
                        hd.putExtra("SELECTED_TAB_KEY", 1);
                        context.startActivity(hd);
                        break;
                    case "zhuanti":
                        Intent zt = new Intent(context, MainTabActivity.class);
                        zt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        params.put("tab_bar", "1");
                        params.put("menu_index", "3");//专题
                        zt.putExtra("tab_params", (Serializable) params);
                        zt.putExtra("SELECTED_TAB_KEY", 1);
                        context.startActivity(zt);
                        break;
                    case "weituo":
                        Intent wt = new Intent(context, MainTabActivity.class);
                        wt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // weituo sets only tab_bar "0" and adds no menu_index.
                        params.put("tab_bar", "0");
                        wt.putExtra("tab_params", (Serializable) params);
                        wt.putExtra("SELECTED_TAB_KEY", 1);
                        context.startActivity(wt);
                        break;
                    case "zixun":
                        Intent zx = new Intent(context, MainTabActivity.class);
                        zx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        zx.putExtra("SELECTED_TAB_KEY", 3);
                        context.startActivity(zx);
                        break;
                    case "daikuan":
                        Intent dk = new Intent(context, ToolActivity.class);
                        dk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dk);
                        break;
                    case "shuifei":
                        Intent tax = new Intent(context, TaxActivity.class);
                        tax.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(tax);
                        break;
                    case "dituzhaofang":
                        Intent ditu = new Intent(context, MainTabActivity.class);
                        ditu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ditu.putExtra("SELECTED_TAB_KEY", 2);
                        context.startActivity(ditu);
                        break;
                    case "arzhaofang":
                        Intent ar = new Intent(context, WikiARActivity.class);
                        ar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ar.putExtra("open_ar", true);
                        context.startActivity(ar);
                        break;

                }
            }
        }
    }

    /**
     * Turns each SearchItem into a SearchParam and stores it under SEARCH_PARAM_KEY in a map keyed
     * by the item's key. The item's name fills both title and name, and its id is read with
     * Integer.parseInt, so ids are expected to be integers. Items sharing a key overwrite one
     * another, so the last one wins. An empty list still attaches an empty map.
     */
    private void putSearchParams(Intent intent, List<SearchItem> searchItems) {
        HashMap<String, SearchParam> map = new HashMap<>();

        for (SearchItem searchItem : searchItems) {
            SearchParam searchParam = new SearchParam();
            searchParam.setId(Integer.parseInt(searchItem.getId()));
            searchParam.setText(searchItem.getText());
            searchParam.setValue(searchItem.getValue());
            searchParam.setTitle(searchItem.getName());
            searchParam.setPara(searchItem.getPara());
            searchParam.setName(searchItem.getName());
            searchParam.setKey(searchItem.getKey());
            map.put(searchParam.getKey(), searchParam);
        }
        intent.putExtra("SEARCH_PARAM_KEY", map);
    }

    public static class PushBean {
        public String ID;
        @SerializedName("PushType")
        public String name;
        public String PostType;
        public String SearchPara;
        @SerializedName("MatchUrl")
        public String matchUrl;
        @SerializedName("$push_channel")
        public String pushChannel;
        @SerializedName("La")
        public String activityId;

        @SerializedName("$actionType")
        public String actionType;
        @SerializedName("$actionMsg")
        public String actionMsg;

        @SerializedName("$pushSource")
        public String pushSource;

        /**
         * Printed to the log when a notification is opened.
         */
        @Override
        public String toString() {
            return "PushBean{" +
                    "ID='" + ID + '\'' +
                    ", name='" + name + '\'' +
                    ", PostType='" + PostType + '\'' +
                    ", SearchPara='" + SearchPara + '\'' +
                    ", MatchUrl='" + matchUrl + '\'' +
                    ", pushChannel='" + pushChannel + '\'' +
                    ", activityId='" + activityId + '\'' +
                    ", actionType='" + actionType + '\'' +
                    ", actionMsg='" + actionMsg + '\'' +
                    ", pushSource='" + pushSource + '\'' +
                    '}';
        }
    }

    /**
     * One parsed SearchPara entry, whose fields come from its ';'-separated parts in a fixed
     * order.
     */
    public static class SearchItem {
        private String id;

        private String key;

        private String name;

        private String para;

        private String paramKey;

        private String text;

        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPara() {
            return para;
        }

        public void setPara(String para) {
            this.para = para;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getParamKey() {
            return paramKey;
        }

        public void setParamKey(String paramKey) {
            this.paramKey = paramKey;
        }
    }
}
