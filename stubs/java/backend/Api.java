/*
 * Part of the back-end stand-in: the endpoints, each answering from the Store with the envelope
 * the app's beans read (main API: ResultNo/Message/Total/Result, ResultNo 0 = success; old user
 * API: RCode/RMessage/Total/Result, RCode 0 = success; 401 = login expired in both).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.object;

/**
 * Handlers are attached to a BackendServer by name in register, which then passes the same server
 * to the other endpoint classes. Each handler reads the request's parameters, JSON body or user
 * id, looks up or changes the collections of the server's shared Store, and answers with one of
 * the envelope builders, an inline code/msg/data map or, for a few paths, a bare value. The static
 * helpers do the shared work: paging lists, haversine distance, two-character keyword matching,
 * and turning a saved intention's price, room, area and subway choices into search parameters.
 */
final class Api {
    static final int LOGIN_EXPIRED = 401;

    private Api() {
    }

    static Map<String, Object> ok(Object result) {
        return ok(result, result instanceof JsonArray ? ((JsonArray) result).size() : result instanceof List ? ((List<?>) result).size() : 0);
    }

    static Map<String, Object> ok(Object result, int total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResultNo", 0);
        // a success carries no message: screens show a Message as the server's complaint
        m.put("Message", null);
        m.put("Total", total);
        m.put("Result", result);
        return m;
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResultNo", code);
        m.put("Message", message);
        m.put("Total", 0);
        m.put("Result", null);
        return m;
    }

    static Map<String, Object> nhObject(Object content) {
        return nhList(content);
    }

