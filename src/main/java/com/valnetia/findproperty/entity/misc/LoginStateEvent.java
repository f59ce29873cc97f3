package com.valnetia.findproperty.entity.misc;

/**
 * Fields are public and mutable. callType is stored without any range check. loggedIn is the new
 * login state; needRefresh starts true, so screens that hear the event reload for that state
 * unless the poster clears it.
 */
public class LoginStateEvent {
    public boolean loggedIn;
    public int callType;
    public boolean needRefresh = true;

    public LoginStateEvent(boolean loggedIn, int callType) {
        this.loggedIn = loggedIn;
        this.callType = callType;
    }
}
