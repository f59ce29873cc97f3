/*
 * Mutable holder for an estate code, a property id and two integer values, entrustID and
 * processStatus. Each is kept as a nullable wrapper, so an unset field reads as null rather than
 * zero.
 */
package com.valnetia.findproperty.db.entity;

public class OwnerPost {
    private String estateCode;
    private Long propertyId;

    private Integer entrustID;
    private Integer processStatus;

    public OwnerPost(String estateCode, Long propertyId, Integer entrustID,
            Integer processStatus) {
        this.estateCode = estateCode;
        this.propertyId = propertyId;
        this.entrustID = entrustID;
        this.processStatus = processStatus;
    }

    public OwnerPost() {
    }

    public String getEstateCode() {
        return this.estateCode;
    }

    public void setEstateCode(String estateCode) {
        this.estateCode = estateCode;
    }

    public Long getPropertyId() {
        return this.propertyId;
    }

    /**
     * With a primitive argument the long overload is picked; it and setPropertyId(Long) store into
     * the same field.
     */
    public void setPropertyId(long propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Unboxes to int, so calling this while entrustID is null, as after the no-arg constructor,
     * throws NullPointerException; getProcessStatus behaves the same way.
     */
    public int getEntrustID() {
        return this.entrustID;
    }

    public void setEntrustID(int entrustID) {
        this.entrustID = entrustID;
    }

    public int getProcessStatus() {
        return this.processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public void setPropertyId(Long propertyId) {
        this.propertyId = propertyId;
    }

    public void setEntrustID(Integer entrustID) {
        this.entrustID = entrustID;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }
}
