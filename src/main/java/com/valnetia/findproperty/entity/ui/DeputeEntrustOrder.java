/*
 * A serializable, mutable bean of five fields. Only EntrustType has a getter; the user id, process
 * status, version and app name can only be set.
 */
package com.valnetia.findproperty.entity.ui;

import java.io.Serializable;

/** The order part of an entrust: sale (1) or rent (2), owner, status and sending app. */
public class DeputeEntrustOrder implements Serializable {
    /**
     * A primitive int, so an unset type reads as 0, which matches neither the 1 nor the 2 named in
     * the class comment.
     */
    private int EntrustType;
    private String UserId;
    private int ProcessStatus;
    private int Version;
    private String AppName;

    public int getEntrustType() {
        return EntrustType;
    }

    public void setEntrustType(int entrustType) {
        EntrustType = entrustType;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setProcessStatus(int processStatus) {
        ProcessStatus = processStatus;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
