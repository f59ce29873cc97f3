/*
 * Part of the back-end stand-in: the outside face service of the agents' face tool (FaceApi:
 * oauth/2.0/token, rest/2.0/face/v2/faceset/user/add, rest/2.0/face/v2/identify). It hands out
 * access tokens for client credentials, keeps each registered staff face (the photo's bytes) by
 * group and uid, and identifies a photo against a group: score 100 for the same picture, 0 for
 * another. Errors come as error_code/error_msg, as the service writes them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.object;

final class FaceEndpoints {
    private FaceEndpoints() {
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // Any non-empty client_id and client_secret get a new token here, because this stub never
        // checks the pair against registered credentials. A real OAuth token endpoint rejects an
        // unknown pair, so a wrong key that would fail against the real service still works in
        // this stub. Only a missing value or a grant_type other than client_credentials is
        // refused.
        s.on("oauth/2.0/token", r -> {
            if (!"client_credentials".equals(r.get("grant_type")) || AgentEndpoints.isEmpty(r.get("client_id"))
                    || AgentEndpoints.isEmpty(r.get("client_secret"))) {
                return object("error", "invalid_client", "error_description", "unknown client id");
            }
            JsonObject token = object("access_token", Long.toHexString(store.nextId()) + "." + Long.toHexString(System.nanoTime()),
                    "expires_in", 2592000);
            store.add("faceTokens", token);
            return token;
        });
        s.on("rest/2.0/face/v2/faceset/user/add", r -> {
            Map<String, byte[]> parts = parts(r);
            String uid = text(parts, "uid");
            String group = text(parts, "group_id");
            if (store.first("faceTokens", "access_token", r.get("access_token")) == null) {
                return error(110, "Access token invalid or no longer valid");
            }
            if (uid == null || group == null || !parts.containsKey("images")) {
                return error(216100, "invalid param");
            }
            store.remove("faces", f -> uid.equals(Store.text(f, "uid")) && group.equals(Store.text(f, "group_id")));
            store.add("faces", object("uid", uid, "group_id", group, "user_info", text(parts, "user_info"),
                    "image", Base64.getEncoder().encodeToString(parts.get("images"))));
            return object("log_id", store.nextId());
        });
        s.on("rest/2.0/face/v2/identify", r -> {
            if (store.first("faceTokens", "access_token", r.get("access_token")) == null) {
                return error(110, "Access token invalid or no longer valid");
            }
            String image = r.get("image", "");
            JsonArray result = new JsonArray();
            store.find("faces", f -> Store.text(f, "group_id").equals(r.get("group_id"))).stream()
                    .sorted((a, b) -> Boolean.compare(image.equals(Store.text(b, "image")), image.equals(Store.text(a, "image"))))
                    .limit(r.getInt("user_top_num", 1))
                    .forEach(f -> result.add(object("uid", Store.text(f, "uid"), "group_id", Store.text(f, "group_id"),
                            "user_info", Store.text(f, "user_info"), "scores", new double[]{image.equals(Store.text(f, "image")) ? 100 : 0})));
            return object("log_id", store.nextId(), "result_num", result.size(), "result", result);
        });
    }

    private static JsonObject error(int code, String message) {
        return object("error_code", code, "error_msg", message);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
    }

    /** The parts of a multipart/form-data body, by name (a file part's bytes as sent). */
    private static Map<String, byte[]> parts(BackendServer.Request r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        if (r.raw == null || !type.contains("boundary=")) {
            return parts;
        }
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
