/*
 * Paged list of comments in a {data, totalRow} shape. Each comment holds an id, a staff record
 * typed as NHProectStaffListBean.DataBean, remark text, image URLs, a date string and two int
 * counters.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHProjectCommentBean {
    private List<DataBean> data;
    private int totalRow;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public static class DataBean {
        private int followup_pkid;
        private NHProectStaffListBean.DataBean staff;
        private String remark;
        private List<String> images;
        /**
         * praise and liked are the only fields with setters, so they can be changed in place after
         * the item is received; the rest are read-only here.
         */
        private int praise;
        /**
         * liked is an int, not a boolean; which values it takes is decided by whoever fills it,
         * and it reads 0 when unset.
         */
        private int liked;
        private String commentDate;

        public int getFollowup_pkid() {
            return followup_pkid;
        }

        public NHProectStaffListBean.DataBean getStaff() {
            return staff;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getImages() {
            return images;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getCommentDate() {
            return commentDate;
        }
    }
}
