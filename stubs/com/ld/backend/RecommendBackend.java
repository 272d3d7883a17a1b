// Stand-in for the older game centre's endpoints of the app's game server: its game catalogue (home, new games, game info, search) and gift packages and their claims, kept in memory per account.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A package hands out each of its codes once; an account that took a package keeps its code, and claiming it again
 * gives that same code back. A package with phonecheck "1" first sends an SMS code to the account's phone (answer
 * "4") and hands out its code only for that SMS code.
 */
public final class RecommendBackend implements Backend.Part {
    private final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    /** The codes still free, per package. */
    private final Map<Integer, JsonArray> free = new HashMap<>();
    /** uid -> package id -> the code that account took. */
    private final Map<String, Map<Integer, String>> taken = new HashMap<>();
    private boolean seeded;
    private final JsonObject data;
    /** The catalogue's games, in the data file's order (GameStoreBackend's reservations and PhoneShareBackend's installs take them too). */
    final Map<Integer, JsonObject> games = new LinkedHashMap<>();

    RecommendBackend() {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                RecommendBackend.class.getResourceAsStream("recommend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("games")) games.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            free.put(p.get("id").getAsInt(), p.remove("codes").getAsJsonArray());
            packages.put(p.get("id").getAsInt(), p);
        }
    }

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        if (path.equals("/app_menu_manager")) return menu(backend, p);
        if (path.equals("/app_search_manager")) return search(backend, p);
        if (!path.equals("/app_package_manager")) return null;
        if (!seeded) seed(backend);
        switch (String.valueOf(p.get("action"))) {
            case "package-info": {
                JsonObject pkg = packages.get(Backend.intParam(p, "packageid", -1));
                JsonArray list = new JsonArray();
                if (pkg != null) list.add(info(pkg));
                return Backend.base("0", null, list);
            }
            case "receive-package":
                return receive(backend, p);
            default:
                return null;
        }
    }

    /** The packages the data file's accounts took already (backend.json's sdkpages) stay theirs. */
    private void seed(Backend backend) {
        seeded = true;
        JsonObject pages = backend.data.getAsJsonObject("sdkpages");
        for (Backend.Account a : backend.accounts.values()) {
            JsonObject mine = pages.getAsJsonObject(a.username);
            if (mine == null) continue;
            for (JsonElement e : mine.getAsJsonArray("my-package")) {
                JsonObject got = e.getAsJsonObject();
                if (!packages.containsKey(got.get("id").getAsInt())) continue;
                taken.computeIfAbsent(a.uid, k -> new HashMap<>()).put(got.get("id").getAsInt(), got.get("packageCode").getAsString());
            }
        }
    }

    private JsonObject info(JsonObject pkg) {
        JsonObject o = pkg.deepCopy();
        o.addProperty("num", free.get(pkg.get("id").getAsInt()).size());
        return o;
    }

    private MockResponse receive(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.accounts.get(p.get("useruid"));
        if (a == null) return Backend.base("401", "请先登录", null);
        int id = Backend.intParam(p, "packageid", -1);
        JsonObject pkg = packages.get(id);
        if (pkg == null) return Backend.base("1", "礼包不存在", null);
        Map<Integer, String> mine = taken.computeIfAbsent(a.uid, k -> new HashMap<>());
        if (mine.containsKey(id)) return Backend.base("0", "已领取过该礼包", new com.google.gson.JsonPrimitive(mine.get(id)));
        if ("1".equals(pkg.get("phonecheck").getAsString())) {
            String code = p.get("code");
            if ("ldmnq".equals(code)) {
                backend.sendCode(a.phone);
                return Backend.base("4", "验证码已发送", null);
            }
            if (!backend.checkCode(a.phone, code, true)) return Backend.base("5", "验证码错误", null);
        }
        JsonArray codes = free.get(id);
        if (codes.size() == 0) return Backend.base("3", "礼包已领完", null);
        String code = codes.remove(0).getAsString();
        mine.put(id, code);
        backend.log("gift " + id + " to " + a.username + ": " + code);
        return Backend.base("0", null, new com.google.gson.JsonPrimitive(code));
    }

    /** The packages this account took, as the account SDK's my-package lists them. */
    void addTaken(Backend.Account a, JsonArray list) {
        Map<Integer, String> mine = taken.getOrDefault(a.uid, new HashMap<>());
        java.util.Set<Integer> listed = new java.util.HashSet<>();
        for (JsonElement e : list) listed.add(e.getAsJsonObject().get("id").getAsInt());
        for (Map.Entry<Integer, String> e : mine.entrySet()) {
            if (listed.contains(e.getKey())) continue;
            JsonObject pkg = packages.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("gameid", pkg.get("gameid").getAsInt());
            o.addProperty("gameName", pkg.get("game_name").getAsString());
            o.addProperty("packageName", pkg.get("package_name").getAsString());
            o.addProperty("packageCode", e.getValue());
            o.addProperty("packageContent", pkg.get("package_content").getAsString());
            o.addProperty("packageSltUrl", pkg.get("package_slt_url").getAsString());
            list.add(o);
        }
    }

    /** A 160x90 picture, a light disc on blue: the one picture the pictures' server serves (Backend.dispatch). */
    static final byte[] PNG = png(160, 90);

    /** An 8-bit RGB PNG of that size, each chunk with its CRC. */
    private static byte[] png(int width, int height) {
        ByteBuffer rows = ByteBuffer.allocate(height * (1 + 3 * width));
        for (int y = 0; y < height; y++) {
            rows.put((byte) 0); // the row's filter: none
            for (int x = 0; x < width; x++) {
                int dx = x - width / 2, dy = y - height / 2;
                int rgb = dx * dx + dy * dy < height * height / 9 ? 0xF2F6FC : 0x2F6FD6;
                rows.put((byte) (rgb >> 16)).put((byte) (rgb >> 8)).put((byte) rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows.array());
        deflater.finish();
        byte[] idat = new byte[rows.capacity()];
        idat = Arrays.copyOf(idat, deflater.deflate(idat));
        deflater.end();
        ByteBuffer png = ByteBuffer.allocate(8 + 25 + 12 + idat.length + 12).put(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.array();
    }

    private static void chunk(ByteBuffer png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).putInt((int) crc.getValue());
    }

    /** The catalogue (app_menu_manager): the home's sections, new games, categories and one game's info. */
    private MockResponse menu(Backend backend, Map<String, String> p) {
        switch (String.valueOf(p.get("action"))) {
            case "app_recommend_index": {
                JsonArray typelist = new JsonArray();
                JsonObject today = new JsonObject();
                today.addProperty("id", data.get("today").getAsInt());
                today.addProperty("list_title", "今日推荐");
                today.addProperty("list_type", 1);
                today.addProperty("list_bg", games.get(data.get("today").getAsInt()).get("video_ad_img_url").getAsString()); // the game's cover
                today.add("data", game(backend, games.get(data.get("today").getAsInt())));
                typelist.add(today);
                for (JsonElement t : sections(backend)) typelist.add(t);
                JsonObject index = new JsonObject();
                index.add("typelist", typelist);
                index.add("imglist", new JsonArray());
                return Backend.base("0", null, index);
            }
            case "app_menu_info": // the sections after those a list holds (pagenum: one past the rows it has)
                return Backend.base("0", null, slice(sections(backend), Backend.intParam(p, "pagenum", 0) - 1, Backend.intParam(p, "pagesize", 10)));
            case "app_reser_list": { // games still to come out, a page from row pagenum (0 or one past the rows the list has)
                JsonArray coming = new JsonArray();
                for (JsonObject g : games.values()) if (g.get("status").getAsInt() == 3) coming.add(game(backend, g));
                return Backend.base("0", null, slice(coming, Backend.intParam(p, "pagenum", 0) - 1, Backend.intParam(p, "pagesize", 10)));
            }
            case "app_type_list":
                return Backend.base("0", null, data.getAsJsonArray("types"));
            case "app_activity_info": // the stand-in has no activity tabs
                return Backend.base("0", null, new JsonArray());
            case "app_type_info": {
                JsonArray ofType = new JsonArray();
                int type = Backend.intParam(p, "typeid", 0);
                for (JsonObject g : games.values()) if (g.get("app_type").getAsInt() == type) ofType.add(game(backend, g));
                int size = Math.max(1, Backend.intParam(p, "pagesize", 10));
                JsonObject page = new JsonObject();
                page.addProperty("pages", (ofType.size() + size - 1) / size);
                page.add("records", slice(ofType, (Backend.intParam(p, "pagenum", 1) - 1) * size, size));
                JsonArray list = new JsonArray();
                list.add(page);
                return Backend.base("0", null, list);
            }
            case "app_game_list": { // the games of the ids asked for (comma-separated), as 玩过 lists them
                JsonArray list = new JsonArray();
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    if (id.trim().matches("\\d+") && games.containsKey(Integer.parseInt(id.trim()))) list.add(game(backend, games.get(Integer.parseInt(id.trim()))));
                }
                return Backend.base("0", null, list);
            }
            case "app_game_info": {
                JsonArray list = new JsonArray();
                JsonObject g = games.get(Backend.intParam(p, "gameid", -1));
                if (g != null) list.add(game(backend, g));
                return Backend.base("0", null, list);
            }
            default:
                return null;
        }
    }

    /** Search (app_search_manager): the hot words, and the games whose name holds the words searched. */
    private MockResponse search(Backend backend, Map<String, String> p) {
        switch (String.valueOf(p.get("action"))) {
            case "search_popular_title":
                return Backend.base("0", null, data.getAsJsonArray("hot"));
            case "search_context_list": {
                String name = String.valueOf(p.get("searchname")).trim();
                JsonArray found = new JsonArray();
                for (JsonObject g : games.values()) {
                    if (!name.isEmpty() && g.get("gamename").getAsString().contains(name)) found.add(game(backend, g));
                }
                return Backend.base("0", null, found);
            }
            default:
                return null;
        }
    }

    /** One section a category: its games. */
    private JsonArray sections(Backend backend) {
        JsonArray sections = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("types")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject section = new JsonObject();
            section.addProperty("id", type.get("menuid").getAsInt());
            section.addProperty("list_title", type.get("menuname").getAsString());
            section.addProperty("list_type", 3);
            JsonArray list = new JsonArray();
            for (JsonObject g : games.values()) if (g.get("app_type").getAsInt() == type.get("menuid").getAsInt()) list.add(game(backend, g));
            section.add("gamelist", list);
            sections.add(section);
        }
        return sections;
    }

    private static JsonArray slice(JsonArray all, int from, int size) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(0, from); i < all.size() && part.size() < size; i++) part.add(all.get(i));
        return part;
    }

    /** A game as the catalogue sends it: its screenshots as the pictures' server's addresses. */
    private static JsonObject game(Backend backend, JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonArray shots = o.remove("shots").getAsJsonArray();
        for (int i = 0; i < 4; i++) {
            o.addProperty("app_img_url_" + (i + 1), i < shots.size() ? backend.picture("/recommend/shot/" + shots.get(i).getAsString()) : "");
        }
        o.addProperty("app_download_url", backend.server.url("/recommend/apk/" + g.get("id").getAsInt() + ".apk").toString());
        if (o.has("reser_num")) o.addProperty("reser_num", o.get("reser_num").getAsInt() + backend.part(GameStoreBackend.class).subscribers(g.get("id").getAsInt()));
        return o;
    }
}
