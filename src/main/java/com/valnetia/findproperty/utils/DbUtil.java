/*
 * Keeps the app's local SQLite cache through greenDAO and exposes it as static lookups, bulk saves
 * and clears for staff, area scopes, stores, rail lines, schools, filter options, search history,
 * chat tokens, home menus, download progress and owner posts. The private constructor opens one
 * helper and two sessions, one on the writable database and one on the readable database; all
 * static methods then go through those static sessions. Because of this, init or getInstance must
 * run before any other static method is called. Saves generally convert network beans into
 * entities and insert them in a transaction, and callers clear a table with its deleteAll method
 * before saving fresh data. Box searches around a point use offsetPoint to turn a radius in metres
 * into latitude and longitude bounds.
 */
package com.valnetia.findproperty.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.os.Build;
import android.webkit.WebSettings;

import com.baidu.mapapi.model.LatLng;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.SchoolBo;
import com.valnetia.findproperty.api.bean.SearchData;
import com.valnetia.findproperty.api.bean.StoreBo;
import com.valnetia.findproperty.db.dao.ConversationRecordDao;
import com.valnetia.findproperty.db.dao.DaoMaster;
import com.valnetia.findproperty.db.dao.DaoSession;
import com.valnetia.findproperty.db.dao.DropBoDao;
import com.valnetia.findproperty.db.dao.FileDownLoadDao;
import com.valnetia.findproperty.db.dao.GScopeDao;
import com.valnetia.findproperty.db.dao.HistoryHouseTagDao;
import com.valnetia.findproperty.db.dao.HomeMenuDao;
import com.valnetia.findproperty.db.dao.NearByScopeDao;
import com.valnetia.findproperty.db.dao.OwnerPostDao;
import com.valnetia.findproperty.db.dao.RailLineDao;
import com.valnetia.findproperty.db.dao.RailWayDao;
import com.valnetia.findproperty.db.dao.RcTokenDao;
import com.valnetia.findproperty.db.dao.SchoolDao;
import com.valnetia.findproperty.db.dao.StaffDao;
import com.valnetia.findproperty.db.dao.StoreDao;
import com.valnetia.findproperty.db.dao.UserIntentionDataDao;
import com.valnetia.findproperty.db.entity.ConversationRecord;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.FileDownLoad;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.HistoryHouseTag;
import com.valnetia.findproperty.db.entity.HomeMenu;
import com.valnetia.findproperty.db.entity.NearByScope;
import com.valnetia.findproperty.db.entity.OwnerPost;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.db.entity.RcToken;
import com.valnetia.findproperty.db.entity.School;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.db.entity.Store;
import com.valnetia.findproperty.db.entity.UserIntentionData;
import com.valnetia.findproperty.entity.bean.GScopeBean;
import com.valnetia.findproperty.entity.bean.NewHouseGScope;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.bean.UserIntentionDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

@NBSInstrumented
public class DbUtil {
  public static final String DB_NAME = "findproperty-db";
  /**
   * greenDAO's development helper, which on a schema upgrade drops and recreates every table, so
   * all cached rows are lost then.
   */
  private DaoMaster.DevOpenHelper dbHelper;
  /**
   * Static so the static query methods can reach it; set by the constructor and replaced whenever
   * a new instance is built.
   */
  private static DaoSession writeSession;
  private static DaoSession readSession;
  private static DbUtil instance;
  private static Gson gson = new Gson();
  private int schemaVersion;
  /**
   * Built once in getInstance; holds only printable ASCII, with every other character escaped.
   */
  private static String userAgent;

  private DbUtil(Context context) {
    // Both sessions below come from this one helper, so reads and writes hit the same database
    // file.
    dbHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
    DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
    writeSession = daoMaster.newSession();
    DaoMaster master = new DaoMaster(getReadableDatabase());
    // Read from the master over the readable database and returned by getVersion.
    schemaVersion = master.getSchemaVersion();
    readSession = master.newSession();
  }

  public int getVersion() {
    return schemaVersion;
  }

  /**
   * Lazily builds the singleton and, on that first call only, builds the user agent string; later
   * calls return the same object whatever context is passed.
   */
  public static DbUtil getInstance(Context context) {
    if (instance == null) {
      instance = new DbUtil(context);
      // API 17 is the first level that offers WebSettings.getDefaultUserAgent; below it, or if
      // that call throws, the JVM's http.agent property is used.
      if (Build.VERSION.SDK_INT >= 17) {
        try {
          userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
          userAgent = System.getProperty("http.agent");
        }
      } else {
        userAgent = System.getProperty("http.agent");
      }
      StringBuffer sb = new StringBuffer();
      int len = userAgent.length();
      for (int i = 0; i < len; i++) {
        char c = userAgent.charAt(i);
        if (c <= '\u001f' || c >= '\u007f') {
          sb.append(String.format("\\u%04x", (int) c));
        } else {
          sb.append(c);
        }
      }
      userAgent = sb.toString();
    }
    return instance;
  }

  /**
   * Opens the database and its sessions once, at application start, so the static query and save
   * methods can be used from then on.
   */
  public static void init(Context context) {
    getInstance(context);
  }

  public static String getUserAgentString() {
    return userAgent;
  }

  /**
   * Clears only the singleton reference; the static sessions keep pointing at the open databases
   * until a later getInstance builds a new helper and replaces them.
   */
  public static void release() {
    instance = null;
  }

  private SQLiteDatabase getWritableDatabase() {
    // The helper is set in the constructor, so this only fails if called before the constructor
    // has assigned it.
    if (dbHelper == null) {
      throw new RuntimeException("DbManager not instance");
    }
    return dbHelper.getWritableDatabase();
  }

  public DaoSession getWriteSession() {
    return writeSession;
  }

  private SQLiteDatabase getReadableDatabase() {
    if (dbHelper == null) {
      throw new RuntimeException("DbManager not instance");
    }
    return dbHelper.getReadableDatabase();
  }

