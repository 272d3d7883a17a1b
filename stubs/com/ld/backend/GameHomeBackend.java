// Stand-in for the game store's search and category servers: games, PC games and mini games found by name, the search rankings, a category's games by page (store games from gamestore.json, the rest from gamehome.json).
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class GameHomeBackend implements Backend.Part {
    private final JsonObject store = read("gamestore.json");
    private final JsonObject home = read("gamehome.json");

    private static JsonObject read(String name) {
        return JsonParser.parseReader(new InputStreamReader(GameHomeBackend.class.getResourceAsStream(name),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/search/game/search-game":
                return ok(search(backend, p));
            case "/search/game/game-rankings":
                return ok(rankings());
            case "/ldstore/game/search": {
                // the store's games whose name holds searchname (all of them for an empty one), from..to
                JsonArray list = new JsonArray();
                for (JsonObject g : games()) {
                    if (!matches(g.get("gamename").getAsString(), p.get("searchname"))) continue;
                    // with its types as a list too (appTypeList), as the search's rows read them
                    JsonObject shown = g.deepCopy();
                    shown.add("appTypeList", GameStoreBackend.typeNames(store, g));
                    list.add(shown);
                }
                JsonObject d = new JsonObject();
                d.add("gameInfos", slice(list, Backend.intParam(p, "from", 0), Backend.intParam(p, "to", 100)));
                return ok(d);
            }
            case "/ldzs/list":
                return ok(category(Backend.intParam(p, "menuid", 0), Backend.intParam(p, "from", 0), Backend.intParam(p, "to", 20)));
            default:
                return null;
        }
    }

    /** A game category's games (the store's and this file's games of its type), or a store section's, from offset from, at most size of them. */
    private JsonObject category(int menuId, int from, int size) {
        JsonArray games = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("menuid").getAsInt() != menuId) continue;
            List<JsonObject> all = games();
            for (JsonElement g : home.getAsJsonArray("legendGames")) all.add(g.getAsJsonObject());
            all.removeIf(g -> !GameStoreBackend.typeNames(store, g).contains(c.get("type")));
            for (int i = Math.max(0, from); i < all.size() && games.size() < size; i++) games.add(all.get(i));
        }
        // a store home section's games by its id (the earlier store's "more" of a game section asks ldzs/list with it)
        for (JsonElement e : store.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() != menuId) continue;
            JsonArray ids = s.getAsJsonArray("games");
            for (int i = Math.max(0, from); i < ids.size() && games.size() < size; i++) {
                for (JsonObject g : games()) if (g.get("id").getAsInt() == ids.get(i).getAsInt()) games.add(g);
            }
        }
        JsonObject d = new JsonObject();
        d.add("games", games);
        return d;
    }

    private List<JsonObject> games() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("games")) list.add(e.getAsJsonObject());
        return list;
    }

    private static boolean matches(String name, String query) {
        return query == null || query.trim().isEmpty() || name.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * mode 1: mobile games, 3: PC games, 2: by type (1 mobile, 3 PC, 2 both) with the mini games;
     * records paged by current (from 1) and size.
     */
    private JsonObject search(Backend backend, Map<String, String> p) {
        String q = p.get("searchName");
        int mode = Backend.intParam(p, "mode", 2), type = Backend.intParam(p, "type", 2);
        boolean mobile = mode == 1 || mode == 2 && type != 3, pc = mode == 3 || mode == 2 && type != 1;
        List<JsonObject> found = new ArrayList<>();
        if (mobile) for (JsonObject g : games()) if (matches(g.get("gamename").getAsString(), q)) found.add(record(backend, g));
        if (pc) {
            for (JsonElement e : home.getAsJsonArray("pcGames")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                if (!matches(g.get("gameName").getAsString(), q)) continue;
                g.addProperty("platformType", 2);
                found.add(g);
            }
        }
        int current = Math.max(1, Backend.intParam(p, "current", 1)), size = Math.max(1, Backend.intParam(p, "size", 20));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < found.size() && records.size() < size; i++) records.add(found.get(i));
        JsonObject vo = new JsonObject();
        vo.addProperty("current", current);
        vo.addProperty("size", size);
        vo.addProperty("total", found.size());
        vo.addProperty("pages", (found.size() + size - 1) / size);
        vo.addProperty("type", 1);
        vo.add("records", records);
        JsonArray mini = new JsonArray();
        if (mode == 2 && type != 3) {
            for (JsonElement e : home.getAsJsonArray("miniGames")) {
                if (matches(e.getAsJsonObject().get("appName").getAsString(), q)) mini.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.add("gameSearchVO", vo);
        d.add("miniGameVo", mini);
        return d;
    }

    /** A store game as a search record (a mobile game, platformType 1). */
    private JsonObject record(Backend backend, JsonObject g) {
        JsonObject r = new JsonObject();
        r.addProperty("id", g.get("id").getAsInt());
        r.addProperty("gameName", g.get("gamename").getAsString());
        r.addProperty("appPackageName", g.get("app_package_name").getAsString());
        r.addProperty("appComment", g.get("app_comment").getAsString());
        r.addProperty("icon", g.get("game_slt_url").getAsString());
        r.addProperty("gameSize", g.get("game_size").getAsLong());
        r.addProperty("gameDownloadNum", g.get("game_download_num").getAsInt());
        r.addProperty("versionCode", g.get("version_code").getAsInt());
        r.addProperty("status", g.get("status").getAsInt());
        r.addProperty("subscribeNum", g.has("reser_num") ? g.get("reser_num").getAsInt() : 0);
        r.addProperty("releaseTime", g.has("reser_time") ? g.get("reser_time").getAsString() : "");
        r.addProperty("appDownloadUrl", downloadUrl(backend, g));
        r.addProperty("platformType", 1);
        r.add("labels", GameStoreBackend.typeNames(store, g));
        return r;
    }

    // the game's package on this server, where it has one (backend.json's appDownloadUrl, GameDlBackend)
    private static String downloadUrl(Backend backend, JsonObject g) {
        for (JsonElement file : backend.data.getAsJsonArray("games")) {
            JsonObject f = file.getAsJsonObject();
            if (f.has("appDownloadUrl") && f.get("appPackageName").equals(g.get("app_package_name"))) {
                return backend.server.url(f.get("appDownloadUrl").getAsString()).toString();
            }
        }
        return "";
    }

    /** Each ranking's games: by downloads, newest first, or the games open for booking by bookings. */
    private JsonArray rankings() {
        JsonArray out = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("rankings")) {
            JsonObject tag = e.getAsJsonObject();
            List<JsonObject> list = games();
            switch (tag.get("order").getAsString()) {
                case "downloads":
                    list.sort(Comparator.comparingInt((JsonObject g) -> g.get("game_download_num").getAsInt()).reversed());
                    break;
                case "newest":
                    list.sort(Comparator.comparingInt((JsonObject g) -> g.get("id").getAsInt()).reversed());
                    break;
                default:
                    list.removeIf(g -> g.get("status").getAsInt() != 3);
                    list.sort(Comparator.comparingInt((JsonObject g) -> g.has("reser_num") ? g.get("reser_num").getAsInt() : 0).reversed());
            }
            JsonArray games = new JsonArray();
            for (JsonObject g : list) games.add(rankGame(g));
            JsonObject r = new JsonObject();
            r.addProperty("tagId", tag.get("tagId").getAsInt());
            r.addProperty("tagName", tag.get("tagName").getAsString());
            r.add("gameInfoList", games);
            out.add(r);
        }
        return out;
    }

    /** A store game in the ranking's form, every field given. */
    private JsonObject rankGame(JsonObject g) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"appComment", "appDownloadUrl", "appPackageName", "appTypeListStr", "appVideoUrl",
                "desktopShortcutName", "gameName", "icon", "jumpUrl", "marketingLabel", "microPackageDownloadUrl",
                "microPackageName", "microPackageVersion", "mnqDownloadUrl", "otherTypeListStr", "pcKeyPath", "pcProcess",
                "pcRegisterPath", "releaseTime", "versionRange", "videoAdImgUrl", "displayName"}) {
            r.addProperty(k, "");
        }
        for (String k : new String[]{"isQrCode", "jumpType", "microPackageSize", "microPackageVersionCode", "versionCheck"}) {
            r.addProperty(k, 0);
        }
        r.addProperty("id", g.get("id").getAsInt());
        r.addProperty("gameName", g.get("gamename").getAsString());
        r.addProperty("appPackageName", g.get("app_package_name").getAsString());
        r.addProperty("appComment", g.get("app_comment").getAsString());
        r.addProperty("icon", g.get("game_slt_url").getAsString());
        r.addProperty("gameSize", g.get("game_size").getAsLong());
        r.addProperty("gameDownloadNum", g.get("game_download_num").getAsInt());
        r.addProperty("versionCode", g.get("version_code").getAsInt());
        r.addProperty("status", g.get("status").getAsInt());
        r.addProperty("subscribeNum", g.has("reser_num") ? g.get("reser_num").getAsInt() : 0);
        r.addProperty("releaseTime", g.has("reser_time") ? g.get("reser_time").getAsString() : "");
        r.addProperty("platformType", 1);
        r.addProperty("appTypeListStr", g.get("app_type_list").getAsString());
        r.add("appTypeList", GameStoreBackend.typeNames(store, g));
        r.add("iconTab", new JsonArray());
        return r;
    }

    private static JsonArray slice(JsonArray list, int from, int to) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < list.size() && i < to; i++) out.add(list.get(i));
        return out;
    }

    private static MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", data);
        return Backend.json(body);
    }
}
