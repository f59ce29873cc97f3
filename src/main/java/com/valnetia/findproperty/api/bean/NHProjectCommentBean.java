package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHProjectCommentBean {
    private List<DataBean> data;
    private int totalRow;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public static class DataBean {
        private int followup_pkid;
        private NHProectStaffListBean.DataBean staff;
        private String remark;
        private List<String> images;
        private int praise;
        private int liked;
        private String commentDate;

        public int getFollowup_pkid() {
            return followup_pkid;
        }

        public void setFollowup_pkid(int followup_pkid) {
            this.followup_pkid = followup_pkid;
        }

        public NHProectStaffListBean.DataBean getStaff() {
            return staff;
        }

        public void setStaff(NHProectStaffListBean.DataBean staff) {
            this.staff = staff;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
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

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }
    }
}
