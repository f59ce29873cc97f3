/*
 * Maps one Gson response item that pairs an estate code with its HouseLisesDTO entries. Each entry
 * holds a house's type, title, room and hall counts, area, direction, estate name, rental and sell
 * prices, house number, post type and Logopic. Unlike NoPushPostBean it is neither Parcelable nor
 * Serializable, so it cannot go into an Intent extra as is. Getters and setters do no conversion,
 * so values stay as Gson produced them.
 */
package com.valnetia.findproperty.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushPostBean {

    @SerializedName("EstateCode")
    private String EstateCode;
    /**
     * The key is HouseLises, spelled as the JSON uses it; a response with a different spelling
     * would leave this list null.
     */
    @SerializedName("HouseLises")
    private List<HouseLisesDTO> HouseLises;

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String EstateCode) {
        this.EstateCode = EstateCode;
    }

    public List<HouseLisesDTO> getHouseLises() {
        return HouseLises;
    }

    public void setHouseLises(List<HouseLisesDTO> HouseLises) {
        this.HouseLises = HouseLises;
    }

    public static class HouseLisesDTO {

        @SerializedName("EstateCode")
        private String EstateCode;
        @SerializedName("HouseType")
        private String HouseType;
        @SerializedName("Title")
        private String Title;
        /**
         * Room and hall counts are boxed Integers, so a missing JSON value gives null, and
         * unboxing that into int without a check throws NullPointerException.
         */
        @SerializedName("RoomCnt")
        private Integer RoomCnt;
        @SerializedName("HallCnt")
        private Integer HallCnt;
        /**
         * Area arrives as a String, so no unit conversion or numeric parsing is done here.
         */
        @SerializedName("GArea")
        private String GArea;
        @SerializedName("Direction")
        private String Direction;
        @SerializedName("EstateName")
        private String EstateName;
        /**
         * Rental and sell prices are separate nullable Integers; the data decides which one is
         * filled, and this class does not tie them to PostType.
         */
        @SerializedName("RentalPrice")
        private Integer RentalPrice;
        @SerializedName("SellPrice")
        private Integer SellPrice;
        @SerializedName("HouseNo")
        private String HouseNo;
        @SerializedName("PostType")
        private String PostType;
        @SerializedName("Logopic")
        private String Logopic;

        public String getEstateCode() {
            return EstateCode;
        }

        public void setEstateCode(String EstateCode) {
            this.EstateCode = EstateCode;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public Integer getRoomCnt() {
            return RoomCnt;
        }

        public void setRoomCnt(Integer RoomCnt) {
            this.RoomCnt = RoomCnt;
        }

        public Integer getHallCnt() {
            return HallCnt;
        }

        public void setHallCnt(Integer HallCnt) {
            this.HallCnt = HallCnt;
        }

        public String getGArea() {
            return GArea;
        }

        public void setGArea(String GArea) {
            this.GArea = GArea;
        }

        public String getDirection() {
            return Direction;
        }

        public void setDirection(String Direction) {
            this.Direction = Direction;
        }

        public String getEstateName() {
            return EstateName;
        }

        public void setEstateName(String EstateName) {
            this.EstateName = EstateName;
        }

        public Integer getRentalPrice() {
            return RentalPrice;
        }

        public void setRentalPrice(Integer RentalPrice) {
            this.RentalPrice = RentalPrice;
        }

        public Integer getSellPrice() {
            return SellPrice;
        }

        public void setSellPrice(Integer SellPrice) {
            this.SellPrice = SellPrice;
        }

        public String getHouseNo() {
            return HouseNo;
        }

        public void setHouseNo(String HouseNo) {
            this.HouseNo = HouseNo;
        }

        public String getPostType() {
            return PostType;
        }

        public void setPostType(String PostType) {
            this.PostType = PostType;
        }

        public String getLogopic() {
            return Logopic;
        }

        public void setLogopic(String Logopic) {
            this.Logopic = Logopic;
        }
    }
}
