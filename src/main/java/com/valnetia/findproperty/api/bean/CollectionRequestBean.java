package com.valnetia.findproperty.api.bean;

/** Follow one object (listing, estate, agent...): who follows what. */
public class CollectionRequestBean {
    private String UserId;
    private String CollectType;
    private String CollectValue;
    private String AppName;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCollectType() {
        return CollectType;
    }

    public void setCollectType(String collectType) {
        CollectType = collectType;
    }

    public String getCollectValue() {
        return CollectValue;
    }

    public void setCollectValue(String collectValue) {
        CollectValue = collectValue;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
