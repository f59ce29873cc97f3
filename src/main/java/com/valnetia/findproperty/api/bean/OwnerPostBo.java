/*
 * Describes one owner's post as a Java-Serializable object: ownership type, entrust identifiers,
 * estate code and name, property id and process status. A nested EntrustBaseDataBean holds the
 * listing details, such as layout counts, area, price, view and attention counts, and online
 * state. Nothing is computed; each getter returns its field and each setter replaces it. Both
 * classes implement Serializable, so the whole tree can travel in an Intent extra or Bundle
 * through Java serialization.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized instances fail to deserialize.
 */
public class OwnerPostBo implements Serializable {

    /**
     * Primitive ints default to 0, so readers of these getters cannot tell an unset value from an
     * explicit 0.
     */
    private int ownType;
    /**
     * entrusCode (String) and entrustID (int) are separate fields; setting one does not update the
     * other.
     */
    private String entrusCode;
    private int entrustID;
    private String estateCode;
    private String estateName;
    private int propertyId;
    private int processStatus;
    /**
     * The nested type must stay Serializable, because a non-serializable object here would make
     * writeObject throw NotSerializableException.
     */
    private EntrustBaseDataBean entrustBaseData;

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public String getEntrusCode() {
        return entrusCode;
    }

    public void setEntrusCode(String entrusCode) {
        this.entrusCode = entrusCode;
    }

    public int getEntrustID() {
        return entrustID;
    }

    public void setEntrustID(int entrustID) {
        this.entrustID = entrustID;
    }

    public String getEstateCode() {
        return estateCode;
    }

    public void setEstateCode(String estateCode) {
        this.estateCode = estateCode;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public EntrustBaseDataBean getEntrustBaseData() {
        return entrustBaseData;
    }

    public void setEntrustBaseData(EntrustBaseDataBean entrustBaseData) {
        this.entrustBaseData = entrustBaseData;
    }

    /**
     * Listing details for the post. Every field is a primitive or a String, so Java serialization
     * needs no custom code for it.
     */
    public static class EntrustBaseDataBean implements Serializable {

        private String postType;
        private String direction;
        private String defaultImage;
        private String imgDestExt;
        private String adsNo;
        private String buildingName;
        private String doorNo;
        private int roomCount;
        private int parlorCount;
        private int toiletCount;
        /**
         * Stored as double, so an area such as 89.5 keeps its fraction, unlike the int counters
         * declared above it.
         */
        private double square;
        /**
         * The price is kept as text, so no numeric check or formatting happens here; callers parse
         * it if they need a number.
         */
        private String priceValue;
        private int viewCount;
        private int attentionRateCount;
        private int lookPlanCount;
        /**
         * These int fields default to 0 when never set; the meaning of each value is decided by
         * the code that fills them, not here.
         */
        private int hasAuthentication;
        private int hasPhotograph;
        private int latestProgress;
        private String estateAddress;
        private int isOnline;

        /**
         * The estateAddress and isOnline accessors come before the others but behave the same way:
         * each getter returns its field, and each setter replaces it without checks.
         */
        public String getEstateAddress() {
            return estateAddress;
        }

        public void setEstateAddress(String estateAddress) {
            this.estateAddress = estateAddress;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getDefaultImage() {
            return defaultImage;
        }

        public void setDefaultImage(String defaultImage) {
            this.defaultImage = defaultImage;
        }

        public String getImgDestExt() {
            return imgDestExt;
        }

        public void setImgDestExt(String imgDestExt) {
            this.imgDestExt = imgDestExt;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getDoorNo() {
            return doorNo;
        }

        public void setDoorNo(String doorNo) {
            this.doorNo = doorNo;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getParlorCount() {
            return parlorCount;
        }

        public void setParlorCount(int parlorCount) {
            this.parlorCount = parlorCount;
        }

        public int getToiletCount() {
            return toiletCount;
        }

        public void setToiletCount(int toiletCount) {
            this.toiletCount = toiletCount;
        }

        public double getSquare() {
            return square;
        }

        public void setSquare(double square) {
            this.square = square;
        }

        public String getPriceValue() {
            return priceValue;
        }

        public void setPriceValue(String priceValue) {
            this.priceValue = priceValue;
        }

        public String getAdsNo() {
            return adsNo;
        }

        public void setAdsNo(String adsNo) {
            this.adsNo = adsNo;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getAttentionRateCount() {
            return attentionRateCount;
        }

        public void setAttentionRateCount(int attentionRateCount) {
            this.attentionRateCount = attentionRateCount;
        }

        public int getLookPlanCount() {
            return lookPlanCount;
        }

        public void setLookPlanCount(int lookPlanCount) {
            this.lookPlanCount = lookPlanCount;
        }

        public int getHasAuthentication() {
            return hasAuthentication;
        }

        public void setHasAuthentication(int hasAuthentication) {
            this.hasAuthentication = hasAuthentication;
        }

        public int getHasPhotograph() {
            return hasPhotograph;
        }

        public void setHasPhotograph(int hasPhotograph) {
            this.hasPhotograph = hasPhotograph;
        }

        public int getLatestProgress() {
            return latestProgress;
        }

        public void setLatestProgress(int latestProgress) {
            this.latestProgress = latestProgress;
        }
    }
}