  public DaoSession getReadSession() {
    return readSession;
  }

  public void execSql(String sql) {
    Database database = writeSession.getDatabase();
    // When the greenDAO database object is itself an SQLiteDatabase the statement is routed
    // through the NBS instrumentation wrapper; otherwise it goes straight to greenDAO's execSQL on
    // the write session.
    if ((Object) database instanceof SQLiteDatabase) {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
    } else {
      database.execSQL(sql);
    }
  }

  // Staff相关操作
  public static Staff findStaffByUId(String uId) {
    if (uId != null) {
      QueryBuilder<Staff> qb = readSession.getStaffDao().queryBuilder().where(StaffDao.Properties.UId.eq(uId));
      List<Staff> staffs = qb.list();
      if (staffs.size() > 0) {
        return staffs.get(0);
      }
    }
    return null;
  }

  /**
   * Upserts keyed by UId: a new staff row is inserted, and an existing row has seven display
   * fields overwritten and is updated in place, keeping its own key.
   */
  public static void saveStaff(Staff staff) {
    Staff dbStaff = findStaffByUId(staff.getUId());
    if (dbStaff == null) {
      // Only new rows get a null mobile replaced by an empty string; on update a null mobile is
      // copied over as is.
      if (staff.getMobile() == null) {
        staff.setMobile("");
      }
      writeSession.getStaffDao().insert(staff);
    } else {
      dbStaff.setDepartmentName(staff.getDepartmentName());
      dbStaff.setImageUrl(staff.getImageUrl());
      dbStaff.setName(staff.getName());
      dbStaff.setMobile(staff.getMobile());
      dbStaff.setServiceEstates(staff.getServiceEstates());
      dbStaff.setStaff400Tel(staff.getStaff400Tel());
      dbStaff.setStaffRemark(staff.getStaffRemark());
      writeSession.getStaffDao().update(dbStaff);
    }
  }

  /**
   * Maps a list bean onto a Staff, saves it through saveStaff and returns the built object, which
   * is not the stored row when one already existed.
   */
  public static Staff saveStaffFromBean(StaffListBean staffBean) {
    Staff staff = new Staff();
    staff.setUId(staffBean.StaffNo);
    staff.setDepartmentName(staffBean.StoreName);
    staff.setImageUrl(staffBean.StaffImg);
    staff.setName(staffBean.CnName);
    staff.setMobile(staffBean.Mobile);
    staff.setServiceEstates(staffBean.ServiceEstates);
    // Prefers MobileBy400 and falls back to Staff400Tel only when that is null.
    staff.setStaff400Tel(staffBean.MobileBy400 != null ? staffBean.MobileBy400 : staffBean.Staff400Tel);
    staff.setStaffRemark(staffBean.StaffRemark);
    saveStaff(staff);

    return staff;
  }

  public static void saveStaffs(List<Staff> staffs) {
    for (Staff staff : staffs) {
      saveStaff(staff);
    }
  }

  public static List<Staff> loadAllStaffs() {
    return readSession.getStaffDao().loadAll();
  }

  /**
   * pageIndex is 1-based: page 2 with pageCount 20 gives offset 20 and limit 20, i.e. rows 21 to
   * 40.
   */
  public static List<Staff> queryStaffPage(int pageIndex, int pageCount) {
    QueryBuilder<Staff> qb = readSession.getStaffDao().queryBuilder().offset(pageCount * (pageIndex - 1)).limit(pageCount);
    return qb.list();
  }

  public static void deleteAllStaffs() {
    writeSession.getStaffDao().deleteAll();
  }

  public static void deleteStaffByUId(String uId) {
    Staff staff = findStaffByUId(uId);
    if (staff != null) {
      deleteStaff(staff);
    }
  }

  public static void deleteStaff(Staff staff) {
    writeSession.getStaffDao().delete(staff);
  }

  // GScope操作 start
  public static GScope findGScopeById(int id) {
    QueryBuilder<GScope> qb = readSession.getGScopeDao().queryBuilder()
        .where(GScopeDao.Properties.GScopeId.eq(id))
        .orderDesc(GScopeDao.Properties.Id);
    List<GScope> gScopes = qb.list();
    if (gScopes != null && gScopes.size() > 0) {
      List<GScope> tempList = new ArrayList<>();
      for (int i = 0; i < gScopes.size(); i++) {
        if (!"不限".equalsIgnoreCase(gScopes.get(i).getGScopeName())) {
          boolean b_has = false;
          for (int j = 0; j < tempList.size(); j++) {
            // Compares the Integer ids with equals, so boxed values above the small cached range
            // still match.
            if (tempList.get(j).getGScopeId().equals(gScopes.get(i).getGScopeId())) {
              b_has = true;
              break;
            }
          }
          if (b_has == false) {
            tempList.add(gScopes.get(i));
          }
        }
      }
      gScopes = tempList;
    }

    if (gScopes != null && gScopes.size() > 0) {
      return gScopes.get(0);
    } else {
      return null;
    }
  }

  public static GScope getGScope(int id) {
    return findGScopeById(id);
  }

  /**
   * Returns the first match in ascending GScopeIdStr order, or null.
   */
  public static NearByScope findNearByScopeById(int id) {
    QueryBuilder<NearByScope> qb = readSession.getNearByScopeDao().queryBuilder()
        .where(NearByScopeDao.Properties.GScopeId.eq(id))
        .orderAsc(NearByScopeDao.Properties.GScopeIdStr);
    List<NearByScope> gScopes = qb.list();
    if (gScopes != null && gScopes.size() > 0) {
      return gScopes.get(0);
    } else {
      return null;
    }
  }
  // GScope操作 end