    /** A house model as the project's list shows it. */
    static JsonObject houseModelRow(JsonObject m) {
        JsonObject row = object("pkid", m.get("modelId").getAsInt(), "roomNum", m.get("roomNum").getAsInt(),
                "hallNum", m.get("hallNum").getAsInt(), "toiletNum", m.get("toiletNum").getAsInt(),
                "area", m.get("area").getAsDouble(), "direction", Store.text(m, "direction"),
                "salesStatus", Store.text(m, "salesStatus"));
        JsonElement images = m.get("images");
        row.addProperty("filePath", images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0
                ? images.getAsJsonArray().get(0).getAsString() : null);
        return row;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A place search's keyword match, word by word as a Chinese full-text search indexes text: any
     * two characters of the keyword next to each other (a shorter keyword whole; empty: any) found
     * in the place's text. An address finds the places of its road and district.
     */
    static boolean matches(String keyword, String text) {
        int n = Math.min(2, keyword.length());
        for (int i = 0; i + n <= keyword.length(); i++) {
            if (text.contains(keyword.substring(i, i + n))) {
                return true;
            }
        }
        return false;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    /** Envelope of the new-house API: code 200/success true with the content list. */
    static Map<String, Object> nhList(Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("success", true);
        m.put("message", "成功");
        m.put("content", content);
        return m;
    }

    static Map<String, Object> oldOk(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RCode", 0);
        m.put("RMessage", "成功");
        m.put("Total", 1);
        m.put("Result", result);
        return m;
    }

    static Map<String, Object> oldError(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RCode", code);
        m.put("RMessage", message);
        m.put("Total", 0);
        m.put("Result", null);
        return m;
    }

    /** The page the house request asks for: PageIndex (1-based) and PageCount. */
    static JsonArray pageOf(List<JsonObject> all, BackendServer.Request r) {
        JsonElement index = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("PageIndex") : null;
        JsonElement count = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("PageCount") : null;
        int i = index != null && index.isJsonPrimitive() ? index.getAsInt() : r.getInt("PageIndex", 1);
        int n = count != null && count.isJsonPrimitive() ? count.getAsInt() : r.getInt("PageCount", 10);
        JsonArray out = new JsonArray();
        for (int k = Math.max(0, (Math.max(i, 1) - 1) * n); k < all.size() && k < Math.max(i, 1) * n; k++) {
            out.add(all.get(k));
        }
        return out;
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---- start: advert and update ----
        s.on("GetAppAdvertRequest", r -> ok(store.get("appAdvert")));
        s.on("GetAppVersionRequest", r -> ok(store.get("appVersion")));

        // ---- log in by phone and code ----
        s.on("SmsRequest", r -> {
            String phone = r.get("Phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return error(-1, "手机号码格式不正确");
            }
            store.sendCode(phone);
            return ok(1);
        });
        s.on("VerificationCodeRequest", r -> ok(store.checkCode(r.get("Phone"), r.get("Code")) ? 0 : 1));
        s.on("CheckPhoneIsBindRequest", r -> {
            boolean owner = store.first("owners", "Phone", r.get("Phone")) != null;
            // a verified owner's properties (kept under OwnerPhone) now stand under the signed-in user
            for (JsonObject o : store.find("ownerPosts", o -> owner && r.userId() != null && r.get("Phone").equals(Store.text(o, "OwnerPhone")))) {
                o.addProperty("UserId", r.userId());
            }
            return ok(owner ? "1" : null);
        });
        s.on("UserLogin2Request", r -> {
            String phone = r.get("Phone");
            if (!store.checkCode(phone, r.get("Code"))) {
                return oldError(-1, "验证码错误");
            }
            return oldOk(store.login(phone));
        });

        s.on("UserInfoRequest", r -> {
            JsonObject user = store.userByToken(r.get("Token"));
            return user == null ? error(LOGIN_EXPIRED, "登录已失效，请重新登录") : ok(user);
        });
        s.on("UpdateUserInfo2Request", r -> {
            JsonObject user = store.userById(r.userId());
            if (r.userId() != null && user == null) {
                return oldError(LOGIN_EXPIRED, "登录已失效，请重新登录");
            }
            // without a user the identity is only echoed: the app keeps it on the device
            JsonObject target = user != null ? user : new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("UserId") && !e.getKey().equals("Token")) {
                    target.addProperty(e.getKey(), e.getValue());
                }
            }
            return oldOk(target);
        });

        s.on("UserDestoryByPhoneApplyRequest", r -> {
            JsonObject user = store.userById(r.userId());
            if (user == null) {
                return error(LOGIN_EXPIRED, "登录已失效，请重新登录");
            }
            JsonObject q = AgentEndpoints.bodyOrParams(r);
            if (!Store.text(user, "Phone").equals(Store.text(q, "Phone")) || !store.checkCode(Store.text(q, "Phone"), Store.text(q, "VerifyCode"))) {
                return error(-1, "验证码错误");
            }
            store.deleteUser(user);
            return ok("1");
        });

        // ---- base data ----
        s.on("GetVersion", r -> ok(store.get("dataVersion")));
        s.on("query/district/get", r -> nhList(objects(store.get("newHouseCities"))));
        s.on("InsertComparePostHistoryRequest", r -> {
            JsonObject record = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            store.add("compareRecords", record);
            return ok(1);
        });
        s.on("SaveClientIntentionRequest", r -> {
            JsonObject intention = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            if (r.userId() != null) {
                intention.addProperty("UserId", r.userId());
            }
            if (!intention.has("SearchPara")) {
                intention.add("SearchPara", wizardParams(store, intention));
            }
            long id = store.nextId();
            intention.addProperty("IntentionID", id);
            intention.addProperty("CreateTime", AgentEndpoints.now());
            store.add("intentions", intention);
            return ok(id);
        });

        // ---- second-hand and rental listings ----
        for (String path : new String[]{"GetRegionPostsRequest", "GetRegionPostsExtRequest", "GetSchoolPostsRequest",
                "GetSchoolPostsExtRequest", "GetRailWayPostsRequest", "GetRailWayPostsExtRequest"}) {
            s.on(path, r -> {
                List<JsonObject> all = Houses.search(store, r);
                // the app's list presenters read an empty search as this failure
                return all.isEmpty() ? error(-1, "数据为空") : ok(pageOf(all, r), all.size());
            });
        }

        // ---- new-house projects ----
        s.on("query/project/search", r -> {
            JsonObject q = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            String keyword = q.has("keyWord") && !q.get("keyWord").isJsonNull() ? q.get("keyWord").getAsString() : null;
            List<String> districts = strings(q.get("districtCode"));
            districts.remove("0"); // district 0 is anywhere, as the app's list reads it
            List<String> saleStatus = strings(q.get("saleStatus"));
            List<JsonObject> all = store.find("projects", p -> (keyword == null || keyword.isEmpty()
                    || Store.text(p, "projectName").contains(keyword) || Store.text(p, "address").contains(keyword))
                    && (districts.isEmpty() || districts.contains(Store.text(p, "districtCode")))
                    && (saleStatus.isEmpty() || saleStatus.contains(Store.text(p, "status"))
                    || saleStatus.contains(Store.text(p, "saleStatusCode")))
                    && NewHouseEndpoints.filtered(store, p, q));
            NewHouseEndpoints.sort(store, all, q.has("sort") ? q.get("sort").getAsInt() : 1);
            int size = q.has("pageSize") && q.get("pageSize").getAsInt() > 0 ? q.get("pageSize").getAsInt() : 10;
            int index = q.has("pageIndex") ? Math.max(1, q.get("pageIndex").getAsInt()) : 1;
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
                page.add(all.get(i));
            }
            return nhObject(object("data", page, "totalRow", all.size()));
        });

