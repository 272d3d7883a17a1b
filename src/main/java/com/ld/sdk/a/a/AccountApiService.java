/*
 * Declares the account server's HTTP requests for Retrofit: each method gives a path relative to
 * the service's base URL, its body, path or query part, and the type the Gson converter maps the
 * answer onto. ApiServiceFactory builds one implementation per host key, and its interceptor moves
 * every request, absolute URLs included, onto the host currently configured for that key. Methods
 * that return ResponseBody hand over the raw answer unparsed; as with any OkHttp ResponseBody, the
 * caller must close it.
 */
package com.ld.sdk.a.a;

import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.GameInfoBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LdBitResultInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.StrategyBean;
import com.ld.sdk.account.api.result.TrustDeviceBean;
import com.ld.sdk.account.api.result.UserResultInfo;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.UserBirthdayInfo;
import com.ld.sdk.account.entry.info.VipInfo;
import com.brinonex.net.NetGatewayInfo;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryName;
import retrofit2.http.Url;

/** Requests of the account server, as ApiClient sends them. */
public interface AccountApiService {
    /**
     * QueryName with encoded = true appends the string after the question mark as given, without
     * Retrofit escaping it, so the caller must pass it already URL-encoded.
     */
    @GET("data/api")
    Call<ResponseBody> dataApi(@QueryName(encoded = true) String query);

    /**
     * Same raw-query form as dataApi; only the path differs, here and in funnelApi below.
     */
    @GET("sync/api")
    Call<ResponseBody> syncApi(@QueryName(encoded = true) String query);

    @GET("funnel/api")
    Call<ResponseBody> funnelApi(@QueryName(encoded = true) String query);

    @GET
    Call<ResponseBody> getUrl(@Url String url);

    /**
     * gameId is a String here but an int in gameInfo; Retrofit turns either into text and escapes
     * it into the path.
     */
    @GET("game/strategy/{gameId}")
    Call<ApiResponse<StrategyBean>> strategy(@Path("gameId") String gameId);

    @GET("game/info/{gameId}")
    Call<ApiResponse<List<GameInfoBean>>> gameInfo(@Path("gameId") int gameId);

    /**
     * login and register answer with their own result class rather than ApiResponse, so Gson maps
     * the whole answer onto LoginResultInfo.
     */
    @POST("account/login")
    Call<LoginResultInfo> login(@Body RequestBody body);

    /**
     * init and initSdk share the request form and the InitResult payload but go to separate paths.
     */
    @POST("account/init")
    Call<ApiResponse<InitResult>> init(@Body RequestBody body);

    @POST("account/init-sdk")
    Call<ApiResponse<InitResult>> initSdk(@Body RequestBody body);

    @POST("account/user-info")
    Call<UserResultInfo> userInfo(@Body RequestBody body);

    @POST("account/register")
    Call<LoginResultInfo> register(@Body RequestBody body);

    /**
     * Raw ApiResponse with no type argument: Gson has only the raw class to map the answer onto.
     */
    @POST("account/find-password")
    Call<ApiResponse> findPassword(@Body RequestBody body);

    @POST("account/modify-password")
    Call<ApiResponse> modifyPassword(@Body RequestBody body);

    @POST("account/send-code")
    Call<ApiResponse> sendCode(@Body RequestBody body);

    @POST("account/verify-sms")
    Call<ApiResponse> verifySms(@Body RequestBody body);

    @POST("account/bind-phone")
    Call<ApiResponse> bindPhone(@Body RequestBody body);

    @POST("account/modify-phone")
    Call<ApiResponse> modifyPhone(@Body RequestBody body);

    @POST("account/vip-info")
    Call<ApiResponse<VipInfo>> vipInfo(@Body RequestBody body);

    /**
     * ldbit-details and ldbit answer with their own result classes, not wrapped in ApiResponse.
     */
    @POST("account/ldbit-details")
    Call<DetailsResult> ldbitDetails(@Body RequestBody body);

    @POST("account/ldbit")
    Call<LdBitResultInfo> ldbit(@Body RequestBody body);

    @POST("account/update-user-info")
    Call<ApiResponse> updateUserInfo(@Body RequestBody body);

    @POST("account/net-gateway")
    Call<ApiResponse<NetGatewayInfo>> netGateway(@Body RequestBody body);

    @POST("account/entry-game")
    Call<ApiResponse> entryGame(@Body RequestBody body);

    @POST("account/logout")
    Call<ApiResponse> logout(@Body RequestBody body);

    @POST("account/to-void-user")
    Call<ApiResponse> toVoidUser(@Body RequestBody body);

    @POST("account/unbind-qqwx")
    Call<ApiResponse> unbindQqwx(@Body RequestBody body);

    @POST("account/bind-qqwx")
    Call<ApiResponse> bindQqwx(@Body RequestBody body);

    @POST("account/verify-id-card")
    Call<VerifyCardIdResultInfo> verifyIdCard(@Body RequestBody body);

    @POST("account/msg-list")
    Call<ApiResponse<List<AccountMsgInfo>>> msgList(@Body RequestBody body);

    @POST("account/notify-msg")
    Call<ApiResponse<List<AccountMsgInfo>>> notifyMsg(@Body RequestBody body);

    @POST("account/my-coupon")
    Call<ApiResponse<CouponResultInfo>> myCoupon(@Body RequestBody body);

    @POST("account/notify-coupon")
    Call<ApiResponse<CouponResultInfo>> notifyCoupon(@Body RequestBody body);

    @POST("account/my-package")
    Call<PackageResultInfo> myPackage(@Body RequestBody body);

    @POST("account/qrcode")
    Call<ApiResponse> qrcode(@Body RequestBody body);

    @POST("account/qrcode-verify")
    Call<ApiResponse> qrcodeVerify(@Body RequestBody body);

    @POST("account/qrcode-refuse")
    Call<ApiResponse> qrcodeRefuse(@Body RequestBody body);

    @POST("account/qrcode-scan")
    Call<ApiResponse> qrcodeScan(@Body RequestBody body);

    /**
     * The payload is a list of the nested ReceivedlistBean type that PackageResultInfo, the answer
     * of myPackage, also declares.
     */
    @POST("account/receive-package")
    Call<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> receivePackage(@Body RequestBody body);

    @POST("account/birthday")
    Call<ApiResponse<UserBirthdayInfo>> birthday(@Body RequestBody body);

    /**
     * The play-time payload is read as a String, not as an object.
     */
    @POST("account/play-time")
    Call<ApiResponse<String>> playTime(@Body RequestBody body);

    @POST("account/generate-username")
    Call<ApiResponse> generateUsername(@Body RequestBody body);

    /**
     * The only POST outside the account/ path prefix.
     */
    @POST("report/event")
    Call<ApiResponse> reportEvent(@Body RequestBody body);

    /**
     * The payload is Gson's LinkedTreeMap from string keys to TrustDeviceBean, which keeps the
     * keys in the order the answer lists them.
     */
    @POST("account/trust-device")
    Call<ApiResponse<LinkedTreeMap<String, TrustDeviceBean>>> trustDevice(@Body RequestBody body);

    @POST("account/del-trust-device")
    Call<ApiResponse> delTrustDevice(@Body RequestBody body);

    /**
     * Answers with CheckThirdAccountBean directly rather than wrapped in ApiResponse.
     */
    @POST("account/check-third-account")
    Call<CheckThirdAccountBean> checkThirdAccount(@Body RequestBody body);

    /** Requests whose answer ApiClient reads itself. */
    @POST("account/{action}")
    Call<ResponseBody> post(@Path("action") String action, @Body RequestBody body);
}
