/*
 * Renders a pushed house-list message as a chat bubble with one row per house, and routes a tap on
 * a row to the house detail screen or a web page. newView inflates the bubble and stores a holder
 * of its views in the view tag. bindHouseList reads that holder back, so the bound view must come
 * from newView. A tap on an online house fetches its details through ApiService while a progress
 * dialog shows. The success, empty and error paths all close the dialog and end in HouseDetail or
 * WebActivity.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.CProgressDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = PushHouseListImgMessage.class, showReadState = true)
public class PushHouseListImgProvider extends IContainerItemProvider.MessageProvider<PushHouseListImgMessage> {

    /**
     * 房单消息的 ViewHolder，用于重用视图。
     */
    protected static class PushHouseListHolder {
        public LinearLayout bubbleLayout;
        public TextView titleView;
        public LinearLayout itemsLayout;
    }

    /**
     * Delegates to bindHouseList, which can also be called directly with the same arguments.
     */
    @Override
    public void bindView(View view, int position, PushHouseListImgMessage vrHouseMessage, UIMessage uiMessage) {
        bindHouseList(view, position, vrHouseMessage, uiMessage);
    }

    /**
     * 显示标题、气泡背景，并为每套房源生成一个条目视图。
     */
    public void bindHouseList(final View view, final int position, final PushHouseListImgMessage msg, final UIMessage uiMessage) {
        // The tag must be the holder set in newView.
        final PushHouseListHolder holder = (PushHouseListHolder) view.getTag();
        // The title gives the number of houses, e.g. three items give 为您挑选了3套好房，快去看看~.
        holder.titleView.setText("为您挑选了" + msg.getMessages().size() + "套好房，快去看看~");
        holder.bubbleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_pure);
        // Views are recycled, so rows left from a previously bound message are cleared before this
        // message's rows are added.
        holder.itemsLayout.removeAllViews();
        for (int i = 0; i < msg.getMessages().size(); i++) {
            final PushHouseListImgMessage.HouseListItem item = msg.getMessages().get(i);
            View v = View.inflate(view.getContext(), R.layout.item_msg_house, null);
            AsyncImageView img = (AsyncImageView) v.findViewById(R.id.img);
            img.setResource(item.getImg(), R.drawable.ic_waiting);
            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText(item.getName());
            TextView content = (TextView) v.findViewById(R.id.content);
            content.setText(item.getFrame() + " " + item.getArea());
            TextView price = (TextView) v.findViewById(R.id.price);
            price.setText(item.getPrice());
            // Each row captures its own item, so a tap acts on the house shown in that row.
            v.setOnClickListener(v1 -> onHouseItemClick(item, view, uiMessage, v1));
            // Every row except the last gets 10dp of bottom padding. For example, with three
            // houses rows 0 and 1 are padded and row 2 is not.
            if (i < msg.getMessages().size() - 1) {
                v.setPadding(0, 0, 0, CommonUtils.dip2px(view.getContext(), 10));
            }
            holder.itemsLayout.addView(v);
        }
    }

    private void onHouseItemClick(PushHouseListImgMessage.HouseListItem item, View v, UIMessage uiMessage, View clicked) {
        VdsAgent.lambdaOnClick(clicked);
        // Only items whose online flag is "1" (any case) go through the detail request. Any other
        // value opens the item's URL directly.
        if ("1".equalsIgnoreCase(item.getOnline())) {
            final CProgressDialog dialog = new CProgressDialog(v.getContext(), false);
            dialog.show();
            ApiService.getHouseDetail(item.getId())
                    .subscribe(houseDetailBo -> onHouseDetailLoaded(dialog, v, item, uiMessage, houseDetailBo)
                            , throwable -> onHouseDetailError(dialog, v, item, throwable));
        } else {
            openWebPage(v.getContext(), item.getUrl());
        }
    }

    /**
     * The dialog is closed first in every case, and a null result falls back to the item's web
     * page.
     */
    private void onHouseDetailLoaded(CProgressDialog dialog, View v, PushHouseListImgMessage.HouseListItem item, UIMessage uiMessage, HouseDetailBo houseDetailBo) {
        dialog.cancel();
        if (houseDetailBo != null) {
            Intent intent = new Intent(v.getContext(), HouseDetail.class);
            Bundle bundle = new Bundle();
            // Type "0" maps to house type 0 and "2" to 1. Any other type leaves HOUSE_TYPE_KEY out
            // of the bundle.
            if ("0".equalsIgnoreCase(item.getType())) {
                bundle.putInt("HOUSE_TYPE_KEY", 0);
            } else if ("2".equalsIgnoreCase(item.getType())) {
                bundle.putInt("HOUSE_TYPE_KEY", 1);
            }
            bundle.putString("HOUSE_ADSNO_KEY", item.getId());
            // The staff number is the sender id without its prefix "s_021_", e.g. "s_021_s1003"
            // becomes "s1003".
            bundle.putString("staff_no", uiMessage.getSenderUserId().replace("s_021_", ""));
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        } else {
            openWebPage(v.getContext(), item.getUrl());
        }
    }

    /**
     * A failed request also falls back to the item's web page after the stack trace is printed.
     */
    private void onHouseDetailError(CProgressDialog dialog, View v, PushHouseListImgMessage.HouseListItem item, Throwable throwable) {
        dialog.cancel();
        throwable.printStackTrace();
        openWebPage(v.getContext(), item.getUrl());
    }

    /**
     * Opens WebActivity on the given URL with sharing turned off.
     */
    private void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("target_url", url);
        intent.putExtra("WEB_SHARE_KEY", false);
        context.startActivity(intent);
    }

    /**
     * 设置消息体的内容摘要，会话页面和会话列表界面显示这条消息时使用。
     *
     * @param data 消息内容
     * @return 消息内容摘要
     */
    @Override
    public Spannable getContentSummary(PushHouseListImgMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View v, int position, PushHouseListImgMessage content, UIMessage message) {
        // Delegates to onHouseMessageClick, which has an empty body.
        onHouseMessageClick(v, position, content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view;
        PushHouseListHolder vrHouseHolder = new PushHouseListHolder();
        // Inflated without a parent. The holder caches the title, the row container and the bubble
        // layout so binding avoids repeated lookups.
        view = LayoutInflater.from(context).inflate(R.layout.house_record_item, (ViewGroup) null);
        vrHouseHolder.titleView = view.findViewById(R.id.tv_title);
        vrHouseHolder.itemsLayout = view.findViewById(R.id.ly_items);
        vrHouseHolder.bubbleLayout = view.findViewById(R.id.ly);
        view.setTag(vrHouseHolder);
        return view;
    }

    /**
     * Empty hook for a tap on the whole message.
     */
    public void onHouseMessageClick(View v, int position, PushHouseListImgMessage content, UIMessage message) {

    }

    /**
     * Returns the fixed text [房单] whatever the message holds.
     */
    public Spannable buildSummary(PushHouseListImgMessage msg) {
        return new SpannableString("[房单]");
    }
}
