// Part of the backend stand-in (see Backend.java): positions that companies publish, the lists and
// searches that find them (and the job-seeking sailors a company searches), applications and
// dispatches, and the generic collection and call-log paths every detail screen uses.
// Tables: "positions" {id, userId (the publishing company user), the form fields, editStatus
// (0 saved, 1 published, 2 closed), createAt}; "applications" {id, positionId, crewId, userId (who
// sent it: the sailor, or the dispatching company), companyId (the position's company user),
// createAt}; "collections" {id, userId, type (0 position, 1 sailor's job intention, 3 class, …),
// objectId, createAt}; "phoneLogs" in the same shape as collections. An application leaves the
// position's company a recruitNum notice, a dispatch one dispatchNum notice per crew member; each holds
// crewId, positionId and the fields the notice rows show (name, headUrl, position, certLevel, …).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Positions {
    static final String[] FIELDS = {"position", "positionCategory", "certLevel", "shipType", "shipArea", "aboardPlace",
            "aboardTime", "salaryRange", "shipTon", "shipAge", "contractDuration", "needNum"};
    /** The filters the list screens send, each matched exactly when not empty. */
    static final String[] FILTERS = {"position", "positionCategory", "salaryRange", "certLevel", "shipArea", "shipType",
            "aboardPlace", "contractDuration"};
    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/company/savePosition", p -> {
            JsonObject u = Company.companyUser(s, p);
            String status = p.getOrDefault("editStatus", "");
            if (!status.matches("[012]")) throw new Backend.Fail(400, "职位状态错误");
            Backend.need(p, "position", "职位");
            if (!p.getOrDefault("aboardTime", "").matches("\\d*")) throw new Backend.Fail(400, "上船时间格式不正确");
            if (!p.getOrDefault("needNum", "").matches("\\d*")) throw new Backend.Fail(400, "招聘人数请填写数字");
            JsonObject pos;
            if (p.getOrDefault("id", "").isEmpty()) {
                pos = new JsonObject();
                pos.addProperty("id", String.valueOf(s.nextId()));
                pos.add("userId", u.get("id"));
                pos.addProperty("createAt", System.currentTimeMillis());
                s.table("positions").add(pos);
            } else {
                pos = own(s, u, p.get("id"));
            }
            Profile.copy(p, pos, FIELDS);
            pos.addProperty("editStatus", status);
            published(s, u);
            return pos.deepCopy();
        });
        b.route("/sailor/company/getPositionList", p -> {
            JsonObject u = Company.companyUser(s, p);
            JsonArray list = new JsonArray();
            for (JsonObject pos : rows(s, "positions")) if (sameCompany(s, u, pos)) list.add(pos.deepCopy());
            return list;
        });
        b.route("/sailor/company/getPosition", p -> own(s, Company.companyUser(s, p), Backend.need(p, "id", "职位")).deepCopy());
        b.route("/sailor/company/deletePosition", p -> {
            JsonObject u = Company.companyUser(s, p);
            JsonObject pos = own(s, u, Backend.need(p, "id", "职位"));
            s.table("positions").remove(pos);
            for (JsonObject c : rows(s, "collections")) {
                if (Profile.text(c, "type").equals("0") && Profile.text(c, "objectId").equals(pos.get("id").getAsString())) {
                    s.table("collections").remove(c);
                }
            }
            published(s, u);
            return null;
        });
        b.route("/sailor/company/getList", p -> {
            JsonObject u = s.user(p);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject pos : rows(s, "positions")) {
                if (!Profile.text(pos, "editStatus").equals("1") || sameCompany(s, u, pos)) continue;
                JsonObject company = Profile.company(s.users.get(pos.get("userId").getAsString()));
                if (matches(p, pos, company)) found.add(sendRow(s, u, pos));
            }
            return page(p, found);
        });
        b.route("/sailor/crew/getList", p -> {
            String userId = s.user(p).get("id").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject sailor : s.users.values()) {
                JsonObject crew = sailor.has("crew") ? sailor.getAsJsonObject("crew") : null;
                if (crew == null || !crew.has("jobWant") || !Profile.text(crew, "jobStatus").equals("0")) continue;
                JsonObject want = crew.getAsJsonObject("jobWant");
                if (!matches(p, want, crew)) continue;
                JsonObject row = seeker(crew, want);
                row.addProperty("collectionId", collectionId(s, userId, "1", want.get("id").getAsString()));
                found.add(0, row); // the newest job seekers first
            }
            return page(p, found);
        });
        b.route("/sailor/company/getDetail", p -> {
            JsonObject u = s.user(p);
            JsonObject pos = position(s, Backend.need(p, "id", "职位"));
            JsonObject owner = s.users.get(pos.get("userId").getAsString());
            JsonObject company = Profile.company(owner);
            JsonObject r = pos.deepCopy();
            r.remove("userId");
            for (String key : new String[]{"companyName", "companyShortName", "photo", "phone", "address", "currentCity"}) {
                r.addProperty(key, Profile.text(company, key));
            }
            r.addProperty("companyOwnerName", Profile.text(company, "personName"));
            String auth = Profile.text(company, "authStatus");
            r.addProperty("authStatusName", Company.AUTH_NAMES[auth.isEmpty() ? 0 : Integer.parseInt(auth)]);
            String collection = collectionId(s, u.get("id").getAsString(), "0", pos.get("id").getAsString());
            r.addProperty("isCollection", !collection.isEmpty());
            r.addProperty("collectionId", collection);
            r.addProperty("isSendResume", applied(s, u, pos));
            JsonObject share = new JsonObject();
            share.addProperty("title", Profile.text(company, "companyName") + "招聘" + Profile.text(pos, "position"));
            if (!Profile.text(company, "photo").isEmpty()) share.add("pic", company.get("photo"));
            share.addProperty("url", b.data.get("shareUrl").getAsString() + "position.html?positionId=" + pos.get("id").getAsString());
            r.add("shareInfoData", share);
            return r;
        });
        b.route("/sailor/collection/save", p -> {
            String userId = s.user(p).get("id").getAsString();
            String id = Backend.need(p, "id", "收藏对象");
            String type = Backend.need(p, "type", "收藏类型");
            if (type.equals("0")) position(s, id);
            String existing = collectionId(s, userId, type, id);
            if (!existing.isEmpty()) throw new Backend.Fail(400, "您已收藏过了");
            return log(s, "collections", userId, type, id).deepCopy();
        });
        b.route("/sailor/collection/delete", p -> {
            String userId = s.user(p).get("id").getAsString();
            String id = Backend.need(p, "id", "收藏");
            for (JsonObject c : rows(s, "collections")) {
                if (Profile.text(c, "id").equals(id) && Profile.text(c, "userId").equals(userId)) {
                    s.table("collections").remove(c);
                    return null;
                }
            }
            throw new Backend.Fail(400, "收藏不存在");
        });
        b.route("/sailor/collection/phoneLog", p -> {
            log(s, "phoneLogs", s.user(p).get("id").getAsString(), Backend.need(p, "type", "类型"), Backend.need(p, "id", "对象"));
            return null;
        });
        b.route("/sailor/company/chooseCrew", p -> {
            JsonObject u = Company.companyUser(s, p);
            String positionId = p.getOrDefault("id", "");
            JsonArray list = new JsonArray();
            for (JsonObject crew : ownCrew(s, u)) {
                JsonObject row = Crews.row(b, crew);
                row.addProperty("isDispatch", application(s, positionId, crew.get("id").getAsString()) != null ? "1" : "0");
                list.add(row);
            }
            return list;
        });
        b.route("/sailor/company/sendResume", p -> {
            JsonObject u = s.user(p);
            JsonObject pos = position(s, Backend.need(p, "id", "职位"));
            if (!Profile.text(pos, "editStatus").equals("1")) throw new Backend.Fail(400, "该职位已停止招聘");
            JsonObject owner = s.users.get(pos.get("userId").getAsString());
            if (u.get("type").getAsString().equals("0")) {
                JsonObject crew = u.has("crew") ? u.getAsJsonObject("crew") : new JsonObject();
                if (Profile.text(crew, "name").isEmpty()) throw new Backend.Fail(400, "请先完善个人信息");
                if (applied(s, u, pos)) throw new Backend.Fail(400, "您已投递过该职位");
                apply(s, u, pos, crew);
                JsonObject n = s.notify(owner.get("id").getAsString(), "recruitNum");
                crewFields(n, crew, pos);
                n.addProperty("inviteStatus", "0");
                return null;
            }
            if (sameCompany(s, u, pos)) throw new Backend.Fail(400, "不能向本公司的职位派遣船员");
            List<JsonObject> mine = ownCrew(s, u);
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : Backend.need(p, "crewIds", "船员").split(",")) {
                JsonObject crew = null;
                for (JsonObject c : mine) if (c.get("id").getAsString().equals(id.trim())) crew = c;
                if (crew == null) throw new Backend.Fail(400, "船员不存在");
                if (application(s, pos.get("id").getAsString(), id.trim()) == null) chosen.add(crew);
            }
            if (chosen.isEmpty()) throw new Backend.Fail(400, "所选船员已派遣过该职位");
            JsonObject company = Profile.company(u);
            for (JsonObject crew : chosen) {
                apply(s, u, pos, crew);
                JsonObject n = s.notify(owner.get("id").getAsString(), "dispatchNum");
                crewFields(n, crew, pos);
                n.addProperty("crewName", Profile.text(crew, "name"));
                n.add("companyId", u.get("id"));
                for (String key : new String[]{"companyName", "companyShortName", "photo"}) n.addProperty(key, Profile.text(company, key));
                n.add("editStatus", pos.get("editStatus"));
            }
            return null;
        });
        b.route("/sailor/notify/crewRecord", p -> {
            JsonObject u = s.user(p);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : rows(s, "applications")) {
                if (!Profile.text(a, "userId").equals(u.get("id").getAsString())) continue;
                JsonObject pos = find(s, "positions", a.get("positionId").getAsString());
                if (pos != null) found.add(sendRow(s, u, pos));
            }
            return page(p, found);
        });
    }

    /** The rows of a table, newest first, as a list that removing from the table leaves alone. */
    static List<JsonObject> rows(Store s, String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(table)) list.add(0, e.getAsJsonObject());
        return list;
    }

    static JsonObject find(Store s, String table, String id) {
        for (JsonElement e : s.table(table)) if (Profile.text(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject position(Store s, String id) {
        JsonObject pos = find(s, "positions", id);
        if (pos == null) throw new Backend.Fail(400, "职位不存在");
        return pos;
    }

    /** A position of the caller's company. */
    static JsonObject own(Store s, JsonObject u, String id) {
        JsonObject pos = find(s, "positions", id);
        if (pos == null || !sameCompany(s, u, pos)) throw new Backend.Fail(400, "职位不存在");
        return pos;
    }

    /** Whether the position was published by the caller or by a user of the same company (a salesman). */
    static boolean sameCompany(Store s, JsonObject u, JsonObject pos) {
        JsonObject owner = s.users.get(pos.get("userId").getAsString());
        return owner == u || owner.has("company") && owner.get("company") == u.get("company");
    }

    /** Keeps the company's published positions as login hands them on (positionData). */
    static void published(Store s, JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonObject pos : rows(s, "positions")) {
            if (!sameCompany(s, u, pos) || !Profile.text(pos, "editStatus").equals("1")) continue;
            JsonObject item = new JsonObject();
            item.add("position", pos.get("position"));
            item.addProperty("positionCategory", Profile.text(pos, "positionCategory"));
            if (!list.contains(item)) list.add(item);
        }
        u.add("positions", list);
    }

    /** Each filter sent must equal the row's value; the keyword must occur in one of its texts. */
    static boolean matches(Map<String, String> p, JsonObject row, JsonObject owner) {
        for (String key : FILTERS) {
            String want = p.getOrDefault(key, "").trim();
            if (!want.isEmpty() && !want.equals(Profile.text(row, key))) return false;
        }
        String keyword = p.getOrDefault("content", "").trim();
        if (keyword.isEmpty()) return true;
        for (String key : FILTERS) if (Profile.text(row, key).contains(keyword)) return true;
        for (String key : new String[]{"companyName", "companyShortName", "name"}) {
            if (Profile.text(owner, key).contains(keyword)) return true;
        }
        return false;
    }

    /** A position as the list rows read it (SendPosition), with its company and the caller's collection. */
    static JsonObject sendRow(Store s, JsonObject u, JsonObject pos) {
        JsonObject company = Profile.company(s.users.get(pos.get("userId").getAsString()));
        JsonObject row = pos.deepCopy();
        row.remove("userId");
        row.addProperty("name", Profile.text(company, "companyName"));
        for (String key : new String[]{"companyShortName", "companyNature", "photo"}) row.addProperty(key, Profile.text(company, key));
        row.addProperty("collectionId", collectionId(s, u.get("id").getAsString(), "0", pos.get("id").getAsString()));
        return row;
    }

    /** One page (page 1 first; the search screen asks for page 0, taken as the first) and lastPage. */
    static JsonObject page(Map<String, String> p, List<JsonObject> found) {
        String asked = p.getOrDefault("page", "");
        int page = Math.max(1, asked.matches("\\d+") ? Integer.parseInt(asked) : 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) list.add(found.get(i));
        JsonObject r = new JsonObject();
        r.addProperty("lastPage", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        r.add("list", list);
        return r;
    }

    /** The id of the user's collection of that object, or "". */
    static String collectionId(Store s, String userId, String type, String objectId) {
        for (JsonElement e : s.table("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (Profile.text(c, "userId").equals(userId) && Profile.text(c, "type").equals(type)
                    && Profile.text(c, "objectId").equals(objectId)) return c.get("id").getAsString();
        }
        return "";
    }

    static JsonObject log(Store s, String table, String userId, String type, String objectId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(s.nextId()));
        c.addProperty("userId", userId);
        c.addProperty("type", type);
        c.addProperty("objectId", objectId);
        c.addProperty("createAt", System.currentTimeMillis());
        s.table(table).add(c);
        return c;
    }

    /** A job seeker's row: his job intention with his name, photo, years at sea and job status. */
    static JsonObject seeker(JsonObject crew, JsonObject want) {
        JsonObject row = new JsonObject();
        row.add("id", crew.get("id"));
        for (String key : Profile.JOB_WANT) row.addProperty(key, Profile.text(want, key));
        for (String key : new String[]{"name", "headUrl", "jobYear"}) row.addProperty(key, Profile.text(crew, key));
        row.addProperty("status", Profile.text(crew, "jobStatus"));
        row.add("jobWantId", want.get("id"));
        return row;
    }

    /** The crew of a company: the records it made, and the sailors bound to it. */
    static List<JsonObject> ownCrew(Store s, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Store.list(u, "crews")) list.add(e.getAsJsonObject());
        for (JsonObject sailor : s.users.values()) {
            JsonObject crew = sailor.has("crew") ? sailor.getAsJsonObject("crew") : new JsonObject();
            JsonObject binding = crew.has("binding") ? crew.getAsJsonObject("binding") : new JsonObject();
            if (Profile.text(binding, "receiveStatus").equals("0") && Profile.text(binding, "companyId").equals(u.get("id").getAsString())) {
                list.add(crew);
            }
        }
        return list;
    }

    static JsonObject application(Store s, String positionId, String crewId) {
        for (JsonObject a : rows(s, "applications")) {
            if (Profile.text(a, "positionId").equals(positionId) && Profile.text(a, "crewId").equals(crewId)) return a;
        }
        return null;
    }

    /** Whether the sailor has applied to the position himself. */
    static boolean applied(Store s, JsonObject u, JsonObject pos) {
        for (JsonObject a : rows(s, "applications")) {
            if (Profile.text(a, "positionId").equals(pos.get("id").getAsString())
                    && Profile.text(a, "userId").equals(u.get("id").getAsString())) return true;
        }
        return false;
    }

    static void apply(Store s, JsonObject u, JsonObject pos, JsonObject crew) {
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(s.nextId()));
        a.add("positionId", pos.get("id"));
        a.add("crewId", crew.get("id"));
        a.add("userId", u.get("id"));
        a.add("companyId", pos.get("userId"));
        a.addProperty("createAt", System.currentTimeMillis());
        s.table("applications").add(a);
    }

    /** What the notice rows show of an application: the sailor, and the position applied to. */
    static void crewFields(JsonObject n, JsonObject crew, JsonObject pos) {
        n.add("crewId", crew.get("id"));
        n.add("positionId", pos.get("id"));
        for (String key : new String[]{"name", "headUrl", "jobYear"}) n.addProperty(key, Profile.text(crew, key));
        n.addProperty("certLevel", Profile.text(crew, "level"));
        for (String key : new String[]{"position", "salaryRange", "shipType", "shipArea", "aboardPlace"}) {
            n.addProperty(key, Profile.text(pos, key));
        }
        n.addProperty("showDate", String.valueOf(System.currentTimeMillis()));
    }

    /** The A–Z letter a name sorts under (by its first character's pinyin), or "#". */
    static String initial(String name) {
        if (name.isEmpty()) return "#";
        String first = name.substring(0, 1);
        if (first.matches("[A-Za-z]")) return first.toUpperCase(Locale.ROOT);
        String bounds = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        Collator chinese = Collator.getInstance(Locale.CHINA);
        for (int i = bounds.length() - 1; i >= 0; i--) {
            if (chinese.compare(first, bounds.substring(i, i + 1)) >= 0) return letters.substring(i, i + 1);
        }
        return "#";
    }
}
