package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

/**
 * An agent offered on a listing or estate (reserve / recommend lists). The record has the
 * agent fields of NewVillageStaffBo plus the KPI grade, but it is its own Serializable class
 * because HouseDetailStaffListActivity receives the list as a Serializable extra.
 */
public class StaffComment implements Serializable {
    private String PostId;
    private String StaffNo;
    private String CnName;
    private String StoreName;
    private String Phone400;
    private String StaffImage;
    private String KpiCode;
    private transient boolean selected;

    public String getPostId() {
        return PostId;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public String getCnName() {
        return CnName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getPhone400() {
        return Phone400;
    }

    public String getStaffImage() {
        return StaffImage;
    }

    public String getKpiCode() {
        return KpiCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
