// Stand-in for RongCloud IM SDK: io.rong.imlib.IRongCallback, callbacks of message sending.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Send progress of one message: stored locally (onAttached), then accepted or refused by the server. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
