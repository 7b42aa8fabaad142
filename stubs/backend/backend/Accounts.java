// Part of the backend stand-in (see Backend.java): accounts — validate codes, register, login,
// forgotten and changed passwords, the bound phone — and the counts the home screens ask for first.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class Accounts {
    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/user/sendValidateCode", p -> {
            b.newCode(phone(p, "cellphone"));
            return null;
        });
        b.route("/sailor/user/register", p -> {
            String phone = phone(p, "loginName");
            String password = Backend.need(p, "password", "密码");
            String type = type(p);
            s.checkCode(phone, p.get("code"));
            if (s.user(phone, type) != null) throw new Backend.Fail(400, "该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("id", s.nextId());
            u.addProperty("loginName", phone);
            u.addProperty("password", password);
            u.addProperty("type", type);
            u.addProperty("createAt", System.currentTimeMillis());
            s.users.put(u.get("id").getAsString(), u);
            return login(b, u);
        });
        b.route("/sailor/user/login", p -> {
            JsonObject u = s.user(Backend.need(p, "loginName", "手机号"), type(p));
            if (u == null) throw new Backend.Fail(400, "该账号未注册");
            if (!u.get("password").getAsString().equals(p.get("password"))) throw new Backend.Fail(400, "密码错误");
            return login(b, u);
        });
        b.route("/sailor/user/forgetPassword", p -> {
            String phone = phone(p, "cellphone");
            String password = Backend.need(p, "password", "新密码");
            JsonObject u = s.user(phone, type(p));
            if (u == null) throw new Backend.Fail(400, "该账号未注册");
            s.checkCode(phone, p.get("code"));
            u.addProperty("password", password);
            return null;
        });
        b.route("/sailor/user/updatePassword", p -> {
            JsonObject u = s.user(p);
            if (!u.get("password").getAsString().equals(p.get("currentPassword"))) throw new Backend.Fail(400, "原密码错误");
            u.addProperty("password", Backend.need(p, "newPassword", "新密码"));
            return null;
        });
        b.route("/sailor/user/updateCellphone", p -> {
            JsonObject u = s.user(p);
            String phone = phone(p, "newCellphone");
            s.checkCode(phone, p.get("code"));
            if (s.user(phone, u.get("type").getAsString()) != null) throw new Backend.Fail(400, "该手机号已注册");
            u.addProperty("loginName", phone);
            return null;
        });
        b.route("/sailor/notify/getNotifyCount", p -> {
            String id = s.user(p).get("id").getAsString();
            JsonObject counts = new JsonObject();
            for (String kind : new String[]{"certNum", "newsNum", "jobWantNum", "msgPushNum", "authNum", "recruitNum"}) {
                counts.addProperty(kind, s.unread(id, kind));
            }
            return counts;
        });
    }


    static String type(Map<String, String> p) {
        String t = p.getOrDefault("type", "");
        if (!t.equals("0") && !t.equals("1")) throw new Backend.Fail(400, "用户类型错误");
        return t;
    }

    static String phone(Map<String, String> p, String key) {
        String phone = Backend.need(p, key, "手机号");
        if (!phone.matches("1[3-9]\\d{9}")) throw new Backend.Fail(400, "手机号格式不正确");
        return phone;
    }

    /** The login reply: id, token, whether the sailor's profile is complete, and the user's data. */
    static JsonObject login(Backend b, JsonObject u) {
        String token = b.newToken();
        b.store.tokens.put(u.get("id").getAsString(), token);
        JsonObject r = new JsonObject();
        r.add("id", u.get("id"));
        r.addProperty("token", token);
        r.addProperty("customerPhone", b.data.get("customerPhone").getAsString());
        if (u.get("type").getAsString().equals("0")) {
            JsonObject crew = u.has("crew") ? u.getAsJsonObject("crew") : new JsonObject();
            r.addProperty("fillComplete", crew.has("name"));
            r.add("crewDetailData", crew);
        } else {
            r.addProperty("fillComplete", true);
            JsonObject company = Company.company(u);
            if (!company.has("authStatus")) company.addProperty("authStatus", "0");
            // the companies an administrator has authenticated, by their login phone
            if (b.data.getAsJsonArray("authenticatedCompanies").contains(u.get("loginName"))) company.addProperty("authStatus", "2");
            r.add("companyDetailData", company);
            r.add("positionData", u.has("positions") ? u.getAsJsonArray("positions") : new JsonArray());
        }
        return r;
    }
}
