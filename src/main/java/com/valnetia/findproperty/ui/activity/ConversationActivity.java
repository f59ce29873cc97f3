/*
 * Chat with one agent inside the IM kit's conversation fragment, with actions wired onto the bar
 * above its input. `initToolbar` reads the agent's id and name from the intent's data address, and
 * `init` attaches the fragment for that same address. `onPostCreate` then hooks the bar's buttons
 * and scans the loaded messages for a house card to find the listing to book. Picked houses come
 * back from `MyHistoryActivity` in `onActivityResult` and are sent as one house-history message.
 * Booking goes through `AppointmentPresenter`, which can show or hide the booking button through
 * `setSendEnabled`.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.SendAppointmentRequest;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.SendAppointmentContract;
import com.valnetia.findproperty.entity.bean.NewFootBean;
import com.valnetia.findproperty.presenter2.AppointmentPresenter;
import com.valnetia.findproperty.ui.rongcloud.HouseHistoryMessage;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.MyRongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.standin.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * 功能描述：与经纪人聊天 (RongIM.startConversation opens it by its rong://…/conversation/ address).
 * Hosts the IM kit's conversation part and drives the bar above its input: 浏览房源 sends the
 * houses picked in MyHistoryActivity as a house card, 评价 rates the agent, 预约看房 (shown when the
 * chat has a house card) books a viewing of that house with the agent, a common word is sent as text.
 */
public class ConversationActivity extends BaseActivity<AppointmentPresenter> implements SendAppointmentContract.View2 {
    /**
     * Request code for `MyHistoryActivity`; `onActivityResult` also requires result code 104
     * before it sends anything.
     */
    private static final int REQUEST_HISTORY = 104;

    private ConversationFragment fragment;
    private String targetId;
    private String staffName;
    /**
     * Stays null until a house card is found in the chat, and the booking button is shown only
     * once it is set.
     */
    private String postId;

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_conversation;
    }

    @Override
    protected void initToolbar() {
        Uri uri = getIntent().getData();
        // `targetId` and `title` are query parameters of the conversation address; `targetId`
        // addresses every message sent and yields the staff number.
        targetId = uri.getQueryParameter("targetId");
        staffName = uri.getQueryParameter("title");
        center_title.setText(staffName);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // After recreation, the fragment manager has already restored the fragment, so it is
        // reused instead of being added twice.
        fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (fragment == null) {
            fragment = new ConversationFragment();
            Bundle args = new Bundle();
            args.putParcelable(ConversationFragment.ARG_URI, getIntent().getData());
            fragment.setArguments(args);
            // `commitNow` attaches the fragment at once, so `onPostCreate` can reach its extension
            // bar and messages.
            getSupportFragmentManager().beginTransaction().add(R.id.conversation, fragment).commitNow();
        }
    }

    /** The conversation part has its views (the input bar) from onStart on. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        MyRongExtension bar = (MyRongExtension) fragment.getRongExtension();
        bar.setMyExtensionHistoryListener(() -> startActivityForResult(new Intent(this, MyHistoryActivity.class), REQUEST_HISTORY));
        bar.setMyExtensionPingjiaListener(this::rateStaff);
        bar.setMyExtensionYuYueListener(this::bookViewing);
        bar.setOnItemClickListener(word -> send(TextMessage.obtain(word)));
        // the house of the chat: the latest house card in it (its link ends with the listing id)
        for (io.rong.imkit.model.UIMessage m : fragment.getMessages()) {
            if (m.getContent() instanceof RichContentMessage) {
                postId = Uri.parse(((RichContentMessage) m.getContent()).getUrl()).getLastPathSegment().replace(".html", "");
            }
        }
        if (postId != null) {
            bar.showYuYueAction(View.VISIBLE);
        }
    }

    private String staffNo() {
        // Drops the "s_021_" prefix and upper-cases the rest; for example, "s_021_ab12" becomes
        // "AB12".
        return targetId.replace("s_021_", "").toUpperCase();
    }

    private void send(MessageContent content) {
        // The message goes to a private conversation with `targetId`; push content, push data and
        // the callback are all null, so the outcome is not observed here.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content), null, null,
                (io.rong.imlib.IRongCallback.ISendMessageCallback) null);
    }

    private void rateStaff() {
        Intent intent = new Intent(this, EvaluationMarkActivity.class);
        intent.putExtra("StaffNo", staffNo());
        intent.putExtra("StaffName", staffName);
        startActivity(intent);
    }

    private void bookViewing() {
        // A booking pairs the session user and phone with this agent and the house taken from the
        // chat's card.
        SendAppointmentRequest request = new SendAppointmentRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setMobile(UserSession.getInstance().getUserPhone());
        request.setStaffNo(staffNo());
        request.setPostId(postId);
        mPresenter.sendAppointment(request);
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        ((MyRongExtension) fragment.getRongExtension()).showYuYueAction(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is sent unless both the request code and the result code are 104 and data came
        // back.
        if (requestCode != REQUEST_HISTORY || resultCode != 104 || data == null) {
            return;
        }
        // MyHistoryActivity's tab (二手房 新房 租房 写字楼 商铺) is the card type HouseHistoryProvider opens
        String type = data.getStringExtra("source");
        List<HouseHistoryMessage.HistoryListItem> items = new ArrayList<>();
        for (NewFootBean bean : data.<NewFootBean>getParcelableArrayListExtra("histories")) {
            HouseHistoryMessage.HistoryListItem item = new HouseHistoryMessage.HistoryListItem();
            item.setType(type);
            item.setId(bean.getObjectId());
            // The house's object id serves as both the item id and its post id.
            item.setPostId(bean.getObjectId());
            // Type "1" shows the estate name; any other type shows the listing title.
            item.setName("1".equals(type) ? bean.getEstateName() : bean.getTitle());
            item.setImg(bean.getDefaultImage());
            // Room and hall counts make the layout text; for example, 2 and 1 give "2室1厅".
            item.setFrame(bean.getRoomCount() + "室" + bean.getHallCount() + "厅");
            item.setArea(CommonUtils.formatDecimal(bean.getGArea()) + "㎡");
            // Type "2" shows the monthly rent in 元/月; other types show the sale price divided by
            // 10000 in 万, so 3500000 becomes 350 before formatting.
            item.setPrice("2".equals(type) ? CommonUtils.formatPrice(bean.getRentPrice()) + "元/月"
                    : CommonUtils.formatPrice(bean.getSalePrice() / 10000.0) + "万");
            items.add(item);
        }
        // All picked houses travel together as a single message.
        send(new HouseHistoryMessage(items));
    }
}
