package com.valnetia.findproperty.api.bean;

/** A saved subscription (search intention) of the user. */
public class SubscribeBean {
    private long IntentionID;
    private String Source;
    private String Title;
}
