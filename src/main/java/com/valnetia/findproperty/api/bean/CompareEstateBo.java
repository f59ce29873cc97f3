/*
 * Holds one estate's data for a comparison view as a plain mutable bean, with no logic beyond its
 * accessors. Each getter returns its private field unchanged, and each setter assigns the argument
 * directly, with no validation, conversion or derived value. A StoresBean object and a list of
 * RailwayInfosBean objects hang off the record, and both are static nested beans built the same
 * way. No accessor depends on another, so fields can be filled in any order. Unset primitives read
 * as zero or false and unset references read as null.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/**
 * Fields start with a capital letter while accessors use camel case, so the property names that
 * accessor-based tools see differ from the raw field names.
 */
public class CompareEstateBo {
    private String EstateCode;
    private String EstateName;
    private String EstateAlias;
    private String FullPY;
    private String FirstPY;
    private String Address;
    /**
     * An unset region reads as 0, so a missing region cannot be told apart from a region whose id
     * really is 0.
     */
    private int RegionId;
    private String RegionName;
    private int GscopeId;
    private String GscopeName;
    /**
     * Kept as a raw long; no unit or time zone is applied here, so any conversion happens where
     * the value is read.
     */
    private long OpDate;
    private String PropertyType;
    private String Developers;
    /**
     * Coordinates are stored as given, with no range check, and 0.0 is also the unset value, so a
     * record without coordinates reads as (0.0, 0.0).
     */
    private double Lng;
    private double Lat;
    private boolean ShowInWeb;
    /**
     * The sale average is an int while the rent and deal averages are doubles, so filling it from
     * a fractional source needs a cast that truncates toward zero, for example 12345.9 becomes
     * 12345.
     */
    private int SaleAvgPrice;
    /**
     * A plain double with no sign restriction, so it can hold a rise or a fall.
     */
    private double SaleAvgPriceRise;
    private double RentAvgPrice;
    private double DealAvgPrice;
    /**
     * The four price bounds are independent ints; nothing checks that a minimum stays at or below
     * its maximum.
     */
    private int MaxSalePrice;
    private int MinSalePrice;
    private int MaxRentPrice;
    private int MinRentPrice;
    /**
     * The counts are stored as given. They are not computed from any list held here, and nothing
     * rejects negative values.
     */
    private int SaleNumber;
    private int RentNumber;
    private int DealNumber;
    private double Score;
    /**
     * These flags default to false, so an unset flag reads the same as an explicit false.
     */
    private boolean IsRailWay;
    private boolean IsSchool;
    private String EstateType;
    private String ImagePath;
    private String ImageDestExt;
    /**
     * This Distance is an int, while RailwayInfosBean keeps its own Distance as a double, so the
     * two cannot be compared without a conversion.
     */
    private int Distance;
    /**
     * These two counts are separate fields from SaleNumber and RentNumber and are not derived from
     * them.
     */
    private int HSaleNumber;
    private int HRentNumber;
    private String PaNo;
    private boolean IsVideo;
    private String EstateId;
    private String ImageFullPath;
    private int Grade;
    private int EstateSimilarCount;

    /**
     * The accessors appear above the field's declaration. Java resolves fields across the whole
     * class body, so their position relative to the field does not matter.
     */
    public String getMatchSchoolsCount() {
        return MatchSchoolsCount;
    }

    public void setMatchSchoolsCount(String matchSchoolsCount) {
        MatchSchoolsCount = matchSchoolsCount;
    }

    /**
     * This count is held as a String rather than a number, so numeric use needs parsing, and it is
     * null until set.
     */
    private String MatchSchoolsCount;
    private String SchoolOth;
    private String Bus;
    private String Hospital;
    private String Shop;
    private String Food;

    /**
     * The two ratios are plain doubles with no range check; the class imposes no scale of its own.
     */
    private double GreenRatio;
    private double FloorRatio;
    private String PropertyCompany;
    private String PropertyCharges;
    private String Bank;
    private String Feature;
    private String Description;
    private String Park;
    /**
     * A single nested object rather than a list. It is null until set, so callers must check it
     * before reading store fields such as the name.
     */
    private StoresBean Stores;
    /**
     * It can be null and it can be empty, and these are different states, since neither the getter
     * nor the setter replaces null with an empty list.
     */
    private List<RailwayInfosBean> RailwayInfos;

    public String getFeature() {
        return Feature;
    }

