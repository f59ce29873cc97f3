/*
 * Write-only body: callers fill it through setters, and Gson writes the fields as JSON keys of the
 * same names.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/** Follow several objects of one type at once. */
public class BatchCollectRequest {
    private String UserId;
    private String CollectType;
    /**
     * One value per object to follow, all of the kind given by CollectType.
     */
    private List<String> CollectValues;
    private String AppName;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setCollectType(String collectType) {
        CollectType = collectType;
    }

    public void setCollectValues(List<String> collectValues) {
        CollectValues = collectValues;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
