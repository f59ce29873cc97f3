/*
 * Holds the detail record for one property project as a plain serializable value object. The outer
 * class stores scalar facts, text blocks, prices and coordinates, and three nested static classes
 * carry the area range, the label entries and the nearby rail stops. Every accessor only reads or
 * writes its own field, so nothing is computed, validated or kept in sync between fields, and
 * setters may be called in any order. Numeric fields default to 0, booleans to false and object
 * fields to null when never set, so a caller cannot tell an absent value from a real zero.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization writes every field here, including the nested beans and list contents, so every
 * list passed to a list setter must itself be serializable or writing the bean throws
 * NotSerializableException.
 */
public class NHDetailBean implements Serializable{
    /**
     * estateInfo : 所属位置和周边环境
     * other : 其他信息
     * medicalInfo : 医疗信息
     * educationInfo : 教育信息
     * trafficInfo : 交通信息
     */


    private String estateInfo;
    private String other;
    private String medicalInfo;
    private String educationInfo;
    private String trafficInfo;
    private int pkid;
    private String name;
    private String address;
    private String status;
    /**
     * Stored exactly as set: nothing keeps minTotalPrice at or below maxTotalPrice, and
     * unitAvgPrice and totalAvgPrice are separate stored values, not computed from this range.
     */
    private double maxTotalPrice;
    private double minTotalPrice;
    private double unitAvgPrice;
    private double totalAvgPrice;
    /**
     * Null until setArea is called, so a caller chaining getArea().getMinArea() needs a null check
     * first.
     */
    private AreaBean area;
    private String openDate;
    private String deliverDate;
    private String provinceName;
    private String cityName;
    private double plotRatio;
    /**
     * Longitude and latitude are two independent doubles, so a location that was never set reads
     * as 0.0, 0.0 rather than as missing.
     */
    private double lon;
    private double lat;
    private String propertyCompany;
    /**
     * Held as text, so whatever formatting the value carries passes through untouched.
     */
    private String managementFee;
    /**
     * The int is stored with no range check, so after setGas(2) or setGas(-1) getGas returns 2 or
     * -1 unchanged; waterSupply and powerSupply behave the same way.
     */
    private int gas; // 1有 0 无
    private int waterSupply; // 1有 0 无
    private int powerSupply; // 1有 0 无
    private double parkingSpaceRate;
    private String lisence;
    private String devCompany;
    /**
     * List order is the order it was set with, since nothing in this class sorts the labels.
     */
    private List<LabelsBean> labels; // 特色
    /**
     * Boxed Integer elements, so this list can hold null entries, unlike the primitive int fields.
     */
    private List<Integer> houseModel; // 户型
    private List<String> productType; // 类型
    private double greeningRatio; // 绿化率
    private double sucessRate; // 成交率
    private int planHouseNum; // 规划户数
    private int upParkingSpaceNum; // 地上车位数
    private int underParkingSpaceNum; // 地下车位数
    private double estateArea; // 项目面积
    private String decorateType; // 装修
    /**
     * Kept as a string with no parsing, and not checked against the int propertyRightYear.
     */
    private String beginPropertyRight; // 产证年月
    private int propertyRightYear; // 产权年限
    private String lifeInfo;
    /**
     * Kept in the order it was set; nothing here sorts the entries by distance.
     */
    private List<NearRailwaysBean> nearRailways; // 附近地铁
    /**
     * JavaBeans naming derives the property activityIsOpen from the is prefix of isActivityIsOpen
     * together with setActivityIsOpen, so renaming either method changes or splits that property.
     */
    private boolean activityIsOpen; // 是否有特惠活动

    public boolean isActivityIsOpen() {
        return activityIsOpen;
    }

    public void setActivityIsOpen(boolean activityIsOpen) {
        this.activityIsOpen = activityIsOpen;
    }

    public double getMinTotalPrice() {
        return minTotalPrice;
    }

    public void setMinTotalPrice(double minTotalPrice) {
        this.minTotalPrice = minTotalPrice;
    }

    public double getMaxTotalPrice() {
        return maxTotalPrice;
    }

    public void setMaxTotalPrice(double maxTotalPrice) {
        this.maxTotalPrice = maxTotalPrice;
    }

    public String getLisence() {
        return lisence;
    }

    public void setLisence(String lisence) {
        this.lisence = lisence;
    }

    public double getParkingSpaceRate() {
        return parkingSpaceRate;
    }

    public void setParkingSpaceRate(double parkingSpaceRate) {
        this.parkingSpaceRate = parkingSpaceRate;
    }

    public int getUnderParkingSpaceNum() {
        return underParkingSpaceNum;
    }

    public void setUnderParkingSpaceNum(int underParkingSpaceNum) {
        this.underParkingSpaceNum = underParkingSpaceNum;
    }

    public int getUpParkingSpaceNum() {
        return upParkingSpaceNum;
    }

    public void setUpParkingSpaceNum(int upParkingSpaceNum) {
        this.upParkingSpaceNum = upParkingSpaceNum;
    }

    public double getSucessRate() {
        return sucessRate;
    }

    public void setSucessRate(double sucessRate) {
        this.sucessRate = sucessRate;
    }

