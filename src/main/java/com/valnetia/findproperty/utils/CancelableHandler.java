/*
 * Handler that delivers only the most recently sent message and can be told to drop it.
 * sendMessageAtTime stamps each message's data bundle with System.nanoTime and records that stamp.
 * On delivery, a message passes only if its stamp matches the latest one and cancel has not been
 * called since.
 */
package com.valnetia.findproperty.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CancelableHandler extends Handler {
    /**
     * Stamp of the last message sent. It is 0 until the first send, so unstamped messages get
     * through only before then.
     */
    private long sendTime = 0;
    private boolean cancelled = false;

    public CancelableHandler() {
        super();
    }

    public CancelableHandler(Callback callback) {
        super(callback);
    }

    public CancelableHandler(Looper looper) {
        super(looper);
    }

    public CancelableHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public void handleMessage(final Message msg) {
        long bundleTime = 0;
        if (msg != null) {
            Bundle data = msg.getData();
            if (data != null && data.getLong("__sendTime__") > 0) {
                bundleTime = data.getLong("__sendTime__");
            }
        }
        if (bundleTime == sendTime && !cancelled) {
            super.handleMessage(msg);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        long bundleTime = 0;
        if (msg != null) {
            Bundle data = msg.getData();
            if (data != null && data.getLong("__sendTime__") > 0) {
                bundleTime = data.getLong("__sendTime__");
            }
        }
        // A message queued earlier carries an older stamp, so once a newer one is sent the earlier
        // one is silently dropped.
        if (bundleTime == sendTime && !cancelled) {
            super.dispatchMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (msg != null) {
            sendTime = System.nanoTime();
            Bundle data = msg.getData();
            if (data == null) {
                data = new Bundle();
            }
            data.putLong("__sendTime__", sendTime);
            msg.setData(data);
            // A new send clears any earlier cancel, so cancel() only suppresses messages already
            // queued.
            cancelled = false;
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    public void cancel() {
        this.cancelled = true;
    }
}
