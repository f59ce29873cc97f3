/*
 * Part of the back-end stand-in: the data the server answers from. It starts from the seed file's
 * collections and keeps what users write (accounts, codes sent, favourites, entrusts, ...) in
 * memory for the life of the server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class Store {
    private final JsonObject data;
    /** The last verification code "sent" to each phone: what an SMS gateway stand-in lets tests read. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Store(JsonObject seed) {
        this.data = seed;
    }

    /** A seed (or written) collection; an empty one when the seed has none. */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray created = new JsonArray();
            data.add(name, created);
            return created;
        }
        return e.getAsJsonArray();
    }

    public synchronized JsonElement get(String name) {
        return data.get(name);
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(collection)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public synchronized JsonObject first(String collection, String field, String value) {
        for (JsonObject o : find(collection, o -> value != null && value.equals(text(o, field)))) {
            return o;
        }
        return null;
    }

    public synchronized void add(String collection, JsonObject record) {
        list(collection).add(record);
    }

    public synchronized boolean remove(String collection, Predicate<JsonObject> test) {
        JsonArray array = list(collection);
        boolean removed = false;
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).isJsonObject() && test.test(array.get(i).getAsJsonObject())) {
                array.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- log in by phone and code ----

    /** Makes and keeps a six-digit code for the phone, as the SMS gateway would send it. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean checkCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** Logs the phone in (creating its account on first use) and gives it a new token. */
    public synchronized JsonObject login(String phone) {
        smsCodes.remove(phone);
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("UserId", String.valueOf(nextId()));
            user.addProperty("Phone", phone);
            user.addProperty("EnPhone", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            user.addProperty("NickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("UserIdentityId", 0);
            usersByPhone.put(phone, user);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.addProperty("Token", token);
        usersByToken.put(token, user);
        return user;
    }

    /** Cancels an account: it and its sign-in tokens are gone. */
    public synchronized void deleteUser(JsonObject user) {
        usersByPhone.values().remove(user);
        usersByToken.values().removeIf(u -> u == user);
    }

    public synchronized JsonObject userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public synchronized JsonObject userById(String userId) {
        for (JsonObject user : usersByPhone.values()) {
            if (user.get("UserId").getAsString().equalsIgnoreCase(userId)) {
                return user;
            }
        }
        return null;
    }
}