  // Store操作 start
  public static Store findStoreById(int id) {
    QueryBuilder<Store> qb = readSession.getStoreDao().queryBuilder()
        .where(StoreDao.Properties.StoreId.eq(id))
        .orderDesc(StoreDao.Properties.StoreId);
    // All matches share the same StoreId, so the ordering does not change which one is returned;
    // the first match or null.
    List<Store> Stores = qb.list();
    if (Stores != null && Stores.size() > 0) {
      return Stores.get(0);
    } else {
      return null;
    }
  }

  public static List<Store> findStoresByRegion(int regionId) {
    QueryBuilder<Store> qb = readSession.getStoreDao().queryBuilder()
        .where(StoreDao.Properties.RegionId.eq(regionId));
    return qb.list();
  }

  public static long countStores() {
    return readSession.getStoreDao().queryBuilder()
        .count();
  }

  /**
   * Finds stores inside a square bounding box, not a circle, of half-width radius metres around
   * the point; corners of the box lie up to about 1.41 times the radius away.
   */
  public static List<Store> findStoresAround(LatLng centerPoint, int radius) {
    // PointF is used as a latitude/longitude pair: x holds latitude and y holds longitude, in
    // degrees, narrowed to float.
    PointF point = new PointF((float) centerPoint.latitude, (float) centerPoint.longitude);
    double distance = 1.0 * radius;   // m
    PointF point_top = offsetPoint(point, distance, 0);
    PointF point_right = offsetPoint(point, distance, 90);
    PointF point_bottom = offsetPoint(point, distance, 180);
    PointF point_left = offsetPoint(point, distance, 270);
    // 获得循环范围
    QueryBuilder<Store> qb = readSession.getStoreDao().queryBuilder().where(
        StoreDao.Properties.Lat.gt((double) point_bottom.x),
        StoreDao.Properties.Lat.lt((double) point_top.x),
        StoreDao.Properties.Lng.gt((double) point_left.y),
        StoreDao.Properties.Lng.lt((double) point_right.y)
    );
    return qb.list();
  }
  // Store操作 end

  public static List<Store> loadAllStores() {
    QueryBuilder<Store> qb = readSession.getStoreDao().queryBuilder();
    return qb.list();
  }

  /**
   * Same box search as findStoresAround, taking raw coordinates instead of a LatLng.
   */
  public static List<Store> findStoresNearCoords(double lat, double lng, int radius) {
    PointF point = new PointF((float) lat, (float) lng);
    double distance = 1.0 * radius;   // m
    PointF point_top = offsetPoint(point, distance, 0);
    PointF point_right = offsetPoint(point, distance, 90);
    PointF point_bottom = offsetPoint(point, distance, 180);
    PointF point_left = offsetPoint(point, distance, 270);
    // 获得循环范围
    QueryBuilder<Store> qb = readSession.getStoreDao().queryBuilder().where(
        StoreDao.Properties.Lat.gt(point_bottom.x),
        StoreDao.Properties.Lat.lt(point_top.x),
        StoreDao.Properties.Lng.gt(point_left.y),
        StoreDao.Properties.Lng.lt(point_right.y)
    );
    return qb.list();
  }

  /**
   * Computes the point reached by travelling distance metres from startPoint along a great circle
   * at the given bearing (0 north, 90 east), on a sphere of radius 6,371,000 m. Example: 3000 m
   * north gives an angular distance of 3000 / 6.371e6 ≈ 4.709e-4 rad ≈ 0.027°, so the latitude
   * grows by about 0.027°.
   */
  public static PointF offsetPoint(PointF startPoint, double distance, double bearing) {
    double latitude1 = Math.toRadians(startPoint.x);
    double longitude1 = Math.toRadians(startPoint.y);
    double angdist = distance / 6.371E06; // m
    double brg = Math.toRadians(bearing);
    double latitude2 = Math.asin(Math.sin(latitude1) * Math.cos(angdist) +
        Math.cos(latitude1) * Math.sin(angdist) * Math.cos(brg));
    // Longitude change from the spherical formula; at latitude 30° a 3000 m move east shifts
    // longitude by about 0.027° / cos 30° ≈ 0.031°.
    double longitude2 = longitude1 + Math.atan2(Math.sin(brg) * Math.sin(angdist) * Math.cos(latitude1),
        Math.cos(angdist) - Math.sin(latitude1) * Math.sin(latitude2));
    // Shifts into the range before taking the remainder so eastward results past 180° wrap round
    // to negative longitudes.
    longitude2 = (longitude2 + Math.PI) % (2 * Math.PI) - Math.PI; // 限制在 +- 180°
    latitude2 = Math.toDegrees(latitude2);
    longitude2 = Math.toDegrees(longitude2);
    return new PointF((float) latitude2, (float) longitude2);
  }

  // 查询scopes
  public static List<GScope> findGScopesByParent(int parentId) {
    QueryBuilder<GScope> qb = readSession.getGScopeDao().queryBuilder()
        .where(GScopeDao.Properties.ParentId.eq(parentId > 0 ? parentId : 21))
        .orderAsc(GScopeDao.Properties.OrderBy);
    List<GScope> gScopes = qb.list();
    // The name check only runs when 21 is passed explicitly, not when it comes from the
    // zero-or-less default.
    if (parentId == 21) {   // 去重
      for (int i = 0; i < gScopes.size() - 1; i++) {
        int k = i + 1;
        for (int j = k; j < gScopes.size(); j++) {
          // For each entry, the first later entry with the same name, ignoring case, is removed
          // and the inner scan stops, so one removal per entry i at most.
          if (gScopes.get(i).getGScopeName().equalsIgnoreCase(gScopes.get(j).getGScopeName())) {
            gScopes.remove(j);
            break;
          }
        }
      }
    }
    return gScopes;
  }

  // 查询周边二手房浏览的指定父范围
  public static List<NearByScope> findNearByScopesByParent(int parentId) {
    QueryBuilder<NearByScope> qb = readSession.getNearByScopeDao().queryBuilder()
        .where(NearByScopeDao.Properties.ParentId.eq(parentId > 0 ? parentId : 21))
        .orderAsc(NearByScopeDao.Properties.GScopeIdStr);
    return qb.list();

  }

