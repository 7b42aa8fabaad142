// Part of the backend stand-in (see Backend.java): a sailor's crew record — personal data, job
// status, job intention, resume, service book, identity review, certificates as stored, and the
// binding to an employer company. A sailor's record is its user's "crew" (what login returns as
// crewDetailData); a record that a company creates goes into that company's "crews". Job status
// codes: 0 求职中, 1 待派, 2 休假中, 3 已上船. Review codes: 0 审核中, 1 未认证/未通过, 2 已认证.
// Binding codes (receiveStatus): 0 已绑定, 1 对方拒绝, 2 待绑定.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

class Profile {
    static final String[] PERSONAL = {"name", "sex", "birthDate", "currentCity", "phone", "headUrl", "identityCard"};
    static final String[] JOB_WANT = {"position", "positionCategory", "certLevel", "shipType", "shipArea", "aboardPlace", "salaryRange"};
    static final String[] RESUME = {"school", "englishLevel", "jobYear", "remark"};
    static final String[] CERTS = {"positionCert", "healthCert", "trianCert", "cerwCert", "inlandCert", "personalCert"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/crew/insertPersonalMessage", p -> {
            JsonObject u = s.user(p);
            Backend.need(p, "name", "姓名");
            boolean sailor = u.get("type").getAsString().equals("0");
            JsonObject crew = sailor && u.has("crew") ? u.getAsJsonObject("crew") : new JsonObject();
            if (!crew.has("id")) {
                crew.addProperty("id", s.nextId());
                crew.addProperty("jobStatus", 0);
                crew.addProperty("aIdentityStatus", "1");
                if (sailor) u.add("crew", crew);
                else Store.list(u, "crews").add(crew);
            }
            copy(p, crew, PERSONAL);
            return crew;
        });
        b.route("/sailor/crew/updatePersonalMsg", p -> {
            JsonObject crew = editable(s, p);
            Backend.need(p, "name", "姓名");
            copy(p, crew, PERSONAL);
            return crew;
        });
        b.route("/sailor/crew/updateJobStatus", p -> {
            JsonObject crew = editable(s, p);
            String status = Backend.need(p, "jobStatus", "船员状态");
            if (!status.matches("[0-3]")) throw new Backend.Fail(400, "船员状态错误");
            crew.addProperty("jobStatus", Integer.parseInt(status));
            return null;
        });
        b.route("/sailor/crew/insertJobWant", p -> {
            JsonObject crew = editable(s, p);
            jobWant(s, p, crew);
            JsonObject r = new JsonObject();
            r.addProperty("fillComplete", crew.has("name"));
            r.add("crewDetailData", crew);
            return r;
        });
        b.route("/sailor/crew/updateJobWant", p -> {
            JsonObject crew = editable(s, p);
            String id = p.getOrDefault("jobWantId", "");
            if (!id.isEmpty() && crew.has("jobWant") && !crew.getAsJsonObject("jobWant").get("id").getAsString().equals(id)) {
                throw new Backend.Fail(400, "求职意向不存在");
            }
            return jobWant(s, p, crew);
        });
        b.route("/sailor/crew/getResumeInfo", p -> {
            JsonObject crew = crew(s, p);
            JsonObject r = new JsonObject();
            for (String key : RESUME) r.addProperty(key, text(crew, key));
            r.add("serveBookList", Store.list(crew, "serveBookList").deepCopy());
            r.add("hsjPersonalExperienceList", Store.list(crew, "hsjPersonalExperienceList").deepCopy());
            return r;
        });
        b.route("/sailor/crew/updatePersonalResume", p -> {
            copy(p, editable(s, p), RESUME);
            return null;
        });
        b.route("/sailor/crew/getServeBook", p -> {
            JsonObject r = new JsonObject();
            r.add("serveBookList", Store.list(crew(s, p), "serveBookList").deepCopy());
            return r;
        });
        b.route("/sailor/crew/insertServeBook", p -> {
            JsonObject crew = editable(s, p);
            JsonObject book = new JsonObject();
            book.addProperty("id", String.valueOf(s.nextId()));
            book.addProperty("photo", photo(b, Backend.need(p, "photo", "图片")));
            book.addProperty("status", "0");
            book.addProperty("authStatus", "0");
            book.addProperty("reason", "");
            Store.list(crew, "serveBookList").add(book);
            return book;
        });
        b.route("/sailor/crew/deleteServeBook", p -> {
            String id = Backend.need(p, "id", "服务簿");
            for (Iterator<JsonElement> it = Store.list(editable(s, p), "serveBookList").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("id").getAsString().equals(id)) {
                    it.remove();
                    return null;
                }
            }
            throw new Backend.Fail(400, "服务簿不存在");
        });
        b.route("/sailor/crew/resumePreview", p -> {
            JsonObject crew = crew(s, p);
            JsonObject r = crew.deepCopy();
            r.remove("binding");
            r.add("certificate", certificates(crew));
            if (!r.has("jobWant")) r.add("jobWant", new JsonObject());
            for (String key : RESUME) r.addProperty(key, text(crew, key));
            r.add("serveBookList", Store.list(crew, "serveBookList").deepCopy());
            r.add("hsjPersonalExperienceList", Store.list(crew, "hsjPersonalExperienceList").deepCopy());
            JsonObject company = boundCompany(s, crew);
            r.addProperty("companyName", company == null ? "" : text(company, "companyName"));
            r.addProperty("crewNature", company == null ? "" : text(company, "companyNature"));
            JsonObject share = new JsonObject();
            share.addProperty("title", text(crew, "name") + "的简历");
            if (!text(crew, "headUrl").isEmpty()) share.add("pic", crew.get("headUrl"));
            share.addProperty("url", b.data.get("shareUrl").getAsString() + "resume.html?crewId=" + crew.get("id").getAsString());
            r.add("shareInfoData", share);
            return r;
        });
        b.route("/sailor/crew/getCertList", p -> certificates(crew(s, p)));
        b.route("/sailor/crew/getIdentityAuthInfo", p -> identity(crew(s, p)));
        b.route("/sailor/crew/saveIdentityPhoto", p -> {
            JsonObject crew = editable(s, p);
            if (text(crew, "aIdentityStatus").equals("2")) throw new Backend.Fail(400, "已认证，无需重复提交");
            String card = Backend.need(p, "identityCard", "身份证号码");
            String[] sides = {"aIdentityPhoto", "bIdentityPhoto"};
            for (String side : sides) {
                if (p.getOrDefault(side, "").isEmpty() && text(crew, side).isEmpty()) throw new Backend.Fail(400, "请上传身份证正反面照片");
            }
            for (String side : sides) {
                if (!p.getOrDefault(side, "").isEmpty()) crew.addProperty(side, photo(b, p.get(side)));
            }
            crew.addProperty("identityCard", card);
            crew.addProperty("aIdentityStatus", "0");
            crew.addProperty("reason", "");
            return identity(crew);
        });
        b.route("/sailor/crew/bindingInfo", p -> {
            JsonObject crew = crew(s, p);
            JsonArray companies = new JsonArray();
            for (JsonObject u : s.users.values()) {
                if (!u.get("type").getAsString().equals("1") || text(company(u), "companyName").isEmpty()) continue;
                JsonObject item = new JsonObject();
                item.add("id", u.get("id"));
                item.add("companyName", company(u).get("companyName"));
                companies.add(item);
            }
            JsonObject r = new JsonObject();
            r.add("companyList", companies);
            if (crew.has("binding")) {
                JsonObject binding = crew.getAsJsonObject("binding");
                JsonObject info = new JsonObject();
                info.add("id", binding.get("companyId"));
                info.add("receiveStatus", binding.get("receiveStatus"));
                info.addProperty("companyName", text(company(s.users.get(binding.get("companyId").getAsString())), "companyName"));
                r.add("companyInfo", info);
            }
            return r;
        });
        b.route("/sailor/crew/bindingCompany", p -> {
            JsonObject crew = editable(s, p);
            JsonObject u = s.users.get(p.getOrDefault("companyId", ""));
            if (u == null || !u.get("type").getAsString().equals("1")) throw new Backend.Fail(400, "公司不存在");
            if (crew.has("binding") && !text(crew.getAsJsonObject("binding"), "receiveStatus").equals("1")) {
                throw new Backend.Fail(400, "请先解除当前公司的绑定");
            }
            JsonObject binding = new JsonObject();
            binding.add("companyId", u.get("id"));
            binding.addProperty("receiveStatus", Crews.accept(s, p.get("userId"), u.get("id").getAsString()) ? "0" : "2");
            binding.addProperty("showDate", System.currentTimeMillis());
            crew.add("binding", binding);
            return null;
        });
        b.route("/sailor/crew/disBindingCompany", p -> {
            JsonObject crew = editable(s, p);
            if (!crew.has("binding") || !crew.getAsJsonObject("binding").get("companyId").getAsString().equals(p.get("companyId"))) {
                throw new Backend.Fail(400, "未绑定该公司");
            }
            crew.remove("binding");
            return null;
        });
    }

    /** The crew record named by crewId, or the caller's own when none is named. */
    static JsonObject crew(Store s, Map<String, String> p) {
        String id = p.getOrDefault("crewId", "");
        if (id.isEmpty()) {
            JsonObject u = s.user(p);
            if (u.has("crew")) return u.getAsJsonObject("crew");
            throw new Backend.Fail(400, "请先完善个人信息");
        }
        for (JsonObject u : s.users.values()) {
            if (u.has("crew") && u.getAsJsonObject("crew").get("id").getAsString().equals(id)) return u.getAsJsonObject("crew");
            for (JsonElement e : u.has("crews") ? u.getAsJsonArray("crews") : new JsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        throw new Backend.Fail(400, "船员不存在");
    }

    /** The crew record, if the caller may change it: its sailor, the company that made it, or the company it is bound to. */
    static JsonObject editable(Store s, Map<String, String> p) {
        JsonObject u = s.user(p);
        JsonObject crew = crew(s, p);
        if (crew == u.get("crew") || u.has("crews") && u.getAsJsonArray("crews").contains(crew)) return crew;
        JsonObject binding = crew.has("binding") ? crew.getAsJsonObject("binding") : new JsonObject();
        if (text(binding, "receiveStatus").equals("0") && text(binding, "companyId").equals(u.get("id").getAsString())) return crew;
        throw new Backend.Fail(400, "无权修改该船员的资料");
    }

    static JsonObject jobWant(Store s, Map<String, String> p, JsonObject crew) {
        Backend.need(p, "position", "职位");
        JsonObject want = crew.has("jobWant") ? crew.getAsJsonObject("jobWant") : new JsonObject();
        if (!want.has("id")) want.addProperty("id", s.nextId());
        copy(p, want, JOB_WANT);
        crew.add("jobWant", want);
        if (want.has("certLevel")) crew.add("level", want.get("certLevel"));
        return want;
    }

    static JsonObject certificates(JsonObject crew) {
        JsonObject certs = crew.has("certificate") ? crew.getAsJsonObject("certificate") : new JsonObject();
        for (String key : CERTS) Store.list(certs, key);
        crew.add("certificate", certs);
        return certs.deepCopy();
    }

    static JsonObject identity(JsonObject crew) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"identityCard", "aIdentityPhoto", "bIdentityPhoto", "aIdentityStatus", "reason"}) {
            r.addProperty(key, text(crew, key));
        }
        return r;
    }

    /** The company a crew record is bound to (binding accepted), or null. */
    static JsonObject boundCompany(Store s, JsonObject crew) {
        if (!crew.has("binding") || !text(crew.getAsJsonObject("binding"), "receiveStatus").equals("0")) return null;
        return company(s.users.get(crew.getAsJsonObject("binding").get("companyId").getAsString()));
    }

    static JsonObject company(JsonObject u) {
        return u != null && u.has("company") ? u.getAsJsonObject("company") : new JsonObject();
    }

    /**
     * Keeps a photo sent in Base64 and serves it where the app loads pictures: the key it returns
     * plus "-s.0.jpg", on any host.
     */
    static String photo(Backend b, String base64) {
        try {
            Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Backend.Fail(400, "图片格式错误");
        }
        String key = "uploads/photo" + b.store.nextId();
        b.route("/" + key + "-s.0.jpg", q -> new JsonPrimitive(base64));
        return key;
    }

    static void copy(Map<String, String> p, JsonObject to, String[] keys) {
        for (String key : keys) if (p.containsKey(key)) to.addProperty(key, p.get(key).trim());
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
