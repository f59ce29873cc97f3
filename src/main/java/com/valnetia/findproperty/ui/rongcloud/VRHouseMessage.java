/*
 * Carries an agent's VR-viewing invitation through the IM library as a custom message. encode
 * turns the fields into a UTF-8 JSON object whose keys are the field names, and the byte[]
 * constructor reads them back. writeToParcel and the Parcel constructor copy the same fields, plus
 * the sender's user info, between components. Each pair has to stay in step: a field added on one
 * side needs the same key in its JSON partner, or the same position in its Parcel partner.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An agent's invitation to an online (VR) viewing of one house: the house card shown by
 * VRHouseMessageProvider, and, while VRActivity is open, the live invitation dialog (statue "5").
 * encode and the byte constructor use the field names as JSON keys.
 */
@MessageTag(value = "ZY:VRCardImgTxtMsg", flag = 3)
@NBSInstrumented
public class VRHouseMessage extends MessageContent implements Parcelable {
    private String id; //house's ad number (adsNo)
    private String hId; //house id
    private String name; //house title
    private String frame; //room layout, e.g. 2室1厅
    private String url; //VR viewing page
    private String img; //cover image
    private String area; //floor area
    private String staffName; //inviting agent
    private String price; //price text
    private String webUrl; //house page on the web
    private String statue; //invitation state (5 = agent invites to a live VR viewing)
    private String orientation; //facing
    private String online; //"1" when the house is listed in the app
    private String type; //"0" sale, else rent

    private static final String TAG = "VRHouseMessage";

    /**
     * Leaves every field null and sets no user info.
     */
    public VRHouseMessage() {
    }

    /**
     * A missing key leaves its field null. Malformed JSON is logged and leaves every field null.
     */
    public VRHouseMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is the charset encode writes with; if the runtime rejects it, the constructor
            // returns with every field still null.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is checked with has() first because optString returns an empty string for a
            // missing key; this way an absent key keeps its field null, and callers can tell a
            // missing value from an empty one.
            if (jsonObj.has("id"))
                id = jsonObj.optString("id");
            if (jsonObj.has("hId"))
                hId = jsonObj.optString("hId");
            if (jsonObj.has("name"))
                name = jsonObj.optString("name");
            if (jsonObj.has("frame"))
                frame = jsonObj.optString("frame");
            if (jsonObj.has("url"))
                url = jsonObj.optString("url");
            if (jsonObj.has("img"))
                img = jsonObj.optString("img");
            if (jsonObj.has("area"))
                area = jsonObj.optString("area");
            if (jsonObj.has("staffName"))
                staffName = jsonObj.optString("staffName");
            if (jsonObj.has("price"))
                price = jsonObj.optString("price");
            if (jsonObj.has("webUrl"))
                webUrl = jsonObj.optString("webUrl");
            if (jsonObj.has("statue"))
                statue = jsonObj.optString("statue");
            if (jsonObj.has("orientation"))
                orientation = jsonObj.optString("orientation");
            if (jsonObj.has("online"))
                online = jsonObj.optString("online");
            if (jsonObj.has("type"))
                type = jsonObj.optString("type");
            // The nested "user" object becomes the message's sender info through the base class's
            // parseJsonToUserInfo; getJSONObject throws when the value is not an object, which
            // lands in the catch below.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            // Logged under the message tag rather than TAG, and not rethrown, so a bad body still
            // yields a message object.
            RLog.e("ZY:VRCardImgTxtMsg", e.getMessage());
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them, user info last.
     */
    public VRHouseMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        hId = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        frame = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
        img = ParcelUtils.readFromParcel(in);
        area = ParcelUtils.readFromParcel(in);
        staffName = ParcelUtils.readFromParcel(in);
        price = ParcelUtils.readFromParcel(in);
        webUrl = ParcelUtils.readFromParcel(in);
        statue = ParcelUtils.readFromParcel(in);
        orientation = ParcelUtils.readFromParcel(in);
        online = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Null or empty fields are left out, so they decode back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Example: name "" and price "350" give a body with a "price" key and no "name" key.
            if (!TextUtils.isEmpty(id))
                jsonObj.put("id", id);
            if (!TextUtils.isEmpty(hId))
                jsonObj.put("hId", hId);
            if (!TextUtils.isEmpty(name))
                jsonObj.put("name", name);
            if (!TextUtils.isEmpty(frame))
                jsonObj.put("frame", frame);
            if (!TextUtils.isEmpty(url))
                jsonObj.put("url", url);
            if (!TextUtils.isEmpty(img))
                jsonObj.put("img", img);
            if (!TextUtils.isEmpty(area))
                jsonObj.put("area", area);
            if (!TextUtils.isEmpty(staffName))
                jsonObj.put("staffName", staffName);
            if (!TextUtils.isEmpty(price))
                jsonObj.put("price", price);
            if (!TextUtils.isEmpty(webUrl))
                jsonObj.put("webUrl", webUrl);
            if (!TextUtils.isEmpty(statue))
                jsonObj.put("statue", statue);
            if (!TextUtils.isEmpty(orientation))
                jsonObj.put("orientation", orientation);
            if (!TextUtils.isEmpty(online))
                jsonObj.put("online", online);
            if (!TextUtils.isEmpty(type))
                jsonObj.put("type", type);
            // The user object is added only when the base class returns one; putOpt would skip a
            // null value in any case.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // The JSON text is produced through the instrumentation helper and sent as UTF-8, the
            // charset the byte[] constructor decodes with.
            return NBSJSONObjectInstrumentation.toString(jsonObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 encoding fails; the message then carries an empty body, which
        // the byte[] constructor cannot parse as JSON.
        return new byte[0];
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are strings, so a reordering here without the same change in the Parcel
        // constructor would not fail; values would land in the wrong fields.
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, hId);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, frame);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, img);
        ParcelUtils.writeToParcel(dest, area);
        ParcelUtils.writeToParcel(dest, staffName);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, webUrl);
        ParcelUtils.writeToParcel(dest, statue);
        ParcelUtils.writeToParcel(dest, orientation);
        ParcelUtils.writeToParcel(dest, online);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android rebuilds parcelled messages through this CREATOR, which hands the Parcel to the
     * Parcel constructor; newArray serves typed arrays.
     */
    public static final Creator<VRHouseMessage> CREATOR = new Creator<VRHouseMessage>() {

        @Override
        public VRHouseMessage createFromParcel(Parcel source) {
            return new VRHouseMessage(source);
        }

        @Override
        public VRHouseMessage[] newArray(int size) {
            return new VRHouseMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public String gethId() {
        return hId;
    }

    public String getName() {
        return name;
    }

    public String getFrame() {
        return frame;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getArea() {
        return area;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getPrice() {
        return price;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getStatue() {
        return statue;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getOnline() {
        return online;
    }

    public String getType() {
        return type;
    }
}
