// Stand-in for RongCloud IM SDK: io.rong.message.ReadReceiptMessage, the other side has read everything sent up to a time.
// It travels as JSON (lastMessageSendTime) and passes through parcels field by field.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:ReadNtf", flag = MessageTag.NONE)
public class ReadReceiptMessage extends MessageContent {
    private String lastMessageSendTime;

    public ReadReceiptMessage() {
    }

    public ReadReceiptMessage(byte[] payload) {
        try {
            JSONObject json = new JSONObject(new String(payload, Charset.forName("UTF-8")));
            lastMessageSendTime = json.has("lastMessageSendTime") ? json.optString("lastMessageSendTime") : null;
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("ReadReceiptMessage", "bad RC:ReadNtf payload", e);
        }
    }

    protected ReadReceiptMessage(Parcel in) {
        lastMessageSendTime = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("lastMessageSendTime", lastMessageSendTime);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("ReadReceiptMessage", "encode", e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, lastMessageSendTime);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<ReadReceiptMessage> CREATOR = new Creator<ReadReceiptMessage>() {
        @Override
        public ReadReceiptMessage createFromParcel(Parcel source) {
            return new ReadReceiptMessage(source);
        }

        @Override
        public ReadReceiptMessage[] newArray(int size) {
            return new ReadReceiptMessage[size];
        }
    };

    /**
     * This stub keeps the time as text and parses it on each call, so a non-numeric value throws
     * NumberFormatException, and a missing value gives 0; the SDK's ReadReceiptMessage holds the
     * time as a long.
     */
    public long getLastMessageSendTime() {
        return lastMessageSendTime == null ? 0 : Long.parseLong(lastMessageSendTime);
    }
}
