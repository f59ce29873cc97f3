/*
 * Holds one information entry: ids, title, description, content, an agree count, and create and
 * update times kept as plain strings. It implements Parcelable. writeToParcel and the Parcel
 * constructor move all eight fields in one shared order, and CREATOR passes each parcel to that
 * constructor.
 */
package com.valnetia.findproperty.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewPropInfosBean implements Parcelable {

    private int InfoId;
    private String InfoTitle;
    private String Description;
    private String InfoContent;
    private String EstId;
    private int AgreeCount;
    private String CreateTime;
    private String UpdateTime;

    public int getInfoId() {
        return InfoId;
    }

    public void setInfoId(int InfoId) {
        this.InfoId = InfoId;
    }

    public String getInfoTitle() {
        return InfoTitle;
    }

    public void setInfoTitle(String InfoTitle) {
        this.InfoTitle = InfoTitle;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getInfoContent() {
        return InfoContent;
    }

    public void setInfoContent(String InfoContent) {
        this.InfoContent = InfoContent;
    }

    public String getEstId() {
        return EstId;
    }

    public void setEstId(String EstId) {
        this.EstId = EstId;
    }

    public int getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(int AgreeCount) {
        this.AgreeCount = AgreeCount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    /**
     * Leaves all fields at Java defaults: null for the strings and zero for InfoId and AgreeCount.
     */
    public NewPropInfosBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, InfoId through UpdateTime, must match the read order in the protected
        // constructor, because a Parcel stores values only by position.
        dest.writeInt(this.InfoId);
        dest.writeString(this.InfoTitle);
        dest.writeString(this.Description);
        dest.writeString(this.InfoContent);
        dest.writeString(this.EstId);
        dest.writeInt(this.AgreeCount);
        dest.writeString(this.CreateTime);
        dest.writeString(this.UpdateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the eight values back in write order. readInt pairs with writeInt for the two ints and
     * readString with writeString for the rest, and a string written as null comes back null.
     */
    protected NewPropInfosBean(Parcel in) {
        this.InfoId = in.readInt();
        this.InfoTitle = in.readString();
        this.Description = in.readString();
        this.InfoContent = in.readString();
        this.EstId = in.readString();
        this.AgreeCount = in.readInt();
        this.CreateTime = in.readString();
        this.UpdateTime = in.readString();
    }

    /**
     * Android rebuilds instances through this required static field. newArray returns an all-null
     * array of the given size.
     */
    public static final Parcelable.Creator<NewPropInfosBean> CREATOR = new Parcelable.Creator<NewPropInfosBean>() {
        @Override
        public NewPropInfosBean createFromParcel(Parcel source) {
            return new NewPropInfosBean(source);
        }

        @Override
        public NewPropInfosBean[] newArray(int size) {
            return new NewPropInfosBean[size];
        }
    };
}
