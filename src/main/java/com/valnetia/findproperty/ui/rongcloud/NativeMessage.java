/*
 * Defines a custom RongCloud message content, registered as "ZY:NativeMsg", that carries two
 * optional strings, type and extra. encode writes them as a UTF-8 JSON object and leaves out empty
 * ones. The byte[] constructor reads that JSON back, so a missing or empty field arrives as null.
 * The Parcel constructor and writeToParcel move the same two fields in the order type, then extra,
 * to pass the message between Android components.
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

@MessageTag(value = "ZY:NativeMsg", flag = 3)
@NBSInstrumented
public class NativeMessage extends MessageContent implements Parcelable {

    private String extra;
    private String type;

    /**
     * Lets Android rebuild a message from a Parcel through the Parcel constructor.
     */
    public static final Creator<NativeMessage> CREATOR = new Creator<NativeMessage>() {

        @Override
        public NativeMessage createFromParcel(Parcel source) {
            return new NativeMessage(source);
        }

        @Override
        public NativeMessage[] newArray(int size) {
            return new NativeMessage[size];
        }
    };

    /**
     * 构造方法
     *
     * @param type 类型
     */
    public NativeMessage(String type) {
        this.type = type;
    }

    /**
     * Reads in the same order writeToParcel writes, type before extra; changing one order without
     * the other would swap the fields.
     */
    public NativeMessage(Parcel in) {
        setType(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * 构造方法
     *
     * @param data 消息的 byte 数组
     */
    public NativeMessage(byte[] data) {
        // Parse errors are logged and leave both fields null; keys that are absent are skipped.
        String jsonStr = new String(data);

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("type"))
                setType(jsonObj.optString("type"));

        } catch (JSONException e) {
            RLog.e("ZY:NativeMsg", e.getMessage());
        }
    }

    /**
     * 将消息属性封装成 Json 串,再转成byte 数组。
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Empty or null values are left out, so decoding finds no key and leaves the field
            // null.
            if(!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if(!TextUtils.isEmpty(getType())) {
                jsonObj.put("type", getType());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // jsonObj is always a non-null JSONObject here, so the NBSJSONObjectInstrumentation
            // branch is the one taken.
            String jsonStr = (!(jsonObj instanceof JSONObject) ? jsonObj.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObj));
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("NativeMsg", "UnsupportedEncodingException ", e);
        }
        // Reached only if UTF-8 is unsupported, and gives an empty payload.
        return new byte[0];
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

}
