// Stand-in for RongCloud IM SDK: io.rong.calllib.message.CallSTerminateMessage, the summary of an ended
// call kept in the conversation: why it ended, its media, who started it (direction "MO" this side,
// "MT" the other) and a text such as its duration. It travels as JSON.
package io.rong.calllib.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.calllib.RongCallCommon;
import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VCSummary", flag = MessageTag.ISCOUNTED)
public class CallSTerminateMessage extends MessageContent {
    private RongCallCommon.CallDisconnectedReason reason;
    private RongCallCommon.CallMediaType mediaType;
    private String extra;
    private String direction;

    public CallSTerminateMessage() {
    }

    public CallSTerminateMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, Charset.forName("UTF-8")));
            reason = json.has("reason") ? RongCallCommon.CallDisconnectedReason.valueOf(json.getString("reason")) : null;
            mediaType = json.has("mediaType") ? RongCallCommon.CallMediaType.valueOf(json.getString("mediaType")) : null;
            extra = json.has("extra") ? json.getString("extra") : null;
            direction = json.has("direction") ? json.getString("direction") : null;
        } catch (JSONException | IllegalArgumentException e) {
            RLog.e("CallSTerminateMessage", "bad RC:VCSummary payload", e);
        }
    }

    protected CallSTerminateMessage(Parcel in) {
        String r = ParcelUtils.readFromParcel(in);
        String m = ParcelUtils.readFromParcel(in);
        reason = r == null ? null : RongCallCommon.CallDisconnectedReason.valueOf(r);
        mediaType = m == null ? null : RongCallCommon.CallMediaType.valueOf(m);
        extra = ParcelUtils.readFromParcel(in);
        direction = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("reason", reason == null ? null : reason.name());
            json.putOpt("mediaType", mediaType == null ? null : mediaType.name());
            json.putOpt("extra", extra);
            json.putOpt("direction", direction);
        } catch (JSONException e) {
            RLog.e("CallSTerminateMessage", "encode", e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, reason == null ? null : reason.name());
        ParcelUtils.writeToParcel(dest, mediaType == null ? null : mediaType.name());
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, direction);
    }

    public static final Creator<CallSTerminateMessage> CREATOR = new Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) {
            return new CallSTerminateMessage(source);
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };

    public void setReason(RongCallCommon.CallDisconnectedReason reason) {
        this.reason = reason;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
