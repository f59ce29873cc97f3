// Stand-in for RongCloud IM SDK: io.rong.message.ImageMessage, a picture: its thumbnail, the image itself (local file or remote url), full-size flag and burn-after-reading flag.
// It travels as JSON (thumUri, localUri, remoteUri, full, destruct, extra) and passes through parcels field by field.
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

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private String thumUri;
    private String localUri;
    private String remoteUri;
    private String full;
    private String destruct;
    private String extra;

    public ImageMessage() {
    }

    public ImageMessage(byte[] payload) {
        try {
            JSONObject json = new JSONObject(new String(payload, Charset.forName("UTF-8")));
            thumUri = json.has("thumUri") ? json.optString("thumUri") : null;
            localUri = json.has("localUri") ? json.optString("localUri") : null;
            remoteUri = json.has("remoteUri") ? json.optString("remoteUri") : null;
            full = json.has("full") ? json.optString("full") : null;
            destruct = json.has("destruct") ? json.optString("destruct") : null;
            extra = json.has("extra") ? json.optString("extra") : null;
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("ImageMessage", "bad RC:ImgMsg payload", e);
        }
    }

    protected ImageMessage(Parcel in) {
        thumUri = ParcelUtils.readFromParcel(in);
        localUri = ParcelUtils.readFromParcel(in);
        remoteUri = ParcelUtils.readFromParcel(in);
        full = ParcelUtils.readFromParcel(in);
        destruct = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("thumUri", thumUri);
            json.putOpt("localUri", localUri);
            json.putOpt("remoteUri", remoteUri);
            json.putOpt("full", full);
            json.putOpt("destruct", destruct);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("ImageMessage", "encode", e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumUri);
        ParcelUtils.writeToParcel(dest, localUri);
        ParcelUtils.writeToParcel(dest, remoteUri);
        ParcelUtils.writeToParcel(dest, full);
        ParcelUtils.writeToParcel(dest, destruct);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri == null ? null : thumUri.toString();
        m.localUri = localUri == null ? null : localUri.toString();
        // This stub holds the full-size flag as the text "true" or "false" and encodes it that
        // way; the SDK's ImageMessage keeps it as a boolean.
        m.full = String.valueOf(isFull);
        return m;
    }

    /**
     * Only the thumbnail uri and the destruct flag can be read back in this stub; the SDK's
     * ImageMessage also has getters for its local and remote uris and for the full-size flag.
     */
    public Uri getThumUri() {
        return thumUri == null ? null : Uri.parse(thumUri);
    }

    /** Burn after reading: shown blurred until opened. */
    public boolean isDestruct() {
        return Boolean.parseBoolean(destruct);
    }
}
