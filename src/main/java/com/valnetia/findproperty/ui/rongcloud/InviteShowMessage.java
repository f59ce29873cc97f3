/*
 * Custom message content with the tag "ZY:VRTakeLookKanFang", carrying nine strings plus the
 * inherited user info. obtain builds an outgoing message through the setters. The byte[]
 * constructor and encode convert to and from JSON, and the Parcel constructor, writeToParcel and
 * CREATOR convert to and from a Parcel. Unlike the other message classes here, decoding uses
 * optString with no has check, so a missing key becomes "" rather than null.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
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

@SuppressLint("ParcelCreator")
@MessageTag(value = "ZY:VRTakeLookKanFang", flag = 3)
@NBSInstrumented
public class InviteShowMessage extends MessageContent implements Parcelable {
    private String extra; //透传字段
    private String title; //消息标题
    private String content; //推送内容
    private String staffUrl; //经纪人头像
    private String userUrl; //用户头像
    private String target; //打开类型
    private String targetValue; //打开目标
    private String targetName; //经纪人名字
    private String staffNo; //经纪人Id

    private static final String TAG = "InviteShowMessage";

    /**
     * Fields start out null and the user info is unset; obtain fills them in afterwards.
     */
    protected InviteShowMessage() {
    }

    /**
     * 包装消息实体类 外部调用的入口
     *
     * @param extra       透传字段
     * @param title       消息标题
     * @param content     推送内容
     * @param staffUrl    经纪人头像
     * @param userUrl     用户头像
     * @param target      打开类型
     * @param targetValue 打开目标
     * @param targetName  经纪人名字
     * @param staffNo     经纪人Id
     */
    public static InviteShowMessage obtain(String extra, String title, String content, String staffUrl, String userUrl,
                                           String target, String targetValue, String targetName, String staffNo) {
        // Every argument is stored as given, including null; no user info is attached here.
        InviteShowMessage vrMeasureMessage = new InviteShowMessage();
        vrMeasureMessage.setExtra(extra);
        vrMeasureMessage.setTitle(title);
        vrMeasureMessage.setContent(content);
        vrMeasureMessage.setStaffUrl(staffUrl);
        vrMeasureMessage.setUserUrl(userUrl);
        vrMeasureMessage.setTarget(target);
        vrMeasureMessage.setTargetValue(targetValue);
        vrMeasureMessage.setTargetName(targetName);
        vrMeasureMessage.setStaffNo(staffNo);
        return vrMeasureMessage;
    }

    /**
     * Text is decoded with the platform default charset, which is UTF-8 on Android. optString
     * returns "" for a missing key, so after a successful parse no string field is null.
     */
    public InviteShowMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            extra = jsonObj.optString("extra");
            title = jsonObj.optString("title");
            content = jsonObj.optString("content");
            staffUrl = jsonObj.optString("staffUrl");
            userUrl = jsonObj.optString("userUrl");
            target = jsonObj.optString("target");
            targetValue = jsonObj.optString("targetValue");
            targetName = jsonObj.optString("targetName");
            staffNo = jsonObj.optString("staffNo");

            // The strings are assigned before the user object is read. If "user" is present but is
            // not an object, getJSONObject throws: the strings stay set and the user info stays
            // unset.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("APP:FDImgTxtMsg", e.getMessage());
        }
    }

    /**
     * Reads the nine strings and then the UserInfo, in the same order as writeToParcel.
     */
    public InviteShowMessage(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        staffUrl = ParcelUtils.readFromParcel(in);
        userUrl = ParcelUtils.readFromParcel(in);
        target = ParcelUtils.readFromParcel(in);
        targetValue = ParcelUtils.readFromParcel(in);
        targetName = ParcelUtils.readFromParcel(in);
        staffNo = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // On Android, JSONObject.put with a null value removes the key instead of storing it.
            // A null field is therefore left out, and after decoding it comes back as "". For
            // example, encoding obtain(null, ...) gives an extra of "" on the receiving side.
            jsonObj.put("extra", getExtra());
            jsonObj.put("title", getTitle());
            jsonObj.put("content", getContent());
            jsonObj.put("staffUrl", getStaffUrl());
            jsonObj.put("userUrl", getUserUrl());
            jsonObj.put("target", getTarget());
            jsonObj.put("targetValue", getTargetValue());
            jsonObj.put("targetName", getTargetName());
            jsonObj.put("staffNo", getStaffNo());

            // The user object is added only when the inherited user info produces a non-null JSON
            // object.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // Converts to UTF-8 bytes; an empty array is returned only if UTF-8 were unsupported.
        try {
            return NBSJSONObjectInstrumentation.toString(jsonObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
            return new byte[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads these nine strings and then the UserInfo in
        // exactly this sequence.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, staffUrl);
        ParcelUtils.writeToParcel(dest, userUrl);
        ParcelUtils.writeToParcel(dest, target);
        ParcelUtils.writeToParcel(dest, targetValue);
        ParcelUtils.writeToParcel(dest, targetName);
        ParcelUtils.writeToParcel(dest, staffNo);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<InviteShowMessage> CREATOR = new Creator<InviteShowMessage>() {

        @Override
        public InviteShowMessage createFromParcel(Parcel source) {
            return new InviteShowMessage(source);
        }

        @Override
        public InviteShowMessage[] newArray(int size) {
            return new InviteShowMessage[size];
        }
    };

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStaffUrl() {
        return staffUrl;
    }

    public void setStaffUrl(String staffUrl) {
        this.staffUrl = staffUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }
}