  //查询周边二手房某级别的范围
  public static List<NearByScope> findNearByScopesByLevel(int level) {
    QueryBuilder<NearByScope> qb = readSession.getNearByScopeDao().queryBuilder()
        .where(NearByScopeDao.Properties.GScopeLevel.eq(level))
        .orderAsc(NearByScopeDao.Properties.GScopeIdStr);
    return qb.list();
  }

  // 获取半径3km内的范围
  public static List<GScope> findGScopesAround(LatLng centerPoint) {
    PointF point = new PointF((float) centerPoint.latitude, (float) centerPoint.longitude);
    double distance = 3000;   // m
    PointF point_top = offsetPoint(point, distance, 0);
    PointF point_right = offsetPoint(point, distance, 90);
    PointF point_bottom = offsetPoint(point, distance, 180);
    PointF point_left = offsetPoint(point, distance, 270);
    // 获得循环范围
    QueryBuilder<GScope> qb = readSession.getGScopeDao().queryBuilder().where(
        GScopeDao.Properties.Lat.gt(point_bottom.x),
        GScopeDao.Properties.Lat.lt(point_top.x),
        GScopeDao.Properties.Lng.gt(point_left.y),
        GScopeDao.Properties.Lng.lt(point_right.y),
        GScopeDao.Properties.ParentId.notEq(21)
        )
        .orderAsc(GScopeDao.Properties.OrderBy);
    return qb.list();
  }

  /**
   * Row counts like this one let callers see whether a cached table has already been filled.
   */
  public static long countGScopes() {
    QueryBuilder<GScope>qb = readSession.getGScopeDao().queryBuilder();
    return qb.count();
  }

  public static long countNearByScopes() {
    QueryBuilder<NearByScope> qb = readSession.getNearByScopeDao().queryBuilder();
    return qb.count();
  }
  // GScope操作 end


  // Rail操作 start
  public static List<RailLine> loadAllRailLines() {
    QueryBuilder<RailLine> qb = readSession.getRailLineDao().queryBuilder();
    return qb.list();
  }

  public static long countRailLines() {
    QueryBuilder<RailLine> qb = readSession.getRailLineDao().queryBuilder();
    return qb.count();
  }

  public static List<RailWay> findRailWaysByLine(String lineId) {
    QueryBuilder<RailWay> qb = readSession.getRailWayDao().queryBuilder()
        .where(RailWayDao.Properties.RailLineID.eq(lineId));
    return qb.list();
  }

  /**
   * Matches on both line id and station name and returns the first hit or null.
   */
  public static RailWay findRailWay(String lineId, String railWayName) {
    QueryBuilder<RailWay> qb = readSession.getRailWayDao().queryBuilder()
        .where(RailWayDao.Properties.RailLineID.eq(lineId),
            RailWayDao.Properties.RailWayName.eq(railWayName));
    List<RailWay> railWays = qb.list();
    if (railWays != null && railWays.size() > 0) {
      return railWays.get(0);
    } else {
      return null;
    }
  }

  public static RailLine findRailLineById(String lineId) {
    QueryBuilder<RailLine> qb = readSession.getRailLineDao().queryBuilder()
        .where(RailLineDao.Properties.RailLineID.eq(lineId));
    List<RailLine> railLines = qb.list();
    if (railLines != null && railLines.size() > 0) {
      return railLines.get(0);
    } else {
      return null;
    }
  }

  public static RailLine getRailLine(String lineId) {
    return findRailLineById(lineId);
  }

  public static RailWay getRailWay(String railWayId) {
    return findRailWayById(railWayId);
  }

  public static RailWay findRailWayById(String railWayId) {
    QueryBuilder<RailWay> qb = readSession.getRailWayDao().queryBuilder()
        .where(RailWayDao.Properties.RailWayID.eq(railWayId));
    List<RailWay> railWays = qb.list();
    if (railWays != null && railWays.size() > 0) {
      return railWays.get(0);
    } else {
      return null;
    }
  }
  // Rail操作 end


  public static void saveUserIntentionData(List<UserIntentionDataBean> userIntentionDataBeanList) {
    List<UserIntentionData> sell = new ArrayList<UserIntentionData>();
    List<UserIntentionData> rent = new ArrayList<UserIntentionData>();
    List<UserIntentionData> xq = new ArrayList<UserIntentionData>();
    List<UserIntentionData> room = new ArrayList<UserIntentionData>();
    List<UserIntentionData> role = new ArrayList<UserIntentionData>();
    List<UserIntentionData> guideType = new ArrayList<UserIntentionData>();
    // Beans with any other name are dropped; if a name occurs twice, the later bean's list
    // replaces the earlier one.
    for (UserIntentionDataBean item : userIntentionDataBeanList) {
      if (item.getName().equals("IntentionSell")) {
        sell = toUserIntentionDataList(item);
      }
      else if (item.getName().equals("IntentionRent")) {
        rent = toUserIntentionDataList(item);
      }
      else if (item.getName().equals("IntentionXQ")) {
        xq = toUserIntentionDataList(item);
      }
      else if (item.getName().equals("IntentionRoom")) {
        room = toUserIntentionDataList(item);
      }
      else if (item.getName().equals("Role")) {
        role = toUserIntentionDataList(item);
      }
      else if (item.getName().equals("GuideType")) {
        guideType = toUserIntentionDataList(item);
      }
    }
    writeSession.getUserIntentionDataDao().insertInTx(sell);
    writeSession.getUserIntentionDataDao().insertInTx(rent);
    writeSession.getUserIntentionDataDao().insertInTx(room);
    writeSession.getUserIntentionDataDao().insertInTx(xq);
    writeSession.getUserIntentionDataDao().insertInTx(role);
    writeSession.getUserIntentionDataDao().insertInTx(guideType);
  }

