// Stand-in for the cloud-phone tab's device operations (rename, restart, factory reset, system switch): the account's phones keep the change.
package com.ld.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The device operations of the cloud-phone tab (ProjectApiService editDevice, rebootDevices, resetDevices, changeDeviceImage). */
final class PhoneTabBackend implements Backend.Part {

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/api/rest/cph/device/edit":
                return edit(backend, p);
            case "/api/rest/cph/device/batch-reboot":
                return operate(backend, p, "restart", "重启成功");
            case "/api/rest/cph/device/batch-reset":
                return operate(backend, p, "reset", "恢复出厂成功");
            case "/api/rest/cph/device/property/change-image":
                return changeSystem(backend, p);
            default:
                return null;
        }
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

    private static JsonObject device(Backend.Account a, String id) {
        for (JsonObject d : a.devices) {
            if (d.get("deviceId").getAsString().equals(id)) return d;
        }
        return null;
    }
}
