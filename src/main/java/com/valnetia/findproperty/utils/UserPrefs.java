package com.valnetia.findproperty.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnetia.findproperty.entity.bean.BusiwzBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.UserInfoBean;

/**
 * The app's stored settings (one SharedPreferences file), plus the few stored objects: the user
 * info, the IM token, and the business-circle staff member and business circle shown on the home
 * page. init must run first (BaseApplication does it); a missing key reads as "", false or 0.
 */
public class UserPrefs {

    private static final String FILE_NAME = "findproperty_prefs";

    private static final String KEY_LOGGED_IN = "user_is_login";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_RC_TOKEN = "rong_cloud_token";
    private static final String KEY_RC_USER_ID = "rong_cloud_userid";
    private static final String KEY_BUSIWZ_STAFF = "busiwz_staff";
    private static final String KEY_BUSIWZ = "busiwz";

    private static SharedPreferences prefs;
    private static final Gson gson = new Gson();

    private UserPrefs() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("UserPrefs.init(Context) has not been called");
        }
        return prefs;
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key) {
        return prefs().getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    /**
     * Stores the value under the preference type that matches its class; any other object is
     * stored as its string form. Null removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    // ---- user info ----

    /**
     * Saving the user info also marks the user as logged in for the next start.
     */
    public static void saveUserInfo(UserInfoBean userInfo) {
        if (userInfo == null) {
            clearUserInfo();
            return;
        }
        prefs().edit()
                .putString(KEY_USER_INFO, gson.toJson(userInfo))
                .putBoolean(KEY_LOGGED_IN, true)
                .apply();
    }

    public static UserInfoBean loadUserInfo() {
        return fromJson(getString(KEY_USER_INFO), UserInfoBean.class);
    }

    public static void clearUserInfo() {
        prefs().edit()
                .remove(KEY_USER_INFO)
                .putBoolean(KEY_LOGGED_IN, false)
                .apply();
    }

    // ---- IM (RongCloud) ----

    /**
     * The IM user id is "u_" plus the lower-cased user id, as UserSession.login builds it.
     */
    public static void saveRongCloudInfo(UserInfoBean userInfo, String rcToken) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(KEY_RC_TOKEN, rcToken == null ? "" : rcToken);
        if (userInfo != null && userInfo.UserId != null) {
            editor.putString(KEY_RC_USER_ID, "u_" + userInfo.UserId.toLowerCase());
        }
        editor.apply();
    }

    public static void clearRongCloudInfo() {
        prefs().edit()
                .remove(KEY_RC_TOKEN)
                .remove(KEY_RC_USER_ID)
                .remove("rong_cloud_unread_count")
                .apply();
    }

    // ---- business-circle staff member and business circle ----

    /**
     * Stores the staff member with the current time, unlocked; the home page drops an unlocked
     * one after 24 hours.
     */
    public static void saveBusiwzStaff(int id, String staffNo, String staffName) {
        BusiwzStaff staff = new BusiwzStaff();
        staff.setId(id);
        staff.setStaffNo(staffNo);
        staff.setStaffName(staffName);
        staff.setLocked(false);
        staff.setTime(System.currentTimeMillis());
        putString(KEY_BUSIWZ_STAFF, gson.toJson(staff));
    }

    public static BusiwzStaff loadBusiwzStaff() {
        return fromJson(getString(KEY_BUSIWZ_STAFF), BusiwzStaff.class);
    }

    /**
     * Keeps the stored staff member past the 24 hours; does nothing when none is stored.
     */
    public static void lockBusiwzStaff() {
        BusiwzStaff staff = loadBusiwzStaff();
        if (staff != null) {
            staff.setLocked(true);
            putString(KEY_BUSIWZ_STAFF, gson.toJson(staff));
        }
    }

    public static void clearBusiwzStaff() {
        prefs().edit().remove(KEY_BUSIWZ_STAFF).apply();
    }

    public static BusiwzBean loadBusiwz() {
        return fromJson(getString(KEY_BUSIWZ), BusiwzBean.class);
    }

    public static void clearBusiwz() {
        prefs().edit().remove(KEY_BUSIWZ).apply();
    }

    private static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