  /**
   * Copies each config entry into a UserIntentionData tagged with the bean's name, which
   * findUserIntentionDataByName later filters on.
   */
  private static List<UserIntentionData> toUserIntentionDataList(UserIntentionDataBean bean) {
    List<UserIntentionData> datas = new ArrayList<UserIntentionData>();
    for (int i = 0; i < bean.getUserIntentionConfigResponse().size(); i++) {
      UserIntentionData data = new UserIntentionData();
      data.setID(bean.getUserIntentionConfigResponse().get(i).getID());
      data.setIsHide(bean.getUserIntentionConfigResponse().get(i).isIsHide());
      data.setText(bean.getUserIntentionConfigResponse().get(i).getText());
      data.setValue(bean.getUserIntentionConfigResponse().get(i).getValue());
      data.setName(bean.getName());
      datas.add(data);
    }
    return datas;
  }

  /**
   * Flattens a scope tree into the table. Each level is inserted in its own transaction, and child
   * lists are stored through the recursive call before their parent list, so the deepest scopes
   * are written first.
   */
  public static void saveGScopes(List<GScopeBean> gScopes) {
    List<GScope> gScopeList = new ArrayList<>();
    for (GScopeBean bean : gScopes) {
      GScope gScope = new GScope();
      gScope.setFirstPY(bean.FirstPY);
      gScope.setFullPY(bean.FullPY);
      gScope.setGScopeAlias(bean.GScopeAlias);
      gScope.setGScopeCode(bean.GScopeCode);
      gScope.setGScopeId(bean.GScopeId);
      gScope.setGScopeLevel(bean.GScopeLevel);
      gScope.setGScopeName(bean.GScopeName);
      gScope.setLat(bean.Lat);
      gScope.setLng(bean.Lng);
      gScope.setParentId(bean.ParentId);
      gScope.setOrderBy(bean.OrderBy);
      gScope.setPostCount(bean.PostCount);
      gScopeList.add(gScope);
      // Children are recursed into only when the list is non-empty; ParentId on each child comes
      // from the bean, not from this loop.
      if (bean.GScopeList != null && bean.GScopeList.size() > 0) {
        saveGScopes(bean.GScopeList);
      }
    }
    writeSession.getGScopeDao().insertInTx(gScopeList);
  }

  /**
   * Flattens nested district beans the same way saveGScopes does, recursing into getGscopeEsts
   * before inserting the current level.
   */
  public static void saveNearByScopes(List<NewHouseGScope> newHouseGScopes) {
    List<NearByScope> newHouseGScopeList = new ArrayList<>();
    for (NewHouseGScope nh : newHouseGScopes) {
      NearByScope gScope = new NearByScope();
      gScope.setFirstPY(nh.getDistrict().getFirstPY());
      gScope.setFullPY(nh.getDistrict().getFullPY());
      gScope.setGScopeCnName(nh.getDistrict().getGScopeCnName());
      gScope.setParentId(nh.getDistrict().getParentId());
      gScope.setGScopeId(nh.getDistrict().getGScopeId());
      // String copy of the numeric id, used as the sort key by the NearByScope queries.
      gScope.setGScopeIdStr(nh.getDistrict().getGScopeId() + "");
      gScope.setGScopeLevel(nh.getDistrict().getGScopeLevel());
      gScope.setLat(nh.getDistrict().getlat());
      gScope.setLng(nh.getDistrict().getlng());
      newHouseGScopeList.add(gScope);
      if (nh.getGscopeEsts() != null && nh.getGscopeEsts().size() > 0) {
        saveNearByScopes(nh.getGscopeEsts());
      }
    }
    writeSession.getNearByScopeDao().insertInTx(newHouseGScopeList);
  }

  /**
   * Maps every StoreBo to a Store and inserts them all in one transaction; existing rows are not
   * removed here.
   */
  public static void saveStores(List<StoreBo> stores) {
    List<Store> storeList = new ArrayList<>();
    for (StoreBo bean : stores) {
      Store store = new Store();
      store.setGscopeId(bean.getGscopeId());
      store.setLat(bean.getLat());
      store.setLng(bean.getLng());
      store.setPaNo(bean.getPaNo());
      store.setRegionId(bean.getRegionId());
      store.setStaffCount(bean.getStaffCount());
      store.setStore400Tel(bean.getStore400Tel());
      store.setStoreAddr(bean.getStoreAddr());
      store.setStoreHonor(bean.getStoreHonor());
      store.setStoreName(bean.getStoreName());
      store.setStoreTel(bean.getStoreTel());
      store.setTencentVistaUrl(bean.getTencentVistaUrl());
      store.setStoreId(bean.getStoreId());
      storeList.add(store);
    }
    writeSession.getStoreDao().insertInTx(storeList);
  }


  /**
   * Flattens every search group into one list of DropBo rows; a null argument saves nothing.
   */
  public static void saveDropBos(List<SearchData> dropBosItem) {
    if (dropBosItem == null) {
      return;
    }
    List<DropBo> dropBos = new ArrayList<>();
    for (SearchData sd : dropBosItem) {
      List<DropBo> temp = sd.getSearchDataItemList();
      for (DropBo dropBo : temp) {
        // Each option is tagged with its group's name so findDropBoById and findDropBosByName can
        // tell groups apart, since ids repeat across groups.
        dropBo.setName(sd.getName());
      }
      dropBos.addAll(temp);
    }

    writeSession.getDropBoDao().insertInTx(dropBos);
  }

  public static void deleteAllSchools() {
    writeSession.getSchoolDao().deleteAll();
  }

