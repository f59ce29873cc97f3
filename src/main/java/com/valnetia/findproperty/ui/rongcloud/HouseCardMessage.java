/*
 * Gives two chat message types one shared body: a list of items plus optional sender user info.
 * encode turns it into UTF-8 JSON bytes and the byte[] constructor reads them back; writeToParcel
 * and the Parcel constructor do the same for Android parcels. Each subclass supplies an ItemCodec
 * that converts one item to and from a JSONObject, and a tag for its log lines. readItems and
 * writeItems apply that codec across the array in order. Parcel reads must follow the write order:
 * item text first, then user info.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat card carrying a list of houses, as HouseHistoryMessage and PushHouseListImgMessage send
 * them. On the wire it is {"messages": [ {item}, ... ], "user": {...}}; in a parcel, the items' JSON
 * array text, then the user info. Items that are not JSON objects are skipped; malformed JSON is
 * logged and leaves the list empty.
 */
public abstract class HouseCardMessage<I> extends MessageContent implements Parcelable {

    /** How one item of the card reads from and writes to JSON. */
    interface ItemCodec<I> {
        I read(JSONObject obj);

        JSONObject write(I item) throws JSONException;
    }

    /**
     * Set once by every constructor. readItems and writeItems call it for each element, so it must
     * not be null.
     */
    private final ItemCodec<I> codec;
    private final String tag;
    /**
     * Starts empty, so getMessages returns a list even before any decoding. The decoding
     * constructors and setMessages replace it rather than mutate it.
     */
    private List<I> messages = new ArrayList<>();

    protected HouseCardMessage(ItemCodec<I> codec, String tag) {
        this.codec = codec;
        this.tag = tag;
    }

    /**
     * Decodes bytes produced by encode. A missing "messages" key makes optJSONArray return null,
     * which readItems turns into an empty list. If the text does not parse, messages stays empty
     * and user info stays unset. If only the user object is malformed, the items already read are
     * kept.
     */
    protected HouseCardMessage(ItemCodec<I> codec, String tag, byte[] data) {
        this(codec, tag);
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            messages = readItems(jsonObj.optJSONArray("messages"));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            RLog.e(tag, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            RLog.e(tag, "UnsupportedEncodingException ", e);
        }
    }

    /**
     * Reads in the same order that writeToParcel writes. A null or empty string, as written when
     * writeItems failed, yields an empty list rather than a parse of empty text.
     */
    protected HouseCardMessage(ItemCodec<I> codec, String tag, Parcel in) {
        this(codec, tag);
        String items = ParcelUtils.readFromParcel(in);
        try {
            messages = readItems(TextUtils.isEmpty(items) ? null : new JSONArray(items));
        } catch (JSONException e) {
            RLog.e(tag, e.getMessage());
        }
        // Runs even after a JSON failure, so the user info is still consumed and the parcel
        // position stays aligned.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Keeps array order and drops entries that are not objects, so ["a", {...}] gives one item.
     * The result can be shorter than array.length().
     */
    private List<I> readItems(JSONArray array) {
        List<I> list = new ArrayList<>();
        if (array == null)
            return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null)
                list.add(codec.read(obj));
        }
        return list;
    }

    /**
     * Null list entries are skipped, so a list of [x, null, y] encodes two objects and decodes
     * back as two items, not three.
     */
    private JSONArray writeItems() throws JSONException {
        JSONArray array = new JSONArray();
        for (I item : messages) {
            if (item != null)
                array.put(codec.write(item));
        }
        return array;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("messages", writeItems());
            // User info is optional. Without it the key is absent, and the decoding constructor
            // then leaves user info unset.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // A JSON failure is logged, and the partly filled object is still serialized below, so
            // encode does not throw.
            Log.e("JSONException", e.getMessage());
        }
        try {
            return NBSJSONObjectInstrumentation.toString(jsonObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(tag, "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 is reported unsupported; the caller then gets an empty payload.
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stays null if writeItems throws, and the Parcel constructor reads null as an empty list.
        String items = null;
        try {
            items = writeItems().toString();
        } catch (JSONException e) {
            RLog.e(tag, e.getMessage());
        }
        ParcelUtils.writeToParcel(dest, items);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /** Never null. */
    public List<I> getMessages() {
        return messages;
    }

    /**
     * Copies the list, so later edits to the caller's list do not reach this message. Null becomes
     * an empty list, which keeps getMessages non-null.
     */
    public void setMessages(List<I> messages) {
        this.messages = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }
}
