// Stand-in for the welfare centre's endpoints of the app's servers: daily sign-in with its streak, tasks, points and their history, kept in memory per account.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A sign-in adds the reward of its day in a seven-day cycle once a calendar day: signing in on the day after the
 * last one continues the streak, a missed day starts it again. Mission rewards are paid once, when a mission is done.
 */
public final class WelfareBackend implements Backend.Part {
    /** Days added to today's date, so that a test can let days pass. */
    static int daysLater;

    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            WelfareBackend.class.getResourceAsStream("welfare.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private final Map<String, Wallet> wallets = new HashMap<>();

    private static final class Wallet {
        int points, lb, streak;
        LocalDate lastSign;
        final Set<Integer> rewarded = new HashSet<>();
        final List<JsonObject> history = new ArrayList<>();
    }

    /** Lets days pass for the sign-in rules (a test's own call). */
    public static void passDays(int days) {
        daysLater += days;
    }

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/api/rest/user/is-signin": {
                Backend.Account a = backend.accounts.get(p.get("uid"));
                return a == null ? Backend.base("401", "请先登录", null) : Backend.base("0", null, signStatus(wallet(a)));
            }
            case "/api/rest/user/signin":
                return signIn(backend, p);
            case "/api/rest/user/mission/list":
                return Backend.base("0", null, missions(backend.accounts.get(p.get("uid"))));
            case "/api/rest/user/mission/game-list":
                return Backend.base("0", null, new JsonArray());
            case "/api/rest/user/mission/reward":
                return reward(backend, p);
            case "/account/ldbit": {
                Backend.Account a = backend.signedIn(p);
                if (a == null) return Backend.sdk(3000, "用户未登录！", null);
                JsonObject d = new JsonObject();
                d.addProperty("ldbitnum", String.valueOf(wallet(a).lb));
                d.addProperty("ldscore", String.valueOf(wallet(a).points));
                d.addProperty("order_status", "0");
                d.addProperty("vipdiscount", 0);
                d.addProperty("ldbitcharge", "0");
                return Backend.sdk(200, "ok", d);
            }
            case "/account/ldbit-details": {
                Backend.Account a = backend.signedIn(p);
                if (a == null) return Backend.sdk(3000, "用户未登录！", null);
                JsonArray list = new JsonArray();
                for (int i = wallet(a).history.size() - 1; i >= 0; i--) list.add(wallet(a).history.get(i));
                JsonObject d = new JsonObject();
                d.add("ldbitbilllist", list);
                return Backend.sdk(200, "ok", d);
            }
            default:
                return null;
        }
    }

    private Wallet wallet(Backend.Account a) {
        return wallets.computeIfAbsent(a.uid, k -> new Wallet());
    }

    private static LocalDate today() {
        return LocalDate.now().plusDays(daysLater);
    }

    /** The streak as it stands today: it lapses once a day was missed. */
    private static int streak(Wallet w) {
        return w.lastSign != null && !w.lastSign.isBefore(today().minusDays(1)) ? w.streak : 0;
    }

    private JsonObject signStatus(Wallet w) {
        JsonObject d = new JsonObject();
        d.addProperty("isSignin", today().equals(w.lastSign) ? 1 : 0);
        d.addProperty("points", w.points);
        d.addProperty("days", streak(w));
        JsonArray rewards = new JsonArray();
        int day = 1;
        for (JsonElement e : data.getAsJsonArray("signRewards")) {
            JsonObject r = new JsonObject();
            r.addProperty("property1", day++);
            r.addProperty("property2", e.getAsJsonObject().get("type").getAsString());
            r.addProperty("property3", e.getAsJsonObject().get("amount").getAsInt());
            rewards.add(r);
        }
        d.add("rewards", rewards);
        return d;
    }

    private MockResponse signIn(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.accounts.get(p.get("uid"));
        // the sign-in is called with the session's id and sign (the account's token)
        if (a == null || a.token == null || !a.token.equals(p.get("token"))) return Backend.base("401", "请先登录", null);
        Wallet w = wallet(a);
        if (today().equals(w.lastSign)) return Backend.base("-1", "今天已经签到过了", null);
        JsonArray rewards = data.getAsJsonArray("signRewards");
        int streak = streak(w) % rewards.size() + 1;
        JsonObject reward = rewards.get(streak - 1).getAsJsonObject();
        int amount = reward.get("amount").getAsInt();
        boolean points = reward.get("type").getAsString().equals("POINTS");
        w.streak = streak;
        w.lastSign = today();
        credit(w, points ? amount : 0, points ? 0 : amount, "签到第" + streak + "天");
        backend.log("sign-in of " + a.uid + ": day " + streak + ", +" + amount + (points ? " points" : " LB"));
        JsonObject d = new JsonObject();
        d.addProperty("points", points ? amount : 0);
        d.addProperty("lb", points ? 0 : amount);
        return Backend.base("0", "签到成功", d);
    }

    private void credit(Wallet w, int points, int lb, String desc) {
        w.points += points;
        w.lb += lb;
        JsonObject entry = new JsonObject();
        entry.addProperty("desc", desc);
        entry.addProperty("amount", (points > 0 ? "+" + points + "积分" : "") + (lb > 0 ? "+" + lb + "雷币" : ""));
        entry.addProperty("createtime", today() + Backend.now(0).substring(10));
        w.history.add(entry);
    }

    /** A mission is done (status 1) when the account's state shows it, received (2) once its reward was paid. */
    private int status(Backend.Account a, Wallet w, JsonObject m) {
        int cid = m.get("cid").getAsInt();
        if (w.rewarded.contains(cid)) return 2;
        switch (m.get("type").getAsInt()) {
            case 1: return a.phone.isEmpty() ? 0 : 1;
            case 3: return a.nickname.equals(a.username) ? 0 : 1;
            case 4: return today().equals(w.lastSign) ? 1 : 0;
            default: return 0;
        }
    }

    private JsonArray missions(Backend.Account a) {
        Map<Integer, JsonObject> categories = new java.util.LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("missions")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            int category = m.get("category").getAsInt();
            JsonObject c = categories.computeIfAbsent(category, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("category", k);
                o.addProperty("id", k);
                o.add("missions", new JsonArray());
                return o;
            });
            m.addProperty("id", m.get("cid").getAsInt());
            m.addProperty("status", a == null ? 0 : status(a, wallet(a), m));
            c.getAsJsonArray("missions").add(m);
        }
        JsonArray list = new JsonArray();
        categories.values().forEach(list::add);
        return list;
    }

    private MockResponse reward(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.accounts.get(p.get("uid"));
        if (a == null) return Backend.base("401", "请先登录", null);
        Wallet w = wallet(a);
        for (JsonElement e : data.getAsJsonArray("missions")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("cid").getAsInt() != Backend.intParam(p, "cid", -1)) continue;
            int status = status(a, w, m);
            if (status == 2) return Backend.base("-1", "奖励已领取", null);
            if (status == 0) return Backend.base("-1", "任务未完成", null);
            w.rewarded.add(m.get("cid").getAsInt());
            credit(w, m.get("rewardPoints").getAsInt(), m.get("rewardLb").getAsInt(), m.get("name").getAsString());
            return Backend.base("0", "领取成功", null);
        }
        return Backend.base("-1", "没有这个任务", null);
    }
}
