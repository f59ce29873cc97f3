/*
 * Carries a new-house project as a Parcelable: five strings plus a nested BaseNewPropBean. A
 * Parcel is read back by position, so writeToParcel and the Parcel constructor must handle fields
 * in the same order. CREATOR rebuilds instances through that constructor, and the nested bean
 * follows the same pattern for its own two strings.
 */
package com.valnetia.findproperty.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new-house project of the main API: ids, advert name, icon and the base project data.
 * Parcelable because the comment screens pass it in arguments and after-login bundles.
 */
public class NewHouseDetail implements Parcelable {
    private String EstId;
    private String EstExtId;
    private String EstType;
    private String AdName;
    private String IconUrl;
    private BaseNewPropBean BaseNewProp;

    /**
     * The empty constructor leaves every field null; of the shown code, only the Parcel
     * constructor fills them.
     */
    public NewHouseDetail() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: EstId, EstExtId, EstType, AdName, IconUrl,
     * then BaseNewProp. Swapping two reads would put one field's value into another.
     */
    protected NewHouseDetail(Parcel in) {
        EstId = in.readString();
        EstExtId = in.readString();
        EstType = in.readString();
        AdName = in.readString();
        IconUrl = in.readString();
        // The nested bean's class loader is passed so the Parcel can load BaseNewPropBean when
        // rebuilding it; a null written by writeParcelable reads back as null.
        BaseNewProp = in.readParcelable(BaseNewPropBean.class.getClassLoader());
    }

    public String getEstId() {
        return EstId;
    }

    public String getEstExtId() {
        return EstExtId;
    }

    public String getEstType() {
        return EstType;
    }

    public String getAdName() {
        return AdName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public BaseNewPropBean getBaseNewProp() {
        return BaseNewProp;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EstId);
        dest.writeString(EstExtId);
        dest.writeString(EstType);
        dest.writeString(AdName);
        dest.writeString(IconUrl);
        // writeParcelable writes the nested bean's class name before its fields, and
        // readParcelable uses that name to find the CREATOR.
        dest.writeParcelable(BaseNewProp, flags);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<NewHouseDetail> CREATOR = new Creator<NewHouseDetail>() {
        @Override
        public NewHouseDetail createFromParcel(Parcel in) {
            return new NewHouseDetail(in);
        }

        @Override
        public NewHouseDetail[] newArray(int size) {
            return new NewHouseDetail[size];
        }
    };

    /** The project's base data: its type (residential, villa...) and sale status. */
    public static class BaseNewPropBean implements Parcelable {
        /**
         * This EstType is a separate field from the outer class's EstType, and nothing here copies
         * one into the other.
         */
        private String EstType;
        private String Status;

        public BaseNewPropBean() {
        }

        /**
         * Reads EstType and then Status, matching the write order in writeToParcel below.
         */
        protected BaseNewPropBean(Parcel in) {
            EstType = in.readString();
            Status = in.readString();
        }

        public String getEstType() {
            return EstType;
        }

        public String getStatus() {
            return Status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(EstType);
            dest.writeString(Status);
        }

        public static final Creator<BaseNewPropBean> CREATOR = new Creator<BaseNewPropBean>() {
            @Override
            public BaseNewPropBean createFromParcel(Parcel in) {
                return new BaseNewPropBean(in);
            }

            @Override
            public BaseNewPropBean[] newArray(int size) {
                return new BaseNewPropBean[size];
            }
        };
    }
}
