/*
 * Holds one staff record: a numeric id, a staff number and name, a locked flag, a long time value,
 * a show count and a status.
 */
package com.valnetia.findproperty.entity.bean;

public class BusiwzStaff {
    private int id;
    private String staffNo;
    private String staffName;
    private boolean locked;
    private long time;
    /**
     * showCount and status have getters only, so other code can read them but cannot change them
     * through this class.
     */
    private int showCount;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getStatus() {
        return status;
    }
}
