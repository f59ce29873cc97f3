// Stand-in for RongCloud IM SDK: io.rong.calllib.RongCallCommon, the call kit's media types, reasons a
// call ended and error codes.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        /** This side hung up before the other answered. */
        CANCEL,
        /** This side refused. */
        REJECT,
        /** This side hung up a connected call. */
        HANGUP,
        BUSY_LINE,
        NO_RESPONSE,
        ENGINE_UNSUPPORTED,
        NETWORK_ERROR,
        REMOTE_CANCEL,
        REMOTE_REJECT,
        REMOTE_HANGUP,
        REMOTE_BUSY_LINE,
        REMOTE_NO_RESPONSE,
        REMOTE_ENGINE_UNSUPPORTED,
        REMOTE_NETWORK_ERROR,
        OTHER_DEVICE_HAD_ACCEPTED
    }

    public enum CallErrorCode {
        ENGINE_NOT_FOUND(1),
        NETWORK_UNAVAILABLE(2),
        PARAMETER_ERROR(3);

        private final int value;

        CallErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
