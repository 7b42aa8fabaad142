// Part of the backend stand-in (see Backend.java): what the app has sent, kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {
    /** Users by id: loginName, password, type (0 sailor, 1 company), profile parts. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The token handed out to each user id at its last login or register. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The last validate code sent to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** The other things the app sends (positions, crews, notices, comments, results…), by table name. */
    public final Map<String, JsonArray> tables = new HashMap<>();
    int nextId = 1;

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /**
     * Leaves a notice for a user. kind is the count getNotifyCount reports it under: certNum, newsNum,
     * jobWantNum, msgPushNum, authNum or recruitNum. Returns it, to add what its screen reads.
     */
    public JsonObject notify(String userId, String kind) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId());
        n.addProperty("userId", userId);
        n.addProperty("kind", kind);
        n.addProperty("isRead", false);
        n.addProperty("createAt", System.currentTimeMillis());
        table("notices").add(n);
        return n;
    }

    /** How many notices of a kind a user has not read. */
    public int unread(String userId, String kind) {
        int n = 0;
        for (com.google.gson.JsonElement e : table("notices")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId) && o.get("kind").getAsString().equals(kind)
                    && !o.get("isRead").getAsBoolean()) n++;
        }
        return n;
    }

    public int nextId() {
        return nextId++;
    }

    public boolean tokenFits(String userId, String token) {
        return token != null && token.equals(tokens.get(userId));
    }

    public JsonObject user(String loginName, String type) {
        for (JsonObject u : users.values()) {
            if (u.get("loginName").getAsString().equals(loginName) && u.get("type").getAsString().equals(type)) return u;
        }
        return null;
    }

    public JsonObject user(Map<String, String> p) {
        JsonObject u = users.get(p.getOrDefault("userId", ""));
        if (u == null) throw new Backend.Fail(400, "用户不存在");
        return u;
    }

    /** Checks the code last sent to a phone; it serves once. */
    public void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw new Backend.Fail(400, "验证码错误");
        codes.remove(phone);
    }

    public static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }
}
