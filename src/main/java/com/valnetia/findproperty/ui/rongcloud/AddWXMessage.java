/*
 * Custom message content with the tag "ZY:AddWXTxtMsg", carrying six optional strings. It has two
 * independent round trips: encode and the byte[] constructor use JSON, while writeToParcel, the
 * Parcel constructor and CREATOR use a Parcel. In the JSON form, encode leaves out null or empty
 * fields and the decoder only sets keys that are present, so a field that is "" before encoding
 * comes back as null. In the Parcel form, read order must match write order exactly.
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

@MessageTag(value = "ZY:AddWXTxtMsg",flag = 3)
@NBSInstrumented
public class AddWXMessage extends MessageContent implements Parcelable{
    private String type;
    private String content;
    private String cusCode;
    private String stuffNo;
    private String agency;
    private String extra;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCusCode() {
        return cusCode;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public String getStuffNo() {
        return stuffNo;
    }

    public void setStuffNo(String stuffNo) {
        this.stuffNo = stuffNo;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Sets only type; the other five fields stay null until their setters are called.
     */
    public AddWXMessage(String type){
        this.type = type;
    }
    public AddWXMessage(Parcel in) {
        // Reads the fields in the same order writeToParcel writes them (type, content, cusCode,
        // stuffNo, agency, extra). Changing the order in one place without the other shifts every
        // value into the wrong field.
        setType(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setCusCode(ParcelUtils.readFromParcel(in));
        setStuffNo(ParcelUtils.readFromParcel(in));
        setAgency(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public AddWXMessage(byte[] data) {
        // Decodes with the platform default charset, which is UTF-8 on Android and so matches the
        // bytes that encode writes.
        String jsonStr = new String(data);

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each has check leaves a field null when its key is missing, rather than taking
            // optString's empty-string default.
            if(jsonObject.has("type")){
                setType(jsonObject.optString("type"));
            }
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if(jsonObject.has("cusCode")){
                setCusCode(jsonObject.optString("cusCode"));
            }
            if (jsonObject.has("stuffNo")) {
                setStuffNo(jsonObject.optString("stuffNo"));
            }
            if(jsonObject.has("agency")){
                setAgency(jsonObject.optString("agency"));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }


        } catch (JSONException e) {
            // Malformed JSON is only logged. Fields assigned before the failure keep their values
            // and the rest stay null.
            RLog.e("ZY:AddWXTxtMsg", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            // isEmpty covers both null and "", so neither kind of value is written as a key.
            if(!TextUtils.isEmpty(getType())){
                jsonObject.put("type", getType());
            }
            if (!TextUtils.isEmpty(getContent())) {
                jsonObject.put("content", getContent());
            }
            if(!TextUtils.isEmpty(getCusCode())){
                jsonObject.put("cusCode", getCusCode());
            }
            if (!TextUtils.isEmpty(getStuffNo())) {
                jsonObject.put("stuffNo", getStuffNo());
            }
            if(!TextUtils.isEmpty(getAgency())){
                jsonObject.put("agency", getAgency());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // Converts the object to JSON text through the instrumentation wrapper and then to
            // UTF-8 bytes. The empty-array fallback only runs if UTF-8 were unsupported.
            return NBSJSONObjectInstrumentation.toString(jsonObject).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("AddWXTxtMsg", "UnsupportedEncodingException ", e);
            return new byte[0];
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order used by the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getCusCode());
        ParcelUtils.writeToParcel(dest, getStuffNo());
        ParcelUtils.writeToParcel(dest, getAgency());
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<AddWXMessage> CREATOR = new Creator<AddWXMessage>() {

        @Override
        public AddWXMessage createFromParcel(Parcel source) {
            return new AddWXMessage(source);
        }

        @Override
        public AddWXMessage[] newArray(int size) {
            return new AddWXMessage[size];
        }
    };
}
