/*
 * Holds the home page's per-user counters, each an int with a plain getter and setter.
 */
package com.valnetia.findproperty.entity.bean;

/**
 * 首页用户统计
 */
public class HomeCountBean extends BaseBean {
    /**
     * UserVisitorHistory : 0
     * Intention : 0
     * LookPlan : 0
     * CollectInfo : 0
     * SystemNotification : 0
     */

    private int UserVisitorHistory;
    /**
     * All five counters are primitive ints starting at 0, so a counter that is never set reads the
     * same as a real count of zero. Nothing here keeps them non-negative.
     */
    private int Intention;// 意向房源
    private int LookPlan;// 看房清单房源
    private int CollectInfo;
    private int SystemNotification;

    public int getUserVisitorHistory() {
        return UserVisitorHistory;
    }

    public void setUserVisitorHistory(int UserVisitorHistory) {
        this.UserVisitorHistory = UserVisitorHistory;
    }

    public int getIntention() {
        return Intention;
    }

    public void setIntention(int Intention) {
        this.Intention = Intention;
    }

    public int getLookPlan() {
        return LookPlan;
    }

    public void setLookPlan(int LookPlan) {
        this.LookPlan = LookPlan;
    }

    public int getCollectInfo() {
        return CollectInfo;
    }

    public void setCollectInfo(int CollectInfo) {
        this.CollectInfo = CollectInfo;
    }

    public int getSystemNotification() {
        return SystemNotification;
    }

    /**
     * Overwrites the stored count. There is no increment method, so a caller adding one must read,
     * add and set.
     */
    public void setSystemNotification(int SystemNotification) {
        this.SystemNotification = SystemNotification;
    }
}
