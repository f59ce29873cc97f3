// Stand-in for RongCloud IM SDK: io.rong.imkit.model.UIConversation, one row of the conversation list
// as shown: title and portrait (from the user info the kit knows), the latest message's summary from
// its registered provider, time, unread count, pin state. A gathered row stands for all conversations
// of one type.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private int unReadMessageCount;
    private boolean isTop;
    private String draft;
    private MessageContent messageContent;
    private int latestMessageId;
    private String objectName;
    private long time;
    private String senderId;
    private String senderName;
    private Message.SentStatus sentStatus;
    private boolean mentionedFlag;
    private boolean gathered;
    private String extra;
    private Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
    private final Set<String> nicknameIds = new HashSet<>();

    public static UIConversation obtain(Conversation conversation, boolean gather) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.isTop = conversation.isTop();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.notificationStatus = conversation.getNotificationStatus();
        ui.mentionedFlag = conversation.getMentionedCount() > 0;
        ui.fill(conversation, gather);
        return ui;
    }

    public static UIConversation obtain(Message message, boolean gather) {
        UIConversation ui = new UIConversation();
        ui.conversationType = message.getConversationType();
        ui.targetId = message.getTargetId();
        final int[] unread = new int[1];
        RongIMClient.getInstance().getUnreadCount(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        unread[0] = count;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        ui.unReadMessageCount = unread[0];
        ui.fill(message, gather);
        return ui;
    }

    private void fill(Conversation conversation, boolean gather) {
        gathered = gather;
        draft = conversation.getDraft();
        messageContent = conversation.getLatestMessage();
        latestMessageId = conversation.getLatestMessageId();
        objectName = conversation.getObjectName();
        time = Math.max(conversation.getSentTime(), conversation.getReceivedTime());
        senderId = conversation.getSenderUserId();
        senderName = conversation.getSenderUserName();
        sentStatus = conversation.getSentStatus();
        if (!TextUtils.isEmpty(conversation.getConversationTitle())) {
            title = conversation.getConversationTitle();
        }
        if (!TextUtils.isEmpty(conversation.getPortraitUrl())) {
            iconUrl = Uri.parse(conversation.getPortraitUrl());
        }
        resolveTitle();
    }

    private void fill(Message message, boolean gather) {
        gathered = gather;
        messageContent = message.getContent();
        latestMessageId = message.getMessageId();
        objectName = message.getObjectName();
        time = message.getMessageDirection() == Message.MessageDirection.RECEIVE && message.getReceivedTime() > 0
                ? Math.max(message.getSentTime(), message.getReceivedTime()) : message.getSentTime();
        senderId = message.getSenderUserId();
        sentStatus = message.getSentStatus();
        UserInfo sender = senderId == null ? null : RongUserInfoManager.getInstance().getUserInfo(senderId);
        senderName = sender == null ? null : sender.getName();
        resolveTitle();
    }

    /** Title and portrait from what the kit knows of the target; the row keeps a title it was given. */
    private void resolveTitle() {
        if (gathered) {
            if (title == null) {
                title = conversationType.getName();
            }
            return;
        }
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.SYSTEM) {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (info != null) {
                if (!TextUtils.isEmpty(info.getName()) && title == null) {
                    title = info.getName();
                }
                if (info.getPortraitUri() != null && iconUrl == null) {
                    iconUrl = info.getPortraitUri();
                }
            }
        }
        if (title == null) {
            title = targetId;
        }
    }

    public void updateConversation(Conversation conversation, boolean gather) {
        if (conversation.getSentTime() >= time || conversation.getLatestMessageId() != latestMessageId) {
            fill(conversation, gather);
        }
        isTop = conversation.isTop();
        draft = conversation.getDraft();
        if (!gather) {
            unReadMessageCount = conversation.getUnreadMessageCount();
        }
    }

    public void updateConversation(Message message, boolean gather) {
        fill(message, gather);
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && message.getReceivedStatus() != null
                && !message.getReceivedStatus().isRead() && message.getMessageId() > 0) {
            RongIMClient.ResultCallback<Integer> setCount = new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer count) {
                    unReadMessageCount = count;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            };
            if (gather) {
                RongIMClient.getInstance().getUnreadCount(setCount, conversationType);
            } else {
                RongIMClient.getInstance().getUnreadCount(conversationType, targetId, setCount);
            }
        }
    }

    public void updateConversation(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (!gathered && userInfo.getUserId() != null && userInfo.getUserId().equals(targetId)) {
            title = userInfo.getName();
            iconUrl = userInfo.getPortraitUri();
        }
        if (userInfo.getUserId() != null && userInfo.getUserId().equals(senderId)) {
            senderName = userInfo.getName();
        }
    }

    public void updateConversation(Group group) {
        if (group != null && !gathered && group.getId().equals(targetId)) {
            title = group.getName();
            iconUrl = group.getPortraitUri();
        }
    }

    public void updateConversation(Discussion discussion) {
        if (discussion != null && !gathered && discussion.getId().equals(targetId)) {
            title = discussion.getName();
        }
    }

    public void updateConversation(GroupUserInfo groupUserInfo) {
        if (groupUserInfo != null && groupUserInfo.getUserId().equals(senderId)) {
            senderName = groupUserInfo.getNickname();
            nicknameIds.add(groupUserInfo.getUserId());
        }
    }

    /** True when the user's name shown in this row comes from a group nickname. */
    public boolean hasNickname(String userId) {
        return nicknameIds.contains(userId);
    }

    /** Marks the row read when it is (or gathers) the given conversation. */
    public void clearUnRead(Conversation.ConversationType type, String id) {
        if (type == conversationType && (gathered || (id != null && id.equals(targetId)))) {
            if (gathered) {
                RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        unReadMessageCount = count;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                }, conversationType);
            } else {
                unReadMessageCount = 0;
            }
        }
    }

    public void clearLastMessage() {
        messageContent = null;
        latestMessageId = 0;
        objectName = null;
        senderId = null;
        senderName = null;
    }

    /** Summary of the latest message: the draft while there is one, else its provider's summary. */
    public Spannable getConversationContent() {
        if (!TextUtils.isEmpty(draft)) {
            return new SpannableString(draft);
        }
        if (messageContent == null) {
            return new SpannableString("");
        }
        Spannable summary = summaryOf(messageContent);
        if (summary == null) {
            return new SpannableString("");
        }
        return summary;
    }

    @SuppressWarnings("unchecked")
    public static Spannable summaryOf(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = RongContext.getMessageTemplate(content.getClass());
        Spannable summary = null;
        if (provider != null) {
            summary = RongContext.getInstance() != null ? provider.getContentSummary(RongContext.getInstance(), content)
                    : provider.getContentSummary(content);
        }
        if (summary == null && content instanceof TextMessage) {
            summary = new SpannableString(String.valueOf(((TextMessage) content).getContent()));
        }
        return summary;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public void setConversationTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getDraft() {
        return draft;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public long getUIConversationTime() {
        return time;
    }

    public String getConversationSenderId() {
        return senderId;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setMentionedFlag(boolean mentionedFlag) {
        this.mentionedFlag = mentionedFlag;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(Conversation.ConversationNotificationStatus status) {
        this.notificationStatus = status;
    }
}
