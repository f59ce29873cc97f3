package com.valnetia.findproperty.api.bean;

/** A discount (offer) on a new-house project. */
public class Discount {
    private String Title;
    private String Content;
    private String LinkUrl;
}
