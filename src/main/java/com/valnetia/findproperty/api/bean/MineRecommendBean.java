/*
 * Models a recommendation response made of two lists, staff entries and house entries, with Gson
 * parsing each element into a static nested DTO. Every field carries @SerializedName with the same
 * spelling as the field, so the JSON keys stay fixed even if a Java field is renamed. Numbers use
 * boxed Double and Integer, so a key missing from the payload leaves the field null rather than
 * zero. The accessors only store and return references and do no conversion or checking.
 */
package com.valnetia.findproperty.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MineRecommendBean {

    /**
     * Both lists are null when the payload omits their key. The getters return the same list
     * object the bean holds, so a caller's changes to it show through the bean.
     */
    @SerializedName("staffs")
    private List<StaffsDTO> staffs;
    @SerializedName("houses")
    private List<HousesDTO> houses;

    public List<HousesDTO> getHouses() {
        return houses;
    }

    public void setHouses(List<HousesDTO> houses) {
        this.houses = houses;
    }

    public List<StaffsDTO> getStaffs() {
        return staffs;
    }

    public void setStaffs(List<StaffsDTO> staffs) {
        this.staffs = staffs;
    }

    /**
     * Static, so an entry can be created on its own with new MineRecommendBean.StaffsDTO() and
     * holds no reference to an enclosing bean.
     */
    public static class StaffsDTO {

        @SerializedName("staffNO")
        private String staffNO;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("staffName")
        private String staffName;
        @SerializedName("storeName")
        private String storeName;
        /**
         * Boxed Double: a missing distance stays null, and unboxing it into a primitive double
         * throws NullPointerException.
         */
        @SerializedName("distance")
        private Double distance;

        public String getStaffNO() {
            return staffNO;
        }

        public void setStaffNO(String staffNO) {
            this.staffNO = staffNO;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }
    }

    /**
     * One house entry; like StaffsDTO it is static and holds only the values set by Gson or by its
     * setters.
     */
    public static class HousesDTO {

        /**
         * Integer, so Gson rejects a payload value with a fractional part here, whereas the Double
         * fields accept both whole and fractional numbers.
         */
        @SerializedName("projectPKID")
        private Integer projectPKID;
        /**
         * The key keeps the spelling cuntcode; changing the annotation string breaks matching with
         * the payload.
         */
        @SerializedName("cuntcode")
        private String cuntcode;
        @SerializedName("houseTitle")
        private String houseTitle;
        @SerializedName("houseType")
        private String houseType;
        @SerializedName("houseModel")
        private String houseModel;
        /**
         * The two area bounds are read separately, so either may be null on its own; code that
         * shows a range must handle a one-sided value.
         */
        @SerializedName("buildMinArea")
        private Double buildMinArea;
        @SerializedName("buildMaxArea")
        private Double buildMaxArea;
        @SerializedName("direction")
        private String direction;
        @SerializedName("districtName")
        private String districtName;
        @SerializedName("plateName")
        private String plateName;
        @SerializedName("estateName")
        private String estateName;
        /**
         * Unlike totalPrice below, unitPrice is a Double, so arithmetic that combines them must
         * null-check both and work in double.
         */
        @SerializedName("unitPrice")
        private Double unitPrice;
        @SerializedName("totalPrice")
        private Integer totalPrice;
        @SerializedName("productType")
        private String productType;
        @SerializedName("distance")
        private Double distance;
        /**
         * propertyCover and ffangCover are two separate String keys. Nothing here picks between
         * them, so choosing which one to show is left to the caller.
         */
        @SerializedName("propertyCover")
        private String propertyCover;
        @SerializedName("ffangCover")
        private String ffangCover;

        public String getCuntcode() {
            return cuntcode;
        }

        public void setCuntcode(String cuntcode) {
            this.cuntcode = cuntcode;
        }

        public Integer getProjectPKID() {
            return projectPKID;
        }

        public void setProjectPKID(Integer projectPKID) {
            this.projectPKID = projectPKID;
        }

        public String getHouseTitle() {
            return houseTitle;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getHouseModel() {
            return houseModel;
        }

        public void setHouseModel(String houseModel) {
            this.houseModel = houseModel;
        }

        public Double getBuildMinArea() {
            return buildMinArea;
        }

        public void setBuildMinArea(Double buildMinArea) {
            this.buildMinArea = buildMinArea;
        }

        public Double getBuildMaxArea() {
            return buildMaxArea;
        }

        public void setBuildMaxArea(Double buildMaxArea) {
            this.buildMaxArea = buildMaxArea;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public Double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(Double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public Integer getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Integer totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public String getPropertyCover() {
            return propertyCover;
        }

        public void setPropertyCover(String propertyCover) {
            this.propertyCover = propertyCover;
        }

        public String getFfangCover() {
            return ffangCover;
        }

        public void setFfangCover(String ffangCover) {
            this.ffangCover = ffangCover;
        }
    }
}
