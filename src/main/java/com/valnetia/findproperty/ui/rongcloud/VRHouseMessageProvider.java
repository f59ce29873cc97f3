/*
 * Renders an online viewing invitation for one house as a chat bubble and handles its two tap
 * targets. newView inflates the layout and stores a holder in the view tag, and bindVRHouse fills
 * it from the message and attaches both listeners. The call target sends a rich card of the house
 * back to the conversation. It then either notifies the other side and opens the VR viewing
 * screen, or, without microphone permission, inserts a local notice and sends a notify message.
 * The detail target opens the house detail screen or a web page. Both targets share one click
 * timestamp, so a tap on either blocks both for two seconds.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.VRActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.RichContentMessage;

@ProviderTag(messageContent = VRHouseMessage.class, showReadState = true)
public class VRHouseMessageProvider extends IContainerItemProvider.MessageProvider<VRHouseMessage> {

    /**
     * Time of the last accepted tap in milliseconds, or -1 before any. It is held in an array so
     * the listener lambdas can share one mutable value. For example, a detail tap at 1000 makes an
     * invite tap at 2500 do nothing (1500 ms later), while one at 3100 goes ahead.
     */
    private final long[] lastClickTime = {-1};

    /**
     * 线上带看邀请消息的 ViewHolder，用于重用视图。
     */
    protected static class VRHouseHolder {
        public LinearLayout bubbleLayout;
        public AsyncImageView img;
        public TextView tv_price;
        public TextView frameView;
        public TextView areaView;
        public TextView houseTitleView;
        public TextView tv_title;
        public LinearLayout callLayout;
        public LinearLayout detailLayout;
    }

    @Override
    public void bindView(View view, int position, VRHouseMessage vrHouseMessage, UIMessage uiMessage) {
        bindVRHouse(view, position, vrHouseMessage, uiMessage);
    }

    /**
     * 显示房源信息和邀请文字，并设置带看和详情两个点击入口。
     */
    public void bindVRHouse(final View view, final int position, final VRHouseMessage VRMsg, final UIMessage uiMessage) {
        // The tag must be the holder set in newView.
        final VRHouseHolder vrHouseHolder = (VRHouseHolder) view.getTag();
        // Parsing or loading the image may throw, for example when the message has no image URL.
        // The exception is logged and the rest of the bubble still binds.
        try {
            vrHouseHolder.img.setResource(Uri.parse(VRMsg.getImg()));
        } catch (Exception e) {
            Logger.i("该VR房源无图片");
            e.printStackTrace();
        }
        vrHouseHolder.houseTitleView.setText(VRMsg.getName());
        vrHouseHolder.tv_price.setText(VRMsg.getPrice());
        vrHouseHolder.frameView.setText(VRMsg.getFrame());
        vrHouseHolder.areaView.setText(VRMsg.getArea());
        vrHouseHolder.tv_title.setText(VRMsg.getStaffName() + "邀请您线上看房，更快了解房源详细情况。");

        vrHouseHolder.bubbleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_pure);
        // Listeners are replaced on every bind, so a recycled view always acts on the message it
        // currently shows.
        vrHouseHolder.callLayout.setOnClickListener(v -> onSendInvite(VRMsg, uiMessage, view, v));
        vrHouseHolder.detailLayout.setOnClickListener(v -> onOpenHouseDetail(VRMsg, view, v));
    }

    private void onSendInvite(VRHouseMessage VRMsg, UIMessage uiMessage, View view, View v) {
        VdsAgent.lambdaOnClick(v);
        // A tap within 2000 ms of the last accepted tap on either target is ignored.
        if (lastClickTime[0] < 0 || System.currentTimeMillis() - lastClickTime[0] > 2000) {
            // With no network a toast is shown and the timestamp is left unchanged, so the user
            // can retry at once.
            if (!CommonUtils.isNetworkAvailable(v.getContext())) {
                Toast toast = Toast.makeText(v.getContext(), "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                lastClickTime[0] = System.currentTimeMillis();
                // The card uses the house name as title and frame, area and price joined by spaces
                // as text, together with the image and the web URL.
                RichContentMessage msg = RichContentMessage.obtain(VRMsg.getName(), VRMsg.getFrame() + " " + VRMsg.getArea() + " " + VRMsg.getPrice()
                        , VRMsg.getImg(), VRMsg.getWebUrl());
                // The extra packs the house fields as key=value pairs joined by &, with the id
                // appearing as both id and adsNo. It ends with vrurl, then @, the VR URL, and
                // #-separated flags, e.g. &vrurl@<url>#hideLook=true#hideWebChat=true.
                msg.setExtra("id=" + VRMsg.getId() + "&name=" + VRMsg.getName() + "&area=" + VRMsg.getArea()
                        + "&frame=" + VRMsg.getFrame() + "&orientation=" + VRMsg.getOrientation()
                        + "&img=" + VRMsg.getImg() + "&url=" + VRMsg.getUrl() + "&adsNo=" + VRMsg.getId()
                        + "&staffName=" + VRMsg.getStaffName() + "&houseId=" + VRMsg.gethId() + "&vrurl"
                        + "@" + VRMsg.getUrl() + "#hideLook=true#hideWebChat=true");
                // Sent in a private conversation to the message's target without a send callback,
                // so a failed send is not reported here.
                Message message = Message.obtain(uiMessage.getTargetId(), Conversation.ConversationType.PRIVATE, msg);
                RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);

                // Below API 23 there are no runtime permissions, so recording is treated as
                // granted.
                if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(v.getContext(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // 有录音权限：通知对方切换到带看，并打开 VR 带看页面
                    CommandMessage commandMessage = CommandMessage.obtain("VRChangeTakeLook", "YES");
                    Message message1 = Message.obtain(uiMessage.getTargetId(), Conversation.ConversationType.PRIVATE, commandMessage);
                    RongIM.getInstance().sendMessage(message1, null, null, (IRongCallback.ISendMessageCallback) null);
                    // The prefix s_021_ is removed from the target id to get the staff number,
                    // e.g. s_021_s2001 becomes s2001.
                    String staff_m_no = uiMessage.getTargetId().replace("s_021_", "");
                    Intent intent = new Intent(view.getContext(), VRActivity.class);
                    // The viewing flags are appended to the message URL with a leading &.
                    intent.putExtra("url", VRMsg.getUrl() + "&takelook=on&showtakelook=on&isinapp=1");
                    intent.putExtra("staff_no", staff_m_no);
                    intent.putExtra("ads_no", VRMsg.getId());
                    intent.putExtra("post_type", "post");
                    intent.putExtra("staff_name", VRMsg.getStaffName());
                    intent.putExtra("default_call", true);
                    intent.putExtra("role_name", "二手房客户");
                    // The extra reads url&adsNo=id|name（frame）|houseId|phone. The phone slot holds
                    // 无 when the session has no phone number.
                    StringBuilder sb = new StringBuilder();
                    sb.append(VRMsg.getUrl())
                            .append("&adsNo=").append(VRMsg.getId()).append("|")
                            .append(VRMsg.getName()).append("（").append(VRMsg.getFrame()).append("）|")
                            .append(VRMsg.gethId()).append("|")
                            .append(TextUtils.isEmpty(UserSession.getInstance().getUserPhone()) ? "无" :
                                    UserSession.getInstance().getUserPhone());
                    intent.putExtra("extra", sb.toString());
                    view.getContext().startActivity(intent);
                } else {
                    // 无录音权限：只在本地插入提示消息并通知对方
                    NativeMessage nativeMessage = new NativeMessage("0");
                    //insert message
                    RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, uiMessage.getTargetId(),
                            uiMessage.getSenderUserId(), new Message.ReceivedStatus(1), nativeMessage, null);

                    // Built with the same argument "0" as the locally inserted NativeMessage and
                    // sent to the same target.
                    MyNotifyMessage myNotifyMessage = new MyNotifyMessage("0");
                    RongIM.getInstance().sendMessage(Message.obtain(uiMessage.getTargetId(),
                            Conversation.ConversationType.PRIVATE, myNotifyMessage), null, null, (IRongCallback.ISendMessageCallback) null);
                }
            }
        }
    }

    private void onOpenHouseDetail(VRHouseMessage VRMsg, View view, View v) {
        VdsAgent.lambdaOnClick(v);
        // Unlike the invite, the timestamp is updated before anything else, so even a tap that
        // opens nothing starts the two-second block.
        if (lastClickTime[0] < 0 || System.currentTimeMillis() - lastClickTime[0] > 2000) {
            lastClickTime[0] = System.currentTimeMillis();
            // Online houses open HouseDetail. Type "0" maps to 0 and any other type to 1.
            if ("1".equalsIgnoreCase(VRMsg.getOnline())) {
                Intent intent = new Intent(view.getContext(), HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", "0".equalsIgnoreCase(VRMsg.getType()) ? 0 : 1);
                intent.putExtra("HOUSE_ADSNO_KEY", VRMsg.getId());
                view.getContext().startActivity(intent);
            } else {
                // Offline houses open the web URL with sharing on. An empty URL makes the tap do
                // nothing.
                if (!TextUtils.isEmpty(VRMsg.getWebUrl())) {
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("target_url", VRMsg.getWebUrl());
                    intent.putExtra("WEB_SHARE_KEY", true);
                    view.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * 设置消息体的内容摘要，会话页面和会话列表界面显示这条消息时使用。
     *
     * @param data 消息内容
     * @return 消息内容摘要
     */
    @Override
    public Spannable getContentSummary(VRHouseMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View v, int position, VRHouseMessage content, UIMessage message) {
        // Delegates to onVRHouseMessageClick, which has an empty body.
        onVRHouseMessageClick(v, position, content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view;
        VRHouseHolder vrHouseHolder = new VRHouseHolder();
        // Inflated without a parent. Every holder field is looked up once here so each bind reuses
        // the cached views.
        view = LayoutInflater.from(context).inflate(R.layout.vrlooking_house_item, null);
        vrHouseHolder.bubbleLayout = (LinearLayout) view.findViewById(R.id.ly);
        vrHouseHolder.img = (AsyncImageView) view.findViewById(R.id.img);
        vrHouseHolder.houseTitleView = (TextView) view.findViewById(R.id.tv_house_title);
        vrHouseHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        vrHouseHolder.frameView = (TextView) view.findViewById(R.id.tv_frame);
        vrHouseHolder.areaView = (TextView) view.findViewById(R.id.tv_area);
        vrHouseHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        vrHouseHolder.callLayout = (LinearLayout) view.findViewById(R.id.ly_call);
        vrHouseHolder.detailLayout = (LinearLayout) view.findViewById(R.id.detail_ly);
        view.setTag(vrHouseHolder);
        return view;
    }

    /**
     * Empty hook for a tap on the whole message.
     */
    public void onVRHouseMessageClick(View v, int position, VRHouseMessage content, UIMessage message) {

    }

    /**
     * Returns the fixed text [线上带看邀请] whatever the message holds.
     */
    public Spannable buildSummary(VRHouseMessage data) {
        return new SpannableString("[线上带看邀请]");
    }
}
