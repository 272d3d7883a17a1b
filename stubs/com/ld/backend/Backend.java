// Stand-in for the app's own servers (sign-in, cloud phones, game store, pay): a loopback HTTP server that keeps its state in memory.
package com.ld.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * One server answers every host of the app: {@link #start()} listens on the loopback address and sets the
 * system property {@value #URL_PROPERTY}, which the app's base URLs read. Paths are served whatever host the
 * code named. Envelopes follow the beans: projectcore BaseBean {code:"0",msg,data}, game NetResponse
 * {code:200,msg,data}, account SDK {code:200,message,data}, pay XML &lt;ldmnq&gt;.
 * Orders stay unpaid until a test calls {@link #markPaid(String)}; SMS codes go to {@link #log}.
 */
public final class Backend extends Dispatcher {
    public static final String URL_PROPERTY = "backend.url";

    private static Backend running;

    final MockWebServer server = new MockWebServer();
    /** The pictures' server: TLS, as the app asks for pictures over https (ImageUtils.normalizeUrl, PicUrlUtils.getOriginalPicPath). */
    final MockWebServer pictures = new MockWebServer();
    /** Its certificate, for the loopback host's name; the host (LaunchApp) trusts it as a device trusts its servers'. */
    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName(InetAddress.getLoopbackAddress().getCanonicalHostName()).build();
    final Random random = new Random();
    final JsonObject data;
    /** Every line the stand-in writes, SMS codes included (the tests read it while the server's threads add to it). */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int nextDeviceId = 501;
    private int nextGroupId = 1;

    /** The endpoints of one part of the app, in a file of their own: null for a path that isn't theirs. */
    interface Part {
        MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request);

        /** A test's payment of a pay order reached the stand-in (markPaid). */
        default void paid(Backend backend, Order order) {
        }
    }

    private final List<Part> parts = new ArrayList<>();

    /** The part of this class, for a part that answers from another part's state. */
    <T extends Part> T part(Class<T> type) {
        for (Part part : parts) if (type.isInstance(part)) return type.cast(part);
        return null;
    }

    static final class Account {
        String uid, username, phone, auth, token, nickname, createTime, portrait = "";
        boolean fresh;
        final List<JsonObject> devices = new ArrayList<>();
        final List<JsonObject> groups = new ArrayList<>();
    }

    static final class Order {
        String billNo, uid, productName, amount, gameOrderId, time;
        boolean paid;
    }

    private Backend() {
        Reader in = new InputStreamReader(Backend.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8);
        data = JsonParser.parseReader(in).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = newAccount(a.get("username").getAsString(), a.get("phone").getAsString(),
                    md5(a.get("password").getAsString()));
            account.nickname = a.get("nickname").getAsString();
            if (a.has("createTime")) account.createTime = a.get("createTime").getAsString();
            account.fresh = false;
            for (JsonElement g : a.getAsJsonArray("groups")) {
                addGroup(account, g.getAsString());
            }
            for (JsonElement d : a.getAsJsonArray("devices")) {
                JsonObject o = d.getAsJsonObject();
                int group = o.has("group") ? account.groups.get(o.get("group").getAsInt()).get("id").getAsInt() : 0;
                JsonObject added = addDevice(account, o.get("alias").getAsString(), o.get("cardType").getAsInt(),
                        o.get("osVersion").getAsInt(), o.get("hours").getAsInt(), group);
                for (String fault : new String[]{"freeReplace", "addHour"}) { // phonebuy: a faulty phone, to migrate
                    if (o.has(fault)) added.add(fault, o.get(fault));
                }
                if (o.has("deviceId")) { // a phone of the data's own number, which takes none of the sequence
                    added.addProperty("deviceId", o.get("deviceId").getAsInt());
                    added.addProperty("orderId", 700000L + o.get("deviceId").getAsInt());
                    added.addProperty("accessPort", String.valueOf(10000 + o.get("deviceId").getAsInt()));
                    nextDeviceId--;
                }
            }
        }
        // each part's endpoints (a Part in a file of its own), one line a part
        parts.add(new WelfareBackend());
        parts.add(new GameStoreBackend());
        parts.add(new GameDlBackend());
        parts.add(new PhoneTabBackend());
        parts.add(new PhoneBuyBackend());
        parts.add(new MineBackend());
        parts.add(new CoreBackend());
        parts.add(new PhoneShareBackend());
        parts.add(new RecommendBackend());
        parts.add(new GameHomeBackend());
        parts.add(new UploadBackend());
        parts.add(new PayBackend());
        server.setDispatcher(this);
        pictures.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        pictures.setDispatcher(this);
    }

    /** Starts the stand-in once per process and class loader (port from -Dbackend.port, else a free one) and points the app at it. */
    public static synchronized Backend start() {
        if (running == null) {
            Backend backend = new Backend();
            try {
                backend.server.start(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.port", 0));
                backend.pictures.start(InetAddress.getLoopbackAddress(), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            running = backend;
            backend.log("listening on " + backend.server.url("/") + ", pictures on " + backend.pictures.url("/"));
        }
        // at each call: a test class outside com.ld runs in a sandbox (class loader) of its own, whose stand-in took the setting
        System.setProperty(URL_PROPERTY, running.server.url("/").toString());
        return running;
    }

    /** The pictures' server's certificate, for the host to trust. */
    public X509Certificate certificate() {
        return certificate.certificate();
    }

    /** A picture's address: on the pictures' server. The data files' pictures are paths "/img/...", handed out so (json). */
    String picture(String path) {
        return pictures.url(path).toString();
    }

    /** The only way an order becomes paid: a test's own call. */
    public synchronized void markPaid(String billNo) {
        Order order = orders.get(billNo);
        order.paid = true;
        for (Part part : parts) part.paid(this, order);
    }

    /** The last SMS code the stand-in sent to this phone, as its log shows it. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        // the pictures' server: an uploaded file (MineBackend.file) is its own bytes, each other address (picture(path)) the one picture
        if (request.getRequestUrl().isHttps() && path.startsWith("/account/file/")) return part(MineBackend.class).file(this, request, path);
        // Any other https address gets the same PNG (RecommendBackend.PNG), whatever file it
        // names, so every picture the app loads looks alike; a live image host returns each file's
        // own picture.
        if (request.getRequestUrl().isHttps()) return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(RecommendBackend.PNG));
        if (path.startsWith("/face/oss/")) return faceUpload(request, path); // face SDK: content files, before the body is read as params
        if (path.startsWith("/account/file/")) return part(MineBackend.class).file(this, request, path); // account SDK: uploaded files, before the body is read as params
        Map<String, String> p = params(request);
        log(request.getMethod() + " " + path + " " + p);
        if (path.startsWith("/drive/obj/")) return driveObject(request, path); // cloud drive: the stored objects
        switch (path) {
            // account SDK (com.ld.sdk.account.api.ApiClient)
            case "/face/verify": // com.veldavan.face VerifyTask through the face SDK's network layer
                return faceVerify(p);
            case "/account/init":
            case "/account/init-sdk":
                // Initialisation succeeds with empty data whatever the request carries; no app key
                // or device is checked.
                return sdk(200, "ok", new JsonObject());
            case "/account/server-sid":
                JsonObject sid = new JsonObject();
                sid.addProperty("sid", UUID.randomUUID().toString());
                return sdk(200, "ok", sid);
            case "/account/login":
                return login(p);
            case "/account/logout": // the signed-out token is refused from now on
                Account out = signedIn(p);
                if (out != null) out.token = null;
                return sdk(200, "ok", null);
            case "/account/register":
                return register(p);
            case "/account/send-code":
                // Each send stores a fresh six-digit code for the phone, replacing any earlier one
                // (nextInt(1000000) of 4213 gives "004213"). Nothing limits how often codes are
                // sent, and none reaches a phone.
                sendCode(p.get("phone"));
                return sdk(200, "验证码已发送", null);
            case "/api/rest/sys/sms/send-code":
                sendCode(p.get("mobile"));
                return base("0", "验证码已发送", null);
            case "/account/verify-sms":
                // Checks without consuming the code, so the same code still passes the login,
                // binding or reset that follows.
                return checkCode(p.get("phone"), p.get("auth"), false) ? sdk(200, "ok", null) : sdk(1, "验证码错误", null);
            case "/account/find-password":
                return findPassword(p);
            case "/account/bind-phone":
                return bindPhone(p);
            case "/account/user-info":
                return userInfo(p);
            case "/account/modify-password":
                return modifyPassword(p);
            // mine
            case "/api/rest/user/add-trade-pwd":
                return addTradePassword(p);
            case "/account/qrcode-scan":
            case "/account/qrcode-verify":
            case "/account/qrcode-refuse":
                return qrLogin(path.substring("/account/qrcode-".length()), p);
            // cloud phones and groups (ProjectApiService, DevicePresenter)
            case "/api/rest/cph/device/my-device":
            case "/api/rest/cph/device/all-device":
                return devices(p, path.endsWith("borrow-device"));
            case "/api/rest/cph/device/group/list":
                return groups(p);
            case "/api/rest/cph/device/group/save":
                return saveGroup(p);
            case "/api/rest/cph/device/group/del":
                return deleteGroup(p);
            case "/api/rest/cph/device/group/add-devices":
                return addToGroup(p);
            // cloud-phone home tab (NewYunPhoneFragment through presenter2.DevicePresenter)
            case "/api/rest/cph/device/sale-info":
                return saleInfo();
            case "/api/rest/sys/global-data":
                return globalData(p);
            // cloud drive (com.ld.cloud.sdk.drive.api.CloudDriveService)
            case "/api/rest/cph/user/storage/mine":
                return driveStorage(p);
            case "/api/rest/cph/user/file/mine":
                return driveFiles(p);
            case "/api/rest/cph/user/file/del":
                return driveDelete(p);
            case "/api/rest/cph/user/file/absent":
                return driveAbsent(p);
            // home
            case "/api/cph/client/layout/visibility":
                // the stand-in restricts no home layout: an empty config, which shows every tab
                return base("0", null, new JsonObject());
            case "/api/rest/getSystemTimestampMillis":
                // The host machine's own clock, as a string of milliseconds.
                return base("0", null, new com.google.gson.JsonPrimitive(String.valueOf(System.currentTimeMillis())));
            // game store (GameGameNewService, GameApiService)
            case "/game-menu/cloud/list-game-info":
                return games(p);
            // pay (com.ld.pay.api.PayOrderApi)
            case "/ext/payconfig":
                JsonObject config = new JsonObject();
                config.addProperty("code", 200);
                config.addProperty("data", server.url("/").toString());
                return json(config);
            case "/unifiedorder":
                return unifiedOrder(p);
            case "/charge":
                return chargeQuery(p.get("billno"));
            // in-game pay SDK (com.ld.sdk.charge.http.PayNetApiService, envelope {code:200,msg,data}) and its cashier page
            case "/sdkpay/place-order":
            case "/sdkpay/create-order":
            case "/sdkpay/create-scan-order":
            case "/sdkpay/create-third-party-order":
            case "/sdkpay/query-order":
            case "/sdkpay/cashier": {
                JsonObject d = new JsonObject();
                // Only the header's presence is checked, never its value; the cashier page needs
                // no header at all.
                if (!path.equals("/sdkpay/cashier") && request.getHeader("sign") == null) { // the pay SDK signs each request
                    JsonObject refused = new JsonObject();
                    refused.addProperty("code", 401);
                    refused.addProperty("msg", "签名错误");
                    return json(refused);
                }
                Order o = orders.get(p.containsKey("orderCode") ? p.get("orderCode") : p.get("orderId"));
                if (path.equals("/sdkpay/cashier")) {
                    return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>"
                            + (o == null ? "订单不存在" : o.productName + " ¥" + o.amount + "<br><button onclick=\"AndroidSdk.payCancel()\">取消</button>")
                            + "</body></html>");
                }
                if (path.equals("/sdkpay/place-order") || path.equals("/sdkpay/create-order")) {
                    String uid = p.containsKey("openUid") ? p.get("openUid") : p.get("uid");
                    // An order needs only a uid and an amount. The uid need not belong to a known
                    // account, and the amount is kept as sent, with no product or price check.
                    if (uid == null || p.get("amount") == null) {
                        d.addProperty("state", -2);
                    } else {
                        o = new Order();
                        o.billNo = "SDK" + System.currentTimeMillis() + (100 + random.nextInt(900));
                        o.uid = uid;
                        o.productName = p.get("productName");
                        o.amount = p.get("amount");
                        o.gameOrderId = p.containsKey("gameOrderId") ? p.get("gameOrderId") : p.get("orderId");
                        o.time = now(0);
                        orders.put(o.billNo, o);
                        log("sdk order " + o.billNo + " for " + o.uid + ": " + o.productName + " " + o.amount + " (unpaid)");
                        d.addProperty("state", 0);
                        d.addProperty("orderId", o.billNo);
                        d.addProperty("orderCode", o.billNo);
                        d.addProperty("url", server.url("/sdkpay/cashier?orderId=" + o.billNo).toString());
                        d.add("backUrl", new JsonArray());
                    }
                } else if (o == null) {
                    d = null;
                } else if (path.equals("/sdkpay/query-order")) {
                    d.addProperty("orderStatus", o.paid ? "SUCCESS" : "WAIT_BUYER_PAY");
                } else if ("WECHAT".equals(p.get("payChannelType"))) { // WeChat's app pay: the PayReq fields PayProcessor reads
                    // The app-pay fields are made up from the bill number: a fake prepay id, a
                    // nonce cut from its MD5, and a sign that is the MD5 of bill number and
                    // amount. The order is never paid through them; only markPaid pays it.
                    JsonObject req = new JsonObject();
                    req.addProperty("partnerId", String.valueOf(p.get("appId")));
                    req.addProperty("prepayId", "wx" + o.billNo);
                    req.addProperty("packageValue", "Sign=WXPay");
                    req.addProperty("nonceStr", md5(o.billNo).substring(0, 16));
                    req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    req.addProperty("sign", md5(o.billNo + o.amount));
                    d.addProperty("url", req.toString());
                    log("wechat APP order " + o.billNo + " " + o.amount + " (unpaid)");
                } else {
                    d.addProperty("url", "out_trade_no=" + o.billNo + "&total_amount=" + o.amount);
                    d.addProperty("qrCodeUrl", server.url("/sdkpay/cashier?orderId=" + o.billNo).toString());
                }
                JsonObject body = new JsonObject();
                body.addProperty("code", d == null ? 404 : 200);
                body.addProperty("msg", d == null ? "订单不存在" : "ok");
                body.add("data", d);
                return json(body);
            }
            // sdkpages: the SDK's account pages (gifts, coupons, orders, password)
            case "/account/my-package":
            case "/account/my-coupon":
            case "/account/orders":
                return accountPages(path, p);
            // discover: the article feed (ProjectApiService.listArticles / listArticlesByParams)
            case "/api/rest/content/article/list":
                return articles(p);
            default:
                for (Part part : parts) {
                    MockResponse answer = part.dispatch(this, path, p, request);
                    if (answer != null) return answer;
                }
                return new MockResponse().setResponseCode(404).setBody("not served by the stand-in: " + path);
        }
    }

    // ---- accounts ----

    private Account newAccount(String username, String phone, String auth) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.username = username != null ? username : "u" + a.uid;
        a.phone = phone == null ? "" : phone;
        a.auth = auth;
        a.nickname = a.username;
        a.createTime = now(0);
        a.fresh = true;
        accounts.put(a.uid, a);
        return a;
    }

    private Account byUsername(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username) || a.phone.equals(username)) return a;
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!a.phone.isEmpty() && a.phone.equals(phone)) return a;
        }
        return null;
    }

    Account signedIn(Map<String, String> p) {
        Account a = accounts.get(p.get("uid"));
        return a != null && a.token != null && a.token.equals(p.get("token")) ? a : null;
    }

    private MockResponse login(Map<String, String> p) {
        String mode = String.valueOf(p.get("loginmode"));
        Account a;
        switch (mode) {
            case "username":
                a = byUsername(p.get("username"));
                if (a == null || a.auth == null || !a.auth.equalsIgnoreCase(String.valueOf(p.get("auth")))) {
                    return sdk(1, "账号或密码错误", null);
                }
                break;
            case "phone":
                if (!checkCode(p.get("phone"), p.get("auth"), true)) return sdk(1, "验证码错误", null);
                a = byPhone(p.get("phone"));
                // An unknown phone is signed up on the spot as a new account with no password
                // (unsetPassword true in the answer), so any number with a valid code can log in.
                if (a == null) a = newAccount(null, p.get("phone"), null);
                break;
            case "auto":
                a = accounts.get(p.get("uid"));
                // Auto login compares the sent auth with the token of the last login. The token
                // has no expiry here; only logout or a later login replaces it.
                if (a == null || a.token == null || !a.token.equals(p.get("auth"))) return sdk(1, "登录已过期，请重新登录", null);
                break;
            default:
                return sdk(1, "登录方式 " + mode + " 不可用", null);
        }
        return loginResult(a);
    }

    private MockResponse loginResult(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject d = new JsonObject();
        d.addProperty("uid", a.uid);
        d.addProperty("username", a.username);
        d.addProperty("nickname", a.nickname);
        d.addProperty("phone", a.phone);
        d.addProperty("isbindphone", a.phone.isEmpty() ? 0 : 1);
        d.addProperty("token", a.token);
        d.addProperty("sign", a.token);
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        d.addProperty("signExpireTime", String.valueOf(System.currentTimeMillis() + 7 * 24 * 3600_000L));
        d.addProperty("isreg", a.fresh ? 1 : 0);
        d.addProperty("firstlogin", a.fresh ? 1 : 0);
        d.addProperty("isadult", 1);
        d.addProperty("portraiturl", a.portrait);
        d.addProperty("createTime", a.createTime); // the profile's 注册时间
        d.addProperty("unsetPassword", a.auth == null);
        a.fresh = false;
        return sdk(200, "登录成功", d);
    }

    private MockResponse register(Map<String, String> p) {
        String username = p.get("username");
        // Registration takes any unused username with no SMS code and no password rules; the auth
        // value is stored exactly as sent.
        if (username == null || username.isEmpty() || byUsername(username) != null) return sdk(1, "账号已存在", null);
        return loginResult(newAccount(username, null, p.get("auth")));
    }

    void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": " + code);
    }

    boolean checkCode(String phone, String code, boolean consume) {
        boolean ok = code != null && code.equals(smsCodes.get(phone));
        if (ok && consume) smsCodes.remove(phone);
        return ok;
    }

    private MockResponse findPassword(Map<String, String> p) {
        Account a = byPhone(p.get("phone"));
        if (a == null) return sdk(1, "手机号未注册", null);
        if (!checkCode(p.get("phone"), p.get("auth"), true)) return sdk(1, "验证码错误", null);
        a.auth = p.get("newpwd");
        return sdk(200, "密码已重置", null);
    }

    private MockResponse bindPhone(Map<String, String> p) {
        Account a = accounts.get(p.get("uid"));
        if (a == null) return sdk(1, "用户不存在", null);
        if (!checkCode(p.get("phone"), p.get("auth"), true)) return sdk(1, "验证码错误", null);
        a.phone = p.get("phone");
        return sdk(200, "绑定成功", null);
    }

    private MockResponse modifyPassword(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return sdk(1, "登录已过期", null);
        // an account signed up by SMS code has no password yet (unsetPassword): it sets its first without an old one
        if (a.auth != null && !a.auth.equalsIgnoreCase(String.valueOf(p.get("oldpwd")))) return sdk(1, "原密码错误", null);
        a.auth = p.get("newpwd");
        return sdk(200, "修改成功", null);
    }

    // mine: the security (trade) password, set with an SMS code sent to the account's phone
    final Map<String, String> tradePasswords = new HashMap<>();

    private MockResponse addTradePassword(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-1", "登录已过期，请重新登录", null);
        if (!checkCode(p.get("mobile"), p.get("code"), true)) return base("1", "验证码错误", null);
        tradePasswords.put(a.uid, p.get("tradePwd"));
        return base("0", "ok", new com.google.gson.JsonPrimitive(true));
    }

    // mine: PC QR login; a code is scanned by a signed-in phone, then confirmed (verify) or refused
    public final Map<String, String> qrLogins = new HashMap<>();

    private MockResponse qrLogin(String step, Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return sdk(1, "登录已过期", null);
        String code = p.get("qrcode");
        if (step.equals("scan")) {
            qrLogins.put(code, "scanned:" + a.uid);
            return sdk(200, "ok", null);
        }
        if (!("scanned:" + a.uid).equals(qrLogins.get(code))) return sdk(1, "二维码已失效", null);
        qrLogins.put(code, (step.equals("verify") ? "confirmed:" : "refused:") + a.uid);
        return sdk(step.equals("verify") ? 21 : 200, "ok", null); // AccountMgr takes 21 as a confirmed login
    }

    private MockResponse userInfo(Map<String, String> p) {
        Account a = accounts.get(p.get("uid"));
        // Balance, messages and VIP level are fixed at zero or empty for every account.
        if (a == null || !String.valueOf(a.token).equals(p.get("token"))) return sdk(1, "登录已过期", null);
        JsonObject d = new JsonObject();
        d.addProperty("ldBit", 0);
        d.addProperty("msgList", "");
        d.addProperty("vipLevel", 0);
        return sdk(200, "ok", d);
    }

    // ---- cloud phones and groups ----

    private void addGroup(Account a, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("id", nextGroupId++);
        g.addProperty("groupName", name);
        g.addProperty("uid", a.uid);
        g.addProperty("deviceNum", 0);
        g.addProperty("mtime", now(0));
        a.groups.add(g);
    }

    JsonObject addDevice(Account a, String alias, int cardType, int osVersion, int hours, int groupId) {
        JsonObject d = new JsonObject();
        int id = nextDeviceId++;
        // a phone put in no group is in the account's first group (默认分组), as the group counts read it
        if (groupId == 0 && !a.groups.isEmpty()) groupId = a.groups.get(0).get("id").getAsInt();
        d.addProperty("deviceId", id);
        d.addProperty("orderId", 700000L + id); // the phone's DDY order (stubs/com/zalrezo), which DeviceMediaActivity plays
        d.addProperty("alias", alias);
        d.addProperty("cardType", cardType);
        d.addProperty("osVersion", osVersion);
        d.addProperty("groupId", groupId);
        d.addProperty("deviceStatus", 2);
        // img: where the phone streams from, the loopback phone of stubs/com/ld/cloudsdk (setting cloudsdk.device.address)
        d.addProperty("publicIp", System.getProperty("cloudsdk.device.address", "127.0.0.1"));
        d.addProperty("accessPort", String.valueOf(10000 + id)); // a port of its own: pushes match results by ip and port
        d.addProperty("useStatus", 1);
        d.addProperty("maintainStatus", 0);
        d.addProperty("note", "");
        d.addProperty("remainTime", hours * 60L); // minutes, as PhoneRsp reads it
        d.addProperty("startTime", now(0));
        d.addProperty("endTime", now(hours));
        a.devices.add(d);
        return d;
    }

    private MockResponse devices(Map<String, String> p, boolean borrowed) {
        Account a = signedIn(p);
        if (a == null) return base("-1", "登录已过期，请重新登录", null);
        List<JsonElement> list = new ArrayList<>();
        if (!borrowed) {
            String search = p.get("search");
            for (JsonObject d : a.devices) {
                // the code always sends the int filters; 0 (or none) means all
                if (intParam(p, "groupId", 0) > 0 && !p.get("groupId").equals(d.get("groupId").getAsString())) continue;
                if (intParam(p, "cardType", 0) > 0 && !p.get("cardType").equals(d.get("cardType").getAsString())) continue;
                if (search != null && !search.isEmpty() && !d.get("alias").getAsString().contains(search)
                        && !d.get("deviceId").getAsString().contains(search)) continue;
                d.addProperty("autopay", part(PhoneBuyBackend.class).autoRenews(this, d.get("deviceId").getAsString()) ? 1 : 0); // phonebuy's switches
                list.add(d);
            }
        }
        return base("0", null, page(list, p));
    }

    /** Paid orders of all accounts and how many accounts bought. */
    private MockResponse saleInfo() {
        // Built only from this process's paid orders, so it stays empty until a test calls
        // markPaid.
        JsonArray recent = new JsonArray();
        java.util.Set<String> buyers = new java.util.HashSet<>();
        for (Order o : orders.values()) {
            if (!o.paid) continue;
            buyers.add(o.uid);
            JsonObject r = new JsonObject();
            r.addProperty("uid", o.uid);
            r.addProperty("nickname", accounts.get(o.uid) == null ? "" : accounts.get(o.uid).nickname);
            r.addProperty("name", o.productName);
            r.addProperty("content", o.productName);
            r.addProperty("num", 1);
            recent.add(r);
        }
        JsonObject d = new JsonObject();
        d.addProperty("buyUsers", buyers.size());
        d.add("recentOrders", recent);
        return base("0", null, d);
    }

    /** The signed-in user's unpaid order count (the home tab's reminder). */
    private MockResponse globalData(Map<String, String> p) {
        int unpaid = 0;
        boolean bought = false;
        for (Order o : orders.values()) {
            if (!o.paid && o.uid.equals(p.get("uid"))) unpaid++;
            if (o.paid && o.uid.equals(p.get("uid"))) bought = true;
        }
        JsonObject d = new JsonObject();
        d.addProperty("unpaidOrder", unpaid);
        Account a = accounts.get(p.get("uid"));
        d.addProperty("isNewUser", a != null && a.devices.isEmpty() && !bought ? 1 : 0); // mine: newcomer prices, guides
        d.addProperty("hasTradePwd", tradePasswords.containsKey(p.get("uid")) ? 1 : 0); // phoneshare: lending asks for it
        d.addProperty("bindPhone", "0"); // the phone-binding rule: "1" forced at start, "2" before the cloud phones, else none
        d.add("activity", PhoneTabBackend.activity()); // phonetab: the cloud-phone tab's activity button
        d.add("cardTypeOrder", part(PhoneBuyBackend.class).cardTypeOrder());
        return base("0", null, d);
    }

    private MockResponse groups(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-1", "登录已过期，请重新登录", null);
        JsonArray list = new JsonArray();
        for (JsonObject g : a.groups) {
            int n = 0;
            for (JsonObject d : a.devices) {
                if (d.get("groupId").getAsInt() == g.get("id").getAsInt()) n++;
            }
            g.addProperty("deviceNum", n);
            list.add(g);
        }
        return base("0", null, list);
    }

    private MockResponse saveGroup(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-1", "登录已过期，请重新登录", null);
        String name = p.get("groupName");
        if (name == null || name.isEmpty()) return base("1", "分组名不能为空", null);
        JsonObject g = group(a, p.get("id"));
        if (g != null) {
            g.addProperty("groupName", name);
        } else {
            addGroup(a, name);
        }
        return base("0", "保存成功", null);
    }

    private MockResponse deleteGroup(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-1", "登录已过期，请重新登录", null);
        JsonObject g = group(a, p.get("groupId"));
        if (g == null) return base("1", "分组不存在", null);
        a.groups.remove(g);
        for (JsonObject d : a.devices) {
            if (d.get("groupId").equals(g.get("id"))) d.addProperty("groupId", 0);
        }
        return base("0", "删除成功", null);
    }

    private MockResponse addToGroup(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-1", "登录已过期，请重新登录", null);
        JsonObject g = group(a, p.get("groupId"));
        if (g == null) return base("1", "分组不存在", null);
        for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
            for (JsonObject d : a.devices) {
                if (d.get("deviceId").getAsString().equals(id.trim())) d.add("groupId", g.get("id"));
            }
        }
        return base("0", "移动成功", null);
    }

    private static JsonObject group(Account a, String id) {
        for (JsonObject g : a.groups) {
            if (g.get("id").getAsString().equals(id)) return g;
        }
        return null;
    }

    // ---- game store ----

    private MockResponse games(Map<String, String> p) {
        String menu = p.containsKey("menuId") ? p.get("menuId") : "0";
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement m : g.getAsJsonArray("menuIds")) {
                if (m.getAsString().equals(menu)) {
                    // a game's package is served by this server (GameDlBackend): the data file's path becomes its URL here
                    if (g.has("appDownloadUrl")) {
                        g = g.deepCopy();
                        g.addProperty("appDownloadUrl", server.url(g.get("appDownloadUrl").getAsString()).toString());
                    }
                    list.add(g);
                    break;
                }
            }
        }
        int size = intParam(p, "size", 20);
        int from = Math.min((intParam(p, "page", 1) - 1) * size, list.size());
        JsonArray page = new JsonArray();
        for (JsonElement g : list.subList(Math.max(from, 0), Math.min(from + size, list.size()))) page.add(g);
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", page);
        return json(body);
    }

    // discover: articles of the categories in "category" (comma-separated ids), whose title holds "title" when sent
    private MockResponse articles(Map<String, String> p) {
        List<String> categories = java.util.Arrays.asList(String.valueOf(p.get("category")).split(","));
        String title = p.get("title");
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("discover").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            // category 0 (the 2.0.0 searches send it) stands for every category
            if (p.get("category") != null && !p.get("category").isEmpty() && !"0".equals(p.get("category")) && !categories.contains(a.get("category").getAsString())) continue;
            if (title != null && !a.get("title").getAsString().contains(title)) continue;
            list.add(a);
        }
        return base("0", null, page(list, p));
    }

    // ---- pay ----

    private MockResponse unifiedOrder(Map<String, String> p) {
        // auth carries the order as a Base64 query string (userid, userName, productName, amount, game_order_id ...)
        Map<String, String> order = new HashMap<>();
        try {
            // The query string is read without any signature check, and a value that is not Base64
            // gives state 1. Spaces go back to '+' because form decoding in params turns a sent
            // '+' into a space.
            decodeForm(new String(Base64.getDecoder().decode(String.valueOf(p.get("auth")).replace(' ', '+')), StandardCharsets.UTF_8), order);
        } catch (IllegalArgumentException e) {
            return xml("<ldmnq><state>1</state></ldmnq>");
        }
        // Only userid and amount are required; neither is checked against accounts or products.
        if (order.get("userid") == null || order.get("amount") == null) return xml("<ldmnq><state>1</state></ldmnq>");
        Order o = new Order();
        o.billNo = "LD" + System.currentTimeMillis() + (100 + random.nextInt(900));
        o.uid = order.get("userid");
        o.productName = order.get("productName");
        o.amount = order.get("amount");
        o.gameOrderId = order.get("game_order_id");
        o.time = now(0);
        orders.put(o.billNo, o);
        log("order " + o.billNo + " for " + o.uid + ": " + o.productName + " " + o.amount + " (unpaid)");
        return xml("<ldmnq><state>0</state><billno>" + o.billNo + "</billno><ldbit>0</ldbit><realamount>"
                + o.amount + "</realamount><isldpay>0</isldpay>" + part(PayBackend.class).couponList(this, o) + "</ldmnq>");
    }

    private MockResponse chargeQuery(String billNo) {
        Order o = orders.get(billNo);
        if (o == null) return xml("<ldmnq><state>2</state></ldmnq>");
        // State 0 means paid, 1 unpaid and 2 an unknown bill. Payment changes only through
        // markPaid, never through a provider's notice.
        return xml("<ldmnq><state>" + (o.paid ? 0 : 1) + "</state><transactionID>" + o.billNo + "</transactionID></ldmnq>");
    }

    // ---- cloud drive ----

    /** Each account's drive records, seeded from its "drive" block in backend.json; objects by name. */
    private final Map<String, List<JsonObject>> driveFiles = new HashMap<>();
    final Map<String, byte[]> driveObjects = new HashMap<>();
    int nextFileId = 1;

    List<JsonObject> drive(Account a) {
        List<JsonObject> files = driveFiles.get(a.uid);
        if (files != null) return files;
        files = new ArrayList<>();
        driveFiles.put(a.uid, files);
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (!acc.get("username").getAsString().equals(a.username) || !acc.has("drive")) continue;
            for (JsonElement f : acc.getAsJsonObject("drive").getAsJsonArray("files")) {
                JsonObject seed = f.getAsJsonObject();
                byte[] bytes = seed.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
                String md5 = md5(seed.get("content").getAsString());
                String name = md5 + "_" + seed.get("fileName").getAsString();
                driveObjects.put(name, bytes);
                JsonObject r = seed.deepCopy();
                r.remove("content");
                r.addProperty("id", nextFileId++);
                r.addProperty("uid", a.uid);
                r.addProperty("md5", md5);
                r.addProperty("size", bytes.length);
                r.addProperty("status", 1);
                r.addProperty("ctime", now(0));
                r.addProperty("path", server.url("/drive/obj/" + name).toString());
                // the older upload list reads every record's icon address (none stored: empty)
                if (!r.has("icon")) r.addProperty("icon", "");
                files.add(r);
            }
        }
        return files;
    }

    private long driveCapacity(Account a) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (acc.get("username").getAsString().equals(a.username) && acc.has("drive")) {
                return acc.getAsJsonObject("drive").get("capacityGb").getAsLong() << 30;
            }
        }
        return 0;
    }

    private MockResponse driveStorage(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-3", "登录已过期，请重新登录", null);
        long used = 0;
        for (JsonObject f : drive(a)) used += f.get("size").getAsLong();
        JsonObject d = new JsonObject();
        d.addProperty("uid", a.uid);
        d.addProperty("size", driveCapacity(a));
        d.addProperty("used", used);
        d.addProperty("status", 1);
        return base("0", null, d);
    }

    private MockResponse driveFiles(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-3", "登录已过期，请重新登录", null);
        int type = intParam(p, "fileType", 0);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject f : drive(a)) {
            if (type == 0 || f.get("fileType").getAsInt() == type) list.add(f);
        }
        return base("0", null, page(list, p));
    }

    private MockResponse driveDelete(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-3", "登录已过期，请重新登录", null);
        List<String> ids = java.util.Arrays.asList(String.valueOf(p.get("fid")).split(","));
        int removed = 0;
        for (java.util.Iterator<JsonObject> it = drive(a).iterator(); it.hasNext(); ) {
            JsonObject f = it.next();
            if (ids.contains(f.get("id").getAsString())) {
                it.remove();
                removed++;
            }
        }
        return removed > 0 ? base("0", "删除成功", null) : base("1", "文件不存在", null);
    }

    private MockResponse driveAbsent(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return base("-3", "登录已过期，请重新登录", null);
        for (JsonObject f : drive(a)) {
            if (f.get("md5").getAsString().equals(p.get("md5"))) f.addProperty("status", 2);
        }
        return base("0", null, null);
    }

    private MockResponse driveObject(RecordedRequest request, String path) {
        byte[] bytes = driveObjects.get(path.substring("/drive/obj/".length()));
        if (bytes == null) return new MockResponse().setResponseCode(404);
        MockResponse r = new MockResponse().setHeader("Content-Length", bytes.length);
        return "HEAD".equals(request.getMethod()) ? r : r.setBody(new okio.Buffer().write(bytes));
    }

    // ---- face verification ----

    /** Content files the face SDK uploaded, by "folder/fileName". */
    private final Map<String, byte[]> faceObjects = new HashMap<>();

    private MockResponse faceUpload(RecordedRequest request, String path) {
        byte[] bytes = request.getBody().readByteArray();
        log("PUT " + path + " " + bytes.length + " bytes");
        if (bytes.length == 0) return new MockResponse().setResponseCode(400);
        faceObjects.put(path.substring("/face/oss/".length()), bytes);
        return new MockResponse();
    }

    /** A task passes when content was uploaded under its taskId folder; else validation fails. */
    private MockResponse faceVerify(Map<String, String> p) {
        for (String key : faceObjects.keySet()) {
            // No face is compared: any non-empty upload under the task's folder passes, whatever
            // its content.
            if (key.startsWith(p.get("taskId") + "/")) return base("0", "认证通过", null);
        }
        return base("Z5120", "认证失败", null);
    }

    // ---- helpers ----

    static JsonObject page(List<JsonElement> all, Map<String, String> p) {
        int size = intParam(p, "size", 20);
        int current = intParam(p, "current", 1);
        int from = Math.max(0, Math.min((current - 1) * size, all.size()));
        JsonArray records = new JsonArray();
        for (JsonElement e : all.subList(from, Math.min(from + size, all.size()))) records.add(e);
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.add("records", records);
        return page;
    }

    static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Query, form fields (also sent as text/plain) and the top-level fields of a JSON body, as strings. */
    private static Map<String, String> params(RecordedRequest request) {
        Map<String, String> p = new LinkedHashMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
        String body = request.getBody().readUtf8().trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (body.contains("=")) {
            decodeForm(body, p);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                into.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now(int plusHours) {
        // The host's local time zone, written without a zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plusHours * 3600_000L));
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    // sdkpages: data from backend.json "sdkpages" by username; orders add the account's in-game pay orders
    private MockResponse accountPages(String path, Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) return sdk(1, "登录已过期", null);
        // Gifts and coupons are fixed lists from backend.json, by username; an account not listed
        // there gets an empty list.
        JsonObject mine = data.getAsJsonObject("sdkpages").getAsJsonObject(a.username);
        JsonArray list = mine == null ? new JsonArray() : mine.getAsJsonArray(path.substring("/account/".length())).deepCopy();
        JsonObject d = new JsonObject();
        if (path.endsWith("my-package")) {
            part(RecommendBackend.class).addTaken(a, list);
            d.add("receivedlist", list);
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("message", "ok");
            body.add("data", d);
            return json(body);
        }
        if (path.endsWith("my-coupon")) {
            d.add("availablelist", list);
            return sdk(200, "ok", d);
        }
        for (Order o : orders.values()) {
            if (!a.uid.equals(o.uid)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("name", o.productName);
            item.addProperty("amount", o.amount);
            item.addProperty("payType", o.paid ? 1 : 0);
            item.addProperty("time", o.time);
            list.add(item);
        }
        return sdk(200, "ok", list);
    }

    static MockResponse base(String code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return json(body);
    }

    static MockResponse sdk(int code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", data);
        return json(body);
    }

    static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Gson().toJson(body).replace("\"/img/", "\"" + running.picture("/img/")));
    }

    static MockResponse xml(String body) {
        return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8")
                .setBody("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body);
    }
}
