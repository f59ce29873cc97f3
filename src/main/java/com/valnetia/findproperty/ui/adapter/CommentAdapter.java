/*
 * Binds agent comment rows for a new-house listing, each with avatar, name, comment text and call
 * and chat buttons. bindItem fills a row and records its holder. The call button dials after a
 * phone permission check. The chat button opens a chat about the listing in newHouseDetail, or
 * asks a SimpleListActivity host to log in first. getTotalHeight sums the recorded holders'
 * measured heights, and addComments appends rows to the list given at construction.
 */
package com.valnetia.findproperty.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.entity.bean.CommentListBean;
import com.valnetia.findproperty.ui.activity.SimpleListActivity;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends CommonAdapter {
    private Staff staff;
    private List<CommentListBean> list;
    private Activity activity;
    private NewHouseDetail newHouseDetail;
    /**
     * Created once from the activity and reused for every avatar load in bindItem.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    public CommentAdapter(int layoutId, List<CommentListBean> list, Activity activity, NewHouseDetail newHouseDetail) {
        super(activity, layoutId, list);
        this.requestBuilder = GlideHelper.with(activity);
        this.activity = activity;
        this.newHouseDetail = newHouseDetail;
        this.list = list;
    }

    /**
     * Null or empty input is ignored with no redraw; otherwise the rows go onto the constructor's
     * list and the whole list is redrawn.
     */
    public void addComments(List<CommentListBean> list) {
        if(list != null && list.size() > 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(ViewHolder holder, Object o) {
        bindItem(holder, (CommentListBean) o);
    }


    @Override
    protected void convert(ViewHolder holder, Object o, final int position) {
        final CommentListBean bean = (CommentListBean) o;
        onBindItemPosition(holder, bean, position);
    }

    /**
     * Hook for subclasses that need the row position; it is empty here, so the position-taking
     * convert binds no views unless overridden.
     */
    protected void onBindItemPosition(ViewHolder holder, CommentListBean bean, final int position) {
    }

    /**
     * Every bound holder is kept once. A reused holder is not added again, so getTotalHeight
     * counts it only once.
     */
    private List<ViewHolder> holders = new ArrayList<>();
    public void bindItem(ViewHolder holder, CommentListBean bean) {
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        CircleImageView headImageView = holder.getView(R.id.desc_select_head);
        // The avatar URL is the staff number plus ".jpg" under a fixed photo path, so staff number
        // 1234 gives .../agentphoto/1234.jpg. The default portrait covers both loading and
        // failure.
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "https://img.property-app.example/shanghai/staticfile/agent/agentphoto/" + bean.getStaffNo() + ".jpg")
                .placeholder(R.drawable.rc_default_portrait).error(R.drawable.rc_default_portrait).into(headImageView));


        TextView itemDesc = holder.getView(R.id.desc_item_title);
        TextView itemName = holder.getView(R.id.desc_item_name);
        // An empty name or content leaves the TextView's existing text, which on a reused holder
        // is whatever the previous row set.
        if (!TextUtils.isEmpty(bean.getCnName())) {
            itemName.setText(bean.getCnName());
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            itemDesc.setText(bean.getContent());
        }
        TextView itemCall = holder.getView(R.id.desc_item_call);
        itemCall.setOnClickListener(view -> callAgent(bean, view));

        TextView itemChat = holder.getView(R.id.desc_item_talk);
        itemChat.setOnClickListener(view -> startChat(bean,view));
    }

    private void callAgent(CommentListBean bean, View view) {
        VdsAgent.lambdaOnClick(view);
        // With no mobile number the tap does nothing. From API 23 CALL_PHONE is granted at run
        // time: without it, this tap only requests it with code 100 and does not dial. Older
        // versions dial directly.
        if (!TextUtils.isEmpty(bean.getMobile())) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                    activity.requestPermissions(permissions, 100);
                } else {
                    CommonUtils.dial(activity, bean.getMobile(), bean.getCnName());
                }

            } else {
                CommonUtils.dial(activity, bean.getMobile(), bean.getCnName());
            }
        }
    }

    private void startChat(CommentListBean bean, View view) {
        VdsAgent.lambdaOnClick(view);
        if (UserSession.getInstance().isLoggedIn()) {
            String defaultUrl = "http://img.property-app.example/shanghai/staticfile/web/post/defaultForAndroid.png";
            String iconUrl = newHouseDetail.getIconUrl();
            // The last four characters of the icon path are dropped and a 120x120 suffix is added,
            // so "p/55.jpg" becomes .../xinfang/p/55_120x120_f.png. A path shorter than four
            // characters makes substring throw.
            String thumbPic = TextUtils.isEmpty(iconUrl) ? defaultUrl : "http://img.property-app.example/ctpostimage/xinfang/" +
                    iconUrl.substring(0, iconUrl.length() - 4) + "_120x120_f.png";
            // Two analytics events, each carrying the current user id, are sent before the chat
            // opens.
            Analytics.track("zhiliaoshu", new HashMap<String, String>() {{
                put("zhiliaoshu_source", "Android");
                put("zhiliaoshu_page", "顾问页");
                put("zhiliaoshu_userid", UserSession.getInstance().getUserId());

            }});
            Analytics.track("chatrequest", new HashMap<String, String>() {{
                put("act_type", "单人直聊");
                put("act_source", "Android");
                put("act_column", "顾问");
                put("act_userid", UserSession.getInstance().getUserId());

            }});

            // The chat subject joins the estate type and status with a space. newHouseDetail and
            // its base property must be non-null on this path.
            CommonUtils.startChatSession(activity, bean.getStaffNo(), bean.getCnName(), "1",
                    newHouseDetail.getBaseNewProp().getEstType() + " " + newHouseDetail.getBaseNewProp().getStatus(),
                    "xinfang_lp", newHouseDetail.getEstExtId(), thumbPic, newHouseDetail.getAdName());
        } else {
            // When logged out, only a SimpleListActivity host reacts: the bean and listing are
            // passed under "after_login_action_bean" with code 1001. Any other host ignores the
            // tap.
            if (activity instanceof SimpleListActivity) {
                Bundle bundle = new Bundle();
                ArrayList<Parcelable> parcelables = new ArrayList<>();
                parcelables.add(bean);
                parcelables.add(newHouseDetail);
                bundle.putParcelableArrayList("after_login_action_bean", parcelables);
                ((SimpleListActivity) activity).checkLoginThenShare(bundle, 1001, true);
            }
        }


    }

    /**
     * Holders are never removed and an unmeasured view reports 0, so the sum covers every distinct
     * row view bound so far, not only those on screen.
     */
    public int getTotalHeight() {
        int totalHeight = 0;
        for (ViewHolder holder : holders) {
            totalHeight += holder.getConvertView().getMeasuredHeight();
        }
        return totalHeight;
    }
}
