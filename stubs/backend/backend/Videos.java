// Part of the backend stand-in (see Backend.java): video courses. Courses come from data.json
// ("videos"), each under one of the teachers of data.json, whose entries also hold their page's
// title, introduction and labels. A course plays for a user when it is free or when the user has
// paid an order for it; an order is kept unpaid until Alipay reports it paid, which no run here
// does. The views a user starts (saveLook) are kept; "my videos" lists the courses watched or
// bought (type 1) or bought only (type 2).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Videos {
    static final int PAGE = 10;

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/video/search", p -> {
            String q = p.getOrDefault("content", "").trim();
            boolean byTag = "2".equals(p.get("type"));
            JsonArray courses = new JsonArray(), names = new JsonArray(), intros = new JsonArray();
            for (JsonElement e : courses(b)) {
                JsonObject c = e.getAsJsonObject();
                if (byTag ? has(c.getAsJsonArray("tags"), q) : c.get("title").getAsString().contains(q)) {
                    courses.add(row(b, s, c, true));
                }
            }
            for (JsonElement e : b.data.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (byTag ? has(t.getAsJsonArray("labels"), q) : t.get("name").getAsString().contains(q)) {
                    names.add(person(t, "name"));
                }
                if (!byTag && !q.isEmpty() && t.get("introduce").getAsString().contains(q)) intros.add(person(t, "introduce"));
            }
            JsonObject r = new JsonObject();
            r.add("courseList", courses);
            r.add("userNameList", names);
            r.add("userIntroduceList", intros);
            return r;
        });
        // The training hub's video tab: every course and every teacher, with his page's title.
        b.route("/sailor/video/index", p -> {
            JsonArray videos = new JsonArray(), users = new JsonArray();
            for (JsonElement e : courses(b)) videos.add(row(b, s, e.getAsJsonObject(), false));
            for (JsonElement e : b.data.getAsJsonArray("teachers")) {
                JsonObject t = person(e.getAsJsonObject(), "name");
                t.add("title", e.getAsJsonObject().get("videoTitle"));
                users.add(t);
            }
            JsonObject r = new JsonObject();
            r.add("videoInfoList", videos);
            r.add("userInfoList", users);
            return r;
        });
        b.route("/sailor/video/home", p -> {
            JsonObject t = teacher(b, p.get("otherUserId"));
            JsonObject r = new JsonObject();
            r.add("name", t.get("name"));
            r.add("headUrl", t.get("headUrl"));
            r.add("videoTitle", t.get("videoTitle"));
            r.add("videoIntroduce", t.get("introduce"));
            r.add("labelList", t.get("labels"));
            r.addProperty("courseNum", coursesOf(b, t).size());
            return r;
        });
        b.route("/sailor/video/course", p -> {
            List<JsonObject> list = coursesOf(b, teacher(b, p.get("otherUserId")));
            return page(b, s, list, p);
        });
        b.route("/sailor/video/detail", p -> {
            JsonObject u = s.user(p);
            JsonObject c = course(b, p.get("videoId"));
            boolean plays = plays(s, u, c);
            JsonObject r = new JsonObject();
            r.add("videoId", c.get("videoId"));
            r.add("title", c.get("title"));
            r.add("remark", c.get("remark"));
            r.add("coverPicUrl", c.get("coverPicUrl"));
            r.add("price", c.get("price"));
            r.add("time", c.get("time"));
            r.addProperty("lookNum", looks(s, c, null).size());
            r.addProperty("buyNum", buyers(s, c).size());
            r.addProperty("isBuy", buyers(s, c).contains(u.get("id").getAsString()));
            r.add("videoPicList", c.get("pics"));
            JsonObject player = b.data.getAsJsonObject("videos").getAsJsonObject("player");
            r.addProperty("resourceUrl", plays ? c.get("resourceUrl").getAsString() : "");
            r.addProperty("accessKeySecret", plays ? player.get("accessKeySecret").getAsString() : "");
            r.addProperty("androidApiKey", plays ? player.get("androidApiKey").getAsString() : "");
            JsonObject share = new JsonObject();
            share.addProperty("url", b.data.get("shareUrl").getAsString() + "video.html?videoId=" + c.get("videoId"));
            share.add("title", c.get("title"));
            share.add("pic", c.get("coverPicUrl"));
            r.add("shareInfoData", share);
            return r;
        });
        b.route("/sailor/video/pic", p -> {
            JsonObject c = course(b, p.get("videoId"));
            if (!plays(s, s.user(p), c)) throw new Backend.Fail(403, "购买视频后可查看全部图片");
            JsonObject r = new JsonObject();
            r.add("videoPicList", c.get("pics"));
            return r;
        });
        b.route("/sailor/video/pay", p -> {
            JsonObject u = s.user(p);
            JsonObject c = course(b, p.get("videoId"));
            if (free(c)) throw new Backend.Fail(400, "免费视频无需购买");
            if (buyers(s, c).contains(u.get("id").getAsString())) throw new Backend.Fail(400, "您已购买该视频");
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "V" + s.nextId());
            order.add("userId", u.get("id"));
            order.add("videoId", c.get("videoId"));
            order.add("amount", c.get("price"));
            order.addProperty("paid", false);
            order.addProperty("createAt", System.currentTimeMillis());
            s.table("videoOrders").add(order);
            // the order string the app hands to Alipay's payV2
            JsonObject r = new JsonObject();
            r.addProperty("url", "out_trade_no=" + order.get("orderNo").getAsString() + "&total_amount="
                    + c.get("price").getAsString() + "&subject=" + URLEncoder.encode(c.get("title").getAsString(), "UTF-8"));
            return r;
        });
        b.route("/sailor/video/look/save", p -> {
            JsonObject u = s.user(p);
            JsonObject c = course(b, p.get("videoId"));
            if (!plays(s, u, c)) throw new Backend.Fail(403, "请先购买视频");
            JsonObject look = new JsonObject();
            look.add("userId", u.get("id"));
            look.add("videoId", c.get("videoId"));
            look.addProperty("createAt", System.currentTimeMillis());
            s.table("videoLooks").add(look);
            return null;
        });
        b.route("/sailor/video/my", p -> {
            String userId = s.user(p).get("id").getAsString();
            String type = Backend.need(p, "type", "类型");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : courses(b)) {
                JsonObject c = e.getAsJsonObject();
                if (buyers(s, c).contains(userId) || type.equals("1") && !looks(s, c, userId).isEmpty()) list.add(c);
            }
            return page(b, s, list, p);
        });
    }

    static JsonArray courses(Backend b) {
        return b.data.getAsJsonObject("videos").getAsJsonArray("courses");
    }

    static JsonObject course(Backend b, String videoId) {
        for (JsonElement e : courses(b)) {
            if (e.getAsJsonObject().get("videoId").getAsString().equals(videoId)) return e.getAsJsonObject();
        }
        throw new Backend.Fail(400, "视频不存在");
    }

    static JsonObject teacher(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Fail(400, "老师不存在");
    }

    static List<JsonObject> coursesOf(Backend b, JsonObject teacher) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : courses(b)) {
            if (e.getAsJsonObject().get("teacherId").equals(teacher.get("id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static boolean free(JsonObject course) {
        return course.get("price").getAsBigDecimal().compareTo(BigDecimal.ZERO) == 0;
    }

    /** The ids of the users with a paid order for the course. */
    static Set<String> buyers(Store s, JsonObject course) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : s.table("videoOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("paid").getAsBoolean() && o.get("videoId").equals(course.get("videoId"))) ids.add(o.get("userId").getAsString());
        }
        return ids;
    }

    static boolean plays(Store s, JsonObject user, JsonObject course) {
        return free(course) || buyers(s, course).contains(user.get("id").getAsString());
    }

    /** The views of the course, all or one user's (userId null for all). */
    static List<JsonObject> looks(Store s, JsonObject course, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("videoLooks")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("videoId").equals(course.get("videoId")) && (userId == null || l.get("userId").getAsString().equals(userId))) list.add(l);
        }
        return list;
    }

    static boolean has(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    /** A course as the lists show it; the search rows also name its teacher. */
    static JsonObject row(Backend b, Store s, JsonObject c, boolean withTeacher) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"videoId", "title", "coverPicUrl", "price", "time"}) r.add(key, c.get(key));
        r.addProperty("buyNum", buyers(s, c).size());
        if (withTeacher) {
            JsonObject t = teacher(b, c.get("teacherId").getAsString());
            r.add("name", t.get("name"));
            r.add("headUrl", t.get("headUrl"));
        }
        return r;
    }

    static JsonObject person(JsonObject teacher, String text) {
        JsonObject r = new JsonObject();
        r.add("userId", teacher.get("id"));
        r.add("headUrl", teacher.get("headUrl"));
        r.add(text, teacher.get(text));
        return r;
    }

    /** One page (from 1) of course rows, as {courseList}. */
    static JsonObject page(Backend b, Store s, List<JsonObject> list, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < list.size() && i < page * PAGE; i++) rows.add(row(b, s, list.get(i), false));
        JsonObject r = new JsonObject();
        r.add("courseList", rows);
        return r;
    }
}
