// Stand-in endpoints of the Mine tab's screens: profile (its avatar's upload), the games played, trusted devices, phone change, messages, push settings, cancelling an account, app search, the service messages and the 2.0.0 tool page's treasure box.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The mine part's endpoints; each account's trusted devices and messages start from minetab.json (its gold is WelfareBackend's). */
final class MineBackend implements Backend.Part {
    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            MineBackend.class.getResourceAsStream("minetab.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** Trusted devices by uid, then by device key. */
    private final Map<String, Map<String, JsonObject>> trusted = new HashMap<>();
    /** Push settings by uid (each type on until its account switches it off). */
    private final Map<String, JsonArray> pushSettings = new HashMap<>();
    /** The service messages by uid, oldest first: the user's questions and fault reports, and the service's answers. */
    private final Map<String, List<JsonObject>> serviceMessages = new HashMap<>();
    /** The account SDK's uploaded files by path: none until the upload to an address upload-config handed out. */
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/account/update-user-info":
                return updateUserInfo(backend, p);
            case "/account/upload-config":
                return uploadConfig(backend, p);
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
            case "/api/rest/sys/msg/push-settings/list":
                return pushSettings(backend, request, null);
            case "/api/rest/sys/msg/push-settings/update":
                return pushSettings(backend, request, p);
            case "/api/rest/store/app/hot-search":
                return Backend.base("0", null, store().getAsJsonArray("hotSearch").deepCopy());
            case "/api/rest/store/app/device-recommend":
                return recommendedApps(backend, p);
            case "/api/rest/kefu/message":
                return serviceMessages(backend, p);
            case "/api/rest/kefu/thesaurus":
                return serviceAnswer(backend, p);
            case "/api/rest/kefu/question":
                return serviceQuestion(backend, p);
            case "/usercenter": // the account SDK's user centre: the games the account played
                return "GET-GAME-LIST".equals(p.get("t")) ? playedGames(backend, p) : null;
            case "/api/rest/tool/bbx/list":
                return treasureBox(p);
            default:
                return null;
        }
    }

    /** The signed-in account's push settings (the app names its account in the X-Uid/X-Token headers); p, if given, switches one type. */
    private MockResponse pushSettings(Backend backend, RecordedRequest request, Map<String, String> p) {
        Map<String, String> who = new HashMap<>();
        who.put("uid", request.getHeader("X-Uid"));
        who.put("token", request.getHeader("X-Token"));
        Backend.Account a = backend.signedIn(who);
        if (a == null) return Backend.base("401", "登录已过期", null);
        JsonArray settings = pushSettings.computeIfAbsent(a.uid, uid -> data.getAsJsonArray("pushSettings").deepCopy());
        if (p == null) return Backend.base("0", null, settings.deepCopy());
        for (JsonElement e : settings) {
            if (e.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) {
                e.getAsJsonObject().addProperty("enabled", Boolean.parseBoolean(p.get("enabled")));
                return Backend.base("0", null, null);
            }
        }
        return Backend.base("1", "没有这种推送", null);
    }

    /** The store's side: hot searched apps and the apps with the card types that run them. */
    /** The 2.0.0 tool page's treasure box: minetab.json's entries of the type asked for. */
    private MockResponse treasureBox(Map<String, String> p) {
        JsonArray entries = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("bbx")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) entries.add(e.deepCopy());
        }
        return Backend.base("0", null, entries);
    }

    /** The games the account played (minetab.json "playedGames": the older game centre's ids), with their names. */
    private MockResponse playedGames(Backend backend, Map<String, String> p) {
        Map<String, String> who = new HashMap<>();
        who.put("uid", p.get("useruid"));
        who.put("token", p.get("token"));
        Backend.Account a = backend.signedIn(who);
        if (a == null) return Backend.base("401", "登录已过期", null);
        JsonArray played = new JsonArray();
        for (JsonElement id : mine(a).has("playedGames") ? mine(a).getAsJsonArray("playedGames") : new JsonArray()) {
            JsonObject game = new JsonObject();
            game.addProperty("linked_gameid", id.getAsInt());
            game.addProperty("gameName", backend.part(RecommendBackend.class).games.get(id.getAsInt()).get("gamename").getAsString());
            played.add(game);
        }
        return Backend.base("0", null, played);
    }

    private JsonObject store() {
        return data.getAsJsonObject("store");
    }

    /** The apps whose name holds the searched text, each with its card types, articles and its card types' newcomer prices. */
    private MockResponse recommendedApps(Backend backend, Map<String, String> p) {
        String name = p.get("searchName") == null ? "" : p.get("searchName").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : store().getAsJsonArray("apps")) {
            if (name.isEmpty() || !e.getAsJsonObject().get("name").getAsString().toLowerCase().contains(name)) continue;
            JsonObject app = e.getAsJsonObject().deepCopy();
            JsonArray prizes = new JsonArray();
            for (String cardType : app.get("cardType").getAsString().split(",")) {
                if (cardType.trim().equals("0")) continue; // runs on no phone (PhoneBuyBackend's 0 means every type)
                Map<String, String> newbie = new HashMap<>();
                newbie.put("priceType", "20");
                newbie.put("cardType", cardType.trim());
                prizes.addAll(backend.part(PhoneBuyBackend.class).prices(newbie));
            }
            app.add("prizeList", prizes);
            found.add(app);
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
        if (p.get("portraiturl") != null) a.portrait = p.get("portraiturl");
        return Backend.sdk(200, "修改成功", null);
    }

    /** Where a signed-in account's file goes (its folder and name under the account's own): the address to PUT it to, and to read it from on the pictures' server (the app asks over https). */
    private MockResponse uploadConfig(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.sdk(1, "登录已过期", null);
        String fileName = p.get("fileName");
        if (fileName == null || fileName.isEmpty() || fileName.endsWith("/")) return Backend.sdk(1, "文件名不能为空", null);
        String url = backend.server.url("/account/file/" + a.uid + "/" + (files.size() + 1) + "/" + fileName).toString();
        files.put(okhttp3.HttpUrl.get(url).encodedPath(), null);
        JsonObject d = new JsonObject();
        d.addProperty("uploadUrl", url);
        d.addProperty("fileUrl", backend.picture(okhttp3.HttpUrl.get(url).encodedPath()));
        return Backend.sdk(200, "ok", d);
    }

    /** PUT: the file to an address upload-config handed out; GET: the file uploaded there. */
    MockResponse file(Backend backend, RecordedRequest request, String path) {
        if (!files.containsKey(path)) return new MockResponse().setResponseCode(404);
        if ("PUT".equals(request.getMethod())) {
            byte[] bytes = request.getBody().readByteArray();
            backend.log("PUT " + path + " " + bytes.length + " bytes");
            if (bytes.length == 0) return new MockResponse().setResponseCode(400);
            files.put(path, bytes);
            return new MockResponse();
        }
        byte[] bytes = files.get(path);
        return bytes == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new okio.Buffer().write(bytes));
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

    // ---- service messages ----

    private JsonObject kefu() {
        return data.getAsJsonObject("kefu");
    }

    /** The thesaurus entry id as the app reads an answer: its related questions by title, its picture on the pictures' server. */
    private JsonObject answer(int id) {
        for (JsonElement e : kefu().getAsJsonArray("thesaurus")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsInt() != id) continue;
            JsonObject a = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "guideType"}) a.add(key, t.get(key));
            if (t.has("picture")) a.add("picture", t.get("picture"));
            JsonArray related = new JsonArray();
            for (JsonElement r : t.getAsJsonArray("related")) {
                JsonObject q = answer(r.getAsInt());
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "guideType"}) item.add(key, q.get(key));
                related.add(item);
            }
            if (related.size() > 0) a.add("relateThesaurus", related);
            return a;
        }
        return null;
    }

    /** Keeps a message of the account (question or answers) with the time it came. */
    private void keep(Backend.Account a, String key, JsonElement value) {
        JsonObject m = new JsonObject();
        List<JsonObject> list = serviceMessages.computeIfAbsent(a.uid, uid -> new ArrayList<>());
        m.addProperty("id", list.size() + 1);
        m.addProperty("ctime", Backend.now(0));
        m.add(key, value);
        list.add(m);
    }

    /** The account's service messages, newest first, a page of size from current. */
    private MockResponse serviceMessages(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("401", "登录已过期", null);
        List<JsonObject> list = serviceMessages.getOrDefault(a.uid, new ArrayList<>());
        int size = Backend.intParam(p, "size", 50), from = (Backend.intParam(p, "current", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = list.size() - 1 - from; i >= 0 && page.size() < size; i--) page.add(list.get(i).deepCopy());
        return Backend.base("0", null, page);
    }

    /** The answer of a chosen question (0: the greeting), kept with the question's title. */
    private MockResponse serviceAnswer(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.accounts.get(p.get("uid"));
        JsonObject answer = answer(Backend.intParam(p, "id", -1));
        if (a == null) return Backend.base("401", "登录已过期", null);
        if (answer == null) return Backend.base("1", "没有这个问题", null);
        if (answer.get("id").getAsInt() != kefu().get("greeting").getAsInt()) {
            JsonObject question = new JsonObject();
            question.add("content", answer.get("title"));
            keep(a, "question", question);
        }
        JsonArray answers = new JsonArray();
        answers.add(answer);
        keep(a, "answer", answers);
        return Backend.base("0", null, answer);
    }

    /** A question or fault report (a type other than 0) kept, answered by the thesaurus entries whose keywords it holds. */
    private MockResponse serviceQuestion(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.accounts.get(p.get("uid"));
        if (a == null) return Backend.base("401", "登录已过期", null);
        JsonObject question = new JsonObject();
        for (String key : new String[]{"type", "contact", "phoneModel", "network", "systemVersion", "appVersion", "content",
                "picture1", "picture2", "picture3", "video1", "property1"}) {
            if (p.get(key) != null) question.addProperty(key, p.get(key));
        }
        keep(a, "question", question);
        String type = p.get("type"), content = p.get("content") == null ? "" : p.get("content");
        JsonArray answers = new JsonArray();
        if (type != null && !type.isEmpty() && !"0".equals(type)) {
            backend.log("fault report of " + a.username + ": type " + type + ", devices " + p.get("property1"));
            answers.add(answer(kefu().get("faultReceived").getAsInt()));
        } else if (!content.isEmpty()) {
            for (JsonElement e : kefu().getAsJsonArray("thesaurus")) {
                if (!e.getAsJsonObject().has("keywords")) continue;
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords")) {
                    if (content.contains(k.getAsString())) {
                        answers.add(answer(e.getAsJsonObject().get("id").getAsInt()));
                        break;
                    }
                }
            }
        }
        if (answers.size() == 0 && (p.get("picture1") == null && p.get("video1") == null)) {
            answers.add(answer(kefu().get("notFound").getAsInt()));
        }
        if (answers.size() > 0) keep(a, "answer", answers);
        return Backend.base("0", null, answers);
    }
}
