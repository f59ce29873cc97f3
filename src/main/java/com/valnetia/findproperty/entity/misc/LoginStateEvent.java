package com.valnetia.findproperty.entity.misc;

/**
 * Fields are public and mutable. callType is stored without any range check.
 */
public class LoginStateEvent {
    public boolean ignoreFlag;
    public int callType;

    public LoginStateEvent(boolean ignoreFlag, int callType) {
        this.ignoreFlag = ignoreFlag;
        this.callType = callType;
    }
}
