/*
 * Holds one process-wide session object that caches the signed-in user, messaging token and
 * counters, notification switches, location, server host and four comparison lists, and backs the
 * persisted ones with UserPrefs key-value storage. getInstance builds the object on first use by
 * reading each saved key. Some setters write the new value back under the same key so the next
 * load sees it, while others keep their value only in memory. The four comparison lists are stored
 * as Gson JSON strings, each capped at five items by its add method and rewritten in full after
 * every add, remove or replace. login and clear switch the user fields between signed-in and
 * signed-out, and resetInstance drops the object so the next getInstance reloads from storage.
 */
package com.valnetia.findproperty.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHSearchConfigBean;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户信息类：
 * 存储或缓存该用户的一些重要信息，方便全局的访问
 */
//单例模式：内存中只有一个实例
public class UserSession {

    //单例设计模式
    private static volatile UserSession instance;

    /**
     * Builds the singleton lazily with double-checked locking on the class. Because the field is
     * volatile and the object is filled as a local before being published, another thread sees
     * either no instance or a fully loaded one. Each field below is read from its UserPrefs key,
     * so a value saved by a setter in an earlier run comes back here.
     */
    public static UserSession getInstance() {
        if (instance == null || instance.getRcToken() == null) {
            synchronized (UserSession.class) {
                if (instance == null || instance.getRcToken() == null) {
                    // The shared Gson is created here because every compare-list setter and
                    // add/remove method serializes through it, and those methods are only
                    // reachable through an instance this method returns.
                    gson = new Gson();
                    // Shadows the static field, so the half-built object stays invisible to other
                    // callers until the final assignment.
                    UserSession instance = new UserSession();
                    instance.loggedIn = UserPrefs.
                            getBoolean("user_is_login");
                    instance.userInfo = UserPrefs.loadUserInfo();
                    instance.rcToken = UserPrefs.
                            getString("rong_cloud_token");
                    instance.rcUserId = UserPrefs.
                            getString("rong_cloud_userid");
                    instance.rcUnreadCount = UserPrefs.
                            getInt("rong_cloud_unread_count");
                    instance.identity = UserPrefs.
                            getInt("user_identity", 0);
                    instance.identityChanged = UserPrefs
                            .getBoolean("dentity_change");
                    // sessionCount starts from the same stored unread-count key as rcUnreadCount,
                    // so both are equal right after a load; setSessionCount later changes only
                    // memory.
                    instance.setSessionCount(UserPrefs.
                            getInt("rong_cloud_unread_count"));
                    // These two switches are not read from storage and start false on every load.
                    instance.notifyEnabled = false;
                    instance.xingfangCompareOn = false;
                    instance.noticeClosed = UserPrefs.
                            getBoolean("close_notice");
                    instance.vibrateClosed = UserPrefs.
                            getBoolean("close_vibrate");
                    instance.soundClosed = UserPrefs.
                            getBoolean("close_sound");
                    instance.databaseVersion = UserPrefs.getInt("database_version");
                    instance.shCookieUser = UserPrefs.getString("sh_ck_user");
                    instance.shCookieUserAuk = UserPrefs.getString("sh_ck_user_auk");
                    instance.enPhone = UserPrefs.getString("user_en_phone");
                    // Transient state is reset on every load. dirty and debugMode start false,
                    // smsCode starts empty, and the id counter starts at 999, so the first nextId
                    // call returns 999.
                    instance.dirty = false;
                    instance.smsCode = "";
                    instance.idCounter = 999;
                    instance.debugMode = false;
                    // Coordinates are kept in storage as floats and widened to double here; the
                    // getters replace any value below 1.0, such as 0, with a default point.
                    instance.longitude = UserPrefs.getFloat("longitude");
                    instance.latitude = UserPrefs.getFloat("latitude");
                    instance.locationRadius = UserPrefs.getFloat("location_reduis");
                    instance.baseServerHost = UserPrefs.getString("base_server_host");
                    instance.configLoaded = false;
                    // Each comparison list is rebuilt from its JSON string. A missing or empty
                    // string gives a fresh empty list; otherwise Gson parses the array through a
                    // TypeToken, so the elements come back as the bean type rather than generic
                    // maps.
                    String nhList = UserPrefs.getString("compare_xingfang_arr");
                    if (TextUtils.isEmpty(nhList)) {
                        instance.compareNewHouses = new ArrayList<>();
                    } else {
                        instance.compareNewHouses = gson
                                .fromJson(nhList, new TypeToken<List<NewHouseDetail>>() {
                                }.getType());
                    }
                    String sh = UserPrefs.getString("compare_ershoufang_arr");
                    if (TextUtils.isEmpty(sh)) {
                        instance.compareSecondHandHouses = new ArrayList<>();
                    } else {
                        instance.compareSecondHandHouses = gson
                                .fromJson(sh, new TypeToken<List<HouseDetailBo>>() {
                                }.getType());
                    }
                    String rh = UserPrefs.getString("compare_zufang_arr");
                    if (TextUtils.isEmpty(rh)) {
                        instance.compareRentalHouses = new ArrayList<>();
                    } else {
                        instance.compareRentalHouses = gson
                                .fromJson(rh, new TypeToken<List<HouseDetailBo>>() {
                                }.getType());
                    }
                    String xiaoqu = UserPrefs.getString("compare_xiaoqu_arr");
                    if (TextUtils.isEmpty(xiaoqu)) {
                        instance.compareEstates = new ArrayList<>();
                    } else {
                        instance.compareEstates = gson
                                .fromJson(xiaoqu, new TypeToken<List<EstateBo>>() {
                                }.getType());
                    }
                    // Because the object is published last, the unsynchronized first check can
                    // only observe a completely loaded object.
                    UserSession.instance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the session.
     */
    private UserSession() {
    }

    private boolean loggedIn; // 登录标识
    private int identity; // 身份类型
    private UserInfoBean userInfo; // 用户基本信息
    private String rcToken; // 融云的 token
    private String rcUserId; // 融云用户id
    private int rcUnreadCount; // 未读消息总数
    /**
     * Starts true, and clear sets it back to true when the user signs out.
     */
    private boolean visible = true;
    private int sessionCount;
    private boolean xingfangCompareOn;
    private List<NewHouseDetail> compareNewHouses; // 加入对比的新房列表
    private List<HouseDetailBo> compareSecondHandHouses; // 加入对比的二手房列表
    private List<HouseDetailBo> compareRentalHouses; // 加入对比的租房列表
    private List<EstateBo> compareEstates; // 加入对比的小区列表
    private boolean identityFlag;
    private boolean identityChanged; // 身份是否有改变标识
    private ArrayList<DropBo> dropList;
    private ArrayList<DropBo> dropCache;
    /**
     * Holds -1 until setSelectedIndex stores a position.
     */
    private int selectedIndex = -1;
    /**
     * Keys are names chosen by the caller; putting an existing key replaces the Activity stored
     * under it.
     */
    private ConcurrentHashMap<String, Activity> activityStack; // 当前活动的Activity数据信息集合
    private boolean noticeClosed;
    private boolean notifyEnabled;
    private boolean vibrateClosed;
    private boolean soundClosed;
    private HomeMenuBean homeMenu; // 首页导航菜单数据
    private boolean tokenValid;
    private String smsCode;
    private boolean dirty;
    private boolean configLoaded;
    /**
     * Filled only by cacheSearchConfigs and null until then.
     */
    private HashMap<String, ArrayList<NHSearchConfigBean.ConfigsBean>> searchConfigs; // 新房搜索配置项
    private String shCookieUser;
    private String shCookieUserAuk;
    private int databaseVersion;
    private String lastQuery;
    private double longitude;
    private double latitude;
    private float locationRadius;
    private boolean syncEnabled;
    private int sortOrder;
    private int retryCount;
    private String enPhone;
    private String baseServerHost;
    private String cityCode;
    /**
     * Advanced by nextId; it is reseeded at 999 on each load and never persisted.
     */
    private int idCounter;
    private boolean debugMode;
    /**
     * Static and shared. It is assigned in getInstance and used by each method that writes a
     * comparison list to UserPrefs.
     */
    private static Gson gson;

    /**
     * Rebuilds the config map from scratch on each call, so earlier entries disappear; a null
     * response or null content leaves the old map untouched. Type names match regardless of case
     * but are stored under fixed keys, so a type of "SALESTATUS" lands under "saleStatus". Unknown
     * types are dropped, and when two entries share a type the later one replaces the earlier.
     */
    public void cacheSearchConfigs(NHListResponse<NHSearchConfigBean> nhSearchConfig) {
        if (nhSearchConfig != null && nhSearchConfig.getContent() != null) {
            searchConfigs = new HashMap<>();
            for (NHSearchConfigBean nhSearchConfigBean : nhSearchConfig.getContent()) {
                if ("labels".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("labels", nhSearchConfigBean.getConfigs());
                } else if ("saleStatus".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("saleStatus", nhSearchConfigBean.getConfigs());
                } else if ("productType".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("productType", nhSearchConfigBean.getConfigs());
                } else if ("decorateType".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("decorateType", nhSearchConfigBean.getConfigs());
                } else if ("totalPrice".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("totalPrice", nhSearchConfigBean.getConfigs());
                } else if ("unitPrice".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("unitPrice", nhSearchConfigBean.getConfigs());
                } else if ("bedRoom".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("bedRoom", nhSearchConfigBean.getConfigs());
                } else if ("buildArea".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("buildArea", nhSearchConfigBean.getConfigs());
                } else if ("opDate".equalsIgnoreCase(nhSearchConfigBean.getType())) {
                    searchConfigs.put("opDate", nhSearchConfigBean.getConfigs());
                }
            }
        }
    }

    /**
     * Returns null both before cacheSearchConfigs has built the map and when the key was never
     * stored, so callers must null-check. Keys are case-sensitive: "salestatus" finds nothing.
     */
    public ArrayList<NHSearchConfigBean.ConfigsBean> getSearchConfigs(String key) {
        if (searchConfigs == null) {
            return null;
        } else {
            return searchConfigs.get(key);
        }
    }

    public ArrayList<DropBo> getDropCache() {
        return dropCache;
    }

    public void setDropCache(ArrayList<DropBo> dropCache) {
        this.dropCache = dropCache;
    }

    public ArrayList<DropBo> getDropList() {
        return dropList;
    }

    public void setDropList(ArrayList<DropBo> dropList) {
        this.dropList = dropList;
    }

    public boolean isTokenValid() {
        return tokenValid;
    }

    public void setTokenValid(boolean tokenValid) {
        this.tokenValid = tokenValid;
    }

    public String getEnPhone() {
        return enPhone;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    public void setLastQuery(String lastQuery) {
        this.lastQuery = lastQuery;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    public boolean isXingfangCompareOn() {
        return xingfangCompareOn;
    }

    public void setXingfangCompareOn(boolean xingfangCompareOn) {
        this.xingfangCompareOn = xingfangCompareOn;
    }

    public List<NewHouseDetail> getCompareNewHouses() {
        return compareNewHouses;
    }

    /**
     * Replaces the list and writes its JSON at once, so the next load after a restart reads
     * exactly this list.
     */
    public void setCompareNewHouses(List<NewHouseDetail> compareNewHouses) {
        this.compareNewHouses = compareNewHouses;
        UserPrefs.putString("compare_xingfang_arr", gson.toJson(compareNewHouses));
    }

    /**
     * Allows at most five entries; with five already present the house is refused and false is
     * returned. No estId check is made here, so the same house can be added again while room
     * remains; hasCompareNewHouse can test for it first.
     */
    public boolean addCompareNewHouse(NewHouseDetail house) {
        if (compareNewHouses == null) {
            compareNewHouses = new ArrayList<>();
        }
        if (compareNewHouses.size() < 5) {
            compareNewHouses.add(house);
            UserPrefs.putString("compare_xingfang_arr",
                    gson.toJson(compareNewHouses));
            return true;
        }
        return false;
    }

    /**
     * Removes only the first entry whose estId equals the given house's. The break right after
     * remove is required, because continuing a for-each over a modified ArrayList throws
     * ConcurrentModificationException. The list is saved even when nothing matched.
     */
    public void removeCompareNewHouse(NewHouseDetail house) {
        if (compareNewHouses == null) {
            return;
        }
        for (NewHouseDetail detail : compareNewHouses) {
            if (house.getEstId().equals(detail.getEstId())) {
                compareNewHouses.remove(detail);
                break;
            }
        }
        UserPrefs.putString("compare_xingfang_arr",
                gson.toJson(compareNewHouses));
    }


    /**
     * Matches by estId with case-sensitive equals, and returns false when the list was never
     * created.
     */
    public boolean hasCompareNewHouse(NewHouseDetail newHouse) {
        if (compareNewHouses != null) {
            for (NewHouseDetail nh : compareNewHouses) {
                if (nh.getEstId().equals(newHouse.getEstId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<HouseDetailBo> getCompareSecondHandHouses() {
        return compareSecondHandHouses;
    }

    public void setCompareSecondHandHouses(List<HouseDetailBo> compareSecondHandHouses) {
        this.compareSecondHandHouses = compareSecondHandHouses;
        UserPrefs.putString("compare_ershoufang_arr", gson.toJson(compareSecondHandHouses));
    }

    /**
     * Compares postIds ignoring case, so a stored "ab1" matches a house carrying "AB1".
     */
    public boolean containsSecondHandHouse(HouseDetailBo house) {
        if (compareSecondHandHouses != null) {
            for (HouseDetailBo hd : compareSecondHandHouses) {
                if (hd.getPostId().equalsIgnoreCase(house.getPostId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsRentalHouse(HouseDetailBo house) {
        if (compareRentalHouses != null) {
            for (HouseDetailBo hd : compareRentalHouses) {
                if (hd.getPostId().equalsIgnoreCase(house.getPostId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false without changing anything when five houses are already listed or a matching
     * postId exists. This method therefore never adds a sixth entry or a repeated postId.
     */
    public boolean addSecondHandHouse(HouseDetailBo house) {
        if (compareSecondHandHouses == null) {
            compareSecondHandHouses = new ArrayList<>();
        }
        if (compareSecondHandHouses.size() < 5
                && !containsSecondHandHouse(house)) {
            compareSecondHandHouses.add(house);
            UserPrefs.putString("compare_ershoufang_arr",
                    gson.toJson(compareSecondHandHouses));
            return true;
        }
        return false;
    }

    /**
     * Matches postId with case-sensitive equals, while removeSecondHandHouseById ignores case. A
     * stored "ab1" is removed by the id "AB1" but not by a house carrying "AB1". The break after
     * remove follows the same rule as removeCompareNewHouse.
     */
    public void removeSecondHandHouse(HouseDetailBo house) {
        if (compareSecondHandHouses == null) {
            return;
        }
        for (HouseDetailBo detail : compareSecondHandHouses) {
            if (house.getPostId().equals(detail.getPostId())) {
                compareSecondHandHouses.remove(detail);
                break;
            }
        }
        UserPrefs.putString("compare_ershoufang_arr",
                gson.toJson(compareSecondHandHouses));
    }

    /**
     * The comparison is called on the argument, so postId must be non-null; a stored entry with a
     * null postId simply fails to match.
     */
    public void removeSecondHandHouseById(String postId) {
        if (compareSecondHandHouses == null) {
            return;
        }
        for (HouseDetailBo detail : compareSecondHandHouses) {
            if (postId.equalsIgnoreCase(detail.getPostId())) {
                compareSecondHandHouses.remove(detail);
                break;
            }
        }
        UserPrefs.putString("compare_ershoufang_arr",
                gson.toJson(compareSecondHandHouses));
    }

    public List<HouseDetailBo> getCompareRentalHouses() {
        return compareRentalHouses;
    }

    /**
     * Follows the same persistence rule as the other list setters, under the rental key.
     */
    public void setCompareRentalHouses(List<HouseDetailBo> compareRentalHouses) {
        this.compareRentalHouses = compareRentalHouses;
        UserPrefs.putString("compare_zufang_arr",
                gson.toJson(compareRentalHouses));
    }

    /**
     * Applies the same cap of five and the same case-insensitive postId duplicate check as
     * addSecondHandHouse, against the rental list.
     */
    public boolean addRentalHouse(HouseDetailBo house) {
        if (compareRentalHouses == null) {
            compareRentalHouses = new ArrayList<HouseDetailBo>();
        }
        if (compareRentalHouses.size() < 5
                && !containsRentalHouse(house)) {
            compareRentalHouses.add(house);
            UserPrefs.putString("compare_zufang_arr",
                    gson.toJson(compareRentalHouses));
            return true;
        }
        return false;
    }

    /**
     * Uses a case-sensitive postId match and removes the first match only. The rental list is then
     * saved whether or not anything was removed.
     */
    public void removeRentalHouse(HouseDetailBo house) {
        if (compareRentalHouses == null) {
            return;
        }
        for (HouseDetailBo detail : compareRentalHouses) {
            if (house.getPostId().equals(detail.getPostId())) {
                compareRentalHouses.remove(detail);
                break;
            }
        }
        UserPrefs.putString("compare_zufang_arr",
                gson.toJson(compareRentalHouses));
    }

    /**
     * Case-insensitive variant that matches by id, with the same break-after-remove rule.
     */
    public void removeRentalHouseById(String postId) {
        if (compareRentalHouses == null) {
            return;
        }
        for (HouseDetailBo detail : compareRentalHouses) {
            if (postId.equalsIgnoreCase(detail.getPostId())) {
                compareRentalHouses.remove(detail);
                break;
            }
        }
        UserPrefs.putString("compare_zufang_arr",
                gson.toJson(compareRentalHouses));
    }

    /**
     * Chooses the list by post type. "S" in either case selects the second-hand list, and every
     * other value, including unknown types, selects the rental list. For example, type "s" checks
     * second-hand houses and type "R" checks rentals. PostIds are compared with case-sensitive
     * equals here, whereas containsSecondHandHouse ignores case.
     */
    public boolean isHouseCompared(HouseBo houseBo) {
        if (houseBo.getPostType().equalsIgnoreCase("S")) {
            if (compareSecondHandHouses == null) {
                return false;
            } else {
                for (HouseDetailBo detailBo : compareSecondHandHouses) {
                    if (detailBo.getPostId().equals(houseBo.getPostId())) {
                        return true;
                    }
                }
                return false;
            }
        }
        // 租房
        if (compareRentalHouses == null) {
            return false;
        } else {
            for (HouseDetailBo detailBo : compareRentalHouses) {
                if (detailBo.getPostId().equals(houseBo.getPostId())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Uses the same list choice and postId matching as isHouseCompared, but takes the detail bean
     * instead of the list bean.
     */
    public boolean isDetailCompared(HouseDetailBo houseBo) {
        if (houseBo == null) {
            return true;
        }
        if (houseBo.getPostType().equalsIgnoreCase("S")) {
            if (compareSecondHandHouses == null) {
                return false;
            } else {
                for (HouseDetailBo detailBo : compareSecondHandHouses) {
                    if (detailBo.getPostId().equals(houseBo.getPostId())) {
                        return true;
                    }
                }
                return false;
            }
        }
        // 租房
        if (compareRentalHouses == null) {
            return false;
        } else {
            for (HouseDetailBo detailBo : compareRentalHouses) {
                if (detailBo.getPostId().equals(houseBo.getPostId())) {
                    return true;
                }
            }
            return false;
        }
    }

    public List<EstateBo> getCompareEstates() {
        return compareEstates;
    }

    /**
     * Replaces the estate list and saves it as JSON under the estate key.
     */
    public void setCompareEstates(List<EstateBo> compareEstates) {
        this.compareEstates = compareEstates;
        UserPrefs.putString("compare_xiaoqu_arr",
                gson.toJson(compareEstates));
    }

    /**
     * Estates are capped at five like the other lists but are not checked for duplicates;
     * hasCompareEstate or containsEstateCode can test first.
     */
    public boolean addCompareEstate(EstateBo estate) {
        if (compareEstates == null) {
            compareEstates = new ArrayList<>();
        }
        if (compareEstates.size() < 5) {
            compareEstates.add(estate);
            UserPrefs.putString("compare_xiaoqu_arr",
                    gson.toJson(compareEstates));
            return true;
        }
        return false;
    }

    /**
     * When the given estate has no code, the null check skips every entry, so nothing is removed,
     * yet the list is still written back. Matching is case-sensitive and stops at the first hit.
     */
    public void removeCompareEstate(EstateBo estate) {
        if (compareEstates == null) {
            return;
        }
        for (EstateBo detail : compareEstates) {
            if (estate.getEstateCode() != null) {
                if (estate.getEstateCode()
                        .equals(detail.getEstateCode())) {
                    compareEstates.remove(detail);
                    break;
                }
            }
        }
        UserPrefs.putString("compare_xiaoqu_arr",
                gson.toJson(compareEstates));
    }

    /**
     * Matches the given code ignoring case, so the code must be non-null; entries with a null code
     * never match.
     */
    public void removeCompareEstateByCode(String code) {
        if (compareEstates == null) {
            return;
        }
        for (EstateBo detail : compareEstates) {
            if (code.equalsIgnoreCase(detail.getEstateCode())) {
                compareEstates.remove(detail);
                break;
            }
        }
        UserPrefs.putString("compare_xiaoqu_arr",
                gson.toJson(compareEstates));
    }

    /**
     * Skips null entries and entries without a code, then compares codes ignoring case, so "x01"
     * matches "X01".
     */
    public boolean hasCompareEstate(EstateBo e) {
        if (compareEstates == null) {
            return false;
        } else {
            for (EstateBo est : compareEstates) {
                if (est == null || est.getEstateCode() == null) {
                    continue;
                }
                if (est.getEstateCode().equalsIgnoreCase(e.getEstateCode())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Uses the same skipping rules as hasCompareEstate but matches case-sensitively, so "x01" does
     * not match "X01".
     */
    public boolean containsEstateCode(String code) {
        if (compareEstates == null) {
            return false;
        } else {
            for (EstateBo estateBo : compareEstates) {
                if (estateBo == null || estateBo.getEstateCode() == null) {
                    continue;
                }
                if (estateBo.getEstateCode().equals(code)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * 获取服务器地址
     *
     * @return String
     */
    public String getBaseServerHost() {
        return baseServerHost;
    }

    /**
     * The host is persisted so that getInstance restores it on the next load.
     */
    public void setBaseServerHost(String baseServerHost) {
        this.baseServerHost = baseServerHost;
        UserPrefs.putString("base_server_host", baseServerHost);
    }

    public void setDebugMode(boolean flag) {
        debugMode = flag;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean enabled) {
        this.syncEnabled = enabled;
    }

    /**
     * Post-increment returns the current value and then advances it. After a load the calls give
     * 999, 1000, 1001 and so on, restarting at 999 whenever the session is rebuilt.
     */
    public int nextId() {
        return idCounter++;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int order) {
        this.sortOrder = order;
    }

    public String getShCookieUser() {
        return this.shCookieUser;
    }

    public String getShCookieUserAuk() {
        return this.shCookieUserAuk;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(int databaseVersion) {
        this.databaseVersion = databaseVersion;
        UserPrefs.putInt("database_version", databaseVersion);
    }

    // 没有有效定位时返回默认坐标
    public double getLongitude() {
        // Any longitude below 1.0 is replaced by a fixed default, including 0 and negative values,
        // so callers never see 0. A real value such as 120.5 is returned unchanged.
        return longitude < 1.0 ? 121.480236 : longitude;
    }

    public void setLongitude(double longitude) {
        // Storage keeps only float precision, about seven significant digits, while the field
        // keeps the full double. After the next load the value read back is the float, so trailing
        // digits may come back rounded.
        float _lng = (float) longitude;
        UserPrefs.putFloat("longitude", _lng);
        this.longitude = longitude;
    }

    public double getLatitude() {
        // Applies the same below-1.0 fallback as getLongitude, with its own default latitude.
        return latitude < 1.0 ? 31.236301 : latitude;
    }

    public void setLatitude(double latitude) {
        // Storage rounds to float here in the same way as setLongitude.
        float _lat = (float) latitude;
        UserPrefs.putFloat("latitude", _lat);
        this.latitude = latitude;
    }

    public boolean isNoticeClosed() {
        return noticeClosed;
    }

    public void setNoticeClosed(boolean noticeClosed) {
        this.noticeClosed = noticeClosed;
        UserPrefs.putBoolean("close_notice", noticeClosed);
    }

    public boolean isVibrateClosed() {
        return vibrateClosed;
    }

    public void setVibrateClosed(boolean vibrateClosed) {
        this.vibrateClosed = vibrateClosed;
        UserPrefs.putBoolean("close_vibrate", vibrateClosed);
    }

    public boolean isSoundClosed() {
        return soundClosed;
    }

    public void setSoundClosed(boolean soundClosed) {
        this.soundClosed = soundClosed;
        UserPrefs.putBoolean("close_sound", soundClosed);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Also writes the bean through UserPrefs.saveUserInfo, so loadUserInfo in getInstance sees it
     * next time. Unlike login, it leaves loggedIn and the messaging fields unchanged.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        UserPrefs.saveUserInfo(userInfo);
    }

    public boolean isIdentityChanged() {
        return identityChanged;
    }

    public boolean isIdentityFlag() {
        return identityFlag;
    }

    public void setIdentityChanged(boolean identityChanged) {
        this.identityChanged = identityChanged;
    }

    public void setIdentityFlag(boolean identityFlag) {
        this.identityFlag = identityFlag;
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * The home menus of every identity (callers keep those whose sflabel is theirs), read once from
     * the assets' json/homeMenu.json and kept for the session; null when the file can't be read.
     */
    public HomeMenuBean getHomeMenu(Activity activity) {
        // A failed read leaves the field null, so the next call tries the asset again instead of
        // keeping the failure. This path uses a fresh Gson rather than the shared one, and
        // try-with-resources closes the reader whether or not parsing succeeds.
        if (homeMenu == null) {
            try (java.io.Reader reader = new java.io.InputStreamReader(
                    activity.getAssets().open("json/homeMenu.json"), "UTF-8")) {
                homeMenu = new Gson().fromJson(reader, HomeMenuBean.class);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return homeMenu;
    }

    /**
     * Persisted under the same key getInstance reads; clear resets it to 0 both in memory and in
     * storage.
     */
    public void setIdentity(int identity) {
        this.identity = identity;
        UserPrefs.putInt("user_identity", identity);
    }

    public String getRcToken() {
        // Never returns null; an unset token reads as an empty string.
        return rcToken == null ? "" : rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
        // Saved under the key getInstance reads back on the next load.
        UserPrefs.putString("rong_cloud_token", rcToken);
    }

    public String getRcUserId() {
        return rcUserId;
    }

    public void setRcUserId(String rcUserId) {
        this.rcUserId = rcUserId;
        UserPrefs.putString("rong_cloud_userid", rcUserId);
    }

    public int getRcUnreadCount() {
        return rcUnreadCount;
    }

    public void setRcUnreadCount(int count) {
        this.rcUnreadCount = count;
        UserPrefs.putInt("rong_cloud_unread_count", count);
    }

    /**
     * Resets the user fields in memory, notifies Analytics, writes identity 0 and clears the
     * stored user and messaging records. The comparison lists, location, notification switches and
     * server host are left as they are. The token and user id become empty strings rather than
     * null.
     */
    public void clear() {
        // 清空用户信息
        userInfo = null;
        loggedIn = false;
        rcToken = "";
        rcUserId = "";
        identity = 0;
        Analytics.onUserLogout();
        UserPrefs.putInt("user_identity",
                0);
        UserPrefs.clearUserInfo();
        UserPrefs.clearRongCloudInfo();
        // 数据恢复缺省显示状态
        setVisible(true);
    }

    /**
     * userInfo and its UserId must be non-null, since both are dereferenced. An empty photo URL is
     * filled with a fixed default address before saving. The messaging user id is built from the
     * lowercased UserId, so "AB12" becomes "u_ab12".
     */
    public void login(UserInfoBean userInfo, String rcToken) {
        this.userInfo = userInfo;
        if (TextUtils.isEmpty(this.userInfo.UserPhotoUrl)) {
            this.userInfo.UserPhotoUrl = "https://passport.example/LoginModule/GetUserPic?UserId=1";
        }
        loggedIn = true;
        this.rcToken = rcToken;
        this.enPhone = userInfo.EnPhone;
        rcUserId = "u_" + userInfo.UserId.toLowerCase();
        UserPrefs.saveUserInfo(userInfo);
        UserPrefs.saveRongCloudInfo(userInfo, rcToken);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Same as isLoggedIn; the name the home page and some detail screens use.
     */
    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * Returns "" when there is no user; otherwise it returns the id upper-cased, so "ab12" gives
     * "AB12", the opposite case from the messaging id that login builds.
     */
    public String getUserId() {
        if (userInfo == null) {
            return "";
        }
        return userInfo.UserId.toUpperCase();
    }

    public String getWxUnionid() {
        if (userInfo == null) {
            return "";
        }
        return userInfo.WX_Unionid;
    }

    public String getUserPhone() {
        if (userInfo == null) {
            return "";
        }
        return userInfo.Phone;
    }

    /**
     * Returns "" when there is no user and "先生" when the user has no gender set; otherwise it
     * returns the stored value unchanged.
     */
    public String getUserSex() {
        if (userInfo == null) {
            return "";
        }
        if (userInfo.Gender == null) {
            return "先生";
        }
        return userInfo.Gender;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    /**
     * Memory only; getInstance seeds this count from the stored unread count.
     */
    public void setSessionCount(int count) {
        this.sessionCount = count;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    /**
     * Creates the map on first use. The concurrent map lets activities register and unregister
     * from different threads without outside locking.
     */
    public void putActivity(String currentActivity, Activity activity) {
        if (activityStack == null)
            activityStack = new ConcurrentHashMap<>();
        activityStack.put(currentActivity, activity);
    }

    /**
     * Calls finish on each registered activity but keeps the entries; only removeActivity drops
     * them. Iterating a ConcurrentHashMap does not throw if another thread removes an entry during
     * the loop.
     */
    public void finishActivities() {
        if (activityStack == null || activityStack.size() == 0)
            return;
        for (Activity activity : activityStack.values()) {
            if (activity != null)
                activity.finish();
        }
    }

    /**
     * Returns null when nothing has been registered yet or the key is unknown.
     */
    public Activity getActivity(String currentActivity) {
        if (activityStack == null) {
            return null;
        } else {
            return activityStack.get(currentActivity);
        }
    }

    public void removeActivity(String currentActivity) {
        if (activityStack != null)
            activityStack.remove(currentActivity);
    }

    /**
     * Clears only the static reference. The next getInstance builds a new object from UserPrefs,
     * losing memory-only state such as the activity map, search configs and the cached home menu.
     */
    public void resetInstance() {
        instance = null;
    }

    public float getLocationRadius() {
        return locationRadius;
    }

    public void setLocationRadius(float locationRadius) {
        // Written to storage before the field is set, under the key getInstance reads on load.
        UserPrefs.putFloat("location_reduis", locationRadius);
        this.locationRadius = locationRadius;
    }


}
