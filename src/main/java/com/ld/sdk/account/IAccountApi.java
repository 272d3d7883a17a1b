/*
 * Declares the contract of the account SDK: initialization, login and session queries, account,
 * phone and third-party binding, coupons and gift packages, messages, uploads, face authentication
 * and trusted devices. Operations declared void receive a listener or a RequestCallback typed with
 * the result bean, so their outcome reaches the caller only through that argument. Getters such as
 * getUserId, getUserToken, isLogin and getCurSession take no session argument and return their
 * value directly, so implementations must keep a current login state for them to read. The Javadoc
 * names init as the SDK's initialization entry and unInitSdk as its reverse, and isInit and
 * getInitResult expose that state.
 */
package com.ld.sdk.account;

import android.content.Context;
import android.database.Cursor;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.api.result.CheckRiskBean;
import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.api.result.GetFaceAuthResultBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.MsgDataBean;
import com.ld.sdk.account.api.result.NoticeBean;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.PlugBean;
import com.ld.sdk.account.api.result.RequestFaceAuthBean;
import com.ld.sdk.account.api.result.TrustDeviceBean;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.BirthdayCardListener;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.PlayTimeListener;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.StrategyListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.UserVipInfoCallback;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.sdk.account.listener.VipInfoListener;

import java.util.List;

import org.json.JSONArray;

public interface IAccountApi {


    /**
     * SDK初始化接口
     * @param context
     * @param initInfo
     * @param listener
     */
    public void init(Context context, InitInfo initInfo, RequestListener listener);



    /**
     * 登录接口
     * @param loginInfo
     * @param listener
     */
    public void login(LoginInfo loginInfo, LoginListener listener);
    //设置登录信息接口
    public void setLoginResult(String result, LoginListener listener);


    /**
     * 查询当前用户登录状态
     * @return
     */
    public boolean isLogin();

    /**
     * 查询当前用户是否已经绑定手机号
     * @return
     */
    public boolean isBindPhone();

    /**
     * 游戏进入接口，静默登录
     * @param gameInfo
     */
    void entry_game(GameInfo gameInfo, RequestListener listener);

    /**
     * 查询临登基础数据（多cp单点登录）
     * @param listener
     */
    void loginByOtherBusiness(LoginListener listener);

    /**
     * 注册新用户
     * @param accountInfo
     * @param listener
     */
    public void accountReg(AccountInfo accountInfo, RequestListener listener);

