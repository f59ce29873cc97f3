/*
 * Describes one school linked to an estate and implements Android's Parcelable so instances can be
 * passed between components. writeToParcel flattens the fields, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.valnetia.findproperty.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolInfoByEstate implements Parcelable {

    private int SchoolId;
    private String SchoolName;
    private String SchoolGrade;
    private String Address;
    private String PianQu;

    public int getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(int SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getSchoolGrade() {
        return SchoolGrade;
    }

    public void setSchoolGrade(String SchoolGrade) {
        this.SchoolGrade = SchoolGrade;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPianQu() {
        return PianQu;
    }

    public void setPianQu(String PianQu) {
        this.PianQu = PianQu;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SchoolId);
        dest.writeString(this.SchoolName);
        dest.writeString(this.SchoolGrade);
        dest.writeString(this.Address);
        dest.writeString(this.PianQu);
    }

    /**
     * Empty constructor for building an instance and filling it through setters.
     */
    public SchoolInfoByEstate() {
    }

    protected SchoolInfoByEstate(Parcel in) {
        this.SchoolId = in.readInt();
        this.SchoolName = in.readString();
        this.SchoolGrade = in.readString();
        this.Address = in.readString();
        this.PianQu = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to create
     * typed arrays of them.
     */
    public static final Parcelable.Creator<SchoolInfoByEstate> CREATOR = new Parcelable.Creator<SchoolInfoByEstate>() {
        @Override
        public SchoolInfoByEstate createFromParcel(Parcel source) {
            return new SchoolInfoByEstate(source);
        }

        @Override
        public SchoolInfoByEstate[] newArray(int size) {
            return new SchoolInfoByEstate[size];
        }
    };
}
