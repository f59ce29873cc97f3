/*
 * Part of the back-end stand-in: owners' entrusts (publish for the signed-in user, detail and its
 * timeline, cancel, price and remark changes, viewing bookings, uploads, trade workflows), buildings
 * and rooms of an estate and the price estimate. Entrusts are kept in "ownerPosts" in the fields of
 * OwnerPostBo plus UserId; each change is kept as a trade event in "entrustEvents".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.AgentEndpoints.bodyOrParams;
import static backend.AgentEndpoints.isEmpty;
import static backend.AgentEndpoints.now;
import static backend.Api.LOGIN_EXPIRED;
import static backend.Api.error;
import static backend.Api.ok;
import static backend.BackendServer.object;

final class EntrustEndpoints {
    /** latestProgress values the owner centre shows: 1 checking, 2 entrusted, ..., 6 cancelled. */
    static final int CHECKING = 1;
    static final int CANCELLED = 6;

    private EntrustEndpoints() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---- publish an entrust (sale 1 / rent 2) for the signed-in user ----
        s.on("EntrustRequest", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, MineEndpoints.EXPIRED);
            }
            JsonObject q = bodyOrParams(r);
            JsonObject data = q.has("EntrustData") && q.get("EntrustData").isJsonObject() ? q.getAsJsonObject("EntrustData") : null;
            JsonObject order = q.has("EntrustOrder") && q.get("EntrustOrder").isJsonObject() ? q.getAsJsonObject("EntrustOrder") : new JsonObject();
            if (data == null || isEmpty(Store.text(data, "EstateCode")) && isEmpty(Store.text(data, "EstateName"))) {
                return error(-1, "请选择小区");
            }
            JsonObject estate = store.first("estates", "EstateCode", Store.text(data, "EstateCode"));
            int type = order.has("EntrustType") ? order.get("EntrustType").getAsInt() : 1;
            int id = store.nextId();
            // a sale's price comes in 元 and is kept in 万 as the seed and the price change keep it; rent in 元
            String price = java.math.BigDecimal.valueOf(AgentEndpoints.num(Store.text(data, "ExpectedPrice"), 0))
                    .movePointLeft(type == 2 ? 0 : 4).stripTrailingZeros().toPlainString();
            int propertyId = data.has("HouseId") && !data.get("HouseId").isJsonNull() && data.get("HouseId").getAsInt() > 0
                    ? data.get("HouseId").getAsInt() : store.nextId();
            JsonObject base = object("postType", type == 2 ? "R" : "S", "direction", null, "defaultImage", null, "imgDestExt", null,
                    "adsNo", null, "buildingName", Store.text(data, "BuildingName"), "doorNo", Store.text(data, "DoorNo"),
                    "roomCount", intOf(data, "RoomCnt"), "parlorCount", intOf(data, "ParlorCnt"), "toiletCount", intOf(data, "ToiletCnt"),
                    "square", data.has("Square") ? data.get("Square").getAsDouble() : 0, "priceValue", price,
                    "viewCount", 0, "attentionRateCount", 0, "lookPlanCount", 0, "hasAuthentication", 0,
                    "hasPhotograph", 0, "latestProgress", CHECKING,
                    "estateAddress", estate != null ? Store.text(estate, "Address") : Store.text(data, "Address"), "isOnline", 0);
            JsonObject post = object("UserId", user, "ownType", type, "entrusCode", "WT" + id, "entrustID", id,
                    "estateCode", Store.text(data, "EstateCode"),
                    "estateName", estate != null ? Store.text(estate, "EstateName") : Store.text(data, "EstateName"),
                    "propertyId", propertyId, "processStatus", 0, "entrustBaseData", base,
                    "floor", data.get("Floor"), "remark", Store.text(data, "Remark"),
                    "orderParam", q.get("OrderParam"), "attachments", q.has("EntrustAttachment") ? q.get("EntrustAttachment") : new JsonArray(),
                    "createTime", now());
            store.add("ownerPosts", post);
            event(store, post, "发布委托", price);
            return ok(id, 1);
        });

        // ---- one entrust of the signed-in user, by house and type, with its trade events ----
        s.on("GetEnstrustByIDRequest", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, MineEndpoints.EXPIRED);
            }
            String type = r.get("EntrustType");
            JsonObject post = null;
            for (JsonObject o : mine(store, user)) {
                if (String.valueOf(o.get("propertyId")).equals(r.get("PropertyId"))
                        && (isEmpty(type) || type.equals(Store.text(o, "ownType")))) {
                    post = o;
                }
            }
            if (post == null) {
                return ok(null, 0); // none yet: the form files a new one
            }
            JsonObject bean = post.deepCopy();
            bean.add("EntrustID", post.get("entrustID"));
            bean.add("EntrustType", post.get("ownType"));
            bean.add("ProcessStatus", post.get("processStatus"));
            String entrust = Store.text(post, "entrustID");
            JsonArray events = new JsonArray();
            for (JsonObject e : store.find("entrustEvents", e -> entrust.equals(Store.text(e, "EntrustID")))) {
                events.add(e);
            }
            bean.add("TradeEvents", events);
            return ok(bean, 1);
        });

        // ---- cancel (Status -1) or change the state of an entrust ----
        s.on("UpdateEntrustStutasV3Request", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, MineEndpoints.EXPIRED);
            }
            JsonObject post = entrust(store, user, r.get("EntrustID"));
            if (post == null) {
                return error(-1, "委托不存在");
            }
            int status = r.getInt("Status", 0);
            post.addProperty("processStatus", status);
            if (status == -1) {
                post.getAsJsonObject("entrustBaseData").addProperty("latestProgress", CANCELLED);
                post.getAsJsonObject("entrustBaseData").addProperty("isOnline", 0);
            }
            event(store, post, status == -1 ? "取消委托" : "状态变更", String.valueOf(status));
            return ok(1, 1);
        });

        // ---- the owner changes the price ----
        s.on("HouseOwnerPriceUpdateRequest", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, MineEndpoints.EXPIRED);
            }
            JsonObject q = bodyOrParams(r);
            JsonObject post = byProperty(store, user, Store.text(q, "PropertyId"), Store.text(q, "AdsNo"));
            if (post == null) {
                return error(-1, "委托不存在");
            }
            String price = Store.text(q, "NewPrice");
            if (AgentEndpoints.num(price, -1) <= 0) {
                return error(-1, "请输入正确的价格");
            }
            String old = Store.text(post.getAsJsonObject("entrustBaseData"), "priceValue");
            post.getAsJsonObject("entrustBaseData").addProperty("priceValue", price);
            event(store, post, "调价", old + "->" + price);
            return ok("1", 1);
        });

        // ---- the owner corrects the house data and remark, with pictures ----
        s.on("HouseOwnerRecommendRequest", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, MineEndpoints.EXPIRED);
            }
            JsonObject q = bodyOrParams(r);
            JsonObject post = byProperty(store, user, Store.text(q, "PropertyId"), Store.text(q, "AdsNo"));
            if (post == null) {
                return error(-1, "委托不存在");
            }
            JsonObject base = post.getAsJsonObject("entrustBaseData");
            copyIfSet(q, "NewRoomCount", base, "roomCount");
            copyIfSet(q, "NewHallCount", base, "parlorCount");
            copyIfSet(q, "NewToiletCount", base, "toiletCount");
            copyIfSet(q, "NewAreaCount", base, "square");
            copyIfSet(q, "Remark", post, "remark");
            JsonElement pictures = q.get("UserAttachment");
            if (pictures != null && pictures.isJsonArray() && pictures.getAsJsonArray().size() > 0) {
                post.add("attachments", pictures);
                base.addProperty("hasPhotograph", 1);
            }
            // the certification's papers (identity card, title deed)
            JsonElement papers = q.get("AllAttachment");
            if (papers != null && papers.isJsonArray() && papers.getAsJsonArray().size() > 0) {
                base.addProperty("hasAuthentication", 1);
            }
            q.addProperty("UserId", user);
            q.addProperty("Time", now());
            store.add("ownerRecommends", q);
            event(store, post, "信息更正", Store.text(q, "Remark"));
            return ok("提交成功", 1);
        });

        // ---- the owner books a time for the agent to come and take pictures ----
        s.on("HouseOwnerExplBookingRequest", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, MineEndpoints.EXPIRED);
            }
            JsonObject q = bodyOrParams(r);
            JsonObject post = byProperty(store, user, Store.text(q, "PropertyId"), Store.text(q, "AdsNo"));
            if (post == null) {
                return error(-1, "委托不存在");
            }
            if (isEmpty(Store.text(q, "TimeRange"))) {
                return error(-1, "请选择预约时间");
            }
            q.addProperty("UserId", user);
            q.addProperty("BookingId", store.nextId());
            store.add("ownerBookings", q);
            event(store, post, "预约拍照", Store.text(q, "TimeRange"));
            return ok("1", 1);
        });

        // ---- the detail's timeline (EntrustPostActiveBo rows), its actions and the remark ----
        s.on("GetSimpleEntrustDynamicsDataRequest", r -> dynamics(store, r));
        s.on("GetAgencyDynamicsDataRequest", r -> dynamics(store, r));
        // whether the owner may ask for the service (certification, photo booking) now
        s.on("HouseOwnerCheckSubmitStatueRequest", r -> {
            JsonObject post = byProperty(store, MineEndpoints.signedIn(store, r), r.get("PropertyId"), r.get("AdsNo"));
            if (post == null) {
                return error(-1, "委托不存在");
            }
            String id = Store.text(post, "propertyId");
            if ("ExplBooking".equals(r.get("serviceType")) && !store.find("ownerBookings", b -> id.equals(Store.text(b, "PropertyId"))).isEmpty()) {
                return error(-1, "您已预约拍照");
            }
            return ok("1", 1);
        });
        // the owner's request for a change (price, information, remark), kept before its page opens
        s.on("InsertUserBookingRequest", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (byProperty(store, user, r.get("PropertyId"), r.get("AdsNo")) == null) {
                return error(-1, "委托不存在");
            }
            JsonObject q = bodyOrParams(r);
            q.addProperty("UserId", user);
            q.addProperty("Time", now());
            store.add("ownerServices", q);
            return ok(store.nextId(), 1);
        });
        s.on("GetProprietorPropertyDetailMessageRequest", r -> {
            JsonObject post = byProperty(store, MineEndpoints.signedIn(store, r), r.get("PropertyID"), null);
            return post == null ? error(-1, "委托不存在") : ok(object("PropertyId", post.get("propertyId"), "EntrustID", post.get("entrustID"),
                    "EntrusCode", Store.text(post, "entrusCode"), "RecommendInfo", Store.text(post, "remark")), 1);
        });
        // the trade workflow of a listing (absolute address .../cases/{adsno}/workflows): a bare answer
        s.on("workflows", r -> {
            String[] path = r.path.split("/");
            JsonArray groups = new JsonArray();
            for (JsonObject g : store.find("tradeWorkflows", g -> path[path.length - 2].equals(Store.text(g, "case_code")))) {
                groups.add(g);
            }
            return object("status", "0", "message", "", "data", groups);
        });

        // ---- uploads: kept with a URL of this server ----
        s.on("FilesRequest", r -> {
            int id = store.nextId();
            int size = 0;
            try {
                size = Integer.parseInt(r.headers.getOrDefault("content-length", "0"));
            } catch (NumberFormatException ignored) {
                // unknown length
            }
            JsonObject file = object("Id", String.valueOf(id), "Name", "/img/upload" + id + ".png", "Size", size,
                    "UserId", r.userId(), "Time", now());
            store.add("uploads", file);
            return ok(file, 1);
        });

        // ---- buildings and rooms of an estate, price estimate ----
        s.on("GetBulidNUMRequest", r -> {
            String estate = r.get("estid");
            JsonObject e = store.first("estates", "EstateCode", estate);
            String code = e != null ? Store.text(e, "EstateCode") : estate;
            if (e == null) {
                JsonObject byId = store.first("estates", "EstateId", estate);
                code = byId != null ? Store.text(byId, "EstateCode") : estate;
            }
            String wanted = code;
            return ok(store.find("buildings", b -> wanted != null && wanted.equals(Store.text(b, "EstateCode"))));
        });
        s.on("GetBulidRoomNUMRequest", r -> ok(store.find("buildingRooms",
                x -> String.valueOf(r.get("bulidid")).equals(Store.text(x, "BuildingId")))));
        s.on("EvaluateRequest", r -> {
            JsonObject estate = store.first("estates", "EstateCode", r.get("EstateCode", r.get("estateCode")));
            if (estate == null) {
                // the publish form asks by the estate's name
                estate = store.first("estates", "EstateName", r.get("estateName"));
            }
            if (estate == null) {
                return error(-1, "小区不存在");
            }
            String code = Store.text(estate, "EstateCode");
            double area = AgentEndpoints.num(r.get("Square", r.get("Area", r.get("area"))), 0);
            // unit price: the mean of the estate's sale deals, else its listing average
            List<JsonObject> deals = store.find("estateDeals", d -> code.equals(Store.text(d, "EstateCode"))
                    && "S".equals(Store.text(d, "PostType")));
            double unit = Houses.num(estate, "SaleAvgPrice");
            if (!deals.isEmpty()) {
                double sum = 0;
                for (JsonObject d : deals) {
                    sum += Houses.num(d, "UnitPrice");
                }
                unit = sum / deals.size();
            }
            double result = area > 0 ? Math.round(unit * area / 10000 * 100) / 100.0 : Math.round(unit);
            return ok(result, 1);
        });

        // ---- an agent's card ----
        s.on("GetStaffDetailRequest", r -> {
            JsonObject staff = store.first("staff", "StaffNo", r.get("StaffNo"));
            return staff == null ? error(-1, "无此经纪人") : ok(staff, 1);
        });
    }

    /** Without NewsType the entrust's progress; with it, the entrust's kept "entrustNews" of that type. */
    private static Object dynamics(Store store, BackendServer.Request r) {
        JsonObject post = byProperty(store, MineEndpoints.signedIn(store, r), r.get("PropertyId"), null);
        if (post == null) {
            return error(-1, "委托不存在");
        }
        String id = Store.text(post, "propertyId");
        String type = r.get("NewsType");
        if (!isEmpty(type)) {
            return ok(store.find("entrustNews", n -> id.equals(Store.text(n, "propertyId")) && type.equals(Store.text(n, "NewsType"))));
        }
        JsonObject base = post.getAsJsonObject("entrustBaseData");
        String time = isEmpty(Store.text(post, "createTime")) ? now() : Store.text(post, "createTime");
        JsonArray rows = new JsonArray();
        rows.add(object("processID", 1, "propertyId", post.get("propertyId"), "currentProcess", "Submit", "dateTime", time));
        int progress = (int) Houses.num(base, "latestProgress");
        if (progress >= 2 && progress != CANCELLED) {
            rows.add(object("processID", 2, "propertyId", post.get("propertyId"), "currentProcess", "EntrustSuccess", "dateTime", time));
        }
        return ok(rows);
    }

    private static List<JsonObject> mine(Store store, String user) {
        return store.find("ownerPosts", o -> user != null && user.equalsIgnoreCase(Store.text(o, "UserId")));
    }

    private static JsonObject entrust(Store store, String user, String entrustId) {
        for (JsonObject o : mine(store, user)) {
            if (entrustId != null && entrustId.equals(Store.text(o, "entrustID"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject byProperty(Store store, String user, String propertyId, String adsNo) {
        for (JsonObject o : mine(store, user)) {
            if (!isEmpty(propertyId) && propertyId.equals(Store.text(o, "propertyId"))
                    || !isEmpty(adsNo) && adsNo.equals(Store.text(o.getAsJsonObject("entrustBaseData"), "adsNo"))) {
                return o;
            }
        }
        return null;
    }

    private static void event(Store store, JsonObject post, String what, String detail) {
        store.add("entrustEvents", object("EntrustID", Store.text(post, "entrustID"), "Event", what, "Detail", detail, "Time", now()));
    }

    private static int intOf(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static void copyIfSet(JsonObject from, String field, JsonObject to, String target) {
        JsonElement e = from.get(field);
        if (e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty())) {
            to.add(target, e.deepCopy());
        }
    }
}
