/*
 * Holds a server result made of a header (type, title and link) and a list of IdentityValueBean
 * items. Each item carries an image URL, a link URL, active begin and end times, a position, a
 * display type, texts, an ActVno and a log flag. The fields carry no @SerializedName, so under
 * Gson's default naming each capitalised field would bind to a key with the same spelling, and the
 * casing must stay as written. The setter stores the list as given, and the getter returns that
 * same list.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/**
 * 为您优选服务器返回结果集
 */
public class HomeBuyHouseBean {

    private String IdentityType;
    private String IdentityTitle;
    private String IdentityLinkURL;
    /**
     * The list may be null when it was never set, so callers must check it before iterating.
     */
    private List<IdentityValueBean> IdentityValue;

    public String getIdentityType() {
        return IdentityType;
    }

    public void setIdentityType(String identityType) {
        IdentityType = identityType;
    }

    public String getIdentityTitle() {
        return IdentityTitle;
    }

    public void setIdentityTitle(String identityTitle) {
        IdentityTitle = identityTitle;
    }

    public String getIdentityLinkURL() {
        return IdentityLinkURL;
    }

    public void setIdentityLinkURL(String identityLinkURL) {
        IdentityLinkURL = identityLinkURL;
    }

    public List<IdentityValueBean> getIdentityValue() {
        return IdentityValue;
    }

    public void setIdentityValue(List<IdentityValueBean> identityValue) {
        IdentityValue = identityValue;
    }

    /**
     * Unlike HomePageImgsAdBean.IdentityValueBean, which keeps PositionIndex, showType and showLog
     * as String, this type holds them as int and adds Titles, SubTitle, Tag and ActVno.
     */
    public static class IdentityValueBean {

        private String IdentityType;
        private String ImageURL;
        private String LinkURL;
        /**
         * Begin and end times are kept as raw text, and any comparison with the current time is up
         * to the caller.
         */
        private String ActiveBeginTime;
        private String ActiveEndTime;
        /**
         * The int fields default to 0 when not set, so a real 0 cannot be told apart from a
         * missing value.
         */
        private int PositionIndex;
        private int ShowType;
        private String Titles;           //标题
        private String SubTitle;           //子标题
        private String Tag;           //标签
        private int ActVno;
        private int ShowLog;

        public int getShowType() {
            return ShowType;
        }

        public void setShowType(int showType) {
            ShowType = showType;
        }

        public int getShowLog() {
            return ShowLog;
        }

        public void setShowLog(int showLog) {
            ShowLog = showLog;
        }

        public int getActVno() {
            return ActVno;
        }

        public void setActVno(int actVno) {
            ActVno = actVno;
        }

        public String getIdentityType() {
            return IdentityType;
        }

        public void setIdentityType(String identityType) {
            IdentityType = identityType;
        }

        public String getTitles() {
            return Titles;
        }

        public void setTitles(String titles) {
            Titles = titles;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

        public String getLinkURL() {
            return LinkURL;
        }

        public void setLinkURL(String linkURL) {
            LinkURL = linkURL;
        }

        public String getActiveBeginTime() {
            return ActiveBeginTime;
        }

        public void setActiveBeginTime(String activeBeginTime) {
            ActiveBeginTime = activeBeginTime;
        }

        public String getActiveEndTime() {
            return ActiveEndTime;
        }

        public void setActiveEndTime(String activeEndTime) {
            ActiveEndTime = activeEndTime;
        }

        public int getPositionIndex() {
            return PositionIndex;
        }

        public void setPositionIndex(int positionIndex) {
            PositionIndex = positionIndex;
        }
    }
}
