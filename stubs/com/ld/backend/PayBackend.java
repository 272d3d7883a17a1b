// Stand-in for the pay servers' wallet orders (com.ld.pay.api.PayOrderApi): the coupons an order may use (the account's, backend.json's my-coupon), the Alipay and WeChat orders of a pay order, and the WeChat sign-in ticket; every order stays unpaid until a test's Backend.markPaid.
package com.ld.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The pay order comes from /unifiedorder (Backend); its answer lists the account's coupons (the ones the account SDK
 * lists, backend.json's sdkpages my-coupon, less the expired) with what the order
 * costs with each. /alipay_unifiedorder and /wechat_unifiedorder take the coupon chosen on the pay page, price the order
 * with it and answer what the wallet needs (an Alipay order string, a WeChat H5 or scan address); the wallets themselves
 * are stand-ins that leave it unpaid. /user/getTicket (the WeChat QR sign-in) needs a
 * signed request and a ticket of WeChat's open platform, which is not part of this build: it answers that error.
 */
final class PayBackend implements Backend.Part {

    @Override
    public MockResponse dispatch(Backend b, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/alipay_unifiedorder":
            case "/wechat_unifiedorder":
                return walletOrder(b, path.startsWith("/wechat"), p);
            case "/user/getTicket":
                JsonObject answer = new JsonObject();
                answer.addProperty("code", request.getHeader("sign") == null ? 401 : 500);
                answer.addProperty("content", request.getHeader("sign") == null ? "签名错误" : "微信开放平台不可用，请使用其他方式登录");
                return Backend.json(answer);
            default:
                return null;
        }
    }

    /** The account's coupons as the unified-order answer lists them (&lt;couponlist&gt;), priced for this order. */
    String couponList(Backend b, Backend.Order o) {
        StringBuilder xml = new StringBuilder("<couponlist>");
        long amount = Math.round(Double.parseDouble(o.amount));
        for (JsonObject c : coupons(b, o)) {
            boolean available = amount >= minimum(c);
            xml.append("<coupon><coupon_id>").append(c.get("couponId").getAsString())
                    .append("</coupon_id><coupon_desc>").append(c.get("couponDesc").getAsString())
                    .append("</coupon_desc><coupon_type>").append(c.get("couponType").getAsInt())
                    .append("</coupon_type><coupon_right>").append(c.get("couponRight").getAsString())
                    .append("</coupon_right><is_date>1</is_date><min_date>").append(c.get("minDate").getAsLong() * 1000)
                    .append("</min_date><real_amount>").append(available ? price(c, amount) : amount)
                    .append("</real_amount><is_available>").append(available ? 1 : 0)
                    .append("</is_available><remaining_amount>0</remaining_amount><coupon_log_id>").append(c.get("logId").getAsString())
                    .append("</coupon_log_id></coupon>");
        }
        return xml.append("</couponlist>").toString();
    }

    private List<JsonObject> coupons(Backend b, Backend.Order o) {
        List<JsonObject> list = new ArrayList<>();
        Backend.Account a = b.accounts.get(o.uid);
        JsonObject pages = a == null ? null : b.data.getAsJsonObject("sdkpages").getAsJsonObject(a.username);
        if (pages == null || !pages.has("my-coupon")) return list;
        for (JsonElement e : pages.getAsJsonArray("my-coupon")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("isExpire") || !c.get("isExpire").getAsBoolean()) list.add(c);
        }
        return list;
    }

    /** The order (in cents) a coupon needs: "from,off" needs from yuan; a discount any. */
    private static long minimum(JsonObject c) {
        return c.get("couponType").getAsInt() == 1 ? 0 : 100 * Long.parseLong(c.get("couponRight").getAsString().split(",")[0]);
    }

    /** What an order of amount cents costs with the coupon. Type 1: a discount ("0.9" pays 90 %); else "from,off" in yuan. */
    private static long price(JsonObject c, long amount) {
        String right = c.get("couponRight").getAsString();
        if (c.get("couponType").getAsInt() == 1) return Math.round(amount * Double.parseDouble(right));
        return Math.max(0, amount - 100 * Long.parseLong(right.split(",")[1]));
    }

    private MockResponse walletOrder(Backend b, boolean wechat, Map<String, String> p) {
        Backend.Order o = b.orders.get(p.get("billno"));
        if (o == null) return Backend.xml("<ldmnq><state value=\"1\" desc=\"订单不存在\"/></ldmnq>");
        if (o.paid) return Backend.xml("<ldmnq><state value=\"2\" desc=\"订单已支付\"/></ldmnq>");
        long amount = Math.round(Double.parseDouble(o.amount));
        String chosen = p.get("coupon_id"); // "number_logId", as the pay page sends it
        for (JsonObject c : coupons(b, o)) {
            if ((c.get("couponId").getAsString() + "_" + c.get("logId").getAsString()).equals(chosen) && amount >= minimum(c)) {
                amount = price(c, amount);
            }
        }
        String trade = String.valueOf(p.get("tradeType"));
        b.log((wechat ? "wechat " : "alipay ") + trade + " order " + o.billNo + " " + amount + " (unpaid)");
        String cashier = b.server.url("/sdkpay/cashier?orderId=" + o.billNo).toString().replace("&", "&amp;");
        if (wechat || trade.equals("NATIVE")) { // an H5 page or a code to scan
            return Backend.xml("<ldmnq><state value=\"0\" code__url=\"" + cashier + "\" referer=\"" + b.server.url("/") + "\"/></ldmnq>");
        }
        return Backend.xml("<ldmnq><state value=\"0\" orderString=\"out_trade_no=" + o.billNo + "&amp;total_amount=" + amount + "\"/></ldmnq>");
    }
}
