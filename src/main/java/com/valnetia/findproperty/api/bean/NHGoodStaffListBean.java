package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHGoodStaffListBean {
    private List<NHGoldStaffBean.GoldStaff> data;
    private int totalRow;

    public List<NHGoldStaffBean.GoldStaff> getData() {
        return data;
    }

    public void setData(List<NHGoldStaffBean.GoldStaff> data) {
        this.data = data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }
}
