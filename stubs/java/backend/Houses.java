/*
 * Part of the back-end stand-in: second-hand and rental listings searched by the parameters the
 * app sends (HouseRequestBean as JSON body or form fields): type, district, business circle,
 * estate, keyword, school, metro line/station, price, area and room ranges, map bounds, quick-menu
 * features; sorted and paged. Also the estate list's filters on the estates.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Houses {
    private Houses() {
    }

    static List<JsonObject> search(Store store, BackendServer.Request r) {
        JsonObject q = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : store.find("houses", h -> true)) {
            JsonObject estate = store.first("estates", "EstateCode", Store.text(h, "EstateCode"));
            if (matches(h, estate, q, r)) {
                out.add(h);
            }
        }
        String order = param(q, r, "OrderByCriteria");
        boolean rent = "R".equalsIgnoreCase(param(q, r, "PostType"));
        if ("LowPrice".equals(order)) {
            out.sort(Comparator.comparingDouble(h -> num(h, rent ? "RentPrice" : "SalePrice")));
        } else if ("NewPublish".equals(order) || "UpdateDateTimeDesc".equals(order)) {
            // the seed's houses carry no dates: a later PostId is a later publish
            out.sort(Comparator.comparingDouble((JsonObject h) -> num(h, "PostId")).reversed());
        } else if ("PickLeak".equals(order)) {
            out.sort(Comparator.comparingDouble(h -> num(h, "UnitSalePrice")));
        } else if ("HotSearch".equals(order)) {
            // most opened first: the footprints of all users, as the estate ranking counts visits
            out.sort(Comparator.comparingInt((JsonObject h) -> store.find("footprints",
                    f -> Store.text(f, "ObjectID").equals(Store.text(h, "PostId"))).size()).reversed());
        } else if (order != null && order.matches("(SalePrice|RentPrice|GArea)(Asc|Desc)")) {
            String field = order.replaceAll("(Asc|Desc)$", "");
            Comparator<JsonObject> by = Comparator.comparingDouble(h -> num(h, field));
            out.sort(order.endsWith("Desc") ? by.reversed() : by);
        }
        return out;
    }

    private static boolean matches(JsonObject h, JsonObject estate, JsonObject q, BackendServer.Request r) {
        String type = param(q, r, "PostType");
        if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(Store.text(h, "PostType"))) {
            return false;
        }
        if (!same(h, "RegionId", param(q, r, "RegionId")) || !same(h, "GScopeId", param(q, r, "GScopeId"))
                || !same(h, "EstateCode", param(q, r, "EstateCode"))) {
            return false;
        }
        // the house list's quick menus (Feature, joined by "_"): VR看房 a VR tour, 品质好房 a video tour
        String feature = param(q, r, "Feature");
        for (String tag : feature == null ? new String[0] : feature.split("_")) {
            String flag = "VR看房".equals(tag) ? "IsVr" : "品质好房".equals(tag) ? "IsVideo" : null;
            if (flag != null && !(h.has(flag) && h.get(flag).getAsBoolean())) {
                return false;
            }
        }
        String keyword = param(q, r, "Keywords");
        if (keyword == null) {
            keyword = param(q, r, "Title");
        }
        if (keyword != null && !keyword.isEmpty()) {
            String text = Store.text(h, "Title") + " " + Store.text(h, "EstateName") + " " + Store.text(h, "Address");
            if (!text.contains(keyword)) {
                return false;
            }
        }
        if (estate != null) {
            if (!listed(estate, "SchoolIds", param(q, r, "SchoolId")) || !listed(estate, "RailWayIds", param(q, r, "RailWayId"))
                    || !listed(estate, "RailLineIds", param(q, r, "RailLineId"))) {
                return false;
            }
            double lat = num(estate, "Lat");
            double lng = num(estate, "Lng");
            if (!within(lat, param(q, r, "MinLat"), param(q, r, "MaxLat")) || !within(lng, param(q, r, "MinLng"), param(q, r, "MaxLng"))) {
                return false;
            }
        }
        return within(num(h, "SalePrice"), param(q, r, "MinSalePrice"), param(q, r, "MaxSalePrice"))
                && within(num(h, "RentPrice"), param(q, r, "MinRentPrice"), param(q, r, "MaxRentPrice"))
                && within(num(h, "GArea"), param(q, r, "MinGArea"), param(q, r, "MaxGArea"))
                && within(num(h, "RoomCount"), param(q, r, "MinRoomCnt"), param(q, r, "MaxRoomCnt"))
                && inRanges(num(h, "SalePrice"), q.get("SalePrice"))
                && inRanges(num(h, "RentPrice"), q.get("RentPrice"))
                && inRanges(num(h, "GArea"), q.get("GArea"))
                && inRanges(num(h, "RoomCount"), q.get("RoomCnt"));
    }

    /**
     * An estate the estate list's search keeps: its district or business circle, school, average
     * price and opening date (OpDate, in the seed's seconds) in any of the ranges, property type
     * among the comma-joined ones, and place inside the map bounds.
     */
    static boolean estateMatches(JsonObject e, JsonObject q, BackendServer.Request r) {
        String types = param(q, r, "PropertyType");
        return same(e, "RegionId", param(q, r, "RegionId")) && same(e, "GscopeId", param(q, r, "GScopeId"))
                && listed(e, "SchoolIds", param(q, r, "SchoolId"))
                && inRanges(num(e, "SaleAvgPrice"), q.get("SaleAvgPrice")) && inRanges(num(e, "OpDate"), q.get("Opdate"))
                && (types == null || java.util.Arrays.asList(types.split(",")).contains(Store.text(e, "PropertyType")))
                && within(num(e, "Lat"), param(q, r, "MinLat"), param(q, r, "MaxLat"))
                && within(num(e, "Lng"), param(q, r, "MinLng"), param(q, r, "MaxLng"));
    }

    private static String param(JsonObject q, BackendServer.Request r, String name) {
        JsonElement e = q.get(name);
        if (e != null && e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return r.get(name);
    }

    private static boolean same(JsonObject h, String field, String wanted) {
        if (wanted == null || wanted.isEmpty() || wanted.equals("0")) {
            return true;
        }
        String value = Store.text(h, field);
        return value != null && value.equals(wanted);
    }

    /** The estate's list field (e.g. SchoolIds) holds the wanted id, or nothing is wanted. */
    private static boolean listed(JsonObject estate, String field, String wanted) {
        if (wanted == null || wanted.isEmpty() || wanted.equals("0")) {
            return true;
        }
        JsonElement list = estate.get(field);
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.getAsString().equals(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    static double num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static boolean within(double value, String min, String max) {
        try {
            if (min != null && !min.isEmpty() && Double.parseDouble(min) > 0 && value < Double.parseDouble(min)) {
                return false;
            }
            return max == null || max.isEmpty() || Double.parseDouble(max) <= 0 || value <= Double.parseDouble(max);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Any of the ranges ({MinValue, MaxValue}, 0 = open) holds the value, or there are none. */
    private static boolean inRanges(double value, JsonElement ranges) {
        if (ranges == null || !ranges.isJsonArray() || ranges.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement e : (JsonArray) ranges) {
            JsonObject range = e.getAsJsonObject();
            double min = num(range, "MinValue");
            double max = num(range, "MaxValue");
            if (value >= min && (max <= 0 || value <= max)) {
                return true;
            }
        }
        return false;
    }
}