    public void setFeature(String feature) {
        Feature = feature;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public String getPark() {
        return Park;
    }

    public void setPark(String park) {
        Park = park;
    }

    public double getGreenRatio() {
        return GreenRatio;
    }

    public void setGreenRatio(double greenRatio) {
        GreenRatio = greenRatio;
    }

    public double getFloorRatio() {
        return FloorRatio;
    }

    public void setFloorRatio(double floorRatio) {
        FloorRatio = floorRatio;
    }

    public String getPropertyCompany() {
        return PropertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        PropertyCompany = propertyCompany;
    }

    public String getPropertyCharges() {
        return PropertyCharges;
    }

    public void setPropertyCharges(String propertyCharges) {
        PropertyCharges = propertyCharges;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getEstateAlias() {
        return EstateAlias;
    }

    public void setEstateAlias(String estateAlias) {
        EstateAlias = estateAlias;
    }

    public String getFullPY() {
        return FullPY;
    }

    public void setFullPY(String fullPY) {
        FullPY = fullPY;
    }

    public String getFirstPY() {
        return FirstPY;
    }

    public void setFirstPY(String firstPY) {
        FirstPY = firstPY;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public int getGscopeId() {
        return GscopeId;
    }

    public void setGscopeId(int gscopeId) {
        GscopeId = gscopeId;
    }

    public String getGscopeName() {
        return GscopeName;
    }

    public void setGscopeName(String gscopeName) {
        GscopeName = gscopeName;
    }

    public long getOpDate() {
        return OpDate;
    }

    public void setOpDate(long opDate) {
        OpDate = opDate;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public String getDevelopers() {
        return Developers;
    }

    public void setDevelopers(String developers) {
        Developers = developers;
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

    public boolean isShowInWeb() {
        return ShowInWeb;
    }

    public void setShowInWeb(boolean showInWeb) {
        ShowInWeb = showInWeb;
    }

    public int getSaleAvgPrice() {
        return SaleAvgPrice;
    }

    public void setSaleAvgPrice(int saleAvgPrice) {
        SaleAvgPrice = saleAvgPrice;
    }

    public double getSaleAvgPriceRise() {
        return SaleAvgPriceRise;
    }

    public void setSaleAvgPriceRise(double saleAvgPriceRise) {
        SaleAvgPriceRise = saleAvgPriceRise;
    }

    public double getRentAvgPrice() {
        return RentAvgPrice;
    }

    public void setRentAvgPrice(double rentAvgPrice) {
        RentAvgPrice = rentAvgPrice;
    }

    public double getDealAvgPrice() {
        return DealAvgPrice;
    }

    public void setDealAvgPrice(double dealAvgPrice) {
        DealAvgPrice = dealAvgPrice;
    }

    public int getMaxSalePrice() {
        return MaxSalePrice;
    }

    public int getMinSalePrice() {
        return MinSalePrice;
    }

    public void setMinSalePrice(int minSalePrice) {
        MinSalePrice = minSalePrice;
    }

    public int getMaxRentPrice() {
        return MaxRentPrice;
    }

    public void setMaxRentPrice(int maxRentPrice) {
        MaxRentPrice = maxRentPrice;
    }

    public int getMinRentPrice() {
        return MinRentPrice;
    }

    public void setMinRentPrice(int minRentPrice) {
        MinRentPrice = minRentPrice;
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

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    /**
     * Under JavaBeans naming, the extra "is" prefix makes the property name isRailWay. Renaming
     * this method therefore changes the property name that reflection-based tools see.
     */
    public boolean isIsRailWay() {
        return IsRailWay;
    }

    public void setIsRailWay(boolean isRailWay) {
        IsRailWay = isRailWay;
    }

    public boolean isIsSchool() {
        return IsSchool;
    }

    public void setIsSchool(boolean isSchool) {
        IsSchool = isSchool;
    }

    public String getEstateType() {
        return EstateType;
    }

    public void setEstateType(String estateType) {
        EstateType = estateType;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getImageDestExt() {
        return ImageDestExt;
    }

    public void setImageDestExt(String imageDestExt) {
        ImageDestExt = imageDestExt;
    }

    public int getDistance() {
        return Distance;
    }

    public void setDistance(int distance) {
        Distance = distance;
    }

    /**
     * A name whose first two letters are capitals keeps its case under JavaBeans decapitalization,
     * so the property name is HSaleNumber, not hSaleNumber.
     */
    public int getHSaleNumber() {
        return HSaleNumber;
    }

    public void setHSaleNumber(int hSaleNumber) {
        HSaleNumber = hSaleNumber;
    }

    public int getHRentNumber() {
        return HRentNumber;
    }

    public void setHRentNumber(int hRentNumber) {
        HRentNumber = hRentNumber;
    }

    public String getPaNo() {
        return PaNo;
    }

    public void setPaNo(String paNo) {
        PaNo = paNo;
    }

    public boolean isIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(boolean isVideo) {
        IsVideo = isVideo;
    }

    public String getEstateId() {
        return EstateId;
    }

    public void setEstateId(String estateId) {
        EstateId = estateId;
    }

    public String getImageFullPath() {
        return ImageFullPath;
    }

    public void setImageFullPath(String imageFullPath) {
        ImageFullPath = imageFullPath;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public int getEstateSimilarCount() {
        return EstateSimilarCount;
    }

    public void setEstateSimilarCount(int estateSimilarCount) {
        EstateSimilarCount = estateSimilarCount;
    }

    public String getSchoolOth() {
        return SchoolOth;
    }

    public void setSchoolOth(String schoolOth) {
        SchoolOth = schoolOth;
    }

    public String getBus() {
        return Bus;
    }

    public void setBus(String bus) {
        Bus = bus;
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public String getShop() {
        return Shop;
    }

    public void setShop(String shop) {
        Shop = shop;
    }

    public String getFood() {
        return Food;
    }

    public void setFood(String food) {
        Food = food;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this record.
     */
    public StoresBean getStores() {
        return Stores;
    }

    public void setStores(StoresBean stores) {
        Stores = stores;
    }

    /**
     * Returns the stored list reference itself, so adding or removing entries through it changes
     * this record's list.
     */
    public List<RailwayInfosBean> getRailwayInfos() {
        return RailwayInfos;
    }

    /**
     * Stores the caller's list reference as is, with no copy, so later changes the caller makes to
     * that list are visible here. A null argument is accepted.
     */
    public void setRailwayInfos(List<RailwayInfosBean> railwayInfos) {
        RailwayInfos = railwayInfos;
    }

    /**
     * Being static, it can be created without an enclosing CompareEstateBo, and it can be filled
     * and attached later through setStores.
     */
    public static class StoresBean {
        private int StoreId;
        private String StoreName;
        /**
         * The store's region and scope ids are fields of their own, independent of the enclosing
         * record's RegionId and GscopeId; nothing keeps the two in step.
         */
        private int RegionId;
        private int GscopeId;
        private String StoreAddr;
        private String StoreTel;
        private String StoreInfo;
        private String StoreHonor;
        /**
         * Store coordinates follow the same rule as the estate's: stored unchecked, with 0.0 when
         * unset.
         */
        private double Lng;
        private double Lat;
        private String CestCode;
        /**
         * An int count that defaults to 0 when unset; nothing counts any staff list here.
         */
        private int StaffCount;

        public int getStoreId() {
            return StoreId;
        }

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

        public String getStoreInfo() {
            return StoreInfo;
        }

        public void setStoreInfo(String storeInfo) {
            StoreInfo = storeInfo;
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

        public String getCestCode() {
            return CestCode;
        }

        public void setCestCode(String cestCode) {
            CestCode = cestCode;
        }

        public int getStaffCount() {
            return StaffCount;
        }

        public void setStaffCount(int staffCount) {
            StaffCount = staffCount;
        }
    }

    /**
     * Static for the same reason as StoresBean, so list elements can be created on their own and
     * then placed in the list held by setRailwayInfos.
     */
    public static class RailwayInfosBean {
        /**
         * The capitalization differs between RailWayID and RailLineId, and the accessor names
         * follow each field, so the JavaBeans property names come out as railWayID and railLineId.
         */
        private int RailWayID;
        private int RailLineId;
        /**
         * A double here, unlike the int Distance of the enclosing estate.
         */
        private double Distance;
        /**
         * Stored independently of Distance; no walking speed is applied to work one out from the
         * other.
         */
        private int WalkTime;
        private boolean IsAdv;
        private String RailWayName;
        private String RailLineName;

        public int getRailWayID() {
            return RailWayID;
        }

        public void setRailWayID(int railWayID) {
            RailWayID = railWayID;
        }

        public int getRailLineId() {
            return RailLineId;
        }

        public void setRailLineId(int railLineId) {
            RailLineId = railLineId;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }

        public int getWalkTime() {
            return WalkTime;
        }

        public void setWalkTime(int walkTime) {
            WalkTime = walkTime;
        }

        /**
         * As with the estate flags, the doubled prefix gives a JavaBeans property named isAdv,
         * which defaults to false.
         */
        public boolean isIsAdv() {
            return IsAdv;
        }

        public void setIsAdv(boolean isAdv) {
            IsAdv = isAdv;
        }

        public String getRailWayName() {
            return RailWayName;
        }

        public void setRailWayName(String railWayName) {
            RailWayName = railWayName;
        }

        public String getRailLineName() {
            return RailLineName;
        }

        public void setRailLineName(String railLineName) {
            RailLineName = railLineName;
        }
    }
}
