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

    public void setNotificationId(long notificationId) {
        NotificationId = notificationId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRawContent() {
        return RawContent;
    }

    public void setRawContent(String rawContent) {
        RawContent = rawContent;
    }

    public String getAddition() {
        return Addition;
    }

    public void setAddition(String addition) {
        Addition = addition;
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

    public void setAssociatedId(long associatedId) {
        AssociatedId = associatedId;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }
}
