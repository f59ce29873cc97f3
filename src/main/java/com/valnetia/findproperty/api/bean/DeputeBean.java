package com.valnetia.findproperty.api.bean;

public class DeputeBean {
    private long EntrustID;
    private int EntrustType;
    private int ProcessStatus;

    public long getEntrustID() {
        return EntrustID;
    }

    public void setEntrustID(long entrustID) {
        EntrustID = entrustID;
    }

    public int getEntrustType() {
        return EntrustType;
    }

    public void setEntrustType(int entrustType) {
        EntrustType = entrustType;
    }

    public int getProcessStatus() {
        return ProcessStatus;
    }

    public void setProcessStatus(int processStatus) {
        ProcessStatus = processStatus;
    }
}
