// Part of the backend stand-in (see Backend.java): certificates. A sailor adds his own ones (addCert:
// name, number, issue and expiry dates, in review until an administrator passes them: certStatus 0
// 审核中, 1 未通过, 2 已通过); they join his crew record's personalCert list, which getCertList
// (Profile) returns with the other five categories. Those hold what an administrator entered for a
// holder: data.json "certRegistry", by the crew record's phone. Expiry is computed from each
// certificate's end date (its last valid day): over, or within SOON_DAYS. Each certificate leaves one
// certNum notice a state for the sailor who holds it and for the company whose crew he is;
// certNotifyList lists them, handled once a renewed certificate of that name is held.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Certs {
    static final long DAY = 24L * 60 * 60 * 1000;
    static final int SOON_DAYS = 90;
    /** What the list rows call a certificate of each category of Profile.CERTS that has no name of its own. */
    static final String[] NAMES = {"适任证", "健康证", "培训证", "海员证", "内河行驶资格证明", "其他证"};
    static final String[] OWN_NAMES = {"certPosition", "", "trainProject", "", "certPosition", "certName"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/crew/addCert", p -> {
            JsonObject crew = Profile.editable(s, p);
            JsonObject cert = new JsonObject();
            cert.addProperty("id", String.valueOf(s.nextId()));
            cert.addProperty("certName", Backend.need(p, "certName", "证书名字"));
            cert.addProperty("certCode", Backend.need(p, "certCode", "证书编号"));
            cert.addProperty("startDate", date(p, "startDate", "签发日期"));
            cert.addProperty("endDate", date(p, "endDate", "有效期"));
            cert.addProperty("certStatus", "0");
            Profile.certificates(crew);
            crew.getAsJsonObject("certificate").getAsJsonArray("personalCert").add(cert);
            return cert;
        });
        b.route("/sailor/crew/getCertList", p -> certificates(b, Profile.crew(s, p)));
        Backend.Route counts = b.routes.get("/sailor/notify/getNotifyCount");
        b.route("/sailor/notify/getNotifyCount", p -> {
            notices(b, s.user(p));
            return counts.answer(p);
        });
        b.route("/sailor/notify/certNotifyList", p -> {
            JsonArray handles = new JsonArray();
            for (JsonObject n : notices(b, s.user(p))) {
                n.addProperty("isRead", true);
                JsonObject row = new JsonObject();
                row.add("id", n.get("id"));
                row.add("name", n.get("name"));
                row.addProperty("handleStatus", renewed(b, n) ? "1" : "0");
                row.addProperty("showDate", String.valueOf(n.get("createAt").getAsLong()));
                handles.add(row);
            }
            JsonObject r = new JsonObject();
            r.add("certificateHandles", handles);
            return r;
        });
    }

    /** A crew record's certificates by category: those stored, and those an administrator entered for its phone. */
    static JsonObject certificates(Backend b, JsonObject crew) {
        JsonObject certs = Profile.certificates(crew);
        String phone = Profile.text(crew, "phone");
        for (JsonElement e : b.data.getAsJsonArray("certRegistry")) {
            JsonObject cert = e.getAsJsonObject().deepCopy();
            String kind = cert.remove("kind").getAsString();
            if (!phone.isEmpty() && cert.remove("phone").getAsString().equals(phone)) certs.getAsJsonArray(kind).add(cert);
        }
        return certs;
    }

    /** 0 valid beyond SOON_DAYS, 1 expires within them, 2 expired: the end date, its last valid day, is over. */
    static int expiry(String endDate, long now) {
        Calendar over = Calendar.getInstance();
        over.setTimeInMillis(Long.parseLong(endDate));
        over.set(over.get(Calendar.YEAR), over.get(Calendar.MONTH), over.get(Calendar.DATE) + 1, 0, 0, 0);
        over.set(Calendar.MILLISECOND, 0);
        return over.getTimeInMillis() <= now ? 2 : over.getTimeInMillis() <= now + SOON_DAYS * DAY ? 1 : 0;
    }

    /**
     * The user's certNum notices, newest first, after leaving one for each certificate of his crew that
     * has newly come to expire soon or expired.
     */
    static List<JsonObject> notices(Backend b, JsonObject u) {
        String userId = u.get("id").getAsString();
        long now = System.currentTimeMillis();
        for (JsonObject crew : crews(b.store, u)) {
            JsonObject certs = certificates(b, crew);
            for (int k = 0; k < Profile.CERTS.length; k++) {
                for (JsonElement e : certs.getAsJsonArray(Profile.CERTS[k])) {
                    JsonObject cert = e.getAsJsonObject();
                    int state = expiry(cert.get("endDate").getAsString(), now);
                    String key = crew.get("id").getAsString() + "/" + Profile.CERTS[k] + "/" + cert.get("id").getAsString() + "/" + state;
                    if (state == 0 || find(b.store, userId, key) != null) continue;
                    String name = name(k, cert);
                    String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(cert.get("endDate").getAsLong()));
                    JsonObject n = b.store.notify(userId, "certNum");
                    n.addProperty("certKey", key);
                    n.addProperty("certName", name);
                    n.addProperty("name", (u.has("crew") ? "您" : Profile.text(crew, "name")) + "的" + name
                            + (state == 2 ? "已于" + day + "到期" : "将于" + day + "到期"));
                }
            }
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : b.store.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("certKey") && n.get("userId").getAsString().equals(userId)) own.add(0, n);
        }
        return own;
    }

    /** A sailor's own crew record; a company's crews and the sailors bound to it. */
    static List<JsonObject> crews(Store s, JsonObject u) {
        List<JsonObject> crews = new ArrayList<>();
        if (u.has("crew")) crews.add(u.getAsJsonObject("crew"));
        crews.addAll(Positions.ownCrew(s, u));
        return crews;
    }

    static JsonObject find(Store s, String userId, String certKey) {
        for (JsonElement e : s.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("userId").getAsString().equals(userId) && certKey.equals(Profile.text(n, "certKey"))) return n;
        }
        return null;
    }

    /** Whether the holder now has a certificate of the notice's category and name that is valid beyond SOON_DAYS. */
    static boolean renewed(Backend b, JsonObject notice) {
        String[] key = notice.get("certKey").getAsString().split("/");
        int k = Arrays.asList(Profile.CERTS).indexOf(key[1]);
        for (JsonElement e : certificates(b, Profile.crew(b.store, Collections.singletonMap("crewId", key[0]))).getAsJsonArray(key[1])) {
            JsonObject cert = e.getAsJsonObject();
            if (name(k, cert).equals(notice.get("certName").getAsString())
                    && expiry(cert.get("endDate").getAsString(), System.currentTimeMillis()) == 0) return true;
        }
        return false;
    }

    /** A certificate's own name, or its category's. */
    static String name(int k, JsonObject cert) {
        return Profile.text(cert, OWN_NAMES[k]).isEmpty() ? NAMES[k] : Profile.text(cert, OWN_NAMES[k]);
    }

    static String date(Map<String, String> p, String key, String what) {
        String millis = Backend.need(p, key, what);
        if (!millis.matches("-?\\d+")) throw new Backend.Fail(400, what + "格式错误");
        return millis;
    }
}
