// Stand-in for RongCloud IM SDK: io.rong.imlib.model.Conversation, one row of the conversation list:
// who it is with, its latest message, unread count and pin state.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        NONE("none"),
        PRIVATE("private"),
        DISCUSSION("discussion"),
        GROUP("group"),
        CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"),
        SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service"),
        PUSH_SERVICE("push_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** Lower-case name, as used in conversation URIs ("private", "system", ...). */
        public String getName() {
            return name;
        }

        /** The type whose getName() is the given text, or null. */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private String portraitUrl;
    private boolean isTop;
    private int unreadMessageCount;
    private int mentionedCount;
    private long receivedTime;
    private long sentTime;
    private MessageContent latestMessage;
    private int latestMessageId;
    private String objectName;
    private String senderUserId;
    private String senderUserName;
    private String draft;
    private Message.SentStatus sentStatus;
    private Message.ReceivedStatus receivedStatus;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation() {
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    /**
     * This stub has no setter for portraitUrl, so this always returns null.
     */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /**
     * Nothing in this stub ever sets mentionedCount, so this always returns 0. The RongCloud SDK's
     * Conversation carries a count of unread messages that mention the user.
     */
    public int getMentionedCount() {
        return mentionedCount;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
        if (latestMessage != null) {
            objectName = Message.objectNameOf(latestMessage.getClass());
        }
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setReceivedStatus(Message.ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    @Override
    public String toString() {
        return "Conversation{" + conversationType + "/" + targetId + ", unread=" + unreadMessageCount + ", top=" + isTop + "}";
    }
}
