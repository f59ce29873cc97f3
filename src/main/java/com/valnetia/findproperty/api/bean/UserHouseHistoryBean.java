/*
 * Maps one house record, with estate, layout, area, price and posting fields, from JSON. Gson's
 * @SerializedName binds each field to a capitalised key such as EstateCode or SellPrice, while the
 * Java field names stay in lower camel case. Apart from that mapping, the class only stores and
 * returns values.
 */
package com.valnetia.findproperty.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserHouseHistoryBean {

    @SerializedName("SystemDate")
    private String systemDate;//":"2017-04-21 10:17:08",
    @SerializedName("EstateCode")
    private String estateCode;//":"976809",
    /**
     * Bound to a JSON array. The sample beside it is empty, so callers can receive an empty list,
     * or null when the key is absent.
     */
    @SerializedName("HouseType")
    private List<String> houseType;//":[],
    @SerializedName("Title")
    private String title;//":"港安小区北门 无中不公，乳环四期 小户型 坐北朝南",
    /**
     * Counts and prices use Integer rather than int, so a key missing from the JSON leaves them
     * null instead of 0. Unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("RoomCnt")
    private Integer roomCnt;//":1,
    @SerializedName("HallCnt")
    private Integer hallCnt;//":0,
    /**
     * Kept as a String although the sample value beside it is numeric. Gson reads a JSON number
     * into a String field as its text, so callers must parse it when they need arithmetic.
     */
    @SerializedName("GArea")
    private String gArea;//":42,
    @SerializedName("Direction")
    private String direction;//":"北南",
    @SerializedName("EstateName")
    private String estateName;// 楼盘,
    @SerializedName("RentalPrice")
    private Integer rentalPrice;// 出租价格,
    @SerializedName("SellPrice")
    private Integer sellPrice;// 出售价格,
    @SerializedName("HouseNo")
    private String houseNo;// 公司房源号,
    @SerializedName("PostType")
    private String postType;// 发布端标识,
    @SerializedName("Logopic")
    private String logopic;

    public String getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(String systemDate) {
        this.systemDate = systemDate;
    }

    public String getEstateCode() {
        return estateCode;
    }

    public void setEstateCode(String estateCode) {
        this.estateCode = estateCode;
    }

    public List<String> getHouseType() {
        return houseType;
    }

    public void setHouseType(List<String> houseType) {
        this.houseType = houseType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getRoomCnt() {
        return roomCnt;
    }

    public void setRoomCnt(Integer roomCnt) {
        this.roomCnt = roomCnt;
    }

    public Integer getHallCnt() {
        return hallCnt;
    }

    public void setHallCnt(Integer hallCnt) {
        this.hallCnt = hallCnt;
    }

    /**
     * getGArea and setGArea capitalise the G while the field is gArea. The JSON key GArea comes
     * from the annotation, not from these names.
     */
    public String getGArea() {
        return gArea;
    }

    public void setGArea(String gArea) {
        this.gArea = gArea;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public Integer getRentalPrice() {
        return rentalPrice;
    }

    public void setRentalPrice(Integer rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    public Integer getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(Integer sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getLogopic() {
        return logopic;
    }

    public void setLogopic(String logopic) {
        this.logopic = logopic;
    }
}
