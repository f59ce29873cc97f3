/*
 * Defines the browsing-history card message. It binds HistoryListItem to HouseCardMessage's list
 * handling through a static codec. It also provides constructors for each way a message is built:
 * empty, from a list, from encoded bytes and from a parcel, plus the Parcelable CREATOR. Decoding
 * calls HistoryListItem.fromJson once for each object in the array. Encoding and parcel writes
 * call toJson once for each non-null item. Every item field is an optional string on the wire.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.os.Parcel;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.rong.imlib.MessageTag;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The houses a user has browsed, sent to an agent from the footprints ("[我的足迹]" card of
 * HouseHistoryProvider) so the agent can recommend similar ones.
 * On the wire it is {"messages": [ {item}, ... ], "user": {...}}, each item keyed by its field names.
 */
@MessageTag(value = "ZY:HouseHistoryMsg", flag = 3)
@NBSInstrumented
public class HouseHistoryMessage extends HouseCardMessage<HouseHistoryMessage.HistoryListItem> {

    /**
     * Passed to the base class, which logs decode and parcel failures under it.
     */
    private static final String TAG = "HouseHistoryMessage";
    /**
     * Stateless and shared by all instances; it only delegates to the item's own JSON methods.
     */
    private static final ItemCodec<HistoryListItem> CODEC = new ItemCodec<HistoryListItem>() {
        @Override
        public HistoryListItem read(JSONObject obj) {
            return HistoryListItem.fromJson(obj);
        }

        @Override
        public JSONObject write(HistoryListItem item) throws JSONException {
            return item.toJson();
        }
    };

    public HouseHistoryMessage() {
        super(CODEC, TAG);
    }

    /**
     * setMessages copies the list, so the message does not follow later edits to it. Passing null
     * gives an empty card.
     */
    public HouseHistoryMessage(List<HistoryListItem> messages) {
        this();
        setMessages(messages);
    }

    /**
     * Malformed bytes are logged under TAG and give an empty card rather than an exception.
     */
    public HouseHistoryMessage(byte[] data) {
        super(CODEC, TAG, data);
    }

    /**
     * Called by CREATOR. It reads items first, then user info, matching writeToParcel.
     */
    public HouseHistoryMessage(Parcel in) {
        super(CODEC, TAG, in);
    }

    /**
     * Android rebuilds parcelled instances through this field, which is why it is public, static
     * and named CREATOR.
     */
    public static final Creator<HouseHistoryMessage> CREATOR = new Creator<HouseHistoryMessage>() {

        @Override
        public HouseHistoryMessage createFromParcel(Parcel source) {
            return new HouseHistoryMessage(source);
        }

        @Override
        public HouseHistoryMessage[] newArray(int size) {
            return new HouseHistoryMessage[size];
        }
    };

    /**
     * One browsed house of the card.
     */
    public static class HistoryListItem {
        private String id; //new-house project id
        private String postId; //house id of a sale or rent listing
        private String type; //"0" rent, "1" new house, "2" sale, "3"/"4" web page
        private String name; //title
        private String img; //cover image
        private String frame; //room layout
        private String area; //floor area
        private String price; //price text
        private String url; //web page of the item

        /**
         * Kept public so callers can build items with the setters before passing a list to the
         * list constructor.
         */
        public HistoryListItem() {
        }

        /** A missing key leaves its field null. */
        static HistoryListItem fromJson(JSONObject obj) {
            // Starts with all fields null; only keys present in obj overwrite them.
            HistoryListItem item = new HistoryListItem();
            if (obj.has("id"))
                item.id = obj.optString("id");
            if (obj.has("postId"))
                item.postId = obj.optString("postId");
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
            if (obj.has("url"))
                item.url = obj.optString("url");
            return item;
        }

        /** Null or empty fields are left out. */
        JSONObject toJson() throws JSONException {
            // An empty string does not survive a round trip. A field set to "" is left out here
            // and comes back null after decoding.
            JSONObject obj = new JSONObject();
            if (!TextUtils.isEmpty(id))
                obj.put("id", id);
            if (!TextUtils.isEmpty(postId))
                obj.put("postId", postId);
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
            if (!TextUtils.isEmpty(url))
                obj.put("url", url);
            // An item with no non-empty fields yields {}. writeItems still adds it to the array,
            // and it decodes back as an item with every field null.
            return obj;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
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

        public String getUrl() {
            return url;
        }
    }
}
