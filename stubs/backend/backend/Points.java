// Part of the backend stand-in (see Backend.java): points, lucky draw and wallet. It shows each user's
// points and experience (kept by Home from the actions the app reports) with the tasks' progress
// today, and the points mall's address (the mall itself is an outside service: its page here only
// shows the user's points). The draw (data.json "luck") gives each user its starting chances, one
// more for each question reported first (rant) and for each friend's invitation code or gift code
// activated; each draw takes one and picks a prize cell by the prizes' weights: points go to the
// score, money into the wallet. The wallet (data.json "wallet") keeps the balance, the account
// withdrawals go to and its transactions; a withdrawal takes the whole balance, if it reaches the
// minimum, on a withdrawal day, once a month, to a bound account.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

class Points {
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 3600 * 1000;

    static void register(Backend b) {
        Store s = b.store;
        b.route("/sailor/duiba/my", p -> {
            JsonObject u = s.user(p);
            int total = Home.score(u, "2".equals(p.get("type")) ? "experience" : "score");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("pointTasks")) {
                JsonObject task = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("name", task.get("name"));
                row.add("pointValue", task.get("pointValue"));
                row.addProperty("completeTimes", Home.timesToday(u, task.get("type").getAsInt()));
                row.add("maxTimes", task.get("maxTimes"));
                row.add("pointTimes", task.get("maxTimes"));
                list.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("totalScore", total);
            r.addProperty("upgradeScore", upgradeScore(b, Home.score(u, "experience")));
            r.add("list", list);
            return r;
        });
        b.route("/sailor/duiba/getUrl", p -> {
            JsonObject r = new JsonObject();
            r.addProperty("url", b.data.get("shareUrl").getAsString() + "duiba/index.html?userId=" + p.get("userId")
                    + "&token=" + p.get("token") + "&credits=" + Home.score(s.user(p), "score"));
            return r;
        });
        b.route("/sailor/app/duiba/index.html", p -> {
            JsonObject r = new JsonObject();
            r.addProperty("credits", Home.score(s.user(p), "score"));
            return r;
        });

        b.route("/sailor/duiba/rant", p -> {
            JsonObject u = s.user(p);
            String objectId = p.getOrDefault("objectId", "");
            boolean first = true;
            for (JsonElement e : s.table("rants")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("userId").getAsString().equals(id(u)) && r.get("objectId").getAsString().equals(objectId)) first = false;
            }
            JsonObject rant = new JsonObject();
            rant.addProperty("id", s.nextId());
            rant.addProperty("userId", id(u));
            rant.addProperty("objectId", objectId);
            rant.addProperty("question", p.getOrDefault("question", ""));
            rant.addProperty("content", Backend.need(p, "content", "纠错内容"));
            rant.addProperty("createAt", System.currentTimeMillis());
            s.table("rants").add(rant);
            if (first) u.addProperty("luckCount", chances(b, u) + 1);
            return null;
        });
        b.route("/sailor/luck/index", p -> {
            JsonObject u = s.user(p);
            JsonObject luck = b.data.getAsJsonObject("luck");
            JsonObject r = new JsonObject();
            r.addProperty("count", chances(b, u));
            r.add("rule", luck.get("rule"));
            r.addProperty("beginTime", beginTime(luck));
            r.addProperty("endTime", endTime(luck));
            r.addProperty("isShowButton", true);
            r.addProperty("acitivtyStatus", status(luck));
            JsonObject share = luck.getAsJsonObject("share").deepCopy();
            share.addProperty("url", b.data.get("shareUrl").getAsString() + "activity2/exchange.html?code=" + inviteCode(b, u));
            r.add("shareInfoData", share);
            return r;
        });
        b.route("/sailor/luck/saveInfo", p -> {
            JsonObject u = s.user(p);
            JsonObject luck = b.data.getAsJsonObject("luck");
            if (status(luck) == 3) throw new Backend.Fail(400, "活动尚未开始");
            if (status(luck) == 1) throw new Backend.Fail(400, "活动已结束");
            int count = chances(b, u);
            if (count <= 0) throw new Backend.Fail(400, "您的抽奖次数已用完");
            JsonArray prizes = luck.getAsJsonArray("prizes");
            int total = 0;
            for (JsonElement e : prizes) total += e.getAsJsonObject().get("weight").getAsInt();
            int pick = b.random.nextInt(total), position = 0;
            while ((pick -= prizes.get(position).getAsJsonObject().get("weight").getAsInt()) >= 0) position++;
            JsonObject prize = prizes.get(position).getAsJsonObject();
            u.addProperty("luckCount", count - 1);
            if (prize.has("points")) u.addProperty("score", Home.score(u, "score") + prize.get("points").getAsInt());
            if (prize.has("money")) addWater(b, u, prize.get("money").getAsBigDecimal(), 1);
            JsonObject draw = new JsonObject();
            draw.addProperty("position", position);
            draw.add("prize", prize.get("name"));
            draw.addProperty("createAt", System.currentTimeMillis());
            Store.list(u, "draws").add(draw);
            return draw.deepCopy();
        });
        b.route("/sailor/luck/activateCode", p -> {
            JsonObject u = s.user(p);
            String code = Backend.need(p, "code", "激活码").toUpperCase();
            JsonObject found = null;
            for (JsonElement e : s.table("luckCodes")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(code)) found = e.getAsJsonObject();
            }
            if (found == null) throw new Backend.Fail(400, "激活码错误");
            if (found.get("userId").getAsString().equals(id(u))) throw new Backend.Fail(400, "不能使用自己的激活码");
            JsonArray usedBy = found.getAsJsonArray("usedBy");
            if (usedBy.contains(u.get("id")) || found.get("kind").getAsString().equals("gift") && usedBy.size() > 0) {
                throw new Backend.Fail(400, "该激活码已使用");
            }
            usedBy.add(u.get("id"));
            u.addProperty("luckCount", chances(b, u) + 1);
            return null;
        });
        b.route("/sailor/app/activity2/index.html", p -> {
            JsonObject u = s.user(p);
            JsonObject r = new JsonObject();
            r.addProperty("code", inviteCode(b, u));
            r.addProperty("invited", code(s, id(u), "invite", null).getAsJsonArray("usedBy").size());
            return r;
        });
        b.route("/sailor/app/activity2/code.html", p -> {
            JsonObject u = s.user(p);
            JsonArray codes = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("grades")) {
                JsonObject grade = e.getAsJsonObject();
                if (!grade.has("giftCode") || !grade.get("giftCode").getAsBoolean() || grade.get("score").getAsInt() > Home.score(u, "experience")) continue;
                JsonObject c = code(s, id(u), "gift", grade.get("grade").getAsString());
                if (c == null) c = newCode(b, id(u), "gift", grade.get("grade").getAsString());
                JsonObject row = new JsonObject();
                row.add("code", c.get("code"));
                row.add("grade", grade.get("grade"));
                row.addProperty("used", c.getAsJsonArray("usedBy").size() > 0);
                codes.add(row);
            }
            JsonObject r = new JsonObject();
            r.add("codes", codes);
            return r;
        });

        b.route("/sailor/wallet/my", p -> {
            JsonObject u = s.user(p);
            JsonObject rules = b.data.getAsJsonObject("wallet");
            JsonObject w = wallet(u);
            BigDecimal balance = w.get("price").getAsBigDecimal();
            JsonObject r = w.deepCopy();
            r.addProperty("platRate", rules.get("feeRate").getAsString() + "%");
            r.addProperty("payPrice", balance.multiply(rules.get("feeRate").getAsBigDecimal())
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
            r.addProperty("isTakeMoney", balance.compareTo(rules.get("minimum").getAsBigDecimal()) >= 0);
            r.addProperty("isTakeDay", takeDay(rules));
            r.addProperty("isTakeMonth", !takenThisMonth(u));
            return r;
        });
        b.route("/sailor/wallet/account/save", p -> {
            JsonObject w = wallet(s.user(p));
            w.addProperty("name", Backend.need(p, "name", "持卡人"));
            w.addProperty("bank", Backend.need(p, "bank", "银行"));
            w.addProperty("openBank", Backend.need(p, "openBank", "开户行"));
            w.addProperty("account", Backend.need(p, "account", "卡号"));
            if (!w.has("tradeAccountId")) w.addProperty("tradeAccountId", s.nextId());
            return null;
        });
        b.route("/sailor/wallet/take", p -> {
            JsonObject u = s.user(p);
            JsonObject rules = b.data.getAsJsonObject("wallet");
            JsonObject w = wallet(u);
            BigDecimal balance = w.get("price").getAsBigDecimal();
            if (balance.compareTo(rules.get("minimum").getAsBigDecimal()) < 0) {
                throw new Backend.Fail(400, "满" + rules.get("minimum").getAsString() + "元才能提现");
            }
            if (!takeDay(rules)) throw new Backend.Fail(400, "今天不是提现日");
            if (takenThisMonth(u)) throw new Backend.Fail(400, "每个月只能提一次");
            if (!w.has("account")) throw new Backend.Fail(400, "请先添加提现账户");
            addWater(b, u, balance, 3);
            return null;
        });
        b.route("/sailor/wallet/detail", p -> {
            JsonArray log = Store.list(s.user(p), "walletLog");
            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
            JsonArray rows = new JsonArray();
            for (int i = log.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && rows.size() < PAGE_SIZE; i--) rows.add(log.get(i));
            JsonObject r = new JsonObject();
            r.addProperty("pages", (log.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            r.add("tradeWaterList", rows);
            return r;
        });
    }

    static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    /** The experience of the next grade, or of the highest when it is reached. */
    static int upgradeScore(Backend b, int experience) {
        int score = 0;
        for (JsonElement e : b.data.getAsJsonArray("grades")) {
            score = e.getAsJsonObject().get("score").getAsInt();
            if (score > experience) break;
        }
        return score;
    }

    /** The draws left; a user starts with the chances data.json grants. */
    static int chances(Backend b, JsonObject u) {
        if (!u.has("luckCount")) u.add("luckCount", b.data.getAsJsonObject("luck").get("startChances"));
        return u.get("luckCount").getAsInt();
    }

    static long beginTime(JsonObject luck) {
        return LocalDate.now().minusDays(luck.get("startedDaysAgo").getAsLong()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long endTime(JsonObject luck) {
        return LocalDate.now().plusDays(luck.get("endsInDays").getAsLong()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
    }

    /** 1 ended, 2 running, 3 not started. */
    static int status(JsonObject luck) {
        long now = System.currentTimeMillis();
        return now < beginTime(luck) ? 3 : now > endTime(luck) ? 1 : 2;
    }

    /** A user's code of a kind (and grade, for gift codes), or null. */
    static JsonObject code(Store s, String userId, String kind, String grade) {
        for (JsonElement e : s.table("luckCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId) && c.get("kind").getAsString().equals(kind)
                    && (grade == null || grade.equals(c.get("grade").getAsString()))) return c;
        }
        return null;
    }

    static String inviteCode(Backend b, JsonObject u) {
        JsonObject c = code(b.store, id(u), "invite", null);
        return (c != null ? c : newCode(b, id(u), "invite", "")).get("code").getAsString();
    }

    static JsonObject newCode(Backend b, String userId, String kind, String grade) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code;
        boolean taken;
        do {
            code = new StringBuilder();
            for (int i = 0; i < 8; i++) code.append(letters.charAt(b.random.nextInt(letters.length())));
            taken = false;
            for (JsonElement e : b.store.table("luckCodes")) taken |= e.getAsJsonObject().get("code").getAsString().equals(code.toString());
        } while (taken);
        JsonObject c = new JsonObject();
        c.addProperty("code", code.toString());
        c.addProperty("userId", userId);
        c.addProperty("kind", kind);
        c.addProperty("grade", grade);
        c.add("usedBy", new JsonArray());
        b.store.table("luckCodes").add(c);
        return c;
    }

    static JsonObject wallet(JsonObject u) {
        if (!u.has("wallet")) {
            JsonObject w = new JsonObject();
            w.addProperty("price", BigDecimal.ZERO);
            u.add("wallet", w);
        }
        return u.getAsJsonObject("wallet");
    }

    /** Books a transaction: type 1 in, 2 out, 3 withdrawal. */
    static void addWater(Backend b, JsonObject u, BigDecimal amount, int type) {
        JsonObject w = wallet(u);
        BigDecimal balance = w.get("price").getAsBigDecimal();
        w.addProperty("price", type == 1 ? balance.add(amount) : balance.subtract(amount));
        JsonObject water = new JsonObject();
        water.addProperty("waterPrice", amount);
        water.addProperty("type", type);
        water.addProperty("createAt", System.currentTimeMillis());
        Store.list(u, "walletLog").add(water);
    }

    static boolean takeDay(JsonObject rules) {
        return rules.getAsJsonArray("takeDays").contains(new JsonPrimitive(LocalDate.now().getDayOfMonth()));
    }

    static boolean takenThisMonth(JsonObject u) {
        LocalDate now = LocalDate.now();
        for (JsonElement e : Store.list(u, "walletLog")) {
            JsonObject water = e.getAsJsonObject();
            LocalDate day = Instant.ofEpochMilli(water.get("createAt").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            if (water.get("type").getAsInt() == 3 && day.getYear() == now.getYear() && day.getMonth() == now.getMonth()) return true;
        }
        return false;
    }
}
