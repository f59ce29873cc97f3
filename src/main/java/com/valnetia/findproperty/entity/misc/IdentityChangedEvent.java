package com.valnetia.findproperty.entity.misc;

/**
 * Answer to a request made by one screen: className names the class that asked, type what
 * happened (1: the request went through).
 */
public class IdentityChangedEvent {
    private final String className;
    private final int type;

    public IdentityChangedEvent(String className, int type) {
        this.className = className;
        this.type = type;
    }

    public String getClassName() {
        return className;
    }

    public int getType() {
        return type;
    }
}
