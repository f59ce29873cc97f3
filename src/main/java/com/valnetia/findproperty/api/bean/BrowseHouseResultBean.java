package com.valnetia.findproperty.api.bean;

/** Answer of the browse counter: code 200 means recorded. */
public class BrowseHouseResultBean {
    private int code;
    private String msg;
}
