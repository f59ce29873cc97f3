/*
 * Holds one comment record with its author, staff and city details and a list of attached images,
 * and lets Android pass it between components as a Parcelable. Accessors set and read the fields.
 * writeToParcel and the Parcel constructor move them in one fixed order, and CREATOR is the hook
 * the platform calls to rebuild an instance. Images travel inside the parcel as Serializable
 * values, which is why ImgsBean and QueryObjectBean implement Serializable.
 */
package com.valnetia.findproperty.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListBean implements Parcelable {
    /**
     * Declared first, but parcelled between Mobile and CnName. Its position in the parcel follows
     * writeToParcel, not this declaration order.
     */
    private String StaffNo400;
    private int CommentId;
    private int Target;
    private String TargetValue;
    private String Title;
    private String Content;
    private int AgreeCount;
    private String CityCode;
    private String StaffNo;
    private String CreateTime;
    private String Mobile;
    private String CnName;
    /**
     * Null on a bean made with the no-arg constructor until setImgs is called. A bean rebuilt from
     * a Parcel always gets a new ArrayList here.
     */
    private List<ImgsBean> Imgs;

    public void setStaffNo400(String staffNo400) {
        StaffNo400 = staffNo400;
    }

    public String getStaffNo400() {
        return StaffNo400;
    }

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int CommentId) {
        this.CommentId = CommentId;
    }

    public int getTarget() {
        return Target;
    }

    public void setTarget(int Target) {
        this.Target = Target;
    }

    public String getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(String TargetValue) {
        this.TargetValue = TargetValue;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(int AgreeCount) {
        this.AgreeCount = AgreeCount;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String StaffNo) {
        this.StaffNo = StaffNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getCnName() {
        return CnName;
    }

    public void setCnName(String CnName) {
        this.CnName = CnName;
    }

    public List<ImgsBean> getImgs() {
        return Imgs;
    }

    public void setImgs(List<ImgsBean> Imgs) {
        this.Imgs = Imgs;
    }

    /**
     * Leaves the ints at 0 and every reference, Imgs included, null until the setters fill them.
     */
    public CommentListBean() {
    }

    /**
     * 0 means the parcel holds no file descriptors; only ints, strings and a list of Serializable
     * objects are written.
     */
    @Override public int describeContents() {
        return 0;
    }

    public static class ImgsBean implements Serializable {
        private int ImgId;
        private String FileNo;
        private String ImgType;
        private String ImgTitle;
        private String ImgDescription;
        private String FileUrl;
        private int ContentLength;
        private int Width;
        private int Height;
        private QueryObjectBean QueryObject;

        public int getImgId() {
            return ImgId;
        }

        public void setImgId(int ImgId) {
            this.ImgId = ImgId;
        }

        public String getFileNo() {
            return FileNo;
        }

        public void setFileNo(String FileNo) {
            this.FileNo = FileNo;
        }

        public String getImgType() {
            return ImgType;
        }

        public void setImgType(String ImgType) {
            this.ImgType = ImgType;
        }

        public String getImgTitle() {
            return ImgTitle;
        }

        public void setImgTitle(String ImgTitle) {
            this.ImgTitle = ImgTitle;
        }

        public String getImgDescription() {
            return ImgDescription;
        }

        public void setImgDescription(String ImgDescription) {
            this.ImgDescription = ImgDescription;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String FileUrl) {
            this.FileUrl = FileUrl;
        }

        public int getContentLength() {
            return ContentLength;
        }

        public void setContentLength(int ContentLength) {
            this.ContentLength = ContentLength;
        }

        public int getWidth() {
            return Width;
        }

        public void setWidth(int Width) {
            this.Width = Width;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int Height) {
            this.Height = Height;
        }

        public QueryObjectBean getQueryObject() {
            return QueryObject;
        }

        public void setQueryObject(QueryObjectBean QueryObject) {
            this.QueryObject = QueryObject;
        }

        /**
         * Has no fields but must be Serializable. QueryObject is a non-transient field of
         * ImgsBean, so serializing an image whose QueryObject is non-null would otherwise throw
         * NotSerializableException.
         */
        public static class QueryObjectBean implements Serializable {
        }
    }

    /**
     * Write order must match the Parcel constructor's read order exactly: CommentId, Target,
     * TargetValue, Title, Content, AgreeCount, CityCode, StaffNo, CreateTime, Mobile, StaffNo400,
     * CnName, Imgs. Changing one side alone shifts every later read, for example reading an int
     * where a string was written. flags is ignored.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.CommentId);
        dest.writeInt(this.Target);
        dest.writeString(this.TargetValue);
        dest.writeString(this.Title);
        dest.writeString(this.Content);
        dest.writeInt(this.AgreeCount);
        dest.writeString(this.CityCode);
        dest.writeString(this.StaffNo);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Mobile);
        dest.writeString(this.StaffNo400);
        dest.writeString(this.CnName);
        dest.writeList(this.Imgs);
    }

    protected CommentListBean(Parcel in) {
        this.CommentId = in.readInt();
        this.Target = in.readInt();
        this.TargetValue = in.readString();
        this.Title = in.readString();
        this.Content = in.readString();
        this.AgreeCount = in.readInt();
        this.CityCode = in.readString();
        this.StaffNo = in.readString();
        this.CreateTime = in.readString();
        this.Mobile = in.readString();
        this.StaffNo400 = in.readString();
        this.CnName = in.readString();
        // The list must exist first because readList adds entries into the list it is given. The
        // ImgsBean class loader lets it resolve the serialized image class.
        this.Imgs = new ArrayList<ImgsBean>();
        in.readList(this.Imgs, ImgsBean.class.getClassLoader());
    }

    /**
     * The platform finds this static field by the name CREATOR. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CommentListBean> CREATOR =
            new Parcelable.Creator<CommentListBean>() {
                @Override public CommentListBean createFromParcel(Parcel source) {
                    return new CommentListBean(source);
                }

                @Override public CommentListBean[] newArray(int size) {
                    return new CommentListBean[size];
                }
            };
}
