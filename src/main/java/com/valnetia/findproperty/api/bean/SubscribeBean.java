package com.valnetia.findproperty.api.bean;

/** A saved subscription (search intention) of the user. */
public class SubscribeBean {
    private long IntentionID;
    private String Source;
    private String Title;

    public long getIntentionID() {
        return IntentionID;
    }

    public void setIntentionID(long intentionID) {
        IntentionID = intentionID;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
