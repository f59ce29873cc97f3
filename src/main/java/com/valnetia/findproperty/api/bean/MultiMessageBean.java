/*
 * Groups one message body with a list of ChartStaffBean entries. Fields shared by all entries sit
 * once at the top level, while fields that differ per entry, such as Target, RcReceiver,
 * StaffCnName and MsgLinkURL, live in each entry. It extends BaseBean and adds only plain
 * accessors, so any behaviour beyond holding values comes from BaseBean. Nothing is validated, and
 * every field, the list included, starts null.
 */
package com.valnetia.findproperty.api.bean;

import com.valnetia.findproperty.entity.bean.BaseBean;

import java.util.List;

public class MultiMessageBean extends BaseBean {

    /**
     * These fields and MsgDescription share names with MessageRecordBean fields, which lets values
     * be copied across by matching name.
     */
    private String parameters;
    private String RcMsgExtra;
    private String CityCode;
    private String AppName;
    private String RcSender;

    /**
     * MsgTitle, DefaultImageURL and ConsultContent have no same-named field in MessageRecordBean,
     * so a copy by name drops them.
     */
    private String MsgTitle;
    private String MsgDescription;
    private String DefaultImageURL;

    private String ConsultContent;

    /**
     * Null until set. The getter returns the held list itself, so adding entries through it
     * changes this bean.
     */
    private List<ChartStaffBean> ChartStaff;

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getRcMsgExtra() {
        return RcMsgExtra;
    }

    public void setRcMsgExtra(String rcMsgExtra) {
        RcMsgExtra = rcMsgExtra;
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
     * Static nested, so entries are created without an outer instance. It shares its field names
     * with MultiMessageRecordBo.ChartStaffBean but is a different type, so lists of one cannot be
     * assigned to the other and must be copied entry by entry.
     */
    public static class ChartStaffBean {
        private String Target;
        private String TargetValue;
        private String MsgType;
        private String RcReceiver;
        private String StaffCnName;
        private String Staff400Tell;
        /**
         * Per-entry link field; it is named differently from MessageRecordBean's MsgURL, so a copy
         * by matching names skips it.
         */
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
