/*
 * An immutable event carrying one int code, fixed when it is constructed.
 */
package com.valnetia.findproperty.entity.misc;

/**
 * Outcome of a share: TYPE_SUCCESS, TYPE_CANCEL or TYPE_FAILED.
 */
public class ShareEvent {
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_FAILED = 2;

    private final int eventType;

    /**
     * The value is not checked against the three constants, so any int is stored as given.
     */
    public ShareEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
