// Stand-in for RongCloud IM SDK: io.rong.calllib.RongCallSession, one call: who is in it, who started
// it, its media and its times.
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

public class RongCallSession {
    private final String callId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String selfUserId;
    private final String inviterUserId;
    private final RongCallCommon.CallMediaType mediaType;
    private final String extra;
    private final long startTime;
    private long activeTime;

    RongCallSession(String callId, Conversation.ConversationType conversationType, String targetId, String selfUserId,
                    String inviterUserId, RongCallCommon.CallMediaType mediaType, String extra, long startTime) {
        this.callId = callId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.selfUserId = selfUserId;
        this.inviterUserId = inviterUserId;
        this.mediaType = mediaType;
        this.extra = extra;
        this.startTime = startTime;
    }

    public String getCallId() {
        return callId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    /** When the call was started, in ms. */
    public long getStartTime() {
        return startTime;
    }

    /** When the call was answered, in ms; 0 while it is not. */
    public long getActiveTime() {
        return activeTime;
    }
}