  public static void saveSchools(List<SchoolBo> schools) {
    List<School> schoolList = new ArrayList<>();
    for (SchoolBo bean : schools) {
      School school = new School();
      school.setSchoolId(bean.getSchoolId());
      school.setSchoolName(bean.getSchoolName());
      school.setGScopeId(bean.getGScopeId());
      school.setGScopeName(bean.getGScopeName());
      school.setRegionId(bean.getRegionId());
      school.setSchoolType(bean.getSchoolType());
      school.setSchoolGrade(bean.getSchoolGrade());
      school.setSchoolFeature(bean.getSchoolFeature());
      school.setSchoolShortName(bean.getSchoolShortName());
      school.setAddress(bean.getAddress());
      school.setLng(bean.getLng());
      school.setLat(bean.getLat());
      school.setPhone(bean.getPhone());
      school.setRemark(bean.getRemark());
      school.setShoolImgUrl(bean.getShoolImgUrl());
      school.setPinYin(bean.getPinYin());
      schoolList.add(school);
    }
    writeSession.getSchoolDao().insertInTx(schoolList);
  }

  /**
   * Schools of a region ordered by their PinYin field.
   */
  public static List<School> findSchoolsByRegion(int regionId) {
    QueryBuilder<School> qb = readSession.getSchoolDao().queryBuilder()
        .where(SchoolDao.Properties.RegionId.eq(regionId))
        .orderAsc(SchoolDao.Properties.PinYin);
    return qb.list();
  }

  public static long countSchools() {
    return readSession.getSchoolDao().queryBuilder().count();
  }

  /**
   * Looks up an option by group name and id together; null when absent.
   */
  public static DropBo findDropBoById(String type, Integer id) {
    QueryBuilder<DropBo> qb = readSession.getDropBoDao().queryBuilder()
        .where(DropBoDao.Properties.ID.eq(id), DropBoDao.Properties.Name.eq(type));
    List<DropBo> result = qb.list();
    if (result != null && result.size() > 0) {
      return result.get(0);
    } else {
      return null;
    }
  }

  /**
   * Collects the stations of every line, stamps each with its line's id so findRailWaysByLine can
   * match them, and inserts all of them in one transaction; lines whose station list is null add
   * nothing.
   */
  public static void saveRailWays(List<RailLine> railLines) {
    List<RailWay> list = new ArrayList<>();
    for (RailLine rl : railLines) {
      List<RailWay> tmp = rl.getRailWayList();
      if (tmp != null) {
        for (RailWay rw : tmp) {
          rw.setRailLineID(rl.getRailLineID());
        }
        list.addAll(tmp);
      }
    }

    writeSession.getRailWayDao().insertInTx(list);
  }

  public static void saveRailLines(List<RailLine> lines) {
    writeSession.getRailLineDao().insertInTx(lines);
  }

  public static void deleteAllDropBos() {
    writeSession.getDropBoDao().deleteAll();
  }

  /**
   * Clears lines and stations together so stations never refer to lines that are no longer stored.
   */
  public static void deleteAllRailData() {
    writeSession.getRailLineDao().deleteAll();
    writeSession.getRailWayDao().deleteAll();
  }

  public static List<DropBo> findDropBosByName(String name) {
    return readSession.getDropBoDao().queryBuilder()
        .where(DropBoDao.Properties.Name.eq(name))
        .list();
  }

  public static long countDropBos() {
    return readSession.getDropBoDao().queryBuilder().count();
  }

  public static List<UserIntentionData> findUserIntentionDataByName(String name) {
    return readSession.getUserIntentionDataDao().queryBuilder()
        .where(UserIntentionDataDao.Properties.Name.eq(name))
        .list();
  }

  public static long countUserIntentionData() {
    return readSession.getUserIntentionDataDao().queryBuilder().count();
  }

  public static void deleteAllGScopes() {
    writeSession.getGScopeDao().deleteAll();
  }

  public static void deleteAllUserIntentionData() {
    writeSession.getUserIntentionDataDao().deleteAll();
  }

  public static void deleteAllNearByScopes() {
    writeSession.getNearByScopeDao().deleteAll();
  }

  public static void deleteAllStores() {
    writeSession.getStoreDao().deleteAll();
  }


  //======================搜索历史标签存取======================
  public static boolean addHistoryTag(HistoryHouseTag tag) {
    long rowId = writeSession.getHistoryHouseTagDao().insert(tag);
    return rowId > 0;
  }

  /**
   * Returns every stored tag, newest first by Id; no filter is applied.
   */
  public static List<HistoryHouseTag> findAllHistoryTags(String userId) {
    QueryBuilder<HistoryHouseTag> qb = readSession.getHistoryHouseTagDao().queryBuilder().orderDesc(HistoryHouseTagDao.Properties.Id);
    return qb.list();
  }

  /**
   * Tags of one house type, newest first; no user filter is applied.
   */
  public static List<HistoryHouseTag> findHistoryTagsByType(String userId, String type) {
    QueryBuilder<HistoryHouseTag> qb = readSession.getHistoryHouseTagDao().queryBuilder()
        .where(HistoryHouseTagDao.Properties.HouseType.eq(type))
        .orderDesc(HistoryHouseTagDao.Properties.Id);
    return qb.list();
  }

  /**
   * Tags of type "E" belonging to the given user, newest first.
   */
  public static List<HistoryHouseTag> findEHistoryTagsByUser(String userId) {
    QueryBuilder<HistoryHouseTag> qb = readSession.getHistoryHouseTagDao().queryBuilder()
        .where(HistoryHouseTagDao.Properties.UserId.eq(userId), HistoryHouseTagDao.Properties.HouseType.eq("E"))
        .orderDesc(HistoryHouseTagDao.Properties.Id);
    return qb.list();
  }

  public static void deleteAllHistoryTags() {
    writeSession.getHistoryHouseTagDao().deleteAll();
  }

  public static void deleteHistoryTag(HistoryHouseTag tag) {
    writeSession.getHistoryHouseTagDao().delete(tag);
  }
  //==================搜索历史标签存取 end======================


