/*
 * Sends the SDK's payment requests through one Retrofit service whose base URL is the pay host
 * read from PayApiImpl's charge info when the singleton is first built. Each public request method
 * copies ChargeInfo fields into a JSONObject, turns it into a JSON body and hands the call to
 * enqueueCall, which passes the parsed body, a parsed error body or null to a PayHttpCallback. The
 * OkHttp client behind the service runs RequestInterceptor, which calls back into signHeader to
 * add signed headers to each request. Only pre-order and order creation retry after a network
 * failure.
 */
package com.ld.sdk.charge.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.ChargePlaceAnOrderBean;
import com.ld.sdk.charge.http.bean.CreateOrderBean;
import com.ld.sdk.charge.http.bean.CreateOtherOrderBean;
import com.ld.sdk.charge.http.bean.QueryOrderBean;
import com.ld.sdk.dns.OkHttpDnsHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    /**
     * Created lazily by getInstance and kept for the process, so the pay service built during
     * construction keeps the pay host that was current at that moment.
     */
    private static HttpClient instance;
    private OkHttpClient okHttpClient;
    /**
     * Runs during construction, so PayApiImpl must already hold charge info with a usable pay host
     * when getInstance is first called; Retrofit's baseUrl throws on a null or malformed URL and
     * construction then fails.
     */
    private final PayNetApiService payService = createService(PayApiImpl.getInstance().getChargeInfo().payHost);

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two clients.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client once and reuses it. Application interceptors run in the order added, so
     * RequestInterceptor adds its headers before RetryInterceptor receives the request.
     */
    private OkHttpClient buildHttpClient() {
        if (okHttpClient == null) {
            // 创建OkHttpClient并配置（包括自定义DNS）
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)   // 连接超时
                    .readTimeout(10, TimeUnit.SECONDS)      // 读取超时
                    .writeTimeout(10, TimeUnit.SECONDS)     // 写入超时
                    .proxy(Proxy.NO_PROXY)                  // 禁用代理
                    .retryOnConnectionFailure(true)       // 连接失败时重试
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(new RetryInterceptor());

            OkHttpDnsHelper.setCustomDns(builder, PayApiImpl.getInstance().getContext());  // 配置自定义DNS
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    private PayNetApiService createService(String payHost) {
        // results on the main thread, as Retrofit hands them on on Android: the processor shows its dialogs from them
        Retrofit retrofit = new Retrofit.Builder().client(buildHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .baseUrl(payHost)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit generates the PayNetApiService implementation; each of its methods returns a
        // new Call that does nothing until it is enqueued.
        return retrofit.create(PayNetApiService.class);
    }

    /**
     * 预下单
     *
     * @param info     支付信息
     * @param callback 回调
     */
    public void chargePlaceAnOrder(ChargeInfo info, PayHttpCallback<ApiResponse<ChargePlaceAnOrderBean>> callback) {
        // If filling the params or creating the call throws, the callback gets null at once on the
        // calling thread, not through the main-thread executor.
        try {
            JSONObject params = new JSONObject();
            params.put("gameId", info.gameId);
            params.put("gameOrderId", info.orderId);
            params.put("amount", info.amount);
            params.put("roleId", info.roleId);
            params.put("channel", info.channel);
            params.put("subChannel", info.sunChannel);
            params.put("deviceId", info.deviceId);
            params.put("serverId", info.serverId);
            params.put("version", "1");
            params.put("productName", info.productName);
            params.put("token", info.token);
            params.put("uid", info.uid);
            params.put("isYunGame", info.isYunGame + "");
            params.put("timestamp", getCurrentTime());
            Call<ApiResponse<ChargePlaceAnOrderBean>> call = payService.chargePlaceAnOrder(toRequestBody(params));
            // Passing true allows one delayed retry when the request fails with a network error.
            enqueueCall(call, callback, true);
        } catch (Exception e) {
            callback.onResult(null);
            Log.d("ld-pay", "chargePlaceAnOrder : " + e);
        }
    }

    /**
     * Sends orderId as both orderId and appOrderId, and the same amount as amount and realAmount;
     * pack goes out as packageName. Build errors report null synchronously, as in
     * chargePlaceAnOrder.
     */
    public void createOrder(ChargeInfo info, String pack, PayHttpCallback<ApiResponse<CreateOrderBean>> callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("appId", info.gameId);
            params.put("openUid", info.uid);
            params.put("mainChannelId", info.channel);
            params.put("subChannelId", info.sunChannel);
            params.put("amount", info.amount);
            params.put("realAmount", info.amount);
            params.put("productDesc", info.productDesc);
            params.put("orderId", info.orderId);
            params.put("appOrderId", info.orderId);
            params.put("productId", info.productId);
            params.put("productName", info.productName);
            params.put("pltType", "AndroidSdk");
            params.put("source", "1");
            params.put("returnUrl", info.callbackUrl);
            params.put("productType", "1");
            params.put("packageName", pack);
            params.put("attach", info.attach);
            Call<ApiResponse<CreateOrderBean>> call = payService.createOrder(toRequestBody(params));
            enqueueCall(call, callback, true);
        } catch (Exception e) {
            callback.onResult(null);
            Log.d("ld-pay", "createOrder : " + e);
        }
    }

    /**
     * Sent without retry, so a network failure reaches the callback as null at once.
     */
    public void createOtherOrder(ChargeInfo info, PayHttpCallback<ApiResponse<CreateOtherOrderBean>> callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("orderId", info.orderId);
            params.put("appId", info.gameId);
            String payChannelType = "WECHAT";
            // payWay "2" or "4" gives ALIPAY and any other value gives WECHAT, while payWay itself
            // is sent as payChannelCode; a null payWay throws here and the callback gets null.
            if (info.payWay.equals("2") || info.payWay.equals("4")) {
                payChannelType = "ALIPAY";
            }
            params.put("payChannelType", payChannelType);
            params.put("payChannelCode", info.payWay);
            params.put("isLdBitPay", 0);
            params.put("userCouponId", 0);
            params.put("isCashCouponPay", 0);
            params.put("isDiscount", 0);
            params.put("gameId", info.gameId);
            params.put("userCouponId", info.userCouponId);
            Call<ApiResponse<CreateOtherOrderBean>> call = payService.createThirdPartyOrder(toRequestBody(params));
            enqueueCall(call, callback);
        } catch (Exception e) {
            callback.onResult(null);
            Log.d("ld-pay", "createOtherOrder : " + e);
        }
    }

    /**
     * Keyed by orderCode rather than orderId, and sent without retry like createOtherOrder.
     */
    public void createScanOrder(ChargeInfo info, PayHttpCallback<ApiResponse<CreateOtherOrderBean>> callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("orderCode", info.orderCode);
            params.put("appId", info.gameId);
            params.put("isLdBitPay", 0);
            params.put("userCouponId", 0);
            params.put("isDiscount", 0);
            params.put("ldBitAuth", "");
            params.put("userCouponId", info.userCouponId);
            Call<ApiResponse<CreateOtherOrderBean>> call = payService.createScanOrder(toRequestBody(params));
            enqueueCall(call, callback);
        } catch (Exception e) {
            callback.onResult(null);
            Log.d("ld-pay", "createScanOrder : " + e);
        }
    }

    public void queryOrder(ChargeInfo info, PayHttpCallback<ApiResponse<QueryOrderBean>> callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("orderId", info.orderId);
            Call<ApiResponse<QueryOrderBean>> call = payService.queryOrder(toRequestBody(params));
            enqueueCall(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private <T> void enqueueCall(Call<T> call, PayHttpCallback<T> callback) {
        enqueueCall(call, callback, false);
    }

    /**
     * Results arrive through the main-thread executor set in createService. Only status 200 counts
     * as success; any other status, even another 2xx, goes through the error-body branch.
     */
    private <T> void enqueueCall(Call<T> call, PayHttpCallback<T> callback, boolean retryOnFailure) {
        call.enqueue(new EnqueueCallback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.code() == 200) {
                    callback.onResult(response.body());
                } else {
                    try {
                        // The error text is parsed as a raw ApiResponse, so any nested data stays
                        // a generic Gson map instead of the bean class; a missing or non-JSON
                        // error body ends in the catch with a null result.
                        String string = response.errorBody().string();
                        final Type type = new TypeToken<ApiResponse>() {
                        }.getType();
                        T data = new Gson().fromJson(string, type);
                        callback.onResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // 判断是否启用重试，且不是取消请求，且属于网络错误
                if (retryOnFailure && !call.isCanceled() && isRetryableError(t)) {
                    // The retry passes false, so this layer attempts a request at most twice.
                    retryCall(call, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Waits 500 ms on the main looper, then enqueues a clone, because a Retrofit Call that has
     * already run cannot be enqueued again; the clone carries the same request and callback.
     */
    private <T> void retryCall(final Call<T> call, final PayHttpCallback<T> callback) {
        // 创建Handler延迟执行重试
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 克隆call对象（避免重复执行同一个call）
                Call<T> cloneCall = call.clone();
                enqueueCall(cloneCall, callback, false);
            }
        }, 500);
    }

    /**
     * Walks the cause chain so wrapped errors count: an IOException whose cause is a
     * SocketTimeoutException returns true. Other SocketExceptions count only when their message
     * contains one of the listed phrases, so a null message or other wording returns false.
     */
    private boolean isRetryableError(Throwable t) {

        // 检查异常链中是否有网络相关异常
        while (t != null) {
            if (t instanceof SocketTimeoutException ||
                    t instanceof ConnectException ||
                    t instanceof UnknownHostException ||
                    t instanceof NoRouteToHostException) {
                return true;
            }

            if (t instanceof SocketException) {
                String message = t.getMessage();
                if (message != null && (
                        message.contains("Connection reset") ||
                                message.contains("Software caused connection abort") ||
                                message.contains("Network is unreachable") ||
                                message.contains("Connection refused")
                )) {
                    return true;
                }
            }

            t = t.getCause();
        }

        return false;
    }

    private RequestBody toRequestBody(JSONObject js) {
        Gson gson = js.toString().contains("=") ? new GsonBuilder().disableHtmlEscaping().create() : new Gson();
        JsonObject jsonObject = gson.fromJson(js.toString(), JsonObject.class);
        String content = gson.toJson(jsonObject);
        // RequestInterceptor later reads this same body back to compute the signature.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }

    /**
     * Uses the device's default time zone and gives 14 digits in yyyyMMddHHmmss order.
     */
    private String getCurrentTime() {
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }


    /**
     * Called by RequestInterceptor with the body JSON; the result is expected to be a JSON object
     * string of header values. It finds the account module by reflection: when isYunPhonePay is
     * set, AccountMgr.getSignHeader gets game id, channels, app secret, device id and body,
     * otherwise AccountApiImpl.getSignHeader gets the body alone.
     */
    public String signHeader(String body) {
        try {
            ChargeInfo payInfo = PayApiImpl.getInstance().getChargeInfo();
            Class<?> clazz;
            if (payInfo.isYunPhonePay) {
                clazz = Class.forName("com.ld.sdk.account.api.AccountMgr");
                Object accountMgr = clazz.getMethod("getInstance").invoke(clazz);
                Method getSignHeader = clazz.getMethod("getSignHeader", String.class, String.class, String.class,
                        String.class, String.class, String.class);
                getSignHeader.setAccessible(true);  // 抑制Java对方法进行检查,主要是针对私有方法而言
                return (String) getSignHeader.invoke(accountMgr, payInfo.gameId, payInfo.channel, payInfo.sunChannel,
                        payInfo.appSecret, payInfo.deviceId, body);
            }
            clazz = Class.forName("com.ld.sdk.account.AccountApiImpl");
            Object accountMgr = clazz.getMethod("getInstance").invoke(clazz);
            Method getSignHeader = clazz.getMethod("getSignHeader", String.class);
            getSignHeader.setAccessible(true);  // 抑制Java对方法进行检查,主要是针对私有方法而言
            return (String) getSignHeader.invoke(accountMgr, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback after any reflection failure: returning the body makes RequestInterceptor look
        // for header keys in it, which fails, so the request goes out without the signed headers.
        return body;
    }
}
