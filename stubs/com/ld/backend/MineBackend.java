// Stand-in endpoints of the Mine tab's screens: profile, trusted devices, phone change, messages, cancelling an account and app search.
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

/** The mine part's endpoints; each account's trusted devices and messages start from minetab.json (its gold is WelfareBackend's). */
final class MineBackend implements Backend.Part {
    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            MineBackend.class.getResourceAsStream("minetab.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** Trusted devices by uid, then by device key. */
    private final Map<String, Map<String, JsonObject>> trusted = new HashMap<>();

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/account/update-user-info":
                return updateUserInfo(backend, p);
            case "/account/trust-device":
                return trustDevices(backend, p);
            case "/account/del-trust-device":
                return deleteTrustDevice(backend, p);
            case "/account/modify-phone":
                return modifyPhone(backend, p);
            case "/account/to-void-user":
                return cancelAccount(backend, p);
            case "/api/rest/sys/msg/list":
                return messages(backend, p);
            case "/api/rest/store/app/hot-search":
                return Backend.base("0", null, store().getAsJsonArray("hotSearch").deepCopy());
            case "/api/rest/store/app/device-recommend":
                return recommendedApps(p);
            default:
                return null;
        }
    }

    /** The store's side: hot searched apps and the apps with the card types that run them. */
    private JsonObject store() {
        return data.getAsJsonObject("store");
    }

    /** The apps whose name holds the searched text, each with its card types and articles. */
    private MockResponse recommendedApps(Map<String, String> p) {
        String name = p.get("searchName") == null ? "" : p.get("searchName").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : store().getAsJsonArray("apps")) {
            if (!name.isEmpty() && e.getAsJsonObject().get("name").getAsString().toLowerCase().contains(name)) found.add(e.deepCopy());
        }
        return Backend.base("0", null, found);
    }

    private JsonObject mine(Backend.Account a) {
        return data.has(a.username) ? data.getAsJsonObject(a.username) : new JsonObject();
    }

    private MockResponse updateUserInfo(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期", null);
        String nickname = p.get("nickname");
        if (nickname == null || nickname.trim().isEmpty()) return Backend.sdk(1, "昵称不能为空", null);
        a.nickname = nickname;
        return Backend.sdk(200, "修改成功", null);
    }

    private Map<String, JsonObject> trusted(Backend.Account a) {
        return trusted.computeIfAbsent(a.uid, uid -> {
            Map<String, JsonObject> devices = new LinkedHashMap<>();
            JsonArray list = mine(a).has("trustDevices") ? mine(a).getAsJsonArray("trustDevices") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject d = e.getAsJsonObject();
                devices.put(d.get("deviceId").getAsString(), d);
            }
            return devices;
        });
    }

    private MockResponse trustDevices(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期", null);
        JsonObject d = new JsonObject();
        trusted(a).forEach(d::add);
        return Backend.sdk(200, "ok", d);
    }

    private MockResponse deleteTrustDevice(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期", null);
        if (trusted(a).remove(String.valueOf(p.get("trustDeviceid"))) == null) return Backend.sdk(1, "设备不存在", null);
        return Backend.sdk(200, "删除成功", null);
    }

    private MockResponse modifyPhone(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期", null);
        if (!a.phone.equals(p.get("phone"))) return Backend.sdk(1, "原手机号不正确", null);
        if (!backend.checkCode(p.get("newphone"), p.get("auth"), true)) return Backend.sdk(1, "验证码错误", null);
        a.phone = p.get("newphone");
        return Backend.sdk(200, "更换成功", null);
    }

    private MockResponse cancelAccount(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期", null);
        backend.accounts.remove(a.uid);
        backend.log("account cancelled: " + a.username);
        return Backend.sdk(200, "账号注销成功", null);
    }

    /** The account's messages, newest first, their times counted back from now. */
    private MockResponse messages(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        JsonArray list = new JsonArray();
        if (a != null && mine(a).has("messages")) {
            for (JsonElement e : mine(a).getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("createTime", Backend.now(-m.remove("hoursAgo").getAsInt()));
                list.add(m);
            }
        }
        return Backend.base("0", null, list);
    }
}
