/*
 * Custom message content with the tag "ZY:NotifyTxtMsg", carrying only type and extra. encode
 * writes the non-empty fields as UTF-8 JSON and the byte[] constructor reads them back, setting
 * only the keys that are present. writeToParcel and the Parcel constructor copy both fields in a
 * fixed order, with type first and extra second. Because empty values are left out of the JSON, a
 * "" field comes back as null after a round trip.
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

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "ZY:NotifyTxtMsg",flag = 3)
@NBSInstrumented
public class MyNotifyMessage extends MessageContent implements Parcelable{
    private String type;
    private String extra;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Sets only type; extra stays null until setExtra is called.
     */
    public MyNotifyMessage(String type){
        this.type = type;
    }
    public MyNotifyMessage(Parcel in) {
        // Reads type before extra, matching writeToParcel; swapping either side exchanges the two
        // values.
        setType(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * Decodes with the platform default charset, which is UTF-8 on Android. A missing key leaves
     * its field null, and malformed JSON is only logged, leaving both fields null.
     */
    public MyNotifyMessage(byte[] data) {
        String jsonStr = new String(data);

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }
            if(jsonObject.has("type")){
                setType(jsonObject.optString("type"));
            }
        } catch (JSONException e) {
            RLog.e("ZY:NotifyTxtMsg", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            // isEmpty skips both null and "", so the encoded object may have no keys at all and
            // turns into "{}".
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
            if(!TextUtils.isEmpty(getType())){
                jsonObject.put("type", getType());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // An empty array is returned only if UTF-8 were unsupported.
            return NBSJSONObjectInstrumentation.toString(jsonObject).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("NotifyTxtMsg", "UnsupportedEncodingException ", e);
            return new byte[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<MyNotifyMessage> CREATOR = new Creator<MyNotifyMessage>() {

        @Override
        public MyNotifyMessage createFromParcel(Parcel source) {
            return new MyNotifyMessage(source);
        }

        @Override
        public MyNotifyMessage[] newArray(int size) {
            return new MyNotifyMessage[size];
        }
    };
}
