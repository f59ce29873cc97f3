/*
 * Part of the back-end stand-in: the discover tab. Articles by column and picture layout, paged;
 * the tab's ad images; hot search words; articles found by keyword. Envelope of this API:
 * success / totalPage / data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AgentEndpoints.decode;
import static backend.AgentEndpoints.isEmpty;

final class FoundEndpoints {
    /** Articles in one page of the discover lists. */
    static final int PAGE_SIZE = 10;

    private FoundEndpoints() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // Articles of the columns asked for (type[] and type1[], codes of fxKind; none = all) and,
        // when kind is positive, of that picture layout (fxPicLog); newest first. The app counts
        // pages ("page") from 0.
        s.on("baike/api/app_fx", r -> {
            List<String> columns = new ArrayList<>();
            for (String name : new String[]{"type[]", "type1[]", "type"}) {
                String v = r.get(name);
                if (!isEmpty(v)) {
                    columns.add(v);
                }
            }
            int kind = r.getInt("kind", 0);
            List<JsonObject> all = store.find("articles", a -> (columns.isEmpty() || columns.contains(Store.text(a, "fxKind")))
                    && (kind <= 0 || String.valueOf(kind).equals(Store.text(a, "fxPicLog"))));
            newestFirst(all);
            return found(all, r.getInt("page", 0) + 1);
        });
        s.on("baike/api/app_fx_advpic", r -> {
            List<JsonObject> ads = store.find("foundAdImages", a -> true);
            ads.sort((a, b) -> Double.compare(Houses.num(a, "adIndex"), Houses.num(b, "adIndex")));
            return found(ads, 1, ads.size());
        });
        s.on("baike/api/app_fx_serhot", r -> {
            List<JsonObject> words = store.find("foundHotSearch", w -> true);
            return found(words, 1, words.size());
        });
        s.on("baike/api/app_fx_ser", r -> {
            String keyword = decode(r.get("keyword"));
            List<JsonObject> all = store.find("articles", a -> !isEmpty(keyword)
                    && (contains(a, "fxTitle", keyword) || contains(a, "fxSubTitle", keyword) || contains(a, "fxTag", keyword)));
            newestFirst(all);
            return found(all, r.getInt("page", 0) + 1);
        });
    }

    private static boolean contains(JsonObject o, String field, String keyword) {
        String v = Store.text(o, field);
        return v != null && v.toLowerCase().contains(keyword.trim().toLowerCase());
    }

    private static void newestFirst(List<JsonObject> articles) {
        articles.sort((a, b) -> String.valueOf(Store.text(b, "fxCreatTime")).compareTo(String.valueOf(Store.text(a, "fxCreatTime"))));
    }

    private static Map<String, Object> found(List<JsonObject> all, int page) {
        return found(all, page, PAGE_SIZE);
    }

    /** One page (1-based) of the list with the number of pages there are. */
    private static Map<String, Object> found(List<JsonObject> all, int page, int size) {
        size = Math.max(size, 1);
        JsonArray data = AgentEndpoints.pageOf(all, page, size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("totalPage", (all.size() + size - 1) / size);
        m.put("data", data);
        return m;
    }
}
