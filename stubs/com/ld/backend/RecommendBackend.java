// Stand-in for the older game centre's endpoints of the app's game server: gift packages and their claims, kept in memory per account.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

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

    RecommendBackend() {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                RecommendBackend.class.getResourceAsStream("recommend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            free.put(p.get("id").getAsInt(), p.remove("codes").getAsJsonArray());
            packages.put(p.get("id").getAsInt(), p);
        }
    }

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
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
}
