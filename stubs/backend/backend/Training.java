// Part of the backend stand-in (see Backend.java): training classes. The classes and their category
// tree are what an administrator enters (data.json "classes" and "trainCategories"; a class's start
// date is given as days from today). It lists them by start-date range and category, a page at a
// time, shows one with the caller's enrolment and saved state, keeps enrolments (table "enrolments")
// and lists the classes the caller saved (rows of table "collections" with type 3).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Training {
    static final int PAGE_SIZE = 5;
    /** The collections type of a saved class, as TrainDetailActivity sends it. */
    static final String CLASS_TYPE = "3";

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/train/getInitTrainData", p -> b.data.getAsJsonArray("trainCategories").deepCopy());
        b.route("/sailor/train/getTrainList", p -> {
            int months = months(p.getOrDefault("trainDateRange", ""));
            String category = p.getOrDefault("id", "").trim();
            long now = System.currentTimeMillis();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("classes")) {
                JsonObject c = e.getAsJsonObject();
                long start = startDate(c);
                if (months > 0 && (start < monthsFrom(now, -months) || start > monthsFrom(now, months))) continue;
                if (!category.isEmpty() && !inCategory(b, c.get("categoryId").getAsInt(), category)) continue;
                found.add(c);
            }
            found.sort(Comparator.comparingLong(Training::startDate));
            JsonObject r = page(found, p, Training::item);
            JsonObject pageInfo = new JsonObject();
            pageInfo.add("list", r.remove("list"));
            r.add("pageInfo", pageInfo);
            return r;
        });
        b.route("/sailor/train/getTrainDetail", p -> {
            JsonObject c = trainClass(b, p);
            String userId = p.getOrDefault("userId", "");
            JsonObject r = item(c);
            r.add("schoolAddress", c.get("schoolAddress"));
            r.add("courseContent", c.get("courseContent"));
            r.add("giveContent", c.get("giveContent"));
            r.addProperty("isEnroled", enrolment(s, userId, c) != null ? 1 : 0);
            r.addProperty("isCollection", collection(s, userId, c.get("id").getAsString()) != null ? 1 : 0);
            JsonObject share = new JsonObject();
            share.add("title", c.get("name"));
            share.add("pic", c.get("schoolLogo"));
            share.addProperty("url", b.data.get("shareUrl").getAsString() + "train.html?id=" + c.get("id").getAsString());
            r.add("shareInfoData", share);
            return r;
        });
        b.route("/sailor/train/enrol", p -> {
            JsonObject u = s.user(p);
            JsonObject c = trainClass(b, p);
            if (enrolment(s, u.get("id").getAsString(), c) != null) throw new Backend.Fail(400, "您已报名该培训班");
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId());
            row.add("userId", u.get("id"));
            row.add("classId", c.get("id"));
            row.addProperty("createAt", System.currentTimeMillis());
            s.table("enrolments").add(row);
            return null;
        });
        b.route("/sailor/collection/courseCollectionList", p -> {
            String userId = s.user(p).get("id").getAsString();
            List<JsonObject> saved = new ArrayList<>();
            for (JsonElement e : s.table("collections")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("userId").getAsString().equals(userId) && row.get("type").getAsString().equals(CLASS_TYPE)) {
                    saved.add(0, row); // the last saved first
                }
            }
            return page(saved, p, row -> {
                JsonObject c = byId(b, row.get("objectId").getAsString());
                if (c == null) return null;
                JsonObject item = item(c);
                item.add("collectionId", row.get("id"));
                return item;
            });
        });
    }

    /** One page ("page" from 1; 0 or less is the first) as {lastPage, list}; lastPage is the page count. */
    static JsonObject page(List<JsonObject> all, Map<String, String> p, Function<JsonObject, JsonObject> item) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            throw new Backend.Fail(400, "页码错误");
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject o = item.apply(all.get(i));
            if (o != null) list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("lastPage", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        r.add("list", list);
        return r;
    }

    /** The fields a class row shows; startDate in milliseconds, as a string. */
    static JsonObject item(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.get("id").getAsString());
        o.add("name", c.get("name"));
        o.add("schoolName", c.get("schoolName"));
        o.add("schoolLogo", c.get("schoolLogo"));
        o.add("price", c.get("price"));
        o.addProperty("startDate", String.valueOf(startDate(c)));
        return o;
    }

    /** The start-date ranges the list screens send, as months either side of today; 0 for none. */
    static int months(String range) {
        switch (range.trim()) {
            case "":
            case "默认":
            case "全部":
                return 0;
            case "近一个月":
                return 1;
            case "近三个月":
                return 3;
            case "近半年":
                return 6;
            case "近一年":
                return 12;
            default:
                throw new Backend.Fail(400, "开班时间范围错误");
        }
    }

    static long startDate(JsonObject c) {
        return LocalDate.now().plusDays(c.get("startInDays").getAsLong())
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long monthsFrom(long millis, int months) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).plusMonths(months).toInstant().toEpochMilli();
    }

    /** Whether the category, or one of its parents, is the one asked for. */
    static boolean inCategory(Backend b, int categoryId, String wanted) {
        for (int id = categoryId, depth = 0; id != 0 && depth < 10; depth++) {
            if (String.valueOf(id).equals(wanted)) return true;
            int parent = 0;
            for (JsonElement e : b.data.getAsJsonArray("trainCategories")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) parent = e.getAsJsonObject().get("parentId").getAsInt();
            }
            id = parent;
        }
        return false;
    }

    static JsonObject byId(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject trainClass(Backend b, Map<String, String> p) {
        JsonObject c = byId(b, Backend.need(p, "id", "培训班"));
        if (c == null) throw new Backend.Fail(400, "培训班不存在");
        return c;
    }

    static JsonObject enrolment(Store s, String userId, JsonObject c) {
        for (JsonElement e : s.table("enrolments")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get("classId").getAsString().equals(c.get("id").getAsString())) return row;
        }
        return null;
    }

    static JsonObject collection(Store s, String userId, String classId) {
        for (JsonElement e : s.table("collections")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get("type").getAsString().equals(CLASS_TYPE)
                    && row.get("objectId").getAsString().equals(classId)) return row;
        }
        return null;
    }
}
