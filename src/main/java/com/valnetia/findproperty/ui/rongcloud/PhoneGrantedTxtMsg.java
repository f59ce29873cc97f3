/*
 * Defines a RongCloud message content, registered as "ZY:PhoneGrantedTxtMsg", with five optional
 * strings: type, content, cusCode, hisId and extra. encode turns them into a UTF-8 JSON object and
 * skips empty ones. The byte[] constructor reads the same keys back and leaves absent ones null.
 * writeToParcel and the Parcel constructor move all five in one fixed order, and the no-argument
 * constructor gives a message with every field null, to be filled through the setters.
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

/**
 *
 * Rong自定义消息
 */

@MessageTag(value = "ZY:PhoneGrantedTxtMsg", flag = 3)
@NBSInstrumented
public class PhoneGrantedTxtMsg extends MessageContent implements Parcelable {

    private String type;
    private String content;
    private String cusCode;
    private String hisId;
    private String extra;

    /**
     * Used by Android to rebuild messages from a Parcel through the Parcel constructor.
     */
    public static final Creator<PhoneGrantedTxtMsg> CREATOR = new Creator<PhoneGrantedTxtMsg>() {
        @Override
        public PhoneGrantedTxtMsg createFromParcel(Parcel parcel) {
            return new PhoneGrantedTxtMsg(parcel);
        }

        @Override
        public PhoneGrantedTxtMsg[] newArray(int i) {
            return new PhoneGrantedTxtMsg[i];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Each field is written only when it is non-empty, so a message whose fields are all
            // empty or null encodes as "{}".
            if(!TextUtils.isEmpty(getType())) {
                jsonObj.put("type", getType());
            }
            if(!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", getContent());
            }
            if(!TextUtils.isEmpty(getCusCode())) {
                jsonObj.put("cusCode", getCusCode());
            }
            if(!TextUtils.isEmpty(getHisId())) {
                jsonObj.put("hisId", getHisId());
            }
            if(!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // The instanceof test always holds for this non-null JSONObject, so the instrumented
            // toString is the branch taken.
            String jsonStr = (!(jsonObj instanceof JSONObject) ?
                    jsonObj.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObj));
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("PhoneGrantedTxtMsg", "UnsupportedEncodingException ", e);
        }
        // Reached only if UTF-8 encoding is unsupported.
        return new byte[0];
    }

    public PhoneGrantedTxtMsg(Parcel in) {
        // Reads the fields in the exact order writeToParcel writes them: type, content, cusCode,
        // hisId, extra.
        setType(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setCusCode(ParcelUtils.readFromParcel(in));
        setHisId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public PhoneGrantedTxtMsg(byte[] data) {
        // Invalid JSON is logged and leaves every field null; each key is applied only if present,
        // so a payload with just type and content leaves cusCode, hisId and extra null.
        String jsonStr = new String(data);

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("type"))
                setType(jsonObj.optString("type"));
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
            if (jsonObj.has("cusCode"))
                setCusCode(jsonObj.optString("cusCode"));
            if (jsonObj.has("hisId"))
                setHisId(jsonObj.optString("hisId"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
        } catch (JSONException e) {
            RLog.e("ZY:PhoneGrantedTxtMsg", e.getMessage());
        }
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public PhoneGrantedTxtMsg() {

    }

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

    public String getHisId() {
        return hisId;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // This write order must match the Parcel constructor's read order, or values land in the
        // wrong fields.
        out.writeString(type);
        out.writeString(content);
        out.writeString(cusCode);
        out.writeString(hisId);
        out.writeString(extra);
    }
}