  //==================IM数据存取======================
  public static String getRcToken(String userId) {
    RcToken dbToken = findRcTokenByUser(userId);
    if (dbToken != null) {
      return dbToken.getToken();
    }

    return null;
  }

  public static RcToken findRcTokenByUser(String userId) {
    QueryBuilder<RcToken> qb = readSession.getRcTokenDao().queryBuilder()
        .where(RcTokenDao.Properties.UserId.eq(userId));
    List<RcToken> rcTokens = qb.list();
    if (rcTokens != null && rcTokens.size() > 0) {
      return rcTokens.get(0);
    } else {
      return null;
    }
  }

  /**
   * Upserts the token for the current session user: the key is "u_" plus the lower-cased rc user
   * id, for example "u_ab12" for "AB12"; an existing row only gets its token replaced.
   */
  public static void saveRcToken(String token) {
    String related_user_id = "u_" + UserSession.getInstance().getRcUserId().toLowerCase();
    RcToken dbToken = findRcTokenByUser(related_user_id);
    if (dbToken == null) {
      RcToken rcToken = new RcToken();
      rcToken.setToken(token);
      rcToken.setUserId(related_user_id);
      writeSession.getRcTokenDao().insert(rcToken);
    } else {
      dbToken.setToken(token);
      writeSession.getRcTokenDao().update(dbToken);
    }
  }

  /**
   * 保存菜单信息。
   *
   * @param dataBeans
   */
  public static void saveHomeMenus(HomeMenuBean dataBeans) {
    // The old menu set is removed before the new one is built; the delete and the later insert are
    // separate operations.
    writeSession.getHomeMenuDao().deleteAll();
    List<HomeMenu> menus = new ArrayList<>();
    boolean showHasArMenu = false;
    for (HomeMenuBean.DataBean tempData : dataBeans.getData()) {
      HomeMenu menu = new HomeMenu();
      menu.setClassPath(tempData.getClassPath());
      menu.setDefaultimage(tempData.getDefaultimage());
      menu.setMenuIndex(tempData.getMenuIndex());
      menu.setNeedLogin(tempData.getNeedLogin());
      menu.setOpenType(tempData.getOpenType());
      List<HomeMenuBean.DataBean.ParamsBean> params = tempData.getParams();
      // gson is a non-null Gson, so the check is true and the params list is always serialised
      // through the instrumentation wrapper into a JSON string column.
      menu.setParams(!(gson instanceof Gson) ? gson.toJson(params)
          : NBSGsonInstrumentation.toJson(gson, params));
      menu.setPic_l(tempData.getPic_l());
      menu.setShownew(tempData.getShownew());
      menu.setShowtype(tempData.getShowtype());
      menu.setPic_m(tempData.getPic_m());
      menu.setPic_s(tempData.getPic_s());
      menu.setPic_xl(tempData.getPic_xl());
      menu.setSflabel(tempData.getSflabel());
      menu.setTabIndex(tempData.getTabIndex());
      menu.setTitle(tempData.getTitle());
      menus.add(menu);
      // Any menu whose class path contains "WikiARActivity" turns the AR flag on; the flag is
      // false when none does.
      if (menu.getClassPath().contains("WikiARActivity")) {
        //包含ar入口。
        showHasArMenu = true;
      }
    }

    // Written to preferences before the menus are inserted, so it reflects this batch even if the
    // insert fails.
    UserPrefs.putBoolean("show_ar_flag", showHasArMenu);

    //保存菜单。
    writeSession.getHomeMenuDao().insertInTx(menus);

  }

