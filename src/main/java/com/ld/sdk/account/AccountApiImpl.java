/*
 * Gives one shared access point to the account SDK, forwarding almost every call unchanged to an
 * IAccountApi delegate. The constructor creates that delegate as AccountApiDefault and stores it
 * in a static field. Callers reach the object through getInstance, a synchronized lazy singleton.
 * Five convenience login methods each fill a new LoginInfo with a loginmode string and the
 * matching credentials, then pass it through login. Only getInitResult adds logic of its own, and
 * getDeviceId reads DeviceInfo2 directly instead of asking the delegate.
 */
package com.ld.sdk.account;

import android.content.Context;
import android.database.Cursor;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.api.DeviceInfo2;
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

public class AccountApiImpl {

    /**
     * Static, so every AccountApiImpl object shares one delegate. Each run of the constructor
     * reassigns it, which also changes what the singleton forwards to.
     */
    private static IAccountApi iAccountApi;
    /**
     * Null until the first getInstance call creates it.
     */
    private static AccountApiImpl instance;

    /**
     * The constructor is public. Every new object made with it replaces the shared static delegate
     * with a fresh AccountApiDefault, even when the singleton already exists.
     */
    public AccountApiImpl() {
        iAccountApi = new AccountApiDefault();
    }

    /**
     * Synchronized so that two threads arriving together cannot both see null, build two objects
     * and replace the delegate twice.
     */
    public static synchronized AccountApiImpl getInstance() {
        if (instance == null) {

            instance = new AccountApiImpl();
        }
        return instance;
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // Answered entirely by the delegate; this class keeps no login state of its own.
        return iAccountApi.isLogin();
    }

    /**
     * 修改渠道id
     */
    public void modifyChannelId(String channelId, String sunChannelId) {
        // Both ids are forwarded as given; no null or empty check is made here.
        iAccountApi.modifyChannelId(channelId, sunChannelId);
    }

    /**
     * 是否初始化
     */
    public boolean isInit() {
        return iAccountApi.isInit();
    }

    /**
     * 是否有优惠卷显示
     */
    public boolean isShowCoupon() {
        return iAccountApi.isShowCoupon();
    }

    /**
     * 获取当前 Session
     *
     * @return Session
     */
    public Session getCurSession() {
        // The no-Context overload leaves any Context handling to the delegate.
        return iAccountApi.getCurSession();
    }

    public Session getCurSession(Context context) {
        // Same query as the overload above, but passes the caller's Context through.
        return iAccountApi.getCurSession(context);
    }

    public Session restoreLastLoginSession() {
        // Two overloads, without and with a Context. Both return whatever Session the delegate
        // restores.
        return iAccountApi.restoreLastLoginSession();
    }
    public Session restoreLastLoginSession(Context context) {
        return iAccountApi.restoreLastLoginSession(context);
    }

    public void getNotice(RequestCallback<NoticeBean> listener) {
        // The public name getNotice maps to the delegate's notice method.
        iAccountApi.notice(listener);
    }

    /**
     * 初始化
     */
    public void init(Context context, InitInfo initInfo, RequestListener requestListener) {
        // The Context, settings and listener are forwarded unchanged. isInit later asks the same
        // delegate for its state.
        iAccountApi.init(context, initInfo, requestListener);
    }

    /**
     * 接口方式登录
     */
    public void login(LoginInfo loginInfo, LoginListener loginListener) {
        // Common funnel for autoLogin, switchAccount, accountLogin, phoneLogin and oneTouchLogin.
        // Each of them builds a new LoginInfo and hands it here.
        iAccountApi.login(loginInfo, loginListener);
    }


    public void autoLogin(String uid, String auth, LoginListener listener) {
        // Token login: only uid and auth are set, with loginmode "auto". All other LoginInfo
        // fields keep their defaults.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.uid = uid;
        loginInfo.auth = auth;
        loginInfo.loginmode = "auto";
        login(loginInfo, listener);
    }

