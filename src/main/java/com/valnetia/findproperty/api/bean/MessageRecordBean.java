/*
 * Carries one message record as a flat set of String fields, each with a paired getter and setter
 * and no other logic. Nothing is validated or defaulted, so every field stays null until its
 * setter runs, and callers must null-check before use. It implements Serializable and holds only
 * Strings, so a whole instance can pass through Java object streams. Six of its fields (Target,
 * TargetValue, MsgType, RcReceiver, StaffCnName, Staff400Tell) share names with the ChartStaffBean
 * entries of the multi-message types. Six more (CityCode, AppName, RcSender, MsgDescription,
 * parameters, RcMsgExtra) share names with MultiMessageBean's top-level fields.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

public class MessageRecordBean implements Serializable {
    /**
     * Every field name except parameters starts with a capital letter. A mapper that reads fields
     * directly, such as Gson without annotations, uses these exact spellings as keys, so renaming
     * a field changes its key.
     */
    private String Target;
    private String TargetValue;
    private String MsgType;
    private String CityCode;
    private String AppName;
    private String StaffCnName;
    private String Staff400Tell;
    private String RcReceiver;
    private String RcSender;
    private String MsgContent;
    private String MsgURL;
    private String MediaFileOrDefaultImageURL;
    private String MsgDescription;
    private String ChannelType;
    /**
     * Unlike its neighbours this field is lowercase. Its setter must write through this.parameters
     * because the argument has the same name, while the other setters assign the capitalized field
     * directly.
     */
    private String parameters;
    private String RcMsgExtra;
    public String getMsgURL() {
        return MsgURL;
    }

    public void setMsgURL(String msgURL) {
        MsgURL = msgURL;
    }
    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }
    public String getRcMsgExtra() {
        return RcMsgExtra;
    }
    public void setRcMsgExtra(String rcMsgExtra) {
        RcMsgExtra = rcMsgExtra;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String getMsgDescription() {
        return MsgDescription;
    }

    public void setMsgDescription(String msgDescription) {
        MsgDescription = msgDescription;
    }

    public String getMediaFileOrDefaultImageURL() {
        return MediaFileOrDefaultImageURL;
    }

    public void setMediaFileOrDefaultImageURL(String mediaFileOrDefaultImageURL) {
        MediaFileOrDefaultImageURL = mediaFileOrDefaultImageURL;
    }

    public String getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(String targetValue) {
        TargetValue = targetValue;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getStaffCnName() {
        return StaffCnName;
    }

    public void setStaffCnName(String staffCnName) {
        StaffCnName = staffCnName;
    }

    public String getStaff400Tell() {
        return Staff400Tell;
    }

    public void setStaff400Tell(String staff400Tell) {
        Staff400Tell = staff400Tell;
    }

    public String getRcReceiver() {
        return RcReceiver;
    }

    public void setRcReceiver(String rcReceiver) {
        RcReceiver = rcReceiver;
    }

    public String getRcSender() {
        return RcSender;
    }

    public void setRcSender(String rcSender) {
        RcSender = rcSender;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
