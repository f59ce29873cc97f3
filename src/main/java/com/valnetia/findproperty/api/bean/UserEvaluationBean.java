/*
 * Holds one evaluation record: comment text, type and service code, the staff number and name, the
 * user's id and mobile, a numeric status and a creation time, on top of whatever BaseBean adds.
 * Besides plain getters and setters it offers copy, which builds a new instance from an existing
 * one field by field.
 */
package com.valnetia.findproperty.api.bean;

import com.valnetia.findproperty.entity.bean.BaseBean;

public class UserEvaluationBean extends BaseBean {
    private String CommentTip;
    private String NewsSegment;
    private int Id;
    private String CommentType;
    private String ServiceCode;
    private String StaffNo;
    private String StaffName;
    private String UserId;
    private String UserMobile;
    /**
     * Status is a primitive int, so it reads 0 until it is set.
     */
    private int Status;
    private String CreatedTime;

    /**
     * Builds a new object and passes each of the eleven fields declared in this class across
     * through its setter. A null argument throws NullPointerException at the first getter call.
     * Only setters of this class are called, so any state kept in BaseBean is not carried over by
     * this method. Strings are passed as shared references, not duplicated.
     */
    public static UserEvaluationBean copy(UserEvaluationBean bean) {
        UserEvaluationBean result = new UserEvaluationBean();
        result.setStatus(bean.getStatus());
        result.setCommentTip(bean.getCommentTip());
        result.setCommentType(bean.getCommentType());
        result.setCreatedTime(bean.getCreatedTime());
        result.setId(bean.getId());
        result.setNewsSegment(bean.getNewsSegment());
        result.setServiceCode(bean.getServiceCode());
        result.setStaffName(bean.getStaffName());
        result.setStaffNo(bean.getStaffNo());
        result.setUserId(bean.getUserId());
        result.setUserMobile(bean.getUserMobile());
        return result;
    }

    public String getCommentTip() {
        return CommentTip;
    }

    public void setCommentTip(String commentTip) {
        CommentTip = commentTip;
    }

    public String getNewsSegment() {
        return NewsSegment;
    }

    public void setNewsSegment(String newsSegment) {
        NewsSegment = newsSegment;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCommentType() {
        return CommentType;
    }

    public void setCommentType(String commentType) {
        CommentType = commentType;
    }

    public String getServiceCode() {
        return ServiceCode;
    }

    public void setServiceCode(String serviceCode) {
        ServiceCode = serviceCode;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

}
