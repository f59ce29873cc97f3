package com.valnetia.findproperty.api.bean;

/** Agent licence answer: content is the licence image address, null when the agent has none. */
public class StaffLicense {
    private boolean success;
    private String content;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
