/*
 * Renders RichContentMessage cards for a property listing: a title, an image, and a subtitle,
 * estate name and price cut from the space-separated content, plus an optional call row.
 * Query-style pairs in the message's extra decide whether the call row shows. When tapped, those
 * pairs supply the staff and listing details for a VRActivity launch. If the microphone permission
 * is missing, a local NativeMessage notice is inserted and a MyNotifyMessage is sent instead.
 * Tapping the card opens a new-house detail screen, a community detail screen or a web page,
 * depending on its URL, and both tap handlers share one two-second debounce timestamp.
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
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.VRActivity;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

@ProviderTag(messageContent = RichContentMessage.class, showReadState = true)
public class RichContentProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {
    /**
     * Time in milliseconds of the last accepted tap, -1 until the first one; a final array lets
     * the anonymous listener and the lambda update it. The provider holds only one value, so a tap
     * on any card or call row within 2000 ms of any other accepted tap is ignored.
     */
    private final long[] lastClickTime = new long[]{-1};

    /**
     * Filled once in newView and read back from the view's tag in bindView.
     */
    private static class RichContentHolder {
        TextView title;
        TextView subTitle;
        AsyncImageView img;
        LinearLayout bubbleLayout;
        TextView price;
        TextView estName;
        LinearLayout callLayout;
        LinearLayout clickLayout;
        View line;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_my_rich_message, null);
        RichContentHolder holder = new RichContentHolder();
        holder.title = view.findViewById(R.id.rc_title);
        holder.subTitle = view.findViewById(R.id.rc_sub_title);
        holder.img = view.findViewById(R.id.rc_img);
        holder.bubbleLayout = view.findViewById(R.id.rc_layout);
        holder.price = view.findViewById(R.id.rc_price);
        holder.estName = view.findViewById(R.id.est_name);
        holder.callLayout = view.findViewById(R.id.ly_call);
        holder.clickLayout = view.findViewById(R.id.item_clic);
        holder.line = view.findViewById(R.id.line);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RichContentMessage content, UIMessage uiMessage) {
        RichContentHolder holder = (RichContentHolder) view.getTag();
        holder.title.setText(content.getTitle());
        //借用一个地址来解析extra中的查询参数
        Uri extraUri = Uri.parse("http://www.baidu.com?" + content.getExtra());
        String vrType = extraUri.getQueryParameter("VrType");
        extraUri.getQueryParameter("naviType");
        //内容以空格分隔，按段数分配到副标题、楼盘名和价格
        final String[] videoCode = (content.getContent() == null ? "" : content.getContent()).split(" ");
        if (!TextUtils.isEmpty(content.getContent())) {
            // Estate name and price visibility are reset first because the view may be recycled
            // from a card with a different number of parts.
            holder.estName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.estName, View.GONE);
            holder.price.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.price, View.VISIBLE);
            // With five or more parts, the fifth is the price; the fourth part and any part after
            // the fifth are not shown.
            if (videoCode.length > 4) {
                holder.subTitle.setText(videoCode[0] + " " + videoCode[1]);
                holder.estName.setText(videoCode[2]);
                holder.estName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.estName, View.VISIBLE);
                holder.price.setText(videoCode[4]);
            } else if (videoCode.length > 3) {
                holder.subTitle.setText(videoCode[0] + " " + videoCode[1]);
                holder.estName.setText(videoCode[2]);
                holder.estName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.estName, View.VISIBLE);
                holder.price.setText(videoCode[3]);
            } else if (videoCode.length > 2) {
                holder.subTitle.setText(videoCode[0] + " " + videoCode[1]);
                holder.price.setText(videoCode[2]);
            } else if (videoCode.length > 1) {
                holder.subTitle.setText(videoCode[0]);
                holder.price.setText(videoCode[1]);
            } else if (videoCode.length > 0) {
                holder.subTitle.setText(videoCode[0]);
                holder.price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.price, View.GONE);
            }

        }
        if (content.getImgUrl() != null)
            holder.img.setResource(content.getImgUrl(), 0);
        // The call row is hidden when extra is empty or the URL contains "xinfang"; otherwise it
        // is shown and gets the call handler.
        if (TextUtils.isEmpty(content.getExtra()) || (content.getUrl() != null && content.getUrl().contains("xinfang"))) {
            holder.callLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.callLayout, View.GONE);
            holder.line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.line, View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.line, View.VISIBLE);
            holder.callLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.callLayout, View.VISIBLE);
            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    // A tap is accepted if none has been accepted yet or the last one was more
                    // than 2000 ms ago. The time is recorded before the network check, so a tap
                    // refused for having no network still blocks taps for two seconds.
                    if (lastClickTime[0] < 0 || System.currentTimeMillis() - lastClickTime[0] > 2000) {
                        lastClickTime[0] = System.currentTimeMillis();
                        if (!CommonUtils.isNetworkAvailable(v.getContext())) {
                            Toast toast = Toast.makeText(v.getContext(), "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Rewrites the message's own extra so pipe-separated pairs become
                        // ampersand-separated and parse as query parameters; the change stays on
                        // the message object for later binds and taps.
                        content.setExtra(content.getExtra().replace("|", "&"));
                        Uri callUri = Uri.parse("http://www.baidu.com?" + content.getExtra());
                        // Below API 23 no runtime check is made, and the call goes ahead.
                        if (Build.VERSION.SDK_INT >= 23) {
                            //没有录音权限时，插入本地提示并通知对方

                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.RECORD_AUDIO);
                            // This path does not request the permission. It inserts a
                            // NativeMessage as an incoming message from the other side, and the
                            // link NativeMessageProvider shows for it opens the settings screen.
                            // It then sends that side a MyNotifyMessage and returns without
                            // opening VRActivity.
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                NativeMessage rcNativeMessage = new NativeMessage("0");
                                //本地插入无麦克风权限的提示
                                RongIM.getInstance().insertIncomingMessage(
                                        Conversation.ConversationType.PRIVATE,
                                        uiMessage.getTargetId(),
                                        uiMessage.getSenderUserId(),
                                        new Message.ReceivedStatus(1),
                                        rcNativeMessage,
                                        null
                                );
                                //发送通知消息
                                MyNotifyMessage notifyMessage = new MyNotifyMessage("0");
                                Message message = Message.obtain(uiMessage.getTargetId(),
                                        Conversation.ConversationType.PRIVATE,
                                        notifyMessage);
                                RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                        }
                        // The staff id is the target id without the "s_021_" prefix, so
                        // "s_021_ab12" gives "ab12"; it is used as is for the photo URL and
                        // uppercased as staffNo.
                        String bid = uiMessage.getTargetId().replace("s_021_", "");
                        //设置对方的用户信息
                        RongUserInfoManager.getInstance().setUserInfo(new UserInfo(uiMessage.getTargetId(), callUri.getQueryParameter("staffName"),
                                Uri.parse("https://img.example/shanghai/staticfile/agent/agentphoto/" + bid + ".jpg")
                        ));
                        // The user info set just above gives the target id the staffName from
                        // extra and a photo URL built from the staff id.
                        Intent intent = new Intent(view.getContext(), VRActivity.class);
                        // Example: url U, adsNo N and staff id ab12 give
                        // "U&adsNo=N&staffNo=AB12&takelook=on&showtakelook=on&isinapp=1", so url
                        // is expected to contain a query already.
                        String url = callUri.getQueryParameter("url") +
                                "&adsNo=" + callUri.getQueryParameter("adsNo") + "&staffNo=" +
                                bid.toUpperCase() + "&takelook=on&showtakelook=on&isinapp=1";
                        intent.putExtra("url", url);
                        intent.putExtra("staff_no", bid);
                        intent.putExtra("ads_no", callUri.getQueryParameter("adsNo"));
                        // Type "0" selects "post" and the second-hand home client role; any other
                        // type, including a missing one, selects "rent" and the rental client
                        // role.
                        intent.putExtra("post_type", "0".equals(callUri.getQueryParameter("type")) ? "post" : "rent");
                        intent.putExtra("staff_name", callUri.getQueryParameter("staffName"));
                        intent.putExtra("default_call", true);
                        intent.putExtra("role_name", "0".equals(callUri.getQueryParameter("type")) ? "二手房客户" : "租房客户");
                        // This extra joins four fields with pipes: url with adsNo, then name
                        // followed by the first content part in full-width brackets, then houseId,
                        // then the user's phone, or "无" when no phone is stored.
                        intent.putExtra("extra", callUri.getQueryParameter("url") +
                                "&adsNo=" + callUri.getQueryParameter("adsNo") +
                                "|" + callUri.getQueryParameter("name") + "（" + videoCode[0] + "）" +
                                "|" + callUri.getQueryParameter("houseId") +
                                "|" + (TextUtils.isEmpty(UserSession.getInstance().getUserPhone()) ? "无"
                                : UserSession.getInstance().getUserPhone()));
                        view.getContext().startActivity(intent);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // VrType "2" hides the call row even when extra and the URL would show it; the listener
        // set above stays attached.
        if ("2".equals(vrType)) {
            holder.callLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.callLayout, View.GONE);
            holder.line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.line, View.GONE);
        } else if (!TextUtils.isEmpty(content.getExtra()) && (content.getUrl() == null || !content.getUrl().contains("xinfang"))) {
            holder.callLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.callLayout, View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.line, View.VISIBLE);
        }
        holder.clickLayout.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (lastClickTime[0] < 0 || System.currentTimeMillis() - lastClickTime[0] > 2000) {
                lastClickTime[0] = System.currentTimeMillis();
                // URLs containing the loupan detail prefix open NewHouseDetailActivity with the
                // pkid query value as nh_id.
                if (!TextUtils.isEmpty(content.getUrl()) && content.getUrl().contains("https://m.example/loupan/detail?pkid=")) {
                    Uri uri = Uri.parse(content.getUrl());
                    Intent intent = new Intent(view.getContext(), NewHouseDetailActivity.class);
                    intent.putExtra("nh_id", uri.getQueryParameter("pkid"));
                    view.getContext().startActivity(intent);
                } else if (!TextUtils.isEmpty(content.getUrl()) && content.getUrl().contains("https://m.example/xiaoqu/xq-")) {
                    Intent intent = new Intent(view.getContext(), VillageDetail.class);
                    // The estate code is what remains of the URL after the xiaoqu prefix is
                    // removed, so the prefix followed by 123 gives "123".
                    intent.putExtra("ESTATE_CODE_KEY", content.getUrl().replace("https://m.example/xiaoqu/xq-", ""));
                    view.getContext().startActivity(intent);
                } else {
                    // Any other URL, including an empty or null one, opens in WebActivity with
                    // sharing turned off.
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("target_url", content.getUrl());
                    intent.putExtra("WEB_SHARE_KEY", false);
                    view.getContext().startActivity(intent);
                }

            }
        });
        holder.bubbleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_pure);
    }

    @Override
    public Spannable getContentSummary(RichContentMessage richContentMessage) {
        // The conversation list shows this fixed label for every rich content card.
        return new SpannableString("[房源名片]");
    }

    /**
     * Taps are handled by the listeners bindView sets on the card and call row.
     */
    @Override
    public void onItemClick(View view, int i, RichContentMessage content, UIMessage uiMessage) {
    }

}
