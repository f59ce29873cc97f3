/*
 * Carries the fields of one evaluation as plain strings, each set and read through its own
 * accessor pair with no validation, conversion or defaults, so every getter returns null until its
 * setter runs and a setter stores whatever it receives, null included. The three score values, the
 * tags and the identifiers are all kept as text, so any numeric range or list format is left to
 * whoever fills or reads the object.
 */
package com.valnetia.findproperty.api.bean;

public class EvaluationPostBo {

    /**
     * Field names start with a capital letter while the accessors follow the get/set pattern, so
     * property names seen through the accessors begin lower-case: getScoreProfession exposes
     * scoreProfession.
     */
    private String ScoreProfession;
    private String UserId;
    private String AppName;
    private String ScoreAttitude;
    private String Source;
    private String UserMobile;
    private String CommentType;
    private String StaffName;
    private String ScoreResponse;
    private String Tags;
    private String Remark;
    private String StaffNo;
    private String ReferId;
    private String Type;
    private String ServiceCode;

    /**
     * Scores come back exactly as stored; a value such as "5" is not parsed, so comparing two
     * scores as strings puts "10" before "9".
     */
    public String getScoreProfession() {
        return ScoreProfession;
    }

    public void setScoreProfession(String scoreProfession) {
        this.ScoreProfession = scoreProfession;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public String getScoreAttitude() {
        return ScoreAttitude;
    }

    public void setScoreAttitude(String scoreAttitude) {
        this.ScoreAttitude = scoreAttitude;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        this.UserMobile = userMobile;
    }

    public String getCommentType() {
        return CommentType;
    }

    public void setCommentType(String commentType) {
        this.CommentType = commentType;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        this.StaffName = staffName;
    }

    public String getScoreResponse() {
        return ScoreResponse;
    }

    public void setScoreResponse(String scoreResponse) {
        this.ScoreResponse = scoreResponse;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        this.Tags = tags;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        this.StaffNo = staffNo;
    }

    public String getReferId() {
        return ReferId;
    }

    public void setReferId(String referId) {
        this.ReferId = referId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getServiceCode() {
        return ServiceCode;
    }

    public void setServiceCode(String sereviceCode) {
        this.ServiceCode = sereviceCode;
    }
}
