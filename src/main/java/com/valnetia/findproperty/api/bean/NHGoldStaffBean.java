package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHGoldStaffBean {
    private List<GoldStaff> data;
    private int totalRow;

    public List<GoldStaff> getData() {
        return data;
    }

    public void setData(List<GoldStaff> data) {
        this.data = data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public static class GoldStaff {
        private String staffNo;
        private String name;
        private String majorProjectName;
        private String majorProjectDistinctName;
        private NHBestStaffBean.Label tradeLabel;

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

        public String getMajorProjectName() {
            return majorProjectName;
        }

        public void setMajorProjectName(String majorProjectName) {
            this.majorProjectName = majorProjectName;
        }

        public String getMajorProjectDistinctName() {
            return majorProjectDistinctName;
        }

        public void setMajorProjectDistinctName(String majorProjectDistinctName) {
            this.majorProjectDistinctName = majorProjectDistinctName;
        }

        public NHBestStaffBean.Label getTradeLabel() {
            return tradeLabel;
        }

        public void setTradeLabel(NHBestStaffBean.Label tradeLabel) {
            this.tradeLabel = tradeLabel;
        }
    }
}
