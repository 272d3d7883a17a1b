// Stand-in for the cloud-phone tab's device operations (rename, notes, restart, factory reset, system switch) and its activity rewards: the account's phones keep the change.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The device operations of the cloud-phone tab (ProjectApiService editDevice, rebootDevices, resetDevices, changeDeviceImage), its activities and the app's config (phonetab.json). */
final class PhoneTabBackend implements Backend.Part {

    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            PhoneTabBackend.class.getResourceAsStream("phonetab.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** Each account's claimed activity rewards, by uid. */
    private final Map<String, JsonArray> claims = new HashMap<>();

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/api/rest/cph/device/info":
                return info(backend, p);
            case "/api/rest/cph/device/edit":
                return edit(backend, p);
            case "/api/rest/cph/device/batch-edit":
                return editNotes(backend, p);
            case "/api/rest/cph/device/batch-reboot":
                return operate(backend, p, "restart", "重启成功");
            case "/api/rest/cph/device/batch-reset":
                return operate(backend, p, "reset", "恢复出厂成功");
            case "/api/rest/cph/device/property/change-image":
                return changeSystem(backend, p);
            case "/api/rest/sys/activity/list":
                return activities(backend, p);
            case "/api/rest/cph/device/give":
                return claim(backend, p);
            case "/api/rest/sys/activity/log":
                return claims(backend, p);
            case "/api/rest/user/feedback":
                return feedback(backend, p);
            case "/api/cph/client/config/list": // the app's config, read at the splash (SplashPresenter.loadAppConfig): 预览自动刷新 offered
                return Backend.base("0", null, DATA.getAsJsonObject("clientConfig").deepCopy());
            default:
                return null;
        }
    }

    /** One phone of the account (or lent to it), as the device list gives it: its DDY order (orderId) and state with it. */
    private MockResponse info(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        JsonObject d = device(a, p.get("deviceId"));
        for (JsonObject lent : backend.part(PhoneShareBackend.class).borrowed(backend, a)) {
            if (d == null && lent.get("deviceId").getAsString().equals(p.get("deviceId"))) d = lent;
        }
        return d == null ? Backend.base("1", "设备不存在", null) : Backend.base("0", null, d);
    }

    /** A new alias and/or note for one of the account's phones; an alias of blanks is refused. */
    private MockResponse edit(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        JsonObject d = device(a, p.get("deviceId"));
        if (d == null) return Backend.base("1", "设备不存在", null);
        String alias = p.get("alias");
        if (alias != null) {
            if (alias.trim().isEmpty()) return Backend.base("1", "名称不能为空", null);
            d.addProperty("alias", alias);
        }
        if (p.get("note") != null) d.addProperty("note", p.get("note"));
        return Backend.base("0", "修改成功", null);
    }

    /** A note for each listed phone of the account (the device list's 修改备注), numbered in order ("办公0001", "办公0002"); one id that isn't the account's refuses all. */
    private MockResponse editNotes(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        List<JsonObject> devices = new ArrayList<>();
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject d = device(a, id.trim());
            if (d == null) return Backend.base("1", "设备不存在", null);
            devices.add(d);
        }
        for (int i = 0; i < devices.size(); i++) devices.get(i).addProperty("note", p.get("note") + String.format("%04d", i + 1));
        return Backend.base("0", "修改成功", null);
    }

    /** Restarts or resets each listed phone of the account; one id that isn't the account's refuses all. */
    private MockResponse operate(Backend backend, Map<String, String> p, String operation, String done) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        List<JsonObject> devices = new ArrayList<>();
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject d = device(a, id.trim());
            if (d == null) return Backend.base("1", "设备不存在", null);
            devices.add(d);
        }
        for (JsonObject d : devices) {
            backend.log(operation + " " + d.get("deviceId").getAsString()); // what a test reads back
            if (operation.equals("reset")) d.addProperty("note", "");
        }
        return Backend.base("0", done, null);
    }

    /** Puts each listed phone of the account on the Android version asked for (7 or 9); it restarts on it. */
    private MockResponse changeSystem(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        String version = String.valueOf(p.get("version"));
        if (!version.equals("7") && !version.equals("9")) return Backend.base("1", "不支持的系统版本", null);
        List<JsonObject> devices = new ArrayList<>();
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject d = device(a, id.trim());
            if (d == null) return Backend.base("1", "设备不存在", null);
            devices.add(d);
        }
        for (JsonObject d : devices) {
            d.addProperty("osVersion", Integer.parseInt(version));
            backend.log("system " + d.get("deviceId").getAsString() + " " + version);
        }
        return Backend.base("0", "切换成功", null);
    }

    /** The running activities; one whose reward the account took already has status -2. */
    private MockResponse activities(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("activities")) {
            JsonObject activity = e.getAsJsonObject().deepCopy();
            activity.addProperty("status", claimed(a, activity) ? -2 : 1); // 1: still to claim
            list.add(activity);
        }
        return Backend.base("0", null, list);
    }

    /** An activity's gift (priceType 3): a new phone for the account, once per account, kept in its claims. */
    private MockResponse claim(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        for (JsonElement e : DATA.getAsJsonArray("activities")) {
            JsonObject activity = e.getAsJsonObject();
            for (JsonElement pe : activity.getAsJsonArray("priceList")) {
                JsonObject price = pe.getAsJsonObject();
                if (!price.get("id").getAsString().equals(p.get("priceId")) || price.get("priceType").getAsInt() != 3) continue;
                if (claimed(a, activity)) return Backend.base("1", "你已领取了本次奖励", null);
                int cardType = price.get("cardType").getAsInt(), hours = price.get("duration").getAsInt();
                JsonObject d = backend.addDevice(a, price.get("name").getAsString(), cardType, cardType == 2 ? 12 : 10, hours, 0);
                JsonObject c = new JsonObject();
                c.addProperty("activityId", activity.get("id").getAsInt());
                c.addProperty("activityTitle", activity.get("title").getAsString());
                c.addProperty("cardType", cardType);
                c.addProperty("ctime", Backend.now(0));
                c.addProperty("deviceId", d.get("deviceId").getAsString());
                c.addProperty("deviceNum", 1);
                c.addProperty("duration", hours);
                c.addProperty("priceType", 3);
                c.addProperty("replaceFlag", 0);
                c.addProperty("uid", a.uid);
                claims.computeIfAbsent(a.uid, k -> new JsonArray()).add(c);
                backend.log("activity " + activity.get("id").getAsInt() + ": " + a.uid + " got " + d.get("deviceId").getAsString());
                return Backend.base("0", "领取成功", null);
            }
        }
        return Backend.base("1", "活动已结束", null);
    }

    /** 意见反馈 (FeedbackFragment): a type and a text are needed; the feedback is written to the stand-in's log. */
    private MockResponse feedback(Backend backend, Map<String, String> p) {
        if (backend.accounts.get(p.get("uid")) == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        if (Backend.intParam(p, "type", 0) == 0 || p.get("comment") == null || p.get("comment").isEmpty()) {
            return Backend.base("1", "请填写反馈内容", null);
        }
        backend.log("feedback " + p.get("uid") + " type " + p.get("type") + ": " + p.get("comment"));
        return Backend.base("0", "反馈成功", null);
    }

    /** The account's claimed activity rewards, newest last. */
    private MockResponse claims(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        return Backend.base("0", null, claims.getOrDefault(a.uid, new JsonArray()));
    }

    private boolean claimed(Backend.Account a, JsonObject activity) {
        for (JsonElement c : claims.getOrDefault(a.uid, new JsonArray())) {
            if (c.getAsJsonObject().get("activityId").getAsInt() == activity.get("id").getAsInt()) return true;
        }
        return false;
    }

    /** The tab's activity button (global data's "activity"). */
    static JsonObject activity() {
        return DATA.getAsJsonObject("activity");
    }

    private static JsonObject device(Backend.Account a, String id) {
        for (JsonObject d : a.devices) {
            if (d.get("deviceId").getAsString().equals(id)) return d;
        }
        return null;
    }
}
