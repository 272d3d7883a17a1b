// Stand-in for the welfare centre's and the discover feed's endpoints of the app's servers: daily sign-in with its streak, tasks, points and their history, invites, articles (their pages, likes, favourites, comments), the pages' cards, IP purchase; kept in memory per account.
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
                return Backend.base("0", null, missions(backend, backend.accounts.get(p.get("uid"))));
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
            // discover: an article, its likes, favourites and comments
            case "/api/rest/content/article":
                return article(backend, p);
            case "/api/rest/content/article/hot-search": {
                return Backend.base("0", null, data.getAsJsonArray("hotSearch"));
            }
            case "/api/rest/content/article/action/thumbup":
            case "/api/rest/content/article/action/cancel-thumbup":
            case "/api/rest/content/article/action/favorite":
            case "/api/rest/content/article/action/cancel-favorite":
                return articleAction(backend, path.substring(path.lastIndexOf('/') + 1), p);
            case "/api/rest/content/article/my-favorite":
                return favorites(backend, p);
            case "/api/rest/content/comment/list":
                return comments(backend, p);
            case "/api/rest/content/comment/my":
                return myComments(backend, p);
            case "/api/rest/content/comment/save":
                return saveComment(backend, p);
            case "/api/rest/content/comment/del":
                return deleteComment(backend, p);
            case "/api/rest/content/comment/action/thumbup":
            case "/api/rest/content/comment/action/cancel-thumbup": {
                Backend.Account a = backend.signedIn(p);
                JsonObject c = comment(Backend.intParam(p, "cid", -1));
                if (a == null) return Backend.base("401", "请先登录", null);
                if (c == null) return Backend.base("-1", "评论不存在", null);
                Set<String> likes = commentLikes.computeIfAbsent(c.get("id").getAsInt(), k -> new HashSet<>());
                if (path.endsWith("cancel-thumbup") ? likes.remove(a.uid) : likes.add(a.uid)) {
                    c.addProperty("thumbup", c.get("thumbup").getAsInt() + (path.endsWith("cancel-thumbup") ? -1 : 1));
                }
                return Backend.base("0", null, null);
            }
            // IP purchase: the meals of an IP type, orders for devices (unpaid until a test pays them)
            case "/api/rest/ip/price/list": {
                JsonArray meals = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("ipMeals")) {
                    if (e.getAsJsonObject().get("vipType").getAsInt() == Backend.intParam(p, "vipType", 0)) meals.add(e);
                }
                return Backend.base("0", null, meals);
            }
            case "/api/rest/ip/buy":
                return buyIp(backend, p);
            // invites: the account's own code, and a friend's code bound once
            case "/api/rest/user/my-invite":
                return myInvite(backend, p);
            case "/api/rest/user/invite":
                return bindInvite(backend, p);
            // cards (banners and the start ad) of a page: page START, DISCOVER, GAME, HOME; type AD
            case "/api/rest/content/card/list": {
                JsonArray cards = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("cards")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (!c.get("page").getAsString().equals(p.get("page"))) continue;
                    if (p.get("type") != null && !c.get("type").getAsString().equals(p.get("type"))) continue;
                    c.addProperty("img", backend.picture("/content/img/card" + c.get("id").getAsInt() + ".png"));
                    cards.add(c);
                }
                return Backend.base("0", null, cards);
            }
            default:
                if (path.startsWith("/article/")) return articlePage(backend, path.substring("/article/".length()));
                return null;
        }
    }

    // ---- invites ----

    /** uid -> the uid of the friend whose code that account bound. */
    private final Map<String, String> inviters = new HashMap<>();

    /** An account's invite code: its uid in base 36. */
    private static String inviteCode(Backend.Account a) {
        return "LD" + Long.toString(Long.parseLong(a.uid), 36).toUpperCase();
    }

    private MockResponse myInvite(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("401", "请先登录", null);
        JsonArray invited = new JsonArray();
        for (Map.Entry<String, String> e : inviters.entrySet()) {
            if (!e.getValue().equals(a.uid)) continue;
            Backend.Account friend = backend.accounts.get(e.getKey());
            JsonObject f = new JsonObject();
            f.addProperty("uid", friend.uid);
            f.addProperty("uname", friend.username);
            f.addProperty("nickname", friend.nickname);
            f.addProperty("portrait", "");
            f.addProperty("ctime", invitedAt.get(friend.uid));
            invited.add(f);
        }
        JsonObject d = new JsonObject();
        d.addProperty("inviteCode", inviteCode(a));
        d.addProperty("isInvited", inviters.containsKey(a.uid) ? 1 : 0);
        d.addProperty("inviteTotal", String.valueOf(invited.size()));
        d.addProperty("lbReward", String.valueOf(invited.size() * INVITE_REWARD));
        d.addProperty("pointsReward", "0");
        d.addProperty("points", String.valueOf(wallet(a).points));
        int today = 0;
        for (JsonElement f : invited) if (f.getAsJsonObject().get("ctime").getAsString().startsWith(today().toString())) today++;
        d.addProperty("lbToday", String.valueOf(today * INVITE_REWARD));
        d.addProperty("pointsToday", "0");
        d.add("inviteList", invited);
        return Backend.base("0", null, d);
    }

    /** The LB an inviter gets for each friend (the invite page's rule 1). */
    private static final int INVITE_REWARD = 100;
    private final Map<String, String> invitedAt = new HashMap<>();

    /** A friend's code binds once, and never one's own; the friend whose code it is gets the invite's LB. */
    private MockResponse bindInvite(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("401", "请先登录", null);
        if (inviters.containsKey(a.uid)) return Backend.base("-1", "用户已绑定好友", null);
        Backend.Account inviter = null;
        for (Backend.Account o : backend.accounts.values()) {
            if (inviteCode(o).equalsIgnoreCase(String.valueOf(p.get("inviteCode")).trim())) inviter = o;
        }
        if (inviter == null) return Backend.base("-1", "邀请码不存在", null);
        if (inviter == a) return Backend.base("-1", "不能绑定自己的邀请码", null);
        inviters.put(a.uid, inviter.uid);
        invitedAt.put(a.uid, today() + Backend.now(0).substring(10));
        credit(wallet(inviter), 0, INVITE_REWARD, "邀请好友" + a.nickname);
        backend.log("invite: " + a.username + " bound " + inviter.username + "'s code");
        return Backend.base("0", "绑定成功", null);
    }

    // ---- the article page (DetailFragment's web view) ----

    /** The article's body (its pictures on the pictures' server) with the script that hands its pictures and height to the page's bridge (imagelistner). */
    private MockResponse articlePage(Backend backend, String id) {
        JsonObject bodies = data.getAsJsonObject("articleBodies");
        if (!bodies.has(id)) return new MockResponse().setResponseCode(404).setBody("文章不存在");
        String html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + bodies.get(id).getAsString().replace("<img src=\"/", "<img src=\"" + backend.picture("/"))
                + "<script>var imgs = document.getElementsByTagName('img');"
                + "for (var i = 0; i < imgs.length; i++) imgs[i].onclick = function() { window.imagelistner.openImage(this.src); };"
                + "window.imagelistner.resize(document.body.getBoundingClientRect().height);</script></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    // ---- IP purchase ----

    private static final class IpOrder {
        int id, num;
        String uid, deviceIds;
        JsonObject meal;
        boolean paid;
    }

    private final Map<Integer, IpOrder> ipOrders = new HashMap<>();
    private int nextIpOrderId = 700001;

    /** An unpaid order of the meal (priceId) for the account's devices (deviceIds, joined by commas). */
    private MockResponse buyIp(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        JsonObject meal = null;
        for (JsonElement e : data.getAsJsonArray("ipMeals")) {
            if (e.getAsJsonObject().get("id").getAsInt() == Backend.intParam(p, "priceId", 0)) meal = e.getAsJsonObject();
        }
        if (meal == null) return Backend.base("1", "套餐不存在", null);
        String[] ids = String.valueOf(p.get("deviceIds")).split(",");
        for (String id : ids) {
            if (device(a, id) == null) return Backend.base("1", "设备不存在", null);
        }
        IpOrder o = new IpOrder();
        o.id = nextIpOrderId++;
        o.uid = a.uid;
        o.meal = meal;
        o.num = ids.length;
        o.deviceIds = p.get("deviceIds");
        ipOrders.put(o.id, o);
        backend.log("ip order " + o.id + " " + meal.get("name").getAsString() + " x" + o.num + " on " + o.deviceIds + " (unpaid)");
        JsonObject d = new JsonObject();
        d.addProperty("id", o.id);
        d.addProperty("uid", a.uid);
        d.addProperty("payAmount", meal.get("price").getAsInt() * o.num);
        d.addProperty("ipPayAmount", 0);
        d.addProperty("autopay", 0);
        d.addProperty("unitQuantity", meal.get("duration").getAsInt());
        return Backend.base("0", null, d);
    }

    private static JsonObject device(Backend.Account a, String id) {
        for (JsonObject d : a.devices) {
            if (d.get("deviceId").getAsString().equals(id)) return d;
        }
        return null;
    }

    /** The pay page's order (its game order id) is an IP order: once paid, its devices have the meal's IP type for its hours. */
    @Override
    public void paid(Backend backend, Backend.Order payOrder) {
        // the wallet's 雷币 recharge (one gold a fen): the account gets the gold it paid for
        if (String.valueOf(payOrder.productName).endsWith("雷币") && backend.accounts.containsKey(payOrder.uid)) {
            credit(wallet(backend.accounts.get(payOrder.uid)), 0, Integer.parseInt(payOrder.amount), "雷币充值");
            return;
        }
        IpOrder o;
        try {
            o = ipOrders.get(Integer.parseInt(String.valueOf(payOrder.gameOrderId)));
        } catch (NumberFormatException e) {
            return;
        }
        if (o == null || o.paid) return;
        o.paid = true;
        Backend.Account a = backend.accounts.get(o.uid);
        for (String id : o.deviceIds.split(",")) {
            JsonObject d = device(a, id);
            if (d == null) continue;
            d.addProperty("ipVipType", o.meal.get("vipType").getAsInt());
            d.addProperty("ipEndTime", Backend.now(o.meal.get("duration").getAsInt()));
        }
        backend.log("ip order " + o.id + " paid: IP type " + o.meal.get("vipType").getAsInt() + " on " + o.deviceIds);
    }

    // ---- discover: articles (listed by Backend from backend.json) ----

    private final Map<Integer, Set<String>> articleLikes = new HashMap<>();
    private final Map<Integer, Set<String>> articleFavorites = new HashMap<>();
    private final Map<Integer, Set<String>> commentLikes = new HashMap<>();
    /** Top-level comments in the order they were written, each with its replies in "replyList". */
    private final List<JsonObject> comments = new ArrayList<>();
    private int nextCommentId = 9001;

    private static JsonObject findArticle(Backend backend, int id) {
        for (JsonElement e : backend.data.getAsJsonObject("discover").getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private MockResponse article(Backend backend, Map<String, String> p) {
        JsonObject a = findArticle(backend, Backend.intParam(p, "id", -1));
        if (a == null) return Backend.base("-1", "文章不存在", null);
        JsonObject d = a.deepCopy();
        String uid = p.get("uid");
        d.addProperty("type", "ARTICLE");
        d.addProperty("rna", 0);
        d.addProperty("ctime", a.get("showTime").getAsString());
        d.addProperty("content", data.getAsJsonObject("articleBodies").has(a.get("id").getAsString())
                ? data.getAsJsonObject("articleBodies").get(a.get("id").getAsString()).getAsString() : "");
        d.addProperty("isThumbup", articleLikes.getOrDefault(a.get("id").getAsInt(), new HashSet<>()).contains(uid) ? 1 : 0);
        d.addProperty("isFavorite", articleFavorites.getOrDefault(a.get("id").getAsInt(), new HashSet<>()).contains(uid) ? 1 : 0);
        d.addProperty("favorite", articleFavorites.getOrDefault(a.get("id").getAsInt(), new HashSet<>()).size());
        return Backend.base("0", null, d);
    }

    /** A like or favourite counts once per account; cancelling takes back only one that was given. */
    private MockResponse articleAction(Backend backend, String action, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("401", "请先登录", null);
        JsonObject article = findArticle(backend, Backend.intParam(p, "aid", -1));
        if (article == null) return Backend.base("-1", "文章不存在", null);
        int id = article.get("id").getAsInt();
        boolean like = action.endsWith("thumbup");
        Set<String> set = (like ? articleLikes : articleFavorites).computeIfAbsent(id, k -> new HashSet<>());
        boolean changed = action.startsWith("cancel") ? set.remove(a.uid) : set.add(a.uid);
        if (changed && like) article.addProperty("thumbup", article.get("thumbup").getAsInt() + (action.startsWith("cancel") ? -1 : 1));
        return Backend.base("0", null, null);
    }

    /** 收藏: the account's favourite articles, each marked RTEXT (an article), as 我的评论's answer marks them. */
    private MockResponse favorites(Backend backend, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonObject("discover").getAsJsonArray("articles")) {
            if (!articleFavorites.getOrDefault(e.getAsJsonObject().get("id").getAsInt(), new HashSet<>()).contains(p.get("uid"))) continue;
            JsonObject shown = e.getAsJsonObject().deepCopy();
            shown.addProperty("type", "RTEXT");
            list.add(shown);
        }
        return Backend.base("0", null, Backend.page(list, p));
    }

    private JsonObject comment(int id) {
        for (JsonObject c : comments) {
            if (c.get("id").getAsInt() == id) return c;
            for (JsonElement r : c.getAsJsonArray("replyList")) {
                if (r.getAsJsonObject().get("id").getAsInt() == id) return r.getAsJsonObject();
            }
        }
        return null;
    }

    private MockResponse comments(Backend backend, Map<String, String> p) {
        int aid = Backend.intParam(p, "aid", -1);
        List<JsonElement> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (c.get("aid").getAsInt() != aid) continue;
            JsonObject shown = c.deepCopy();
            shown.addProperty("isThumbup", commentLikes.getOrDefault(c.get("id").getAsInt(), new HashSet<>()).contains(p.get("uid")) ? 1 : 0);
            list.add(shown);
        }
        p.put("size", "1000");
        return Backend.base("0", null, Backend.page(list, p));
    }

    /** 我的评论: the account's comments and replies, newest first, each with its article's title (RTEXT, an article). */
    private MockResponse myComments(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.accounts.get(p.get("uid"));
        if (a == null) return Backend.base("401", "请先登录", null);
        List<JsonObject> written = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("authorUid").getAsString().equals(a.uid)) written.add(c);
            for (JsonElement r : c.getAsJsonArray("replyList")) {
                if (r.getAsJsonObject().get("authorUid").getAsString().equals(a.uid)) written.add(r.getAsJsonObject());
            }
        }
        written.sort((x, y) -> y.get("id").getAsInt() - x.get("id").getAsInt());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject c : written) {
            JsonObject shown = c.deepCopy();
            shown.addProperty("type", "RTEXT");
            shown.addProperty("title", findArticle(backend, c.get("aid").getAsInt()).get("title").getAsString());
            list.add(shown);
        }
        return Backend.base("0", null, Backend.page(list, p));
    }

    /** cid 0 writes a comment on the article, another cid a reply to that comment (reply: whom it answers). author: the name shown. */
    private MockResponse saveComment(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.accounts.get(p.get("author"));
        if (a == null || a.token == null || !a.token.equals(p.get("token"))) return Backend.base("401", "请先登录", null);
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) return Backend.base("-1", "评论内容不能为空", null);
        JsonObject article = findArticle(backend, Backend.intParam(p, "aid", -1));
        if (article == null) return Backend.base("-1", "文章不存在", null);
        int cid = Backend.intParam(p, "cid", 0);
        JsonObject parent = cid == 0 ? null : comment(cid);
        if (cid != 0 && (parent == null || !parent.has("replyList"))) return Backend.base("-1", "评论不存在", null);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCommentId++);
        c.addProperty("aid", article.get("id").getAsInt());
        c.addProperty("cid", 0); // a reply is known by the comment whose replyList holds it
        c.addProperty("author", a.nickname);
        c.addProperty("authorUid", a.uid);
        c.addProperty("authorUname", a.nickname);
        c.addProperty("content", content);
        c.addProperty("thumbup", 0);
        c.addProperty("ctime", Backend.now(0));
        c.addProperty("ctimeStr", "刚刚");
        if (parent == null) {
            c.add("replyList", new JsonArray());
            comments.add(c);
            article.addProperty("comments", article.get("comments").getAsInt() + 1);
        } else {
            Backend.Account to = backend.accounts.get(p.get("reply"));
            c.addProperty("replyUid", p.get("reply"));
            c.addProperty("replyUname", to == null ? "" : to.nickname);
            parent.getAsJsonArray("replyList").add(c);
        }
        backend.log("comment " + c.get("id") + " by " + a.uid + " on article " + article.get("id") + (parent == null ? "" : " (reply to " + cid + ")"));
        return Backend.base("0", null, c);
    }

    /** Only its author deletes a comment; a comment takes its replies with it. */
    private MockResponse deleteComment(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("401", "请先登录", null);
        JsonObject c = comment(Backend.intParam(p, "cid", -1));
        if (c == null) return Backend.base("-1", "评论不存在", null);
        if (!a.uid.equals(c.get("authorUid").getAsString())) return Backend.base("-1", "只能删除自己的评论", null);
        if (comments.remove(c)) {
            JsonObject article = findArticle(backend, c.get("aid").getAsInt());
            article.addProperty("comments", article.get("comments").getAsInt() - 1);
        } else {
            for (JsonObject top : comments) top.getAsJsonArray("replyList").remove(c);
        }
        return Backend.base("0", null, null);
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
    private int status(Backend backend, Backend.Account a, Wallet w, JsonObject m) {
        int cid = m.get("cid").getAsInt();
        if (w.rewarded.contains(cid)) return 2;
        switch (m.get("type").getAsInt()) {
            case 1: return a.phone.isEmpty() ? 0 : 1;
            case 2: return backend.part(CoreBackend.class).realNames.containsKey(a.uid) ? 1 : 0;
            case 3: return a.nickname.equals(a.username) ? 0 : 1;
            case 4: return today().equals(w.lastSign) ? 1 : 0;
            default: return 0;
        }
    }

    private JsonArray missions(Backend backend, Backend.Account a) {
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
            m.addProperty("status", a == null ? 0 : status(backend, a, wallet(a), m));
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
            int status = status(backend, a, w, m);
            if (status == 2) return Backend.base("-1", "奖励已领取", null);
            if (status == 0) return Backend.base("-1", "任务未完成", null);
            w.rewarded.add(m.get("cid").getAsInt());
            credit(w, m.get("rewardPoints").getAsInt(), m.get("rewardLb").getAsInt(), m.get("name").getAsString());
            return Backend.base("0", "领取成功", null);
        }
        return Backend.base("-1", "没有这个任务", null);
    }
}
