// Stand-in for the game store's servers (the channels and game types the app asks at its start, store home and "more" lists, search, game detail with its channels, tools, activities and cloud-trial setting, comments with their replies and likes, a game's gifts and subscriptions, its big events): data from gamestore.json, what the jobs change kept in memory.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class GameStoreBackend implements Backend.Part {
    private final JsonObject store = JsonParser.parseReader(new InputStreamReader(
            GameStoreBackend.class.getResourceAsStream("gamestore.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    /** Every comment, the posted ones included, oldest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    private int nextCommentId = 1;
    /** A game's gift packages by id; the codes still free per package; uid -> package id -> the code taken. */
    private final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    private final Map<Integer, JsonArray> freeCodes = new LinkedHashMap<>();
    private final Map<String, Map<Integer, String>> taken = new LinkedHashMap<>();
    /** uid -> the ids of the games that account subscribed to. */
    private final Map<String, java.util.Set<String>> subscribed = new LinkedHashMap<>();
    /** uid -> the ids of the big events that account subscribed to. */
    private final Map<String, java.util.Set<Integer>> eventsSubscribed = new LinkedHashMap<>();
    /** comment id -> the uids of the accounts that like it. */
    private final Map<String, java.util.Set<String>> likes = new LinkedHashMap<>();

    GameStoreBackend() {
        for (JsonElement e : store.getAsJsonArray("games")) games.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : store.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("commentId", String.valueOf(nextCommentId++));
            comments.add(c);
        }
        for (JsonElement e : store.getAsJsonArray("packages")) {
            JsonObject pkg = e.getAsJsonObject().deepCopy();
            freeCodes.put(pkg.get("id").getAsInt(), pkg.remove("codes").getAsJsonArray());
            packages.put(pkg.get("id").getAsInt(), pkg);
        }
    }

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/ldstore/page":
                return ok(sections(backend, p.get("page")));
            case "/ldstore/zsMore":
                return more(backend, p);
            case "/ldstore/list": {
                // the store's games of a type (menuid, one of a game's app_type_list ids), with their types' names: from is the offset, to the page size
                List<JsonObject> ofType = new ArrayList<>();
                for (JsonObject g : games.values()) if (java.util.Arrays.asList(g.get("app_type_list").getAsString().split(",")).contains(p.get("menuid"))) ofType.add(g);
                JsonArray page = new JsonArray();
                for (int i = Math.max(0, Backend.intParam(p, "from", 0)); i < ofType.size() && page.size() < Backend.intParam(p, "to", 20); i++) {
                    JsonObject shown = listed(backend, ofType.get(i));
                    shown.add("appTypeList", typeNames(store, ofType.get(i)));
                    page.add(shown);
                }
                JsonObject d = new JsonObject();
                d.add("games", page);
                return ok(d);
            }
            case "/search_manager":
                JsonArray hot = new JsonArray();
                for (JsonElement id : store.getAsJsonArray("hotWords")) hot.add(games.get(id.getAsInt()));
                return ok(hot);
            case "/getTypeList": {
                // the store's channels (listtype 2), read at the app's start (LdChangeUtils.initData)
                JsonObject channels = new JsonObject();
                channels.add("result", store.getAsJsonArray("channels"));
                return Backend.json(channels);
            }
            case "/menu_manager":
                if ("type_list".equals(p.get("action"))) {
                    // the game types (listtype 998) that name a game's app_type_list ids
                    JsonObject types = new JsonObject();
                    types.add("result", store.getAsJsonArray("types"));
                    return Backend.json(types);
                }
                JsonArray byPackage = new JsonArray();
                // packagename: the installed packages, comma-separated (ApkPackageUtils.getPackageNameList)
                List<String> installed = java.util.Arrays.asList(String.valueOf(p.get("packagename")).split(","));
                for (JsonObject g : games.values()) {
                    if (installed.contains(g.get("app_package_name").getAsString())) byPackage.add(listed(backend, g));
                }
                return ok(byPackage);
            case "/ldzs/info": {
                // the older detail page's game, a list of one: the store's game by its id (with its package's address)
                JsonArray one = new JsonArray();
                JsonObject g = games.get(Backend.intParam(p, "gameid", 0));
                if (g != null) one.add(listed(backend, g));
                return ok(one);
            }
            case "/ldstore/game-detail":
                return detail(backend, Backend.intParam(p, "gameId", 0));
            case "/account/receive-package":
                return receivePackage(backend, p);
            case "/data/api":
                return subscription(backend, p);
            case "/big-event/big-event":
                return bigEvents(Backend.intParam(p, "gameId", 0), p.get("uid"));
            case "/big-event/reserve-big-event":
                return reserveBigEvent(backend, p);
            case "/game-comment/get-game-comment":
                return comments(p);
            case "/game-comment/add-game-comment":
                return addComment(backend, p, request);
            case "/game-comment/get-sub-comment":
                return replies(p);
            case "/game-comment/comment-like":
                return like(backend, p, request);
            case "/game-detail/game-utils":
                // the game's tools (connection schemes, cloud trial); none for a game without them
                return games.containsKey(Backend.intParam(p, "gameId", 0)) ? ok(games.get(Backend.intParam(p, "gameId", 0)).get("tools")) : error(404, "游戏不存在");
            case "/game-detail/game-activity":
                JsonArray activities = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("activities")) {
                    if (e.getAsJsonObject().get("gameId").getAsInt() != Backend.intParam(p, "gameId", 0)) continue;
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    if (a.get("remark").getAsString().startsWith("/")) a.addProperty("remark", backend.server.url(a.get("remark").getAsString()).toString());
                    activities.add(a);
                }
                return ok(activities);
            case "/cph/trial/game-config":
                return trialConfig(Backend.intParam(p, "gameId", 0));
            default:
                return null;
        }
    }

    private JsonArray sections(Backend backend, String page) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (page != null && !page.equals(s.get("page").getAsString())) continue;
            list.add(section(backend, s, 0, Integer.MAX_VALUE));
        }
        return list;
    }

    /** A section with its games (with their packages' addresses) from index from, at most size of them. */
    private JsonObject section(Backend backend, JsonObject s, int from, int size) {
        JsonObject out = s.deepCopy();
        JsonArray ids = s.getAsJsonArray("games");
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < ids.size() && list.size() < size; i++) list.add(listed(backend, games.get(ids.get(i).getAsInt())));
        out.add("games", list);
        out.addProperty("size", ids.size());
        return out;
    }

    // "more" of one section: menuId names it, from is the offset and to the page size
    private MockResponse more(Backend backend, Map<String, String> p) {
        int id = Backend.intParam(p, "menuId", 0);
        for (JsonElement e : store.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() == id) return ok(section(backend, s, Backend.intParam(p, "from", 0), Backend.intParam(p, "to", 20)));
        }
        return error(404, "专区不存在");
    }

    /** The names of a game's types (its app_type_list: the store's type ids, comma-separated), as the fields the app shows as they are. */
    static JsonArray typeNames(JsonObject store, JsonObject game) {
        JsonArray names = new JsonArray();
        for (String id : game.get("app_type_list").getAsString().split(",")) {
            for (JsonElement t : store.getAsJsonArray("types")) {
                if (t.getAsJsonObject().get("menuid").getAsString().equals(id)) names.add(t.getAsJsonObject().get("menuname"));
            }
        }
        return names;
    }

    /** A game's package, where this server has one (GameDlBackend, backend.json's appDownloadUrl); else null. */
    private static String downloadUrl(Backend backend, JsonObject g) {
        for (JsonElement file : backend.data.getAsJsonArray("games")) {
            JsonObject f = file.getAsJsonObject();
            if (f.has("appDownloadUrl") && f.get("appPackageName").equals(g.get("app_package_name"))) {
                return backend.server.url(f.get("appDownloadUrl").getAsString()).toString();
            }
        }
        return null;
    }

    /** A store game as the lists hand it out: with its package's address (app_download_url). */
    private static JsonObject listed(Backend backend, JsonObject g) {
        JsonObject listed = g.deepCopy();
        listed.addProperty("app_download_url", downloadUrl(backend, g));
        return listed;
    }

    private MockResponse detail(Backend backend, int gameId) {
        JsonObject g = games.get(gameId);
        if (g == null) return error(404, "游戏不存在");
        JsonObject info = new JsonObject();
        info.addProperty("id", gameId);
        info.addProperty("gameName", g.get("gamename").getAsString());
        info.addProperty("appPackageName", g.get("app_package_name").getAsString());
        info.addProperty("appComment", g.get("app_comment").getAsString());
        info.addProperty("appContentDesc", g.get("app_context").getAsString());
        info.addProperty("appVersion", g.get("app_version").getAsString());
        info.addProperty("versionCode", g.get("version_code").getAsInt());
        info.addProperty("gameSize", g.get("game_size").getAsLong());
        info.addProperty("gameDownloadNum", g.get("game_download_num").getAsInt());
        info.addProperty("status", g.get("status").getAsInt());
        info.addProperty("subscribeNum", (g.has("reser_num") ? g.get("reser_num").getAsInt() : 0) + subscribers(gameId));
        info.addProperty("appDownloadUrl", downloadUrl(backend, g));
        info.addProperty("icon", g.get("game_slt_url").getAsString());
        info.addProperty("commentSwitch", 1);
        if (g.has("ldqJumpUrl")) {
            // the game's H5 (云玩) page on this server, opened from the detail's 云玩 entry
            info.addProperty("ldqJumpType", g.get("ldqJumpType").getAsInt());
            info.addProperty("ldqJumpUrl", backend.server.url(g.get("ldqJumpUrl").getAsString()).toString());
        }
        info.add("appTypeList", typeNames(store, g));
        info.addProperty("appTypeListStr", g.get("app_type_list").getAsString());
        JsonObject d = new JsonObject();
        d.add("gameInfo", info);
        if (g.has("appPlatforms")) {
            // the game's channels, each its own package on this server (GameDlBackend)
            JsonArray platforms = g.getAsJsonArray("appPlatforms").deepCopy();
            for (JsonElement e : platforms) e.getAsJsonObject().addProperty("appDownloadUrl", backend.server.url(e.getAsJsonObject().get("appDownloadUrl").getAsString()).toString());
            d.add("appPlatforms", platforms);
        }
        JsonArray gifts = new JsonArray();
        for (JsonObject pkg : packages.values()) {
            if (pkg.get("gameId").getAsInt() != gameId) continue;
            JsonObject shown = pkg.deepCopy();
            shown.addProperty("remainingNum", freeCodes.get(pkg.get("id").getAsInt()).size());
            gifts.add(shown);
        }
        d.add("packages", gifts);
        return ok(d);
    }

    // the account SDK's claim of a gift package: a code from the data file, once per account (again: the same code)
    private MockResponse receivePackage(Backend backend, Map<String, String> p) {
        JsonObject pkg = packages.get(Backend.intParam(p, "packageid", -1));
        if (pkg == null) return null;
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期", null);
        int id = pkg.get("id").getAsInt();
        Map<Integer, String> mine = taken.computeIfAbsent(a.uid, k -> new LinkedHashMap<>());
        String code = mine.get(id);
        if (code == null) {
            JsonArray free = freeCodes.get(id);
            if (free.size() == 0) return Backend.sdk(2, "礼包已领完", null);
            code = free.remove(0).getAsString();
            mine.put(id, code);
            backend.log("gift " + id + " to " + a.username + ": " + code);
        }
        JsonObject got = new JsonObject();
        got.addProperty("id", id);
        got.addProperty("gameid", pkg.get("gameId").getAsInt());
        got.addProperty("packageName", pkg.get("packageName").getAsString());
        got.addProperty("packageContent", pkg.get("packageContent").getAsString());
        got.addProperty("packageCode", code);
        JsonArray list = new JsonArray();
        list.add(got);
        return Backend.sdk(200, "领取成功", list);
    }

    // the account SDK's subscription to a game (data host), kept per account; the answer lists the account's subscriptions
    private MockResponse subscription(Backend backend, Map<String, String> p) {
        if (p.size() == 1 && p.keySet().iterator().next().contains("action=")) {
            // the SDK's client (com.ld.sdk.a.a.AccountApiService, @QueryName) sends its whole query as one name
            Map<String, String> query = new LinkedHashMap<>();
            for (String pair : p.keySet().iterator().next().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
            p = query;
        }
        String action = String.valueOf(p.get("action"));
        if (!action.equals("app_reser_game") && !action.equals("app_reser_list_useruid")) return null;
        Map<String, String> who = new LinkedHashMap<>();
        who.put("uid", p.get("useruid"));
        who.put("token", p.get("token"));
        Backend.Account a = backend.signedIn(who);
        JsonObject body = new JsonObject();
        if (a == null) {
            body.addProperty("code", 1);
            body.addProperty("info", "请先登录");
            return Backend.json(body);
        }
        java.util.Set<String> mine = subscribed.computeIfAbsent(a.uid, k -> new java.util.LinkedHashSet<>());
        if (action.equals("app_reser_game")) {
            int gameId = Backend.intParam(p, "gameid", 0);
            if (!games.containsKey(gameId) && !backend.part(RecommendBackend.class).games.containsKey(gameId)) { // the older game centre's too
                body.addProperty("code", 1);
                body.addProperty("info", "游戏不存在");
                return Backend.json(body);
            }
            if (mine.add(p.get("gameid"))) backend.log("subscribed " + a.username + " to game " + p.get("gameid"));
        }
        body.addProperty("code", 0);
        body.addProperty("info", "");
        JsonArray list = new JsonArray();
        for (String id : mine) list.add(id);
        body.add("list", list);
        return Backend.json(body);
    }

    /** How many accounts subscribed to this game (the older game centre's games too). */
    int subscribers(int gameId) {
        int n = 0;
        for (java.util.Set<String> games : subscribed.values()) if (games.contains(String.valueOf(gameId))) n++;
        return n;
    }

    // a game's big events, each marked when this uid subscribed to it
    private MockResponse bigEvents(int gameId, String uid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("bigEvents")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            if (event.get("gameId").getAsInt() != gameId) continue;
            boolean mine = eventsSubscribed.getOrDefault(uid, java.util.Set.of()).contains(event.get("id").getAsInt());
            event.addProperty("userSubscribe", mine ? 1 : 0);
            list.add(event);
        }
        return ok(list);
    }

    // a signed-in account's subscription to a big event that takes them
    private MockResponse reserveBigEvent(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return error(401, "请先登录");
        int id = Backend.intParam(p, "eventId", 0);
        for (JsonElement e : store.getAsJsonArray("bigEvents")) {
            JsonObject event = e.getAsJsonObject();
            if (event.get("id").getAsInt() != id) continue;
            if (event.get("subscribe").getAsInt() != 1) return error(400, "该活动不可预约");
            if (eventsSubscribed.computeIfAbsent(a.uid, k -> new java.util.LinkedHashSet<>()).add(id)) {
                backend.log("big event " + id + " subscribed by " + a.username);
            }
            return ok(event.get("id"));
        }
        return error(404, "活动不存在");
    }

    // one page of a game's comments, newest first
    private MockResponse comments(Map<String, String> p) {
        int gameId = Backend.intParam(p, "gameId", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("gameId").getAsInt() != gameId || c.has("primaryCommentId")) continue;
            // with its reply count and its newest replies
            JsonObject shown = liked(c, p.get("uid"));
            List<JsonObject> replies = repliesTo(c.get("commentId").getAsString());
            shown.addProperty("subCommentNum", replies.size());
            JsonArray newest = new JsonArray();
            for (int i = replies.size() - 1; i >= 0 && newest.size() < 3; i--) newest.add(liked(replies.get(i), p.get("uid")));
            shown.add("subComments", newest);
            mine.add(0, shown);
        }
        int size = Backend.intParam(p, "pageSize", 30);
        int current = Backend.intParam(p, "current", 1);
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i >= 0 && i < mine.size() && page.size() < size; i++) page.add(mine.get(i));
        JsonObject d = new JsonObject();
        d.add("comments", page);
        d.addProperty("total", mine.size());
        d.addProperty("pages", (mine.size() + size - 1) / size);
        return ok(d);
    }

    // a signed-in user's comment on a game (uid and token in the body or the sign headers)
    private MockResponse addComment(Backend backend, Map<String, String> p, RecordedRequest request) {
        Map<String, String> who = new LinkedHashMap<>(p);
        if (who.get("uid") == null) who.put("uid", request.getHeader("uid"));
        if (who.get("token") == null) who.put("token", request.getHeader("token"));
        Backend.Account a = backend.signedIn(who);
        if (a == null) return error(401, "请先登录");
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) return error(400, "评论内容不能为空");
        if (!games.containsKey(Backend.intParam(p, "gameId", 0))) return error(404, "游戏不存在");
        JsonObject c = new JsonObject();
        c.addProperty("commentId", String.valueOf(nextCommentId++));
        c.addProperty("gameId", Backend.intParam(p, "gameId", 0));
        c.addProperty("uid", a.uid);
        c.addProperty("userName", a.nickname == null ? a.username : a.nickname);
        c.addProperty("content", content);
        c.addProperty("createTime", Backend.now(0));
        String primary = p.get("primaryCommentId");
        if (primary != null && !primary.isEmpty() && !primary.equals("0")) {
            // a reply under a comment, answering one of its replies or the comment itself
            if (repliesTo(primary) == null) return error(404, "评论不存在");
            c.addProperty("primaryCommentId", primary);
            for (JsonObject to : comments) {
                if (to.get("commentId").getAsString().equals(p.get("replyCommentId")) && !primary.equals(p.get("replyCommentId"))) {
                    c.addProperty("receiverUserUid", to.get("uid").getAsString());
                    c.addProperty("receiverUserName", to.get("userName").getAsString());
                }
            }
        }
        comments.add(c);
        backend.log("comment " + c.get("commentId").getAsString() + " on game " + c.get("gameId").getAsInt() + " by " + a.uid);
        return ok(c);
    }

    /** A comment as shown to uid: its likes counted, and marked when uid likes it. */
    private JsonObject liked(JsonObject c, String uid) {
        JsonObject shown = c.deepCopy();
        java.util.Set<String> by = likes.getOrDefault(c.get("commentId").getAsString(), java.util.Set.of());
        shown.addProperty("likesNum", (c.has("likesNum") ? c.get("likesNum").getAsInt() : 0) + by.size());
        shown.addProperty("like", uid != null && by.contains(uid));
        return shown;
    }

    // a signed-in account's like (like true) or its taking back (false) of a comment; answers the comment's likes
    private MockResponse like(Backend backend, Map<String, String> p, RecordedRequest request) {
        Map<String, String> who = new LinkedHashMap<>(p);
        if (who.get("uid") == null) who.put("uid", request.getHeader("uid"));
        if (who.get("token") == null) who.put("token", request.getHeader("token"));
        Backend.Account a = backend.signedIn(who);
        if (a == null) return error(401, "请先登录");
        String id = String.valueOf(p.get("commentId"));
        if (repliesTo(id) == null) return error(404, "评论不存在");
        java.util.Set<String> by = likes.computeIfAbsent(id, k -> new java.util.LinkedHashSet<>());
        if ("true".equals(p.get("like"))) by.add(a.uid); else by.remove(a.uid);
        backend.log("comment " + id + (by.contains(a.uid) ? " liked by " : " unliked by ") + a.uid);
        for (JsonObject c : comments) {
            if (c.get("commentId").getAsString().equals(id)) return ok(liked(c, a.uid).get("likesNum"));
        }
        return error(404, "评论不存在");
    }

    // a game's cloud-trial configuration: games with a trial in the data file have one, which an account has not taken today
    private MockResponse trialConfig(int gameId) {
        JsonObject g = games.get(gameId);
        if (g == null) return error(404, "游戏不存在");
        JsonObject config = new JsonObject();
        config.addProperty("gameId", gameId);
        config.addProperty("hasConfig", g.has("trial") && g.get("trial").getAsBoolean());
        config.addProperty("todayHasGot", false);
        config.addProperty("deviceId", 0);
        config.addProperty("changeDevice", false);
        return ok(config);
    }

    /** The replies under a comment, oldest first; null when there is no such comment. */
    private List<JsonObject> repliesTo(String commentId) {
        boolean found = false;
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("commentId").getAsString().equals(commentId)) found = true;
            else if (c.has("primaryCommentId") && c.get("primaryCommentId").getAsString().equals(commentId)) replies.add(c);
        }
        return found ? replies : null;
    }

    // one page of a comment's replies: newest first unless isDesc is false
    private MockResponse replies(Map<String, String> p) {
        List<JsonObject> replies = repliesTo(String.valueOf(p.get("primaryCommentId")));
        if (replies == null) return error(404, "评论不存在");
        List<JsonObject> ordered = new ArrayList<>(replies);
        if (!"false".equals(p.get("isDesc"))) java.util.Collections.reverse(ordered);
        int size = Backend.intParam(p, "pageSize", 20);
        int current = Backend.intParam(p, "current", 1);
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i >= 0 && i < ordered.size() && page.size() < size; i++) page.add(liked(ordered.get(i), p.get("uid")));
        JsonObject d = new JsonObject();
        d.add("comments", page);
        d.addProperty("total", ordered.size());
        d.addProperty("pages", (ordered.size() + size - 1) / size);
        return ok(d);
    }

    private static MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", data);
        return Backend.json(body);
    }

    private static MockResponse error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return Backend.json(body);
    }
}
