/*
 * Binds each favourite-agent row in a list: name, store, a photo built from the item's object id,
 * and two buttons. The chat button logs two analytics events and then opens a chat with that
 * agent. The phone button logs an event and asks ApiService for a phone number for the agent. The
 * request goes into the caller's CompositeSubscription. On success it dials, or first asks for the
 * CALL_PHONE permission; on error it shows a toast. The context passed in must be an Activity.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.NewCollectionBean;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 用户中心经纪人适配器
 */

public class CollectionAgentAdapter extends DataAdapter {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    private List<NewCollectionBean> collectionList;
    private int layoutResId;
    private Activity mContext;

    private CompositeSubscription mCompositeSubscription;

    @Override
    public void convert(ItemHolder holder, Object data) {
        // The cast means every list element must be a NewCollectionBean, or binding throws
        // ClassCastException.
        bindCollection(holder, (NewCollectionBean)data);
    }

    public CollectionAgentAdapter(Context context, List<NewCollectionBean> collectionList
            , int layoutResId, CompositeSubscription mCompositeSubscription) {
        super(context, collectionList, layoutResId);
        this.collectionList = collectionList;
        this.layoutResId = layoutResId;
        // Any context that is not an Activity fails here with ClassCastException; the Activity is
        // needed later for requestPermissions, chat and calls.
        mContext = (Activity)context;
        requestBuilder = GlideHelper.createRequestBuilder(mContext);
        // The caller owns this subscription, so unsubscribing it, for example when the screen
        // closes, also drops any phone lookup still pending.
        this.mCompositeSubscription = mCompositeSubscription;
    }


    public void bindCollection(ItemHolder holder, NewCollectionBean collection){

        TextView adviserName = (TextView) holder.getView(R.id.adviser_name);
        TextView adviserContent = (TextView) holder.getView(R.id.adviser_content);
        ImageView adviserImg = (ImageView) holder.getView(R.id.adviser_img);
        ImageView adviserConnect = (ImageView) holder.getView(R.id.adviser_connect);
        ImageView adviserPhone = (ImageView) holder.getView(R.id.adviser_phone);


        adviserName.setText(collection.getStaffName());
        adviserContent.setText(collection.getStoreName());

        // The same object id keys the photo, the chat and the phone lookup, so one bad id affects
        // all three.
        final String photoUrl = "https://img.house.example/shanghai/staticfile/agent/agentphoto/" + collection.getObjectId() + ".jpg";

        // The placeholder and the error image are the same drawable, so a missing photo looks the
        // same as one still loading.
        GlideHelper.
                getRequestManager(mContext).load(photoUrl).placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait).fitCenter().into(adviserImg);

        // Listeners are replaced on every bind, so a recycled row always acts on the item it
        // currently shows and not on the one it showed before.
        adviserConnect.setOnClickListener(v -> onChatClick(collection, v));

        adviserPhone.setOnClickListener(v -> requestCall(collection, v));
    }

    private void onChatClick(NewCollectionBean collection, View v) {
        VdsAgent.lambdaOnClick(v);
            // Double-brace HashMap subclasses; the user id is read from UserSession when the click
            // happens, not when the row was bound.
            Analytics.onEvent("zhiliaoshu", new HashMap<String, String>() {{
                put("shu_page", "用户中心");
                put("shu_source", "Android");
                put("shu_userid", UserSession.getInstance().getUserId());
            }});
            Analytics.onEvent("chatrequest", new HashMap<String, String>() {{
                put("act_type", "单人直聊");
                put("act_source", "Android");
                put("act_column", "顾问");
                put("act_userid", UserSession.getInstance().getUserId());
            }});
            // Only the object id and staff name vary; the remaining arguments are the fixed "0"
            // and empty strings.
            CommonUtils.startChat(mContext,
                    collection.getObjectId(),
                    collection.getStaffName(),
                    "0", "", "", "", "", "");
    }

    private void requestCall(NewCollectionBean collection, View view) {
        VdsAgent.lambdaOnClick(view);

        Analytics.onEvent("callshu", new HashMap<String, String>() {{
            put("shu_page", "用户中心");
            put("shu_source", "Android");
        }});

        // Lookup parameters: the agent's object id and a Type of "staff".
        Map<String, String> map = new HashMap<>();
        map.put("objectid", collection.getObjectId());
        map.put("Type", "staff");
        // The success path goes to dialPhone with the same row's bean, so the staff name shown by
        // the call matches the tapped row.
        mCompositeSubscription.add(ApiService.get400Phone(map)
                .subscribe(phone -> dialPhone(collection, phone),
                        throwable -> showPhoneError(throwable)));
    }

    private void dialPhone(NewCollectionBean collection, String phone) {
        // Runtime permission checks only apply from API 23; below that the branch is skipped and
        // the call goes straight through.
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is delivered to the Activity's permission callback. This path
            // returns without keeping the fetched number, so after granting the user must tap
            // again to call.
            mContext.requestPermissions(new String[] {
                    Manifest.permission.CALL_PHONE
            }, 100);
            return;
        }else {
            CommonUtils.callPhone(mContext, phone, collection.getStaffName());
        }
    }

    /**
     * The throwable is not inspected; every failure shows the same fixed message.
     */
    private void showPhoneError(Throwable throwable) {
        Toast toast = Toast.makeText(mContext,
                "获取400电话失败，请稍后尝试"
                , Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }
}
