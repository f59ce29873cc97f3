// Stand-in for RongCloud IM SDK: the IM server's side, plainly. It accepts what the app sends (kept in
// an outbox that tests can read) and delivers messages from agents to the connected client, holding
// them while the client is offline. deliverIncoming is the one entry point that plays an agent.
package io.rong.imlib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.RongPushClient;

public final class StandInImServer {

    private static final class Pending {
        Conversation.ConversationType type;
        String targetId;
        String objectName;
        byte[] data;
        Class<? extends MessageContent> contentClass;
        long sentTime;
        String uid;
        String pushData;
    }

    private static RongIMClient client;
    private static final List<Pending> offline = new ArrayList<>();
    private static final List<Message> outbox = new ArrayList<>();

    private StandInImServer() {
    }

    /**
     * Delivers a message from an agent (or the system) to this device's user, as the IM server would:
     * the content travels as its encode() bytes under its @MessageTag name and is rebuilt on the
     * device. targetId is the conversation's target and, for private and system chats, the sender
     * (agents are "s_021_" + staff number). With pushData (may be null) the server also sends a push,
     * which the app's push receiver gets. While the device is offline the message waits and comes
     * on the next connect.
     *
     * @return true when the device was online and got it now
     */
    public static boolean deliverIncoming(Conversation.ConversationType type, String targetId, MessageContent content,
                                          String pushData) {
        return deliver(type, targetId, Message.objectNameOf(content.getClass()), RongIMClient.encode(content), content.getClass(), pushData);
    }

    /** The same for a message the app's server published: its name and encoded (JSON) content, rebuilt by its registered type. */
    public static boolean deliverIncoming(Conversation.ConversationType type, String targetId, String objectName, byte[] data) {
        return deliver(type, targetId, objectName, data, null, null);
    }

    private static boolean deliver(Conversation.ConversationType type, String targetId, String objectName, byte[] data,
                                   Class<? extends MessageContent> contentClass, String pushData) {
        Pending p = new Pending();
        p.type = type;
        p.targetId = targetId;
        p.objectName = objectName;
        p.data = data;
        p.contentClass = contentClass;
        p.sentTime = System.currentTimeMillis();
        p.uid = UUID.randomUUID().toString();
        p.pushData = pushData;
        RongIMClient online;
        synchronized (StandInImServer.class) {
            online = client;
            if (online == null) {
                offline.add(p);
            }
        }
        if (online != null) {
            hand(online, p, 0);
            return true;
        }
        return false;
    }

    /** Messages the app has sent to the server so far, oldest first (what the agents got). */
    public static synchronized List<Message> getOutbox() {
        return new ArrayList<>(outbox);
    }

    private static void hand(RongIMClient to, Pending p, int left) {
        to.receive(p.type, p.targetId, p.targetId, p.objectName, p.data, p.contentClass, p.sentTime, p.uid, left);
        if (!TextUtils.isEmpty(p.pushData)) {
            RongPushClient.onPushArrived(p.pushData);
        }
    }

    static String userIdOf(String token) {
        int at = token.indexOf('@');
        return at > 0 ? token.substring(0, at) : token;
    }

    static void attach(RongIMClient c) {
        List<Pending> waiting;
        synchronized (StandInImServer.class) {
            client = c;
            waiting = new ArrayList<>(offline);
            offline.clear();
        }
        for (int i = 0; i < waiting.size(); i++) {
            hand(c, waiting.get(i), waiting.size() - 1 - i);
        }
    }

    static synchronized void detach(RongIMClient c) {
        if (client == c) {
            client = null;
        }
    }

    /** Drops sent messages, by server id, from the history the server keeps. */
    static synchronized void deleteFromHistory(Conversation.ConversationType type, String targetId, List<String> uids) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Message m = outbox.get(i);
            if (m.getConversationType() == type && targetId.equals(m.getTargetId()) && uids.contains(m.getUId())) {
                outbox.remove(i);
            }
        }
    }

    /** Takes a message from the signed-in client; returns its server id (null for content that cannot travel). */
    static synchronized String accept(Message message, byte[] data) {
        if (data == null) {
            return null;
        }
        outbox.add(message);
        return UUID.randomUUID().toString();
    }
}
