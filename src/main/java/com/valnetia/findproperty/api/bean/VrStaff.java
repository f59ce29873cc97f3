/*
 * Holds one agent profile: work and service years, the served area name, hit count, store id and
 * name, speciality, score, counts of listings for sale and rent, deals, experience and a remark.
 * It is a plain holder, and no method computes one value from another.
 */
package com.valnetia.findproperty.api.bean;

/**
 * describe : 根据某晚重 哪个经纪人 关联的VR 案例列表
 */
public class VrStaff {
    /**
     * Every numeric field is a primitive, so a missing value reads as 0 or 0.0 and cannot be told
     * apart from a real zero.
     */
    private int WorkYear;//":0, 从业年限
    private String StaffNo;
    private String StaffName;
    private int ServiceYear;//":0, 服务年限
    private String ServiceGScopeName;//":"",
    private int HitCount;//":0, 点击量（待定）
    private int StoreID;//":0, 所属分店ID
    private String StoreName;
    private String StaffSpeciality;// 擅长服务片区
    /**
     * A double, unlike the int counters around it, so it can hold fractional scores.
     */
    private double StaffScore;// 状态评分
    /**
     * SaleNumber, RentNumber and DealNumber are independent counts, and none is derived from the
     * others here.
     */
    private int SaleNumber;// 在售买房房源套数
    private int RentNumber;// 在售租房房源套数
    private int DealNumber;// 成交数量

    /**
     * StaffExperience is an int kept apart from WorkYear and ServiceYear, and no method here links
     * the three.
     */
    private int StaffExperience;
    private String StaffRemark;// 经纪人标签
    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public int getWorkYear() {
        return WorkYear;
    }

    public void setWorkYear(int workYear) {
        WorkYear = workYear;
    }

    public int getServiceYear() {
        return ServiceYear;
    }

    public void setServiceYear(int serviceYear) {
        ServiceYear = serviceYear;
    }

    public String getServiceGScopeName() {
        return ServiceGScopeName;
    }

    public void setServiceGScopeName(String serviceGScopeName) {
        ServiceGScopeName = serviceGScopeName;
    }

    public int getHitCount() {
        return HitCount;
    }

    public void setHitCount(int hitCount) {
        HitCount = hitCount;
    }

    public int getStoreID() {
        return StoreID;
    }

    /**
     * The parameter is named storeId but writes the StoreID field, and the getter keeps the
     * StoreID spelling.
     */
    public void setStoreID(int storeId) {
        StoreID = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStaffSpeciality() {
        return StaffSpeciality;
    }

    public void setStaffSpeciality(String staffSpeciality) {
        StaffSpeciality = staffSpeciality;
    }

    public double getStaffScore() {
        return StaffScore;
    }

    public void setStaffScore(double staffScore) {
        StaffScore = staffScore;
    }

    public int getSaleNumber() {
        return SaleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        SaleNumber = saleNumber;
    }

    public int getRentNumber() {
        return RentNumber;
    }

    public void setRentNumber(int rentNumber) {
        RentNumber = rentNumber;
    }

    public int getDealNumber() {
        return DealNumber;
    }

    public void setDealNumber(int dealNumber) {
        DealNumber = dealNumber;
    }

    public int getStaffExperience() {
        return StaffExperience;
    }

    public void setStaffExperience(int staffExperience) {
        StaffExperience = staffExperience;
    }

    public String getStaffRemark() {
        return StaffRemark;
    }

    public void setStaffRemark(String staffRemark) {
        StaffRemark = staffRemark;
    }
}
