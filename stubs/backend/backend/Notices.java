// Part of the backend stand-in (see Backend.java): the notice lists. Each list shows the caller's
// notices of one kind (table "notices", left by the other areas: recruitNum applications and
// dispatchNum dispatches by Positions, jobWantNum invitations and msgPushNum requests to join by
// Crews) and marks them read, so that getNotifyCount falls. This area leaves the others: newsNum for
// each item of data.json "news" published after the user registered, msgPushNum course information
// for each class the sailor enrolled in (Training's "enrolments") and for a sailor's request to bind
// to a company (sent to that company), and authNum when a sailor hands in his identity for review.
// A deleted notice stays, marked "deleted", so that it is not left again. Also the collected
// positions, sailors (collections type 1) and news (type 2), a company's public detail, and the
// message of an invitation or dispatch.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Notices {
    /** The collections type of a news item, as NewsDetailActivity sends it. */
    static final String NEWS_TYPE = "2";

    static void register(Backend b) {
        Store s = b.store;
        Backend.Route counts = b.routes.get("/sailor/notify/getNotifyCount");
        b.route("/sailor/notify/getNotifyCount", p -> {
            JsonObject u = s.user(p);
            news(b, u);
            courses(b, u);
            return counts.answer(p);
        });
        b.route("/sailor/notify/companyRecruit", p -> {
            JsonObject u = Company.companyUser(s, p);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject n : read(s, u, "recruitNum")) {
                JsonObject pos = Positions.find(s, "positions", Profile.text(n, "positionId"));
                n.addProperty("positionCategory", pos == null ? "" : Profile.text(pos, "positionCategory"));
                n.add("id", n.get("crewId"));
                if (invited(s, u, Profile.text(n, "crewId"))) n.addProperty("inviteStatus", "1");
                if (fits(p, n)) found.add(n);
            }
            return Positions.page(p, found);
        });
        b.route("/sailor/collection/companyRecruit", p -> {
            JsonObject u = Company.companyUser(s, p);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : collections(s, u, "1")) {
                for (JsonObject sailor : s.users.values()) {
                    JsonObject crew = sailor.has("crew") ? sailor.getAsJsonObject("crew") : new JsonObject();
                    JsonObject want = crew.has("jobWant") ? crew.getAsJsonObject("jobWant") : new JsonObject();
                    if (!Profile.text(want, "id").equals(Profile.text(c, "objectId"))) continue;
                    JsonObject row = Positions.seeker(crew, want);
                    row.add("collectionId", c.get("id"));
                    if (fits(p, row)) found.add(row);
                }
            }
            return Positions.page(p, found);
        });
        b.route("/sailor/notify/companyDispatch", p -> {
            List<JsonObject> found = read(s, Company.companyUser(s, p), "dispatchNum");
            for (JsonObject n : found) {
                n.add("interviewId", n.get("id"));
                // 1 marks a position that no longer recruits
                JsonObject pos = Positions.find(s, "positions", Profile.text(n, "positionId"));
                n.addProperty("editStatus", pos != null && Profile.text(pos, "editStatus").equals("1") ? "0" : "1");
            }
            return Positions.page(p, found);
        });
        b.route("/sailor/notify/crewJob", p -> Positions.page(p, read(s, s.user(p), "jobWantNum")));
        for (String path : new String[]{"/sailor/collection/companyDispatch", "/sailor/collection/crewJob"}) {
            b.route(path, p -> {
                JsonObject u = s.user(p);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : collections(s, u, "0")) {
                    JsonObject pos = Positions.find(s, "positions", Profile.text(c, "objectId"));
                    if (pos != null) found.add(Positions.sendRow(s, u, pos));
                }
                return Positions.page(p, found);
            });
        }
        b.route("/sailor/company/getMessage", p -> {
            JsonObject n = own(s, s.user(p), Backend.need(p, "id", "通知"));
            JsonObject r = new JsonObject();
            r.addProperty("content", n.has("content") ? Profile.text(n, "content")
                    : Profile.text(n, "companyName") + "向贵公司派遣船员" + Profile.text(n, "crewName") + "，应聘职位：" + Profile.text(n, "position"));
            r.addProperty("showDate", Profile.text(n, "showDate"));
            return r;
        });
        b.route("/sailor/company/getInfoByCompanyId", p -> {
            JsonObject owner = s.users.get(Backend.need(p, "companyId", "公司"));
            if (owner == null || !owner.get("type").getAsString().equals("1")) throw new Backend.Fail(400, "公司不存在");
            JsonObject company = Profile.company(owner);
            JsonObject r = new JsonObject();
            for (String key : Company.FIELDS) r.addProperty(key, Profile.text(company, key));
            r.addProperty("photo", Profile.text(company, "photo"));
            String auth = Profile.text(company, "authStatus");
            r.addProperty("authStatusName", Company.AUTH_NAMES[auth.isEmpty() ? 0 : Integer.parseInt(auth)]);
            return r;
        });
        b.route("/sailor/notify/auth", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : read(s, s.user(p), "authNum")) list.add(n);
            return list;
        });
        Backend.Route identity = b.routes.get("/sailor/crew/saveIdentityPhoto");
        b.route("/sailor/crew/saveIdentityPhoto", p -> {
            JsonElement r = identity.answer(p);
            JsonObject n = s.notify(s.user(p).get("id").getAsString(), "authNum");
            n.addProperty("type", "身份认证");
            n.addProperty("authStatus", "0");
            n.addProperty("content", "您的身份认证资料已提交，请等待审核");
            return r;
        });
        b.route("/sailor/notify/newsList", p -> {
            JsonObject u = s.user(p);
            news(b, u);
            read(s, u, "newsNum");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("news")) {
                JsonObject item = e.getAsJsonObject();
                if (!Store.list(u, "deletedNews").contains(item.get("id"))) found.add(0, newsRow(s, u, item));
            }
            return Positions.page(p, found);
        });
        b.route("/sailor/notify/newsDetail", p -> {
            JsonObject item = newsItem(b, Backend.need(p, "id", "动态"));
            JsonObject r = newsRow(s, s.user(p), item);
            r.add("content", item.get("content"));
            return r;
        });
        b.route("/sailor/notify/deletePersonalNews", p -> {
            JsonObject u = s.user(p);
            JsonObject item = newsItem(b, Backend.need(p, "newsId", "动态"));
            Store.list(u, "deletedNews").add(item.get("id"));
            return null;
        });
        b.route("/sailor/collection/newsCollectionList", p -> {
            JsonObject u = s.user(p);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : collections(s, u, NEWS_TYPE)) {
                for (JsonElement e : b.data.getAsJsonArray("news")) {
                    if (Profile.text(e.getAsJsonObject(), "id").equals(Profile.text(c, "objectId"))) {
                        found.add(newsRow(s, u, e.getAsJsonObject()));
                    }
                }
            }
            return Positions.page(p, found);
        });
        b.route("/sailor/notify/infoList", p -> {
            JsonObject u = s.user(p);
            courses(b, u);
            JsonArray courses = new JsonArray();
            JsonArray binds = new JsonArray();
            for (JsonObject n : read(s, u, "msgPushNum")) {
                if (n.has("enrolmentId")) {
                    JsonObject m = new JsonObject();
                    m.add("id", n.get("id"));
                    m.add("message", n.get("message"));
                    m.add("messageDate", n.get("messageDate"));
                    courses.add(m);
                } else {
                    n.addProperty("receiveStatus", receiveStatus(s, n));
                    binds.add(n);
                }
            }
            JsonObject r = new JsonObject();
            r.add("courseList", courses);
            r.add("bindInfoDataList", binds);
            return r;
        });
        b.route("/sailor/notify/trainInfoDelete", p -> {
            JsonObject n = own(s, s.user(p), Backend.need(p, "courseId", "消息"));
            if (!n.has("enrolmentId")) throw new Backend.Fail(400, "消息不存在");
            n.addProperty("deleted", true);
            return null;
        });
        b.route("/sailor/notify/bindingInfoDelete", p -> {
            JsonObject n = own(s, s.user(p), Backend.need(p, "id", "消息"));
            if (!Profile.text(n, "kind").equals("msgPushNum") || n.has("enrolmentId")) throw new Backend.Fail(400, "消息不存在");
            n.addProperty("deleted", true);
            return null;
        });
        // A sailor's request to bind to a company (F7) is a message to that company.
        Backend.Route bind = b.routes.get("/sailor/crew/bindingCompany");
        b.route("/sailor/crew/bindingCompany", p -> {
            JsonElement r = bind.answer(p);
            JsonObject crew = Profile.crew(s, p);
            JsonObject n = s.notify(p.get("companyId"), "msgPushNum");
            n.add("crewId", crew.get("id"));
            n.addProperty("name", Profile.text(crew, "name"));
            n.addProperty("photo", Profile.text(crew, "headUrl"));
            n.addProperty("receiveStatus", Profile.text(crew.getAsJsonObject("binding"), "receiveStatus"));
            n.addProperty("showDate", String.valueOf(System.currentTimeMillis()));
            return r;
        });
    }

    /** The user's notices of a kind that are not deleted, newest first, as copies; each is now read. */
    static List<JsonObject> read(Store s, JsonObject u, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Positions.rows(s, "notices")) {
            if (Profile.text(n, "userId").equals(u.get("id").getAsString()) && Profile.text(n, "kind").equals(kind) && !n.has("deleted")) {
                n.addProperty("isRead", true);
                list.add(n.deepCopy());
            }
        }
        return list;
    }

    /** The user's notice of that id (any kind). */
    static JsonObject own(Store s, JsonObject u, String id) {
        for (JsonObject n : Positions.rows(s, "notices")) {
            if (Profile.text(n, "id").equals(id) && Profile.text(n, "userId").equals(u.get("id").getAsString()) && !n.has("deleted")) return n;
        }
        throw new Backend.Fail(400, "消息不存在");
    }

    /** The user's collections of a type, the last saved first. */
    static List<JsonObject> collections(Store s, JsonObject u, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Positions.rows(s, "collections")) {
            if (Profile.text(c, "userId").equals(u.get("id").getAsString()) && Profile.text(c, "type").equals(type)) list.add(c);
        }
        return list;
    }

    /** The position and category filters the company's lists send, each matched when not empty. */
    static boolean fits(Map<String, String> p, JsonObject row) {
        for (String key : new String[]{"position", "positionCategory"}) {
            String want = p.getOrDefault(key, "").trim();
            if (!want.isEmpty() && !want.equals(Profile.text(row, key))) return false;
        }
        return true;
    }

    /** Whether the company has invited the crew to an interview (Crews leaves the invitation). */
    static boolean invited(Store s, JsonObject u, String crewId) {
        for (JsonElement e : s.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (Profile.text(n, "kind").equals("jobWantNum") && Profile.text(n, "companyId").equals(u.get("id").getAsString())
                    && Profile.text(n, "crewId").equals(crewId)) return true;
        }
        return false;
    }

    /** A binding message's state now: a sailor's request to this company follows his binding while it names the company. */
    static String receiveStatus(Store s, JsonObject n) {
        if (n.has("companyId")) return Profile.text(n, "receiveStatus");
        JsonObject crew = Profile.crew(s, Collections.singletonMap("crewId", Profile.text(n, "crewId")));
        JsonObject binding = crew.has("binding") ? crew.getAsJsonObject("binding") : new JsonObject();
        return Profile.text(binding, "companyId").equals(Profile.text(n, "userId")) ? Profile.text(binding, "receiveStatus")
                : Profile.text(n, "receiveStatus");
    }

    /** Leaves a newsNum notice for each news item published since the user registered. */
    static void news(Backend b, JsonObject u) {
        long since = u.has("createAt") ? u.get("createAt").getAsLong() : Long.MAX_VALUE;
        String userId = u.get("id").getAsString();
        for (JsonElement e : b.data.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("createAt").getAsLong() <= since || noticeOf(b.store, userId, "newsId", item.get("id").getAsString())) continue;
            b.store.notify(userId, "newsNum").add("newsId", item.get("id"));
        }
    }

    /** Leaves a msgPushNum notice with the course information of each class the user enrolled in. */
    static void courses(Backend b, JsonObject u) {
        String userId = u.get("id").getAsString();
        for (JsonElement e : b.store.table("enrolments")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject c = Training.byId(b, Profile.text(row, "classId"));
            if (!Profile.text(row, "userId").equals(userId) || c == null || noticeOf(b.store, userId, "enrolmentId", Profile.text(row, "id"))) continue;
            JsonObject n = b.store.notify(userId, "msgPushNum");
            n.add("enrolmentId", row.get("id"));
            n.addProperty("message", "您已报名" + Profile.text(c, "name") + "，开课日期："
                    + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Training.startDate(c)))
                    + "，培训机构：" + Profile.text(c, "schoolName") + "（" + Profile.text(c, "schoolAddress") + "）");
            n.addProperty("messageDate", Profile.text(row, "createAt"));
        }
    }

    static boolean noticeOf(Store s, String userId, String key, String value) {
        for (JsonElement e : s.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (Profile.text(n, "userId").equals(userId) && Profile.text(n, key).equals(value)) return true;
        }
        return false;
    }

    static JsonObject newsItem(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonArray("news")) {
            if (Profile.text(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Fail(400, "动态不存在");
    }

    /** A news item as the list rows read it (NewsItem), with the caller's collection. */
    static JsonObject newsRow(Store s, JsonObject u, JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Profile.text(item, "id"));
        row.addProperty("createAt", Profile.text(item, "createAt"));
        row.addProperty("shareTitle", Profile.text(item, "shareTitle"));
        row.addProperty("sharePhoto", Profile.text(item, "sharePhoto"));
        String collection = Positions.collectionId(s, u.get("id").getAsString(), NEWS_TYPE, Profile.text(item, "id"));
        row.addProperty("isCollection", !collection.isEmpty());
        row.addProperty("collectionId", collection);
        return row;
    }
}
