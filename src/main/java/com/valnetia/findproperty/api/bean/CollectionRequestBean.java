package com.valnetia.findproperty.api.bean;

/** Follow one object (listing, estate, agent...): who follows what. */
public class CollectionRequestBean {
    private String UserId;
    private String CollectType;
    private String CollectValue;
    private String AppName;
}
