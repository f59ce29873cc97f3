/*
 * Holds one store's record as plain fields: ids, name, address, two phone numbers, StoreHonor, a
 * map point, PaNo, a staff count and TencentVistaUrl. Values arrive either through the full
 * constructor or through the no-argument constructor followed by setters. Nothing is validated, so
 * strings may be null and numbers stay 0 until set.
 */
package com.valnetia.findproperty.db.entity;

public class Store {

    private long StoreId;
    private String StoreName;
    private int RegionId;
    private int GscopeId;
    private String StoreAddr;
    private String StoreTel;
    private String Store400Tel;
    private String StoreHonor;
    /**
     * Longitude and latitude are doubles with no range check, and both stay 0.0 until set when the
     * no-argument constructor is used.
     */
    private double Lng;
    private double Lat;
    private String PaNo;
    private int StaffCount;
    private String TencentVistaUrl;

    /**
     * Arguments are stored one to one in declaration order; lng comes before lat, so swapping
     * those two arguments records the wrong point without any error.
     */
    public Store(long storeId, String storeName, int regionId, int gscopeId, String storeAddr, String storeTel, String store400Tel, String storeHonor, double lng, double lat, String paNo, int staffCount, String tencentVistaUrl) {
        StoreId = storeId;
        StoreName = storeName;
        RegionId = regionId;
        GscopeId = gscopeId;
        StoreAddr = storeAddr;
        StoreTel = storeTel;
        Store400Tel = store400Tel;
        StoreHonor = storeHonor;
        Lng = lng;
        Lat = lat;
        PaNo = paNo;
        StaffCount = staffCount;
        TencentVistaUrl = tencentVistaUrl;
    }

    /**
     * Leaves every field at its default (0, 0.0 or null), so callers must fill it through the
     * setters.
     */
    public Store() {

    }

    public long getStoreId() {
        return StoreId;
    }

    /**
     * An int argument widens into the long field; overload resolution picks this method for int
     * values and the overload below for long values, and both write the same StoreId.
     */
    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public int getGscopeId() {
        return GscopeId;
    }

    public void setGscopeId(int gscopeId) {
        GscopeId = gscopeId;
    }

    public String getStoreAddr() {
        return StoreAddr;
    }

    public void setStoreAddr(String storeAddr) {
        StoreAddr = storeAddr;
    }

    public String getStoreTel() {
        return StoreTel;
    }

    public void setStoreTel(String storeTel) {
        StoreTel = storeTel;
    }

    public String getStore400Tel() {
        return Store400Tel;
    }

    public void setStore400Tel(String store400Tel) {
        Store400Tel = store400Tel;
    }

    public String getStoreHonor() {
        return StoreHonor;
    }

    public void setStoreHonor(String storeHonor) {
        StoreHonor = storeHonor;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public String getPaNo() {
        return PaNo;
    }

    public void setPaNo(String paNo) {
        PaNo = paNo;
    }

    public int getStaffCount() {
        return StaffCount;
    }

    public void setStaffCount(int staffCount) {
        StaffCount = staffCount;
    }

    public String getTencentVistaUrl() {
        return TencentVistaUrl;
    }

    public void setTencentVistaUrl(String tencentVistaUrl) {
        TencentVistaUrl = tencentVistaUrl;
    }

    /**
     * Long overload of setStoreId, the only setter that can take ids beyond the int range.
     */
    public void setStoreId(long storeId) {
        StoreId = storeId;
    }
}
