/*
 * Part of the back-end stand-in: new-house projects (detail, images, house models, messages,
 * comments and their likes, gold agents, search config and the filters it names, hot lists, the list's
 * banner, subscriptions with an SMS code), answered from the Store (seed projects, projectDetails,
 * projectImages, projectHouseModels, projectFollowups, projectComments, projectStaff, nhSearchConfig,
 * newHouseBanners, plus what users write).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.AgentEndpoints.bodyOrParams;
import static backend.AgentEndpoints.isEmpty;
import static backend.AgentEndpoints.now;
import static backend.AgentEndpoints.pageOf;
import static backend.Api.nhList;
import static backend.Api.nhObject;
import static backend.BackendServer.object;

final class NewHouseEndpoints {
    private NewHouseEndpoints() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---- project detail: the list item joined with its detail record (visits come by manage/user/footprint/add) ----
        s.on("query/project/detail", r -> {
            JsonObject project = project(store, r);
            if (project == null) {
                return MineEndpoints.nhError(404, "楼盘不存在");
            }
            JsonObject d = project.deepCopy();
            JsonObject extra = store.first("projectDetails", "pkid", Store.text(project, "pkid"));
            if (extra != null) {
                for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                    d.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            d.addProperty("name", Store.text(project, "projectName"));
            d.add("lon", project.get("lng"));
            d.add("area", project.get("buildArea"));
            d.addProperty("totalAvgPrice", (Houses.num(d, "minTotalPrice") + Houses.num(d, "maxTotalPrice")) / 2);
            JsonArray labels = new JsonArray();
            for (JsonObject l : Api.objects(project.get("projectLabels"))) {
                String text = Store.text(l, l.has("label") ? "label" : "name");
                labels.add(object("code", text, "label", text, "level", 1));
            }
            d.add("labels", labels);
            JsonArray types = new JsonArray();
            types.add(Store.text(project, "productType"));
            d.add("productType", types);
            d.add("nearRailways", BackendServer.GSON.toJsonTree(nearRailways(store, project)));
            return nhObject(d);
        });

        // ---- images by kind and the house models ----
        s.on("query/project/images", r -> {
            String id = projectId(r);
            JsonArray resources = new JsonArray();
            for (JsonObject i : store.find("projectImages", i -> id != null && id.equals(Store.text(i, "projectId")))) {
                resources.add(object("type", Store.text(i, "type"), "images", i.get("images")));
            }
            JsonObject project = project(store, r);
            return nhObject(object("vrlink", project != null && Houses.num(project, "isVR") == 1 ? "/web/vr?ProjectId=" + id : null,
                    "hxImages", models(store, id), "resources", resources));
        });

        // ---- messages (follow-ups) and comments ----
        s.on("query/project/followup", r -> {
            String id = projectId(r);
            List<JsonObject> all = store.find("projectFollowups", f -> id != null && id.equals(Store.text(f, "projectId")));
            return nhObject(object("data", pageOf(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 20)), "totalRow", all.size()));
        });
        s.on("query/project/comment", r -> {
            String id = projectId(r);
            String who = liker(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : store.find("projectComments", c -> id != null && id.equals(Store.text(c, "projectId")))) {
                JsonObject item = c.deepCopy();
                item.add("staff", staffItem(store, Store.text(c, "staffNo")));
                String pkid = Store.text(c, "followup_pkid");
                boolean liked = who != null && !store.find("commentLikes", l -> pkid.equals(Store.text(l, "followUpPkid"))
                        && who.equals(Store.text(l, "who"))).isEmpty();
                item.addProperty("liked", liked ? 1 : 0);
                all.add(item);
            }
            return nhObject(object("data", pageOf(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 20)), "totalRow", all.size()));
        });
        s.on("manage/user/liked", r -> {
            JsonObject q = bodyOrParams(r);
            String pkid = Store.text(q, "followUpPkid");
            JsonObject comment = store.first("projectComments", "followup_pkid", pkid);
            if (comment == null) {
                return MineEndpoints.nhError(404, "点评不存在");
            }
            String who = liker(r);
            if (isEmpty(who)) {
                return MineEndpoints.nhError(400, "缺少用户标识");
            }
            boolean like = !"0".equals(Store.text(q, "liked"));
            synchronized (store) {
                boolean had = store.remove("commentLikes", l -> pkid.equals(Store.text(l, "followUpPkid")) && who.equals(Store.text(l, "who")));
                if (like) {
                    store.add("commentLikes", object("followUpPkid", pkid, "who", who, "time", now()));
                }
                int praise = comment.has("praise") ? comment.get("praise").getAsInt() : 0;
                comment.addProperty("praise", Math.max(0, praise + (like ? 1 : 0) - (had ? 1 : 0)));
            }
            return nhObject(object("liked", like));
        });

        // ---- agents: the gold agent and the list ----
        // the gateway's staff_house_car asks the same by house_no and answers it as "data"
        for (String path : new String[]{"query/project/staff", "api/house/staff_house_car"}) {
            s.on(path, r -> {
                String id = r.get("house_no", projectId(r));
                List<JsonObject> all = store.find("projectStaff", p -> id != null && id.equals(Store.text(p, "projectId")));
                all.sort((a, b) -> (int) (Houses.num(a, "level") - Houses.num(b, "level")));
                if (all.isEmpty()) {
                    return MineEndpoints.nhError(404, "暂无置业顾问");
                }
                JsonObject best = all.get(0);
                JsonObject staff = store.first("staff", "StaffNo", Store.text(best, "staffNo"));
                JsonObject gold = object("staffNo", Store.text(best, "staffNo"), "name", staff == null ? null : Store.text(staff, "CnName"),
                        "tradeLabel", object("level", best.get("level"), "name", "金牌顾问"));
                return r.get("house_no") != null ? object("data", gold) : nhObject(gold);
            });
        }
        s.on("query/staff/projectStaffList", r -> {
            String id = projectId(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : store.find("projectStaff", p -> id != null && id.equals(Store.text(p, "projectId")))) {
                all.add(staffItem(store, Store.text(p, "staffNo")));
            }
            return nhObject(object("data", pageOf(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 20)), "totalRow", all.size()));
        });

        // ---- search config, recommendations, hot lists, map of a district ----
        s.on("query/config/get", r -> nhList(Api.objects(store.get("nhSearchConfig"))));
        s.on("api/xf_idxbanner", r -> object("data", store.list("newHouseBanners")));
        // the pop-up advert of the new-house list: the latest one running today, or none (null)
        s.on("api/app_idx_new_popadv", r -> {
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            List<JsonObject> running = store.find("newHousePopAdverts", a -> Store.text(a, "adBeginTime").compareTo(today) <= 0
                    && Store.text(a, "adEndTime").compareTo(today) >= 0);
            return running.isEmpty() ? "null" : running.get(running.size() - 1);
        });
        s.on("query/project/recommend", r -> {
            JsonObject project = project(store, r);
            String district = project == null ? null : Store.text(project, "districtCode");
            List<JsonObject> all = store.find("projects", p -> project == null || !Store.text(p, "pkid").equals(Store.text(project, "pkid")));
            // same district first
            all.sort((a, b) -> Boolean.compare(!String.valueOf(district).equals(Store.text(a, "districtCode")),
                    !String.valueOf(district).equals(Store.text(b, "districtCode"))));
            return nhObject(object("data", pageOf(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 10))));
        });
        s.on("query/project/promotion", r -> {
            String district = r.get("districtCode");
            List<JsonObject> all = store.find("projects", p -> isEmpty(district) || district.equals(Store.text(p, "districtCode")));
            // 人气榜 (popularity): most visited and collected first; 热销榜 (hotsale): most sold first
            boolean hot = "hotsale".equals(r.get("type"));
            all.sort((a, b) -> hot ? Double.compare(Houses.num(b, "soldNum"), Houses.num(a, "soldNum")) : heat(store, b) - heat(store, a));
            return nhObject(object("rankName", hot ? "热销楼盘榜" : "人气楼盘榜", "updateTime", now(),
                    "hotPushProjects", pageOf(all, r.getInt("pageIndex", 1), r.getInt("pageSize", 10))));
        });
        // the districts (of the cities' data) that have projects to rank
        s.on("query/district/promotion", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject city : Api.objects(store.get("newHouseCities"))) {
                for (JsonObject d : Api.objects(city.get("districts"))) {
                    if (store.first("projects", "districtCode", Store.text(d, "districtCode")) != null) {
                        out.add(d);
                    }
                }
            }
            return nhList(out);
        });
        s.on("query/project/distric", r -> {
            String code = r.get("code");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : store.find("projects", p -> isEmpty(code) || code.equals(Store.text(p, "districtCode")))) {
                out.add(object("pkid", p.get("pkid"), "projectName", Store.text(p, "projectName"), "lat", p.get("lat"),
                        "lng", p.get("lng"), "unitAvgPrice", p.get("unitAvgPrice")));
            }
            return nhList(out);
        });
        s.on("query/project/searchByArea", r -> {
            String area = r.get("area");
            List<JsonObject> all = store.find("projects", p -> isEmpty(area) || "0".equals(area)
                    || area.equals(Store.text(p, "districtCode")));
            return nhObject(pageOf(all, r.getInt("pageIndex", 1), 10));
        });
        s.on("query/record/projectBarrage", r -> {
            String id = projectId(r);
            List<JsonObject> visits = store.find("footprints", f -> "xinfang".equals(Store.text(f, "VisitorType"))
                    && id != null && id.equals(Store.text(f, "ObjectID")));
            JsonArray avatars = new JsonArray();
            for (JsonObject v : visits) {
                JsonObject user = store.userById(Store.text(v, "UserId"));
                if (user != null && user.has("Avatar")) {
                    avatars.add(user.get("Avatar"));
                }
            }
            return nhObject(object("avatars", avatars, "visitCount", visits.size()));
        });

        // ---- an agent's phone; rail lines and their stations for the search filters ----
        s.on("foundation/staff400/index", r -> {
            JsonObject staff = store.first("staff", "StaffNo", r.get("staffNo"));
            return staff == null ? MineEndpoints.nhError(404, "无此经纪人") : nhObject(Store.text(staff, "Mobile"));
        });
        s.on("query/railline/get", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject line : Api.objects(store.get("railLines"))) {
                out.add(object("id", line.get("RailLineID"), "railLine", Store.text(line, "RailLineName")));
            }
            return nhList(out);
        });
        // the line id is part of the path: one registration per line of the data
        for (JsonObject line : Api.objects(store.get("railLines"))) {
            s.on("query/railline/railway/" + Store.text(line, "RailLineID"), r -> {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject way : Api.objects(line.get("RailWayList"))) {
                    out.add(object("id", way.get("RailWayID"), "railWayName", Store.text(way, "RailWayName")));
                }
                return nhList(out);
            });
        }

        // ---- subscriptions to price changes / openings, confirmed by an SMS code ----
        s.on("foundation/sms/sendVCode", r -> {
            String phone = Store.text(bodyOrParams(r), "phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return MineEndpoints.nhError(400, "手机号码格式不正确");
            }
            store.sendCode(phone);
            return nhObject(null);
        });
        s.on("manage/user/subscribe/app", r -> {
            JsonObject q = bodyOrParams(r);
            String phone = Store.text(q, "phone");
            String id = Store.text(q, "projectId");
            if (store.first("projects", "pkid", id) == null) {
                return MineEndpoints.nhError(404, "楼盘不存在");
            }
            // a signed-in user subscribes with the account's phone; anyone else confirms it by SMS code
            JsonObject user = store.userById(r.userId());
            if (!(user != null && phone != null && phone.equals(Store.text(user, "Phone"))) && !store.checkCode(phone, Store.text(q, "vcode"))) {
                return MineEndpoints.nhError(400, "验证码错误");
            }
            String type = Store.text(q, "subscriptionType");
            synchronized (store) {
                store.remove("projectSubscriptions", x -> id.equals(Store.text(x, "projectId")) && phone.equals(Store.text(x, "phone"))
                        && String.valueOf(type).equals(Store.text(x, "subscriptionType")));
                store.add("projectSubscriptions", object("id", store.nextId(), "projectId", id, "phone", phone,
                        "userId", Store.text(q, "userId"), "subscriptionType", type, "time", now()));
            }
            return nhObject(null);
        });
    }

    private static String projectId(BackendServer.Request r) {
        return r.get("projectId", r.get("id"));
    }

    private static JsonObject project(Store store, BackendServer.Request r) {
        return store.first("projects", "pkid", projectId(r));
    }

    private static JsonArray models(Store store, String projectId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : store.find("projectHouseModels", m -> projectId != null && projectId.equals(Store.text(m, "projectId")))) {
            out.add(m);
        }
        return out;
    }

    private static JsonObject staffItem(Store store, String staffNo) {
        JsonObject staff = store.first("staff", "StaffNo", staffNo);
        return staff == null ? object("staffNo", staffNo, "name", null, "mobile", null)
                : object("staffNo", staffNo, "name", Store.text(staff, "CnName"), "mobile", Store.text(staff, "Mobile"),
                "image", Store.text(staff, "StaffImg"));
    }

    /** Who likes: the signed-in user, else the device's sign id. */
    private static String liker(BackendServer.Request r) {
        String user = r.userId();
        return !isEmpty(user) ? user : r.get("signId");
    }

    /** The stations of the rail lines within 1,500 m of the project, with their line and distance in metres. */
    static List<JsonObject> nearRailways(Store store, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : Api.objects(store.get("railLines"))) {
            for (JsonObject way : Api.objects(line.get("RailWayList"))) {
                double d = Api.distance(Houses.num(p, "lat"), Houses.num(p, "lng"), Houses.num(way, "Lat"), Houses.num(way, "Lng"));
                if (d <= 1500) {
                    out.add(object("railLineId", line.get("RailLineID"), "railLineName", Store.text(line, "RailLineName"),
                            "railWayId", way.get("RailWayID"), "railWayName", Store.text(way, "RailWayName"), "distance", Math.round(d)));
                }
            }
        }
        return out;
    }

    /**
     * The project search's filters beyond keyword, district and sale status, as the app sends them:
     * codes of the search config (matched through the config's names to the project's texts),
     * ranges of area and price (a top of 0 is open), room counts, opening dates, and the subway
     * line (railline) or station (railway) the project is near.
     */
    static boolean filtered(Store store, JsonObject p, JsonObject q) {
        JsonObject d = detail(store, p);
        List<String> lines = new ArrayList<>();
        List<String> ways = new ArrayList<>();
        for (JsonObject w : nearRailways(store, p)) {
            lines.add(Store.text(w, "railLineId"));
            ways.add(Store.text(w, "railWayId"));
        }
        List<String> labels = new ArrayList<>();
        for (JsonObject l : Api.objects(p.get("projectLabels"))) {
            labels.add(Store.text(l, "label"));
        }
        JsonObject total = q.has("totalPrice") ? q.getAsJsonObject("totalPrice") : null;
        JsonObject unit = q.has("unitPrice") ? q.getAsJsonObject("unitPrice") : null;
        boolean areas = Api.objects(q.get("buildArea")).isEmpty();
        for (JsonObject a : Api.objects(q.get("buildArea"))) {
            areas |= overlaps(Houses.num(a, "minArea"), Houses.num(a, "maxArea"), Houses.num(p.getAsJsonObject("buildArea"), "minArea"),
                    Houses.num(p.getAsJsonObject("buildArea"), "maxArea"));
        }
        List<String> rooms = Api.strings(q.get("homeType"));
        rooms.retainAll(Api.strings(d.get("houseModel")));
        boolean opened = Api.strings(q.get("opDate")).isEmpty();
        // 近期 (a month either side), the next 1, 3 and 6 months, the past 1 and 3 months
        int[][] windows = {{-1, 1}, {0, 1}, {0, 3}, {0, 6}, {-1, 0}, {-3, 0}};
        for (String code : Api.strings(q.get("opDate"))) {
            LocalDate open = LocalDate.parse(Store.text(d, "openDate")), today = LocalDate.now();
            int[] w = windows[Integer.parseInt(code) - 1];
            opened |= !open.isBefore(today.plusMonths(w[0])) && !open.isAfter(today.plusMonths(w[1]));
        }
        return named(store, "labels", Api.strings(q.get("labels")), labels)
                && named(store, "productType", Api.strings(q.get("productType")), Collections.singletonList(Store.text(p, "productType")))
                && areas && opened && (Api.strings(q.get("homeType")).isEmpty() || !rooms.isEmpty())
                && (Store.text(q, "railline") == null || lines.contains(Store.text(q, "railline")))
                && (Store.text(q, "railway") == null || ways.contains(Store.text(q, "railway")))
                && (!q.has("decorateType") || named(store, "decorateType", Collections.singletonList(Store.text(q, "decorateType")),
                Collections.singletonList(Store.text(d, "decorateType"))))
                && (total == null || overlaps(Houses.num(total, "minPrice"), Houses.num(total, "maxPrice"), Houses.num(d, "minTotalPrice"), Houses.num(d, "maxTotalPrice")))
                && (unit == null || overlaps(Houses.num(unit, "minPrice"), Houses.num(unit, "maxPrice"), Houses.num(p, "unitAvgPrice"), Houses.num(p, "unitAvgPrice")));
    }

    /** A saved project search in words, "|" between them: its districts, total price, rooms and subway ("浦东|500-800万|3室|2号线|陆家嘴"). */
    static String describe(Store store, String search) {
        JsonObject q = isEmpty(search) ? new JsonObject() : new com.google.gson.Gson().fromJson(search, JsonObject.class);
        List<String> words = new ArrayList<>();
        List<String> codes = Api.strings(q.get("districtCode"));
        for (JsonObject city : Api.objects(store.get("newHouseCities"))) {
            for (JsonObject d : Api.objects(city.get("districts"))) {
                if (codes.contains(Store.text(d, "districtCode"))) {
                    words.add(Store.text(d, "name"));
                }
            }
        }
        JsonObject total = q.has("totalPrice") ? q.getAsJsonObject("totalPrice") : null;
        if (total != null) {
            words.add(plain(Houses.num(total, "minPrice")) + "-" + plain(Houses.num(total, "maxPrice")) + "万");
        }
        for (String rooms : Api.strings(q.get("homeType"))) {
            words.add(rooms + "室");
        }
        for (JsonObject line : Api.objects(store.get("railLines"))) {
            boolean onLine = Store.text(line, "RailLineID").equals(Store.text(q, "railline"));
            if (onLine) {
                words.add(Store.text(line, "RailLineName"));
            }
            for (JsonObject way : Api.objects(line.get("RailWayList"))) {
                if ((onLine || Store.text(q, "railline") == null) && Store.text(way, "RailWayID").equals(Store.text(q, "railway"))) {
                    words.add(Store.text(way, "RailWayName"));
                }
            }
        }
        return String.join("|", words);
    }

    private static String plain(double n) {
        return java.math.BigDecimal.valueOf(n).stripTrailingZeros().toPlainString();
    }

    /** Sorts found projects: 2/3 average price up/down, 4/5 opening date up/down; 1 (default) keeps them. */
    static void sort(Store store, List<JsonObject> projects, int sort) {
        if (sort >= 2 && sort <= 5) {
            Comparator<JsonObject> c = sort <= 3 ? Comparator.comparingDouble(p -> Houses.num(p, "unitAvgPrice"))
                    : Comparator.comparing(p -> String.valueOf(Store.text(detail(store, p), "openDate")));
            projects.sort(sort % 2 == 0 ? c : c.reversed());
        }
    }

    private static JsonObject detail(Store store, JsonObject project) {
        JsonObject d = store.first("projectDetails", "pkid", Store.text(project, "pkid"));
        return d == null ? new JsonObject() : d;
    }

    private static boolean overlaps(double low, double high, double min, double max) {
        return low <= max && (high <= 0 || min <= high);
    }

    /** No codes, or one of them is, in the search config of that type, the name of one of the texts. */
    private static boolean named(Store store, String type, List<String> codes, List<String> texts) {
        for (JsonObject config : Api.objects(store.get("nhSearchConfig"))) {
            for (JsonObject c : type.equals(Store.text(config, "type")) ? Api.objects(config.get("configs")) : new ArrayList<JsonObject>()) {
                if (codes.contains(Store.text(c, "leftValue")) && texts.contains(Store.text(c, "name"))) {
                    return true;
                }
            }
        }
        return codes.isEmpty();
    }

    private static int heat(Store store, JsonObject project) {
        String id = Store.text(project, "pkid");
        return store.find("footprints", f -> id.equals(Store.text(f, "ObjectID"))).size()
                + store.find("collects", c -> id.equals(Store.text(c, "CollectValue"))).size()
                + store.find("projectSubscriptions", x -> id.equals(Store.text(x, "projectId"))).size();
    }
}
