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
public interface b_2 {
    @GET("data/api")
    Call<ResponseBody> a(@QueryName(encoded = true) String query);

    @GET("sync/api")
    Call<ResponseBody> b(@QueryName(encoded = true) String query);

    @GET("funnel/api")
    Call<ResponseBody> c(@QueryName(encoded = true) String query);

    @GET
    Call<ResponseBody> d(@Url String url);

    @GET("game/strategy/{gameId}")
    Call<ApiResponse<StrategyBean>> e(@Path("gameId") String gameId);

    @GET("game/info/{gameId}")
    Call<ApiResponse<List<GameInfoBean>>> a(@Path("gameId") int gameId);

    @POST("account/login")
    Call<LoginResultInfo> a(@Body RequestBody body);

    @POST("account/init")
    Call<ApiResponse<InitResult>> b(@Body RequestBody body);

    @POST("account/init-sdk")
    Call<ApiResponse<InitResult>> c(@Body RequestBody body);

    @POST("account/user-info")
    Call<UserResultInfo> d(@Body RequestBody body);

    @POST("account/register")
    Call<LoginResultInfo> e(@Body RequestBody body);

    @POST("account/find-password")
    Call<ApiResponse> f(@Body RequestBody body);

    @POST("account/modify-password")
    Call<ApiResponse> g(@Body RequestBody body);

    @POST("account/send-code")
    Call<ApiResponse> h(@Body RequestBody body);

    @POST("account/verify-sms")
    Call<ApiResponse> i(@Body RequestBody body);

    @POST("account/bind-phone")
    Call<ApiResponse> j(@Body RequestBody body);

    @POST("account/modify-phone")
    Call<ApiResponse> k(@Body RequestBody body);

    @POST("account/vip-info")
    Call<ApiResponse<VipInfo>> l(@Body RequestBody body);

    @POST("account/ldbit-details")
    Call<DetailsResult> m(@Body RequestBody body);

    @POST("account/ldbit")
    Call<LdBitResultInfo> n(@Body RequestBody body);

    @POST("account/update-user-info")
    Call<ApiResponse> o(@Body RequestBody body);

    @POST("account/net-gateway")
    Call<ApiResponse<NetGatewayInfo>> p(@Body RequestBody body);

    @POST("account/entry-game")
    Call<ApiResponse> q(@Body RequestBody body);

    @POST("account/logout")
    Call<ApiResponse> r(@Body RequestBody body);

    @POST("account/to-void-user")
    Call<ApiResponse> s(@Body RequestBody body);

    @POST("account/unbind-qqwx")
    Call<ApiResponse> t(@Body RequestBody body);

    @POST("account/bind-qqwx")
    Call<ApiResponse> u(@Body RequestBody body);

    @POST("account/verify-id-card")
    Call<VerifyCardIdResultInfo> v(@Body RequestBody body);

    @POST("account/msg-list")
    Call<ApiResponse<List<AccountMsgInfo>>> w(@Body RequestBody body);

    @POST("account/notify-msg")
    Call<ApiResponse<List<AccountMsgInfo>>> x(@Body RequestBody body);

    @POST("account/my-coupon")
    Call<ApiResponse<CouponResultInfo>> y(@Body RequestBody body);

    @POST("account/notify-coupon")
    Call<ApiResponse<CouponResultInfo>> z(@Body RequestBody body);

    @POST("account/my-package")
    Call<PackageResultInfo> A(@Body RequestBody body);

    @POST("account/qrcode")
    Call<ApiResponse> B(@Body RequestBody body);

    @POST("account/qrcode-verify")
    Call<ApiResponse> C(@Body RequestBody body);

    @POST("account/qrcode-refuse")
    Call<ApiResponse> D(@Body RequestBody body);

    @POST("account/qrcode-scan")
    Call<ApiResponse> E(@Body RequestBody body);

    @POST("account/receive-package")
    Call<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> F(@Body RequestBody body);

    @POST("account/birthday")
    Call<ApiResponse<UserBirthdayInfo>> G(@Body RequestBody body);

    @POST("account/play-time")
    Call<ApiResponse<String>> H(@Body RequestBody body);

    @POST("account/generate-username")
    Call<ApiResponse> I(@Body RequestBody body);

    @POST("report/event")
    Call<ApiResponse> J(@Body RequestBody body);

    @POST("account/trust-device")
    Call<ApiResponse<LinkedTreeMap<String, TrustDeviceBean>>> K(@Body RequestBody body);

    @POST("account/del-trust-device")
    Call<ApiResponse> L(@Body RequestBody body);

    @POST("account/check-third-account")
    Call<CheckThirdAccountBean> M(@Body RequestBody body);

    /** Requests whose answer ApiClient reads itself. */
    @POST("account/{action}")
    Call<ResponseBody> post(@Path("action") String action, @Body RequestBody body);
}
