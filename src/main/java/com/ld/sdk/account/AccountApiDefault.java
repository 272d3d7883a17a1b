/*
 * Carries out the account interface by handing each call to the AccountMgr singleton, fetched anew
 * on every call, so the class holds no state of its own and any number of instances behave alike.
 * Arguments and listeners pass through unchanged except in getGiftData, which supplies a fixed
 * game id of 0, and startKeepAlive, which wraps its two listeners in a callback that opens a
 * TcpManager connection; getAccountCursor alone goes to AccountFileSystem instead. Results reach
 * callers only through the listeners they pass in or as getter return values, and several methods
 * reach an AccountMgr method under a different name.
 */
package com.ld.sdk.account;

import android.content.Context;
import android.database.Cursor;
import com.brinonex.TcpManager;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.AccountMgr;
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

/** The account API as AccountMgr carries it out. */
class AccountApiDefault implements IAccountApi {

    /**
     * Hands the context, init data and listener to AccountMgr; whether the SDK counts as
     * initialized afterwards can be read back through isInit and getInitResult near the end of
     * this class.
     */
    @Override
    public void init(Context context, InitInfo initInfo, RequestListener listener) {
        AccountMgr.getInstance().init(context, initInfo, listener);
    }

    /**
     * The outcome comes only through the LoginListener; the user getters further down ask
     * AccountMgr each time rather than caching anything here.
     */
    @Override
    public void login(LoginInfo loginInfo, LoginListener listener) {
        AccountMgr.getInstance().login(loginInfo, listener);
    }

    /**
     * Passes a login result the caller already holds, as a string, to AccountMgr; the outcome
     * comes back through the LoginListener.
     */
    @Override
    public void setLoginResult(String result, LoginListener listener) {
        AccountMgr.getInstance().setLoginResult(result, listener);
    }

    @Override
    public boolean isLogin() {
        return AccountMgr.getInstance().isLogin();
    }

    @Override
    public boolean isBindPhone() {
        return AccountMgr.getInstance().isBindPhone();
    }

    @Override
    public void entry_game(GameInfo gameInfo, RequestListener listener) {
        AccountMgr.getInstance().entry_game(gameInfo, listener);
    }

    @Override
    public void loginByOtherBusiness(LoginListener listener) {
        AccountMgr.getInstance().loginByOtherBusiness(listener);
    }

    /**
     * The interface names this accountReg while AccountMgr names it registerAccount, so a search
     * for either name alone finds only one side.
     */
    @Override
    public void accountReg(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().registerAccount(accountInfo, listener);
    }