        s.on("query/activity/list", r -> {
            String project = r.get("projectId");
            List<JsonObject> all = store.find("projectActivities", a -> project == null || project.isEmpty()
                    || project.equals(Store.text(a, "projectId")));
            int size = r.getInt("pageSize", 20);
            int index = Math.max(1, r.getInt("pageIndex", 1));
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
                page.add(all.get(i));
            }
            return nhObject(object("data", page, "totalRow", all.size()));
        });

        // ---- home: intentions, agents of the business circle, owner block ----
        // the user's intentions, newest first, of the kind of Source ("exceptffang": all but new
        // houses), paged by FirstIndex (a page number) and Count
        s.on("GetIntentionForHomeRequest", r -> {
            String source = r.get("Source");
            List<JsonObject> all = store.find("intentions", i -> r.userId() != null
                    && r.userId().equalsIgnoreCase(Store.text(i, "UserId")) && (source == null || ("exceptffang".equals(source)
                    ? !"ffang".equals(Store.text(i, "Source")) : source.equals(Store.text(i, "Source")))));
            java.util.Collections.reverse(all);
            return ok(AgentEndpoints.pageOf(all, r.getInt("FirstIndex", 1), r.getInt("Count", all.size())), all.size());
        });
        s.on("GetMessagePhrases", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            List<JsonObject> phrases = objects(store.get("talkWords"));
            m.put("ResultNo", 0);
            m.put("Total", phrases.size());
            m.put("PageCount", 1);
            m.put("Result", phrases);
            return m;
        });
        s.on("bpi/adviser/get", r -> {
            String area = r.get("baid");
            JsonObject staff = area == null ? null : store.first("staff", "GscopeID", area);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 200);
            m.put("msg", staff == null ? "该商圈暂无经纪人" : "成功");
            m.put("data", staff == null ? null : object("id", Integer.parseInt(area), "staffNo", Store.text(staff, "StaffNo"),
                    "staffName", Store.text(staff, "CnName"), "locked", false, "time", System.currentTimeMillis(), "showCount", 3, "status", 1));
            return m;
        });
        s.on("bpi/adviser/add", r -> {
            // the click counter: each contact of a user with an agent is kept
            store.add("adviserCounters", r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 200);
            m.put("msg", "成功");
            m.put("data", null);
            return m;
        });
        s.on("GetAgencyAreaInfoByAdsNoRequest", r -> {
            JsonObject house = store.first("houses", "AdsNo", r.get("AdsNo"));
            if (house == null) {
                return error(-1, "无此房源");
            }
            return ok(object("GScopeName", Store.text(house, "GscopeName"), "RegionName", Store.text(house, "RegionName"),
                    "BusiswzId", Store.text(house, "GScopeId"), "BusiswzName", Store.text(house, "GscopeName"),
                    "GScopeId", Store.text(house, "GScopeId"), "RegionId", Store.text(house, "RegionId")));
        });
        s.on("GetAgent400Request", r -> {
            // objectid: a staff number (Type "staff", any case) or a store id (Type "store")
            boolean isStore = "store".equals(r.get("Type"));
            String id = r.get("objectid", "");
            JsonObject found = isStore ? store.first("stores", "StoreId", id)
                    : store.find("staff", st -> id.equalsIgnoreCase(Store.text(st, "StaffNo"))).stream().findFirst().orElse(null);
            return found == null ? error(-1, "无此经纪人") : ok(Store.text(found, isStore ? "StoreTel" : "Mobile"));
        });
        s.on("zoneadviser", r -> {
            // the agent of the estate's business circle, the one this user was last counted with first
            String[] parts = r.path.split("/");
            JsonObject estate = store.first("estates", "EstateCode", parts[parts.length - 2]);
            List<JsonObject> zone = estate == null ? new ArrayList<>()
                    : store.find("staff", st -> Store.text(estate, "GscopeId").equals(Store.text(st, "GscopeID")));
            JsonObject staff = zone.isEmpty() ? null : zone.get(0);
            for (JsonObject c : store.find("adviserCounters", c -> String.valueOf(r.get("userid")).equals(Store.text(c, "userid")))) {
                staff = zone.stream().filter(st -> Store.text(st, "StaffNo").equalsIgnoreCase(Store.text(c, "staffno"))).findFirst().orElse(staff);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 200);
            m.put("msg", staff == null ? "该小区暂无经纪人" : "成功");
            m.put("data", staff == null ? null : object("staffNo", Store.text(staff, "StaffNo"), "staffName", Store.text(staff, "CnName")));
            return m;
        });
        s.on("GetHouseOnwerProprietorPropertyRequest", r -> ok(store.find("ownerPosts", o -> r.userId() != null
                && r.userId().equalsIgnoreCase(Store.text(o, "UserId"))
                // IsOnline 1: current entrusts, 0: cancelled ones; without it, all
                && (r.get("IsOnline") == null || r.get("IsOnline").equals(Houses.num(o, "processStatus") == -1 ? "0" : "1")))));
        // the owner's e-contracts waiting to be signed (ById, MessageType, SignUrl), and one's sign page
        s.on("GetHouseOnwerPromptMessageRequest", r -> ok(store.find("ownerSigns", o -> r.userId() != null
                && r.userId().equalsIgnoreCase(Store.text(o, "UserId"))
                && (r.get("MessageType") == null || r.get("MessageType").equals(Store.text(o, "MessageType"))))));
        s.on("GetHouseOnwerElectronicSignRequest", r -> {
            JsonObject sign = store.find("ownerSigns", o -> r.userId() != null && r.userId().equalsIgnoreCase(Store.text(o, "UserId"))
                    && String.valueOf(r.get("SignId")).equals(Store.text(o, "ById"))).stream().findFirst().orElse(null);
            return sign == null ? error(-1, "无此签约") : ok(object("SignUrl", Store.text(sign, "SignUrl")));
        });
        // the user's current entrusts, as EntrustCountRequest counts them (a cancelled one has processStatus -1)
        s.on("PushMQRequest", r -> ok(store.find("ownerPosts", o -> r.userId() != null
                && r.userId().equalsIgnoreCase(Store.text(o, "UserId")) && Houses.num(o, "processStatus") != -1).size()));
        s.on("MultiMessageRecordUpdateRequest", r -> {
            JsonObject record = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            store.add("messageRecords", record);
            return ok("1");
        });

        // ---- estates: search by name, nearby, hot tags ----
        s.on("GetRegionEstatesRequest", r -> {
            JsonObject q = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            String keyword = r.get("KeyWord") != null ? r.get("KeyWord")
                    : q.has("Keywords") && !q.get("Keywords").isJsonNull() ? q.get("Keywords").getAsString() : null;
            // the asked estates in the asked order, else the keyword's, that the list's filters keep;
            // sale and rent counts from the listings; paged as the house search
            String codes = r.get("EstateCodeList");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : codes != null && !codes.isEmpty() ? MineEndpoints.byIds(store, "estates", "EstateCode", codes)
                    : store.find("estates", e -> keyword == null || keyword.isEmpty()
                    || Store.text(e, "EstateName").contains(keyword) || Store.text(e, "Address").contains(keyword))) {
                if (Houses.estateMatches(e, q, r)) {
                    out.add(DetailEndpoints.withCounts(store, e));
                }
            }
            return ok(pageOf(out, r), out.size());
        });
        s.on("GetNearbyEstatesRequest", r -> {
            double lat = Double.parseDouble(r.get("Lat", "0"));
            double lng = Double.parseDouble(r.get("Lng", "0"));
            double round = Double.parseDouble(r.get("Round", "1000"));
            List<JsonObject> near = new ArrayList<>();
            // an estate is not its own neighbour
            for (JsonObject e : store.find("estates", e -> !Store.text(e, "EstateCode").equals(r.get("EstateCode")))) {
                double d = distance(lat, lng, Houses.num(e, "Lat"), Houses.num(e, "Lng"));
                if (d <= round) {
                    JsonObject copy = DetailEndpoints.withCounts(store, e);
                    copy.addProperty("Distance", (int) Math.round(d));
                    near.add(copy);
                }
            }
            near.sort((a, b) -> Double.compare(Houses.num(a, "Distance"), Houses.num(b, "Distance")));
            return ok(near);
        });
        s.on("TagModelForAppRequest", r -> ok(store.find("hotSearch", h -> true).stream()
                .map(h -> object("TagName", Store.text(h, "KeyWord"), "TagValue", Store.text(h, "KeyWord")))
                .collect(java.util.stream.Collectors.toList())));
        s.on("WordFrequencyRequest", r -> {
            String word = r.get("Word");
            JsonObject counter = store.first("wordFrequency", "Word", word);
            if (counter == null) {
                counter = object("Word", word, "Count", 0);
                store.add("wordFrequency", counter);
            }
            counter.addProperty("Count", counter.get("Count").getAsInt() + 1);
            return ok(counter.get("Count").getAsInt());
        });
        s.on("query/project/tips", r -> {
            String keyword = r.get("keyWord", r.get("keyword", ""));
            return nhList(store.find("projects", p -> Store.text(p, "projectName").contains(keyword)).stream()
                    .map(p -> object("id", p.get("pkid").getAsInt(), "name", Store.text(p, "projectName"), "address", Store.text(p, "address")))
                    .collect(java.util.stream.Collectors.toList()));
        });

        // ---- video tours: the play list (lines) of a video by its uuid ----
        s.on("video_web", r -> {
            JsonObject video = store.first("videos", "uuid", r.get("uuid"));
            // an unknown video gets no play list: the player's error path reads an unparsable answer
            return video == null ? "" : object("url", video.get("url"));
        });

        // ---- encyclopedia blocks of the home and owner pages, by identity type ----
        s.on("GetCMSEncyclopediaForAppRequest", r -> {
            JsonObject block = store.first("encyclopedia", "IdentityType", r.get("IdentityType", "Sale"));
            return block == null ? error(-1, "暂无内容") : ok(block);
        });

        // ---- what agents pushed to the user, the user's own evaluations ----
        // (a push keeps the time it was sent; a sheet is one day's pushes, SystemDate its day)
        s.on("UserHouseHistoryRequest", r -> {
            Map<String, JsonObject> sheets = new LinkedHashMap<>();
            for (JsonObject p : store.find("housePushes", p -> r.userId() != null && r.userId().equalsIgnoreCase(Store.text(p, "UserId")))) {
                JsonObject sheet = p.deepCopy();
                sheet.addProperty("SystemDate", Store.text(p, "SystemDate").substring(0, 10));
                sheets.putIfAbsent(Store.text(sheet, "SystemDate"), sheet);
            }
            return ok(new ArrayList<>(sheets.values()));
        });
        s.on("UserHouseRequest", r -> {
            Map<String, JsonObject> estates = new LinkedHashMap<>();
            for (JsonObject p : store.find("housePushes", p -> r.userId() != null && r.userId().equalsIgnoreCase(Store.text(p, "UserId"))
                    && Store.text(p, "SystemDate").startsWith(r.get("SystemDate", "?")) && Store.text(p, "PostType").equalsIgnoreCase(r.get("PostType")))) {
                // a sheet's house has one kind, the first of those the push lists
                JsonObject house = p.deepCopy();
                List<String> kinds = strings(p.get("HouseType"));
                house.addProperty("HouseType", kinds.isEmpty() ? null : kinds.get(0));
                estates.computeIfAbsent(Store.text(p, "EstateCode"), code -> object("EstateCode", code, "HouseLises", new JsonArray()))
                        .getAsJsonArray("HouseLises").add(house);
            }
            return ok(new ArrayList<>(estates.values()));
        });
        // the user's services of one kind (CommentType), paged by FirstIndex (a page number) and Count
        s.on("GetUserEvaluationRequest", r -> {
            List<JsonObject> all = store.find("staffEvaluations", e -> r.userId() != null
                    && r.userId().equalsIgnoreCase(Store.text(e, "UserId")) && AgentEndpoints.same(e, "CommentType", r.get("CommentType")));
            return ok(AgentEndpoints.pageOf(all, r.getInt("FirstIndex", 1), r.getInt("Count", 10)), all.size());
        });
        s.on("SystemMessageRequestV3", r -> {
            JsonObject q = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            List<String> types = strings(q.get("AssociatedTypeList"));
            List<String> kinds = strings(q.get("TypeList"));
            List<JsonObject> all = store.find("systemMessages", m -> r.userId() != null
                    && r.userId().equalsIgnoreCase(Store.text(m, "UserId"))
                    && (types.isEmpty() || types.contains(Store.text(m, "AssociatedType")))
                    && (kinds.isEmpty() || kinds.contains(Store.text(m, "Type"))));
            int first = q.has("FirstIndex") ? q.get("FirstIndex").getAsInt() : 0;
            int count = q.has("Count") ? q.get("Count").getAsInt() : all.size();
            return ok(all.subList(Math.min(first, all.size()), Math.min(first + count, all.size())), all.size());
        });

        // ---- the map searches of the Baidu stand-in: reverse geocoding and places nearby ----
        s.on("map/geocoder", r -> {
            double lat = Double.parseDouble(r.get("lat", "0"));
            double lng = Double.parseDouble(r.get("lng", "0"));
            JsonObject nearest = null;
            double best = 500;
            for (JsonObject p : store.find("pois", p -> true)) {
                double d = distance(lat, lng, Houses.num(p, "lat"), Houses.num(p, "lng"));
                if (d <= best) {
                    best = d;
                    nearest = p;
                }
            }
            return nearest == null ? new JsonObject() : object("address", Store.text(nearest, "address"));
        });
        s.on("map/poi", r -> {
            String keyword = r.get("keyword", "");
            double lat = Double.parseDouble(r.get("lat", "0"));
            double lng = Double.parseDouble(r.get("lng", "0"));
            double radius = Double.parseDouble(r.get("radius", "1000"));
            return store.find("pois", p -> matches(keyword, Store.text(p, "name") + " " + Store.text(p, "category") + " " + Store.text(p, "address"))
                    && distance(lat, lng, Houses.num(p, "lat"), Houses.num(p, "lng")) <= radius);
        });

        s.on("VideoPlayRecordRequest", r -> {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                record.addProperty(e.getKey(), e.getValue());
            }
            store.add("playRecords", record);
            return ok(store.list("playRecords").size());
        });

        // a house the user looked at goes into the user's footprints
        s.on("fpi/MapFindCustomer/BrowseHouse", r -> {
            String user = r.userId() != null ? r.userId() : r.get("userid");
            JsonObject house = store.first("houses", "PostId", r.get("postid"));
            Map<String, Object> m = new LinkedHashMap<>();
            if (user == null || store.userById(user) == null || house == null) {
                m.put("code", 400);
                m.put("msg", "无效的用户或房源");
                return m;
            }
            MineEndpoints.recordVisit(store, store.userById(user).get("UserId").getAsString(),
                    "R".equals(Store.text(house, "PostType")) ? "zufang" : "ershoufang", Store.text(house, "PostId"));
            m.put("code", 200);
            m.put("msg", "成功");
            return m;
        });

        // ---- house models of a new-house project ----
        s.on("query/houseModel/list", r -> nhList(store.find("projectHouseModels",
                m -> String.valueOf(r.get("projectId")).equals(Store.text(m, "projectId"))).stream()
                .map(Api::houseModelRow).collect(java.util.stream.Collectors.toList())));
        s.on("query/houseModel/info", r -> {
            JsonObject m = store.first("projectHouseModels", "modelId", r.get("houseModelId"));
            if (m == null) {
                Map<String, Object> none = nhObject(null);
                none.put("success", false);
                none.put("message", "户型不存在");
                return none;
            }
            JsonObject detail = houseModelRow(m);
            detail.addProperty("houseModelId", m.get("modelId").getAsInt());
            detail.addProperty("houseModelName", Store.text(detail, "roomNum") + "室" + Store.text(detail, "hallNum") + "厅");
            detail.addProperty("projectId", m.get("projectId").getAsInt());
            detail.addProperty("cover", Store.text(detail, "filePath"));
            detail.add("houseModelImages", m.get("images"));
            return nhObject(detail);
        });

        // ---- system messages ----
        s.on("UpdatestemMessageIsReadRequestV3", r -> {
            int marked = 0;
            for (JsonObject m : store.find("systemMessages", m -> String.valueOf(r.get("SystemMessageID")).equals(Store.text(m, "SystemMessageID")))) {
                m.addProperty("IsRead", true);
                marked++;
            }
            return ok(marked);
        });

        // ---- home: menus, banners, hot search ----
        s.on("nav_android_v3", r -> store.get("homeMenu"));
        s.on("advertisingormenus", r -> {
            String type = r.get("datatype");
            List<JsonObject> items = store.find("bannersAndButtons", o -> type == null || type.equals(Store.text(o, "datatype")));
            return items;
        });
        s.on("CMSSeoHotModelRequest", r -> {
            String type = r.get("Type");
            List<JsonObject> items = store.find("hotSearch", o -> type == null || type.equals(Store.text(o, "SerType")));
            return ok(items);
        });
        AgentEndpoints.register(s);
        MineEndpoints.register(s);
        FoundEndpoints.register(s);
        DetailEndpoints.register(s);
        NewHouseEndpoints.register(s);
        EntrustEndpoints.register(s);
        FaceEndpoints.register(s);
    }

    /**
     * The search parameters (as IntentionBo.SearchPara) of an intention the wizard saves: its price
     * range (UserDefinedValue pmin/pmax, sale prices in 10,000 yuan) and its room range (the "min,max"
     * the room step puts into PlaceHolderValue), each the first of its kind (para "#0", which the
     * app's lists key as "MinRoomCnt_0"…, as their drop tabs do); then its area: the district
     * (RegionId) or business circle (GScopeId) of RegionOrGscopeFullPY, or the subway line
     * (RailLineId) and station (RailWayId) the area step puts into PlaceHolderValue as "l…" and
     * "a…", named as the messages tab's 找房助手 row looks them up (gscopeid, l, a).
     */
    static JsonArray wizardParams(Store store, JsonObject intention) {
        JsonArray params = new JsonArray();
        boolean rent = "zufang".equals(Store.text(intention, "Source"));
        String min = null;
        String max = null;
        for (JsonObject v : objects(intention.get("UserDefinedValue"))) {
            if ("pmin".equals(Store.text(v, "Key"))) {
                min = Store.text(v, "Values");
            } else if ("pmax".equals(Store.text(v, "Key"))) {
                max = Store.text(v, "Values");
            }
        }
        if (min != null && max != null) {
            String key = rent ? "MinRentPrice,MaxRentPrice" : "MinSalePrice,MaxSalePrice";
            String value = rent ? min + "," + max : Math.round(Double.parseDouble(min) * 10000) + "," + Math.round(Double.parseDouble(max) * 10000);
            params.add(object("key", key, "paramKey", key, "name", key, "value", value, "text", min + "-" + max + (rent ? "元" : "万"), "para", "#0"));
        }
        String held = String.valueOf(Store.text(intention, "PlaceHolderValue"));
        java.util.regex.Matcher room = java.util.regex.Pattern.compile("(\\d+),(\\d+)").matcher(held);
        if (room.find()) {
            params.add(object("key", "MinRoomCnt,MaxRoomCnt", "paramKey", "MinRoomCnt,MaxRoomCnt", "name", "MinRoomCnt,MaxRoomCnt",
                    "value", room.group(1) + "," + room.group(2), "text", room.group(1) + "室", "para", "#0"));
        }
        JsonObject scope = store.first("gscopes", "FullPY", Store.text(intention, "RegionOrGscopeFullPY"));
        if (scope != null) {
            String key = "1".equals(Store.text(scope, "GScopeLevel")) ? "RegionId" : "GScopeId";
            params.add(object("key", key, "paramKey", key, "name", "gscopeid", "value", Store.text(scope, "GScopeId"), "text", Store.text(scope, "GScopeName")));
        }
        java.util.regex.Matcher line = java.util.regex.Pattern.compile("l(\\d+)").matcher(held);
        java.util.regex.Matcher way = java.util.regex.Pattern.compile("a(\\d+)").matcher(held);
        boolean hasLine = line.find();
        boolean hasWay = way.find();
        String lineName = null;
        String wayName = null;
        for (JsonObject l : objects(store.get("railLines"))) {
            lineName = hasLine && line.group(1).equals(Store.text(l, "RailLineID")) ? Store.text(l, "RailLineName") : lineName;
            for (JsonObject w : objects(l.get("RailWayList"))) {
                wayName = hasWay && way.group(1).equals(Store.text(w, "RailWayID")) ? Store.text(w, "RailWayName") : wayName;
            }
        }
        if (hasLine) {
            params.add(object("key", "RailLineId", "paramKey", "RailLineId", "name", "l", "value", line.group(1), "text", lineName));
        }
        if (hasWay) {
            params.add(object("key", "RailWayId", "paramKey", "RailWayId", "name", "a", "value", way.group(1), "text", wayName));
        }
        return params;
    }

    static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsJsonObject());
            }
        }
        return out;
    }
}
