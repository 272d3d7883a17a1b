// Stand-in endpoints of the core part: the app update and its file, store-app files and their catalogue entries, in-app web pages (the privacy policy and agreements among them), the real-name check and the message centre.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class CoreBackend implements Backend.Part {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            CoreBackend.class.getResourceAsStream("core.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** Real names the accounts verified, by uid. */
    final Map<String, String> realNames = new HashMap<>();

    @Override
    public MockResponse dispatch(Backend b, String path, Map<String, String> p, RecordedRequest request) {
        if (path.startsWith("/web/")) return page(path.substring("/web/".length()));
        // PrivacyText: the privacy policy, the user agreement and the disclaimer
        if (path.endsWith(".html") && data.getAsJsonObject("pages").has(path.substring(1))) return page(path.substring(1));
        if (path.startsWith("/files/")) return file(path.substring("/files/".length()));
        switch (path) {
            case "/api/client-version/check-for-updates/android": // UpdateChecker
                return update(b);
            case "/app/tinker_app.json": // TinkerHelper, the hot-fix patches
                return tinkerConfig(b);
            case "/account/verify-id-card": // account SDK, FaceVerifyFragment's real-name step
                return verifyIdCard(b, p);
            case "/account/msg-list": // account SDK, MyMessageFragment
                return messages(b, p);
            case "/app_menu_manager": // the download manager's update list looks a store app up by its package
                return "app_game_info_by_packagename".equals(p.get("action")) ? storeApp(b, p.get("packagename")) : null;
            default:
                return null;
        }
    }

    private MockResponse page(String name) {
        JsonElement html = data.getAsJsonObject("pages").get(name);
        if (html == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.getAsString());
    }

    /** A served file of the size core.json names, its bytes made from its name. */
    private MockResponse file(String name) {
        int size = -1;
        JsonObject update = data.getAsJsonObject("update");
        if (update.get("file").getAsString().equals(name)) size = update.get("size").getAsInt();
        JsonObject tinker = data.getAsJsonObject("tinker");
        if (tinker.get("file_name").getAsString().equals(name)) size = tinker.get("size").getAsInt();
        for (JsonElement e : data.getAsJsonArray("storeApps")) {
            JsonObject app = e.getAsJsonObject();
            if ((app.get("packageName").getAsString() + ".apk").equals(name)) size = app.get("size").getAsInt();
        }
        if (size < 0) return new MockResponse().setResponseCode(404);
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = seed[i % seed.length];
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new okio.Buffer().write(bytes));
    }

    /** The store's entry of a store app (core.json "storeApps"): its current version and file. */
    private MockResponse storeApp(Backend b, String packageName) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("storeApps")) {
            JsonObject app = e.getAsJsonObject();
            if (!app.get("packageName").getAsString().equals(packageName)) continue;
            JsonObject game = new JsonObject();
            game.add("id", app.get("id"));
            game.add("gamename", app.get("appName"));
            game.add("game_slt_url", app.get("icon"));
            game.add("game_size", app.get("size"));
            game.add("app_version", app.get("versionName"));
            game.add("version_code", app.get("versionCode"));
            game.add("app_package_name", app.get("packageName"));
            game.addProperty("app_download_url", b.server.url("/files/" + packageName + ".apk").toString());
            list.add(game);
        }
        return Backend.base("0", null, list);
    }

    private MockResponse update(Backend b) {
        JsonObject update = data.getAsJsonObject("update").deepCopy();
        update.addProperty("downloadUrl", b.server.url("/files/" + update.remove("file").getAsString()).toString());
        update.remove("size");
        return Backend.base("0", "ok", update);
    }

    /** One patch, for every user, of the base version this build is (tinker id base-4.4.2). */
    private MockResponse tinkerConfig(Backend b) {
        JsonObject tinker = data.getAsJsonObject("tinker");
        JsonObject patch = new JsonObject();
        patch.addProperty("flavor", "whole");
        patch.addProperty("uid", "");
        patch.addProperty("is_install_patch", true);
        patch.addProperty("install_native_so", false);
        patch.addProperty("patch_url", b.server.url("/files/" + tinker.get("file_name").getAsString()).toString());
        JsonObject version = new JsonObject();
        version.addProperty("version", tinker.get("version").getAsString());
        version.addProperty("file_name", tinker.get("file_name").getAsString());
        JsonArray patches = new JsonArray();
        patches.add(patch);
        version.add("patch_data", patches);
        JsonObject update = new JsonObject();
        for (String key : new String[]{"tinker_id", "min_update_sdk_version", "max_update_sdk_version"}) update.add(key, tinker.get(key));
        JsonArray versions = new JsonArray();
        versions.add(version);
        update.add("patch_vsersion", versions);
        JsonArray updates = new JsonArray();
        updates.add(update);
        JsonObject body = new JsonObject();
        body.add("tinker_update", updates);
        return Backend.json(body);
    }

    /** The check digit of an 18-digit resident ID (GB 11643); the name must be given. */
    static boolean validIdCard(String card) {
        if (card == null || !card.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(card.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    private MockResponse verifyIdCard(Backend b, Map<String, String> p) {
        Backend.Account a = b.accounts.get(p.get("uid"));
        if (a == null) return Backend.sdk(1, "用户不存在", null);
        String card = p.get("cardid");
        String name = p.get("realname");
        if (name == null || name.trim().isEmpty() || !validIdCard(card)) return Backend.sdk(1, "身份证号码与姓名不匹配", null);
        realNames.put(a.uid, name);
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(card.substring(6, 10));
        JsonObject d = new JsonObject();
        d.addProperty("authstatus", 1);
        d.addProperty("isadult", age >= 18 ? 1 : 0);
        b.log("real name of " + a.username + " verified");
        return Backend.sdk(200, "实名认证成功", d);
    }

    private MockResponse messages(Backend b, Map<String, String> p) {
        Backend.Account a = b.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期，请重新登录", null);
        JsonArray list = new JsonArray();
        int id = 1;
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", id++);
            if (m.has("msg_link")) m.addProperty("msg_link", b.server.url("/" + m.get("msg_link").getAsString()).toString());
            m.addProperty("createTime", Backend.now(0));
            list.add(m);
        }
        return Backend.sdk(200, "ok", list);
    }
}
