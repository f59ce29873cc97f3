// Stand-in for RongCloud IM SDK: io.rong.message.LocationMessage, a place: latitude, longitude, its name (poi) and a map image.
// It travels as JSON (latitude, longitude, poi, imgUri, extra) and passes through parcels field by field.
package io.rong.message;

import android.os.Parcel;
import android.net.Uri;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private String latitude;
    private String longitude;
    private String poi;
    private String imgUri;
    private String extra;

    public LocationMessage() {
    }

    public LocationMessage(byte[] payload) {
        try {
            JSONObject json = new JSONObject(new String(payload, Charset.forName("UTF-8")));
            latitude = json.has("latitude") ? json.optString("latitude") : null;
            longitude = json.has("longitude") ? json.optString("longitude") : null;
            poi = json.has("poi") ? json.optString("poi") : null;
            imgUri = json.has("imgUri") ? json.optString("imgUri") : null;
            extra = json.has("extra") ? json.optString("extra") : null;
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("LocationMessage", "bad RC:LBSMsg payload", e);
        }
    }

    protected LocationMessage(Parcel in) {
        latitude = ParcelUtils.readFromParcel(in);
        longitude = ParcelUtils.readFromParcel(in);
        poi = ParcelUtils.readFromParcel(in);
        imgUri = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("latitude", latitude);
            json.putOpt("longitude", longitude);
            json.putOpt("poi", poi);
            json.putOpt("imgUri", imgUri);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("LocationMessage", "encode", e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, latitude);
        ParcelUtils.writeToParcel(dest, longitude);
        ParcelUtils.writeToParcel(dest, poi);
        ParcelUtils.writeToParcel(dest, imgUri);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source);
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };

    /**
     * This stub has no getter for the map image uri that obtain stores; the SDK's LocationMessage
     * offers getImgUri().
     */
    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage m = new LocationMessage();
        m.latitude = String.valueOf(lat);
        m.longitude = String.valueOf(lng);
        m.poi = poi;
        m.imgUri = imgUri == null ? null : imgUri.toString();
        return m;
    }

    /**
     * This stub keeps coordinates as strings and parses them on each call, so a non-numeric
     * latitude or longitude in a payload throws NumberFormatException here; the SDK's
     * LocationMessage stores them as doubles.
     */
    public double getLat() {
        return latitude == null ? 0 : Double.parseDouble(latitude);
    }

    public double getLng() {
        return longitude == null ? 0 : Double.parseDouble(longitude);
    }

    public String getPoi() {
        return poi;
    }
}
