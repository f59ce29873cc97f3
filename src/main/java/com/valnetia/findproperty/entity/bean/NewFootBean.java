/*
 * Carries one listing record as mutable fields with getters and setters, and implements Parcelable
 * so Android can flatten it into a Parcel and rebuild it, as when it is passed between components
 * inside a Bundle. A Parcel stores no field names. writeToParcel and the protected Parcel
 * constructor must therefore handle the same fields, in the same order, with matching types, and
 * CREATOR calls that constructor. A selection flag and a visitorDate string travel through the
 * parcel along with the data fields, so they survive a round trip.
 */
package com.valnetia.findproperty.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewFootBean implements Parcelable {

    private String PostType;
    private int Id;
    private String ObjectId;
    private String UnitCode;
    /**
     * The prices, the average price and GArea are doubles and go through writeDouble and
     * readDouble. A double that is never set reads back as 0.0.
     */
    private double SaleAvgPrice;
    private String Title;
    private boolean IsOnline;
    private String DefaultImage;
    private String DefaultImageExt;
    private String Grade;
    private String FloorDisplay;
    private double UnitRentalPrice;
    private double UnitSalePrice;
    private double GArea;
    private int RoomCount;
    private int HallCount;
    private String Direction;
    private double RentPrice;
    private double SalePrice;
    private String EstateName;
    private String StoreName;
    private String RegionName;
    private String GscopeName;
    private String StaffName;
    private boolean IsVideo;
    private String Status;

    public String getEstType() {
        return EstType;
    }

    public void setEstType(String estType) {
        EstType = estType;
    }

    /**
     * The EstType field is declared after its accessors, which Java allows. In the parcel it sits
     * after Status.
     */
    private String EstType;

    /**
     * Selection state is kept next to the data and read through getSelect. It is written to the
     * parcel, so a selected item stays selected after being rebuilt.
     */
    private boolean isSelect;

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Leaves every String null, every number 0 and every boolean false until setters fill them.
     * The protected Parcel constructor is the other way to build an instance.
     */
    public NewFootBean() {
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String PostType) {
        this.PostType = PostType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String ObjectId) {
        this.ObjectId = ObjectId;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        this.UnitCode = unitCode;
    }

    public double getSaleAvgPrice() {
        return SaleAvgPrice;
    }

    public void setSaleAvgPrice(int SaleAvgPrice) {
        this.SaleAvgPrice = SaleAvgPrice;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean IsOnline) {
        this.IsOnline = IsOnline;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String DefaultImage) {
        this.DefaultImage = DefaultImage;
    }

    public String getDefaultImageExt() {
        return DefaultImageExt;
    }

    public void setDefaultImageExt(String DefaultImageExt) {
        this.DefaultImageExt = DefaultImageExt;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getFloorDisplay() {
        return FloorDisplay;
    }

    public void setFloorDisplay(String FloorDisplay) {
        this.FloorDisplay = FloorDisplay;
    }

    public double getUnitRentalPrice() {
        return UnitRentalPrice;
    }

    public void setUnitRentalPrice(int UnitRentalPrice) {
        this.UnitRentalPrice = UnitRentalPrice;
    }

    public double getUnitSalePrice() {
        return UnitSalePrice;
    }

    public void setUnitSalePrice(int UnitSalePrice) {
        this.UnitSalePrice = UnitSalePrice;
    }

    public double getGArea() {
        return GArea;
    }

    public void setGArea(int GArea) {
        this.GArea = GArea;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public void setRoomCount(int RoomCount) {
        this.RoomCount = RoomCount;
    }

    public int getHallCount() {
        return HallCount;
    }

    public void setHallCount(int HallCount) {
        this.HallCount = HallCount;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String Direction) {
        this.Direction = Direction;
    }

    public double getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(int RentPrice) {
        this.RentPrice = RentPrice;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(int SalePrice) {
        this.SalePrice = SalePrice;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String EstateName) {
        this.EstateName = EstateName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public String getGscopeName() {
        return GscopeName;
    }

    public void setGscopeName(String GscopeName) {
        this.GscopeName = GscopeName;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String StaffName) {
        this.StaffName = StaffName;
    }

    public boolean isIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(boolean IsVideo) {
        this.IsVideo = IsVideo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Declared last, and also written and read last in the parcel. A new parceled field must be
     * appended at the same position in both writeToParcel and the Parcel constructor.
     */
    private String visitorDate;

    public String getVisitorDate() {
        return visitorDate;
    }

    public void setVisitorDate(String visitorDate) {
        this.visitorDate = visitorDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format, starting with PostType and ending with visitorDate.
        // The Parcel constructor reads in exactly this order, and any mismatch makes each later
        // read pick up bytes meant for another field.
        dest.writeString(this.PostType);
        dest.writeInt(this.Id);
        dest.writeString(this.ObjectId);
        dest.writeString(this.UnitCode);
        dest.writeDouble(this.SaleAvgPrice);
        dest.writeString(this.Title);
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.IsOnline ? (byte) 1 : (byte) 0);
        dest.writeString(this.DefaultImage);
        dest.writeString(this.DefaultImageExt);
        dest.writeString(this.Grade);
        dest.writeString(this.FloorDisplay);
        dest.writeDouble(this.UnitRentalPrice);
        dest.writeDouble(this.UnitSalePrice);
        dest.writeDouble(this.GArea);
        dest.writeInt(this.RoomCount);
        dest.writeInt(this.HallCount);
        dest.writeString(this.Direction);
        dest.writeDouble(this.RentPrice);
        dest.writeDouble(this.SalePrice);
        dest.writeString(this.EstateName);
        dest.writeString(this.StoreName);
        dest.writeString(this.RegionName);
        dest.writeString(this.GscopeName);
        dest.writeString(this.StaffName);
        dest.writeByte(this.IsVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.Status);
        // EstType, isSelect and visitorDate follow Status here, matching their read positions in
        // the constructor.
        dest.writeString(this.EstType);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.visitorDate);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, assigning fields in write
     * order. For example, the second value read is Id via readInt, because Id was the second value
     * written, with writeInt.
     */
    protected NewFootBean(Parcel in) {
        this.PostType = in.readString();
        this.Id = in.readInt();
        this.ObjectId = in.readString();
        this.UnitCode = in.readString();
        this.SaleAvgPrice = in.readDouble();
        this.Title = in.readString();
        // in.readByte() != 0 turns the stored 1 or 0 back into true or false.
        this.IsOnline = in.readByte() != 0;
        this.DefaultImage = in.readString();
        this.DefaultImageExt = in.readString();
        this.Grade = in.readString();
        this.FloorDisplay = in.readString();
        this.UnitRentalPrice = in.readDouble();
        this.UnitSalePrice = in.readDouble();
        this.GArea = in.readDouble();
        this.RoomCount = in.readInt();
        this.HallCount = in.readInt();
        this.Direction = in.readString();
        this.RentPrice = in.readDouble();
        this.SalePrice = in.readDouble();
        this.EstateName = in.readString();
        this.StoreName = in.readString();
        this.RegionName = in.readString();
        this.GscopeName = in.readString();
        this.StaffName = in.readString();
        this.IsVideo = in.readByte() != 0;
        this.Status = in.readString();
        this.EstType = in.readString();
        this.isSelect = in.readByte() != 0;
        this.visitorDate = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR to recreate instances from a
     * Parcel. createFromParcel hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<NewFootBean> CREATOR = new Parcelable.Creator<NewFootBean>() {
        @Override
        public NewFootBean createFromParcel(Parcel source) {
            return new NewFootBean(source);
        }

        @Override
        public NewFootBean[] newArray(int size) {
            return new NewFootBean[size];
        }
    };
}
