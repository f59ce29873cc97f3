/*
 * Entrust record read by Gson: a long id plus type and processing status as plain ints, with no
 * mapping here.
 */
package com.valnetia.findproperty.api.bean;

public class DeputeBean {
    private long EntrustID;
    private int EntrustType;
    private int ProcessStatus;

    public long getEntrustID() {
        return EntrustID;
    }

    public int getEntrustType() {
        return EntrustType;
    }

    public int getProcessStatus() {
        return ProcessStatus;
    }
}
