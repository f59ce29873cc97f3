/*
 * Holds one map entry's data and carries it between Android components as a Parcelable.
 * writeToParcel writes all fifteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The coordinates exist twice, as the lat and
 * lng doubles and as the LatLng object, and nothing in the class keeps the two in step.
 */
package com.valnetia.findproperty.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class NewHouseMapDetail implements Parcelable {

    private int GScopeId;
    private String GScopeCnName;
    private int GScopeLevel;
    private int ParentId;
    private double lng;
    private double lat;
    private int Count;
    /**
     * Serialized separately from lat and lng, so a parcel round trip restores whatever each side
     * held, even when they differ.
     */
    private LatLng latLng;
    private String EstExtIdArr;
    private String status;
    private int unitAvgPrice;
    private String projectCover;
    private String coverExt;
    private String productType;
    /**
     * Kept as an int rather than a boolean and passed through the parcel unchanged.
     */
    private int hasVr;

    /**
     * Returns the stored int as is despite the is-prefix, so callers decide which values count as
     * true.
     */
    public int isHasVr() {
        return hasVr;
    }

    public void setHasVr(int hasVr) {
        this.hasVr = hasVr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUnitAvgPrice() {
        return unitAvgPrice;
    }

    public void setUnitAvgPrice(int unitAvgPrice) {
        this.unitAvgPrice = unitAvgPrice;
    }

    public String getProjectCover() {
        return projectCover;
    }

    public void setProjectCover(String projectCover) {
        this.projectCover = projectCover;
    }

    public String getCoverExt() {
        return coverExt;
    }

    public void setCoverExt(String coverExt) {
        this.coverExt = coverExt;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getGScopeId() {
        return GScopeId;
    }

    public void setGScopeId(int GScopeId) {
        this.GScopeId = GScopeId;
    }

    public String getGScopeCnName() {
        return GScopeCnName;
    }

    public void setGScopeCnName(String GScopeCnName) {
        this.GScopeCnName = GScopeCnName;
    }

    public int getGScopeLevel() {
        return GScopeLevel;
    }

    public void setGScopeLevel(int GScopeLevel) {
        this.GScopeLevel = GScopeLevel;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getEstExtIdArr() {
        return EstExtIdArr;
    }

    public void setEstExtIdArr(String estExtIdArr) {
        EstExtIdArr = estExtIdArr;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<NewHouseMapDetail> CREATOR = new Creator<NewHouseMapDetail>() {
        @Override
        public NewHouseMapDetail createFromParcel(Parcel in) {
            return new NewHouseMapDetail(in);
        }

        @Override
        public NewHouseMapDetail[] newArray(int size) {
            return new NewHouseMapDetail[size];
        }
    };

    /**
     * Zero signals that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format. The Parcel constructor reads values by position, so
     * adding, removing or reordering a field must be done the same way in both places, or every
     * later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(GScopeId);
        dest.writeString(GScopeCnName);
        dest.writeInt(GScopeLevel);
        dest.writeInt(ParentId);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeInt(Count);
        // writeParcelable accepts a null latLng and records it so that readParcelable returns null
        // again.
        dest.writeParcelable(latLng, flags);
        dest.writeString(EstExtIdArr);
        dest.writeString(status);
        dest.writeInt(unitAvgPrice);
        dest.writeString(projectCover);
        dest.writeString(coverExt);
        dest.writeString(productType);
        dest.writeInt(hasVr);
    }

    /**
     * Leaves every field at its default (0, 0.0 or null) for callers that fill it through setters.
     */
    public NewHouseMapDetail() {
    }

    protected NewHouseMapDetail(Parcel in) {
        this.GScopeId = in.readInt();
        this.GScopeCnName = in.readString();
        this.GScopeLevel = in.readInt();
        this.ParentId = in.readInt();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.Count = in.readInt();
        // LatLng's class loader is passed so the framework can resolve that class while reading it
        // back.
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.EstExtIdArr = in.readString();
        this.status = in.readString();
        this.unitAvgPrice = in.readInt();
        this.projectCover = in.readString();
        this.coverExt = in.readString();
        this.productType = in.readString();
        this.hasVr = in.readInt();
    }
}
