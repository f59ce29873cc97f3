/*
 * Holds the old and new figures of one property record (room, hall and toilet counts and area,
 * each in an Old and a New field) together with PropertyId, ProprietorId, AdsNo, evaluation text,
 * a remark and two attachment lists. Each value is a plain field behind a getter and setter, and
 * nothing is computed or validated. The numeric getters unbox boxed fields, so each Old and New
 * count, each area and PropertyId must be set before it is read.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class InfoExchangeBean {

    /**
     * Counts and areas are boxed, so they start as null rather than 0 and stay null if never set.
     * The setters take primitives, so they can never store null themselves.
     */
    private Integer OldRoomCount;
    private String ProprietorId;
    private String AdsNo;
    private Integer NewHallCount;
    private Integer OldToiletCount;
    private Integer NewRoomCount;
    private String EvaluateContent;
    private Double OldAreaCount;
    private Integer OldHallCount;
    private Double NewAreaCount;
    private Integer NewToiletCount;
    private String Remark;

    public String getEvaluateContent() {
        return EvaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        EvaluateContent = evaluateContent;
    }

    /**
     * Unboxes PropertyId, so calling this before setPropertyId throws NullPointerException. The
     * same holds for every int or double getter below whose field is boxed.
     */
    public int getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(int propertyId) {
        PropertyId = propertyId;
    }

    private Integer PropertyId;

    public String getProprietorId() {
        return ProprietorId;
    }

    public void setProprietorId(String proprietorId) {
        ProprietorId = proprietorId;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getNewRoomCount() {
        return NewRoomCount;
    }

    public void setNewRoomCount(int newRoomCount) {
        NewRoomCount = newRoomCount;
    }

    public int getNewHallCount() {
        return NewHallCount;
    }

    public void setNewHallCount(int newHallCount) {
        NewHallCount = newHallCount;
    }

    public int getNewToiletCount() {
        return NewToiletCount;
    }

    public void setNewToiletCount(int newToiletCount) {
        NewToiletCount = newToiletCount;
    }

    public double getNewAreaCount() {
        return NewAreaCount;
    }

    public void setNewAreaCount(double newAreaCount) {
        NewAreaCount = newAreaCount;
    }

    public int getOldRoomCount() {
        return OldRoomCount;
    }

    public void setOldRoomCount(int oldRoomCount) {
        OldRoomCount = oldRoomCount;
    }

    public int getOldHallCount() {
        return OldHallCount;
    }

    public void setOldHallCount(int oldHallCount) {
        OldHallCount = oldHallCount;
    }

    public int getOldToiletCount() {
        return OldToiletCount;
    }

    public void setOldToiletCount(int oldToiletCount) {
        OldToiletCount = oldToiletCount;
    }

    public double getOldAreaCount() {
        return OldAreaCount;
    }

    public void setOldAreaCount(double oldAreaCount) {
        OldAreaCount = oldAreaCount;
    }

    /**
     * The list is returned as stored, with no copy, so a caller that changes it changes this
     * bean's list. It is null until setUserAttachment is called.
     */
    public List<UserAttachmentBean> getUserAttachment() {
        return UserAttachment;
    }

    public List<UserAttachmentBean> getAllAttachment() {
        return AllAttachment;
    }

    public void setAllAttachment(List<UserAttachmentBean> allAttachment) {
        AllAttachment = allAttachment;
    }

    public void setUserAttachment(List<UserAttachmentBean> userAttachment) {
        UserAttachment = userAttachment;
    }

    /**
     * UserAttachment and AllAttachment hold separate lists of the same element type, and nothing
     * here keeps one a subset of the other.
     */
    private List<UserAttachmentBean> UserAttachment ;
    private List<UserAttachmentBean> AllAttachment  ;

    /**
     * Static, so attachments can be built without an InfoExchangeBean instance. Its fields are
     * primitives and strings, so its int getters never throw, and attachmentID and FileSize read 0
     * until set.
     */
    public static class UserAttachmentBean{
        private int attachmentID;
        private String FileType;
        private String FileName;
        private int FileSize;
        private String FileExt;
        private String AgencyFileID;

        public int getAttachmentID() {
            return attachmentID;
        }

        public void setAttachmentID(int attachmentID) {
            this.attachmentID = attachmentID;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

        public int getFileSize() {
            return FileSize;
        }

        public void setFileSize(int fileSize) {
            FileSize = fileSize;
        }

        public String getFileExt() {
            return FileExt;
        }

        public void setFileExt(String fileExt) {
            FileExt = fileExt;
        }

        public String getAgencyFileID() {
            return AgencyFileID;
        }

        public void setAgencyFileID(String agencyFileID) {
            AgencyFileID = agencyFileID;
        }
    }
}
