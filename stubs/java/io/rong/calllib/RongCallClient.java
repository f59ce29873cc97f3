// Stand-in for RongCloud IM SDK: io.rong.calllib.RongCallClient, places and ends voice/video calls of
// the signed-in IM user. The media itself is a device and network matter; the stand-in keeps the call's
// states and reports them to the call kit's listener (RongCallProxy): outgoing and ringing on start,
// ended on hang-up.
package io.rong.calllib;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import io.rong.callkit.RongCallProxy;
import io.rong.common.MainThread;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession current;
    private boolean localAudioEnabled = true;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the users of a conversation; returns the call id, or null when no call could start
     * (the listener gets onError: IM not connected, another call going on, no one to call).
     */
    public String startCall(Conversation.ConversationType type, String targetId, List<String> userIds,
                            List<String> observerUserIds, final RongCallCommon.CallMediaType mediaType, String extra) {
        final RongCallCommon.CallErrorCode error;
        String self = RongIMClient.getInstance().getCurrentUserId();
        final RongCallSession session;
        synchronized (this) {
            if (RongIMClient.getInstance().getCurrentConnectionStatus()
                    != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = RongCallCommon.CallErrorCode.NETWORK_UNAVAILABLE;
                session = null;
            } else if (TextUtils.isEmpty(targetId) || userIds == null || userIds.isEmpty() || current != null) {
                error = RongCallCommon.CallErrorCode.PARAMETER_ERROR;
                session = null;
            } else {
                error = null;
                session = new RongCallSession(UUID.randomUUID().toString(), type, targetId, self, self,
                        mediaType, extra, System.currentTimeMillis());
                current = session;
                localAudioEnabled = true;
            }
        }
        final String callee = userIds == null || userIds.isEmpty() ? null : userIds.get(0);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                IRongCallListener listener = RongCallProxy.getInstance();
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                listener.onCallOutgoing(session, null);
                listener.onRemoteUserRinging(callee);
            }
        });
        return session == null ? null : session.getCallId();
    }

    /** Hangs up the call with this id (nothing when it is not the current call). */
    public void hangUpCall(String callId) {
        RongCallSession session;
        synchronized (this) {
            session = current;
        }
        if (session != null && session.getCallId().equals(callId)) {
            end(session, session.getActiveTime() > 0 ? RongCallCommon.CallDisconnectedReason.HANGUP
                    : RongCallCommon.CallDisconnectedReason.CANCEL);
        }
    }

    /** Hangs up the current call, if any. */
    public void hangUpCall() {
        RongCallSession session;
        synchronized (this) {
            session = current;
        }
        if (session != null) {
            hangUpCall(session.getCallId());
        }
    }

    /** Mutes (false) or unmutes (true) this side's microphone in the call. */
    public synchronized void setEnableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
    }

    private void end(final RongCallSession session, final RongCallCommon.CallDisconnectedReason reason) {
        synchronized (this) {
            if (current != session) {
                return;
            }
            current = null;
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                RongCallProxy.getInstance().onCallDisconnected(session, reason);
            }
        });
    }
}
