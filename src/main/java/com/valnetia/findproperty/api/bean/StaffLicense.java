package com.valnetia.findproperty.api.bean;

/** Agent licence answer: content is the licence image address, null when the agent has none. */
public class StaffLicense {
    private boolean success;
    private String content;

    public String getContent() {
        return content;
    }
}