  /**
   * 根据sflabel差别出菜单
   *
   * @param sflabel
   * @return
   */
  public static List<HomeMenuBean.DataBean> findHomeMenusBySflabel(String sflabel, Context context) {
    // The database query matches the label exactly, while the asset fallback below compares it
    // ignoring case.
    QueryBuilder<HomeMenu> qb = readSession.getHomeMenuDao().queryBuilder()
        .where(HomeMenuDao.Properties.Sflabel.eq(sflabel));
    List<HomeMenu> HomeMenus = qb.list();
    List<HomeMenuBean.DataBean> tempDataBeans = new ArrayList<HomeMenuBean.DataBean>();
    /**
     * db中存有数据，选取db中数据，并返回数据列表。
     */
    if (HomeMenus != null && HomeMenus.size() > 0) {
      for (HomeMenu homeMenu : HomeMenus) {
        HomeMenuBean.DataBean dataBean = new HomeMenuBean.DataBean();
        dataBean.setClassPath(homeMenu.getClassPath());
        dataBean.setDefaultimage(homeMenu.getDefaultimage());
        dataBean.setMenuIndex(homeMenu.getMenuIndex());
        dataBean.setNeedLogin(homeMenu.getNeedLogin());
        dataBean.setOpenType(homeMenu.getOpenType());
        dataBean.setShownew(homeMenu.getShownew());
        dataBean.setShowtype(homeMenu.getShowtype());
        String params = homeMenu.getParams();
        Type type = new TypeToken<List<HomeMenuBean.DataBean.ParamsBean>>() {
        }.getType();
        // Rebuilds the params list from the JSON text stored by saveHomeMenus, using a TypeToken
        // so Gson knows the element type.
        List<HomeMenuBean.DataBean.ParamsBean> paramsBeans = (List<HomeMenuBean.DataBean.ParamsBean>)
            (!(gson instanceof Gson) ? gson.fromJson(params, type)
                : NBSGsonInstrumentation.fromJson(gson, params, type));
        dataBean.setParams(paramsBeans);
        dataBean.setPic_l(homeMenu.getPic_l());
        dataBean.setPic_m(homeMenu.getPic_m());
        dataBean.setPic_s(homeMenu.getPic_s());
        dataBean.setPic_xl(homeMenu.getPic_xl());
        dataBean.setSflabel(homeMenu.getSflabel());
        dataBean.setTabIndex(homeMenu.getTabIndex());
        dataBean.setTitle(homeMenu.getTitle());
        tempDataBeans.add(dataBean);

      }
    } else {
      /**
       * db中未存储数据，选取assets中数据，并返回数据列表。
       */
      InputStreamReader homeMenuJson = null;
      String result = "";
      try {
        homeMenuJson = new InputStreamReader(context.getResources().getAssets().open("json/homeMenu.json"));
      } catch (IOException e) {
        e.printStackTrace();
      }
      BufferedReader br = new BufferedReader(homeMenuJson);
      String line = "";
      try {
        while ((line = br.readLine()) != null) {
          // Lines are joined without their line breaks, which is fine for JSON since whitespace
          // between tokens is not needed.
          result += line;
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          br.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      HomeMenuBean fromJson = (HomeMenuBean) (!(gson instanceof Gson)
          ? gson.fromJson(result, HomeMenuBean.class)
          : NBSGsonInstrumentation.fromJson(gson, result, HomeMenuBean.class));
      List<HomeMenuBean.DataBean> data = fromJson.getData();
      for (HomeMenuBean.DataBean tempData : data) {
        // Only entries whose label equals sflabel, ignoring case, are kept.
        if (tempData.getSflabel().equalsIgnoreCase(sflabel)) {
          tempDataBeans.add(tempData);
        }
      }

    }

    //排序。
    Collections.sort(tempDataBeans, new MenuOrderComparator());
    return tempDataBeans;
  }

  /**
   * 获取下载的数据
   */
  public static Map<Integer, Integer> findDownloadThreadProgress(String path) {
    List<FileDownLoad> result = readSession.getFileDownLoadDao().queryBuilder().where(FileDownLoadDao.Properties.DownPath.eq(path)).list();
    if (result == null || result.size() == 0)
      return null;

    Map<Integer, Integer> data = new HashMap<Integer, Integer>();
    for (FileDownLoad info : result) {
      data.put(info.getThreadId(), info.getDownloadLength());
    }
    return data;
  }

  //获取上一次下载的标识位
  public static String findModifiedSince(String path) {
    // Returns the value from the first row only; saveDownloadProgress writes the same value on
    // every row of a path.
    List<FileDownLoad> result = readSession.getFileDownLoadDao().queryBuilder().where(FileDownLoadDao.Properties.DownPath.eq(path)).list();
    if (result == null || result.size() == 0)
      return null;

    return result.get(0).getModifiedSince();
  }


  /**
   * Writes one row per thread entry, each carrying the path, the thread's length and the shared
   * modifiedSince value; an empty map writes nothing.
   */
  public static void saveDownloadProgress(String path, Map<Integer, Integer> downloadProgressMap, String modifiedSince) {
    //保存每条线程已经下载的文件长度
    for (Map.Entry<Integer, Integer> entry : downloadProgressMap.entrySet()) {
      FileDownLoad download = new FileDownLoad();
      download.setDownPath(path);
      download.setThreadId(entry.getKey());
      download.setDownloadLength(entry.getValue());
      download.setModifiedSince(modifiedSince);
      writeSession.getFileDownLoadDao().save(download);
    }
  }

  /**
   * 删除下载记录
   */
  public static void deleteDownloadRecords(String path) {
    // Reads matching rows through the read session and then deletes them in one transaction on the
    // write session.
    List<FileDownLoad> downloading = readSession.getFileDownLoadDao().queryBuilder().where(FileDownLoadDao.Properties.DownPath.eq(path)).list();
    writeSession.getFileDownLoadDao().deleteInTx(downloading);
  }

  /**
   * 更新数据库中的下载长度信息
   */
  public static void updateDownloadLength(String path, int threadId, int pos) {
    // unique() expects at most one row per path and thread and throws if several match; when none
    // matches, nothing is updated.
    FileDownLoad download = readSession.getFileDownLoadDao().queryBuilder().where(FileDownLoadDao.Properties.DownPath.eq(path), FileDownLoadDao.Properties.ThreadId.eq(threadId)).unique();
    if (download != null) {
      download.setDownloadLength(pos);
      writeSession.getFileDownLoadDao().update(download);
    }
  }


  public static void addConversationRecord(String targetId) {
    // Stamps the target with the current time in milliseconds; insertOrReplace overwrites an
    // existing row with the same key.
    ConversationRecord conversationRecord = new ConversationRecord(targetId, System.currentTimeMillis());
    writeSession.getConversationRecordDao().insertOrReplace(conversationRecord);
  }

  /**
   * Returns true when there is no record or the record was made on a different calendar day. Only
   * the formatted yyyy-MM-dd strings are compared, so a record at 23:50 counts as stale at 00:10
   * the next morning, while one at 00:10 still counts as fresh at 23:50 the same day.
   */
  public static boolean isConversationStale(String targetId) {
    ConversationRecord conversationRecord = readSession.getConversationRecordDao().queryBuilder().where(ConversationRecordDao.Properties.TargetValue.eq(targetId)).unique();
    if (conversationRecord != null) {
      String dbDate = DateUtils.format(conversationRecord.getTimeStamp(), "yyyy-MM-dd");
      String currentDate = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
      if (currentDate.equalsIgnoreCase(dbDate)) {  // 同一天
        return false;
      } else {
        return true;
      }
    } else {
      return true;
    }
  }

  //==================业主帖子======================
  public static void addOwnerPost(OwnerPost ownerPost) {
    writeSession.getOwnerPostDao().insert(ownerPost);
  }

  /**
   * True when at least one post row is stored for the property id.
   */
  public static boolean hasOwnerPosts(int propertyId) {
    List<OwnerPost> list = readSession.getOwnerPostDao().queryBuilder().where(OwnerPostDao.Properties.PropertyId.eq(propertyId)).list();
    return list != null && list.size() > 0;
  }
}
