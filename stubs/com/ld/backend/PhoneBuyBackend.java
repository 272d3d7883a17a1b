// Stand-in for the servers' cloud-phone sales: prices and packages (phonebuy.json), orders, renewals, auto-renew and replacements.
package com.ld.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Orders are created unpaid; the pay page pays them through the pay stand-in, where only a test's
 * {@link Backend#markPaid} pays; then a purchase adds its devices to the account and a renewal adds its hours to
 * the renewed devices, once.
 */
final class PhoneBuyBackend implements Backend.Part {

    static final class CphOrder {
        int id, priceId, cardType, num, payAmount, orderType, priceType, duration, extraNum;
        /** For a replacement (orderType 2, listed with priceType 1): the card type the phones change to once paid. */
        int replaceCardType;
        /** The replacements its payment made (old and new phone), as the order's details list them. */
        final List<JsonElement> replaced = new ArrayList<>();
        String uid, priceName, ctime, deviceIds;
        /** 0 unpaid, 1 paid, 2 cancelled. */
        int status;
    }

    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            PhoneBuyBackend.class.getResourceAsStream("phonebuy.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    final Map<Integer, CphOrder> orders = new LinkedHashMap<>();
    private final Map<Integer, Integer> reservations = new LinkedHashMap<>();
    private int nextOrderId = 900001;
    /** Devices whose time renews by itself: device id to the price it renews with. */
    private Map<String, Integer> autoRenew;
    /** Hours each account may still put on its phones without paying (by uid); from "usableHours". */
    private final Map<String, Integer> usableHours = new java.util.HashMap<>();
    /** Each account's free replacements, newest first. */
    private final Map<String, List<JsonElement>> freeReplaces = new java.util.HashMap<>();

    @Override
    public MockResponse dispatch(Backend b, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/api/cph/price/groupList":
                return Backend.base("0", null, packages());
            case "/api/rest/cph/price/list":
                return Backend.base("0", null, prices(p));
            case "/api/rest/cph/cardTypeConfig/list":
                return Backend.base("0", null, data.getAsJsonArray("cardTypes"));
            case "/api/rest/cph/price/order":
                return Backend.base("0", null, packageOrder());
            case "/api/rest/cph/device/card-type":
                return Backend.base("0", null, changeCardTypes(p));
            case "/account/check-risk": {
                // an account backend.json marks ("faceCheck") must pass a face check before paying
                Backend.Account a = b.signedIn(p);
                if (a == null) return Backend.sdk(1, "登录已过期", null);
                JsonArray risks = new JsonArray();
                for (JsonElement e : b.data.getAsJsonArray("accounts")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("username").getAsString().equals(a.username) && o.has("faceCheck")) risks.add("PAY_FACE_VERIFICATION");
                }
                JsonObject d = new JsonObject();
                d.add("riskTypes", risks);
                return Backend.sdk(200, "ok", d);
            }
        }
        Backend.Account a = account(b, p, request);
        switch (path) {
            case "/api/cph/device/ldq/auto-pay/list-device":
            case "/api/cph/device/ldq/auto-pay/cancel":
            case "/api/rest/cph/user-info":
            case "/api/rest/cph/device/buy":
            case "/api/rest/cph/device/renew":
            case "/api/rest/cph/device/reserve":
            case "/api/rest/cph/order/my":
            case "/api/rest/cph/order/cancel":
            case "/api/rest/cph/order/page":
            case "/api/rest/cph/device/all-my-card-type":
            case "/api/rest/cph/device/batch-replace":
            case "/api/cph/device/freeReplace/page":
            case "/api/rest/cph/device/replace/details":
                if (a == null) return Backend.base("-1", "登录已过期，请重新登录", null);
                break;
            default:
                return null;
        }
        switch (path) {
            case "/api/rest/cph/device/buy":
                return order(b, a, p, null);
            case "/api/rest/cph/device/renew":
                return order(b, a, p, p.get("deviceIds"));
            case "/api/rest/cph/device/reserve": {
                int priceId = Backend.intParam(p, "priceId", 0);
                reservations.merge(priceId, 1, Integer::sum);
                JsonObject d = new JsonObject();
                d.addProperty("total", reservations.get(priceId));
                return Backend.base("0", null, d);
            }
            case "/api/rest/cph/order/my":
                return myOrders(a, p);
            case "/api/rest/cph/device/all-my-card-type":
                return myCardTypes(b, a, p);
            case "/api/rest/cph/device/batch-replace":
                return replace(b, a, p);
            case "/api/cph/device/freeReplace/page":
                return Backend.base("0", null, Backend.page(new ArrayList<>(freeReplaces.getOrDefault(a.uid, new ArrayList<>())), p));
            case "/api/rest/cph/device/replace/details": {
                CphOrder o = orders.get(Backend.intParam(p, "orderId", 0));
                if (o == null || !o.uid.equals(a.uid) || o.orderType != 2) return Backend.base("1", "订单不存在", null);
                return Backend.base("0", null, Backend.page(o.replaced, p));
            }
            case "/api/cph/device/ldq/auto-pay/list-device":
                return autoRenewList(b, a, p);
            case "/api/rest/cph/user-info": {
                JsonObject d = new JsonObject();
                d.addProperty("uid", a.uid);
                d.addProperty("nickname", a.nickname);
                d.addProperty("usableHour", usableHours(a));
                d.addProperty("cphBuyFlag", 1);
                return Backend.base("0", null, d);
            }
            case "/api/cph/device/ldq/auto-pay/cancel": {
                List<String> ids = Arrays.asList(String.valueOf(p.get("deviceIds")).split(","));
                int closed = 0;
                for (JsonObject d : a.devices) {
                    String id = d.get("deviceId").getAsString();
                    if (ids.contains(id) && autoRenew(b).remove(id) != null) closed++;
                }
                return closed > 0 ? Backend.base("0", "关闭成功", null) : Backend.base("1", "设备未开通自动续费", null);
            }
            case "/api/rest/cph/order/cancel": {
                CphOrder o = orders.get(Backend.intParam(p, "id", 0));
                if (o == null || !o.uid.equals(a.uid)) return Backend.base("1", "订单不存在", null);
                if (o.status != 0) return Backend.base("1", "订单已支付或已取消", null);
                o.status = 2;
                return Backend.base("0", "订单已取消", null);
            }
            default:
                return payRecords(a, p);
        }
    }

    /** The pay page's order (its game order id) is one of ours: it is paid now, and its devices or hours come once. */
    @Override
    public void paid(Backend b, Backend.Order payOrder) {
        CphOrder o;
        try {
            o = orders.get(Integer.parseInt(String.valueOf(payOrder.gameOrderId)));
        } catch (NumberFormatException e) {
            return;
        }
        if (o == null || o.status != 0) return;
        o.status = 1;
        Backend.Account a = b.accounts.get(o.uid);
        if (o.orderType == 2) {
            for (String id : o.deviceIds.split(",")) replaceDevice(b, a, id, o.replaceCardType, false, o);
            b.log("cph order " + o.id + " paid: " + o.deviceIds + " replaced by card type " + o.replaceCardType);
            return;
        }
        boolean autopay = price(o.priceId).get("autopay").getAsInt() == 1;
        if (o.deviceIds == null) {
            for (int i = 0; i < o.num * (o.extraNum + 1); i++) {
                JsonObject d = b.addDevice(a, o.priceName, o.cardType, o.cardType == 2 ? 12 : 10, o.duration, 0);
                if (autopay) autoRenew(b).put(d.get("deviceId").getAsString(), o.priceId);
            }
        } else {
            List<String> ids = Arrays.asList(o.deviceIds.split(","));
            for (JsonObject d : a.devices) {
                if (!ids.contains(d.get("deviceId").getAsString())) continue;
                if (autopay) autoRenew(b).put(d.get("deviceId").getAsString(), o.priceId);
                d.addProperty("remainTime", d.get("remainTime").getAsLong() + o.duration * 60L);
                d.addProperty("endTime", Backend.now((int) (d.get("remainTime").getAsLong() / 60)));
            }
        }
        b.log("cph order " + o.id + " paid: " + (o.deviceIds == null ? o.num + " device(s) added" : o.duration + "h added to " + o.deviceIds));
    }

    /** The signed-in account: uid and token as parameters, or as the app's headers. */
    private static Backend.Account account(Backend b, Map<String, String> p, RecordedRequest request) {
        Backend.Account a = b.signedIn(p);
        if (a != null || request.getHeader("X-Uid") == null) return a;
        Map<String, String> h = new java.util.HashMap<>();
        h.put("uid", request.getHeader("X-Uid"));
        h.put("token", request.getHeader("X-Token"));
        return b.signedIn(h);
    }

    /** Whether the phone renews itself (the device list's autopay). */
    boolean autoRenews(Backend b, String deviceId) {
        return autoRenew(b).containsKey(deviceId);
    }

    /** The card types' codes and names (global data's cardTypeOrder), e.g. "01": "VIP". */
    JsonObject cardTypeOrder() {
        JsonObject order = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("cardTypes")) {
            JsonObject t = e.getAsJsonObject();
            order.addProperty(String.format("%02d", t.get("cardType").getAsInt()), t.get("cardName").getAsString());
        }
        return order;
    }

    /** Seeded from phonebuy.json's "autoRenew" (account and phone name) on first use. */
    private Map<String, Integer> autoRenew(Backend b) {
        if (autoRenew != null) return autoRenew;
        autoRenew = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("autoRenew")) {
            JsonObject seed = e.getAsJsonObject();
            for (Backend.Account a : b.accounts.values()) {
                if (!a.username.equals(seed.get("username").getAsString())) continue;
                for (JsonObject d : a.devices) {
                    if (d.get("alias").getAsString().equals(seed.get("alias").getAsString())) {
                        autoRenew.put(d.get("deviceId").getAsString(), seed.get("priceId").getAsInt());
                    }
                }
            }
        }
        return autoRenew;
    }

    private MockResponse autoRenewList(Backend b, Backend.Account a, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject d : a.devices) {
            Integer priceId = autoRenew(b).get(d.get("deviceId").getAsString());
            if (priceId == null) continue;
            JsonObject price = price(priceId);
            JsonObject r = new JsonObject();
            r.addProperty("deviceId", d.get("deviceId").getAsString());
            r.addProperty("alias", d.get("alias").getAsString());
            r.addProperty("cardType", d.get("cardType").getAsString());
            r.addProperty("nextRenewDate", d.get("endTime").getAsString());
            r.addProperty("payAmount", price.get("price").getAsInt());
            r.addProperty("priceName", price.get("name").getAsString());
            r.addProperty("priceType", price.get("priceType").getAsString());
            r.addProperty("ctime", d.get("startTime").getAsString());
            list.add(r);
        }
        return Backend.base("0", null, Backend.page(list, p));
    }

    private int usableHours(Backend.Account a) {
        Integer hours = usableHours.get(a.uid);
        if (hours == null) {
            JsonObject seed = data.getAsJsonObject("usableHours");
            hours = seed.has(a.username) ? seed.get(a.username).getAsInt() : 0;
            usableHours.put(a.uid, hours);
        }
        return hours;
    }

    private JsonObject price(int id) {
        for (JsonElement e : data.getAsJsonArray("prices")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray packages() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            for (JsonElement t : group.getAsJsonArray("types")) {
                JsonObject type = t.getAsJsonObject();
                JsonArray prices = new JsonArray();
                for (JsonElement id : type.remove("prices").getAsJsonArray()) prices.add(price(id.getAsInt()));
                type.add("cphPriceList", prices);
            }
            // a custom machine's games (the game preinstalled on the phone), each with its own packages
            if (group.has("customAppList")) {
                for (JsonElement app : group.getAsJsonArray("customAppList")) {
                    JsonArray prices = new JsonArray();
                    for (JsonElement id : app.getAsJsonObject().remove("prices").getAsJsonArray()) prices.add(price(id.getAsInt()));
                    app.getAsJsonObject().add("priceList", prices);
                }
            }
            list.add(group);
        }
        return list;
    }

    /** The package tabs in the order the pages show them: each package's name and its card types with their systems. */
    private JsonArray packageOrder() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject group = new JsonObject();
            group.add("name", e.getAsJsonObject().get("name"));
            JsonArray types = new JsonArray();
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("types")) {
                JsonObject type = new JsonObject();
                for (String key : new String[]{"cardType", "os", "selected"}) type.add(key, t.getAsJsonObject().get(key));
                type.add("cardName", group.get("name"));
                types.add(type);
            }
            group.add("types", types);
            list.add(group);
        }
        return list;
    }

    /** The card types of the account's phones (type 1, of one group unless a virtual one) or of the phones lent to it (type 2). */
    private MockResponse myCardTypes(Backend b, Backend.Account a, Map<String, String> p) {
        java.util.Set<Integer> types = new java.util.TreeSet<>();
        boolean borrowed = Backend.intParam(p, "type", 1) == 2;
        int groupId = Backend.intParam(p, "groupId", -1);
        List<JsonObject> devices = borrowed ? b.part(PhoneShareBackend.class).borrowed(b, a) : a.devices;
        for (JsonObject d : devices) {
            if (!borrowed && groupId > 0 && d.get("groupId").getAsInt() != groupId) continue;
            types.add(d.get("cardType").getAsInt());
        }
        JsonArray list = new JsonArray();
        for (int type : types) list.add(type);
        JsonObject d = new JsonObject();
        d.add(borrowed ? "myBorrowCardTypes" : "myCardTypes", list);
        return Backend.base("0", null, d);
    }

    /** Prices of a price type (0 purchase, 1 renewal, 20 newbie), of a card type and of categories when asked for. */
    JsonArray prices(Map<String, String> p) {
        List<String> categories = p.get("category") == null || p.get("category").isEmpty() ? null
                : Arrays.asList(p.get("category").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("prices")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("priceType").getAsInt() != Backend.intParam(p, "priceType", 0)) continue;
            // card type 0 (the newbie page's default) asks for all
            String cardType = p.get("cardType") == null || p.get("cardType").isEmpty() ? "0" : p.get("cardType");
            if (!cardType.equals("0") && !cardType.equals(o.get("cardType").getAsString())) continue;
            if (categories != null && !categories.contains(o.get("category").getAsString())) continue;
            // payType 1 renews for money, 2 with the account's usable hours; 0 asks for all
            if (Backend.intParam(p, "payType", 0) > 0 && o.has("payType") && o.get("payType").getAsInt() != Backend.intParam(p, "payType", 0)) continue;
            list.add(o);
        }
        return list;
    }

    /** The unit price for a count: the tier the count falls in, else the first-period price, else the price. */
    static int unitPrice(JsonObject price, int num) {
        if (price.has("tierPrices")) {
            for (JsonElement e : price.getAsJsonArray("tierPrices")) {
                JsonObject t = e.getAsJsonObject();
                int lt = t.get("lt").getAsInt();
                if (num >= t.get("ge").getAsInt() && (lt == 0 || num < lt)) return t.get("price").getAsInt();
            }
        }
        int first = price.get("firstPrice").getAsInt();
        return first != 0 ? first : price.get("price").getAsInt();
    }

    private MockResponse order(Backend b, Backend.Account a, Map<String, String> p, String deviceIds) {
        JsonObject price = price(Backend.intParam(p, "priceId", 0));
        if (price == null || (price.get("priceType").getAsInt() == 1) != (deviceIds != null)) return Backend.base("1", "套餐不存在", null);
        int num;
        if (deviceIds == null) {
            num = Backend.intParam(p, "num", 1);
            if (num < price.get("minNum").getAsInt() || num > price.get("userLimit").getAsInt()) return Backend.base("1", "购买数量超出限制", null);
        } else {
            List<String> mine = new ArrayList<>();
            for (JsonObject d : a.devices) mine.add(d.get("deviceId").getAsString());
            List<String> ids = Arrays.asList(deviceIds.split(","));
            if (deviceIds.isEmpty() || !mine.containsAll(ids)) return Backend.base("1", "设备不存在", null);
            num = ids.size();
        }
        boolean exchange = price.has("payType") && price.get("payType").getAsInt() == 2;
        if (exchange && usableHours(a) < price.get("duration").getAsInt() * num) return Backend.base("1", "可充值时长不足", null);
        CphOrder o = new CphOrder();
        o.id = nextOrderId++;
        o.uid = a.uid;
        o.priceId = price.get("id").getAsInt();
        o.priceName = price.get("name").getAsString();
        o.cardType = price.get("cardType").getAsInt();
        o.duration = price.get("duration").getAsInt();
        o.extraNum = price.get("extraNum").getAsInt();
        o.priceType = price.get("priceType").getAsInt();
        o.num = num;
        o.payAmount = unitPrice(price, num) * num;
        o.deviceIds = deviceIds;
        o.ctime = Backend.now(0);
        orders.put(o.id, o);
        b.log("cph order " + o.id + " for " + a.uid + ": " + o.priceName + " x" + num + " " + o.payAmount + (exchange ? " (usable hours)" : " (unpaid)"));
        if (exchange) {
            usableHours.put(a.uid, usableHours(a) - o.duration * num);
            Backend.Order paidWithHours = new Backend.Order();
            paidWithHours.gameOrderId = String.valueOf(o.id);
            paid(b, paidWithHours);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", o.id);
        d.addProperty("uid", a.uid);
        d.addProperty("payAmount", o.payAmount);
        d.addProperty("ipPayAmount", 0);
        d.addProperty("autopay", price.get("autopay").getAsInt());
        d.addProperty("unitQuantity", o.duration);
        return Backend.base("0", null, d);
    }

    /** The card types a phone may change to, with their weights (values); keeping its data allows only its own type. */
    private JsonArray changeCardTypes(Map<String, String> p) {
        int from = Backend.intParam(p, "cardType", 0);
        boolean retain = Boolean.parseBoolean(p.get("isRetainData"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cardTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (retain && t.get("cardType").getAsInt() != from) continue;
            JsonObject c = new JsonObject();
            c.add("name", t.get("cardCategory"));
            c.add("values", t.get("replaceWeight"));
            c.add("cardType", t.get("cardType"));
            c.add("cardName", t.get("cardName"));
            c.add("title", t.get("cardName"));
            c.add("description", t.get("slogan"));
            list.add(c);
        }
        return list;
    }

    private JsonObject cardType(int cardType) {
        for (JsonElement e : data.getAsJsonArray("cardTypes")) {
            if (e.getAsJsonObject().get("cardType").getAsInt() == cardType) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Replaces the account's phones by new ones of a card type: each keeps its name, group and remaining time under a
     * new id. A change to a type of the same or a lower weight is free and done at once; an upgrade makes an unpaid
     * order for the difference (weight difference x remaining hours, in cents), and the phones change when it is paid.
     * A phone with less than an hour left can't be changed.
     */
    private MockResponse replace(Backend b, Backend.Account a, Map<String, String> p) {
        JsonObject to = cardType(Backend.intParam(p, "cardType", 0));
        if (to == null) return Backend.base("1", "套餐类型不存在", null);
        List<String> ids = Arrays.asList(String.valueOf(p.get("deviceIds")).split(","));
        int upgrade = 0;
        for (String id : ids) {
            JsonObject d = device(a, id);
            if (d == null) return Backend.base("1", "设备不存在", null);
            if (d.get("remainTime").getAsLong() < 60) return Backend.base("1", "设备剩余时间需要大于1小时", null);
            int weight = to.get("replaceWeight").getAsInt() - cardType(d.get("cardType").getAsInt()).get("replaceWeight").getAsInt();
            if (weight > 0 && !migratesFree(d, to.get("cardType").getAsInt())) upgrade += weight * (int) (d.get("remainTime").getAsLong() / 60);
        }
        JsonObject result = new JsonObject();
        if (upgrade > 0) {
            CphOrder o = new CphOrder();
            o.id = nextOrderId++;
            o.uid = a.uid;
            o.orderType = 2;
            o.priceType = 1;
            o.priceName = "设备升级更换";
            o.cardType = o.replaceCardType = to.get("cardType").getAsInt();
            o.num = ids.size();
            o.payAmount = upgrade;
            o.deviceIds = String.join(",", ids);
            o.ctime = Backend.now(0);
            orders.put(o.id, o);
            b.log("cph order " + o.id + " for " + a.uid + ": replace " + o.deviceIds + " " + o.payAmount + " (unpaid)");
            result.addProperty("payAmount", o.payAmount);
            result.addProperty("id", o.id);
            result.addProperty("num", o.num);
            return Backend.base("0", "请支付升级差价", result);
        }
        for (String id : ids) replaceDevice(b, a, id, to.get("cardType").getAsInt(), !"0".equals(p.get("backup")), null);
        result.add("failList", new JsonArray());
        return Backend.base("0", "更换成功", result);
    }

    /** A faulty phone (one with freeReplace, the card types it may move to) moves to one of those types for free. */
    private static boolean migratesFree(JsonObject d, int cardType) {
        return d.has("freeReplace") && Arrays.asList(d.get("freeReplace").getAsString().split(",")).contains(String.valueOf(cardType));
    }

    private static JsonObject device(Backend.Account a, String id) {
        for (JsonObject d : a.devices) if (d.get("deviceId").getAsString().equals(id.trim())) return d;
        return null;
    }

    /** A free replacement is listed in the account's free replacements, a paid one under its order. */
    private void replaceDevice(Backend b, Backend.Account a, String id, int cardType, boolean backup, CphOrder order) {
        JsonObject old = device(a, id);
        if (old == null) return;
        a.devices.remove(old);
        JsonObject d = b.addDevice(a, old.get("alias").getAsString(), cardType, cardType == 2 ? 12 : 10, 0, old.get("groupId").getAsInt());
        for (String key : new String[]{"note", "remainTime", "endTime"}) d.add(key, old.get(key));
        if (migratesFree(old, cardType)) { // a faulty phone's migration: its compensation hours come on the new phone
            long minutes = old.get("remainTime").getAsLong() + old.get("addHour").getAsInt() * 60L;
            d.addProperty("remainTime", minutes);
            d.addProperty("endTime", Backend.now((int) (minutes / 60)));
        }
        JsonObject r = new JsonObject();
        r.addProperty("ctime", Backend.now(0));
        r.add("oldDeviceId", old.get("deviceId"));
        r.add("newDeviceId", d.get("deviceId"));
        r.add("oldCardType", old.get("cardType"));
        r.addProperty("newCardType", cardType);
        r.addProperty("backup", backup ? 1 : 0);
        r.addProperty("endTime", Backend.now(0)); // done at once
        r.addProperty("status", 1);
        r.addProperty("statusDesc", "更换成功");
        if (order != null) r.addProperty("orderId", order.id);
        (order == null ? freeReplaces.computeIfAbsent(a.uid, k -> new ArrayList<>()) : order.replaced).add(0, r);
        b.log("device " + id + " replaced by " + d.get("deviceId") + " (card type " + cardType + ")");
    }

    /** The account's orders of one kind (orderType, priceType), newest first. */
    private MockResponse myOrders(Backend.Account a, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (CphOrder o : orders.values()) {
            if (!o.uid.equals(a.uid) || o.orderType != Backend.intParam(p, "orderType", 0)
                    || o.priceType != Backend.intParam(p, "priceType", 0)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(o.id));
            r.addProperty("priceName", o.priceName);
            r.addProperty("cardType", o.cardType);
            r.addProperty("num", o.num);
            r.addProperty("payAmount", o.payAmount);
            r.addProperty("orderType", o.orderType);
            r.addProperty("priceType", o.priceType);
            r.addProperty("ctime", o.ctime);
            r.addProperty("deviceId", o.deviceIds);
            r.addProperty("status", o.status);
            list.add(0, r);
        }
        return Backend.base("0", null, Backend.page(list, p));
    }

    /** The account's paid orders. */
    private MockResponse payRecords(Backend.Account a, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (CphOrder o : orders.values()) {
            if (!o.uid.equals(a.uid) || o.status != 1) continue;
            JsonObject price = o.priceId == 0 ? new JsonObject() : price(o.priceId).deepCopy(); // a replacement has no package
            price.addProperty("name", o.priceName);
            price.addProperty("price", o.payAmount);
            JsonObject r = new JsonObject();
            r.addProperty("id", o.id);
            r.add("price", price);
            r.addProperty("num", o.num);
            r.addProperty("ctime", o.ctime);
            r.addProperty("mtime", o.ctime);
            list.add(0, r);
        }
        return Backend.base("0", null, Backend.page(list, p));
    }
}
