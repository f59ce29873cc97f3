/*
 * Holds one set of supplementary details for an entrustment as plain mutable fields, with a getter
 * and setter per field and no logic between them. The numeric identifiers, the type and the status
 * are ints, so an instance that was never filled reads 0 for them, while the string fields read
 * null. Times are kept as strings exactly as received; nothing here parses or checks them.
 */
package com.valnetia.findproperty.api.bean;

/**
 * 委托补充信息
 */

public class RemarkDetailBo {
    /**
     * 楼盘ID
     */
    private int PropertyId;
    /**
     * 线索ID
     */
    private int EntrustID;
    /**
     * 订单ID
     */
    private int OrderID;
    /**
     * 委托人ID
     */
    private String ProprietorId;
    /**
     * 委托人名称
     */
    private String NickName;
    /**
     * 委托人电话
     */
    private String Phone;
    /**
     * 售房/租房类型
     */
    private int OwnType;
    /**
     * 补充信息
     */
    private String PostType;
    /**
     * Stored and returned exactly as given, with no format or length check, like the other string
     * fields.
     */
    private String AdsNo;
    /**
     * 推荐方式
     */
    private String RecommendInfo;
    /**
     * 物业编号
     */
    private String EntrusCode;
    /**
     * 委托状态
     */
    private int ProcessStatus;
    /**
     * 创建时间
     */
    private String CreateTime;
    /**
     * 最近更新时间
     */
    private String UpdateTime;

    public int getPropertyId() {
        return PropertyId;
    }

    /**
     * Setter parameters are lower-case while the fields start upper-case, so the bare assignment
     * reaches the field; renaming a parameter to match its field would turn it into a
     * self-assignment and leave the field unset.
     */
    public void setPropertyId(int propertyId) {
        PropertyId = propertyId;
    }

    public int getEntrustID() {
        return EntrustID;
    }

    public void setEntrustID(int entrustID) {
        EntrustID = entrustID;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public String getProprietorId() {
        return ProprietorId;
    }

    public void setProprietorId(String proprietorId) {
        ProprietorId = proprietorId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getOwnType() {
        return OwnType;
    }

    /**
     * Any int is accepted; no range check limits it to the sale and rent kinds named in the field
     * comment.
     */
    public void setOwnType(int ownType) {
        OwnType = ownType;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getRecommendInfo() {
        return RecommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        RecommendInfo = recommendInfo;
    }

    public String getEntrusCode() {
        return EntrusCode;
    }

    public void setEntrusCode(String entrusCode) {
        EntrusCode = entrusCode;
    }

    public int getProcessStatus() {
        return ProcessStatus;
    }

    /**
     * The status is taken as given; nothing here limits it to known values or controls the order
     * of its changes.
     */
    public void setProcessStatus(int processStatus) {
        ProcessStatus = processStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

}
