/*
 * Paged list of new-house activity items in a {data, totalRow} shape. Each item carries a title,
 * type, image path, body text, begin and end dates, and the owning project's name and id.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHProjectActiveBean {
    private List<DataBean> data;
    private int totalRow;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    /**
     * Serializable, and all eight fields are Strings, which are themselves Serializable, so an
     * item serializes without extra handling.
     */
    public static class DataBean implements java.io.Serializable {
        private String title;
        private String type;
        private String imgPath;
        private String content;
        /**
         * beginDate and endDate stay as the Strings received; any parsing or date comparison is
         * left to callers.
         */
        private String beginDate;
        private String endDate;
        private String projectName;
        /**
         * projectId is a String here, unlike the int pkid ids of other new-house beans, so compare
         * it as text.
         */
        private String projectId;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getContent() {
            return content;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getProjectName() {
            return projectName;
        }

        /**
         * This is the only setter on the item, so projectName is the one field a caller can change
         * after the item is built.
         */
        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectId() {
            return projectId;
        }
    }
}