    @Override
    public void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().modifyPwdByOldPwd(accountInfo, listener);
    }

    @Override
    public void findPassword(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().findPassword(accountInfo, listener);
    }

    @Override
    public void qqWxLogin(QQWXLoginInfo qqWxLoginInfo, LoginListener listener) {
        AccountMgr.getInstance().qqWxLogin(qqWxLoginInfo, listener);
    }

    /**
     * Answers with a typed CheckThirdAccountBean through RequestCallback instead of a
     * RequestListener, unlike the bind and unbind calls around it.
     */
    @Override
    public void checkThirdAccount(String openId, String accessToken, String loginType, RequestCallback<CheckThirdAccountBean> listener) {
        AccountMgr.getInstance().checkThirdAccount(openId, accessToken, loginType, listener);
    }

    /**
     * QQ binding takes an access token while WX binding below does not; both answer through
     * RequestListener.
     */
    @Override
    public void bindQQ(String openId, String accessToken, String nickname, RequestListener listener) {
        AccountMgr.getInstance().bindQQ(openId, accessToken, nickname, listener);
    }

    @Override
    public void bindWX(String openId, String nickname, RequestListener listener) {
        AccountMgr.getInstance().bindWX(openId, nickname, listener);
    }

    @Override
    public void unBindQQWX(String type, RequestListener listener) {
        AccountMgr.getInstance().unBindQQWX(type, listener);
    }

    /**
     * Takes no listener, so the caller gets no answer from this unbind; the AccountMgr method it
     * reaches is spelled wenUnBindQQWX.
     */
    @Override
    public void webUnBindQQWX(String type) {
        AccountMgr.getInstance().wenUnBindQQWX(type);
    }

    @Override
    public void bindPhone(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().bindPhone(accountInfo, listener);
    }

    @Override
    public void unBindPhone(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().unBindPhone(accountInfo, listener);
    }

    @Override
    public void modifyPhone(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().modifyPhone(accountInfo, listener);
    }

    @Override
    public void updateNickName(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().updateNickName(accountInfo, listener);
    }

    /**
     * Two overloads: this one asks AccountMgr with no context, the next passes one in; which
     * session each returns is decided inside AccountMgr.
     */
    @Override
    public Session getCurSession() {
        return AccountMgr.getInstance().getCurSession();
    }

    @Override
    public Session getCurSession(Context context) {
        return AccountMgr.getInstance().getCurSession(context);
    }

    /**
     * waitCode has two overloads that differ only in the listener type, RequestListener or
     * VerifyCodeCallback; the chosen overload decides which AccountMgr variant runs.
     */
    @Override
    public void waitCode(String phone, VerifyCodeType verifyCodeType, RequestListener listener) {
        AccountMgr.getInstance().waitCode(phone, verifyCodeType, listener);
    }

    @Override
    public void waitCode(String phone, VerifyCodeType verifyCodeType, VerifyCodeCallback listener) {
        AccountMgr.getInstance().waitCode(phone, verifyCodeType, listener);
    }

    /**
     * Checks a code for the phone under a VerifyCodeType, the same type waitCode takes when
     * sending it.
     */
    @Override
    public void smsVerify(String phone, String verify_code, VerifyCodeType verifyCodeType, RequestListener listener) {
        AccountMgr.getInstance().smsVerify(phone, verify_code, verifyCodeType, listener);
    }

    @Override
    public String getUserId() {
        return AccountMgr.getInstance().getUserId();
    }

    @Override
    public String getUserName() {
        return AccountMgr.getInstance().getUserName();
    }

    @Override
    public String getUserToken() {
        return AccountMgr.getInstance().getUserToken();
    }

    @Override
    public int getRealAuth() {
        return AccountMgr.getInstance().getRealAuth();
    }

    @Override
    public String getChannelId() {
        return AccountMgr.getInstance().getChannelId();
    }

    @Override
    public String getSunChannelId() {
        return AccountMgr.getInstance().getSunChannelId();
    }

    @Override
    public String getAppKey() {
        return AccountMgr.getInstance().getAppKey();
    }

    /**
     * getSign, getSignHeader and getSignBody only pass the call on; how the signatures are formed
     * lives in AccountMgr.
     */
    @Override
    public String getSign() {
        return AccountMgr.getInstance().getSign();
    }

    @Override
    public String getSignHeader(String toke) {
        return AccountMgr.getInstance().getSignHeader(toke);
    }

    @Override
    public String getSignBody(String isUid) {
        return AccountMgr.getInstance().getSignBody(isUid);
    }

    @Override
    public String getNewDeviceId() {
        return AccountMgr.getInstance().getNewDeviceId();
    }

    /**
     * The only method that reads from AccountFileSystem instead of AccountMgr; as usual for an
     * Android Cursor, the caller closes it when done.
     */
    @Override
    public Cursor getAccountCursor(Context context) {
        return AccountFileSystem.getInstance().getAccountCursor(context);
    }

    /**
     * Passes both channel values to AccountMgr in one call.
     */
    @Override
    public void modifyChannelId(String channel, String sunChannel) {
        AccountMgr.getInstance().modifyChannelId(channel, sunChannel);
    }

    @Override
    public void cancelLogin() {
        AccountMgr.getInstance().cancelLogin();
    }

    @Override
    public void tovoidUser(RequestListener listener) {
        AccountMgr.getInstance().tovoidUser(listener);
    }

    @Override
    public int getLdStoreGameId() {
        return AccountMgr.getInstance().getLdStoreGameId();
    }

    @Override
    public String getGameId() {
        return AccountMgr.getInstance().getGameId();
    }

    @Override
    public void verifyIdCard(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().verifyIdCard(accountInfo, listener);
    }

    @Override
    public boolean isShowCoupon() {
        return AccountMgr.getInstance().isShowCoupon();
    }

    @Override
    public void getMyCoupon(CouponCallback callback) {
        AccountMgr.getInstance().getMyCoupon(callback);
    }

    @Override
    public void getNotifyCoupon(CouponCallback callback) {
        AccountMgr.getInstance().getNotifyCoupon(callback);
    }

    /**
     * Returns its answer directly as a String rather than through a callback, unlike the coupon
     * requests beside it.
     */
    @Override
    public String querGiftCode(String couponId) {
        return AccountMgr.getInstance().querGiftCode(couponId);
    }

    @Override
    public void getMyPackage(PackageCallback callback) {
        AccountMgr.getInstance().getMyPackage(callback);
    }

    @Override
    public void getNewMyPackage(PackageCallback callback) {
        AccountMgr.getInstance().getNewMyPackage(callback);
    }

    /**
     * The interface's notice maps to AccountMgr.getNotice.
     */
    @Override
    public void notice(RequestCallback<NoticeBean> listener) {
        AccountMgr.getInstance().getNotice(listener);
    }

    @Override
    public void getBubble(RequestCallback<BubbleBean> listener) {
        AccountMgr.getInstance().getBubble(listener);
    }

    @Override
    public boolean isPayVerifyCard() {
        return AccountMgr.getInstance().isPayVerifyCard();
    }

    @Override
    public void getPackageData(PackageCallback callback) {
        AccountMgr.getInstance().getPackageData(callback);
    }

    /**
     * Answers synchronously from AccountMgr for a package id, with no callback.
     */
    @Override
    public boolean isReceivePackage(int packageId) {
        return AccountMgr.getInstance().isReceivePackage(packageId);
    }

    @Override
    public void onFunnel(String eventId, String pageName, RequestListener requestListener) {
        AccountMgr.getInstance().onFunnel(eventId, pageName, requestListener);
    }

    /**
     * receiveGift reaches AccountMgr.receivePackageCode, with couponId, serverId and roleId in the
     * same order.
     */
    @Override
    public void receiveGift(String couponId, String serverId, String roleId, ReceiveGiftCallback callback) {
        AccountMgr.getInstance().receivePackageCode(couponId, serverId, roleId, callback);
    }

    /**
     * Two overloads record a received package, either as a whole bean or as id, name, code and
     * receive time.
     */
    @Override
    public void addReceivePackage(PackageResultInfo.DataBean.ReceivedlistBean bean) {
        AccountMgr.getInstance().addReceivePackage(bean);
    }

    @Override
    public void addReceivePackage(int id, String name, String code, String receiveTime) {
        AccountMgr.getInstance().addReceivePackage(id, name, code, receiveTime);
    }

    @Override
    public void logoutPage(int result) {
        AccountMgr.getInstance().logoutPage(result);
    }

    @Override
    public void unInitSdk() {
        AccountMgr.getInstance().unInitSdk();
    }

    @Override
    public void getLDQVersionInfo(RequestCallback<LDQInfoResult> callback) {
        AccountMgr.getInstance().getLDQVersionInfo(callback);
    }

    @Override
    public void getPlayTime(PlayTimeListener listener) {
        AccountMgr.getInstance().getPlayTime(listener);
    }

    /**
     * onBespeak takes the game id as a String while isBespeak below takes an int.
     */
    @Override
    public void onBespeak(String gameId, RequestListener listener) {
        AccountMgr.getInstance().onBespeak(gameId, listener);
    }

    /**
     * getBespeakData reaches AccountMgr.getUserBespeakInfo and answers through an
     * UploadImageListListener.
     */
    @Override
    public void getBespeakData(UploadImageListListener listener) {
        AccountMgr.getInstance().getUserBespeakInfo(listener);
    }

    @Override
    public boolean isBespeak(int gameId) {
        return AccountMgr.getInstance().isBespeak(gameId);
    }

    /**
     * getGameInfo reaches AccountMgr.getGiftData with the given game id.
     */
    @Override
    public void getGameInfo(int gameId, GameInfoListener listener) {
        AccountMgr.getInstance().getGiftData(gameId, listener);
    }

    @Override
    public void checkRisk(RequestCallback<ApiResponse<CheckRiskBean>> listener) {
        AccountMgr.getInstance().checkRisk(listener);
    }

    @Override
    public void getMsgData(int msgType, RequestCallback<List<MsgDataBean>> listener) {
        AccountMgr.getInstance().getMsgData(msgType, listener);
    }

    @Override
    public void getMsgList(MsgListener listener) {
        AccountMgr.getInstance().getMsgList(listener);
    }

    @Override
    public void getStrategyList(StrategyListener listener) {
        AccountMgr.getInstance().getStrategyList(listener);
    }

    @Override
    public void getActiveDetails(LdBitDetailsListener listener) {
        AccountMgr.getInstance().getActiveDetails(listener);
    }

    @Override
    public void getLdBitNum(LdBitListener listener) {
        AccountMgr.getInstance().getLdBitNum(listener);
    }

    /**
     * The same AccountMgr call as getGameInfo with game id 0.
     */
    @Override
    public void getGiftData(GameInfoListener listener) {
        AccountMgr.getInstance().getGiftData(0, listener);
    }

    @Override
    public void getNotifyMsg(MsgListener listener) {
        AccountMgr.getInstance().getNotifyMsg(listener);
    }

    /**
     * Takes no listener, so the caller learns nothing of the report's outcome.
     */
    @Override
    public void reportMsgBrowse(JSONArray ids, int etype) {
        AccountMgr.getInstance().reportMsgBrowse(ids, etype);
    }

    /**
     * Fetches a login QR code; the scan, refuse and verify calls below each take the loginAuthId
     * of such a code.
     */
    @Override
    public void getLoginQRCode(RequestListener listener) {
        AccountMgr.getInstance().getLoginQRCode(listener);
    }

    @Override
    public void loginQRcodeScan(String loginAuthId, RequestListener listener) {
        AccountMgr.getInstance().loginQRcodeScan(loginAuthId, listener);
    }

    @Override
    public void loginQRcodeRefuse(String loginAuthId, RequestListener listener) {
        AccountMgr.getInstance().loginQRcodeRefuse(loginAuthId, listener);
    }

    @Override
    public void loginQRcodeVerify(String loginAuthId, RequestListener listener) {
        AccountMgr.getInstance().loginQRcodeVerify(loginAuthId, listener);
    }

    @Override
    public void generateUsername(RequestListener listener) {
        AccountMgr.getInstance().generateUsername(listener);
    }

    /**
     * This single-path overload reaches onArticleImageUpload, while the list overload further down
     * reaches onAvatarImageListUpload.
     */
    @Override
    public void onArticleImageUpload(String isFrom, String imagePath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener) {
        AccountMgr.getInstance().onArticleImageUpload(isFrom, imagePath, progressCallback, listener);
    }

    @Override
    public void onAvatarImageUpload(String localPath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountMgr.getInstance().onAvatarImageUpload(localPath, callback, listener);
    }

    @Override
    public void onFeedbackImageUpload(String imagePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountMgr.getInstance().onFeedbackImageUpload(imagePath, callback, listener);
    }

    /**
     * Feedback images upload one at a time through the overload above or as a list here, with a
     * list listener for the latter.
     */
    @Override
    public void onFeedbackImageUpload(List<String> list, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        AccountMgr.getInstance().onFeedbackImageUpload(list, callback, listener);
    }

    @Override
    public void onFeedbackVideoUpload(String videoPath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountMgr.getInstance().onFeedbackVideoUpload(videoPath, callback, listener);
    }

    /**
     * Reaches AccountMgr.onAvatarImageListUpload, with the image list before isFrom as in this
     * signature.
     */
    @Override
    public void onArticleImageUpload(List<String> imageList, String isFrom, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener listener) {
        AccountMgr.getInstance().onAvatarImageListUpload(imageList, isFrom, progressCallback, listener);
    }

    @Override
    public void uploadFile(String url, RequestListener listener) {
        AccountMgr.getInstance().uploadFile(url, listener);
    }

    @Override
    public void getPlugConfig(RequestCallback<PlugBean> listener) {
        AccountMgr.getInstance().getPlugConfig(listener);
    }

    @Override
    public void getVipInfo(VipInfoListener listener) {
        AccountMgr.getInstance().getVipInfo(listener);
    }

    @Override
    public void getBirthday(BirthdayCardListener listener) {
        AccountMgr.getInstance().getBirthday(listener);
    }

    @Override
    public void cancelAccountVerify(String code, String msg, RequestListener listener) {
        AccountMgr.getInstance().cancelAccountVerify(code, msg, listener);
    }

    @Override
    public void quickVipInfo(UserVipInfoCallback callback) {
        AccountMgr.getInstance().quickVipInfo(callback);
    }

    /**
     * requestFaceAuth and getFaceAuthResult both take a certifyId and answer through a typed
     * ApiResponse.
     */
    @Override
    public void requestFaceAuth(String certifyId, RequestCallback<ApiResponse<RequestFaceAuthBean>> listener) {
        AccountMgr.getInstance().requestFaceAuth(certifyId, listener);
    }

    @Override
    public void getFaceAuthResult(String certifyId, RequestCallback<ApiResponse<GetFaceAuthResultBean>> listener) {
        AccountMgr.getInstance().getFaceAuthResult(certifyId, listener);
    }

    /**
     * AccountMgr calls the lambda with its connection info, and only then does TcpManager connect
     * with the push and online listeners given here.
     */
    @Override
    public void startKeepAlive(PushMsgEventListener pushListener, OnlineEventListener onlineListener) {
        AccountMgr.getInstance().startKeepAlive(info -> TcpManager.getInstance().connect(info, pushListener, onlineListener));
    }

    @Override
    public void getTrustDevice(RequestCallback<LinkedTreeMap<String, TrustDeviceBean>> listener) {
        AccountMgr.getInstance().getTrustDevice(listener);
    }

    /**
     * The md5deviceID string passes to AccountMgr unchanged.
     */
    @Override
    public void delTrustDevice(String md5deviceID, RequestListener listener) {
        AccountMgr.getInstance().delTrustDevice(md5deviceID, listener);
    }

    @Override
    public InitResult getInitResult() {
        return AccountMgr.getInstance().getInitResult();
    }

    /**
     * Asks AccountMgr each time; nothing is remembered here between calls.
     */
    @Override
    public boolean isInit() {
        return AccountMgr.getInstance().isInit();
    }

    /**
     * Two overloads, with and without a context, as for getCurSession.
     */
    @Override
    public Session restoreLastLoginSession(Context context) {
        return AccountMgr.getInstance().restoreLastLoginSession(context);
    }

    @Override
    public Session restoreLastLoginSession() {
        return AccountMgr.getInstance().restoreLastLoginSession();
    }
}