    public int getPlanHouseNum() {
        return planHouseNum;
    }

    public void setPlanHouseNum(int planHouseNum) {
        this.planHouseNum = planHouseNum;
    }

    public double getEstateArea() {
        return estateArea;
    }

    public void setEstateArea(double estateArea) {
        this.estateArea = estateArea;
    }

    public String getDevCompany() {
        return devCompany;
    }

    public void setDevCompany(String devCompany) {
        this.devCompany = devCompany;
    }

    public String getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(String decorateType) {
        this.decorateType = decorateType;
    }

    public int getPropertyRightYear() {
        return propertyRightYear;
    }

    public void setPropertyRightYear(int propertyRightYear) {
        this.propertyRightYear = propertyRightYear;
    }

    public String getBeginPropertyRight() {
        return beginPropertyRight;
    }

    public void setBeginPropertyRight(String beginPropertyRight) {
        this.beginPropertyRight = beginPropertyRight;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Declared among the accessors instead of with the fields above, and separate from other:
     * setOther never changes what getOtherInfo returns, and setOtherInfo never changes getOther.
     */
    private String otherInfo;
    public String getLifeInfo() {
        return lifeInfo;
    }

    public void setLifeInfo(String lifeInfo) {
        this.lifeInfo = lifeInfo;
    }

    public String getMedicalInfo() {
        return medicalInfo;
    }

    public void setMedicalInfo(String medicalInfo) {
        this.medicalInfo = medicalInfo;
    }

    public String getEducationInfo() {
        return educationInfo;
    }

    public void setEducationInfo(String educationInfo) {
        this.educationInfo = educationInfo;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getUnitAvgPrice() {
        return unitAvgPrice;
    }

    public void setUnitAvgPrice(double unitAvgPrice) {
        this.unitAvgPrice = unitAvgPrice;
    }

    public double getTotalAvgPrice() {
        return totalAvgPrice;
    }

    public void setTotalAvgPrice(double totalAvgPrice) {
        this.totalAvgPrice = totalAvgPrice;
    }

    public AreaBean getArea() {
        return area;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getPlotRatio() {
        return plotRatio;
    }

    public void setPlotRatio(double plotRatio) {
        this.plotRatio = plotRatio;
    }

    public double getGreeningRatio() {
        return greeningRatio;
    }

    public void setGreeningRatio(double greeningRatio) {
        this.greeningRatio = greeningRatio;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPropertyCompany() {
        return propertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    public String getManagementFee() {
        return managementFee;
    }

    public void setManagementFee(String managementFee) {
        this.managementFee = managementFee;
    }

    public int getGas() {
        return gas;
    }

    public void setGas(int gas) {
        this.gas = gas;
    }

    public int getWaterSupply() {
        return waterSupply;
    }

    public void setWaterSupply(int waterSupply) {
        this.waterSupply = waterSupply;
    }

    public int getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(int powerSupply) {
        this.powerSupply = powerSupply;
    }

    public String getEstateInfo() {
        return estateInfo;
    }

    public void setEstateInfo(String estateInfo) {
        this.estateInfo = estateInfo;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list, or to the list
     * getLabels returns, show up in this bean and its serialized form; passing null makes
     * getLabels return null.
     */
    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public List<String> getProductType() {
        return productType;
    }

    public void setProductType(List<String> productType) {
        this.productType = productType;
    }

    public List<Integer> getHouseModel() {
        return houseModel;
    }

    public void setHouseModel(List<Integer> houseModel) {
        this.houseModel = houseModel;
    }

    public List<NearRailwaysBean> getNearRailways() {
        return nearRailways;
    }

    public void setNearRailways(List<NearRailwaysBean> nearRailways) {
        this.nearRailways = nearRailways;
    }

    /**
     * Holds an area range as two independent doubles; setting minArea 120 and then maxArea 90 is
     * accepted, and the getters return 120 and 90 as given.
     */
    public static class AreaBean implements Serializable{
        private double minArea;
        private double maxArea;

        public double getMinArea() {
            return minArea;
        }

        public void setMinArea(double minArea) {
            this.minArea = minArea;
        }

        public double getMaxArea() {
            return maxArea;
        }

        public void setMaxArea(double maxArea) {
            this.maxArea = maxArea;
        }
    }

    /**
     * Equality is object identity, so two entries with the same code and label are still different
     * elements in a list or set.
     */
    public static class LabelsBean implements Serializable {
        private String code;
        private String label;
        private int level;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * An unset distance reads as 0, so an entry with distance 0 cannot be told apart from one
     * whose distance was never set.
     */
    public static class NearRailwaysBean implements Serializable {
        private int distance;
        /**
         * Line and station are stored by name only, not by the int id that NHRaillineBean and
         * NHRailwayBean carry, so matching against those beans means comparing names.
         */
        private String railLineName;
        private String railWayName;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getRailLineName() {
            return railLineName;
        }

        public void setRailLineName(String railLineName) {
            this.railLineName = railLineName;
        }

        public String getRailWayName() {
            return railWayName;
        }

        public void setRailWayName(String railWayName) {
            this.railWayName = railWayName;
        }
    }
}
