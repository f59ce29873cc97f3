/*
 * Carries a url and title pair and round-trips it through an Android Parcel, field by field in a
 * fixed order.
 */
package com.valnetia.findproperty.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture for the image browser: its address and caption. Parcelable because the screens pass
 * lists of them with putParcelableArrayListExtra.
 */
public class ImageBean implements Parcelable {
    private String url;
    private String title;

    public ImageBean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * Reads url, then title, matching the write order in writeToParcel; swapping either side would
     * exchange the two values.
     */
    protected ImageBean(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // Zero, because only two strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
