// Stand-in for the Baidu map SDK: the one place where the map searches (GeoCoder, PoiSearch) get
// their data. Baidu's search servers are not reachable, so the searches ask the app's back-end
// stand-in, whose URL is the system property "backend.url" (set by the tests and the start
// command); without it nothing is known and the searches report "no result". GeoCoder and
// PoiSearch build the answers (radius filter, distance sort, paging) and deliver them.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SearchBackend {

    private SearchBackend() {
    }

    /** The street address at the point (reverse geocoding), or null when none is known. */
    public static String addressAt(LatLng point) {
        JsonElement answer = ask("map/geocoder?lat=" + point.latitude + "&lng=" + point.longitude);
        if (answer == null || !answer.isJsonObject() || !answer.getAsJsonObject().has("address")) {
            return null;
        }
        return answer.getAsJsonObject().get("address").getAsString();
    }

    /**
     * The points of interest matching the keyword (null or empty: any) around the point, as the
     * back end knows them; PoiSearch keeps the ones within the radius.
     */
    public static List<PoiInfo> findPois(String keyword, LatLng around, int radiusMeters) {
        List<PoiInfo> out = new ArrayList<>();
        JsonElement answer;
        try {
            answer = ask("map/poi?keyword=" + URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8")
                    + "&lat=" + around.latitude + "&lng=" + around.longitude + "&radius=" + radiusMeters);
        } catch (java.io.UnsupportedEncodingException e) {
            return out;
        }
        if (answer != null && answer.isJsonArray()) {
            for (JsonElement e : (JsonArray) answer) {
                JsonObject p = e.getAsJsonObject();
                PoiInfo poi = new PoiInfo(p.get("name").getAsString(), p.get("address").getAsString(),
                        new LatLng(p.get("lat").getAsDouble(), p.get("lng").getAsDouble()));
                poi.setUid(p.has("uid") ? p.get("uid").getAsString() : null);
                out.add(poi);
            }
        }
        return out;
    }

    private static JsonElement ask(String path) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in);
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
