/*
 * Paged list of messages, each with remark text, image URLs and a date string. A list that was
 * never set reads back as null from getData or getImages.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHProjectMsgBean {
    private List<DataBean> data;
    private int totalRow;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public static class DataBean {
        private String remark;
        private List<String> images;
        private String date;

        public String getRemark() {
            return remark;
        }

        public List<String> getImages() {
            return images;
        }

        public String getDate() {
            return date;
        }
    }
}
