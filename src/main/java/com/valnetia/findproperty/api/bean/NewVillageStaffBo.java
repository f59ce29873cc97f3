/*
 * Holds one staff record as eight fields and passes it between Android components as a Parcelable.
 * writeToParcel writes four strings, two ints and two more strings in declaration order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 */
package com.valnetia.findproperty.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewVillageStaffBo implements Parcelable {

    private String PostId;
    private String StaffNo;
    private String CnName;
    private String StoreName;
    private int TotalLookCount;
    private int PostLookCount;
    private String Phone400;
    private String StaffImage;

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String PostId) {
        this.PostId = PostId;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String StaffNo) {
        this.StaffNo = StaffNo;
    }

    public String getCnName() {
        return CnName;
    }

    public void setCnName(String CnName) {
        this.CnName = CnName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public int getTotalLookCount() {
        return TotalLookCount;
    }

    public void setTotalLookCount(int TotalLookCount) {
        this.TotalLookCount = TotalLookCount;
    }

    public int getPostLookCount() {
        return PostLookCount;
    }

    public void setPostLookCount(int PostLookCount) {
        this.PostLookCount = PostLookCount;
    }

    public String getPhone400() {
        return Phone400;
    }

    public void setPhone400(String Phone400) {
        this.Phone400 = Phone400;
    }

    public String getStaffImage() {
        return StaffImage;
    }

    public void setStaffImage(String StaffImage) {
        this.StaffImage = StaffImage;
    }

    /**
     * The framework calls this to rebuild instances from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<NewVillageStaffBo> CREATOR = new Creator<NewVillageStaffBo>() {
        @Override
        public NewVillageStaffBo createFromParcel(Parcel in) {
            return new NewVillageStaffBo(in);
        }

        @Override
        public NewVillageStaffBo[] newArray(int size) {
            return new NewVillageStaffBo[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values are stored by position, so this sequence and the reads in the Parcel constructor must
     * match type for type. Reading an int where a string was written would shift every later
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PostId);
        dest.writeString(this.StaffNo);
        dest.writeString(this.CnName);
        dest.writeString(this.StoreName);
        dest.writeInt(this.TotalLookCount);
        dest.writeInt(this.PostLookCount);
        dest.writeString(this.Phone400);
        dest.writeString(this.StaffImage);
    }

    /**
     * Leaves the strings null and both counts at 0 until the setters run.
     */
    public NewVillageStaffBo() {
    }

    /**
     * Null strings written by writeString come back as null from readString, so unset fields
     * survive the round trip.
     */
    protected NewVillageStaffBo(Parcel in) {
        this.PostId = in.readString();
        this.StaffNo = in.readString();
        this.CnName = in.readString();
        this.StoreName = in.readString();
        this.TotalLookCount = in.readInt();
        this.PostLookCount = in.readInt();
        this.Phone400 = in.readString();
        this.StaffImage = in.readString();
    }
}
