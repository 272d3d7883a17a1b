// Stand-in endpoints of the cloud phone's lending, transfer, backup/clone and push services (part of Backend).
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;
import com.ld.cloudsdk.loopback.LoopbackCloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Lending (authorization): a lent phone is marked useStatus 2 (1 is in use) with its lend id on the lender's side and shows in
 * the borrower's borrowed list until the lending is cancelled (by either side) or runs out.
 * A screen share is a lending to the share link's viewers (SHARE_VIEWER): the phone is shared (useStatus 3) until cancelled or run out.
 */
final class PhoneShareBackend implements Backend.Part {
    /** Every lending: id, lenderUid, borrowerUid, borrower, deviceIds, hours, ctime, endTime, status (1 lent, 2 returned). */
    final List<JsonObject> lends = new ArrayList<>();
    private int nextLendId = 1;

    @Override
    public MockResponse dispatch(Backend b, String path, Map<String, String> p, RecordedRequest request) {
        if (!path.startsWith("/api/rest/cph/")) return null;
        String op = path.substring("/api/rest/cph/".length());
        // backups and clones name their record in the path: .../del/{id}
        String recordId = op.startsWith("device/clone/") && op.contains("/del/") ? op.substring(op.lastIndexOf('/') + 1) : null;
        if (recordId != null) op = op.substring(0, op.lastIndexOf('/'));
        switch (op) {
            case "device/clone/backup":
            case "device/clone/backup/list":
            case "device/clone/backup/edit":
            case "device/clone/backup/del":
            case "device/clone/restore":
            case "device/clone/restore/list":
            case "device/clone/restore/del":
            case "device/installApp":
            case "device/lend":
            case "device/lend/cancel":
            case "device/lend/add-time":
            case "device/lend/replace-policy":
            case "device/lend/history":
            case "device/borrow/history":
            case "device/lend/list":
            case "device/borrow/list":
            case "device/lend-device":
            case "device/borrow-device":
            case "device/transfer":
            case "device/transfer/history":
                break;
            default:
                return null;
        }
        Backend.Account a = b.signedIn(p);
        if (a == null && request.getHeader("X-Uid") != null) {
            // JSON-bodied calls carry the session in the app's headers only
            Map<String, String> h = new java.util.HashMap<>();
            h.put("uid", request.getHeader("X-Uid"));
            h.put("token", request.getHeader("X-Token"));
            a = b.signedIn(h);
        }
        if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
        expire(b);
        switch (op) {
            case "device/clone/backup":
                return backup(a, p);
            case "device/clone/backup/list":
                return Backend.base("0", null, Backend.page(mine(backups, a), p));
            case "device/clone/backup/edit": {
                JsonObject backup = record(backups, a, p.get("backupId"));
                if (backup == null) return Backend.base("1", "备份不存在", null);
                backup.addProperty("name", p.get("name"));
                return Backend.base("0", null, null);
            }
            case "device/clone/backup/del":
            case "device/clone/restore/del": {
                List<JsonObject> records = op.startsWith("device/clone/backup") ? backups : clones;
                JsonObject record = record(records, a, recordId);
                if (record == null) return Backend.base("1", "记录不存在", null);
                synchronized (this) {
                    records.remove(record);
                    if (records == backups) backupData.remove(record.get("id").getAsInt());
                }
                return Backend.base("0", null, null);
            }
            case "device/clone/restore":
                return cloneBackup(a, p);
            case "device/clone/restore/list":
                return Backend.base("0", null, Backend.page(mine(clones, a), p));
            case "device/installApp":
                return installApp(b, a, p);
            case "device/lend":
                return lend(b, a, p);
            case "device/lend/cancel":
                return cancel(b, a, p);
            case "device/lend/add-time":
                return addTime(b, a, p);
            case "device/lend/replace-policy":
                return policy(a, p);
            case "device/lend/history":
            case "device/borrow/history":
                return history(a, p, op.startsWith("device/lend"));
            case "device/lend/list":
            case "device/borrow/list":
                return lentDevices(b, a, p, op.startsWith("device/lend"));
            case "device/lend-device":
                return lendDeviceInfo(b, a, p);
            case "device/transfer":
                return transfer(b, a, p);
            case "device/transfer/history":
                return transferHistory(a, p);
            default: // device/borrow-device: the phones lent to this account, as its device list
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject d : borrowed(b, a)) list.add(d);
                return Backend.base("0", null, Backend.page(list, p));
        }
    }

    /** Every data backup: id, uid, name, ctime, cardType, deviceName, deviceId, sizeBytes (KB), status (2 done), statusDesc. */
    final List<JsonObject> backups = new ArrayList<>();
    /** What each backup holds (by its id): the phone's files and installed packages when it was taken. */
    private final Map<Integer, Snapshot> backupData = new java.util.HashMap<>();
    /** Every clone of a backup onto a phone: id, uid, backupId, ctime, cardType, deviceName, deviceId, targetDeviceName, targetDeviceId, sizeBytes, status (2 done). */
    final List<JsonObject> clones = new ArrayList<>();
    private int nextBackupId = 1;

    /** A phone's files and installed packages at one moment. */
    private static final class Snapshot {
        final Map<String, byte[]> files = new java.util.HashMap<>();
        final List<String> installed = new ArrayList<>();
    }
    private int nextCloneId = 1;

    private static synchronized List<JsonElement> mine(List<JsonObject> records, Backend.Account a) {
        List<JsonElement> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("uid").getAsString().equals(a.uid)) list.add(records.get(i));
        }
        return list;
    }

    private static JsonObject record(List<JsonObject> records, Backend.Account a, String id) {
        for (JsonElement e : mine(records, a)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The account keeps one backup: the phone's files and apps as they are now. */
    private synchronized MockResponse backup(Backend.Account a, Map<String, String> p) {
        JsonObject d = device(a, p.get("deviceId"));
        if (d == null) return Backend.base("1", "设备不存在", null);
        if (!mine(backups, a).isEmpty()) return Backend.base("1", "目前仅支持一条备份数据，如需新创建，请先删除", null);
        LoopbackCloud.RemoteDevice phone = LoopbackCloud.device(d.get("deviceId").getAsString());
        Snapshot copy = new Snapshot();
        long bytes = 0;
        for (Map.Entry<String, byte[]> f : phone.files.entrySet()) {
            copy.files.put(f.getKey(), f.getValue().clone());
            bytes += f.getValue().length;
        }
        synchronized (phone.installed) {
            copy.installed.addAll(phone.installed);
        }
        JsonObject backup = new JsonObject();
        backup.addProperty("id", nextBackupId++);
        backup.addProperty("uid", a.uid);
        backup.addProperty("name", p.get("name"));
        backup.addProperty("ctime", Backend.now(0));
        backup.add("cardType", d.get("cardType"));
        backup.add("deviceName", d.get("alias"));
        backup.add("deviceId", d.get("deviceId"));
        backup.addProperty("sizeBytes", (bytes + 1023) / 1024);
        backup.addProperty("status", 2);
        backup.addProperty("statusDesc", "备份成功");
        backups.add(backup);
        backupData.put(backup.get("id").getAsInt(), copy);
        return Backend.base("0", null, null);
    }

    /** A backup put onto phones of its card type: each takes the backup's files and apps in place of its own. */
    private synchronized MockResponse cloneBackup(Backend.Account a, Map<String, String> p) {
        JsonObject backup = record(backups, a, p.get("backupId"));
        if (backup == null) return Backend.base("1", "备份不存在", null);
        List<JsonObject> targets = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(String.valueOf(p.get("targetDeviceIds"))).getAsJsonArray()) {
            JsonObject d = device(a, id.getAsString());
            if (d == null) return Backend.base("1", "设备不存在", null);
            if (d.get("cardType").getAsInt() != backup.get("cardType").getAsInt()) return Backend.base("1", "只能克隆到同类型的云手机", null);
            targets.add(d);
        }
        if (targets.isEmpty()) return Backend.base("1", "请选择设备", null);
        Snapshot saved = backupData.get(backup.get("id").getAsInt());
        JsonArray items = new JsonArray();
        for (JsonObject d : targets) {
            LoopbackCloud.RemoteDevice phone = LoopbackCloud.device(d.get("deviceId").getAsString());
            phone.files.clear();
            phone.files.putAll(saved.files);
            synchronized (phone.installed) {
                phone.installed.clear();
                phone.installed.addAll(saved.installed);
            }
            JsonObject clone = new JsonObject();
            clone.addProperty("id", nextCloneId++);
            clone.addProperty("uid", a.uid);
            clone.add("backupId", backup.get("id"));
            clone.addProperty("ctime", Backend.now(0));
            clone.add("cardType", backup.get("cardType"));
            clone.add("deviceName", backup.get("deviceName"));
            clone.add("deviceId", backup.get("deviceId"));
            clone.add("targetDeviceName", d.get("alias"));
            clone.add("targetDeviceId", d.get("deviceId"));
            clone.add("sizeBytes", backup.get("sizeBytes"));
            clone.addProperty("status", 2);
            clones.add(clone);
            items.add(clone);
        }
        return Backend.base("0", null, items);
    }

    /** A game of the store installed onto the account's (or borrowed) phones: the phone gets its package, named as the game. */
    private MockResponse installApp(Backend b, Backend.Account a, Map<String, String> p) {
        String pkg = null, name = null;
        for (JsonElement e : b.data.getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("gameId").getAsString().equals(p.get("appId"))) {
                pkg = e.getAsJsonObject().get("appPackageName").getAsString();
                name = e.getAsJsonObject().get("gameName").getAsString();
            }
        }
        JsonObject older = b.part(RecommendBackend.class).games.get(Backend.intParam(p, "appId", 0)); // the older game centre's games
        if (pkg == null && older != null) {
            pkg = older.get("app_package_name").getAsString();
            name = older.get("gamename").getAsString();
        }
        if (pkg == null) return refused("游戏不存在");
        List<String> ids = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(String.valueOf(p.get("deviceIds"))).getAsJsonArray()) {
            String deviceId = id.getAsString();
            boolean mine = device(a, deviceId) != null;
            for (JsonObject d : borrowed(b, a)) mine |= d.get("deviceId").getAsString().equals(deviceId);
            if (!mine) return refused("设备不存在");
            ids.add(deviceId);
        }
        if (ids.isEmpty()) return refused("请选择设备");
        for (String id : ids) {
            List<String> installed = LoopbackCloud.device(id).installed;
            synchronized (installed) {
                if (!installed.contains(pkg)) installed.add(pkg);
            }
            LoopbackCloud.device(id).labels.put(pkg, name);
        }
        return Backend.base("0", null, null);
    }

    /** An install refused, its words in message: the pull's presenter shows a refusal's message (RxPresenter.handleResult). */
    private static MockResponse refused(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "1");
        body.addProperty("msg", message);
        body.addProperty("message", message);
        return Backend.json(body);
    }

    /** The borrower a screen share names: the share link's viewers, no account; the phone is shared (useStatus 3). */
    static final String SHARE_VIEWER = "999101";

    private MockResponse lend(Backend b, Backend.Account a, Map<String, String> p) {
        boolean share = SHARE_VIEWER.equals(p.get("borrower"));
        Backend.Account borrower = share ? null : account(b, p.get("borrower"));
        if (!share) {
            String pwd = b.tradePasswords.get(a.uid);
            if (p.get("smsCode") != null) {
                // the older lending page confirms with a code sent to the lender's number instead
                if (!b.checkCode(p.get("mobile"), p.get("smsCode"), true)) return Backend.base("1", "验证码错误", null);
            } else {
                if (pwd == null) return Backend.base("1001", "请先设置安全密码", null);
                if (!pwd.equals(p.get("tradePwd"))) return Backend.base("1", "安全密码错误", null);
            }
            if (borrower == null) return Backend.base("1", "被授权账号不存在", null);
            if (borrower == a) return Backend.base("1", "你不能选择自己为授权对象", null);
        }
        int hours = Backend.intParam(p, "hours", 0);
        if (hours < 1) return Backend.base("1", "请检查授权时长", null);
        List<JsonObject> devices = new ArrayList<>();
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject d = device(a, id.trim());
            if (d == null) return Backend.base("1", "设备" + id + "不存在", null);
            int use = d.get("useStatus").getAsInt();
            if (use == 2 || use == 3 || d.has("lendId") && d.get("lendId").getAsInt() > 0) {
                return Backend.base("1", "设备" + id + (use == 3 ? "正在分享中" : "正在授权中"), null);
            }
            if (d.get("remainTime").getAsLong() < hours * 60L) return Backend.base("1", "设备" + id + "剩余时长不足" + hours + "小时", null);
            devices.add(d);
        }
        JsonObject lend = new JsonObject();
        lend.addProperty("id", nextLendId++);
        lend.addProperty("lenderUid", a.uid);
        lend.addProperty("type", share ? 1 : 0);
        lend.addProperty("borrowerUid", share ? SHARE_VIEWER : borrower.uid);
        lend.addProperty("borrower", share ? SHARE_VIEWER : borrower.username);
        lend.addProperty("deviceId", p.get("deviceIds"));
        lend.addProperty("hours", hours);
        lend.addProperty("ctime", Backend.now(0));
        lend.addProperty("endTime", Backend.now(hours));
        lend.addProperty("status", 1);
        lend.addProperty("canReplace", Backend.intParam(p, "canReplace", 0));
        lend.addProperty("canReset", Backend.intParam(p, "canReset", 0));
        lend.addProperty("control", Backend.intParam(p, "control", 0));
        lends.add(lend);
        for (JsonObject d : devices) {
            d.addProperty("useStatus", share ? 3 : 2);
            d.addProperty("lendId", share ? 0 : lend.get("id").getAsInt());
        }
        b.log((share ? "share " : "lend ") + lend.get("id") + ": " + p.get("deviceIds") + " of " + a.username + " to " + lend.get("borrower").getAsString() + " for " + hours + " h");
        JsonObject result = new JsonObject();
        result.add("id", lend.get("id"));
        return Backend.base("0", "授权成功", result);
    }

    /** Transfers: each one moves phones from one account to another for good. */
    final List<JsonObject> transfers = new ArrayList<>();
    private int nextTransferId = 9001;

    /** The security password confirms it; the phones leave this account and join the receiver's. */
    private MockResponse transfer(Backend b, Backend.Account a, Map<String, String> p) {
        String pwd = b.tradePasswords.get(a.uid);
        if (pwd == null) return Backend.base("1001", "请先设置安全密码", null);
        if (!pwd.equals(p.get("tradePwd"))) return Backend.base("1", "安全密码错误", null);
        Backend.Account buyer = account(b, p.get("buyer"));
        if (buyer == null) return Backend.base("1", "接收账号不存在", null);
        if (buyer == a) return Backend.base("1", "不能转移给自己", null);
        List<JsonObject> devices = new ArrayList<>();
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject d = device(a, id.trim());
            if (d == null) return Backend.base("1", "设备" + id + "不存在", null);
            if (d.get("useStatus").getAsInt() == 2 || d.get("useStatus").getAsInt() == 3) return Backend.base("1", "设备" + id + "正在授权或共享中，不能转移", null);
            devices.add(d);
        }
        for (JsonObject d : devices) {
            a.devices.remove(d);
            d.addProperty("groupId", 0);
            d.addProperty("useStatus", 4); // received by transfer
            buyer.devices.add(d);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", nextTransferId++);
        StringBuilder aliases = new StringBuilder();
        for (JsonObject d : devices) aliases.append(aliases.length() == 0 ? "" : ",").append(d.get("alias").getAsString());
        t.addProperty("deviceId", p.get("deviceIds"));
        t.addProperty("deviceAlias", aliases.toString());
        t.addProperty("sellerUid", a.uid);
        t.addProperty("sellerPhone", a.phone);
        t.addProperty("buyerUid", buyer.uid);
        t.addProperty("buyerPhone", buyer.phone);
        t.addProperty("ctime", Backend.now(0));
        t.addProperty("status", 2); // done, as the history rows read it
        JsonArray moved = new JsonArray(); // the record's phones, as its detail page lists them
        for (JsonObject d : devices) {
            JsonObject m = new JsonObject();
            long minutes = d.get("remainTime").getAsLong();
            m.add("deviceId", d.get("deviceId"));
            m.add("alias", d.get("alias"));
            m.add("cardType", d.get("cardType"));
            m.addProperty("remainTimeStr", minutes / 1440 + "天" + minutes % 1440 / 60 + "小时");
            moved.add(m);
        }
        t.add("devices", moved);
        transfers.add(t);
        b.log("transfer " + t.get("id") + ": " + p.get("deviceIds") + " from " + a.username + " to " + buyer.username);
        return Backend.base("0", "转移成功", t.get("id"));
    }

    /** Transfers out of (uidType 1) or into (uidType 2) this account, newest first. */
    private MockResponse transferHistory(Backend.Account a, Map<String, String> p) {
        boolean in = "2".equals(p.get("uidType"));
        List<JsonElement> list = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            JsonObject t = transfers.get(i);
            if (a.uid.equals(t.get(in ? "buyerUid" : "sellerUid").getAsString())) list.add(t);
        }
        return Backend.base("0", null, Backend.page(list, p));
    }

    /** The lender takes phones back, or the borrower gives them back; a lending ends when none of its phones is left. */
    private MockResponse cancel(Backend b, Backend.Account a, Map<String, String> p) {
        int done = 0;
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject lend = activeLend(id.trim());
            if (lend == null || !a.uid.equals(lend.get("lenderUid").getAsString()) && !a.uid.equals(lend.get("borrowerUid").getAsString())) continue;
            giveBack(b, lend, id.trim());
            done++;
        }
        return done > 0 ? Backend.base("0", "取消成功", new JsonArray()) : Backend.base("1", "设备未在授权中", null);
    }

    private void giveBack(Backend b, JsonObject lend, String deviceId) {
        JsonObject d = device(b.accounts.get(lend.get("lenderUid").getAsString()), deviceId);
        if (d != null) {
            d.addProperty("useStatus", 1);
            d.addProperty("lendId", 0);
        }
        List<String> left = new ArrayList<>(Arrays.asList(lend.get("deviceId").getAsString().split(",")));
        left.remove(deviceId);
        lend.addProperty("returned", (lend.has("returned") ? lend.get("returned").getAsString() + "," : "") + deviceId);
        if (left.isEmpty() || allReturned(lend)) {
            lend.addProperty("status", 2);
            lend.addProperty("endTime", Backend.now(0));
        }
        b.log("lend " + lend.get("id") + ": " + deviceId + " given back");
    }

    private static boolean allReturned(JsonObject lend) {
        List<String> returned = Arrays.asList(lend.get("returned").getAsString().split(","));
        for (String id : lend.get("deviceId").getAsString().split(",")) {
            if (!returned.contains(id)) return false;
        }
        return true;
    }

    /** A lending whose time ran out ends by itself. */
    private void expire(Backend b) {
        String now = Backend.now(0);
        for (JsonObject lend : lends) {
            if (lend.get("status").getAsInt() == 1 && lend.get("endTime").getAsString().compareTo(now) <= 0) {
                for (String id : lend.get("deviceId").getAsString().split(",")) {
                    if (activeLend(id) == lend) giveBack(b, lend, id);
                }
            }
        }
    }

    private MockResponse addTime(Backend b, Backend.Account a, Map<String, String> p) {
        int hours = Backend.intParam(p, "hours", 0);
        if (hours < 1) return Backend.base("1", "请检查授权时长", null);
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject lend = activeLend(id.trim());
            if (lend == null || !a.uid.equals(lend.get("lenderUid").getAsString())) return Backend.base("1", "设备未在授权中", null);
            lend.addProperty("hours", lend.get("hours").getAsInt() + hours);
            lend.addProperty("endTime", shift(lend.get("endTime").getAsString(), hours));
        }
        return Backend.base("0", "增加成功", new JsonArray());
    }

    private MockResponse policy(Backend.Account a, Map<String, String> p) {
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            JsonObject lend = activeLend(id.trim());
            if (lend == null || !a.uid.equals(lend.get("lenderUid").getAsString())) return Backend.base("1", "设备未在授权中", null);
            lend.addProperty("canReplace", Backend.intParam(p, "canReplace", 0));
            lend.addProperty("canReset", Backend.intParam(p, "canReset", 0));
        }
        return Backend.base("0", "修改成功", new JsonObject());
    }

    /** Lendings (type 0) or screen shares (type 1) of this account as lender (lend/history) or borrower (borrow/history), by status 1 (lent) or 2 (returned), 0 both. */
    private MockResponse history(Backend.Account a, Map<String, String> p, boolean asLender) {
        List<JsonElement> list = new ArrayList<>();
        String search = p.get("searchName");
        for (int i = lends.size() - 1; i >= 0; i--) {
            JsonObject lend = lends.get(i);
            if (!a.uid.equals(lend.get(asLender ? "lenderUid" : "borrowerUid").getAsString())) continue;
            if (isShare(lend) != "1".equals(p.get("type"))) continue;
            if (p.get("status") != null && !"0".equals(p.get("status")) && !p.get("status").equals(lend.get("status").getAsString())) continue;
            if (search != null && !search.isEmpty() && !lend.get("borrower").getAsString().contains(search)
                    && !lend.get("deviceId").getAsString().contains(search)) continue;
            list.add(lend);
        }
        return Backend.base("0", null, Backend.page(list, p));
    }

    /** The phones of a lending (lendId) or of all running lendings, lent out (lend/list) or borrowed (borrow/list). */
    private MockResponse lentDevices(Backend b, Backend.Account a, Map<String, String> p, boolean asLender) {
        JsonArray list = new JsonArray();
        for (JsonObject lend : lends) {
            if (isShare(lend) || !a.uid.equals(lend.get(asLender ? "lenderUid" : "borrowerUid").getAsString())) continue;
            if (p.get("lendId") != null ? !p.get("lendId").equals(lend.get("id").getAsString()) : lend.get("status").getAsInt() != 1) continue;
            for (String id : lend.get("deviceId").getAsString().split(",")) {
                JsonObject d = device(b.accounts.get(lend.get("lenderUid").getAsString()), id);
                if (d == null || activeLend(id) != lend && lend.get("status").getAsInt() == 1) continue;
                list.add(detail(d, lend));
            }
        }
        return Backend.base("0", null, list);
    }

    private MockResponse lendDeviceInfo(Backend b, Backend.Account a, Map<String, String> p) {
        JsonArray records = new JsonArray();
        for (JsonObject d : a.devices) {
            if (d.has("lendId") && d.get("lendId").getAsInt() > 0) records.add(d);
        }
        records.addAll(toArray(borrowed(b, a)));
        JsonObject result = new JsonObject();
        result.add("records", records);
        return Backend.base("0", null, result);
    }

    /** Copies of the phones lent to this account, marked with their lending. */
    List<JsonObject> borrowed(Backend b, Backend.Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject lend : lends) {
            if (lend.get("status").getAsInt() != 1 || !a.uid.equals(lend.get("borrowerUid").getAsString())) continue;
            for (String id : lend.get("deviceId").getAsString().split(",")) {
                JsonObject d = device(b.accounts.get(lend.get("lenderUid").getAsString()), id);
                if (d == null || activeLend(id) != lend) continue;
                JsonObject copy = d.deepCopy();
                copy.addProperty("groupId", -999);
                copy.addProperty("useStatus", 1);
                copy.addProperty("lendId", lend.get("id").getAsInt());
                copy.addProperty("lenderUid", lend.get("lenderUid").getAsString());
                copy.addProperty("canReplace", lend.get("canReplace").getAsInt());
                copy.addProperty("canReset", lend.get("canReset").getAsInt());
                copy.addProperty("control", lend.get("control").getAsInt());
                copy.addProperty("expireTime", lend.get("endTime").getAsString());
                list.add(copy);
            }
        }
        return list;
    }

    private static JsonObject detail(JsonObject d, JsonObject lend) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"deviceId", "alias", "note", "publicIp", "accessPort", "cardType", "useStatus"}) r.add(key, d.get(key));
        r.add("id", lend.get("id"));
        r.add("lendId", lend.get("id"));
        r.add("uid", lend.get("borrowerUid"));
        r.add("lenderUid", lend.get("lenderUid"));
        r.add("startTime", lend.get("ctime"));
        r.add("endTime", lend.get("endTime"));
        r.add("expireTime", d.get("endTime")); // the phone's own expiry: the lender may add up to it
        r.add("canReplace", lend.get("canReplace"));
        r.add("canReset", lend.get("canReset"));
        r.add("control", lend.get("control"));
        return r;
    }

    private static boolean isShare(JsonObject lend) {
        return lend.has("type") && lend.get("type").getAsInt() == 1;
    }

    /** The running lending (or screen share) that holds this phone. */
    JsonObject activeLend(String deviceId) {
        for (JsonObject lend : lends) {
            if (lend.get("status").getAsInt() != 1) continue;
            List<String> ids = Arrays.asList(lend.get("deviceId").getAsString().split(","));
            List<String> returned = lend.has("returned") ? Arrays.asList(lend.get("returned").getAsString().split(",")) : new ArrayList<>();
            if (ids.contains(deviceId) && !returned.contains(deviceId)) return lend;
        }
        return null;
    }

    static JsonObject device(Backend.Account a, String id) {
        if (a == null) return null;
        for (JsonObject d : a.devices) {
            if (d.get("deviceId").getAsString().equals(id)) return d;
        }
        return null;
    }

    /** An account named by its user name, phone or uid. */
    static Backend.Account account(Backend b, String name) {
        if (name == null) return null;
        for (Backend.Account a : b.accounts.values()) {
            if (a.username.equals(name) || a.phone.equals(name) || a.uid.equals(name)) return a;
        }
        return null;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(o);
        return array;
    }

    private static String shift(String time, int hours) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(new java.util.Date(format.parse(time).getTime() + hours * 3600_000L));
        } catch (java.text.ParseException e) {
            return time;
        }
    }
}
