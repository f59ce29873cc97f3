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
        private String tradeLabel;
        private String takeLookLabel;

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

        public String getTradeLabel() {
            return tradeLabel;
        }

        public void setTradeLabel(String tradeLabel) {
            this.tradeLabel = tradeLabel;
        }

        public String getTakeLookLabel() {
            return takeLookLabel;
        }

        public void setTakeLookLabel(String takeLookLabel) {
            this.takeLookLabel = takeLookLabel;
        }
    }
}
