// Stand-in for RongCloud IM SDK: io.rong.common.ParcelUtils, null-safe parcel writes and reads used by
// message contents (each value is written with its type, so null and Parcelable values round-trip).
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeValue(value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeValue(value);
    }

    public static String readFromParcel(Parcel in) {
        Object value = in.readValue(ParcelUtils.class.getClassLoader());
        return value == null ? null : value.toString();
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        Object value = in.readValue(type.getClassLoader());
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
