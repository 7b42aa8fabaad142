// Part of the backend stand-in (see Backend.java): the sailor home — points for actions (kept per
// user, each task at most its daily times), the grade they lead to, the featured teachers and
// adverts (with their pictures) of the home page, and the app's version and apk under /uploads/.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;

class Home {
    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/duiba/addPointScore", p -> {
            JsonObject u = s.user(p);
            JsonObject task = task(b, p.getOrDefault("type", ""));
            int value = task.get("pointValue").getAsInt();
            JsonObject r = new JsonObject();
            if (timesToday(u, task.get("type").getAsInt()) >= task.get("maxTimes").getAsInt()) {
                r.addProperty("hasMessage", false);
                r.addProperty("message", task.get("name").getAsString() + "：今日积分已领取");
                r.addProperty("pointValue", 0);
                return r;
            }
            JsonObject entry = new JsonObject();
            entry.add("type", task.get("type"));
            entry.addProperty("pointValue", value);
            entry.addProperty("createAt", System.currentTimeMillis());
            Store.list(u, "pointLog").add(entry);
            u.addProperty("score", score(u, "score") + value);
            u.addProperty("experience", score(u, "experience") + value);
            r.addProperty("hasMessage", true);
            r.addProperty("message", "完成任务：" + task.get("name").getAsString());
            r.addProperty("pointValue", value);
            return r;
        });
        b.route("/sailor/duiba/myGrade", p -> {
            JsonObject grade = grade(b, score(s.user(p), "experience"));
            JsonObject r = new JsonObject();
            r.add("grade", grade.get("grade"));
            r.addProperty("hasCode", grade.has("giftCode") && grade.get("giftCode").getAsBoolean());
            return r;
        });
        b.route("/sailor/user/getHeadurlsV2", p -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.has("featured") || !t.get("featured").getAsBoolean()) continue;
                JsonObject item = new JsonObject();
                item.add("id", t.get("id"));
                item.add("name", t.get("name"));
                item.add("headUrl", t.get("headUrl"));
                teachers.add(item);
            }
            JsonArray adverts = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("adverts")) {
                JsonObject item = new JsonObject();
                item.add("pic", e.getAsJsonObject().get("pic"));
                item.add("url", e.getAsJsonObject().get("url"));
                adverts.add(item);
            }
            JsonObject r = new JsonObject();
            r.add("userList", teachers);
            r.add("advertList", adverts);
            return r;
        });
        // Each advert's picture (Base64 in data.json) where its pic address points.
        for (JsonElement e : b.data.getAsJsonArray("adverts")) {
            JsonObject ad = e.getAsJsonObject();
            b.route(URI.create(ad.get("pic").getAsString()).getPath(), p -> ad.get("picture"));
        }
        // The app reads these two bare (Backend sends /uploads/ answers outside the envelope).
        b.route("/uploads/androidversion", p -> b.data.getAsJsonObject("version").deepCopy());
        b.route("/uploads/sailor.apk", p -> {
            String apk = System.getProperty("backend.apk", "");
            if (apk.isEmpty() || !new File(apk).isFile()) throw new Backend.Fail(404, "没有可下载的安装包");
            return new JsonPrimitive(Base64.getEncoder().encodeToString(Files.readAllBytes(new File(apk).toPath())));
        });
    }

    static JsonObject task(Backend b, String type) {
        for (JsonElement e : b.data.getAsJsonArray("pointTasks")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) return e.getAsJsonObject();
        }
        throw new Backend.Fail(400, "积分类型错误");
    }

    /** How often the user has earned a task's points today. */
    static int timesToday(JsonObject u, int type) {
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int n = 0;
        for (JsonElement e : Store.list(u, "pointLog")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("type").getAsInt() == type && entry.get("createAt").getAsLong() >= dayStart) n++;
        }
        return n;
    }

    static int score(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsInt() : 0;
    }

    /** The highest grade of data.json whose score the experience reaches. */
    static JsonObject grade(Backend b, int experience) {
        JsonObject reached = null;
        for (JsonElement e : b.data.getAsJsonArray("grades")) {
            if (e.getAsJsonObject().get("score").getAsInt() <= experience) reached = e.getAsJsonObject();
        }
        return reached;
    }
}
