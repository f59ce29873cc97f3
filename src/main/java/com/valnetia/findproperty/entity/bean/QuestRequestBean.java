/*
 * A mutable request body with seven fields: a task id, staff, timespan, description, remark, nonce
 * string and sign. Each field is private and has a setter. All but sign also have a getter, so
 * sign can be written but not read back through this class. Unset strings stay null, and taskid
 * stays 0 because it is a primitive int.
 */
package com.valnetia.findproperty.entity.bean;

public class QuestRequestBean {
    private int taskid;
    private String staff;
    private String timespan;
    private String desc;
    private String remark;
    private String nonce_str;
    private String sign;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getTimespan() {
        return timespan;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
