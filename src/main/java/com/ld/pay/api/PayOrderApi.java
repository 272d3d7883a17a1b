/*
 * Builds and posts the payment requests for the pay API and parses the server's XML replies.
 * getPayConfig fetches the base pay address. The chargeUnified* methods place orders per pay
 * method, and the query methods fetch results, all by posting signed form parameters through one
 * shared OkHttpClient. Each request method catches every exception, logs it, and for the order, wx
 * and alipay calls also reports it through ErrorReporter. On any failure these methods return null
 * instead of throwing. The returned text is then fed to parseOrderXml, or to parseXml with a
 * caller-supplied callback.
 */
package com.ld.pay.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Xml;

import com.ld.pay.api.http.HttpRequest;
import com.ld.pay.api.http.HttpUtils2;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.util.CryptoCodec;
import com.ld.pay.util.LogUtil;
import com.ld.pay.util.PayStringUtils;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.common.http.CustomDns;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class PayOrderApi {
	private static final String logTag = "a";
	/**
	 * Cap on how many characters of a response or XML body are copied into a log line by the
	 * describe helpers.
	 */
	private static final int MAX_PREVIEW_LENGTH = 500;
	/**
	 * One client built in the constructor and reused by every request, so DNS setup and connection
	 * pooling are shared across calls.
	 */
	private OkHttpClient httpClient;


	private static PayOrderApi instance;
	/**
	 * Lazily creates the single instance on first call; every later call returns the same object
	 * and therefore the same HTTP client.
	 */
	public static PayOrderApi getInstance(){
		if(instance==null){
			instance = new PayOrderApi();
		}
		return instance;
	}
	
	private PayOrderApi(){
		httpClient=createHttpClient();
	}
	
	/**
	 * Uses CustomDns with the context held by AccountMgr at the moment the singleton is first
	 * built, and lets OkHttp retry on connection failures.
	 */
	private OkHttpClient createHttpClient(){
		return new OkHttpClient.Builder()
			    .dns(CustomDns.getDefault(AccountMgr.getInstance().getContext()))
			    .retryOnConnectionFailure(true)
			    .build();
	}
	/**
	 * True only when there is an active network that is connected or in the middle of connecting;
	 * no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}


	/**
	 * 获取支付服务地址
	 */
	public String getPayConfig(ChargeInfo chargeInfo, int checkType) {
		// A null chargeInfo returns null before any request is built, so no network call happens.
		if (chargeInfo == null) {
			LogUtil.logError(logTag, "getPayConfig chargeInfo null, checkType=" + checkType);
			return null;
		}

		try {
			// The backend.url system property overrides the default host; the value is used as a
			// prefix, so it must end with a slash for the path to join correctly.
			String url = System.getProperty("backend.url", "https://api.payhost.example/") + "ext/payconfig";
			String time = String.valueOf(System.currentTimeMillis());
			JSONObject obj = new JSONObject();
			obj.put("appkey", chargeInfo.appSecret);
			obj.put("gameid", chargeInfo.gameId);
			// Only checkType 1, 3 and 7 add a paytype field; any other value sends the request
			// without one.
			if (checkType == 1) {
				obj.put("paytype", "wxpay");
			}
			if (checkType == 3) {
				obj.put("paytype", "alipay");
			}
			if (checkType == 7) {
				obj.put("paytype", "code");
			}

			obj.put("time", time);
			// The signature is the MD5 of the JSON text as it stands before sign is added, so
			// every field must be put before this line and only sign after it.
			String key = PayStringUtils.md5(obj.toString().getBytes());
			obj.put("sign", key);
			Response response = postJson(url, obj.toString());

			// A null or non-2xx response logs the status, closes the response and yields null.
			if (response == null || !response.isSuccessful()) {
				logUnsuccessful("getPayConfig", response);
				if (response != null) {
					response.close();
				}
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				LogUtil.logError(logTag, "getPayConfig response body null, code=" + response.code()
						+ ", checkType=" + checkType + ", gameId=" + getGameId(chargeInfo));
				return null;
			}

			String string = responseBody.string();
			// An empty body is logged and returns null; a body whose code is not 200, or whose
			// data is empty, also returns null after logging.
			if (!TextUtils.isEmpty(string)) {
				JSONObject jsonObject = new JSONObject(string);
				int code = jsonObject.getInt("code");
				if (code == 200) {
					String data = jsonObject.getString("data");
					if (!TextUtils.isEmpty(data)) {
						if (!data.endsWith("/")) {
							data += "/";
						}
						return data;
					}
				}

				LogUtil.logError(logTag, "getPayConfig invalid result, code=" + code
						+ ", checkType=" + checkType + ", gameId=" + getGameId(chargeInfo));
				return null;
			}

			LogUtil.logError(logTag, "getPayConfig result empty, checkType=" + checkType
					+ ", gameId=" + getGameId(chargeInfo));
			return null;
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "getPayConfig failed, checkType=" + checkType
					+ ", gameId=" + getGameId(chargeInfo), e);
			return null;
		}
	}

	/**
	 * 统一下单
	 */
	public String chargeUnifiedOrder(ChargeInfo chargeInfo) {
		try {
			// All order and query endpoints hang off PayConfig.getBaseUrl(), which is presumably
			// the address returned by getPayConfig.
			String url = PayConfig.getBaseUrl() + "unifiedorder";
			// The timestamp is 14 digits, from year to second, in the device's local time zone;
			// the same string is both sent and signed.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = format.format(new Date(System.currentTimeMillis()));

			Map<String, String> params = new HashMap<>();
			params.put("gameName", chargeInfo.gameId);
			params.put("time", time);
			params.put("ver", "4");

			String auth;
			String verify;

			// User and order fields form a key=value string joined by ampersands; only productName
			// is URL-encoded, and the whole string is then Base64-encoded into auth.
			StringBuilder builder = new StringBuilder();
			builder.append("userid=").append(chargeInfo.uid).append("&");
			builder.append("userName=").append(chargeInfo.username).append("&");
			builder.append("productName=").append(URLEncoder.encode(chargeInfo.productName)).append("&");
			builder.append("amount=").append(chargeInfo.amount).append("&");
			builder.append("serverID=").append(chargeInfo.serverId).append("&");
			builder.append("roleID=").append(chargeInfo.roleId).append("&");
			builder.append("game_order_id=").append(chargeInfo.orderId);

			String str = builder.toString();
			auth = CryptoCodec.encodeBase64(str.getBytes());

			// verify is the MD5 of auth followed by time and appSecret, so the server can check
			// both the encoded payload and the timestamp.
			str = auth + time + chargeInfo.appSecret;
			verify = PayStringUtils.md5(str.getBytes());

			params.put("auth", auth);
			params.put("verify", verify);
			params.put("platform", chargeInfo.channel + "_" + chargeInfo.sunChannel);

			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				// The body is read here once and passed on; an OkHttp body can only be consumed a
				// single time, so the logging and reporting steps reuse this string.
				String body = readBodySafely(response);
				logOrderFailure(response, url, chargeInfo, body);
				ErrorReporter.reportNetworkError(chargeInfo, response, body, null);
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				ErrorReporter.reportNetworkError(chargeInfo, response, "", null);
				LogUtil.logError(logTag, "charge_unified_order response body null, code=" + response.code()
						+ ", url=" + url + ", " + describeCharge(chargeInfo));
				return null;
			}

			// The content type is taken before string(), which consumes the body.
			String contentType = contentTypeOf(responseBody);
			String responseText = responseBody.string();
			// An empty reply is reported but still returned, so callers receive an empty string
			// rather than null in this case.
			if (TextUtils.isEmpty(responseText)) {
				ErrorReporter.reportNetworkError(chargeInfo, response, responseText, null);
			}
			// Only logs; a non-XML body is still returned unchanged for the caller to parse.
			logUnexpectedResponse(response.code(), contentType, url, responseText, chargeInfo);
			return responseText;
		} catch (Exception e) {
			// Exceptions are reported with a null response and an empty body, then null is
			// returned.
			ErrorReporter.reportNetworkError(chargeInfo, (Response) null, "", e);
			LogUtil.logErrorWithStack(logTag, "charge_unified_order failed, " + describeCharge(chargeInfo), e);
			return null;
		}
	}

	/**
	 * 微信统一下单
	 */
	public String chargeUnifiedWx(ChargeInfo chargeInfo){
		try {
			String url = PayConfig.getBaseUrl() + "wechat_unifiedorder";
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = format.format(new Date(System.currentTimeMillis()));

			Map<String, String> params = new HashMap<>();
			params.put("gameName", chargeInfo.gameId);
			// Needs chargeInfo.order to be set from an earlier unified order; a null order throws
			// inside the try and ends up reported and returning null.
			params.put("tradeType", chargeInfo.tradeType);
			params.put("billno", chargeInfo.order.billNo);
			params.put("ver", "1");
			params.put("wcver", "1");

			String platform = chargeInfo.channel + "_" + chargeInfo.sunChannel;
			params.put("platform", platform);

			params.put("time", time);

			// coupon_id is sent but is not part of the signature below.
			if (chargeInfo.couponsId != null) {
				params.put("coupon_id", chargeInfo.couponsId);
			}

			String str;
			String key;
			// Sign is the MD5 of billNo, platform, time, tradeType and appSecret joined without
			// separators; ver, wcver and coupon_id are left out of it.
			str = chargeInfo.order.billNo + platform + time + chargeInfo.tradeType + chargeInfo.appSecret;
			key = PayStringUtils.md5(str.getBytes());
			params.put("sign", key);

			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				String body = readBodySafely(response);
				logUnsuccessful("charge_unified_wx", response);
				ErrorReporter.reportWechatRequestError(chargeInfo, response, body, null);
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				ErrorReporter.reportWechatRequestError(chargeInfo, response, "", null);
				LogUtil.logError(logTag, "charge_unified_wx response body null, code=" + response.code());
				return null;
			}
			return responseBody.string();
		} catch (Exception e) {
			ErrorReporter.reportWechatRequestError(chargeInfo, (Response) null, "", e);
			LogUtil.logErrorWithStack(logTag, "charge_unified_wx failed, " + describeCharge(chargeInfo), e);
			return null;
		}
	}

	/**
	 * 支付宝统一下单
	 */
	public String chargeUnifiedAlipay(ChargeInfo chargeInfo){
		try {
			String url = PayConfig.getBaseUrl() + "alipay_unifiedorder";
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = format.format(new Date(System.currentTimeMillis()));

			Map<String, String> params = new HashMap<>();
			params.put("gameName", chargeInfo.gameId);
			params.put("tradeType", chargeInfo.tradeType);
			params.put("billno", chargeInfo.order.billNo);
			params.put("ver", "1");

			String platform = chargeInfo.channel + "_" + chargeInfo.sunChannel;
			params.put("platform", platform);

			params.put("time", time);

			// Auto-pay adds is_alipay_sign, alipay_days and, when present, sign_amount; none of
			// these enter the signature.
			if (chargeInfo.isAutoPay()) {
				params.put("is_alipay_sign", "1");
				params.put("alipay_days", String.valueOf(chargeInfo.alipayDays));
				if(!TextUtils.isEmpty(chargeInfo.signAmount)) {
					params.put("sign_amount",chargeInfo.signAmount);
				}
			}

			if (chargeInfo.couponsId != null) {
				params.put("coupon_id", chargeInfo.couponsId);
			}

			String str;
			String key;
			// Uses the same signature recipe as the wx order, so both endpoints check billNo,
			// platform, time, tradeType and appSecret.
			str = chargeInfo.order.billNo + platform + time + chargeInfo.tradeType + chargeInfo.appSecret;
			key = PayStringUtils.md5(str.getBytes());
			params.put("sign", key);

			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				String body = readBodySafely(response);
				logUnsuccessful("charge_unified_alipay", response);
				ErrorReporter.reportAlipayRequestError(chargeInfo, response, body, null);
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				ErrorReporter.reportAlipayRequestError(chargeInfo, response, "", null);
				LogUtil.logError(logTag, "charge_unified_alipay response body null, code=" + response.code());
				return null;
			}
			return responseBody.string();
		} catch (Exception e) {
			ErrorReporter.reportAlipayRequestError(chargeInfo, (Response) null, "", e);
			LogUtil.logErrorWithStack(logTag, "charge_unified_alipay failed, " + describeCharge(chargeInfo), e);
			return null;
		}
	}

	/**
	 * 获得乐币统一下单
	 */
	public String chargeUnifiedLd(ChargeInfo chargeInfo) {
		try {
			String url = PayConfig.getBaseUrl() + "ldbit_unifiedorder";
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = format.format(new Date(System.currentTimeMillis()));

			Map<String, String> params = new HashMap<>();
			params.put("gameName", chargeInfo.gameId);
			params.put("billno", chargeInfo.order.billNo);

			String platform = chargeInfo.channel + "_" + chargeInfo.sunChannel;
			params.put("platform", platform);

			params.put("time", time);

			if (chargeInfo.couponsId != null) {
				params.put("coupon_id", chargeInfo.couponsId);
			}

			String str;
			String key;
			// Unlike the wx and alipay orders, tradeType is not part of this signature.
			str = chargeInfo.order.billNo + platform + time + chargeInfo.appSecret;
			key = PayStringUtils.md5(str.getBytes());
			params.put("sign", key);

			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				logUnsuccessful("charge_unified_ld", response);
				if (response != null) {
					response.close();
				}
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				LogUtil.logError(logTag, "charge_unified_ld response body null, code=" + response.code());
				return null;
			}
			return responseBody.string();
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "charge_unified_ld failed, " + describeCharge(chargeInfo), e);
			return null;
		}
	}

	/**
	 * 获得现金券统一下单
	 */
	public String chargeUnifiedCashCoupon(ChargeInfo chargeInfo) {
		try {
			String url = PayConfig.getBaseUrl() + "cashcoupon_unifiedorder";
			new HttpRequest(url);

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = format.format(new Date(System.currentTimeMillis()));

			Map<String, String> params = new HashMap<>();
			params.put("gameName", chargeInfo.gameId);
			params.put("billno", chargeInfo.order.billNo);

			String platform = chargeInfo.channel + "_" + chargeInfo.sunChannel;
			params.put("platform", platform);

			params.put("time", time);

			if (chargeInfo.couponsId != null) {
				params.put("coupon_id", chargeInfo.couponsId);
			}

			String str;
			String key;
			// couponsId is concatenated into the signature; when it is null, Java string
			// concatenation inserts the text "null" while the coupon_id field itself is omitted.
			str = chargeInfo.order.billNo + platform + time + chargeInfo.couponsId + chargeInfo.appSecret;
			key = PayStringUtils.md5(str.getBytes());
			params.put("sign", key);

			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				logUnsuccessful("charge_unified_cash_coupon", response);
				if (response != null) {
					response.close();
				}
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				LogUtil.logError(logTag, "charge_unified_cash_coupon response body null, code=" + response.code());
				return null;
			}
			return responseBody.string();
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "charge_unified_cash_coupon failed, " + describeCharge(chargeInfo), e);
			return null;
		}
	}

	/**
	 * 查询乐币支付结果
	 */
	public String queryLdbitCharge(String billNo, String gameId) {
		try {
			String url = PayConfig.getBaseUrl() + "ldbit_chargequery";

			// Sends only billno and gameName, with no timestamp or signature.
			Map<String, String> params = new HashMap<>();
			params.put("billno", billNo);
			params.put("gameName", gameId);
			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				logUnsuccessful("charge_unified_ld_result", response);
				if (response != null) {
					response.close();
				}
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				LogUtil.logError(logTag, "charge_unified_ld_result response body null, code=" + response.code());
				return null;
			}
			return responseBody.string();
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "charge_unified_ld_result failed, billNo=" + billNo + ", gameId=" + gameId, e);
			return null;
		}
	}

	/**
	 * 查询现金券支付结果
	 */
	public String queryCashCouponCharge(String billNo, String couponBillNo, String gameId) {
		try {
			String url = PayConfig.getBaseUrl() + "cashcoupon_chargequery";

			// Sends billno, coupon_billno and gameName, again unsigned.
			Map<String, String> params = new HashMap<>();
			params.put("billno", billNo);
			params.put("coupon_billno", couponBillNo);
			params.put("gameName", gameId);
			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				logUnsuccessful("charge_unified_cashcoupon_result", response);
				if (response != null) {
					response.close();
				}
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				LogUtil.logError(logTag, "charge_unified_cashcoupon_result response body null, code=" + response.code());
				return null;
			}
			return responseBody.string();
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "charge_unified_cashcoupon_result failed, billNo=" + billNo + ", couponBillNo=" + couponBillNo, e);
			return null;
		}
	}

	/**
	 * 查询支付结果
	 */
	public String chargeUnifiedResult(ChargeInfo chargeInfo) {
		try {
			String url = PayConfig.getBaseUrl() + "charge";

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = format.format(new Date(System.currentTimeMillis()));

			Map<String, String> params = new HashMap<>();
			params.put("billno", chargeInfo.order.billNo);
			String platform = chargeInfo.channel + "_" + chargeInfo.sunChannel;
			params.put("platform", platform);
			params.put("gameName", chargeInfo.gameId);
			params.put("time", time);
			params.put("ver", "1");

			String str;
			String verify;
			// verify is the MD5 of billNo, time and appSecret, without platform or gameName.
			str = chargeInfo.order.billNo + time + chargeInfo.appSecret;
			verify = PayStringUtils.md5(str.getBytes());
			params.put("verify", verify);

			Response response = postForm(url, params);
			if (response == null || !response.isSuccessful()) {
				logUnsuccessful("charge_unified_result", response);
				if (response != null) {
					response.close();
				}
				return null;
			}

			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				LogUtil.logError(logTag, "charge_unified_result response body null, code=" + response.code());
				return null;
			}
			return responseBody.string();
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "charge_unified_result failed, " + describeCharge(chargeInfo), e);
			return null;
		}
	}

	/**
	 * post form数据提交
	 */
	private Response postForm(String url, Map<String,String> params) throws IOException {
		// Parameters are encoded into one string by HttpUtils2, yet the body is labelled
		// text/plain rather than a form media type.
		String str = HttpUtils2.encodeParams(params);
		MediaType type = MediaType.parse("text/plain; charset=utf-8");

		return post2(url, str, type);

	}

	/**
	 * post Json请求
	 */
	private Response postJson(String url, String params) throws IOException {
		MediaType type = MediaType.parse("application/json; charset=utf-8");

		return post2(url, params, type);

	}

	/**
	 * Uses a synchronous execute(), so the calling thread blocks until the reply arrives; on
	 * Android's main thread this throws, and the callers' catch blocks turn that into null.
	 */
	private Response post2(String url, String params, MediaType mediaType)
			throws IOException {
		RequestBody body = RequestBody.create(params, mediaType);
		Request request = new Request.Builder().url(url).post(body).build();
		return httpClient.newCall(request).execute();
	}

	/**
	 * Returns an empty string for a null response, a null body or a read error, so callers never
	 * get null here.
	 */
	private String readBodySafely(Response response) {
		if (response == null || response.body() == null) {
			return "";
		}
		try {
			return response.body().string();
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "read response body failed", e);
			return "";
		}
	}

	private void logUnsuccessful(String tag, Response response) {
		if (response == null) {
			LogUtil.logError(logTag, tag + " response null");
			return;
		}
		LogUtil.logError(logTag, tag + " response unsuccessful, code=" + response.code()
				+ ", message=" + response.message());
	}

	private void logOrderFailure(Response response, String url, ChargeInfo chargeInfo, String body) {
		if (response == null) {
			LogUtil.logError(logTag, "charge_unified_order response null, url=" + url
					+ ", " + describeCharge(chargeInfo));
			return;
		}
		LogUtil.logError(logTag, "charge_unified_order response unsuccessful, code=" + response.code()
				+ ", message=" + response.message()
				+ ", contentType=" + contentTypeOf(response.body())
				+ ", url=" + url
				+ ", " + describeBodyForLog(body)
				+ ", " + describeCharge(chargeInfo));
	}

	/**
	 * Logs only when isUnexpectedBody says the reply is not order XML; it logs the body length,
	 * not its content.
	 */
	private void logUnexpectedResponse(int httpCode, String contentType, String url, String body, ChargeInfo chargeInfo) {
		if (!isUnexpectedBody(body)) {
			return;
		}
		LogUtil.logError(logTag, "charge_unified_order unexpected response, httpCode=" + httpCode
				+ ", contentType=" + contentType
				+ ", url=" + url
				+ ", " + describeBodyLength(body)
				+ ", " + describeCharge(chargeInfo));
	}

	// 空内容或非 <ldmnq 订单 xml 视为异常响应
	private boolean isUnexpectedBody(String body) {
		// Empty or null counts as unexpected.
		if (TextUtils.isEmpty(body)) {
			return true;
		}
		String trimmed = body.trim();
		// Expected means that after trimming, the text starts with "<" and contains "<ldmnq"
		// somewhere, e.g. "  <?xml?><ldmnq>…" passes while "{\"code\":1}" does not.
		return !(trimmed.startsWith("<") && trimmed.contains("<ldmnq"));
	}

	/**
	 * Gives an empty string when there is no body or no declared content type.
	 */
	private String contentTypeOf(ResponseBody body) {
		MediaType mediaType = body == null ? null : body.contentType();
		return mediaType == null ? "" : mediaType.toString();
	}

	private String getBillNo(ChargeInfo chargeInfo) {
		return chargeInfo == null || chargeInfo.order == null ? "" : chargeInfo.order.billNo;
	}

	private String getGameId(ChargeInfo chargeInfo) {
		return chargeInfo == null ? "" : chargeInfo.gameId;
	}

	/**
	 * Builds a null-safe summary for log lines, using -1 for payMethod and empty strings for the
	 * other fields when chargeInfo is null.
	 */
	private String describeCharge(ChargeInfo chargeInfo) {
		return "gameId=" + getGameId(chargeInfo)
				+ ", payMethod=" + (chargeInfo == null ? -1 : chargeInfo.payMethod)
				+ ", tradeType=" + (chargeInfo == null ? "" : chargeInfo.tradeType)
				+ ", billNo=" + getBillNo(chargeInfo)
				+ ", payHost=" + PayConfig.getBaseUrl();
	}

	/**
	 * 解析xml数据
	 */
	public ChargeInfo.OrderInfo parseOrderXml(String xml) {
		// Walks the XML pull events once and fills an OrderInfo from the known order tags. Every
		// other start tag goes to a CouponsParser, which also gets each end tag. Returns null when
		// the input is blank or no ldmnq tag appears.
		XmlPullParser parser = Xml.newPullParser();
		ByteArrayInputStream in = null;
		ChargeInfo.OrderInfo o = null;
		CouponsParser couponsParser = new CouponsParser();
		try {
			// Blank or null input skips parsing, so o stays null and the null-order branch logs
			// it.
			if (xml != null && !xml.trim().equals("")) {
				in = new ByteArrayInputStream(xml.getBytes());
				parser.setInput(in, "utf-8");
				// 读取事件
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							// Each ldmnq start tag creates a fresh OrderInfo, so a later ldmnq
							// element replaces an earlier one.
							if (name != null && "ldmnq".equals(name)) {
								o = new ChargeInfo.OrderInfo();
							} else if (name != null && "state".equals(name)) {
								if (o != null) {
									// Order fields are filled only after ldmnq has been seen;
									// nextText moves the parser to the element's end tag, so no
									// END_TAG event for these fields reaches the coupon parser.
									o.orderState = Integer.valueOf(parser.nextText());
								}
							} else if (name != null && "billno".equals(name)) {
								if (o != null) {
									o.billNo = parser.nextText();
								}
							} else if (name != null && "ldbit".equals(name)) {
								if (o != null) {
									o.tipText = parser.nextText();
								}
							} else if (name != null && "realamount".equals(name)) {
								if (o != null) {
									o.subText = parser.nextText();
								}
							} else if (name != null && "isldpay".equals(name)) {
								if (o != null) {
									o.status = Integer.valueOf(parser.nextText());
								}
							} else {
								// All remaining tags, including couponlist and coupon fields, are
								// handed to the coupon parser with the parser positioned on the
								// start tag.
								couponsParser.parseStartTag(name,parser);
							}
							break;
						case XmlPullParser.END_TAG:
							// End tags let the coupon parser know when one coupon is complete.
							couponsParser.parseEndTag(name,parser);
							break;
						default:
							break;
					}

					event = parser.next();

				}
			}
			// Coupons are attached only on a clean run with an order present; if an exception
			// stops the loop, a partly filled order is returned without coupons.
			if(o!=null){
				o.coupons = couponsParser.getCoupons();
			} else {
				LogUtil.logError(logTag, "readXmlDataOrder order null, " + describeXmlForLog(xml));
			}
		} catch (Exception e) {
			LogUtil.logErrorWithStack(logTag, "readXmlDataOrder failed, " + describeXmlForLog(xml), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					LogUtil.logErrorWithStack(logTag, "readXmlDataOrder close stream failed", e);
				}
			}
		}
		return o;
	}

	/**
	 * Holds the coupon list and the coupon currently being read across pull events, so one
	 * instance serves one document and is fed start and end tags in document order.
	 */
	class CouponsParser {
		private List<ChargeInfo.Coupons> coupons = null;
		private ChargeInfo.Coupons currentCoupon = null;

		private void parseStartTag(String name, XmlPullParser parser)  {

			try {
				// couponlist starts a new empty list; without it, finished coupons are not
				// collected and getCoupons returns null.
				if (name != null && "couponlist".equals(name)) {
					coupons = new ArrayList<ChargeInfo.Coupons>();
				} else if (name != null && "coupon".equals(name)) {
					// Each coupon tag starts a new object; the field tags that follow write into
					// it until the matching end tag.
					currentCoupon = new ChargeInfo.Coupons();
				} else if (name != null && "coupon_id".equals(name)) {
					currentCoupon.number = parser.nextText();
				} else if (name != null && "coupon_desc".equals(name)) {
					currentCoupon.desc = parser.nextText();
				} else if (name != null && "coupon_type".equals(name)) {
					// Any exception here, such as a non-numeric value or a field tag before any
					// coupon tag, is logged with the tag name and parsing goes on with the next
					// event.
					currentCoupon.type = Integer.parseInt(parser.nextText());
				} else if (name != null && "coupon_right".equals(name)) {
					currentCoupon.couponRight = parser.nextText();
					// Depends on coupon_type having been read earlier in the same coupon;
					// otherwise type keeps whatever value a new Coupons starts with.
					if(currentCoupon.type==1) {
						// For type 1 the value is multiplied by ten and formatted to one decimal,
						// e.g. "0.85" gives name "8.5", and condition is cleared.
						double dis = Double.valueOf(currentCoupon.couponRight) * 10;
						currentCoupon.name = String.format("%.1f", dis);
						currentCoupon.condition=null;
					}
					else {
						// Other types expect "condition,name", e.g. "100,10" gives condition "100"
						// and name "10"; any other number of parts leaves both fields unchanged.
						String[] rights = currentCoupon.couponRight.split(",");
						if(rights!=null && rights.length == 2) {
							currentCoupon.condition = rights[0];
							currentCoupon.name = rights[1];
						}
					}
				}
				else if (name != null && "game_code".equals(name)) {

				} else if (name != null && "game_name".equals(name)) {

				} else if (name != null && "is_date".equals(name)) {
					// is_date of 0 sets hasDeadline to true; any other number sets it to false.
					currentCoupon.hasDeadline = Integer.parseInt(parser.nextText()) == 0 ? true : false;
				} else if (name != null && "min_date".equals(name)) {
					currentCoupon.deadline = parser.nextText();
				} else if (name != null && "real_amount".equals(name)) {
					currentCoupon.realAmount = parser.nextText();
				} else if (name != null && "is_available".equals(name)) {
					// is_available of 1 marks the coupon available; any other number marks it
					// unavailable.
					currentCoupon.isAvailable = Integer.parseInt(parser.nextText()) == 1 ? true : false;
				} else if (name != null && "remaining_amount".equals(name)) {
					currentCoupon.remainingAmount = Integer.parseInt(parser.nextText());
				} else if (name != null && "coupon_log_id".equals(name)) {
					currentCoupon.couponLogId = parser.nextText();
				}
			} catch (Exception e) {
				LogUtil.logErrorWithStack(logTag, "CouponsParser readXmlStart failed, targetName=" + name, e);
			}
		}

		private void parseEndTag(String name, XmlPullParser parser)  {

			if (name != null && "couponlist".equals(name)) {

			} else if (name != null && "coupon".equals(name)) {
				// The current coupon is added at its end tag only if a couponlist has started.
				if(coupons!=null) {
					coupons.add(currentCoupon);
				}
			}

		}

		/**
		 * Null when no couponlist tag was seen.
		 */
		public List<ChargeInfo.Coupons> getCoupons() {
			return coupons;
		}


	}

	/**
	 * Collapses every run of whitespace to one space and keeps the first 500 characters as a
	 * preview; the reported length is that of the original, untrimmed text.
	 */
	private String describeXmlForLog(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return "xmlEmpty=true";
		}
		String normalized = xml.trim().replaceAll("\\s+", " ");
		String preview = normalized.length() > MAX_PREVIEW_LENGTH
				? normalized.substring(0, MAX_PREVIEW_LENGTH)
				: normalized;
		return "xmlEmpty=false, xmlLength=" + xml.length() + ", xmlPreview=" + preview;
	}

	private String describeBodyForLog(String body) {
		if (TextUtils.isEmpty(body)) {
			return "bodyEmpty=true";
		}
		String normalized = body.trim().replaceAll("\\s+", " ");
		String preview = normalized.length() > MAX_PREVIEW_LENGTH
				? normalized.substring(0, MAX_PREVIEW_LENGTH)
				: normalized;
		return "bodyLength=" + body.length() + ", bodyPreview=" + preview;
	}

	/**
	 * Reports only the length, or bodyEmpty=true for empty or null input.
	 */
	private String describeBodyLength(String body) {
		if (TextUtils.isEmpty(body)) {
			return "bodyEmpty=true";
		}
		return "bodyLength=" + body.length();
	}

	/**
	 * 解析xml数据
	 */
	public void parseXml(String xml, XmlParseCallback callback) {
		// Generic pull loop that forwards every start and end tag to the callback and returns
		// nothing. Callbacks already made stay in effect if a later error stops parsing. Blank
		// input makes no calls, and a null callback just walks the document.
		XmlPullParser parser = Xml.newPullParser();
		ByteArrayInputStream in = null;
		try {
			if (xml != null && !xml.trim().equals("")) {
				in = new ByteArrayInputStream(xml.getBytes());
				parser.setInput(in, "utf-8");
				// 读取事件
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					switch (event) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							if (callback != null) {
								// The callback receives the parser on the start tag; if it calls
								// nextText, the parser lands on that element's end tag, and the
								// following next() skips it, so onEndTag is not called for that
								// element.
								callback.onStartTag(name, parser);
							}
							break;
						case XmlPullParser.END_TAG:
							if (callback != null) {
								callback.onEndTag(name);
							}
							break;
						default:
							break;
					}
					event = parser.next();
				}
			}
		} catch (Exception e) {
			// Errors are only printed, so a caller cannot tell a truncated parse from a complete
			// one.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Receives tag events from parseXml in document order; onStartTag may read from the parser,
	 * while onEndTag gets only the tag name.
	 */
	public interface XmlParseCallback {
		void onStartTag(String name, XmlPullParser parser);

		void onEndTag(String name);
	}
}
