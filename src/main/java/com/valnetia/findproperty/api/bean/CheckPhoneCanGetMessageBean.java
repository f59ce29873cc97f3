package com.valnetia.findproperty.api.bean;

/** Whether a phone number may ask for an SMS code now. */
public class CheckPhoneCanGetMessageBean {
    private int ResultNo;
    private String Message;
    private boolean Result;
}
