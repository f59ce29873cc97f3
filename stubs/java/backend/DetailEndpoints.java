/*
 * Part of the back-end stand-in: house and estate detail, deals and price history, map counts and
 * estate rankings, answered from the Store (seed houses, estates, estateDeals, netDeals,
 * estatePriceHistory, gscopePriceHistory, plus what users write).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AgentEndpoints.isEmpty;
import static backend.AgentEndpoints.num;
import static backend.AgentEndpoints.pageOf;
import static backend.Api.LOGIN_EXPIRED;
import static backend.Api.error;
import static backend.Api.ok;
import static backend.BackendServer.object;

final class DetailEndpoints {
    private DetailEndpoints() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---- house detail: the listing with its images, estate position and agent; a visit is recorded ----
        s.on("GetPostRequest", r -> {
            JsonObject house = store.first("houses", "PostId", r.get("PostId"));
            if (house == null) {
                // a listing number (AdsNo) is accepted in place of the post id
                house = store.first("houses", "AdsNo", r.get("PostId"));
            }
            if (house == null) {
                return error(-1, "房源不存在或已下架");
            }
            JsonObject detail = house.deepCopy();
            detail.addProperty("IsDel", false);
            JsonObject estate = store.first("estates", "EstateCode", Store.text(house, "EstateCode"));
            if (estate != null) {
                detail.addProperty("Lat", Houses.num(estate, "Lat"));
                detail.addProperty("Lng", Houses.num(estate, "Lng"));
                detail.addProperty("EstateSaleAvgPrice", Houses.num(estate, "SaleAvgPrice"));
            }
            JsonObject staff = store.first("staff", "StaffNo", Store.text(house, "StaffNo"));
            if (staff != null) {
                detail.add("Staff", staff.deepCopy());
            }
            if (!detail.has("RailWayInfos")) {
                detail.add("RailWayInfos", new JsonArray());
            }
            String user = MineEndpoints.signedIn(store, r);
            if (user != null) {
                MineEndpoints.recordVisit(store, user, "R".equals(Store.text(house, "PostType")) ? "zufang" : "ershoufang",
                        Store.text(house, "PostId"));
            }
            return ok(detail, 1);
        });

        // ---- the listings of one estate ----
        s.on("GetEstatePostsRequest", r -> {
            String code = r.get("EstateCode");
            String type = r.get("PostType");
            String except = r.get("PostId");
            List<JsonObject> all = store.find("houses", h -> !isEmpty(code) && code.equals(Store.text(h, "EstateCode"))
                    && (isEmpty(type) || type.equalsIgnoreCase(Store.text(h, "PostType")))
                    && (isEmpty(except) || !except.equals(Store.text(h, "PostId"))));
            return ok(pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", r.getInt("PageSize", 10))), all.size());
        });

        // ---- similar listings: same search, nearest first, without the listing itself ----
        s.on("GetGeologyPostsRequest", r -> {
            List<JsonObject> all = Houses.search(store, r);
            String except = r.get("PostId");
            all.removeIf(h -> except != null && except.equals(Store.text(h, "PostId")));
            return ok(Api.pageOf(all, r), all.size());
        });

        // ---- price trends and deals ----
        s.on("GetEstateDealAvgPriceHistoryRequest", r -> ok(store.find("estatePriceHistory",
                p -> same(p, "EstateCode", r.get("EstateCode")))));
        s.on("GetGScopeDealAvgPriceHistoryRequest", r -> {
            String scope = r.get("GScopeId", r.get("GscopeId"));
            return ok(store.find("gscopePriceHistory", p -> same(p, "GscopeId", scope)));
        });
        s.on("GetDealDataRequest", r -> {
            String type = r.get("PostType");
            List<JsonObject> all = store.find("estateDeals", d -> same(d, "EstateCode", r.get("EstateCode"))
                    && (isEmpty(type) || type.equalsIgnoreCase(Store.text(d, "PostType"))));
            all.sort((a, b) -> Double.compare(Houses.num(b, "DealTime"), Houses.num(a, "DealTime")));
            return ok(pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", r.getInt("PageSize", 20))), all.size());
        });
        s.on("GetNetDealDataRequest", r -> {
            String type = r.get("PostType");
            List<JsonObject> all = store.find("netDeals", d -> same(d, "EstateCode", r.get("EstateCode"))
                    && (isEmpty(type) || type.equalsIgnoreCase(Store.text(d, "PostType"))));
            all.sort((a, b) -> Double.compare(Houses.num(b, "NetDealTime"), Houses.num(a, "NetDealTime")));
            return ok(pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", r.getInt("PageSize", 20))), all.size());
        });

        // ---- estate detail: counts from the listings and deals, favourite state of the signed-in user ----
        s.on("GetEstateRequest", r -> {
            JsonObject estate = store.first("estates", "EstateCode", r.get("EstateCode"));
            if (estate == null) {
                return error(-1, "小区不存在");
            }
            JsonObject detail = withCounts(store, estate);
            String user = MineEndpoints.signedIn(store, r);
            boolean collected = user != null && !store.find("collects", c -> user.equalsIgnoreCase(Store.text(c, "UserId"))
                    && Store.text(estate, "EstateCode").equals(Store.text(c, "CollectValue"))).isEmpty();
            detail.addProperty("Collect", collected);
            if (user != null) {
                MineEndpoints.recordVisit(store, user, "xiaoqu", Store.text(estate, "EstateCode"));
            }
            return ok(detail, 1);
        });

        // ---- estates by rail line/station (with the estate list's other filters, paged) and by school ----
        s.on("GetRailWayEstatesRequest", r -> {
            String way = r.get("RailWayId", r.get("RailWayID"));
            String line = r.get("RailLineId", r.get("RailLineID"));
            JsonObject q = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject e : store.find("estates", e -> (isEmpty(way) || Api.strings(e.get("RailWayIds")).contains(way))
                    && (isEmpty(line) || Api.strings(e.get("RailLineIds")).contains(line)) && Houses.estateMatches(e, q, r))) {
                all.add(withCounts(store, e));
            }
            return ok(Api.pageOf(all, r), all.size());
        });
        s.on("GetSchoolEstatesRequest", r -> {
            String school = r.get("SchoolId", r.get("SchoolID"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject e : store.find("estates", e -> isEmpty(school) || Api.strings(e.get("SchoolIds")).contains(school))) {
                all.add(withCounts(store, e));
            }
            return ok(all);
        });

        // ---- units of an estate that are not on show ----
        s.on("GetEstateOffLineUnitsRequest", r -> {
            String code = r.get("EstateCode", r.get("estateCode"));
            JsonObject estate = store.first("estates", "EstateCode", code);
            if (estate == null) {
                return error(-1, "小区不存在");
            }
            JsonArray units = new JsonArray();
            for (JsonObject h : store.find("houses", h -> code.equals(Store.text(h, "EstateCode"))
                    && h.has("IsOnline") && !h.get("IsOnline").getAsBoolean())) {
                units.add(object("count", 1, "roomCnt", Store.text(h, "RoomCount"), "title", Store.text(h, "Title"),
                        "areaSection", Store.text(h, "GArea"), "direction", Store.text(h, "Direction"),
                        "defaultImage", Store.text(h, "DefaultImage"), "imgDestExt", ".png"));
            }
            return ok(object("estateName", Store.text(estate, "EstateName"), "count", units.size(),
                    "tagList", new ArrayList<String>(), "unitMatchList", units), units.size());
        });

        // ---- agents with listings in an estate ----
        s.on("GetMessageStaffToEstateRequest", r -> {
            String code = r.get("EstateCode");
            Map<String, JsonObject> byStaff = new LinkedHashMap<>();
            for (JsonObject h : store.find("houses", h -> code != null && code.equals(Store.text(h, "EstateCode")))) {
                JsonObject staff = store.first("staff", "StaffNo", Store.text(h, "StaffNo"));
                if (staff == null) {
                    continue;
                }
                JsonObject item = byStaff.get(Store.text(staff, "StaffNo"));
                if (item == null) {
                    item = object("PostId", Store.text(h, "PostId"), "StaffNo", Store.text(staff, "StaffNo"),
                            "CnName", Store.text(staff, "CnName"), "StoreName", Store.text(staff, "StoreName"),
                            "TotalLookCount", 0, "PostLookCount", 0, "Phone400", Store.text(staff, "Mobile"),
                            "StaffImage", Store.text(staff, "StaffImg"));
                    byStaff.put(Store.text(staff, "StaffNo"), item);
                }
                String postId = Store.text(h, "PostId");
                int looks = store.find("lookPlans", v -> postId.equals(Store.text(v, "PostID"))).size();
                item.addProperty("PostLookCount", item.get("PostLookCount").getAsInt() + looks);
                item.addProperty("TotalLookCount", item.get("TotalLookCount").getAsInt() + looks);
            }
            return ok(new ArrayList<>(byStaff.values()));
        });

        // ---- ask an agent to show a house: goes on the signed-in user's viewings ----
        s.on("SendAppointmentNewRequest", r -> {
            String user = MineEndpoints.signedIn(store, r);
            if (user == null) {
                return error(LOGIN_EXPIRED, MineEndpoints.EXPIRED);
            }
            if (store.first("houses", "PostId", r.get("PostId")) == null) {
                return error(-1, "房源不存在");
            }
            return ok(Integer.parseInt(MineEndpoints.addViewing(store, user, r.get("PostId"), r.get("StaffNo"), r.get("LookTime"))), 1);
        });

        // ---- map: listing counts by region, business circle or estate inside the bounds ----
        s.on("GetEstatePostAggRequest", r -> {
            double minLat = num(r.get("MinLat"), -90);
            double maxLat = num(r.get("MaxLat"), 90);
            double minLng = num(r.get("MinLng"), -180);
            double maxLng = num(r.get("MaxLng"), 180);
            int level = r.getInt("Level", 3);
            String type = r.get("PostType");
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            Map<String, Integer> members = new LinkedHashMap<>();
            for (JsonObject e : store.find("estates", e -> true)) {
                double lat = Houses.num(e, "Lat");
                double lng = Houses.num(e, "Lng");
                if (lat < minLat || lat > maxLat || lng < minLng || lng > maxLng) {
                    continue;
                }
                JsonObject counted = withCounts(store, e);
                if (!isEmpty(type) && counted.get("R".equalsIgnoreCase(type) ? "RentNumber" : "SaleNumber").getAsInt() == 0) {
                    continue;
                }
                if (level >= 3) {
                    groups.put(Store.text(e, "EstateCode"), counted);
                    continue;
                }
                String key = level == 1 ? Store.text(e, "RegionId") : Store.text(e, "GscopeId");
                JsonObject g = groups.get(key);
                if (g == null) {
                    g = object("RegionId", e.get("RegionId"), "RegionName", Store.text(e, "RegionName"), "Lat", 0, "Lng", 0,
                            "SaleNumber", 0, "RentNumber", 0, "SaleAvgPrice", 0);
                    if (level == 2) {
                        g.add("GscopeId", e.get("GscopeId"));
                        g.addProperty("GscopeName", Store.text(e, "GscopeName"));
                    }
                    groups.put(key, g);
                    members.put(key, 0);
                }
                int n = members.get(key);
                // running means of position and price, sums of listings
                g.addProperty("Lat", (Houses.num(g, "Lat") * n + lat) / (n + 1));
                g.addProperty("Lng", (Houses.num(g, "Lng") * n + lng) / (n + 1));
                g.addProperty("SaleAvgPrice", (int) ((Houses.num(g, "SaleAvgPrice") * n + Houses.num(e, "SaleAvgPrice")) / (n + 1)));
                g.addProperty("SaleNumber", g.get("SaleNumber").getAsInt() + counted.get("SaleNumber").getAsInt());
                g.addProperty("RentNumber", g.get("RentNumber").getAsInt() + counted.get("RentNumber").getAsInt());
                members.put(key, n + 1);
            }
            return ok(new ArrayList<>(groups.values()));
        });

        // ---- schools of a region and of an estate, estate news ----
        s.on("GetSchoolInfosRequest", r -> {
            String region = r.get("regionId");
            List<JsonObject> all = store.find("schools", x -> same(x, "RegionId", region));
            return ok(pageOf(all, r.getInt("PageIndex", 1), r.getInt("PageCount", 10000)), all.size());
        });
        s.on("GetSchoolInfoByEstateRequest", r -> {
            JsonObject estate = store.first("estates", "EstateCode", r.get("EstateCode"));
            List<JsonObject> out = new ArrayList<>();
            for (String id : estate == null ? new ArrayList<String>() : Api.strings(estate.get("SchoolIds"))) {
                JsonObject school = store.first("schools", "SchoolId", id);
                if (school != null) {
                    out.add(school);
                }
            }
            return ok(out);
        });
        s.on("NewPropInfosRequest", r -> {
            String estate = r.get("EstExtId", r.get("EstateCode"));
            List<JsonObject> all = store.find("estateNews", n -> estate != null && estate.equals(Store.text(n, "EstId")));
            all.sort((a, b) -> String.valueOf(Store.text(b, "CreateTime")).compareTo(String.valueOf(Store.text(a, "CreateTime"))));
            int start = Math.max(0, r.getInt("startIndex", 0));
            int length = r.getInt("length", all.size());
            return ok(new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + Math.max(0, length)))), all.size());
        });

        // ---- VR viewings of a project or listing: counted, the new count answered ----
        s.on("VrStatisticsRequest", r -> {
            String object = r.get("projectId", r.get("PostId", r.get("EstateCode")));
            if (isEmpty(object)) {
                return error(-1, "缺少对象");
            }
            synchronized (store) {
                JsonObject counter = store.first("vrViews", "ObjectId", object);
                if (counter == null) {
                    counter = object("ObjectId", object, "Count", 0);
                    store.add("vrViews", counter);
                }
                counter.addProperty("Count", counter.get("Count").getAsInt() + 1);
                store.add("vrViewLog", object("ObjectId", object, "StaffNo", r.get("staffNo"), "Device", r.get("deviceNumber"),
                        "UserId", r.userId(), "Time", AgentEndpoints.now()));
                return ok(counter.get("Count").getAsInt(), 1);
            }
        });

        // ---- rankings: hot score from listings, deals and visits ----
        s.on("GetEstateHotScoreRequest", r -> {
            String region = r.get("RegionId");
            String scope = r.get("GscopeId", r.get("GScopeId"));
            String line = r.get("RailLineID");
            String way = r.get("RailWayID");
            List<JsonObject> ranked = ranked(store, e -> same(e, "RegionId", region) && same(e, "GscopeId", scope)
                    && (isEmpty(line) || Api.strings(e.get("RailLineIds")).contains(line))
                    && (isEmpty(way) || Api.strings(e.get("RailWayIds")).contains(way)));
            int first = Math.max(1, r.getInt("FirstIndex", 1));
            int count = r.getInt("TopCount", ranked.size());
            List<JsonObject> out = new ArrayList<>();
            for (int i = first - 1; i < ranked.size() && out.size() < count; i++) {
                JsonObject e = ranked.get(i);
                out.add(object("EstateCode", Store.text(e, "EstateCode"), "EstateName", Store.text(e, "EstateName"), "Grade", i + 1));
            }
            return ok(out);
        });
        s.on("GetEstateRankRequest", r -> {
            JsonObject estate = store.first("estates", "EstateCode", r.get("EstateCode"));
            if (estate == null) {
                return error(-1, "小区不存在");
            }
            String code = Store.text(estate, "EstateCode");
            List<JsonObject> all = ranked(store, e -> true);
            List<JsonObject> region = ranked(store, e -> same(e, "RegionId", Store.text(estate, "RegionId")));
            List<JsonObject> scope = ranked(store, e -> same(e, "GscopeId", Store.text(estate, "GscopeId")));
            return ok(object("EstateCode", code, "RegionSort", position(region, code), "GscopeSort", position(scope, code),
                    "Grade", position(all, code)), 1);
        });
    }

    /** A copy of the estate with its listing and deal counts from the store. */
    static JsonObject withCounts(Store store, JsonObject estate) {
        String code = Store.text(estate, "EstateCode");
        JsonObject copy = estate.deepCopy();
        copy.addProperty("SaleNumber", store.find("houses", h -> code.equals(Store.text(h, "EstateCode"))
                && "S".equalsIgnoreCase(Store.text(h, "PostType"))).size());
        copy.addProperty("RentNumber", store.find("houses", h -> code.equals(Store.text(h, "EstateCode"))
                && "R".equalsIgnoreCase(Store.text(h, "PostType"))).size());
        copy.addProperty("DealNumber", store.find("estateDeals", d -> code.equals(Store.text(d, "EstateCode"))).size());
        return copy;
    }

    /** Estates passing the test, hottest first: listings, deals and visits each count one. */
    static List<JsonObject> ranked(Store store, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> all = store.find("estates", test);
        Map<String, Integer> score = new LinkedHashMap<>();
        for (JsonObject e : all) {
            String code = Store.text(e, "EstateCode");
            score.put(code, store.find("houses", h -> code.equals(Store.text(h, "EstateCode"))).size()
                    + store.find("estateDeals", d -> code.equals(Store.text(d, "EstateCode"))).size()
                    + store.find("footprints", f -> code.equals(Store.text(f, "ObjectID"))).size()
                    + store.find("collects", c -> code.equals(Store.text(c, "CollectValue"))).size());
        }
        all.sort((a, b) -> score.get(Store.text(b, "EstateCode")) - score.get(Store.text(a, "EstateCode")));
        return all;
    }

    private static int position(List<JsonObject> ranked, String code) {
        for (int i = 0; i < ranked.size(); i++) {
            if (code.equals(Store.text(ranked.get(i), "EstateCode"))) {
                return i + 1;
            }
        }
        return 0;
    }

    /** True when nothing is wanted or the field equals it (numbers compared by value). */
    static boolean same(JsonObject o, String field, String wanted) {
        if (isEmpty(wanted)) {
            return true;
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        return wanted.equals(e.getAsString()) || num(wanted, Double.NaN) == num(e.getAsString(), Double.NaN);
    }
}
