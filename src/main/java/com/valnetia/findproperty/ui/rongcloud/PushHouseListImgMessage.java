/*
 * Defines the house-list card message that an agent sends to a user. It binds HouseListItem to
 * HouseCardMessage's shared list handling through a static codec. It adds constructors for an
 * empty message, encoded bytes and a parcel, plus the Parcelable CREATOR. HouseListItem exposes
 * only getters, so its fields get values only through fromJson when a message is decoded.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.os.Parcel;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A house list ("房单", "[房单]" card of PushHouseListImgProvider) an agent picked for the user.
 * On the wire it is {"messages": [ {item}, ... ], "user": {...}}, each item keyed by its field names.
 */
@MessageTag(value = "ZY:FDImgTxtMsg", flag = 3)
@NBSInstrumented
public class PushHouseListImgMessage extends HouseCardMessage<PushHouseListImgMessage.HouseListItem> {

    /**
     * Log tag the base class uses for decode and parcel failures.
     */
    private static final String TAG = "PushHouseListImgMessage";
    /**
     * Stateless and shared by all instances; it delegates to the item's own JSON methods.
     */
    private static final ItemCodec<HouseListItem> CODEC = new ItemCodec<HouseListItem>() {
        @Override
        public HouseListItem read(JSONObject obj) {
            return HouseListItem.fromJson(obj);
        }

        @Override
        public JSONObject write(HouseListItem item) throws JSONException {
            return item.toJson();
        }
    };

    /**
     * Starts with an empty item list; setMessages from the base class can fill it.
     */
    public PushHouseListImgMessage() {
        super(CODEC, TAG);
    }

    /**
     * Malformed bytes are logged under TAG and leave the list empty instead of throwing.
     */
    public PushHouseListImgMessage(byte[] data) {
        super(CODEC, TAG, data);
    }

    /**
     * Called by CREATOR; it reads item text, then user info, in writeToParcel's order.
     */
    public PushHouseListImgMessage(Parcel in) {
        super(CODEC, TAG, in);
    }

    /**
     * Android restores parcelled messages through this public static field named CREATOR.
     */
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

        /**
         * fromJson assigns the private fields directly on an instance made here. Used alone, it
         * gives an item whose fields are all null, and toJson then writes {}.
         */
        public HouseListItem() {
        }

        /** A missing key leaves its field null. */
        static HouseListItem fromJson(JSONObject obj) {
            // Fields whose keys are absent stay null. Keys not listed below are ignored, and key
            // order does not matter.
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
            // Kept as text, so an online value of 1 sent as a number is stored as "1".
            if (obj.has("online"))
                item.online = obj.optString("online");
            if (obj.has("url"))
                item.url = obj.optString("url");
            return item;
        }

        /** Null or empty fields are left out. */
        JSONObject toJson() throws JSONException {
            // Leaving out empty fields means a field holding "" is read back as null. For example,
            // an online of "" decodes as a null online.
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

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getFrame() {
            return frame;
        }

        public String getArea() {
            return area;
        }

        public String getPrice() {
            return price;
        }

        public String getOnline() {
            return online;
        }

        public String getUrl() {
            return url;
        }
    }
}
