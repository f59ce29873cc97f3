// Stand-in for RongCloud IM SDK: io.rong.imkit.model.Event, the kit's events, posted on
// io.rong.eventbus.EventBus when messages arrive or conversations change.
package io.rong.imkit.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class Event {

    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    public static class MessageLeftEvent {
        public int left;

        public MessageLeftEvent(int left) {
            this.left = left;
        }
    }

    public static class OnMessageSendErrorEvent {
        private final Message message;
        private final RongIMClient.ErrorCode errorCode;

        public OnMessageSendErrorEvent(Message message, RongIMClient.ErrorCode errorCode) {
            this.message = message;
            this.errorCode = errorCode;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class ConnectEvent {
        private final boolean connected;

        public ConnectEvent(boolean connected) {
            this.connected = connected;
        }

        public boolean getConnectStatus() {
            return connected;
        }
    }

    public static class SyncReadStatusEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public SyncReadStatusEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ReadReceiptEvent {
        private final Message message;

        public ReadReceiptEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class AudioListenedEvent {
        private final Message message;

        public AudioListenedEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class MessageRecallEvent {
        private final int messageId;

        public MessageRecallEvent(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }
    }

    public static class RemoteMessageRecallEvent {
        private final int messageId;

        public RemoteMessageRecallEvent(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }
    }

    public static class CreateDiscussionEvent {
        private final String discussionId;
        private final String discussionName;

        public CreateDiscussionEvent(String discussionId, String discussionName) {
            this.discussionId = discussionId;
            this.discussionName = discussionName;
        }

        public String getDiscussionId() {
            return discussionId;
        }

        public String getDiscussionName() {
            return discussionName;
        }
    }

    public static class QuitDiscussionEvent {
        private final String discussionId;

        public QuitDiscussionEvent(String discussionId) {
            this.discussionId = discussionId;
        }

        public String getDiscussionId() {
            return discussionId;
        }
    }

    public static class QuitGroupEvent {
        private final String groupId;

        public QuitGroupEvent(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public static class DraftEvent {
        private final String content;
        private final Conversation.ConversationType type;
        private final String targetId;

        public DraftEvent(Conversation.ConversationType type, String targetId, String content) {
            this.type = type;
            this.targetId = targetId;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class PublicServiceFollowableEvent {
        private final Conversation.ConversationType type;
        private final String targetId;
        private final boolean follow;

        public PublicServiceFollowableEvent(Conversation.ConversationType type, String targetId, boolean follow) {
            this.type = type;
            this.targetId = targetId;
            this.follow = follow;
        }

        public boolean isFollow() {
            return follow;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConversationTopEvent {
        private final Conversation.ConversationType type;
        private final String targetId;
        private final boolean top;

        public ConversationTopEvent(Conversation.ConversationType type, String targetId, boolean top) {
            this.type = type;
            this.targetId = targetId;
            this.top = top;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean isTop() {
            return top;
        }
    }

    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ClearConversationEvent {
        private final List<Conversation.ConversationType> types = new ArrayList<>();

        public ClearConversationEvent(Conversation.ConversationType... types) {
            this.types.addAll(Arrays.asList(types));
        }

        public List<Conversation.ConversationType> getTypes() {
            return types;
        }
    }

    public static class MessageDeleteEvent {
        private final List<Integer> messageIds = new ArrayList<>();

        public MessageDeleteEvent(int... ids) {
            for (int id : ids) {
                messageIds.add(id);
            }
        }

        public List<Integer> getMessageIds() {
            return messageIds;
        }
    }

    public static class ConversationNotificationEvent {
        private final Conversation.ConversationType type;
        private final String targetId;
        private final Conversation.ConversationNotificationStatus status;

        public ConversationNotificationEvent(Conversation.ConversationType type, String targetId,
                                             Conversation.ConversationNotificationStatus status) {
            this.type = type;
            this.targetId = targetId;
            this.status = status;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }

        public Conversation.ConversationNotificationStatus getStatus() {
            return status;
        }
    }

    public static class MessagesClearEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public MessagesClearEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
