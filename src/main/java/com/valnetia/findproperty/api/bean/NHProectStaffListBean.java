package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHProectStaffListBean {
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
        private String staffNo;
        private String name;
        private String mobile;
        private NHBestStaffBean.Label tradeLabel;
        private NHBestStaffBean.Label takeLookLabel;

        public String getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(String staffNo) {
            this.staffNo = staffNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public NHBestStaffBean.Label getTradeLabel() {
            return tradeLabel;
        }

        public void setTradeLabel(NHBestStaffBean.Label tradeLabel) {
            this.tradeLabel = tradeLabel;
        }

        public NHBestStaffBean.Label getTakeLookLabel() {
            return takeLookLabel;
        }

        public void setTakeLookLabel(NHBestStaffBean.Label takeLookLabel) {
            this.takeLookLabel = takeLookLabel;
        }
    }
}