    public void switchAccount(String uid, String auth, LoginListener listener) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.uid = uid;
        loginInfo.auth = auth;
        loginInfo.loginmode = "auto";
        // Differs from autoLogin only here. The uid, auth and "auto" mode are the same, plus
        // comparisonLastDevice set to true.
        loginInfo.comparisonLastDevice = true;
        login(loginInfo, listener);
    }

    public void accountLogin(String username, String password, LoginListener listener) {
        LoginInfo loginInfo = new LoginInfo();
        // Password login fills username and password and tags the request "username"; uid and auth
        // stay unset.
        loginInfo.username = username;
        loginInfo.password = password;
        loginInfo.loginmode = "username";
        login(loginInfo, listener);
    }

    public void phoneLogin(String phone, String code, LoginListener listener) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.phone = phone;
        // The verification code goes into the auth field, next to loginmode "phone"; LoginInfo is
        // given no separate code field here.
        loginInfo.auth = code;
        loginInfo.loginmode = "phone";
        login(loginInfo, listener);
    }

    public void oneTouchLogin(String token, LoginListener listener) {
        LoginInfo loginInfo = new LoginInfo();
        // One-tap login sets only the mode and puts the token in auth. No phone number or uid is
        // given.
        loginInfo.loginmode = "oneclickphone";
        loginInfo.auth = token;
        login(loginInfo, listener);
    }

    /**
     * QQ/WX登录
     */
    public void qqWxLogin(QQWXLoginInfo info, LoginListener listener) {
        iAccountApi.qqWxLogin(info, listener);
    }

    public void qrCodeLoginQRCode(LoginInfo loginInfo, LoginListener loginListener) {
        // Unlike the other login helpers, the caller builds the whole LoginInfo. It goes straight
        // to the delegate instead of through login, which forwards the same call anyway.
        iAccountApi.login(loginInfo, loginListener);
    }

    /**
     * 免登录
     */
    public void loginByOtherBusiness(LoginListener listener) {
        // Only the listener is passed; no LoginInfo is built for this path.
        iAccountApi.loginByOtherBusiness(listener);
    }

    public void logoutPage(int type) {
        // The int type is forwarded as given; this class does not check its value.
        iAccountApi.logoutPage(type);
    }

    public void accountReg(AccountInfo info, RequestListener listener) {
        iAccountApi.accountReg(info, listener);
    }

    public void findPassword(AccountInfo info, RequestListener listener) {
        iAccountApi.findPassword(info, listener);
    }

    /**
     * 是否绑定手机
     *
     * @return true 绑定手机
     * false 未绑定
     */
    public boolean isBindPhone() {
        return iAccountApi.isBindPhone();
    }

    /**
     * 绑定手机
     */
    public void bindPhone(AccountInfo info, RequestListener listener) {
        iAccountApi.bindPhone(info, listener);
    }

    public void unBindPhone(AccountInfo info, RequestListener listener) {
        iAccountApi.unBindPhone(info, listener);
    }

    /**
     * 修改手机
     */
    public void modifyPhone(AccountInfo info, RequestListener listener) {
        iAccountApi.modifyPhone(info, listener);
    }

    public void waitCode(String phone, VerifyCodeType codeType, RequestListener requestListener) {
        // The two waitCode overloads differ only in the callback type, RequestListener or
        // VerifyCodeCallback. Both forward the phone number and code type unchanged.
        iAccountApi.waitCode(phone, codeType, requestListener);
    }

    public void waitCode(String phone, VerifyCodeType codeType, VerifyCodeCallback callback) {
        iAccountApi.waitCode(phone, codeType, callback);
    }

    public void updateNickName(AccountInfo info, RequestListener listener) {
        iAccountApi.updateNickName(info, listener);
    }

    public void verifyIdCard(AccountInfo info, RequestListener listener) {
        iAccountApi.verifyIdCard(info, listener);
    }

    public void modifyPwdByOldPwd(AccountInfo info, RequestListener listener) {
        iAccountApi.modifyPwdByOldPwd(info, listener);
    }

    public void getMsgList(MsgListener listener) {
        iAccountApi.getMsgList(listener);
    }

    public void getNotifyMsg(MsgListener listener) {
        iAccountApi.getNotifyMsg(listener);
    }

    public void getMyCoupon(CouponCallback callback) {
        iAccountApi.getMyCoupon(callback);
    }
    public void getNotifyCoupon(CouponCallback callback) {
        iAccountApi.getNotifyCoupon(callback);
    }

    public void getVipInfo(VipInfoListener listener) {
        iAccountApi.getVipInfo(listener);
    }

    public void quickVipInfo(UserVipInfoCallback listener) {
        iAccountApi.quickVipInfo(listener);
    }

    public boolean isBespeak(int gameId) {
        // Takes the game id as an int, while onBespeak takes it as a String.
        return iAccountApi.isBespeak(gameId);
    }

    public void getLdBitNum(LdBitListener listener) {
        iAccountApi.getLdBitNum(listener);
    }

    public boolean isReceivePackage(int packageId) {
        return iAccountApi.isReceivePackage(packageId);
    }

    public void addReceivePackage(int packageId, String packageName, String code, String category) {
        // The two addReceivePackage overloads differ in input. This one takes the package fields
        // one by one; the other takes a ReceivedlistBean from a PackageResultInfo response. Both
        // only forward.
        iAccountApi.addReceivePackage(packageId, packageName, code, category);
    }

    /**
     * 保存已领取的礼包
     */
    public void addReceivePackage(PackageResultInfo.DataBean.ReceivedlistBean gameIds) {
        iAccountApi.addReceivePackage(gameIds);
    }

    public String querGiftCode(String category) {
        // Returns the delegate's String for the given category unchanged.
        return iAccountApi.querGiftCode(category);
    }

    public void getActiveDetails(LdBitDetailsListener detailsListener) {
        iAccountApi.getActiveDetails(detailsListener);
    }

    //预约游戏
    public void onBespeak(String gameId, RequestListener listener) {
        iAccountApi.onBespeak(gameId, listener);
    }

    /**
     * 文章图片上传
     */
    public void onArticleImageUpload(String imagePath, String articleType, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        // Single-path overload; reports to an UploadImageListener. The list overload below reports
        // to an UploadImageListListener instead.
        iAccountApi.onArticleImageUpload(imagePath, articleType, progressCallback, uploadImageListener);
    }

    /**
     * 文章图片上传
     */
    public void onArticleImageUpload(List<String> imagePath, String articleType, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener uploadImageListener) {
        iAccountApi.onArticleImageUpload(imagePath, articleType, progressCallback, uploadImageListener);
    }

    /**
     * 头像图片上传
     */
    public void onAvatarImageUpload(String imagePath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        iAccountApi.onAvatarImageUpload(imagePath, progressCallback, uploadImageListener);
    }

    /**
     * 反馈图片上传
     */
    public void onFeedbackImageUpload(List<String> imagePath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener uploadImageListener) {
        // The list and single-path feedback uploads mirror the article uploads, pairing each input
        // form with its matching listener type.
        iAccountApi.onFeedbackImageUpload(imagePath, progressCallback, uploadImageListener);
    }

    /**
     * 反馈图片上传
     */
    public void onFeedbackImageUpload(String imagePath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        iAccountApi.onFeedbackImageUpload(imagePath, progressCallback, uploadImageListener);
    }

    /**
     * 反馈视频上传
     */
    public void onFeedbackVideoUpload(String imagePath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        // Uses the same progress callback type and single-file UploadImageListener as the image
        // uploads.
        iAccountApi.onFeedbackVideoUpload(imagePath, progressCallback, uploadImageListener);
    }


    public InitResult getInitResult() {
        // The only method here that changes a delegate result.
        InitResult initResult = iAccountApi.getInitResult();
        // A null result becomes a new empty InitResult, so callers never get null. Because a fresh
        // object is built on each such call, changes made to it are not kept.
        return initResult == null ? new InitResult() : initResult;
    }

    public void entry_game(GameInfo account, RequestListener listener) {
        iAccountApi.entry_game(account, listener);
    }

    public void getGiftData(GameInfoListener listener) {
        iAccountApi.getGiftData( listener);
    }

    public void getGameInfo(int type, GameInfoListener listener) {
        iAccountApi.getGameInfo(type, listener);
    }

    public String getGameId() {
        return iAccountApi.getGameId();
    }

    public String getChannelId() {
        return iAccountApi.getChannelId();
    }

    public String getSunChannelId() {
        return iAccountApi.getSunChannelId();
    }

    public String getAppKey() {
        return iAccountApi.getAppKey();
    }

    public void setLoginResult(String result, LoginListener listener) {
        // Passes a raw result string to the delegate, with the listener that gets the outcome.
        iAccountApi.setLoginResult(result, listener);
    }

    public void getLDQVersionInfo(RequestCallback<LDQInfoResult> ldqInfoResultRequestCallback) {
        iAccountApi.getLDQVersionInfo(ldqInfoResultRequestCallback);
    }

    public void onFunnel(String type, String user_code, RequestListener listener) {
        iAccountApi.onFunnel(type, user_code, listener);
    }

    public void receiveGift(String giftName, String giftType, String giftId, ReceiveGiftCallback listener) {
        iAccountApi.receiveGift(giftName, giftType, giftId, listener);
    }

    public boolean isPayVerifyCard() {
        return iAccountApi.isPayVerifyCard();
    }

    public void getPackageData(PackageCallback callback) {
        iAccountApi.getPackageData(callback);
    }

    public void getMyPackage(PackageCallback callback) {
        iAccountApi.getMyPackage(callback);
    }

    public void getNewMyPackage(PackageCallback callback) {
        iAccountApi.getNewMyPackage(callback);
    }

    public void getBespeakData(UploadImageListListener listener) {
        // Reports through an UploadImageListListener, the same listener type used by the
        // multi-image uploads.
        iAccountApi.getBespeakData(listener);
    }

    public void startKeepAlive(PushMsgEventListener pushMsgEventListener, OnlineEventListener onlineEventListener) {
        // Both event listeners go straight to the delegate; this class keeps no reference to them.
        iAccountApi.startKeepAlive(pushMsgEventListener,onlineEventListener);
    }

    public int getRealAuth() {
        return iAccountApi.getRealAuth();
    }

    public void getLoginQRCode(RequestListener listener) {
        // getLoginQRCode takes only a listener. The scan, verify and refuse calls below each take
        // the QR code string, and all four forward unchanged.
        iAccountApi.getLoginQRCode( listener);
    }

    public void loginQRcodeVerify(String qrCode, RequestListener listener) {
        iAccountApi.loginQRcodeVerify(qrCode, listener);
    }

    public void loginQRcodeRefuse(String qrCode, RequestListener listener) {
        iAccountApi.loginQRcodeRefuse(qrCode, listener);
    }

    public void loginQRcodeScan(String qrCode, RequestListener listener) {
        iAccountApi.loginQRcodeScan(qrCode, listener);
    }

    public String getUserToken(){
        return iAccountApi.getUserToken();
    }

    public String getUserId(){
        return iAccountApi.getUserId();
    }

    public String getUserName(){
        return iAccountApi.getUserName();
    }

    public String getSign(){
        // getSign takes no input, while getSignBody and getSignHeader each take a data string. All
        // three return the delegate's String unchanged.
        return iAccountApi.getSign();
    }

    public void tovoidUser(RequestListener listener) {
        // Only a listener is passed; no account identifier is given here.
        iAccountApi.tovoidUser(listener);
    };

    public void unBindQQWX(String type, RequestListener listener) {
        iAccountApi.unBindQQWX(type, listener);
    }

    public void webUnBindQQWX(String type) {
        // Unlike unBindQQWX, this takes no listener, so this class gives the caller no completion
        // callback.
        iAccountApi.webUnBindQQWX(type);
    };

    public void bindWX(String code, String openId, RequestListener listener) {
        // bindWX takes a code and openId, while bindQQ takes openId, openSign and accessToken.
        iAccountApi.bindWX(code, openId, listener);
    }

    public void bindQQ(String openId, String openSign, String accessToken, RequestListener listener) {
        iAccountApi.bindQQ(openId, openSign, accessToken, listener);
    }

    public void getBirthday(BirthdayCardListener listener) {
        iAccountApi.getBirthday(listener);
    }

    public void cancelAccountVerify(String content, String step, RequestListener listener) {
        // The content and step strings are forwarded as given; this class does not check the order
        // of steps.
        iAccountApi.cancelAccountVerify(content, step, listener);
    }

    public void getPlayTime(PlayTimeListener listener) {
        iAccountApi.getPlayTime(listener);
    }

    public void generateUsername(RequestListener listener) {
        iAccountApi.generateUsername(listener);
    }

    public void smsVerify(String phone, String code, VerifyCodeType verifyCodeType, RequestListener listener) {
        iAccountApi.smsVerify(phone, code, verifyCodeType, listener);
    }

    public void getStrategyList(StrategyListener strategyListener) {
        iAccountApi.getStrategyList(strategyListener);
    }

    public void getTrustDevice(RequestCallback<LinkedTreeMap<String, TrustDeviceBean>> listener) {
        // Results arrive as a Gson LinkedTreeMap keyed by String. delTrustDevice also identifies a
        // device by a String key.
        iAccountApi.getTrustDevice(listener);
    }

    public void delTrustDevice(String key, RequestListener listener) {
        iAccountApi.delTrustDevice(key, listener);
    }

    public void checkThirdAccount(String type, String openId, String accessToken, RequestCallback<CheckThirdAccountBean> listener) {
        iAccountApi.checkThirdAccount(type, openId, accessToken, listener);
    }

    public String getSignBody(String data) {
        return iAccountApi.getSignBody(data);
    }

    public String getSignHeader(String data) {
        return iAccountApi.getSignHeader(data);
    }

    public String getNewDeviceId() {
        return iAccountApi.getNewDeviceId();
    }

    public void getBubble(RequestCallback<BubbleBean> listener) {
        iAccountApi.getBubble(listener);
    }

    public void checkRisk(RequestCallback<ApiResponse<CheckRiskBean>> listener) {
        // checkRisk, requestFaceAuth and getFaceAuthResult wrap their payloads in ApiResponse,
        // unlike the plain RequestCallback results elsewhere.
        iAccountApi.checkRisk(listener);
    }

    public void requestFaceAuth(String scene, RequestCallback<ApiResponse<RequestFaceAuthBean>> listener) {
        iAccountApi.requestFaceAuth(scene, listener);
    }

    public void getFaceAuthResult(String certifyId, RequestCallback<ApiResponse<GetFaceAuthResultBean>> listener) {
        // The certifyId string is forwarded unchanged with the listener.
        iAccountApi.getFaceAuthResult(certifyId, listener);
    }

    public void getPlugConfig(RequestCallback<PlugBean> listener) {
        iAccountApi.getPlugConfig(listener);
    }
    public Cursor getAccountCursor(Context context) {
        // The Cursor comes from the delegate; this class keeps no reference to it.
        return iAccountApi.getAccountCursor(context);
    }
    public String getDeviceId(){
        // The only lookup that skips the delegate: it calls DeviceInfo2's static getDeviceId.
        // getNewDeviceId, above, asks the delegate instead.
        return DeviceInfo2.getDeviceId();
    }

    public void uploadFile(String data, RequestListener listener) {
        iAccountApi.uploadFile(data,listener);
    }

    public void getMsgData(int code, RequestCallback<List<MsgDataBean>> listener) {
        // The int code and listener are forwarded; the list type of the result is fixed by the
        // RequestCallback signature.
        iAccountApi.getMsgData(code,listener);
    }

    public void unInitSdk() {
        // Only the delegate is told to un-initialize. The singleton and static delegate stay set,
        // so getInstance keeps returning the same object.
        iAccountApi.unInitSdk();
    }

    public void reportMsgBrowse(JSONArray jsonArray, int code) {
        // The JSON array and code are forwarded as given.
        iAccountApi.reportMsgBrowse(jsonArray,code);
    }
    public int getLdStoreGameId() {
        // Returns the delegate's int unchanged.
        return iAccountApi.getLdStoreGameId();
    }
}
