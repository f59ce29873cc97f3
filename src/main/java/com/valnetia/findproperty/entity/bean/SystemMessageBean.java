/*
 * A notification record with an id, type, title, content, raw content, an addition, an associated
 * type and id, a sender, creation and update times, and a read flag. Most fields are read-only
 * through getters. Only the associated type, the update time and the read flag have setters, so
 * those three are the only values callers can change after the object is filled.
 */
package com.valnetia.findproperty.entity.bean;

public class SystemMessageBean {
    private long NotificationId;
    private int Type;
    private String Title;
    private String Content;
    private String RawContent;
    private String Addition;
    private String AssociatedType;
    private long AssociatedId;
    private String Sender;
    private String CreateTime;
    private String UpdateTime;
    private boolean IsRead;

    public long getNotificationId() {
        return NotificationId;
    }

    public int getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getRawContent() {
        return RawContent;
    }

    public String getAddition() {
        return Addition;
    }

    public String getAssociatedType() {
        return AssociatedType;
    }

    public void setAssociatedType(String associatedType) {
        AssociatedType = associatedType;
    }

    public long getAssociatedId() {
        return AssociatedId;
    }

    public String getSender() {
        return Sender;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    /**
     * Named isIsRead because the field itself is IsRead; the primitive boolean reads false until
     * setIsRead is called.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }
}