    /**
     * 通过旧密码修改密码
     * @param accountInfo
     * @param listener
     */
    public void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener listener);


    /**
     * 找回密码
     * @param accountInfo
     * @param listener
     */
    public void findPassword(AccountInfo accountInfo, RequestListener listener);



    /**
     * QQ、微信登录
     * @param qqWxLoginInfo
     * @param listener
     */
    public void qqWxLogin(QQWXLoginInfo qqWxLoginInfo, LoginListener listener);

    /**
     * 云点检测微信QQ授权绑定
     */
    public void checkThirdAccount(String openId, String accessToken, String loginType, RequestCallback<CheckThirdAccountBean> listener);


    /**
     * 授权后绑定QQ
     */
    public void bindQQ(String openId, String accessToken, String nickname, RequestListener listener);

    /**
     * 授权后绑定微信
     */
    public void bindWX(String openId, String nickname, RequestListener listener);


    /**
     * 解绑QQ或微信接口
     * @param type 绑定类型1 微信 2 QQ
     */
    public void unBindQQWX(String type,RequestListener listener);

    /**
     * Unlike unBindQQWX this takes no listener, so no outcome of the unbinding reaches the caller
     * through this method.
     */
    public void webUnBindQQWX(String type);


    /**
     * 请求绑定时用户填写手机号的接口
     * @param accountInfo
     * @param listener
     */
    public void bindPhone(AccountInfo accountInfo, RequestListener listener);

    /**
     * 解绑手机号
     * @param accountInfo
     * @param listener
     */
    public void unBindPhone(AccountInfo accountInfo, RequestListener listener);

    /**
     * 修改绑定手机号
     * @param accountInfo
     * @param listener
     */
    public void modifyPhone(AccountInfo accountInfo, RequestListener listener);

    /**
     * 修改昵称接口
     * @param accountInfo
     * @param listener
     */
    public void updateNickName(AccountInfo accountInfo, RequestListener listener);

    /**
     * 获取当前登录的session信息
     * @return
     */
    public Session getCurSession();

    /**
     * Overload of getCurSession that is also handed a Context, as getAccountCursor and
     * restoreLastLoginSession(Context) are, for implementations that need Android resources to
     * build the session.
     */
    public Session getCurSession(Context context);

    /**
     * 校验填写手机号的合法性
     * @param phone 手机号
     * @param listener
     */
    public void waitCode(String phone,VerifyCodeType verifyCodeType, RequestListener listener);

    /**
     * 校验填写手机号的合法性
     * @param phone 手机号
     * @param listener
     */
    public void waitCode(String phone,VerifyCodeType verifyCodeType, VerifyCodeCallback listener);

    /**
     * 校验验证码
     * @param phone 手机号
     * @param verify_code 验证码
     * @param listener
     */
    public void smsVerify(String phone, String verify_code,VerifyCodeType verifyCodeType, RequestListener listener);

    /**
     * 获取当前登录用户Id
     */
    public String getUserId();

    /**
     * 获取当前登录用户Name
     */
    public String getUserName();

    /**
     * 获取当前登录用户token
     */
    public String getUserToken();

    /**是否实名认证*/
    public int getRealAuth();

    /**
     * 获取当前应用的ChannelId
     */
    public String getChannelId();

    /**
     * 获取当前应用的SunChannelId
     */
    public String getSunChannelId();

    /**
     * 获取当前应用的AppKey
     */
    public String getAppKey();

    /**
     * 获取当前组装签名
     */
    public String getSign();
    /**
     * Counterpart of getSign that takes a single string, passed as toke, and returns the signature
     * text directly.
     */
    public String getSignHeader(String toke);
    /**
     * Like getSignHeader, takes one string, named isUid, and returns the signed text
     * synchronously.
     */
    public String getSignBody(String isUid);
    /**
     * 获取当前应用newDeviceID
     */
    public String getNewDeviceId();


    /**
     * 获取当前登录账号信息
     */
    public Cursor getAccountCursor(Context context);

    /**
     * 修改当前渠道
     * channel参数要和服务器后台配置的newChannelId相同
     */
    public void modifyChannelId(String channel, String sunChannel);

    /**
     * 登出接口
     */
    public void cancelLogin();

    /**
     * 更换账号接口
     */
    void tovoidUser(RequestListener listener);


    /**
     * 获取商店游戏id接口
     */
    int getLdStoreGameId();

    /**
     * 获取gameId接口
     */
    public String getGameId();


    /**
     * 验证实名认证信息接口
     */
    void verifyIdCard(AccountInfo accountInfo, RequestListener listener);


    /**
     * 是否智能显示优惠券图标
     */
    boolean isShowCoupon();

    /**
     * Coupon results are delivered only through the CouponCallback, which getNotifyCoupon also
     * uses.
     */
    void getMyCoupon(CouponCallback callback);

    void getNotifyCoupon(CouponCallback callback);

    /**
     * Returns the gift code as a String rather than through a callback, so the call either answers
     * from data already held or blocks until it has the code.
     */
    String querGiftCode(String couponId);

    /**
     * getMyPackage, getNewMyPackage and getPackageData all report through the same PackageCallback
     * type, so one callback implementation can serve any of them.
     */
    void getMyPackage(PackageCallback callback);

    void getNewMyPackage(PackageCallback callback);

    /**
     * 获取云点公告接口
     */
    void notice(RequestCallback<NoticeBean> listener);



    /**
     * 获取气泡
     */
    void getBubble(RequestCallback<BubbleBean> listener);

    /**
     * Synchronous flag with no listener; its value comes from state the implementation already
     * holds when called.
     */
    boolean isPayVerifyCard();

    /**
     * 获取礼包数据
     */
    void getPackageData(PackageCallback callback);

    /**
     * Takes an int package id, the same kind of id the addReceivePackage(int id, ...) overload
     * records.
     */
    boolean isReceivePackage(int packageId);

    /**
     * Reports a funnel event identified by eventId and pageName; the listener receives the request
     * outcome.
     */
    void onFunnel(String eventId, String pageName, RequestListener requestListener);

    /**
     * 领取礼包
     * @param couponId
     * @param serverId
     * @param roleId
     * @param callback
     */
    void receiveGift(String couponId,String serverId,String roleId,ReceiveGiftCallback callback);

    /**
     * Records a received package from the server's ReceivedlistBean shape; the overload below
     * takes the same facts as separate values.
     */
    void addReceivePackage(PackageResultInfo.DataBean.ReceivedlistBean bean);

    /**
     * receiveTime is passed as a String, not a numeric timestamp.
     */
    void addReceivePackage(int id,String name,String code,String receiveTime);


    /**
     * logout 页面回调
     */
     void logoutPage(int result);


    /**
     * 反初始化sdk
     */
    void unInitSdk();


    /**
     * 获取LDQ版本信息
     * @param callback
     */
    void getLDQVersionInfo(RequestCallback<LDQInfoResult> callback);

    /**
     * 获取玩家游玩开服信息
     * @param listener
     */
    void getPlayTime(PlayTimeListener listener);


    /*********预约相关************/
    /**
     * 提交预约接口
     * @param gameId
     */
    void onBespeak(String gameId,RequestListener listener);

    /**
     * 查询开团预约
     */
    void getBespeakData(UploadImageListListener listener);
    /**
     * Takes gameId as an int while onBespeak takes it as a String, so callers holding one form
     * must convert it for the other.
     */
    boolean isBespeak(int gameId);

    /**
     * Shares GameInfoListener with getGiftData, so the listener type alone does not tell which
     * request answered.
     */
    void getGameInfo(int gameId, GameInfoListener listener);

    /**
     * The bean arrives wrapped in ApiResponse, as with requestFaceAuth and getFaceAuthResult, so
     * callers unwrap the envelope instead of receiving CheckRiskBean directly.
     */
    void checkRisk(RequestCallback<ApiResponse<CheckRiskBean>> listener);

    /**
     * msgType selects the message category; results come back as a list, which can be empty.
     */
    void getMsgData(int msgType,RequestCallback<List<MsgDataBean>> listener);

    /**
     * getNotifyMsg reports through the same MsgListener type.
     */
    void getMsgList(MsgListener listener);

    void getStrategyList(StrategyListener listener);

    void getActiveDetails(LdBitDetailsListener listener);

    void getLdBitNum(LdBitListener listener);

    void getGiftData(GameInfoListener listener);

    void getNotifyMsg(MsgListener listener);

    /**
     * Declares no listener, so the caller learns nothing about whether the browse report
     * succeeded.
     */
    void reportMsgBrowse(JSONArray ids,int etype);

    /**
     * Starts QR-code login; the three calls after it each take a loginAuthId that names one QR
     * authorization to scan, refuse or verify.
     */
    void getLoginQRCode(RequestListener listener);
    void loginQRcodeScan(String loginAuthId,RequestListener listener);
    void loginQRcodeRefuse(String loginAuthId,RequestListener listener);
    void loginQRcodeVerify(String loginAuthId,RequestListener listener);

    /**
     * The generated name is delivered only through the listener.
     */
    void generateUsername(RequestListener listener);


    /**
     * Single-image upload with isFrom first; the list overload below puts the image list first and
     * isFrom second, so argument order differs between the two.
     */
    void onArticleImageUpload(String isFrom, String imagePath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener);

    /**
     * Progress arrives through the OSSProgressCallback while the final outcome arrives through the
     * UploadImageListener.
     */
    void onAvatarImageUpload(String localPath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    void onFeedbackImageUpload(String imagePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    /**
     * List form of the feedback image upload, reporting through UploadImageListListener instead of
     * the single-image listener.
     */
    void onFeedbackImageUpload(List<String> list, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener);

    /**
     * Video upload reuses the image upload listener and progress callback types.
     */
    void onFeedbackVideoUpload(String videoPath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    void onArticleImageUpload(List<String> imageList, String isFrom, OSSProgressCallback<PutObjectRequest> progressCallback,
        UploadImageListListener listener);

    /**
     * Takes a url string and reports the result through the listener.
     */
    void uploadFile(String url,RequestListener listener);

    /**
     * PlugBean configuration is delivered only through the callback.
     */
    void getPlugConfig(RequestCallback<PlugBean> listener);

    void getVipInfo(VipInfoListener listener);
    void getBirthday(BirthdayCardListener listener);
    /**
     * Takes a code and a message alongside the listener.
     */
    void cancelAccountVerify(String code, String msg,RequestListener listener);
    void quickVipInfo(UserVipInfoCallback callback);
    /**
     * requestFaceAuth and getFaceAuthResult are keyed by the same certifyId, and both return their
     * bean inside an ApiResponse.
     */
    void requestFaceAuth(String certifyId, RequestCallback<ApiResponse<RequestFaceAuthBean>> listener);
    void getFaceAuthResult(String certifyId, RequestCallback<ApiResponse<GetFaceAuthResultBean>> listener);
    /**
     * Registers separate listeners for pushed messages and for online events.
     */
    void startKeepAlive(PushMsgEventListener pushListener, OnlineEventListener onlineListener);
    /**
     * Results arrive as Gson's LinkedTreeMap keyed by string, the map type Gson builds for JSON
     * objects.
     */
    void getTrustDevice(RequestCallback<LinkedTreeMap<String, TrustDeviceBean>> listener);
    /**
     * Removes one trusted device named by md5deviceID; the outcome comes back through the
     * listener.
     */
    void delTrustDevice(String md5deviceID, RequestListener listener);
    /**
     * Returns the stored init result directly; isInit is its boolean counterpart.
     */
    InitResult getInitResult();
    boolean isInit();
    /**
     * Restores a session given a Context; the overload below takes none.
     */
    Session restoreLastLoginSession(Context context);

    Session restoreLastLoginSession();
}
