/*
 * Holds one estate entry parsed by Gson from the JSON keys named in each @SerializedName, and
 * carries it between Android components through Parcelable. The outer bean keeps an estate name, a
 * count, tag strings and a list of UnitMatchListDTO rows, and each row has its own Parcelable
 * code. Parceling is positional: writeToParcel, the Parcel constructor and readFromParcel must
 * handle the same fields in the same order. The outer list is rebuilt through the nested CREATOR.
 */
package com.valnetia.findproperty.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ================================================
 * Description:无推送房源列表
 * <p>
 * ================================================
 */

public class NoPushPostBean implements Parcelable {

    /**
     * Gson reads this field from the JSON key EstateName, so renaming the Java field does not
     * change the key it is read from.
     */
    @SerializedName("EstateName")
    private String estateName;
    /**
     * Boxed Integer, so a count absent from the JSON stays null instead of defaulting to 0.
     */
    @SerializedName("Count")
    private Integer count;
    @SerializedName("TagList")
    private List<String> tagList;
    /**
     * Each element must be a UnitMatchListDTO, because writeTypedList and createTypedArrayList go
     * through that type's Parcelable code.
     */
    @SerializedName("UnitMatchList")
    private List<UnitMatchListDTO> unitMatchList;

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<UnitMatchListDTO> getUnitMatchList() {
        return unitMatchList;
    }

    public void setUnitMatchList(List<UnitMatchListDTO> unitMatchList) {
        this.unitMatchList = unitMatchList;
    }

    /**
     * One matched unit row inside the estate entry; it implements Parcelable itself so the outer
     * bean can write the whole list with writeTypedList.
     */
    public static class UnitMatchListDTO implements Parcelable{

        @SerializedName("Count")
        private Integer count;
        @SerializedName("RoomCnt")
        private String roomCnt;
        @SerializedName("Title")
        private String title;
        @SerializedName("AreaSection")
        private String areaSection;
        @SerializedName("Direction")
        private String direction;
        @SerializedName("DefaultImage")
        private String defaultImage;
        @SerializedName("ImgDestExt")
        private String imgDestExt;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public String getRoomCnt() {
            return roomCnt;
        }

        public void setRoomCnt(String roomCnt) {
            this.roomCnt = roomCnt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAreaSection() {
            return areaSection;
        }

        public void setAreaSection(String areaSection) {
            this.areaSection = areaSection;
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


        /**
         * Returns 0 because no field holds a file descriptor, which is the special content this
         * flag reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue adds a type tag, which lets a null count be written and read back as
            // null; the remaining fields use writeString in declaration order.
            dest.writeValue(this.count);
            dest.writeString(this.roomCnt);
            dest.writeString(this.title);
            dest.writeString(this.areaSection);
            dest.writeString(this.direction);
            dest.writeString(this.defaultImage);
            dest.writeString(this.imgDestExt);
        }

        /**
         * Fills an existing instance from a parcel. It repeats the Parcel constructor's read order
         * and must change together with it and writeToParcel, since one mismatch shifts every
         * later field.
         */
        public void readFromParcel(Parcel source) {
            this.count = (Integer) source.readValue(Integer.class.getClassLoader());
            this.roomCnt = source.readString();
            this.title = source.readString();
            this.areaSection = source.readString();
            this.direction = source.readString();
            this.defaultImage = source.readString();
            this.imgDestExt = source.readString();
        }

        /**
         * No-argument constructor for Gson and for callers that fill fields through the setters.
         */
        public UnitMatchListDTO() {
        }

        /**
         * Protected, so parcel-based instances come through CREATOR; reads follow writeToParcel's
         * order: count, roomCnt, title, areaSection, direction, defaultImage, imgDestExt.
         */
        protected UnitMatchListDTO(Parcel in) {
            this.count = (Integer) in.readValue(Integer.class.getClassLoader());
            this.roomCnt = in.readString();
            this.title = in.readString();
            this.areaSection = in.readString();
            this.direction = in.readString();
            this.defaultImage = in.readString();
            this.imgDestExt = in.readString();
        }

        /**
         * Required by Parcelable; the outer bean passes it to createTypedArrayList to rebuild the
         * unit list.
         */
        public static final Parcelable.Creator<UnitMatchListDTO> CREATOR = new Parcelable.Creator<UnitMatchListDTO>() {
            @Override
            public UnitMatchListDTO createFromParcel(Parcel source) {
                return new UnitMatchListDTO(source);
            }

            @Override
            public UnitMatchListDTO[] newArray(int size) {
                return new UnitMatchListDTO[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The outer order is estateName, count, tagList, unitMatchList, and both readers depend on
        // exactly this sequence.
        dest.writeString(this.estateName);
        dest.writeValue(this.count);
        dest.writeStringList(this.tagList);
        dest.writeTypedList(this.unitMatchList);
    }

    public void readFromParcel(Parcel source) {
        this.estateName = source.readString();
        this.count = (Integer) source.readValue(Integer.class.getClassLoader());
        // createStringArrayList pairs with writeStringList, and createTypedArrayList calls the
        // nested CREATOR once for each unit written.
        this.tagList = source.createStringArrayList();
        this.unitMatchList = source.createTypedArrayList(UnitMatchListDTO.CREATOR);
    }

    public NoPushPostBean() {
    }

    /**
     * Mirror of readFromParcel for new instances; in this code it is reached only through
     * CREATOR.createFromParcel below.
     */
    protected NoPushPostBean(Parcel in) {
        this.estateName = in.readString();
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tagList = in.createStringArrayList();
        this.unitMatchList = in.createTypedArrayList(UnitMatchListDTO.CREATOR);
    }

    /**
     * newArray lets Android allocate typed arrays of this bean when a parcel holds several of
     * them.
     */
    public static final Parcelable.Creator<NoPushPostBean> CREATOR = new Parcelable.Creator<NoPushPostBean>() {
        @Override
        public NoPushPostBean createFromParcel(Parcel source) {
            return new NoPushPostBean(source);
        }

        @Override
        public NoPushPostBean[] newArray(int size) {
            return new NoPushPostBean[size];
        }
    };
}
