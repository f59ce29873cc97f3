/*
 * Request fields of one counter call, written only through setters; the class has no getters, so
 * nothing in it reads the values back.
 */
package com.valnetia.findproperty.entity.bean;

public class BusiwzCounterRequestBean {
    private int type;
    private String staffno;
    private String userid;
    private String remark;
    private int source;
    /**
     * sign, nonce_str and timespan are plain fields here, and nothing in this class computes or
     * checks them.
     */
    private String sign;
    private String nonce_str;
    private String timespan;

    public void setType(int type) {
        this.type = type;
    }

    public void setStaffno(String staffno) {
        this.staffno = staffno;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(int source) {
        this.source = source;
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
