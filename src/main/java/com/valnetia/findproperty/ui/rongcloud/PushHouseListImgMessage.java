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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A house list ("房单", "[房单]" card of PushHouseListImgProvider) an agent picked for the user.
 * On the wire it is {"messages": [ {item}, ... ], "user": {...}}, each item keyed by its field names.
 */
@MessageTag(value = "ZY:FDImgTxtMsg", flag = 3)
@NBSInstrumented
public class PushHouseListImgMessage extends MessageContent implements Parcelable {

    private static final String TAG = "PushHouseListImgMessage";

    private List<HouseListItem> messages = new ArrayList<>();

    public PushHouseListImgMessage() {
    }

    public PushHouseListImgMessage(List<HouseListItem> messages) {
        setMessages(messages);
    }

    /**
     * Items that are not JSON objects are skipped. Malformed JSON is logged and leaves the list
     * empty.
     */
    public PushHouseListImgMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            messages = readItems(jsonObj.optJSONArray("messages"));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            RLog.e("ZY:FDImgTxtMsg", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
    }

    /**
     * Reads the items (as their JSON array text), then the user info, as writeToParcel writes them.
     */
    public PushHouseListImgMessage(Parcel in) {
        String items = ParcelUtils.readFromParcel(in);
        try {
            messages = readItems(TextUtils.isEmpty(items) ? null : new JSONArray(items));
        } catch (JSONException e) {
            RLog.e(TAG, e.getMessage());
        }
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    private static List<HouseListItem> readItems(JSONArray array) {
        List<HouseListItem> list = new ArrayList<>();
        if (array == null)
            return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null)
                list.add(HouseListItem.fromJson(obj));
        }
        return list;
    }

    private JSONArray writeItems() throws JSONException {
        JSONArray array = new JSONArray();
        for (HouseListItem item : messages) {
            if (item != null)
                array.put(item.toJson());
        }
        return array;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("messages", writeItems());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return NBSJSONObjectInstrumentation.toString(jsonObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String items = null;
        try {
            items = writeItems().toString();
        } catch (JSONException e) {
            RLog.e(TAG, e.getMessage());
        }
        ParcelUtils.writeToParcel(dest, items);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<PushHouseListImgMessage> CREATOR = new Creator<PushHouseListImgMessage>() {

        @Override
        public PushHouseListImgMessage createFromParcel(Parcel source) {
            return new PushHouseListImgMessage(source);
        }

        @Override
        public PushHouseListImgMessage[] newArray(int size) {
            return new PushHouseListImgMessage[size];
        }
    };

    /** Never null. */
    public List<HouseListItem> getMessages() {
        return messages;
    }

    public void setMessages(List<HouseListItem> messages) {
        this.messages = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /**
     * One house of the list.
     */
    public static class HouseListItem {
        private String id; //house's ad number (adsNo)
        private String type; //"0" sale, "2" rent
        private String name; //title
        private String img; //cover image
        private String frame; //room layout
        private String area; //floor area
        private String price; //price text
        private String online; //"1" when the house is listed in the app
        private String url; //web page of the house

        public HouseListItem() {
        }

        /** A missing key leaves its field null. */
        static HouseListItem fromJson(JSONObject obj) {
            HouseListItem item = new HouseListItem();
            if (obj.has("id"))
                item.id = obj.optString("id");
            if (obj.has("type"))
                item.type = obj.optString("type");
            if (obj.has("name"))
                item.name = obj.optString("name");
            if (obj.has("img"))
                item.img = obj.optString("img");
            if (obj.has("frame"))
                item.frame = obj.optString("frame");
            if (obj.has("area"))
                item.area = obj.optString("area");
            if (obj.has("price"))
                item.price = obj.optString("price");
            if (obj.has("online"))
                item.online = obj.optString("online");
            if (obj.has("url"))
                item.url = obj.optString("url");
            return item;
        }

        /** Null or empty fields are left out. */
        JSONObject toJson() throws JSONException {
            JSONObject obj = new JSONObject();
            if (!TextUtils.isEmpty(id))
                obj.put("id", id);
            if (!TextUtils.isEmpty(type))
                obj.put("type", type);
            if (!TextUtils.isEmpty(name))
                obj.put("name", name);
            if (!TextUtils.isEmpty(img))
                obj.put("img", img);
            if (!TextUtils.isEmpty(frame))
                obj.put("frame", frame);
            if (!TextUtils.isEmpty(area))
                obj.put("area", area);
            if (!TextUtils.isEmpty(price))
                obj.put("price", price);
            if (!TextUtils.isEmpty(online))
                obj.put("online", online);
            if (!TextUtils.isEmpty(url))
                obj.put("url", url);
            return obj;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getFrame() {
            return frame;
        }

        public void setFrame(String frame) {
            this.frame = frame;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
