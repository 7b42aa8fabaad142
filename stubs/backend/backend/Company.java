// Part of the backend stand-in (see Backend.java): the company profile and its salesmen. A company's
// profile is its user's "company" (what login returns as companyDetailData); a salesman is a user of
// type 1 who shares the adding company's "company", so he logs in to the same company.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

class Company {
    /** The profile fields the profile screen saves; the first five with the length each edit screen allows. */
    static final String[] FIELDS = {"companyName", "companyShortName", "address", "personName", "phone", "currentCity"};
    static final int[] LIMITS = {50, 20, 50, 50, 20};
    /** authStatus: 0 not yet authenticated, 1 in review, 2 authenticated, 3 refused. */
    static final String[] AUTH_NAMES = {"未认证", "审核中", "已认证", "未通过"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/company/getInfo", p -> {
            JsonObject u = companyUser(s, p);
            JsonObject company = company(u);
            JsonObject r = new JsonObject();
            for (String key : FIELDS) r.addProperty(key, Profile.text(company, key));
            for (String key : new String[]{"companyNature", "photo", "businessPhoto", "businessStatus", "qualifyPhoto", "qualifyStatus"}) {
                r.addProperty(key, Profile.text(company, key));
            }
            String auth = Profile.text(company, "authStatus").isEmpty() ? "0" : Profile.text(company, "authStatus");
            r.addProperty("authStatus", auth);
            r.addProperty("authStatusName", AUTH_NAMES[Integer.parseInt(auth)]);
            boolean salesman = Profile.text(u, "userType").equals("2");
            r.addProperty("userName", Profile.text(salesman ? u : company, salesman ? "name" : "personName"));
            r.addProperty("userType", salesman ? "2" : "1");
            r.addProperty("userTypeName", salesman ? "业务员" : "管理员");
            return r;
        });
        b.route("/sailor/company/saveInfo", p -> {
            JsonObject company = company(companyUser(s, p));
            Backend.need(p, "companyName", "公司全称");
            for (int i = 0; i < LIMITS.length; i++) {
                String value = p.getOrDefault(FIELDS[i], "").trim();
                if (value.length() > LIMITS[i]) throw new Backend.Fail(400, "内容过长，最多" + LIMITS[i] + "个字");
            }
            for (String key : FIELDS) company.addProperty(key, p.getOrDefault(key, "").trim());
            return null;
        });
        b.route("/sailor/company/saveSalesman", p -> {
            JsonObject company = company(companyUser(s, p));
            String name = Backend.need(p, "name", "姓名");
            String phone = Accounts.phone(p, "cellphone");
            String password = Backend.need(p, "password", "密码");
            s.checkCode(phone, p.get("code"));
            if (s.user(phone, "1") != null) throw new Backend.Fail(400, "该手机号已注册");
            JsonObject salesman = new JsonObject();
            salesman.addProperty("id", s.nextId());
            salesman.addProperty("loginName", phone);
            salesman.addProperty("password", password);
            salesman.addProperty("type", "1");
            salesman.addProperty("name", name);
            salesman.addProperty("userType", "2");
            salesman.addProperty("createAt", System.currentTimeMillis());
            salesman.add("company", company);
            s.users.put(salesman.get("id").getAsString(), salesman);
            JsonObject r = new JsonObject();
            r.add("id", salesman.get("id"));
            r.addProperty("name", name);
            r.addProperty("cellphone", phone);
            return r;
        });
        // The company side of the unread counts: dispatch notices (kind dispatchNum) beside the others.
        Backend.Route counts = b.routes.get("/sailor/notify/getNotifyCount");
        b.route("/sailor/notify/getNotifyCount", p -> {
            JsonObject r = counts.answer(p).getAsJsonObject();
            r.addProperty("dispatchNum", s.unread(s.user(p).get("id").getAsString(), "dispatchNum"));
            return r;
        });
    }

    static JsonObject companyUser(Store s, Map<String, String> p) {
        JsonObject u = s.user(p);
        if (!u.get("type").getAsString().equals("1")) throw new Backend.Fail(400, "请以公司身份登录");
        return u;
    }

    /** The company's profile, made empty on first use so that its salesmen can share it. */
    static JsonObject company(JsonObject u) {
        if (!u.has("company")) u.add("company", new JsonObject());
        return u.getAsJsonObject("company");
    }
}
