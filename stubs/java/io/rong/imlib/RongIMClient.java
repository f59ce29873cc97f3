// Stand-in for RongCloud IM SDK: io.rong.imlib.RongIMClient, the IM client of one device. It keeps the
// conversations and messages in memory (contents stored as their encode() bytes and rebuilt through the
// type's byte[] constructor, as the SDK's local store does), connects with a token to the plain server
// stand-in StandInImServer, sends to it and takes the messages it delivers. Results arrive on the main
// thread; the kit's events (io.rong.imkit.model.Event) are posted on io.rong.eventbus.EventBus.
package io.rong.imlib;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.callkit.util.VRMessageEvent;
import io.rong.common.MainThread;
import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    /**
     * Only four codes here, kept in fields without getters; the SDK's ErrorCode has many more
     * values and exposes each one's number and message through getValue() and getMessage().
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of connect: onSuccess(userId), onTokenIncorrect() for an unusable token, onError otherwise. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        /**
         * The SDK's ConnectionStatus has more states than these six, such as an invalid server and
         * a blocked user, so those states never reach a listener in this stub.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    /** Told of every received message; left is how many of the same batch are still to come. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** One stored message: its content as the bytes of encode(). */
    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String targetId;
        Message.MessageDirection direction;
        String senderUserId;
        String objectName;
        byte[] data;
        Class<? extends MessageContent> contentClass;
        MessageContent original;
        long sentTime;
        long receivedTime;
        Message.SentStatus sentStatus;
        int receivedFlag;
        String extra;
        String uid;
        boolean counted;
    }

    private static final class Conv {
        Conversation.ConversationType type;
        String targetId;
        boolean top;
        String draft;
        long operationTime;
        Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        final List<Record> records = new ArrayList<>();
    }

    private final Map<String, Conv> conversations = new LinkedHashMap<>();
    private final Map<Integer, Record> records = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private int nextMessageId = 1;

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private String currentUserId;
    private String token;

    private RongIMClient() {
        // the SDK's own message types are known from the start
        registerDefault(TextMessage.class);
        registerDefault(ImageMessage.class);
        registerDefault(LocationMessage.class);
        registerDefault(RichContentMessage.class);
        registerDefault(CommandMessage.class);
        registerDefault(ReadReceiptMessage.class);
        registerDefault(CallSTerminateMessage.class);
    }

    private void registerDefault(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- connection

    /**
     * Connects with a token issued for the user. The stand-in server accepts any non-empty token;
     * the user id is the part before the first '@' (the whole token when it has none).
     */
    public void connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                    EventBus.getDefault().post(new Event.ConnectEvent(false));
                }
            });
            return;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        final String userId = StandInImServer.userIdOf(token);
        synchronized (this) {
            this.token = token;
            this.currentUserId = userId;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(userId);
                EventBus.getDefault().post(new Event.ConnectEvent(true));
                // online now: the server hands over what waited while offline
                StandInImServer.attach(RongIMClient.this);
            }
        });
    }

    /** Goes offline; the local conversations stay. */
    public void disconnect() {
        StandInImServer.detach(this);
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Difference between this device's clock and the server's; the stand-in server runs on this clock. */
    public long getDeltaTime() {
        return 0L;
    }

    /** Makes a message type known, so received bytes of its object name are rebuilt as that class. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.put(tag.value(), type);
        }
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        final ConnectionStatusListener listener;
        synchronized (this) {
            if (status == newStatus) {
                return;
            }
            status = newStatus;
            listener = statusListener;
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onChanged(newStatus);
                EventBus.getDefault().post(newStatus);
            }
        });
    }

    // ---------------------------------------------------------------- conversations

    public List<Conversation> getConversationList() {
        return snapshot(null);
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        final List<Conversation> list = snapshot(types);
        deliver(callback, list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation result;
        synchronized (this) {
            Conv c = conversations.get(key(type, targetId));
            result = c == null ? null : toConversation(c);
        }
        deliver(callback, result);
    }

    /** Total unread count over the given types (all types when none given). */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        deliver(callback, getTotalUnreadCount(types));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            Conv c = conversations.get(key(type, targetId));
            count = c == null ? 0 : unread(c);
        }
        deliver(callback, count);
    }

    public synchronized int getTotalUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
        int total = 0;
        for (Conv c : conversations.values()) {
            if (wanted == null || wanted.contains(c.type)) {
                total += unread(c);
            }
        }
        return total;
    }

    /** Removes the conversation row; its messages go with it. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            Conv c = conversations.remove(key(type, targetId));
            removed = c != null;
            if (c != null) {
                for (Record r : c.records) {
                    records.remove(r.id);
                }
            }
        }
        deliver(callback, removed);
    }

    /** Deletes every message of the conversation; the row stays, without a latest message. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conv c = conversations.get(key(type, targetId));
            if (c != null) {
                for (Record r : c.records) {
                    records.remove(r.id);
                }
                c.records.clear();
            }
        }
        deliver(callback, true);
    }

    /** Deletes messages by id, wherever they are; true when all existed. */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean all = true;
        synchronized (this) {
            for (int id : messageIds) {
                Record r = records.remove(id);
                if (r == null) {
                    all = false;
                    continue;
                }
                Conv c = conversations.get(key(r.type, r.targetId));
                if (c != null) {
                    c.records.remove(r);
                }
            }
        }
        deliver(callback, all);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conv c = conv(type, targetId, true);
            c.top = isTop;
        }
        deliver(callback, true);
    }

    /** Marks every received message of the conversation as read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Conv c = conversations.get(key(type, targetId));
            found = c != null;
            if (c != null) {
                for (Record r : c.records) {
                    r.receivedFlag |= 1;
                }
            }
        }
        deliver(callback, found);
    }

    /** The newest messages of a conversation, newest first, at most count of them. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            Conv c = conversations.get(key(type, targetId));
            if (c != null) {
                for (int i = c.records.size() - 1; i >= 0 && list.size() < count; i--) {
                    list.add(toMessage(c.records.get(i)));
                }
            }
        }
        deliver(callback, list);
    }

    /**
     * Deletes messages from the server's history of the conversation (they stay on this device).
     * Messages are known to the server by their server id, so each must have been sent or received.
     */
    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     final OperationCallback callback) {
        final ErrorCode error;
        if (getCurrentConnectionStatus() != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            error = ErrorCode.RC_NET_UNAVAILABLE;
        } else {
            List<String> uids = new ArrayList<>();
            boolean complete = messages != null && messages.length > 0;
            if (messages != null) {
                for (Message m : messages) {
                    if (m == null || TextUtils.isEmpty(m.getUId())) {
                        complete = false;
                    } else {
                        uids.add(m.getUId());
                    }
                }
            }
            if (complete) {
                StandInImServer.deleteFromHistory(type, targetId, uids);
                error = null;
            } else {
                error = ErrorCode.PARAMETER_ERROR;
            }
        }
        if (callback == null) {
            return;
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /** Typing status is a passing signal to the other side (never stored); the stand-in server only logs it. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        if (getCurrentConnectionStatus() == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RLog.d(TAG, getCurrentUserId() + " typing " + typingContentType + " to " + type + "/" + targetId);
        }
    }

    // ---------------------------------------------------------------- messages

    /**
     * Sends a message: stored locally first (onAttached, SENDING), then handed to the server; SENT when
     * accepted, FAILED with RC_NET_UNAVAILABLE while not connected. pushContent and pushData are what the
     * receiving device would show as a notification; the stand-in server keeps no other device.
     */
    public void sendMessage(final Message message, final String pushContent, final String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(message, ErrorCode.PARAMETER_ERROR);
                }
            });
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(getCurrentUserId());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        final Record record = store(message, false);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAttached(message);
                if (record != null) EventBus.getDefault().post(message);

                boolean online = getCurrentConnectionStatus() == ConnectionStatusListener.ConnectionStatus.CONNECTED;
                String uid = online ? StandInImServer.accept(message, encode(message.getContent())) : null;
                if (uid != null) {
                    message.setSentStatus(Message.SentStatus.SENT);
                    message.setUId(uid);
                } else {
                    message.setSentStatus(Message.SentStatus.FAILED);
                }
                if (record != null) {
                    synchronized (RongIMClient.this) {
                        record.sentStatus = message.getSentStatus();
                        record.uid = uid;
                    }
                }
                if (uid != null) {
                    if (callback != null) callback.onSuccess(message);
                    if (record != null) EventBus.getDefault().post(message);
                } else {
                    if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                    EventBus.getDefault().post(new Event.OnMessageSendErrorEvent(message, ErrorCode.RC_NET_UNAVAILABLE));
                }
            }
        });
    }

    /** Stores a message as if received from senderUserId, without any server. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderUserId);
        m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        insert(m, callback);
    }

    /** Stores a message as if sent by this user, without any server. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(getCurrentUserId());
        m.setSentStatus(sentStatus == null ? Message.SentStatus.SENT : sentStatus);
        m.setSentTime(sentTime);
        insert(m, callback);
    }

    private void insert(final Message m, final ResultCallback<Message> callback) {
        final Record record = store(m, true);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(m);
                if (record != null) EventBus.getDefault().post(m);
            }
        });
    }

    /** A message the server hands to this client; told to the receive listener and as kit events. */
    void receive(Conversation.ConversationType type, String targetId, String senderUserId, String objectName,
                 byte[] data, Class<? extends MessageContent> sentClass, long sentTime, String uid, final int left) {
        MessageContent content = decode(objectName, data, sentClass, null);
        if (content == null) {
            RLog.w(TAG, "cannot rebuild " + objectName + ", dropped");
            return;
        }
        final Message m = Message.obtain(targetId, type, content);
        m.setObjectName(objectName);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderUserId);
        m.setSentStatus(Message.SentStatus.SENT);
        m.setReceivedStatus(new Message.ReceivedStatus(0));
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        m.setUId(uid);
        store(m, true);
        final OnReceiveMessageListener listener;
        synchronized (this) {
            listener = receiveListener;
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onReceived(m, left);
                EventBus.getDefault().post(new Event.OnReceiveMessageEvent(m, left));
                EventBus.getDefault().post(new VRMessageEvent(m));
            }
        });
    }

    // ---------------------------------------------------------------- store

    /** Stores a message when its type is persisted; sets its id (0 for types that are not stored). */
    private synchronized Record store(Message m, boolean receivedOrInserted) {
        MessageContent content = m.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            m.setMessageId(0);
            return null;
        }
        Record r = new Record();
        r.id = nextMessageId++;
        r.type = m.getConversationType();
        r.targetId = m.getTargetId();
        r.direction = m.getMessageDirection();
        r.senderUserId = m.getSenderUserId();
        r.objectName = m.getObjectName();
        r.data = encode(content);
        r.contentClass = content.getClass();
        r.original = content;
        r.sentTime = m.getSentTime();
        r.receivedTime = m.getReceivedTime();
        r.sentStatus = m.getSentStatus();
        r.receivedFlag = m.getReceivedStatus() == null ? 0 : m.getReceivedStatus().getFlag();
        r.extra = m.getExtra();
        r.uid = m.getUId();
        r.counted = (flag & 2) != 0;
        m.setMessageId(r.id);
        Conv c = conv(r.type, r.targetId, true);
        // kept in time order, so the last record is the latest message
        int at = c.records.size();
        while (at > 0 && c.records.get(at - 1).sentTime > r.sentTime) {
            at--;
        }
        c.records.add(at, r);
        records.put(r.id, r);
        return r;
    }

    private Conv conv(Conversation.ConversationType type, String targetId, boolean create) {
        String k = key(type, targetId);
        Conv c = conversations.get(k);
        if (c == null && create) {
            c = new Conv();
            c.type = type;
            c.targetId = targetId;
            c.operationTime = System.currentTimeMillis();
            conversations.put(k, c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static int unread(Conv c) {
        int n = 0;
        for (Record r : c.records) {
            if (r.direction == Message.MessageDirection.RECEIVE && r.counted && (r.receivedFlag & 1) == 0) {
                n++;
            }
        }
        return n;
    }

    private synchronized List<Conversation> snapshot(Conversation.ConversationType[] types) {
        List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Conv c : conversations.values()) {
            if (wanted == null || wanted.contains(c.type)) {
                list.add(toConversation(c));
            }
        }
        // pinned first, then newest first
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    private Conversation toConversation(Conv c) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(c.type);
        conversation.setTargetId(c.targetId);
        conversation.setTop(c.top);
        conversation.setDraft(c.draft);
        conversation.setNotificationStatus(c.notificationStatus);
        conversation.setUnreadMessageCount(unread(c));
        if (c.records.isEmpty()) {
            conversation.setSentTime(c.operationTime);
            conversation.setReceivedTime(c.operationTime);
        } else {
            Record latest = c.records.get(c.records.size() - 1);
            conversation.setLatestMessage(decode(latest));
            conversation.setObjectName(latest.objectName);
            conversation.setLatestMessageId(latest.id);
            conversation.setSenderUserId(latest.senderUserId);
            conversation.setSentTime(latest.sentTime);
            conversation.setReceivedTime(latest.receivedTime == 0 ? latest.sentTime : latest.receivedTime);
            conversation.setSentStatus(latest.sentStatus);
            conversation.setReceivedStatus(new Message.ReceivedStatus(latest.receivedFlag));
        }
        return conversation;
    }

    private Message toMessage(Record r) {
        Message m = Message.obtain(r.targetId, r.type, decode(r));
        m.setObjectName(r.objectName);
        m.setMessageId(r.id);
        m.setMessageDirection(r.direction);
        m.setSenderUserId(r.senderUserId);
        m.setSentTime(r.sentTime);
        m.setReceivedTime(r.receivedTime);
        m.setSentStatus(r.sentStatus);
        m.setReceivedStatus(new Message.ReceivedStatus(r.receivedFlag));
        m.setExtra(r.extra);
        m.setUId(r.uid);
        return m;
    }

    private MessageContent decode(Record r) {
        return decode(r.objectName, r.data, r.contentClass, r.original);
    }

    /** Rebuilds a content from its bytes with the registered class of its name (else the class it was sent as). */
    private MessageContent decode(String objectName, byte[] data, Class<? extends MessageContent> fallback, MessageContent original) {
        Class<? extends MessageContent> type;
        synchronized (this) {
            type = objectName == null ? null : messageTypes.get(objectName);
        }
        if (type == null) {
            type = fallback;
        }
        if (type != null && data != null) {
            try {
                Constructor<? extends MessageContent> ctor = type.getConstructor(byte[].class);
                return ctor.newInstance((Object) data);
            } catch (Exception e) {
                RLog.w(TAG, "no byte[] constructor usable for " + type.getName() + ": " + e);
            }
        }
        return original;
    }

    static byte[] encode(MessageContent content) {
        try {
            return content.encode();
        } catch (RuntimeException e) {
            RLog.e(TAG, "encode failed for " + content.getClass().getName(), e);
            return null;
        }
    }

    /**
     * Only onSuccess is ever called here, so the query and update calls that answer through this
     * method never report onError in this stub, while the SDK's versions can fail with an error
     * code.
     */
    private static <T> void deliver(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }
}
