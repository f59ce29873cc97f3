/*
 * Holds the same kind of grouped message as MultiMessageBean, a top-level block plus a ChartStaff
 * list. It has no parameters or RcMsgExtra fields, and it adds AdsNo, StaffNo, PostId, PostType
 * and a top-level Target. It extends BaseBean and contains only fields and accessors with no
 * checks, so every value, the list included, is null until set. Some fields, such as PostType and
 * Target, are declared between accessors rather than at the top, so scan the whole class when
 * adding one.
 */
package com.valnetia.findproperty.api.bean;

import com.valnetia.findproperty.entity.bean.BaseBean;

import java.util.List;

public class MultiMessageRecordBo extends BaseBean {

    private String CityCode;
    private String AppName;
    private String RcSender;
    /**
     * AdsNo and StaffNo have no counterpart in MultiMessageBean, so building this record from one
     * leaves them null unless they are set separately.
     */
    private String AdsNo;
    private String StaffNo;

    private String MsgTitle;
    private String MsgDescription;
    private String DefaultImageURL;
    /**
     * PostId and PostType are independent Strings; nothing here parses PostType or ties it to
     * PostId.
     */
    private String PostId;
    private String PostType;
    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    private String ConsultContent;

    /**
     * The getter hands back the held list, not a copy, so edits through it change this record.
     */
    private List<ChartStaffBean> ChartStaff;

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    /**
     * This top-level Target is separate from the Target inside each ChartStaffBean; setting one
     * never changes the other.
     */
    private String Target ;

    public String getAdsNo() {
        return AdsNo;
    }

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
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

    public String getRcSender() {
        return RcSender;
    }

    public void setRcSender(String rcSender) {
        RcSender = rcSender;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgDescription() {
        return MsgDescription;
    }

    public void setMsgDescription(String msgDescription) {
        MsgDescription = msgDescription;
    }

    public String getDefaultImageURL() {
        return DefaultImageURL;
    }

    public void setDefaultImageURL(String defaultImageURL) {
        DefaultImageURL = defaultImageURL;
    }

    public String getConsultContent() {
        return ConsultContent;
    }

    public void setConsultContent(String consultContent) {
        ConsultContent = consultContent;
    }

    public List<ChartStaffBean> getChartStaff() {
        return ChartStaff;
    }

    public void setChartStaff(List<ChartStaffBean> chartStaff) {
        ChartStaff = chartStaff;
    }

    /**
     * Same field set as MultiMessageBean.ChartStaffBean but a distinct static type, so a list from
     * that bean must be rebuilt entry by entry before setChartStaff here accepts it.
     */
    public static class ChartStaffBean {
        private String Target;
        private String TargetValue;
        private String MsgType;
        private String RcReceiver;
        private String StaffCnName;
        private String Staff400Tell;
        private String MsgLinkURL;

        public String getTarget() {
            return Target;
        }

        public void setTarget(String target) {
            Target = target;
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

        public String getRcReceiver() {
            return RcReceiver;
        }

        public void setRcReceiver(String rcReceiver) {
            RcReceiver = rcReceiver;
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

        public String getMsgLinkURL() {
            return MsgLinkURL;
        }

        public void setMsgLinkURL(String msgLinkURL) {
            MsgLinkURL = msgLinkURL;
        }
    }
}
