// Part of the backend stand-in (see Backend.java): a company's crew — its roster (the crew records it
// made, and the sailors bound to it) with its filters, removing one, finding a registered sailor by
// ID card or phone and asking him to join, and the company's side of a sailor's resume (collection,
// interview invitation). The job-seeking list (/sailor/crew/getList) is in Positions, beside the
// position lists. An invitation is a jobWantNum notice to the sailor; a request to join is a
// msgPushNum notice with receiveStatus "2", which the sailor answers by binding to that company
// (Profile's bindingCompany). Certificate state codes: 0 未到期, 1 即将到期, 2 已到期.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class Crews {
    static final String[] FILTERS = {"position", "positionCategory", "certStatus", "jobStatus"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/company/companyCrew", p -> {
            JsonObject u = Company.companyUser(s, p);
            JsonArray list = new JsonArray();
            for (JsonObject crew : Positions.ownCrew(s, u)) {
                JsonObject row = row(b, crew);
                boolean fits = true;
                for (String key : FILTERS) {
                    String want = p.getOrDefault(key, "").trim();
                    fits &= want.isEmpty() || want.equals(Profile.text(row, key));
                }
                row.addProperty("isDispatch", dispatched(s, u, crew) ? "1" : "0");
                if (fits) list.add(row);
            }
            return list;
        });
        b.route("/sailor/company/disBindingCrew", p -> {
            JsonObject u = Company.companyUser(s, p);
            String id = Backend.need(p, "id", "船员");
            for (JsonObject crew : Positions.ownCrew(s, u)) {
                if (!crew.get("id").getAsString().equals(id)) continue;
                if (!Store.list(u, "crews").remove(crew)) crew.remove("binding");
                return null;
            }
            throw new Backend.Fail(400, "船员不存在");
        });
        b.route("/sailor/company/searchCrew", p -> {
            JsonObject u = Company.companyUser(s, p);
            String content = Backend.need(p, "content", "身份证号或手机号");
            List<JsonObject> own = Positions.ownCrew(s, u);
            JsonArray list = new JsonArray();
            for (JsonObject o : s.users.values()) {
                boolean sailor = o.has("crew");
                for (JsonElement e : sailor ? Backend.array(o.get("crew")) : o == u ? Store.list(u, "crews") : new JsonArray()) {
                    JsonObject crew = e.getAsJsonObject();
                    if (!content.equals(Profile.text(crew, "phone")) && !content.equals(Profile.text(crew, "identityCard"))
                            && !(sailor && content.equals(o.get("loginName").getAsString()))) continue;
                    JsonObject row = row(b, crew);
                    row.addProperty("isBinding", own.contains(crew) ? "1" : "0");
                    list.add(row);
                }
            }
            if (list.size() == 0) throw new Backend.Fail(400, "未找到该船员");
            return list;
        });
        b.route("/sailor/company/askAddCrew", p -> {
            JsonObject u = Company.companyUser(s, p);
            JsonObject sailor = sailor(s, "id", Backend.need(p, "crewId", "船员"));
            JsonObject crew = sailor.getAsJsonObject("crew");
            JsonObject binding = crew.has("binding") ? crew.getAsJsonObject("binding") : new JsonObject();
            String companyId = u.get("id").getAsString();
            boolean ours = Profile.text(binding, "companyId").equals(companyId);
            if (Profile.text(binding, "receiveStatus").equals("0")) {
                throw new Backend.Fail(400, ours ? "该船员已在您的船员列表中" : "该船员已绑定其他公司");
            }
            if (ours && Profile.text(binding, "receiveStatus").equals("2")) {
                binding.addProperty("receiveStatus", "0"); // the sailor asked to join first: this answers him
                return null;
            }
            String sailorId = sailor.get("id").getAsString();
            if (request(s, sailorId, companyId) != null) throw new Backend.Fail(400, "已发送过添加请求，请等待船员同意");
            JsonObject company = Company.company(u);
            JsonObject n = s.notify(sailorId, "msgPushNum");
            n.addProperty("companyId", companyId);
            n.add("crewId", crew.get("id"));
            n.addProperty("name", Profile.text(company, "companyName"));
            n.addProperty("photo", Profile.text(company, "photo"));
            n.addProperty("receiveStatus", "2");
            n.addProperty("showDate", String.valueOf(System.currentTimeMillis()));
            return null;
        });
        b.route("/sailor/company/inviteInterview", p -> {
            JsonObject u = Company.companyUser(s, p);
            JsonObject sailor = sailor(s, "jobWant", Backend.need(p, "id", "求职意向"));
            String content = Backend.need(p, "content", "留言");
            JsonObject crew = sailor.getAsJsonObject("crew");
            JsonObject company = Company.company(u);
            JsonObject n = s.notify(sailor.get("id").getAsString(), "jobWantNum");
            n.add("interviewId", n.get("id"));
            n.addProperty("companyId", u.get("id").getAsString());
            n.add("crewId", crew.get("id"));
            n.addProperty("name", Profile.text(company, "companyName"));
            for (String key : new String[]{"companyName", "companyShortName", "photo"}) n.addProperty(key, Profile.text(company, key));
            for (String key : Profile.JOB_WANT) n.addProperty(key, Profile.text(crew.getAsJsonObject("jobWant"), key));
            for (String key : new String[]{"jobYear", "headUrl"}) n.addProperty(key, Profile.text(crew, key));
            n.addProperty("content", content);
            n.addProperty("showDate", String.valueOf(System.currentTimeMillis()));
            return null;
        });
        // The company's side of a resume: whether it collected the sailor's job intention, and invited him.
        Backend.Route preview = b.routes.get("/sailor/crew/resumePreview");
        b.route("/sailor/crew/resumePreview", p -> {
            JsonObject r = preview.answer(p).getAsJsonObject();
            String userId = s.user(p).get("id").getAsString();
            String collection = Positions.collectionId(s, userId, "1", Profile.text(r.getAsJsonObject("jobWant"), "id"));
            r.addProperty("isCollection", !collection.isEmpty());
            r.addProperty("collectionId", collection);
            boolean invited = false;
            for (JsonElement e : s.table("notices")) {
                JsonObject n = e.getAsJsonObject();
                invited |= Profile.text(n, "kind").equals("jobWantNum") && Profile.text(n, "companyId").equals(userId)
                        && Profile.text(n, "crewId").equals(r.get("id").getAsString());
            }
            r.addProperty("isInviteInterview", invited);
            return r;
        });
    }

    /** A roster row as CrewItem and CrewSearchItem read it. */
    static JsonObject row(Backend b, JsonObject crew) {
        JsonObject want = crew.has("jobWant") ? crew.getAsJsonObject("jobWant") : new JsonObject();
        JsonObject row = new JsonObject();
        row.add("crewId", crew.get("id"));
        for (String key : new String[]{"name", "headUrl", "jobStatus"}) row.addProperty(key, Profile.text(crew, key));
        row.addProperty("position", Profile.text(want, "position"));
        row.addProperty("positionCategory", Profile.text(want, "positionCategory"));
        row.addProperty("certLevel", Profile.text(crew, "level"));
        row.addProperty("certStatus", certStatus(b, crew));
        row.addProperty("pinyin", Positions.initial(Profile.text(crew, "name")));
        return row;
    }

    /** The worst expiry state (Certs.expiry) of the crew's certificates, or "" when it holds none. */
    static String certStatus(Backend b, JsonObject crew) {
        JsonObject certs = Certs.certificates(b, crew);
        int worst = -1;
        for (String key : Profile.CERTS) {
            for (JsonElement e : certs.getAsJsonArray(key)) {
                worst = Math.max(worst, Certs.expiry(e.getAsJsonObject().get("endDate").getAsString(), System.currentTimeMillis()));
            }
        }
        return worst < 0 ? "" : String.valueOf(worst);
    }

    static boolean dispatched(Store s, JsonObject u, JsonObject crew) {
        for (JsonElement e : s.table("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (Profile.text(a, "crewId").equals(crew.get("id").getAsString()) && Profile.text(a, "userId").equals(u.get("id").getAsString())) return true;
        }
        return false;
    }

    /** The sailor user whose crew record (key "id") or job intention (key "jobWant") has that id. */
    static JsonObject sailor(Store s, String key, String id) {
        for (JsonObject o : s.users.values()) {
            JsonObject crew = o.has("crew") ? o.getAsJsonObject("crew") : new JsonObject();
            JsonObject owner = key.equals("id") ? crew : crew.has("jobWant") ? crew.getAsJsonObject("jobWant") : new JsonObject();
            if (Profile.text(owner, "id").equals(id)) return o;
        }
        throw new Backend.Fail(400, key.equals("id") ? "船员不存在" : "该船员的求职意向已不存在");
    }

    /** A company's unanswered request for a sailor to join its crew, or null. */
    static JsonObject request(Store s, String sailorId, String companyId) {
        for (JsonElement e : s.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (Profile.text(n, "kind").equals("msgPushNum") && Profile.text(n, "userId").equals(sailorId)
                    && Profile.text(n, "companyId").equals(companyId) && Profile.text(n, "receiveStatus").equals("2")) return n;
        }
        return null;
    }

    /** When a sailor binds to a company that asked him to join, that answers its request: true if there was one. */
    static boolean accept(Store s, String sailorId, String companyId) {
        JsonObject n = request(s, sailorId, companyId);
        if (n != null) n.addProperty("receiveStatus", "0");
        return n != null;
    }
}
