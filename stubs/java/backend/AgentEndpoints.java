/*
 * Part of the back-end stand-in: agents and stores. Staff list, search and detail, the staff's
 * dynamics, comments, evaluations and licence, agents recommended for a post, stores near a point,
 * and what users send about agents (complaints, feedback, reports, evaluations, answers to chat
 * cards), kept for the life of the server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Api.LOGIN_EXPIRED;
import static backend.Api.error;
import static backend.Api.ok;
import static backend.BackendServer.object;

final class AgentEndpoints {
    private AgentEndpoints() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---- a chat card answered (phone or WeChat request): kept, and handed to the IM server as
        // the server's IM relay would (RongCloud's answer shape) ----
        s.on("message/private/publish.json", r -> {
            store.add("imMessages", object("fromUserId", r.get("fromUserId"), "toUserId", r.get("toUserId"),
                    "objectName", r.get("objectName"), "content", r.get("content")));
            BackendServer.ImRelay relay = s.imRelay;
            if (relay != null) {
                relay.publish(r.get("fromUserId"), r.get("toUserId"), r.get("objectName"), r.get("content"));
            }
            return object("code", 200);
        });

        // ---- staff list, search and detail ----
        // "SearchStaffRequest" and "searchStaffRequest" are one path here (names are matched
        // ignoring case); the answer carries both envelopes' fields, so either bean reads it.
        s.on("SearchStaffRequest", r -> {
            List<JsonObject> all = searchStaff(store, r);
            JsonArray page = pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", r.getInt("PageSize", 10)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("RCode", 0);
            m.put("RMessage", "成功");
            m.put("ResultNo", 0);
            m.put("Message", "成功");
            m.put("Total", all.size());
            m.put("Result", page);
            return m;
        });
        s.on("StaffRequest", r -> {
            // in any case: chat ids carry the staff number in lower case ("s_021_s1001")
            List<JsonObject> staff = store.find("staff", st -> Store.text(st, "StaffNo").equalsIgnoreCase(r.get("StaffNo")));
            return staff.isEmpty() ? error(-1, "无此经纪人") : ok(staff.get(0));
        });
        // whether an agent serves (chat, complaints): one of the agency's staff, else ResultNo -1
        s.on("HouseOnwerStaffServiceStatusRequest", r -> store.find("staff", st -> Store.text(st, "StaffNo")
                .equalsIgnoreCase(r.get("StaffNo"))).isEmpty() ? error(-1, "经纪人已离职") : ok("1"));
        // the agent's own listings of one type (PostType S or R), paged from 1
        s.on("GetStaffPostsRequest", r -> {
            String type = r.get("PostType");
            List<JsonObject> all = store.find("houses", h -> same(h, "StaffNo", r.get("StaffNo"))
                    && (isEmpty(type) || type.equalsIgnoreCase(Store.text(h, "PostType"))));
            return ok(pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", 10)), all.size());
        });
        s.on("GetStaffDynamicsV3Request", r -> {
            List<JsonObject> all = store.find("staffDynamics", d -> same(d, "StaffNo", r.get("StaffNo")));
            all.sort((a, b) -> String.valueOf(Store.text(b, "TrendDate")).compareTo(String.valueOf(Store.text(a, "TrendDate"))));
            return ok(pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", 20)), all.size());
        });
        s.on("CommentRequest", r -> {
            List<JsonObject> all = store.find("staffComments", c -> same(c, "StaffNo", r.get("StaffNo"))
                    && same(c, "TargetValue", r.get("TargetValue")));
            if (r.get("startIndex") != null) {
                // the estate's comment list pages by item offset (startIndex, length)
                int start = Math.min(all.size(), Math.max(0, r.getInt("startIndex", 0)));
                return ok(new ArrayList<>(all.subList(start, Math.min(all.size(), start + r.getInt("length", 10)))), all.size());
            }
            return ok(pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", 20)), all.size());
        });
        s.on("StaffCommentListRequest", r -> {
            List<JsonObject> all = store.find("staffEvaluations", e -> same(e, "StaffNo", r.get("StaffNo")));
            JsonArray re = new JsonArray();
            for (JsonElement e : pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", 20))) {
                JsonObject ev = e.getAsJsonObject();
                re.add(object("StaffNo", Store.text(ev, "StaffNo"), "UserMobile", Store.text(ev, "UserMobile"),
                        "ProfessionScore", Store.text(ev, "ScoreProfession"), "AttitudeScore", Store.text(ev, "ScoreAttitude"),
                        "ResponseScore", Store.text(ev, "ScoreResponse"), "CreatedTimeString", Store.text(ev, "CreatedTime"),
                        "StuList", Store.text(ev, "Tags")));
            }
            return ok(object("re", re), all.size());
        });
        s.on("GetRecommendStaffRequest", r -> {
            // the listing's own agent (the given one) first, then the agents of the post's business circle and district
            JsonObject house = store.first("houses", "AdsNo", r.get("AdsNo"));
            String ownNo = isEmpty(r.get("StaffNo")) && house != null ? Store.text(house, "StaffNo") : r.get("StaffNo");
            JsonObject own = store.first("staff", "StaffNo", ownNo);
            List<JsonObject> out = new ArrayList<>();
            if (own != null) {
                out.add(own);
            }
            for (String field : new String[]{"GscopeID", "RegionID"}) {
                String wanted = house == null ? null : Store.text(house, field.equals("GscopeID") ? "GScopeId" : "RegionId");
                for (JsonObject staff : store.find("staff", st -> true)) {
                    if (!out.contains(staff) && (wanted == null || wanted.equals(Store.text(staff, field)))) {
                        out.add(staff);
                    }
                }
                if (house == null) {
                    break;
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject staff : out) {
                list.add(object("PostId", house == null ? null : Store.text(house, "PostId"), "StaffNo", Store.text(staff, "StaffNo"),
                        "CnName", Store.text(staff, "CnName"), "StoreName", Store.text(staff, "StoreName"),
                        "Phone400", Store.text(staff, "Mobile"), "StaffImage", Store.text(staff, "StaffImg"),
                        "KpiCode", Store.text(staff, "KpiCode")));
            }
            return ok(list);
        });
        s.on("gateway/support/employee/license", r -> {
            String staffNo = r.get("staffno");
            JsonObject licence = store.first("staffLicenses", "StaffNo", staffNo);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", licence != null);
            m.put("content", licence == null ? null : Store.text(licence, "LicenseImg"));
            return m;
        });

        // ---- stores near a point ----
        s.on("SearchStoreRequest", r -> {
            double lat = num(r.get("Lat"), Double.NaN);
            double lng = num(r.get("Lng"), Double.NaN);
            double round = num(r.get("Round"), 0);
            String keyword = r.get("StoreName", r.get("Keyword", null));
            List<JsonObject> all = store.find("stores", st -> {
                if (keyword != null && !String.valueOf(Store.text(st, "StoreName")).contains(keyword)
                        && !String.valueOf(Store.text(st, "StoreAddr")).contains(keyword)) {
                    return false;
                }
                if (!same(st, "RegionId", r.get("RegionId")) || !same(st, "GscopeId", r.get("GscopeId"))) {
                    return false;
                }
                return Double.isNaN(lat) || Double.isNaN(lng) || round <= 0
                        || distance(lat, lng, Houses.num(st, "Lat"), Houses.num(st, "Lng")) <= round;
            });
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                all.sort((a, b) -> Double.compare(distance(lat, lng, Houses.num(a, "Lat"), Houses.num(a, "Lng")),
                        distance(lat, lng, Houses.num(b, "Lat"), Houses.num(b, "Lng"))));
            }
            return ok(all);
        });

        // ---- what users send about agents ----
        s.on("ComplainStaffRequest", r -> {
            JsonObject complaint = bodyOrParams(r);
            if (isEmpty(Store.text(complaint, "ComplainStaffNo")) || isEmpty(Store.text(complaint, "ComplainReason"))
                    && isEmpty(Store.text(complaint, "ComplainDescription"))) {
                return error(-1, "请填写投诉内容");
            }
            long id = store.nextId();
            complaint.addProperty("ComplainId", id);
            complaint.addProperty("CreateTime", now());
            store.add("complaints", complaint);
            return ok(String.valueOf(id));
        });
        s.on("InsertUserFeedBackRequest", r -> {
            if (isEmpty(r.get("Content"))) {
                return error(-1, "请填写反馈内容");
            }
            JsonObject feedback = bodyOrParams(r);
            int id = store.nextId();
            feedback.addProperty("FeedBackId", id);
            feedback.addProperty("CreateTime", now());
            store.add("feedback", feedback);
            return ok(id);
        });
        s.on("InsertReportRequest", r -> {
            JsonObject report = bodyOrParams(r);
            if (r.userId() != null) {
                report.addProperty("UserId", r.userId());
            }
            long id = store.nextId();
            report.addProperty("ReportId", id);
            report.addProperty("CreateTime", now());
            store.add("reports", report);
            return ok(id);
        });
        s.on("SaveFFangClientIntentionRequest", r -> {
            JsonObject intention = bodyOrParams(r);
            if (r.userId() != null) {
                intention.addProperty("UserId", r.userId());
            }
            // the new-house search (an NHListRequest as JSON text) comes back as SearchParaStr, in
            // words as SearchText, under the kind the app reads for new houses ("ffang")
            intention.add("SearchParaStr", intention.remove("SearchPara"));
            intention.add("SearchPara", new JsonArray());
            intention.addProperty("SearchText", NewHouseEndpoints.describe(store, Store.text(intention, "SearchParaStr")));
            intention.addProperty("Source", "ffang");
            long id = store.nextId();
            intention.addProperty("IntentionID", id);
            intention.addProperty("CreateTime", now());
            store.add("intentions", intention);
            return ok(id);
        });
        s.on("MessageRecordRequest", r -> {
            // the chat records kept by MultiMessageRecordUpdateRequest, of this user (and agent)
            String user = r.userId();
            if (user == null || store.userById(user) == null) {
                return error(LOGIN_EXPIRED, "登录已失效，请重新登录");
            }
            String staffNo = r.get("StaffNo");
            List<JsonObject> all = store.find("messageRecords", m -> matchesAny(m, user, "UserId", "FromUserId", "ToUserId", "SendUserId", "TargetId")
                    && (isEmpty(staffNo) || matchesAny(m, staffNo, "StaffNo", "FromUserId", "ToUserId", "TargetId")));
            return ok(all);
        });

        // ---- evaluations ----
        s.on("AddUserEvaluationRequest", r -> {
            String user = r.userId();
            if (user == null || store.userById(user) == null) {
                return error(LOGIN_EXPIRED, "登录已失效，请重新登录");
            }
            JsonObject ev = bodyOrParams(r);
            if (isEmpty(Store.text(ev, "StaffNo"))) {
                return error(-1, "缺少经纪人");
            }
            ev.addProperty("UserId", user);
            // the rated service: the user's waiting one (Status 0) of this ServiceCode or ReferId takes the scores
            String code = Store.text(ev, "ServiceCode");
            String refer = Store.text(ev, "ReferId");
            for (JsonObject waiting : store.find("staffEvaluations", e -> user.equalsIgnoreCase(Store.text(e, "UserId"))
                    && "0".equals(Store.text(e, "Status")) && (!isEmpty(code) && code.equals(Store.text(e, "ServiceCode"))
                    || !isEmpty(refer) && refer.equals(Store.text(e, "Id"))))) {
                for (String field : new String[]{"ScoreAttitude", "ScoreResponse", "ScoreProfession", "Tags", "Remark"}) {
                    waiting.add(field, ev.get(field));
                }
                waiting.addProperty("Status", 1);
                waiting.addProperty("CommentId", Store.text(waiting, "Id"));
                return ok(waiting.get("Id"));
            }
            long id = store.nextId();
            ev.addProperty("Id", id);
            ev.addProperty("Status", 1);
            ev.addProperty("CommentId", String.valueOf(id));
            ev.addProperty("CreatedTime", now());
            if (isEmpty(Store.text(ev, "UserMobile"))) {
                ev.addProperty("UserMobile", Store.text(store.userById(user), "EnPhone"));
            }
            store.add("staffEvaluations", ev);
            return ok(id);
        });
        s.on("UserEvaluationInfoRequest", r -> {
            String id = r.get("CommentId");
            JsonObject ev = store.first("staffEvaluations", "CommentId", id);
            if (ev == null) {
                ev = store.first("staffEvaluations", "ReferId", id);
            }
            if (ev == null) {
                return error(-1, "无此评价");
            }
            List<String> tags = new ArrayList<>();
            String text = Store.text(ev, "Tags");
            if (!isEmpty(text)) {
                for (String tag : text.split(",")) {
                    if (!tag.trim().isEmpty()) {
                        tags.add(tag.trim());
                    }
                }
            }
            // scores are kept out of 100 and shown as stars
            return ok(object("tags", tags, "service", num(Store.text(ev, "ScoreAttitude"), 0) / 20,
                    "professional", num(Store.text(ev, "ScoreProfession"), 0) / 20,
                    "speed", num(Store.text(ev, "ScoreResponse"), 0) / 20, "remark", Store.text(ev, "Remark")));
        });
    }

    /** Staff matching the list's filters: name (or number), staff number, business circle, district, distance. */
    static List<JsonObject> searchStaff(Store store, BackendServer.Request r) {
        String name = decode(r.get("CnName", r.get("Keyword", r.get("KeyWord", null))));
        String scope = r.get("GScopeId", r.get("GscopeID", null));
        String region = r.get("RegionId", r.get("RegionID", null));
        String storeName = decode(r.get("StoreName"));
        String storeId = r.get("StoreId");
        String staffNo = r.get("staffNo");
        double lat = num(r.get("Lat"), Double.NaN);
        double lng = num(r.get("Lng"), Double.NaN);
        double round = num(r.get("Round"), 0);
        return store.find("staff", st -> {
            if (!isEmpty(name) && !String.valueOf(Store.text(st, "CnName")).contains(name)
                    && !name.equalsIgnoreCase(Store.text(st, "StaffNo"))) {
                return false;
            }
            if (!isEmpty(staffNo) && !staffNo.equalsIgnoreCase(Store.text(st, "StaffNo"))) {
                return false;
            }
            if (!isEmpty(scope) && !scope.equals("0") && !scope.equals(Store.text(st, "GscopeID"))) {
                return false;
            }
            if (!isEmpty(region) && !region.equals("0") && !region.equals(Store.text(st, "RegionID"))) {
                return false;
            }
            if (!isEmpty(storeName) && !storeName.equals(Store.text(st, "StoreName"))) {
                return false;
            }
            if (!isEmpty(storeId)) {
                JsonObject shop = store.first("stores", "StoreId", storeId);
                if (shop == null || !Store.text(shop, "StoreName").equals(Store.text(st, "StoreName"))) {
                    return false;
                }
            }
            if (!Double.isNaN(lat) && !Double.isNaN(lng) && round > 0) {
                // an agent is as near as the store he works in
                JsonObject shop = store.first("stores", "StoreName", Store.text(st, "StoreName"));
                return shop != null && distance(lat, lng, Houses.num(shop, "Lat"), Houses.num(shop, "Lng")) <= round;
            }
            return true;
        });
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonArray pageOf(List<JsonObject> all, int index, int size) {
        JsonArray out = new JsonArray();
        int i0 = Math.max(0, (Math.max(index, 1) - 1) * Math.max(size, 1));
        for (int i = i0; i < all.size() && i < i0 + Math.max(size, 1); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The JSON body when there is one, else the query and form fields, as a new record. */
    static JsonObject bodyOrParams(BackendServer.Request r) {
        JsonObject o = new JsonObject();
        if (r.body != null && r.body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        } else {
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    static boolean same(JsonObject o, String field, String wanted) {
        return isEmpty(wanted) || wanted.equals(Store.text(o, field));
    }

    private static boolean matchesAny(JsonObject o, String value, String... fields) {
        for (String f : fields) {
            if (value.equalsIgnoreCase(String.valueOf(Store.text(o, f)))) {
                return true;
            }
        }
        return false;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static double num(String s, double fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Text the app sends URL-encoded inside an encoded query map arrives encoded once more. */
    static String decode(String s) {
        if (s == null || !s.contains("%")) {
            return s;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
