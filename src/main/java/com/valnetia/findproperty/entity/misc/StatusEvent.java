/*
 * Public mutable event with a type code, optional data and a pending flag; the one-argument
 * constructor leaves data null, and pending starts false.
 */
package com.valnetia.findproperty.entity.misc;

public class StatusEvent {
    public boolean pending;

    // 用户访问历史
    public static final int UserVisitorHistory = 120;
    // 用户意向
    public static final int Intention = 121;
    // 用户看房计划
    public static final int LookPlan = 122;
    // 收藏信息
    public static final int CollectInfo = 123;

    // 系统通知
    public static final int SystemNotification = 124;

    public int type;
    public String data;

    public StatusEvent(int type) {
        this.type = type;
    }

    public StatusEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Leaves type at 0, which matches none of the codes above.
     */
    public StatusEvent() {
    }
}
