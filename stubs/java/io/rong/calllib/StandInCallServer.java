// Stand-in for RongCloud IM SDK: the other side of a call, played by tests and the start command (the
// agent's phone). It acts on the call going on, if any.
package io.rong.calllib;

public final class StandInCallServer {
    private StandInCallServer() {
    }

    /** The agent answers: the app gets onRemoteUserJoined and onCallConnected. */
    public static void answer() {
        RongCallClient.getInstance().remoteAnswered();
    }

    /**
     * The call ends from the agent's side, e.g. REMOTE_HANGUP, REMOTE_REJECT, REMOTE_BUSY_LINE,
     * REMOTE_NO_RESPONSE or REMOTE_NETWORK_ERROR: the app gets onCallDisconnected with that reason.
     */
    public static void end(RongCallCommon.CallDisconnectedReason reason) {
        RongCallClient.getInstance().remoteEnded(reason);
    }
}
