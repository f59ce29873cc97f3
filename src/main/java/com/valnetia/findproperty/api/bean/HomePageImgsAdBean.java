/*
 * Holds an image advertisement block: a header with type, title and link, and a list of
 * IdentityValueBean items. Each item has an image URL, a link URL, active begin and end times, a
 * position index and display and log flags. Every item field is a String, so where
 * HomeBuyHouseBean's int fields read 0 for an absent value, these read null.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class HomePageImgsAdBean {

    private String IdentityType;
    private String IdentityTitle;
    private String IdentityLinkURL;
    /**
     * The setter stores the list as given and the getter returns that same list, so a change made
     * through one holder is seen by the other.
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

    public static class IdentityValueBean {
        private String IdentityType;
        private String ImageURL;
        private String LinkURL;
        private String ActiveBeginTime;
        private String ActiveEndTime;
        /**
         * PositionIndex is text, so sorting items by it as a string puts "10" before "2", and it
         * must be parsed before ordering.
         */
        private String PositionIndex;
        /**
         * Unlike the other fields, showType and showLog start in lowercase, so under Gson's
         * default naming they would bind to lowercase keys.
         */
        private String showType;
        private String showLog;

        public String getIdentityType() {
            return IdentityType;
        }

        public void setIdentityType(String identityType) {
            IdentityType = identityType;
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

        public String getPositionIndex() {
            return PositionIndex;
        }

        public void setPositionIndex(String positionIndex) {
            PositionIndex = positionIndex;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getShowLog() {
            return showLog;
        }

        public void setShowLog(String showLog) {
            this.showLog = showLog;
        }
    }
}
