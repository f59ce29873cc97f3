/*
 * Part of the back-end stand-in: the mine tab. The signed-in user's favourites (add, list, remove,
 * collect state by id; houses, estates, agents, new-house projects), footprints, viewings (look
 * plans), counts, recommendations nearby, level, agents' share records and the lookups the lists
 * make by id (posts, estates, new houses), kept in memory for the life of the server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.AgentEndpoints.bodyOrParams;
import static backend.AgentEndpoints.isEmpty;
import static backend.AgentEndpoints.now;
import static backend.AgentEndpoints.pageOf;
import static backend.Api.LOGIN_EXPIRED;
import static backend.Api.error;
import static backend.Api.nhObject;
import static backend.Api.ok;
import static backend.Api.oldError;
import static backend.Api.oldOk;
import static backend.BackendServer.object;

final class MineEndpoints {
    static final String EXPIRED = "登录已失效，请重新登录";
    /** Collect type of new-house projects (manage/user/collect and the "loupan" tab). */
    static final String PROJECT = "loupan";

    private MineEndpoints() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---- favourites ----
        s.on("InsertCollectInfoRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            JsonObject q = bodyOrParams(r);
            String type = Store.text(q, "CollectType") != null ? Store.text(q, "CollectType") : Store.text(q, "Source");
            String value = Store.text(q, "CollectValue");
            if (isEmpty(type) || isEmpty(value)) {
                return error(-1, "缺少收藏内容");
            }
            return ok(collect(store, user, type, value, Store.text(q, "AppName")));
        });
        s.on("InsertCollectInfoRequestBatch", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            JsonObject q = bodyOrParams(r);
            String type = Store.text(q, "CollectType");
            JsonElement values = q.get("CollectValues");
            if (isEmpty(type) || values == null || !values.isJsonArray()) {
                return error(-1, "缺少收藏内容");
            }
            int added = 0;
            for (JsonElement v : values.getAsJsonArray()) {
                if (!v.isJsonNull() && !v.getAsString().isEmpty() && findCollect(store, user, null, v.getAsString()) == null) {
                    collect(store, user, type, v.getAsString(), Store.text(q, "AppName"));
                    added++;
                }
            }
            return ok(added);
        });
        s.on("CheckPostIsCollectRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            JsonObject c = findCollect(store, user, null, r.get("PostId"));
            return ok(c == null ? 0L : c.get("CollectID").getAsLong());
        });
        s.on("UpdateCollectInfoStatusRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            String id = r.get("CollectID");
            // The app sends its wish as the collected state (false = no longer collected).
            boolean keep = "true".equalsIgnoreCase(r.get("IsDel"));
            if (keep) {
                return ok(store.first("collects", "CollectID", id) != null ? 1 : 0);
            }
            return ok(store.remove("collects", c -> String.valueOf(id).equals(Store.text(c, "CollectID"))
                    && user.equalsIgnoreCase(Store.text(c, "UserId"))) ? 1 : 0);
        });
        s.on("CollectInfoListRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return oldError(LOGIN_EXPIRED, EXPIRED);
            }
            List<JsonObject> all = collects(store, user, r.get("Source"));
            JsonArray page = new JsonArray();
            for (JsonElement e : pageOf(all, r.getInt("FirstIndex", 1), r.getInt("Count", 50))) {
                JsonObject c = e.getAsJsonObject();
                page.add(object("CollectID", c.get("CollectID").getAsLong(), "CollectValue", Store.text(c, "CollectValue")));
            }
            return oldList(page, all.size());
        });
        s.on("NewCollectInfoRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return oldError(LOGIN_EXPIRED, EXPIRED);
            }
            List<JsonObject> all = collects(store, user, r.get("Source"));
            JsonArray page = new JsonArray();
            for (JsonElement e : pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", 50))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = describe(store, Store.text(c, "CollectType"), Store.text(c, "CollectValue"));
                item.addProperty("Id", c.get("CollectID").getAsLong());
                page.add(item);
            }
            return oldList(page, all.size());
        });
        s.on("manage/user/collect", r -> {
            JsonObject q = bodyOrParams(r);
            String user = r.userId() != null ? r.userId() : Store.text(q, "userId");
            if (user == null || store.userById(user) == null) {
                return nhError(LOGIN_EXPIRED, EXPIRED);
            }
            String project = Store.text(q, "projectId");
            if (isEmpty(project) || store.first("projects", "pkid", project) == null) {
                return nhError(-1, "无此楼盘");
            }
            if ("1".equals(Store.text(q, "state"))) {
                collect(store, user, PROJECT, project, "newhouse");
            } else {
                store.remove("collects", c -> user.equalsIgnoreCase(Store.text(c, "UserId"))
                        && PROJECT.equals(Store.text(c, "CollectType")) && project.equals(Store.text(c, "CollectValue")));
            }
            return nhObject(null);
        });
        s.on("query/user/isCollect", r -> {
            String user = r.userId() != null ? r.userId() : r.get("userId");
            if (user == null || store.userById(user) == null) {
                return nhError(LOGIN_EXPIRED, EXPIRED);
            }
            return nhObject(object("isCollect", findCollect(store, user, PROJECT, r.get("projectId")) != null ? 1 : 0));
        });
        s.on("query/user/collect/list", r -> {
            String user = r.userId() != null ? r.userId() : r.get("userId");
            if (user == null || store.userById(user) == null) {
                return nhError(LOGIN_EXPIRED, EXPIRED);
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : collects(store, user, PROJECT)) {
                JsonObject p = store.first("projects", "pkid", Store.text(c, "CollectValue"));
                if (p != null) {
                    all.add(projectItem(p, r, null));
                }
            }
            return nhObject(object("data", pageOf(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 10)), "totalRow", all.size()));
        });

        // ---- footprints ----
        s.on("manage/user/footprint/add", r -> {
            JsonObject q = bodyOrParams(r);
            String user = r.userId() != null ? r.userId() : Store.text(q, "userId");
            if (user == null || store.userById(user) == null) {
                return nhError(LOGIN_EXPIRED, EXPIRED);
            }
            String project = Store.text(q, "projectId");
            if (isEmpty(project) || store.first("projects", "pkid", project) == null) {
                return nhError(-1, "无此楼盘");
            }
            recordVisit(store, user, "xinfang", project);
            return nhObject(null);
        });
        s.on("UserVisitorHistoryRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            List<JsonObject> all = footprints(store, user, r.get("VisitorType"));
            JsonArray page = new JsonArray();
            for (JsonElement e : pageOf(all, r.getInt("FirstIndex", 1), r.getInt("Count", 50))) {
                page.add(visitorItem(store, e.getAsJsonObject()));
            }
            return ok(page, all.size());
        });
        s.on("NewUserVisitorHistoryRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            List<JsonObject> all = footprints(store, user, r.get("Source"));
            JsonArray page = new JsonArray();
            for (JsonElement e : pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", 50))) {
                JsonObject f = e.getAsJsonObject();
                JsonObject item = describe(store, Store.text(f, "VisitorType"), Store.text(f, "ObjectID"));
                item.addProperty("Id", f.get("Pkid").getAsLong());
                item.addProperty("visitorDate", Store.text(f, "VisitorDate"));
                page.add(item);
            }
            return ok(page, all.size());
        });
        s.on("query/user/footprint/list", r -> {
            String user = r.userId() != null ? r.userId() : r.get("userId");
            if (user == null || store.userById(user) == null) {
                return nhError(LOGIN_EXPIRED, EXPIRED);
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : footprints(store, user, "xinfang")) {
                JsonObject p = store.first("projects", "pkid", Store.text(f, "ObjectID"));
                if (p != null) {
                    all.add(projectItem(p, r, Store.text(f, "VisitorDate")));
                }
            }
            return nhObject(object("data", pageOf(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 20)), "totalRow", all.size()));
        });

        // ---- lookups by id the lists make ----
        s.on("GetMultiplePostRequest", r -> ok(byIds(store, "houses", "PostId", r.get("PostIds"))));
        s.on("GetEstatesByCodeListRequest", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : byIds(store, "estates", "EstateCode", r.get("EstateCodes", r.get("EstateCodeList", null)))) {
                // the compare table lists the estate's stations with their lines, and its listings counted
                JsonObject estate = DetailEndpoints.withCounts(store, e);
                JsonArray stations = new JsonArray();
                for (JsonObject line : Api.objects(store.get("railLines"))) {
                    for (JsonObject way : Api.objects(line.get("RailWayList"))) {
                        if (Api.strings(e.get("RailWayIds")).contains(Store.text(way, "RailWayID"))) {
                            stations.add(way);
                        }
                    }
                }
                estate.add("RailwayInfos", stations);
                // its schools, and the places within 2 km by the table's search words, as 周边配套 finds them
                estate.addProperty("SchoolOth", Api.strings(e.get("SchoolIds")).size());
                String[] around = {"Bus", "公交", "Hospital", "医院", "Shop", "商场", "Food", "餐馆"};
                for (int i = 0; i < around.length; i += 2) {
                    String word = around[i + 1];
                    estate.addProperty(around[i], store.find("pois", p -> (Store.text(p, "name") + Store.text(p, "category")).contains(word)
                            && Api.distance(Houses.num(e, "Lat"), Houses.num(e, "Lng"), Houses.num(p, "lat"), Houses.num(p, "lng")) <= 2000).size());
                }
                out.add(estate);
            }
            return ok(out);
        });
        s.on("GetMultipleCommercialRequest", r -> ok(byIds(store, "commercials", "CommercialId", r.get("CommercialIdList"))));
        s.on("GetMultipleGspPostRequest", r -> ok(byIds(store, "shopsOffices", "PostId", r.get("PostIds"))));
        s.on("NewPropExtInfoSearchRequest", r -> {
            String ids = r.get("EstExtIds");
            String keyword = AgentEndpoints.decode(r.get("KeyWord", r.get("Keyword", null)));
            List<JsonObject> projects = ids != null ? byIds(store, "projects", "pkid", ids)
                    : store.find("projects", p -> isEmpty(keyword) || String.valueOf(Store.text(p, "projectName")).contains(keyword)
                    || String.valueOf(Store.text(p, "address")).contains(keyword));
            JsonArray out = new JsonArray();
            for (JsonObject p : projects) {
                out.add(object("EstExtId", Store.text(p, "pkid"), "AdName", Store.text(p, "projectName"),
                        "IconUrl", Store.text(p, "projectCover"), "Status", Store.text(p, "status"),
                        "AveragePrice", (int) Houses.num(p, "unitAvgPrice"), "EstType", Store.text(p, "productType")));
            }
            return ok(out);
        });

        // ---- viewings (look plans) ----
        s.on("InsertLookListPlanRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            String postId = r.get("PostId", r.get("PostID", null));
            if (store.first("houses", "PostId", postId) == null) {
                return error(-1, "无此房源");
            }
            return ok(addViewing(store, user, postId, r.get("StaffNo"), r.get("LookTime")));
        });
        s.on("OrderLookPlanListRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            List<JsonObject> all = viewings(store, user, r.get("Status"));
            return ok(pageOf(all, r.getInt("firstindex", 1), r.getInt("count", 10)), all.size());
        });
        s.on("OrderLookPlanCountRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            return ok(object("StatusCount", viewings(store, user, r.get("Status")).size()));
        });
        s.on("DeleteLookListRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            List<String> ids = Api.strings(bodyOrParams(r).get("ListIDs"));
            int removed = 0;
            for (String id : ids) {
                if (store.remove("lookPlans", v -> id.equals(Store.text(v, "ListID")) && user.equalsIgnoreCase(Store.text(v, "UserId")))) {
                    removed++;
                }
            }
            return ok(removed);
        });

        // ---- counts ----
        s.on("AppPassportHomeCountRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return oldError(LOGIN_EXPIRED, EXPIRED);
            }
            return oldOk(object("UserVisitorHistory", footprints(store, user, null).size(),
                    "Intention", ofUser(store, "intentions", user).size(),
                    "LookPlan", viewings(store, user, null).size(),
                    "CollectInfo", collects(store, user, null).size(),
                    "SystemNotification", store.find("systemMessages", m -> !"true".equalsIgnoreCase(Store.text(m, "IsRead"))
                            && (Store.text(m, "UserId") == null || user.equalsIgnoreCase(Store.text(m, "UserId")))).size()));
        });
        s.on("EntrustCountRequest", r -> {
            String user = signedIn(store, r);
            // the user's current entrusts (a cancelled one has processStatus -1)
            return user == null ? error(LOGIN_EXPIRED, EXPIRED)
                    : ok((int) ofUser(store, "ownerPosts", user).stream().filter(o -> Houses.num(o, "processStatus") != -1).count());
        });
        s.on("crm/user/collectcount", r -> count(store, r, user -> collects(store, user, null).size()));
        s.on("crm/user/commentquantity", r -> count(store, r, user -> ofUser(store, "staffEvaluations", user).size()));
        s.on("crm/user/visitorycount", r -> count(store, r, user -> footprints(store, user, null).size()));
        s.on("crm/user/exchangequantity", r -> {
            // keyed by phone: the gift packs (我的礼包) of the signed-in user's phone
            String user = signedIn(store, r);
            String phone = r.get("phone");
            if (user == null || !isEmpty(phone) && !phone.equals(Store.text(store.userById(user), "Phone"))) {
                return number(LOGIN_EXPIRED, null);
            }
            String own = Store.text(store.userById(user), "Phone");
            return number(200, store.find("gifts", g -> own != null && own.equals(Store.text(g, "Phone"))).size());
        });
        // ---- 为你推荐: houses for sale and new-house projects within 5 km of lon/lat, nearest first ----
        s.on("recommend/recommend/hot/list", r -> {
            double lon = AgentEndpoints.num(r.get("lon"), 0);
            double lat = AgentEndpoints.num(r.get("lat"), 0);
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject h : store.find("houses", h -> "S".equals(Store.text(h, "PostType")))) {
                JsonObject e = store.first("estates", "EstateCode", Store.text(h, "EstateCode"));
                near.add(object("houseType", "1", "cuntcode", Store.text(h, "AdsNo"), "houseTitle", Store.text(h, "Title"),
                        "totalPrice", (int) (Houses.num(h, "SalePrice") / 10000), "unitPrice", Houses.num(h, "UnitSalePrice"),
                        "houseModel", Store.text(h, "RoomCount") + "室" + Store.text(h, "HallCount") + "厅",
                        "buildMaxArea", Houses.num(h, "GArea"), "direction", Store.text(h, "Direction"),
                        "distance", e == null ? Double.MAX_VALUE : Api.distance(lat, lon, Houses.num(e, "Lat"), Houses.num(e, "Lng"))));
            }
            for (JsonObject p : store.find("projects", p -> true)) {
                JsonObject area = p.has("buildArea") ? p.getAsJsonObject("buildArea") : new JsonObject();
                near.add(object("houseType", "2", "projectPKID", p.get("pkid"), "houseTitle", Store.text(p, "projectName"),
                        "productType", Store.text(p, "productType"), "districtName", Store.text(p, "districtName"),
                        "buildMinArea", Houses.num(area, "minArea"), "buildMaxArea", Houses.num(area, "maxArea"),
                        "unitPrice", Houses.num(p, "unitAvgPrice"), "distance", Api.distance(lat, lon, Houses.num(p, "lat"), Houses.num(p, "lng"))));
            }
            // the agents whose store is as near
            List<JsonObject> staffs = new ArrayList<>();
            for (JsonObject st : store.find("staff", st -> true)) {
                JsonObject shop = store.first("stores", "StoreName", Store.text(st, "StoreName"));
                staffs.add(object("staffNO", Store.text(st, "StaffNo"), "staffName", Store.text(st, "CnName"), "avatar", Store.text(st, "StaffImg"),
                        "storeName", Store.text(st, "StoreName"), "distance", shop == null ? Double.MAX_VALUE : Api.distance(lat, lon, Houses.num(shop, "Lat"), Houses.num(shop, "Lng"))));
            }
            for (List<JsonObject> list : Arrays.asList(near, staffs)) {
                list.removeIf(h -> Houses.num(h, "distance") > 5000);
                list.sort((a, b) -> Double.compare(Houses.num(a, "distance"), Houses.num(b, "distance")));
            }
            return Api.nhList(object("houses", near, "staffs", staffs));
        });
        s.on("GetUserLevelRequest", r -> {
            String user = signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, EXPIRED);
            }
            JsonObject u = store.userById(user);
            return ok(u.has("UserLevel") ? (int) Houses.num(u, "UserLevel") : u.has("UserIdentityId") ? (int) Houses.num(u, "UserIdentityId") : 0);
        });

        // ---- agents the user knows: WeChat binding and the agent's WeChat account ----
        s.on("KdbGetStaffInfoRequest", r -> {
            JsonObject info = store.first("staffWeChat", "weChatUnionid", r.get("WeChatUnionid"));
            return info == null ? error(-1, "未找到经纪人") : ok(info);
        });
        // ---- an agent's share of a listing: the share card (its id), the share record, the share task ----
        s.on("KdbGetCardRequest", r -> {
            long id = store.nextId();
            store.add("shareCards", object("ShareByDetailID", String.valueOf(id), "type", r.get("type"), "UserId", r.userId(), "time", now()));
            return ok(object("ShareByDetailID", String.valueOf(id), "CardImgUrl", "/img/card" + id + ".png"));
        });
        s.on("KdbSetShareByDetailRequest", r -> {
            JsonObject share = bodyOrParams(r);
            if (store.first("shareCards", "ShareByDetailID", Store.text(share, "ShareByDetailID")) == null) {
                return error(-1, "无此分享");
            }
            store.add("shareRecords", share);
            return ok(true);
        });
        s.on("bpi/quest", r -> {
            JsonObject quest = bodyOrParams(r);
            boolean known = store.first("staff", "StaffNo", Store.text(quest, "staff")) != null;
            if (known) {
                store.add("quests", quest);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", known ? 200 : 400);
            m.put("msg", known ? "成功" : "无此经纪人");
            m.put("data", object("code", known ? 200 : 400));
            return m;
        });
        s.on("crm/user/wxbind", r -> {
            String account = r.get("accountId");
            String code = r.get("code");
            Map<String, Object> m = new LinkedHashMap<>();
            if (isEmpty(account) || isEmpty(code)) {
                m.put("code", -1);
                m.put("success", false);
                m.put("message", "缺少参数");
                m.put("content", null);
                return m;
            }
            store.remove("wxBindings", b -> account.equals(Store.text(b, "accountId")));
            store.add("wxBindings", object("accountId", account, "code", code, "time", now()));
            m.put("code", 200);
            m.put("success", true);
            m.put("message", "成功");
            m.put("content", null);
            return m;
        });
        s.on("api/mod_usercnt_adv", r -> {
            String type = r.get("field_usercnt_advtype_value");
            List<JsonObject> ads = store.find("userCountAdverts", a -> isEmpty(type) || type.equals(Store.text(a, "advType")));
            ads.sort((a, b) -> Double.compare(Houses.num(a, "adIndex"), Houses.num(b, "adIndex")));
            return ads;
        });
    }

    // ---- what other endpoints (house and new-house detail, appointments) can record ----

    /** Records that the user viewed an object (VisitorType: ershoufang, zufang, xiaoqu, xinfang, ...). */
    static void recordVisit(Store store, String userId, String type, String objectId) {
        synchronized (store) {
            store.remove("footprints", f -> userId.equalsIgnoreCase(Store.text(f, "UserId"))
                    && type.equals(Store.text(f, "VisitorType")) && objectId.equals(Store.text(f, "ObjectID")));
            store.add("footprints", object("Pkid", store.nextId(), "UserId", userId, "VisitorType", type,
                    "ObjectID", objectId, "VisitorDate", now()));
        }
    }

    /** Puts a house on the user's list of viewings (Status 1 = to look at, 2 = looked at); its ListID. */
    static String addViewing(Store store, String userId, String postId, String staffNo, String lookTime) {
        JsonObject house = store.first("houses", "PostId", postId);
        String staff = !isEmpty(staffNo) ? staffNo : house == null ? null : Store.text(house, "StaffNo");
        JsonObject agent = store.first("staff", "StaffNo", staff);
        String id = String.valueOf(store.nextId());
        store.add("lookPlans", object("ListID", id, "UserId", userId, "PostID", postId, "LookStaff", staff,
                "StaffName", agent == null ? null : Store.text(agent, "CnName"), "LookTime", isEmpty(lookTime) ? now() : lookTime,
                "Status", 1, "PlanID", id, "PlanCode", "LP" + id, "EstateName", house == null ? null : Store.text(house, "EstateName")));
        return id;
    }

    // ---- helpers ----

    /** The signed-in user's id, or null when there is none or it is unknown. */
    static String signedIn(Store store, BackendServer.Request r) {
        String id = r.userId();
        return id == null || store.userById(id) == null ? null : id;
    }

    private static long collect(Store store, String user, String type, String value, String appName) {
        synchronized (store) {
            JsonObject existing = findCollect(store, user, type, value);
            if (existing != null) {
                return existing.get("CollectID").getAsLong();
            }
            long id = store.nextId();
            store.add("collects", object("CollectID", id, "UserId", user, "CollectType", type, "CollectValue", value,
                    "AppName", appName, "CreateTime", now()));
            return id;
        }
    }

    private static JsonObject findCollect(Store store, String user, String type, String value) {
        for (JsonObject c : collects(store, user, type)) {
            if (value != null && value.equals(Store.text(c, "CollectValue"))) {
                return c;
            }
        }
        return null;
    }

    /** The user's favourites of one type (all when type is empty), newest first. */
    private static List<JsonObject> collects(Store store, String user, String type) {
        List<JsonObject> all = store.find("collects", c -> user.equalsIgnoreCase(Store.text(c, "UserId"))
                && (isEmpty(type) || type.equals(Store.text(c, "CollectType"))));
        Collections.reverse(all);
        return all;
    }

    /** The user's footprints of one type (all when type is empty), newest first. */
    private static List<JsonObject> footprints(Store store, String user, String type) {
        List<JsonObject> all = store.find("footprints", f -> user.equalsIgnoreCase(Store.text(f, "UserId"))
                && (isEmpty(type) || type.equals(Store.text(f, "VisitorType"))));
        Collections.reverse(all);
        return all;
    }

    private static List<JsonObject> viewings(Store store, String user, String status) {
        return store.find("lookPlans", v -> user.equalsIgnoreCase(Store.text(v, "UserId"))
                && (isEmpty(status) || status.equals("0") || status.equals(Store.text(v, "Status"))));
    }

    private static List<JsonObject> ofUser(Store store, String collection, String user) {
        return store.find(collection, o -> user.equalsIgnoreCase(Store.text(o, "UserId")));
    }

    /** Records of the collection whose field is one of the comma-separated ids, in the ids' order. */
    static List<JsonObject> byIds(Store store, String collection, String field, String ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids == null) {
            return out;
        }
        for (String id : Arrays.asList(AgentEndpoints.decode(ids).split(","))) {
            JsonObject o = id.trim().isEmpty() ? null : store.first(collection, field, id.trim());
            if (o != null && !out.contains(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** A favourite's or footprint's object, in the fields of NewCollectionBean / NewFootBean. */
    private static JsonObject describe(Store store, String type, String id) {
        JsonObject item = new JsonObject();
        item.addProperty("PostType", type);
        item.addProperty("ObjectId", id);
        JsonObject house = store.first("houses", "PostId", id);
        JsonObject estate = store.first("estates", "EstateCode", id);
        JsonObject staff = store.first("staff", "StaffNo", id);
        JsonObject project = PROJECT.equals(type) || "xinfang".equals(type) ? store.first("projects", "pkid", id) : null;
        if (project != null) {
            item.addProperty("Title", Store.text(project, "projectName"));
            item.addProperty("EstateName", Store.text(project, "projectName"));
            item.addProperty("DefaultImage", Store.text(project, "projectCover"));
            item.addProperty("SaleAvgPrice", Houses.num(project, "unitAvgPrice"));
            item.addProperty("RegionName", Store.text(project, "districtName"));
            item.addProperty("GscopeName", Store.text(project, "scopeName"));
            item.addProperty("Status", Store.text(project, "status"));
            item.addProperty("EstType", Store.text(project, "productType"));
            item.addProperty("IsOnline", true);
        } else if (house != null) {
            JsonObject agent = store.first("staff", "StaffNo", Store.text(house, "StaffNo"));
            item.addProperty("PostType", Store.text(house, "PostType"));
            item.addProperty("UnitCode", Store.text(house, "EstateCode"));
            for (String f : new String[]{"Title", "DefaultImage", "EstateName", "RegionName", "GscopeName", "Direction"}) {
                item.addProperty(f, Store.text(house, f));
            }
            for (String f : new String[]{"GArea", "RentPrice", "SalePrice", "UnitSalePrice"}) {
                item.addProperty(f, Houses.num(house, f));
            }
            item.addProperty("RoomCount", (int) Houses.num(house, "RoomCount"));
            item.addProperty("HallCount", (int) Houses.num(house, "HallCount"));
            item.addProperty("IsOnline", house.has("IsOnline") && house.get("IsOnline").getAsBoolean());
            item.addProperty("IsVideo", house.has("IsVideo") && house.get("IsVideo").getAsBoolean());
            item.addProperty("StaffName", agent == null ? null : Store.text(agent, "CnName"));
            item.addProperty("StoreName", agent == null ? null : Store.text(agent, "StoreName"));
            if (house.has("GArea") && Houses.num(house, "GArea") > 0 && Houses.num(house, "RentPrice") > 0) {
                item.addProperty("UnitRentalPrice", Math.round(Houses.num(house, "RentPrice") / Houses.num(house, "GArea") * 100) / 100.0);
            }
        } else if (estate != null) {
            item.addProperty("UnitCode", id);
            item.addProperty("Title", Store.text(estate, "EstateName"));
            item.addProperty("EstateName", Store.text(estate, "EstateName"));
            item.addProperty("DefaultImage", Store.text(estate, "ImageFullPath"));
            item.addProperty("SaleAvgPrice", Houses.num(estate, "SaleAvgPrice"));
            item.addProperty("RegionName", Store.text(estate, "RegionName"));
            item.addProperty("GscopeName", Store.text(estate, "GscopeName"));
            item.addProperty("EstType", Store.text(estate, "PropertyType"));
            item.addProperty("IsOnline", true);
        } else if (staff != null) {
            item.addProperty("Title", Store.text(staff, "CnName"));
            item.addProperty("StaffName", Store.text(staff, "CnName"));
            item.addProperty("StoreName", Store.text(staff, "StoreName"));
            item.addProperty("DefaultImage", Store.text(staff, "StaffImg"));
            item.addProperty("Grade", Store.text(staff, "KpiCode"));
            item.addProperty("IsOnline", true);
        } else {
            item.addProperty("IsOnline", false);
        }
        return item;
    }

    /** A footprint in the fields of UserVisitorBean. */
    private static JsonObject visitorItem(Store store, JsonObject f) {
        JsonObject item = new JsonObject();
        String id = Store.text(f, "ObjectID");
        item.addProperty("Pkid", f.get("Pkid").getAsInt());
        item.addProperty("UserId", Store.text(f, "UserId"));
        item.addProperty("VisitorType", Store.text(f, "VisitorType"));
        item.addProperty("VisitorDate", Store.text(f, "VisitorDate"));
        item.addProperty("ObjectID", id);
        JsonObject house = store.first("houses", "PostId", id);
        JsonObject estate = store.first("estates", "EstateCode", id);
        JsonObject project = "xinfang".equals(Store.text(f, "VisitorType")) ? store.first("projects", "pkid", id) : null;
        if (project != null) {
            item.addProperty("Title", Store.text(project, "projectName"));
            item.addProperty("EstateName", Store.text(project, "projectName"));
            item.addProperty("DefaultImage", Store.text(project, "projectCover"));
            item.addProperty("Price", Houses.num(project, "unitAvgPrice"));
            item.addProperty("RegionName", Store.text(project, "districtName"));
            item.addProperty("GScopeName", Store.text(project, "scopeName"));
            item.addProperty("IsOnline", true);
        } else if (house != null) {
            for (String f2 : new String[]{"Title", "DefaultImage", "EstateName", "Direction", "RegionName"}) {
                item.addProperty(f2, Store.text(house, f2));
            }
            item.addProperty("GScopeName", Store.text(house, "GscopeName"));
            item.addProperty("RoomCount", (int) Houses.num(house, "RoomCount"));
            item.addProperty("HallCount", (int) Houses.num(house, "HallCount"));
            item.addProperty("ToiletCount", (int) Houses.num(house, "ToiletCount"));
            item.addProperty("GArea", Houses.num(house, "GArea"));
            item.addProperty("Price", Houses.num(house, "R".equals(Store.text(house, "PostType")) ? "RentPrice" : "SalePrice"));
            item.addProperty("RegionId", (int) Houses.num(house, "RegionId"));
            item.addProperty("GScopeId", (int) Houses.num(house, "GScopeId"));
            item.addProperty("IsOnline", house.has("IsOnline") && house.get("IsOnline").getAsBoolean());
        } else if (estate != null) {
            item.addProperty("Title", Store.text(estate, "EstateName"));
            item.addProperty("EstateName", Store.text(estate, "EstateName"));
            item.addProperty("DefaultImage", Store.text(estate, "ImageFullPath"));
            item.addProperty("Price", Houses.num(estate, "SaleAvgPrice"));
            item.addProperty("RegionName", Store.text(estate, "RegionName"));
            item.addProperty("RegionId", (int) Houses.num(estate, "RegionId"));
            item.addProperty("GScopeName", Store.text(estate, "GscopeName"));
            item.addProperty("GScopeId", (int) Houses.num(estate, "GscopeId"));
            JsonObject counted = DetailEndpoints.withCounts(store, estate);
            item.addProperty("SaleNum", (int) Houses.num(counted, "SaleNumber"));
            item.addProperty("RentNum", (int) Houses.num(counted, "RentNumber"));
            item.addProperty("IsOnline", true);
        }
        return item;
    }

    /**
     * A project in the fields of NHCollectListBean / NHProjectFootBean items (the cover, like every
     * new-house picture, goes without the scheme that the app puts before it).
     */
    private static JsonObject projectItem(JsonObject p, BackendServer.Request r, String footprintTime) {
        JsonObject item = object("pkid", (int) Houses.num(p, "pkid"), "name", Store.text(p, "projectName"), "cover", Store.text(p, "projectCover"),
                "provinceName", "上海", "cityName", "上海", "status", Store.text(p, "status"),
                "area", p.get("buildArea"), "unitAvgPrice", (int) Houses.num(p, "unitAvgPrice"));
        if (footprintTime != null) {
            JsonArray types = new JsonArray();
            types.add(Store.text(p, "productType"));
            item.add("productType", types);
            item.addProperty("footprintFullTime", footprintTime);
        }
        return item;
    }

    private static Map<String, Object> oldList(Object result, int total) {
        Map<String, Object> m = oldOk(result);
        m.put("Total", total);
        return m;
    }

    static Map<String, Object> nhError(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("success", false);
        m.put("message", message);
        m.put("content", null);
        return m;
    }

    private static Map<String, Object> count(Store store, BackendServer.Request r, Function<String, Integer> counter) {
        String user = signedIn(store, r);
        if (user == null) {
            return number(LOGIN_EXPIRED, null);
        }
        return number(200, counter.apply(user));
    }

    private static Map<String, Object> number(int code, Integer content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("success", code == 200);
        m.put("content", content);
        return m;
    }
}
