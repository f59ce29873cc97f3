package com.valnetia.findproperty.entity.ui;

import java.io.Serializable;

/** The order part of an entrust: sale (1) or rent (2), owner, status and sending app. */
public class DeputeEntrustOrder implements Serializable {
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

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getProcessStatus() {
        return ProcessStatus;
    }

    public void setProcessStatus(int processStatus) {
        ProcessStatus = processStatus;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
