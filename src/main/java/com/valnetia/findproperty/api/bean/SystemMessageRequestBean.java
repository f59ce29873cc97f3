/*
 * Carries the filter and paging values for a system-message query: a title or house number, a
 * receive-time window, read and push flags, message type lists and page position. It only holds
 * state with getters and setters, and nothing checks or relates the fields, so callers set
 * whichever ones they need before handing the object on.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class SystemMessageRequestBean {
    private String Title;// 消息标题或者房屋编号,
    private String CreateTime; //开始接收时间,
    private String UpdateTime; //结束接收时间,
    private Integer NotificationId;// 消息编号,
    private String UserId;// 用户ID,
    private String IsRead;// 消息是否已读,
    private String IsPush;// 是否需要送达设备,
    /**
     * PageIndex, PageCount, FirstIndex and Count are stored independently, and no method here
     * derives FirstIndex from PageIndex or checks them against each other.
     */
    private Integer PageIndex;// 页码,
    private Integer PageCount;//  总页数,
    private Integer FirstIndex; //开始索引值,
    private Integer Count;// 总个数,
    private List<String> TypeList;// 业务内容分类列表,
    private List<String> AssociatedTypeList; // 关联内容分类列表

    /**
     * Returns int while the field is an Integer, so the value is unboxed here. Call this only
     * after setNotificationId, because an unset field is null and unboxing it throws
     * NullPointerException.
     */
    public int getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(int notificationId) {
        NotificationId = notificationId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Despite the is-prefix, this returns the stored String unchanged, with no conversion to a
     * boolean.
     */
    public String isIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String isIsPush() {
        return IsPush;
    }

    public void setIsPush(String isPush) {
        IsPush = isPush;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Like the other int accessors for the paging fields below, this unboxes an Integer, so each
     * one needs its setter called first.
     */
    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getFirstIndex() {
        return FirstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        FirstIndex = firstIndex;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<String> getTypeList() {
        return TypeList;
    }

    public void setTypeList(List<String> typeList) {
        TypeList = typeList;
    }

    public List<String> getAssociatedTypeList() {
        return AssociatedTypeList;
    }

    public void setAssociatedTypeList(List<String> associatedTypeList) {
        AssociatedTypeList = associatedTypeList;
    }
}
