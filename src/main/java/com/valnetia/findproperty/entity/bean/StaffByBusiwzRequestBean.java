/*
 * A mutable request body holding ids, platform, type, sign, nonce string and timespan. Only id can
 * be read back, through getId; the other seven fields have setters only. Unset int fields stay 0
 * and unset strings stay null.
 */
package com.valnetia.findproperty.entity.bean;

public class StaffByBusiwzRequestBean {
    private int id;
    private String baid;
    private String userid;
    private int platform;
    private int type;
    private String sign;
    private String nonce_str;
    private String timespan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBaid(String baid) {
        this.baid = baid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }
}
