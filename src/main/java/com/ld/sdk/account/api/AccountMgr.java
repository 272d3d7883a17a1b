package com.ld.sdk.account.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.brinonex.TcpManager;
import com.brinonex.net.NetGatewayInfo;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.VerifyManager;
import com.ld.sdk.account.channel.ChannelReader;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.BespeakResult;
import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.api.result.CheckRiskBean;
import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.GameInfoBean;
import com.ld.sdk.account.api.result.GetFaceAuthResultBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.LdBitResultInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.MsgDataBean;
import com.ld.sdk.account.api.result.NetGatewayListener;
import com.ld.sdk.account.api.result.NoticeBean;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.account.api.result.PlugBean;
import com.ld.sdk.account.api.result.RequestFaceAuthBean;
import com.ld.sdk.account.api.result.ServerSidResult;
import com.ld.sdk.account.api.result.StrategyBean;
import com.ld.sdk.account.api.result.TrustDeviceBean;
import com.ld.sdk.account.api.result.UploadFileConfigBean;
import com.ld.sdk.account.api.result.UploadFileInfo;
import com.ld.sdk.account.api.result.UserResultInfo;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.UserBirthdayInfo;
import com.ld.sdk.account.entry.info.VipInfo;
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
import com.ld.sdk.account.listener.VerifyActionListener;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.oaid.OaidCallback;
import com.ld.sdk.account.oaid.SAOaidHelper;
import com.ld.sdk.account.utils.ChannelUtil;
import com.ld.sdk.account.utils.ProviderUtils;
import com.ld.sdk.account.utils.SpChannelUtil;
import com.ld.sdk.account.utils.Utils;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Callers are expected to reach this class through getInstance, so that they all share one set of
 * session, init and cache fields.
 */
public class AccountMgr {
    private static final String TAG = "AccountMgr";
    /**
     * Preference key under which saveLastLoginSession stores the Session as Gson JSON;
     * getSavedLastLoginSession reads it back and clearLastLoginSession removes it.
     */
    private static final String PREF_LAST_LOGIN_SESSION = "last_login_session";
    /**
     * Handle of the upload most recently started by uploadFile; the completion callback there
     * clears it only if no newer upload has replaced it.
     */
    private FileUpload mFileUpload;

    /**
     * Set true in two places: by resultInitData after a successful business init, and by
     * requestServerSid or the initSdk callback for games that isLdApp accepts, which never reach
     * the business init result.
     */
    private boolean isInit;
    private LoginListener mLoginListener;
    /**
     * gameId, channel and sunChannel start as empty strings so that the many gameId.equals checks
     * work before initSdk runs; initSdk fills them, and modifyChannelId can later overwrite the
     * two channel values.
     */
    private String mAppKey, gameId = "", channel = "", sunChannel = "";
    private Context mContext;
    //初始化数据
    private InitResult mInitResult;
    //登录信息
    private String mUserId, mServerSid;
    /**
     * These four fields make refreshSignSync single-flight: signRefreshLock guards
     * signRefreshRunning and signRefreshLatch, and signRefreshResult carries the new sign to every
     * thread waiting on the latch. They are volatile so waiters see the values written by the
     * thread that finishes the refresh.
     */
    private volatile CountDownLatch signRefreshLatch;
    private final Object signRefreshLock = new Object();
    private volatile boolean signRefreshRunning = false;
    private volatile String signRefreshResult = "";
    public boolean isInit() {
        return isInit;
    }

    /**
     * Created lazily inside the class-locked getInstance, so concurrent first calls still produce
     * one instance.
     */
    private static AccountMgr instance;

    /**
     * Filled on first use by getNewApiClient; some methods skip this cache and call
     * ApiClient.getInstance(mContext) directly.
     */
    private ApiClient mNewApiClient;

    public static synchronized AccountMgr getInstance() {
        if (instance == null) {
            instance = new AccountMgr();
        }
        return instance;
    }

    /**
     * The in-memory login state. isLogin needs both a non-null object and its isLogin flag.
     * logoutPage only clears the flag, so getUserId, getSign and the other getters keep returning
     * the previous user's values after a logout.
     */
    private Session mLoginSession;

    public boolean isLogin() {
        return mLoginSession != null && mLoginSession.isLogin;
    }

    //是否支付验证
    public boolean isPayVerifyCard() {
        // Reads the flag from the server init result; before resultInitData stores a result this
        // reports false.
        return mInitResult != null && mInitResult.ispaylimit == 1;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channel;
    }

    public String getSunChannelId() {
        return sunChannel;
    }

    public InitResult getInitResult() {
        return mInitResult;
    }

    //获取商店游戏ID
    public int getLdStoreGameId() {
        // Store game id from the init result, or 0 before init. getGiftData treats 0 as "use this
        // value".
        return mInitResult != null ? mInitResult.ldStoreGameId : 0;
    }

    //取消登录
    public void cancelLogin() {
        ApiClient.getInstance(mContext).clearCall("login");
    }

    //是否实名认证
    public int getRealAuth() {
        return mInitResult != null ? mInitResult.isRealAuth : 0;
    }

    public String getUserToken() {
        // Returns the same sign field as getSign, not the login token that getLoginToken returns.
        return mLoginSession != null && mLoginSession.sign != null ? mLoginSession.sign : "";
    }

    public String getUserId() {
        return mLoginSession != null && mLoginSession.sessionId != null ? mLoginSession.sessionId : "";
    }

    private String getLoginToken() {
        // The token that loginResult copies from the server response into Session.loginInfo. Most
        // authenticated requests send it together with getUserId as the credential pair.
        return mLoginSession != null && mLoginSession.loginInfo != null ? mLoginSession.loginInfo : "";
    }

    public String getUserName() {
        return mLoginSession != null && mLoginSession.userName != null ? mLoginSession.userName : "";
    }

    public String getSign() {
        return mLoginSession != null && mLoginSession.sign != null ? mLoginSession.sign : "";
    }

    //展示论坛代金券优惠券
    public boolean isShowCoupon() {
        return mInitResult != null && mInitResult.isCoupon == 1;
    }

    //是否绑定手机号码
    public boolean isBindPhone() {
        // Bound status comes from a non-empty mobile string, not from the hasPhone flag, so
        // dealVerifyResult affects both checks by writing both fields.
        return mLoginSession != null && mLoginSession.mobile != null && !mLoginSession.mobile.isEmpty();
    }

    //是否在退出时展示云手机入口
    public boolean isOpenExitShowYunPhone() {
        return mInitResult != null && mInitResult.cphLead == 1;
    }

    //是否在挂机时展示云手机入口
    public boolean isOnHookShowYunPhone() {
        return mInitResult != null && mInitResult.cphOnHookLead == 1;
    }

    /**********************************************************************************************/

    //获取最新的session
    public Session getCurSession() {
        return getCurSession(mContext);
    }

    public Session getCurSession(Context context) {
        // Prefers the in-memory session and otherwise falls back to the newest account kept by
        // AccountFileSystem. It hands back a new Session built with the copy constructor instead
        // of the live mLoginSession object.
        Session session = mLoginSession != null ? mLoginSession : AccountFileSystem.getInstance().getUpToDataUserInfo(context);
        return session != null ? new Session(session) : null;
    }

    public Session restoreLastLoginSession() {
        return restoreLastLoginSession(mContext);
    }

    public synchronized Session restoreLastLoginSession(Context context) {
        // Synchronized on the instance so two restores cannot interleave while installing
        // mLoginSession. It returns null when no context is available, nothing is saved, or the
        // saved session fails isRestorableSession. Otherwise the saved session becomes the current
        // one, marked logged in, restored and auto-login, and the caller gets a separate Session
        // object.
        Context safeContext = getSafeContext(context != null ? context : mContext);
        if (safeContext == null) {
            return null;
        }
        Session session = getSavedLastLoginSession(safeContext);
        if (!isRestorableSession(session)) {
            return null;
        }
        // Only fills mContext when it is still unset; an existing context set by initSdk or
        // setContext is kept.
        if (mContext == null) {
            mContext = safeContext;
        }
        mLoginSession = new Session(session);
        mLoginSession.isLogin = true;
        mLoginSession.isRestoredLogin = true;
        mLoginSession.autoLogin = 1;
        mUserId = mLoginSession.sessionId;
        return new Session(mLoginSession);
    }

    private boolean isRestorableSession(Session session) {
        // A session can be restored only if auto-login is on and both the user id and token are
        // non-empty. Logouts of types 2, 4, 5 and 90 delete the saved copy, while other logout
        // types leave it in place, so it can still be restored later.
        return session != null
                && session.autoLogin == 1
                && !Utils.isEmptyStr(session.sessionId)
                && !Utils.isEmptyStr(session.loginInfo);
    }

    private void saveLastLoginSession(Context context, Session session) {
        // Only sessions that pass isRestorableSession are written. The stored copy is marked
        // logged in but not restored, has both password fields blanked and has its error fields
        // cleared. Any failure, including serialization, is logged and swallowed, so a failed save
        // never interrupts the login flow.
        Context safeContext = getSafeContext(context);
        if (safeContext == null || !isRestorableSession(session)) {
            return;
        }
        try {
            Session saved = new Session(session);
            saved.isLogin = true;
            saved.isRestoredLogin = false;
            saved.password = "";
            saved.newPassword = "";
            saved.errorMessage = null;
            saved.errorType = null;
            saved.errorTitle = null;
            UserPreference.getUserPreference().setPrefString(safeContext, PREF_LAST_LOGIN_SESSION, new Gson()
                    .toJson(saved));
        } catch (Throwable t) {
            Log.w(TAG, "save last login session failed", t);
        }
    }

    private Session getSavedLastLoginSession(Context context) {
        // Returns null for a missing context, an empty stored string, or any parse failure, so
        // corrupt JSON just behaves like "nothing saved".
        Context safeContext = getSafeContext(context);
        if (safeContext == null) {
            return null;
        }
        try {
            String json = UserPreference.getUserPreference().getPrefString(safeContext, PREF_LAST_LOGIN_SESSION, "");
            if (Utils.isEmptyStr(json)) {
                return null;
            }
            return new Gson().fromJson(json, Session.class);
        } catch (Throwable t) {
            Log.w(TAG, "read last login session failed", t);
            return null;
        }
    }

    private void clearLastLoginSession(Context context) {
        Context safeContext = getSafeContext(context);
        if (safeContext == null) {
            return;
        }
        UserPreference.getUserPreference().clearKey(safeContext, PREF_LAST_LOGIN_SESSION);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Using the application context keeps this long-lived singleton from holding a shorter-lived
     * context such as an Activity. The given context is used only when getApplicationContext
     * returns null.
     */
    private Context getSafeContext(Context context) {
        if (context == null) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    /**
     * Null listeners are skipped, and exceptions thrown by the listener are logged, so one faulty
     * callback cannot break the loop that notifies the queued init listeners.
     */
    private void notifyRequestListener(RequestListener listener, int code, String message) {
        if (listener == null) {
            return;
        }
        try {
            listener.callback(code, message);
        } catch (Throwable t) {
            Log.w(TAG, "request listener callback failed", t);
        }
    }

    //是否开启了广告
    private boolean isAdServing = false;

    public boolean isAdServing() {
        return isAdServing;
    }

    public void init(Context mContext, InitInfo initInfo, RequestListener requestListener) {
        // A null context or InitInfo is rejected with code 1004. For games that
        // shouldGetOaidOnInit accepts, initSdk runs only after getOaid calls back. The OAID value
        // itself is ignored, so init goes ahead even when the fetch returns nothing.
        if (mContext == null || initInfo == null) {
            notifyRequestListener(requestListener, 1004, "参数错误！");
            return;
        }
        if (shouldGetOaidOnInit(initInfo)) {
            getOaid(mContext, new RequestCallback<String>() {
                @Override
                public void callback(String data) {
                    initSdk(mContext, initInfo, requestListener);
                }
            });
        } else {
            initSdk(mContext, initInfo, requestListener);
        }
    }

    private void getOaid(Context mContext, RequestCallback<String> oaidCallback) {
        // The fetch runs only when no OAID is cached and none has been fetched for this device;
        // otherwise the callback fires at once with an empty string. The callers of this method
        // ignore the value and use the callback only as a "continue now" signal.
        String oaid = DeviceInfo2.getCachedOaid(mContext);
        boolean hasCachedForCurrentDevice = SAOaidHelper.hasFetchedForCurrentDevice(mContext);
        //当前设备未获取过且没有缓存的oaid时才去获取
        if (!hasCachedForCurrentDevice && Utils.isEmptyStr(oaid)) {
            SAOaidHelper.getOaid(mContext, new OaidCallback() {
                @Override
                public void callback(String data) {
                    oaidCallback.callback(data);
                }
            });
        } else {
            oaidCallback.callback("");
        }
    }

    private void initSdk(Context applicationContext, InitInfo initInfo, RequestListener requestListener) {
        // The context is normalized to the application context before anything is stored; a null
        // context or InitInfo gives code 1004 without queuing the listener.
        Context safeContext = getSafeContext(applicationContext);
        if (safeContext == null || initInfo == null) {
            notifyRequestListener(requestListener, 1004, "参数错误！");
            return;
        }
        if (mContext == null) {
            mContext = safeContext;
        }
        isAdServing = initInfo.isAdServing;
        // An already initialized SDK answers 1000 at once and does not queue the listener, so
        // repeated init calls are cheap.
        if (isInit()) {
            notifyRequestListener(requestListener, 1000, "初始化成功");
            return;
        }
        // The listener is queued before the in-flight check, so a second init call made while
        // loading is still waiting gets its result from the requestServerSid callback or from
        // initCallback.
        if (requestListener != null) {
            mInitListeners.add(requestListener);
        }
        // While a load is in flight, the caller returns here and relies on the queued listener;
        // the appSecret check and id resolution below are skipped for that call.
        if (isLoadInitData) return;
        // Reported through notifyRequestListener, which tolerates a null listener.
        if (initInfo.appSecret == null || initInfo.appSecret.equals("")) {
            notifyRequestListener(requestListener, 1004, "参数错误！");
            return;
        }
        mAppKey = initInfo.appSecret;

        UserDataBase.getInstance(applicationContext);

        // ApiConfig gets the InitInfo before any ApiClient request is built further down.
        ApiConfig.getInstance().setApiConfig(initInfo);
        //传入的游戏id为空或非自动初始化时，从Manifest文件中读取对应的值
        if (initInfo.gameId != null && !initInfo.gameId.equals("") && initInfo.isAutoInit) {
            gameId = initInfo.gameId;
            channel = initInfo.channel;
            sunChannel = initInfo.sunChannel;
            isAutoInit = true;
        } else {
            try {
                PackageManager metaInfo = applicationContext.getPackageManager();
                if (metaInfo != null) {
                    ApplicationInfo info = metaInfo.getApplicationInfo(applicationContext.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        // Integer metadata is tried first, with the LD_ key before the plain key.
                        // Bundle.getInt returns the -1 default both when the key is missing and
                        // when the value is stored as a string.
                        Integer gameIdInt = info.metaData.getInt("LD_GAME_ID", -1);
                        if (gameIdInt == -1) {
                            gameIdInt = info.metaData.getInt("GAME_ID", -1);
                        }

                        Integer channelIdInt = info.metaData.getInt("LD_CHANNEL_ID", -1);
                        if (channelIdInt == -1) {
                            channelIdInt = info.metaData.getInt("CHANNEL_ID", -1);
                        }

                        Integer sunChannelIdInt = info.metaData.getInt("SUN_CHANNEL_ID", -1);
                        // All three ids must be integers to take this branch. Example:
                        // GAME_ID=100, CHANNEL_ID=200 and SUN_CHANNEL_ID=201 stored as ints give
                        // "100", "200", "201". If any of them is missing or is a string, all three
                        // are re-read as strings, with the same LD_-then-plain fallback.
                        if (gameIdInt != -1 && channelIdInt != -1 && sunChannelIdInt != -1) {
                            gameId = String.valueOf(gameIdInt);
                            channel = String.valueOf(channelIdInt);
                            sunChannel = String.valueOf(sunChannelIdInt);
                        } else {
                            gameId = info.metaData.getString("LD_GAME_ID", "");
                            if (gameId.equals("")) {
                                gameId = info.metaData.getString("GAME_ID", "");
                            }
                            channel = info.metaData.getString("LD_CHANNEL_ID", "");
                            if (channel.equals("")) {
                                channel = info.metaData.getString("CHANNEL_ID", "");
                            }
                            sunChannel = info.metaData.getString("SUN_CHANNEL_ID", "");
                        }

                        // Mixed types end here. For example, an int game id with a string
                        // SUN_CHANNEL_ID sends all three through getString, which returns "" for
                        // the int-typed game id, so the caller gets 2000. When metaData itself is
                        // null this check is skipped and the ids keep their current values.
                        if (gameId.equals("") || channel.equals("") || sunChannel.equals("")) {
                            requestListener.callback(2000, "游戏渠道配置错误！");
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading package metadata, such as a missing package entry,
                // is reported as 2001 and stops init before isLoadInitData is set.
                e.printStackTrace();
                requestListener.callback(2001, "游戏渠道配置异常！");
                return;
            }
        }

        //渠道读取顺序：APK中的渠道、SP中的渠道、ChannelUtil渠道
        try {
            // The ChannelUtil value is replaced by ChannelReader's result whenever ChannelReader
            // does not throw, even if that result is empty; the preference store and then
            // ChannelUtil again are used as fallbacks. A non-empty value must look like
            // "channel-sunChannel". For example, "123-456" gives channel 123 and sunChannel 456,
            // "123-456-7" uses the first two parts, and "123" alone is ignored.
            String spChannels = ChannelUtil.getChannel(applicationContext);
            try {
                spChannels = ChannelReader.readChannel(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //如果Apk中未读取到渠道，就从sp中重新读取
            if (spChannels == null || spChannels.isEmpty()) {
                String packageName = applicationContext.getPackageName();
                spChannels = SpChannelUtil.getSpChannel(applicationContext, packageName);
            }

            if (spChannels == null || spChannels.isEmpty()) {
                spChannels = ChannelUtil.getChannel(applicationContext);
            }
            if (spChannels != null && !spChannels.isEmpty()) {
                String[] channels = spChannels.split("-");
                if (channels.length >= 2 && channels[0] != null && !channels[0].isEmpty()
                        && channels[1] != null && !channels[1].isEmpty()) {
                    channel = channels[0];
                    sunChannel = channels[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "gameId:" + gameId);
        Log.d(TAG, "channelId:" + channel);
        Log.d(TAG, "sunChannelId:" + sunChannel);
        //6666默认渠道信息
        if (gameId.equals("6666")) {
            if (!Utils.isDigit(channel)) {
                channel = "14600";
            }
            if (!Utils.isDigit(sunChannel)) {
                sunChannel = "14601";
            }
        }
        // If either id is still not numeric, both are reset to the InitInfo values together.
        // Example: manifest channel "abc" with sunChannel "5" replaces both with initInfo.channel
        // and initInfo.sunChannel.
        if (!Utils.isDigit(channel) || !Utils.isDigit(sunChannel)) {
            channel = initInfo.channel;
            sunChannel = initInfo.sunChannel;
        }
        // ApiClient must get the final ids before requestServerSid below, because that request
        // goes through the same client.
        ApiClient.getInstance(applicationContext).setInit(gameId, channel, sunChannel, initInfo.appSecret, initInfo.isNewHot);

        if (!DeviceInfo2.skipLoadAppAccount()) {
            AccountFileSystem.getInstance().loadAppAccount(mContext);
        }
        // The loading flag is raised only after every early return above, so a failed
        // configuration leaves it false and a later init call can try again.
        isLoadInitData = true;
        //获取serverId
        requestServerSid(new RequestListener() {
            @Override
            public void callback(int code, String data) {
                if (code != 1000) {
                    Log.d(TAG, "getServerId error : code = " + code + "，desc = " + data);
                    isLoadInitData = false;
                    for (RequestListener listener : mInitListeners) {
                        notifyRequestListener(listener, 1001, data);
                    }
                    mInitListeners.clear();
                } else {
                    if (isLdApp()) {
                        isLoadInitData = false;
                        isInit = true;
                        notifyRequestListener(requestListener, 1000, data);
                        // 58 直接返回
                        if (gameId.equals("58")) return;
                    }
                    initBusiness();
                }
            }
        });
    }

    private boolean isLoadInitData = false;
    private boolean isAutoInit = false;

    /**
     * Lazily caches the ApiClient for mContext. The first call fixes which context the cached
     * client was obtained with.
     */
    public ApiClient getNewApiClient() {
        if (mNewApiClient == null) {
            mNewApiClient = ApiClient.getInstance(mContext);
        }
        return mNewApiClient;
    }

    private void initBusiness() {
        // A response code of 1008 reissues the init request at once, with no delay and no retry
        // limit; every other result, including null, goes to resultInitData.
        getNewApiClient().init(new RequestCallback<ApiResponse<InitResult>>() {
            @Override
            public void callback(ApiResponse<InitResult> result) {
                if (result != null && result.code == 1008) {
                    initBusiness();
                } else {
                    resultInitData(result);
                }
            }
        });
    }

    private void resultInitData(ApiResponse<InitResult> result) {
        // The loading flag is cleared before branching, so failures allow a later retry. Outcomes:
        // a null result gives 1001, a non-success result passes the server code and message
        // through, and success stores mInitResult and sets isInit before reporting 1000.
        isLoadInitData = false;
        if (result == null) {
            Log.d(TAG, "initSdk error : result data = null");
            initCallback(1001, "网络异常！");
        } else {
            if (!result.isSuccess()) {
                Log.d(TAG, "initSdk error : code = " + result.code + "，desc = " + result.message);
                initCallback(result.code, result.message);
            } else {
                Log.d(TAG, "initSdk success");
                isInit = true;
                mInitResult = result.data;
                initCallback(1000, result.message);
            }
        }
    }

    private boolean shouldGetOaidOnInit(InitInfo initInfo) {
        // The OAID is fetched before init only when InitInfo carries a non-empty gameId that
        // isLdApp accepts on its own or through InitInfo.isAutoInit. Other callers go straight to
        // initSdk.
        if (initInfo == null || Utils.isEmptyStr(initInfo.gameId)) {
            return false;
        }
        return isLdApp(initInfo.gameId, initInfo.isAutoInit);
    }

    //获取初始化回调时调用
    private boolean isLdApp() {
        // Reads the fields rather than InitInfo, so the answer depends on initSdk having already
        // set gameId and isAutoInit.
        return isLdApp(gameId, isAutoInit);
    }

    private boolean isLdApp(String gameId, boolean isAutoInit) {
        // True for a fixed set of game ids or whenever auto-init is on. These games treat a
        // successful sid request as completed initialization.
        return ("58".equals(gameId)
            || "6666".equals(gameId)
            || "8888".equals(gameId)
            || "8787".equals(gameId)
            || "2703".equals(gameId)
            || "2406".equals(gameId)
            || "9998".equals(gameId)
            || isAutoInit);
    }

    /**
     * Plain ArrayList shared by initSdk, its sid callback and initCallback. The list is emptied
     * after each round of notifications.
     */
    private List<RequestListener> mInitListeners = new ArrayList<>();

    private void initCallback(int code, String desc) {
        // For isLdApp games the queue is dropped without notification, because the sid callback in
        // initSdk already reported to the listener of the call that started the load.
        if (isLdApp()) {
            mInitListeners.clear();
            return;
        }
        if (mInitListeners == null || mInitListeners.isEmpty()) {
            return;
        }
        for (RequestListener listener : mInitListeners) {
            notifyRequestListener(listener, code, desc);
        }
        mInitListeners.clear();
    }

    public void login(LoginInfo loginInfo, LoginListener mLoginListener) {
        // Every login first passes through getOaid. onLogin runs in that callback whatever OAID
        // result is returned.
        getOaid(mContext, new RequestCallback<String>() {
            @Override
            public void callback(String data) {
                onLogin(loginInfo, mLoginListener);
            }
        });
    }

    public void onLogin(LoginInfo loginInfo, LoginListener mLoginListener) {
        // Before init, isLdApp games request the sid, which sets isInit for them, and on success
        // call onLogin again with the same arguments; if the sid request fails, or the game is not
        // an isLdApp game, the listener gets 2002.
        if (!isInit()) {
            if(isLdApp()){
                requestServerSid(new RequestListener() {
                    @Override
                    public void callback(int code, String data) {
                        if(code == 1000) {
                            onLogin(loginInfo,mLoginListener);
                        }else {
                            mLoginListener.callback(2002, "用户未初始化！", null);
                        }
                    }
                });
            }else {
                mLoginListener.callback(2002, "用户未初始化！", null);
            }
            return;
        }
        // Input checks live in VerifyDesc.checkLogin; a false result ends the attempt here.
        if (!VerifyDesc.checkLogin(loginInfo, mLoginListener)) return;

        getNewApiClient().login(loginInfo, new RequestCallback<LoginResultInfo>() {
            @Override
            public void callback(LoginResultInfo result) {
                // After a captcha answer has been submitted, the captcha state is reset and the
                // verification view closed, and the server's "enter correct verification" text is
                // replaced with a network-error text.
                if (isVerifyInputSuccess) {
                    getInstance().resetSuccessStatus(true);
                    if (result != null && result.message.equals("请输入正确的验证信息")) {
                        result.message = "网络异常";
                    }
                }
                // 1-账号  2-手机号 3-qq 4-wx 5-扫码
                int mode = 1;
                if (loginInfo.loginmode.equals("phone")) {
                    mode = 2;
                } else if (loginInfo.loginmode.equals("qrcode")) {
                    mode = 5;
                } else if (loginInfo.loginmode.equals("wechat")) {
                    mode = 4;
                } else if (loginInfo.loginmode.equals("qq")) {
                    mode = 3;
                } else if (loginInfo.loginmode.equals("auto")) {
                    for (PublicUserInfo userInfo : AccountFileSystem.getInstance().getUserAccountList(mContext)) {
                        if (userInfo != null && userInfo.userid != null && userInfo.userid.equals(loginInfo.uid)) {
                            mode = userInfo.login_way;
                            break;
                        }
                    }
                }
                // isRefreshToken is carried over only on code 200, so the early return for token
                // refreshes in loginResult applies only to successful refreshes.
                if (result != null && result.code == 200) {
                    result.isRefreshToken = loginInfo.isRefreshToken;
                }
                getUserInfo(result, loginInfo.username, mode, mLoginListener);
            }
        });
    }
    
    public void modifyChannelId(String channelId, String sunChannelId) {
        // Only changes the values returned by getChannelId and getSunChannelId; ApiClient.setInit
        // is not called again here.
        this.channel = channelId;
        this.sunChannel = sunChannelId;
    }

    private void getUserInfo(LoginResultInfo resultInfo, String userName, int loginWay, LoginListener mLoginListener) {
        // Successful logins for games other than 8888, 8787 and 9998 are first enriched with
        // ldBit, msgList and vipLevel from the user-info request. If that request fails,
        // loginResult still runs with the original data.
        if (resultInfo != null && resultInfo.code == 200 && !gameId.equals("8888")
                 && !gameId.equals("8787") && !gameId.equals("9998")) {
            getNewApiClient().getUserInfo(resultInfo.data.uid, resultInfo.data.sign, new RequestCallback<UserResultInfo>() {
                @Override
                public void callback(UserResultInfo result) {
                    if (result != null && result.code == 200) {
                        resultInfo.data.ldbit = result.data.ldBit;
                        resultInfo.data.msglist = result.data.msgList;
                        resultInfo.data.viplevel = result.data.vipLevel;
                    }
                    loginResult(resultInfo, userName, loginWay, mLoginListener);
                }
            });
        } else {
            loginResult(resultInfo, userName, loginWay, mLoginListener);
        }
    }

    public void qqWxLogin(QQWXLoginInfo loginInfo, LoginListener mLoginListener) {
        LoginInfo info = new LoginInfo();
        info.auth = loginInfo.openId;
        // Only the exact "qq" type maps to the qq mode with an empty appid; every other loginType
        // is treated as wechat and sends the given appId.
        if (loginInfo.loginType.equals("qq")) {
            info.loginmode = "qq";
            info.appid = "";
        } else {
            info.appid = loginInfo.appId;
            info.loginmode = "wechat";
        }
        info.nickname = loginInfo.nickName;
        info.portraiturl = loginInfo.portraitUrl;
        info.outopenid = loginInfo.openId;
        // Phone-binding fields are copied only when at least one of them is non-null, so the
        // LoginInfo defaults stay in place otherwise.
        if (loginInfo.bindPhone != null || loginInfo.bindPhoneAuth != null) {
            info.bindPhone = loginInfo.bindPhone;
            info.bindPhoneAuth = loginInfo.bindPhoneAuth;
        }
        login(info, mLoginListener);
    }

    //登录结果
    public void setLoginResult(String result, LoginListener loginListener) {
        // Lets a caller push a login response produced elsewhere as JSON; it is handled like an
        // account login (way 1) with an empty user name.
        loginResult(new Gson().fromJson(result, LoginResultInfo.class), "", 1, loginListener);
    }

    public void loginResult(LoginResultInfo resultInfo, String userName, int loginWay, LoginListener mLoginListener) {
        Log.d(TAG, "loginResult");
        // With no listener, nothing is processed at all, not even the session update.
        if (mLoginListener == null) return;
        if (resultInfo == null) {
            mLoginListener.callback(1001, "网络错误", null);
            return;
        }
        // The listener is kept only for games outside this list and when auto-init is off;
        // logoutPage later uses its presence to decide whether to send the exit broadcast. Unlike
        // isLdApp, this list does not include 8787, so that game keeps its listener.
        if (!gameId.equals("8888") && !gameId.equals("58") && !gameId.equals("6666") && !gameId.equals("2703")
                && !gameId.equals("2406") && !gameId.equals("9998")&& !isAutoInit) {
            this.mLoginListener = mLoginListener;
        }
        // The session starts from Session.getSession for the user name and is then overwritten
        // with the server data below.
        Session session = Session.getSession(mContext, userName);
        LoginResultInfo.DataBean dataBean = resultInfo.data;
        // The check is an exact match, so any uid other than the stored id clears the caches.
        if (mUserId != null && dataBean != null && dataBean.uid != null && !mUserId.equals(dataBean.uid)) {
            //不是同一个userId清除数据缓存
            clearData();
        }
        // Server flags come as integers and are turned into booleans by comparing with 1. For
        // example, isbindphone 1 sets hasPhone true and any other value sets it false.
        if (dataBean != null) {
            mUserId = dataBean.uid;
            session.sessionId = dataBean.uid;
            session.hasPhone = dataBean.isbindphone == 1;
            session.sign = dataBean.sign;
            session.userName = dataBean.username;
            session.loginInfo = dataBean.token;
            session.loginWay = loginWay;
            session.realName = dataBean.realname;
            session.timestamp = dataBean.timestamp;
            //保存鉴权的id
            session.cardId = dataBean.cardID;
            session.isAdult = dataBean.isadult == 1;
            session.isRegister = dataBean.isreg == 1;
            session.firstlogin = dataBean.firstlogin == 1;
            try {
                // The nickname is URL-decoded as UTF-8, so "a%20b" and "a+b" both become "a b". If
                // decoding throws, the nickName from Session.getSession is kept.
                if (dataBean.nickname != null) {
                    session.nickName = URLDecoder.decode(dataBean.nickname, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            session.avatarUrl = dataBean.portraiturl;
            session.ldbit = dataBean.ldbit + "";
            session.mobile = dataBean.phone;
            session.notice = dataBean.msglist;
            session.isbindwxqq = dataBean.isbindwxqq;
            session.gametimes = dataBean.gametimes;
            session.createTime = dataBean.createTime;
            session.ldYunVerify = dataBean.ldYunVerify;
            session.popupsType = resultInfo.popupsType;
            session.deviceId = DeviceInfo2.getDeviceId(mContext);
            // Stores the sid from the last successful requestServerSid, or null if none has
            // finished yet.
            session.sid = mServerSid;

            session.thirdAccountList = dataBean.thirdAccountList;
            session.unsetPassword = dataBean.unsetPassword;
            session.mustBindPhone = dataBean.mustBindPhone;
            session.thirdAccountAccessToken = dataBean.thirdAccountAccessToken;
            session.thirdAccountOpenId = dataBean.thirdAccountOpenId;
            session.thirdAccountUnionId = dataBean.thirdAccountUnionId;
            session.thirdPlatformRefreshToken = dataBean.thirdPlatformRefreshToken;
            session.requiredFaceAuth = dataBean.requiredFaceAuth;
            session.signExpireTime = dataBean.signExpireTime;
            // The new session becomes current only when the response carries data; otherwise
            // mLoginSession keeps whatever it held before.
            mLoginSession = session;
            session.vipLevel = dataBean.viplevel + "";

        }
        // Failure callbacks receive this separate session holding only the message, popup type and
        // title, never the partly filled user session.
        Session session1 = new Session();
        session1.errorMessage = resultInfo.message;
        session1.errorType = resultInfo.popupsType;
        session1.errorTitle = resultInfo.msgTitle;
        // Code 12 asks for SMS verification. The caller gets 3004 with the current session, or
        // with a placeholder whose mobile is empty when no session exists yet.
        if (resultInfo.code == 12) {
            if (mLoginSession == null) {
                Session session2 = new Session();
                session2.mobile = "";
                mLoginListener.callback(3004, "需要验证手机短信", session2);
            } else {
                mLoginListener.callback(3004, "需要验证手机短信", mLoginSession);
            }
            return;
        } else if (resultInfo.code == 1002) {
            mLoginListener.callback(1006, resultInfo.message, session1);
            return;
        } else if (resultInfo.code == 27) {
            resultInfo.code = 200;
            //强制验证身份证
            mLoginSession.isForceVerifyCardId = true;
        } else if (resultInfo.code == 31) {
            resultInfo.code = 200;
            //展示公告
            mLoginSession.isShowNotice = true;
        }
        // Success persists the session twice, to the account file store and to the last-login
        // preference, marks that a login has happened and records the current time as the last
        // login time.
        if (resultInfo.code == 200 && mLoginSession != null) {
            mLoginSession.isLogin = true;
            mLoginSession.isRestoredLogin = false;
            mLoginSession.autoLogin = 1;
            //账号保存到本地
            AccountFileSystem.getInstance().syncSaveUserData(mContext, mLoginSession);
            saveLastLoginSession(mContext, mLoginSession);
            //标记用户有登录过的标记
            UserPreference.getUserPreference().setPrefBoolean(mContext, "user_is_login_record", true);
            //更新上一次登陆时间
            UserPreference.getUserPreference().setPrefLong(mContext, "need_alarm_login_time", System.currentTimeMillis());
            // Token refreshes stop here, right after persisting: no broadcast, bespeak or gift
            // fetch and no report. refreshSignSync depends on this to get only the new sign.
            if (resultInfo.isRefreshToken) {
                mLoginListener.callback(1000, resultInfo.message, new Session(mLoginSession));
                return;
            }
            if (gameId != null && (gameId.equals("58") || gameId.equals("12345")) && mContext != null) {
                // The broadcast is limited to this app's package, so only receivers inside the app
                // see the login event.
                Intent intent = new Intent("com.ld.sdk.USER_LOGIN");
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
            }
            // The bespeak list is refreshed with no listener, so only the bespeakList cache is
            // updated; the uploader is then bound to the new user id.
            getUserBespeakInfo(null);
            ImageUploader.getInstance().setUser(mContext, getUserId());
            if (gameId.equals("58") || gameId.equals("6666") || gameId.equals("8888") || gameId.equals("8787") || gameId.equals("9998")) {
                //请求我的礼包数据
                getPackageData(null);
            }
            //上报注册或登录
            ldDataReport(session.firstlogin ? "REGISTER" : "LOGIN");
            mLoginListener.callback(1000, resultInfo.message, new Session(mLoginSession));
        } else {
            String desc;
            // The fallback text depends on the code: a non-zero code with no message gives the
            // data-parse error text, and code 0 with no message gives the network error text.
            if (resultInfo.code != 0) {
                desc = resultInfo.message != null && !resultInfo.message.isEmpty() ? resultInfo.message : "数据解析异常";
            } else {
                desc = resultInfo.message != null && !resultInfo.message.isEmpty() ? resultInfo.message : "网络异常！";
            }
            // Games 58 and 6666 get the raw server code and the shared session carrying the popup
            // type. All other games get 1001, except QR-code logins (way 5), which pass the server
            // code through.
            if (gameId.equals("58") || gameId.equals("6666")) {
                if (mLoginSession == null) mLoginSession = new Session();
                mLoginSession.popupsType = resultInfo.popupsType;
                mLoginListener.callback(resultInfo.code, desc, mLoginSession);
            } else {
                Log.d(TAG, "login callback");
                mLoginListener.callback((loginWay == 5 ? resultInfo.code : 1001), desc, session1);
            }
        }
    }

    //其他商家登录
    public void loginByOtherBusiness(LoginListener mLoginListener) {
        // Logs in to a fixed other game and channel using the current uid and token. The resulting
        // Session goes only to the listener; mLoginSession and the persisted data are left
        // unchanged.
        if (mLoginSession != null && mLoginSession.isLogin) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.uid = getUserId();
            loginInfo.auth = getLoginToken();
            loginInfo.loginmode = "login_by_other_business";
            loginInfo.gameId = "3264";
            loginInfo.channelId = "17800";
            loginInfo.sunChannelId = "17815";

            getNewApiClient().login(loginInfo, new RequestCallback<LoginResultInfo>() {
                @Override
                public void callback(LoginResultInfo result) {
                    if (result != null && result.code == 200) {
                        Session session = new Session();
                        LoginResultInfo.DataBean dataBean = result.data;
                        session.sessionId = dataBean.uid;
                        session.sign = dataBean.sign;
                        session.userName = dataBean.username;
                        session.loginInfo = dataBean.token;
                        session.mobile = dataBean.phone;
                        session.deviceId = DeviceInfo2.getDeviceId(mContext);
                        session.sid = mServerSid;
                        mLoginListener.callback(1000, "登录成功", session);
                    } else {
                        mLoginListener.callback(1001, "登录失败", null);
                    }
                }
            });
        } else {
            mLoginListener.callback(1001, "未登录", null);
        }
    }

    /**
     * The latch is counted down in finally, so a caller waiting on it is released even if the
     * refresh throws.
     */
    public void refreshSignSync(java.util.concurrent.CountDownLatch latch) {
        try {
            refreshSignSync();
        } finally {
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    /**
     * Returns a freshly issued sign, or an empty string when there is no session, the refresh
     * fails, or it takes longer than five seconds. The first caller starts an auto login marked as
     * a token refresh; callers arriving while it runs share the same latch. For example, if thread
     * A starts the refresh and thread B joins before it ends, a response with code 1000 and sign
     * "s2" makes both return "s2", while a six-second response makes both return "" at five
     * seconds.
     */
    public String refreshSignSync() {
        try {
            Session curSession = getCurSession();
            if (curSession == null || curSession.sessionId == null || curSession.loginInfo == null) {
                return "";
            }

            java.util.concurrent.CountDownLatch localLatch = null;
            boolean startedRefresh = false;
            // The lock makes checking and creating the latch one step, so two threads cannot both
            // start a refresh. A new round also resets the shared result to an empty string.
            synchronized (signRefreshLock) {
                if (signRefreshRunning && signRefreshLatch != null) {
                    localLatch = signRefreshLatch;
                } else {
                    signRefreshRunning = true;
                    signRefreshResult = "";
                    signRefreshLatch = new java.util.concurrent.CountDownLatch(1);
                    localLatch = signRefreshLatch;
                    startedRefresh = true;
                }
            }

            if (startedRefresh) {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.uid = curSession.sessionId;
                loginInfo.auth = curSession.loginInfo;
                loginInfo.loginmode = "auto";
                loginInfo.isRefreshToken = true;
                login(loginInfo, new LoginListener() {
                    @Override
                    public void callback(int code, String desc, Session data) {
                        // The result is written before the latch is released, so waiters that wake
                        // up read this round's value. A failed or sign-less login stores an empty
                        // string.
                        try {
                            if (code == 1000 && data != null && data.sign != null && data.sign.length() > 0) {
                                signRefreshResult = data.sign;
                            } else {
                                signRefreshResult = "";
                            }
                        } finally {
                            // Clearing the running flag and nulling the latch under the lock lets
                            // the next call start a new round instead of joining a finished one.
                            synchronized (signRefreshLock) {
                                signRefreshRunning = false;
                                java.util.concurrent.CountDownLatch releaseLatch = signRefreshLatch;
                                signRefreshLatch = null;
                                if (releaseLatch != null) {
                                    releaseLatch.countDown();
                                }
                            }
                        }
                    }
                });
            }

            try {
                // Blocks the calling thread for up to five seconds. A timeout returns "" while the
                // login keeps running, and its later result is ignored by callers that have
                // already timed out.
                boolean ok = localLatch.await(5, java.util.concurrent.TimeUnit.SECONDS);
                return ok ? signRefreshResult : "";
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers higher up can still see the interruption.
                Thread.currentThread().interrupt();
                return "";
            }
        } catch (Throwable t) {
            return "";
        }
    }

    //开始保活
    public void startKeepAlive(NetGatewayListener listener){
        // Java precedence groups this as: logged in AND (online-net flag set in the init result OR
        // gameId "6666"). The listener is called only on a successful gateway response and never
        // on failure.
        if(isLogin() && (mInitResult != null && mInitResult.isOnlineNet == 1 || gameId.equals("6666"))){
            ApiClient.getInstance(mContext).selectGameNetGateway(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<NetGatewayInfo>>() {
                @Override
                public void callback(ApiResponse<NetGatewayInfo> data) {
                    if(data != null && data.isSuccess()){
                        listener.callback(data.data);
                    }
                }
            });
        }
    }

    //退出登录
    public void logoutPage(int loginType) {
        // Does nothing when nobody is logged in. Types 2, 4, 5 and 90 also delete the saved
        // last-login session so it cannot be restored later; every type clears the login flag and
        // the in-memory message, gift and bespeak caches.
        if (isLogin()) {
            try {
                boolean isLogout = loginType == 2 || loginType == 90 || loginType == 5 || loginType == 4;
                mLoginSession.isLogin = false;
                mLoginSession.isRestoredLogin = false;
                if (isLogout) {
                    //清除登录信息
                    clearLastLoginSession(mContext);
                }
                //清空消息列表
                msgInfos = null;
                mReceivedListBeans = null;
                mGiftListBeans = null;
                //清空预约列表
                bespeakList = null;

                if (gameId != null && (gameId.equals("58") || gameId.equals("12345")) && mContext != null) {
                    Intent intent = new Intent("com.ld.sdk.USER_LOGOUT");
                    intent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intent);
                }

                // The TCP connection is closed on every logout type, before the type-specific
                // server calls below.
                TcpManager.getInstance().closeTcp();

                clearData();

                // Type 2 logs out on the server, turns auto-login off and saves the account again
                // if it still has a token. loginOut runs first because it reads the token; for
                // type 90 this order matters, since the token is wiped right after. Type 90 is
                // then treated as type 2 for the message and code.
                if (loginType == 2) {
                    //退出自动登录
                    loginOut();
                    mLoginSession.autoLogin = 0;
                    if (mLoginSession.loginInfo != null && !mLoginSession.loginInfo.equals("")) {
                        AccountFileSystem.getInstance().syncSaveUserData(mContext, mLoginSession);
                    }
                } else if (loginType == 90) {
                    //退出并清除登录凭证，之后按退出登录处理
                    loginOut();
                    mLoginSession.autoLogin = 0;
                    mLoginSession.loginInfo = "";
                    AccountFileSystem.getInstance().syncSaveUserData(mContext, mLoginSession);
                    loginType = 2;
                }

                // Type 89 and logouts without a stored listener send no broadcast. Examples: type
                // 5 sends code 2 with the logout text, type 90 (now 2) sends code 2, type 4 sends
                // code 4 with the cancel-account text, and any other type such as 1 sends its own
                // code with the exit-game text.
                if (mLoginListener != null && loginType != 89) {
                    String desc;
                    if (loginType == 4) {
                        //注销账号
                        desc = "注销账号";
                    } else if (loginType == 2 || loginType == 5) {
                        //退出登录
                        desc = "退出登录";
                    } else {
                        //退出游戏
                        desc = "退出游戏";
                    }
                    int code = loginType;
                    if (loginType == 5) code = 2;

                    //发送退出登录广播
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("desc", desc);
                    intent.setPackage(mContext.getPackageName());
                    intent.setAction("ld_exit_login");
                    mContext.sendBroadcast(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loginOut() {
        // Game 58 skips the server logout. For the others the response is ignored, so a failed
        // server logout does not change the local logout.
        if (gameId.equals("58")) {
            return;
        }
        if (mLoginSession != null) {
            getNewApiClient().loginout(getUserId(), getLoginToken(), new RequestCallback<ApiResponse>() {
                @Override
                public void callback(ApiResponse result) {
                }
            });
        }
    }

    //转为游客
    public void tovoidUser(RequestListener listener) {
        // Sends the current stack trace as a string to this app's package before making the
        // request; if sending the broadcast fails, the error is printed and the request still goes
        // ahead.
        if (mLoginSession != null) {
            Intent intent;
            try {
                intent = new Intent();
                intent.putExtra("stack_trace_string", Log.getStackTraceString(new Throwable()));
                intent.setPackage(mContext.getPackageName());
                intent.setAction("ld.invoke.toVoidUser");
                mContext.sendBroadcast(intent);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            getNewApiClient().tovoidUser(getUserId(), getLoginToken(), new RequestCallback<ApiResponse>() {
                @Override
                public void callback(ApiResponse result) {
                    if (!checkResult(result, listener)) {
                        return;
                    }
                    listener.callback(1000, result.message);
                }
            });
        } else {
            listener.callback(1001, "未登录");
        }
    }

    //解绑QQ微信
    public void wenUnBindQQWX(String bindtype) {
        // Changes only the local bind status; no server request is made.
        updateBindStatus(bindtype);
    }

    //修改绑定状态
    private void updateBindStatus(String bindtype) {
        // isbindwxqq: 1=微信, 2=QQ, 3=都已绑定
        if (bindtype.equals("WX") || bindtype.equals("wx")) {
            //解绑微信
            mLoginSession.isbindwxqq = mLoginSession.isbindwxqq == 3 ? 2 : 0;
        } else if (bindtype.equals("QQ") || bindtype.equals("qq")) {
            //解绑QQ
            mLoginSession.isbindwxqq = mLoginSession.isbindwxqq == 3 ? 1 : 0;
        }
    }

    public void unBindQQWX(String bindtype, RequestListener mListener) {
        // The local bind status changes only after checkResult accepts the response, so a failed
        // unbind leaves the session untouched.
        getNewApiClient().unBindQQWX(getUserId(), getLoginToken(), bindtype, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse data) {
                if (!checkResult(data, mListener)) {
                    return;
                }

                updateBindStatus(bindtype);

                mListener.callback(1000, data.message);
            }
        });
    }

    //绑定QQ
    public void bindQQ(String openId, String unionId, String portraitUrl, RequestListener mListener) {
        // After a successful bind, qq is added to the bind status: 1 (wx only) becomes 3, and any
        // other value becomes 2. The caller is then answered through autoLogin.
        getNewApiClient().bindQQ(getUserId(), getLoginToken(), openId, unionId, portraitUrl, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, mListener)) {
                    return;
                }
                if (result.isSuccess()) {
                    if (mLoginSession.isbindwxqq == 1) {
                        mLoginSession.isbindwxqq = 3;
                    } else {
                        mLoginSession.isbindwxqq = 2;
                    }
                }
                //绑定之后自动登录
                autoLogin(mListener);
            }
        });
    }

    //绑定微信
    public void bindWX(String openId, String unionId, RequestListener mListener) {
        // Mirrors bindQQ: 2 (qq only) becomes 3 and any other value becomes 1 before autoLogin
        // answers.
        getNewApiClient().bindWX(getUserId(), getLoginToken(), openId, unionId, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, mListener)) {
                    return;
                }
                if (result.isSuccess()) {
                    if (mLoginSession.isbindwxqq == 2) {
                        mLoginSession.isbindwxqq = 3;
                    } else {
                        mLoginSession.isbindwxqq = 1;
                    }
                }

                //绑定之后自动登录
                autoLogin(mListener);
            }
        });
    }

    private void autoLogin(RequestListener mListener) {
        // Only game 2703 logs in again with the stored token before answering. In every case the
        // caller gets 1000 with the bind status as a string, whatever the login result.
        if (gameId.equals("2703")) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.uid = getUserId();
            loginInfo.auth = getLoginToken();
            loginInfo.loginmode = "auto";
            login(loginInfo, new LoginListener() {
                @Override
                public void callback(int resultCode, String desc, Session mSession) {
                    mListener.callback(1000, "" + mLoginSession.isbindwxqq);
                }
            });
        } else {
            mListener.callback(1000, "" + mLoginSession.isbindwxqq);
        }
    }

    //注销账号验证
    public void cancelAccountVerify(String userId, String token, RequestListener mListener) {
        // Uses the same verifySms request as smsVerify with the "cancel" type; the user id and
        // token fill the places where smsVerify sends the phone and code.
        getNewApiClient().verifySms(userId, token, "cancel", new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, mListener)) {
                    return;
                }
                mListener.callback(1000, result.message);
            }
        });
    }

    /**
     * Clears only the message and received-gift caches; logoutPage resets the gift and bespeak
     * lists on its own.
     */
    private void clearData() {
        //清空消息列表
        msgInfos = null;
        mReceivedListBeans = null;
    }

    //注册账号
    public void registerAccount(AccountInfo info, RequestListener mListener) {
        // Requires init. VerifyDesc returns an empty string for valid input and an error text
        // otherwise, which goes out with 1004.
        if (!isInit) {
            mListener.callback(2002, "用户未初始化！");
            return;
        }
        String desc = VerifyDesc.accountRegister(info.userName, info.password, info.confirmNewPwd);

        if (!desc.equals("")) {
            mListener.callback(1004, desc);
            return;
        }

        // A successful registration records the new uid in mUserId and reports REGISTER, but
        // creates no session; the user still has to log in.
        getNewApiClient().accountReg(info, new RequestCallback<LoginResultInfo>() {
            @Override
            public void callback(LoginResultInfo result) {
                if (result != null && result.code == 200 && result.data != null) {
                    mUserId = result.data.uid;
                    mListener.callback(1000, result.message);
                    //上报注册
                    ldDataReport("REGISTER");
                } else {
                    mListener.callback(1001, result == null ? "网络异常！" : result.message);
                }
            }
        });
    }

    //已上报注册的用户
    private List<String> reportUserUid = new ArrayList<>();

    private void ldDataReport(String type) {
        // REGISTER is reported at most once per uid per process, while LOGIN is reported every
        // time. For example, registerAccount followed by a first login with firstlogin set sends
        // only one REGISTER event. The report response is ignored.
        if (type.equals("REGISTER") && reportUserUid.contains(mUserId)) {
            return;
        }
        if (type.equals("REGISTER")) {
            reportUserUid.add(mUserId);
        }
        ApiClient.getInstance(mContext).ldDataReport(type, mUserId, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
            }
        });
    }

    //绑定手机号
    public void bindPhone(AccountInfo accountInfo, RequestListener mListener) {
        // This path sends mUserId without checking isLogin, so it can be used right after
        // registerAccount has set the uid.
        String desc = VerifyDesc.phoneAndCodeValidation(accountInfo.phone, accountInfo.verifyCode);
        if (!desc.equals("")) {
            mListener.callback(1004, desc);
            return;
        }
        getNewApiClient().bind_phone(mUserId, accountInfo.phone, accountInfo.verifyCode, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse data) {
                dealVerifyResult(data, accountInfo.phone, mListener);
            }
        });
    }

    public void modifyPhone(AccountInfo accountInfo, RequestListener mListener) {
        // Validates the new phone, and on success dealVerifyResult records the new number in the
        // session.
        String desc = VerifyDesc.phoneAndCodeValidation(accountInfo.newPhone, accountInfo.verifyCode);
        if (!desc.equals("")) {
            mListener.callback(1004, desc);
            return;
        }
        getNewApiClient().modifyPhone(getUserId(), getLoginToken(), accountInfo.phone, accountInfo.newPhone, accountInfo.verifyCode,
                new RequestCallback<ApiResponse>() {
                    @Override
                    public void callback(ApiResponse result) {
                        //更换成新手机号
                        dealVerifyResult(result, accountInfo.newPhone, mListener);
                    }
                });
    }

    //解绑手机号
    public void unBindPhone(AccountInfo accountInfo, RequestListener mListener) {
        // Verifies the code sent to the current phone using the "modifyphone" type. On success
        // dealVerifyResult records that same phone and sets hasPhone true, so this step leaves the
        // session marked as bound.
        if (!isLogin()) {
            mListener.callback(2002, "用户未登录！");
            return;
        }
        String desc = VerifyDesc.phoneAndCodeValidation(accountInfo.phone, accountInfo.verifyCode);
        if (!desc.equals("")) {
            mListener.callback(1004, desc);
            return;
        }
        getNewApiClient().verifySms(accountInfo.phone, accountInfo.verifyCode, "modifyphone", new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                dealVerifyResult(result, accountInfo.phone, mListener);
            }
        });
    }

    private void dealVerifyResult(ApiResponse result, String phone, RequestListener mListener) {
        // Requires server code 200. The session is updated only when one exists, but the listener
        // hears 1000 either way.
        if (!checkResult(result, mListener)) {
            return;
        }
        if (mLoginSession != null) {
            mLoginSession.hasPhone = true;
            mLoginSession.mobile = phone;
        }

        mListener.callback(1000, result.message);
    }

    //等待验证码
    public void waitCode(String phone, VerifyCodeType type, RequestListener mListener) {
        // Uses the same not-yet-initialized recovery as onLogin: isLdApp games request the sid and
        // retry, and the others get 1001.
        if (!isInit()) {
            if(isLdApp()){
                requestServerSid(new RequestListener() {
                    @Override
                    public void callback(int code, String data) {
                        if (code == 1000) {
                            waitCode(phone, type, mListener);
                        } else {
                            mListener.callback(1001, "用户未初始化！");
                        }
                    }
                });
            }else {
                mListener.callback(1001, "用户未初始化！");
            }
            return;
        }
        String desc = VerifyDesc.phoneValidation(phone);
        if (!desc.equals("")) {
            mListener.callback(1004, desc);
            return;
        }
        String typeStr = getType(type);

        // mUserId may still be null before the first login; it is passed through as is.
        getNewApiClient().get_verify_code(phone, typeStr, mUserId, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (result == null || result.code != 200) {
                    mListener.callback(1001, result == null ? "网络异常！" : result.message);
                } else {
                    mListener.callback(1000, result.message);
                }
            }
        });
    }

    public void waitCode(String phone, VerifyCodeType type, VerifyCodeCallback callback) {
        // Unlike the listener overload, this one does not attempt the sid recovery before init.
        if (!isInit()) {
            callback.callback(1001, "用户未初始化！", "");
            return;
        }
        String desc = VerifyDesc.phoneValidation(phone);
        if (!desc.equals("")) {
            callback.callback(1004, desc, "");
            return;
        }
        String typeStr = getType(type);

        getNewApiClient().get_verify_code(phone, typeStr, mUserId, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (result == null || result.code != 200) {
                    callback.callback(1001, result == null ? "网络异常！" : result.message, "");
                } else {
                    // The third value depends on how the untyped data was parsed. Gson parses JSON
                    // numbers into Double, so a numeric 60 arrives as "60.0", a string passes
                    // through, and anything else gives "".
                    if (result.data instanceof String) {
                        callback.callback(1000, result.message, (String) result.data);
                    } else if (result.data instanceof Double) {
                        Double d = (Double) result.data;
                        callback.callback(1000, result.message, String.valueOf(d));
                    } else {
                        callback.callback(1000, result.message, "");
                    }
                }
            }
        });
    }

    /**
     * Turns the enum into the server's type string. Two different enum values both map to "login",
     * any unlisted value gives "", and a null type makes the switch throw NullPointerException.
     */
    private String getType(VerifyCodeType type) {
        String typeStr = "";
        switch (type) {
            case TYPE_BANG_PHONE_CODE:
                //绑定手机
                typeStr = "bindphone";
                break;
            case TYPE_UNBIND_PHONE_CODE:
                //验证旧手机号
                typeStr = "modifyphone";
                break;
            case TYPE_USER_GET_VERIFY_SMS_PHONE:
                //登录验证
                typeStr = "login";
                break;
            case TYPE_RECEIVE_PACKAGE:
                //接受礼包
                typeStr = "package";
                break;
            case TYPE_FIND_PASSWORD_CODE:
                typeStr = "pwd";
                break;
            case TYPE_LOGOFF_ACCOUNT:
                typeStr = "cancel";
                break;
            case TYPE_SECOND_VERIFY:
                typeStr = "secondVerify";
                break;
            case TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS:
                // 手机号登录验证
                typeStr = "login";
                break;
            case TYPE_BIND_WECHAT:
                // 微信登录绑定手机
                typeStr = "bindwechat";
                break;
            case TYPE_BIND_QQ:
                // QQ登录绑定手机
                typeStr = "bindqq";
                break;
        }
        return typeStr;
    }

    //验证验证码
    public void smsVerify(String phone, String sms, VerifyCodeType type, RequestListener listener) {
        String typeStr = getType(type);
        getNewApiClient().verifySms(phone, sms, typeStr, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (result == null || result.code != 200) {
                    listener.callback(1001, result == null ? "网络异常！" : result.message);
                } else {
                    listener.callback(1000, result.message);
                }
            }
        });
    }

    //验证身份证
    public void verifyIdCard(AccountInfo accountInfo, RequestListener listener) {
        // Needs both a logged-in session and a non-empty mUserId.
        if (!isLogin() || mUserId == null || mUserId.equals("")) {
            listener.callback(2002, "用户未登录！");
            return;
        }
        String desc = VerifyDesc.verifyIdCard(accountInfo.card, accountInfo.realName);
        if (!desc.equals("")) {
            listener.callback(1004, desc);
            return;
        }
        getNewApiClient().verifyIdCard(mUserId, accountInfo.card, accountInfo.realName, new RequestCallback<VerifyCardIdResultInfo>() {
            @Override
            public void callback(VerifyCardIdResultInfo result) {
                if (result == null || result.code != 200) {
                    listener.callback(1001, result != null ? result.message : "网络异常！");
                } else {
                    // Session identity fields are updated when the server marks the result as
                    // successful, or for game 2703 whenever code 200 comes back. The callback code
                    // is the server's authstatus, not 1000; for example, authstatus 2 produces
                    // callback(2, message).
                    if (mLoginSession != null && (result.isSuccess() || gameId.equals("2703"))) {
                        mLoginSession.cardId = accountInfo.card;
                        mLoginSession.realName = accountInfo.realName;
                        mLoginSession.isAdult = result.data.isadult == 1;
                        mLoginSession.authstatus = result.data.authstatus;
                    }
                    listener.callback(result.data.authstatus, result.message);
                }
            }
        });
    }

    //使用旧密码修改新密码
    public void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener listener) {
        // checkLogin reports its own failure codes. A password rejected by passwordValidation
        // returns here without calling this method's listener.
        if (!checkLogin(listener)) return;
        if(!VerifyDesc.passwordValidation(mContext,accountInfo.password,accountInfo.confirmNewPwd)) return;

        getNewApiClient().byOldPwdModifyPws(getUserId(), getLoginToken(), accountInfo.oldPassword, accountInfo.password, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                modifyPassword(result, listener);
            }
        });

    }

    public void findPassword(AccountInfo accountInfo, RequestListener mListener) {
        // Phone, new password and code are checked together; any error text goes out with 1004.
        String desc = VerifyDesc.phoneAndCodePasswordValidation(accountInfo.phone, accountInfo.password, accountInfo.verifyCode);
        if (!desc.equals("")) {
            mListener.callback(1004, desc);
            return;
        }
        getNewApiClient().find_password(accountInfo.phone, accountInfo.password, accountInfo.verifyCode, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                modifyPassword(result, mListener);
            }
        });
    }

    private void modifyPassword(ApiResponse result, RequestListener mListener) {
        // Shared by both password paths: code 200 gives 1000 with the server text, anything else
        // goes through checkResult's 1001.
        if (!checkResult(result, mListener)) return;
        mListener.callback(1000, result.message);
    }

    public void uploadPortrait(String userImgUrl, RequestListener mListener) {
        // Sends the current nickname together with the new image URL, and changes the local avatar
        // only after the server accepts it. Not being logged in gives 3000 here, unlike the 2002
        // used elsewhere.
        if (!isLogin()) {
            mListener.callback(3000, "用户未登录！");
            return;
        }
        getNewApiClient().updateUserInfo(userImgUrl, mLoginSession.nickName, getUserId(), getLoginToken(), new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, mListener)) return;

                mLoginSession.avatarUrl = userImgUrl;
                mListener.callback(1000, result.message);
            }
        });
    }

    public void updateNickName(AccountInfo accountInfo, RequestListener mListener) {
        if (!checkLogin(mListener)) return;

        // A nickname rejected by nickNameValidation returns without calling the listener;
        // otherwise the current avatar URL is sent unchanged.
        if (!VerifyDesc.nickNameValidation(mContext, accountInfo.nickName)) return;
        getNewApiClient().updateUserInfo(mLoginSession.avatarUrl, accountInfo.nickName, getUserId(), getLoginToken(), new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, mListener)) return;
                mLoginSession.nickName = accountInfo.nickName;
                mListener.callback(1000, result.message);
            }
        });
    }

    //获取VIP信息
    public void getVipInfo(final VipInfoListener listener) {
        if (!isLogin()) {
            listener.callback(null);
            return;
        }
        // A null VipInfo means either not logged in or a failed response; callers cannot tell the
        // two apart.
        ApiClient.getInstance(mContext).getVipInfo(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<VipInfo>>() {
            @Override
            public void callback(ApiResponse<VipInfo> result) {
                if (listener == null) return;
                if (result == null || !result.isSuccess()) {
                    listener.callback(null);
                } else {
                    listener.callback(result.data);
                }
            }
        });
    }

    public void quickVipInfo(UserVipInfoCallback listener){
        if(!isLogin()){
            listener.callback("");
            return;
        }
        // This request sends the session sign instead of the login token, and answers with an
        // empty string on any failure.
        ApiClient.getInstance(mContext).quickVipInfo(getUserId(), mLoginSession.sign, new RequestCallback<ApiResponse<String>>() {
            @Override
            public void callback(ApiResponse<String> result) {
                if (listener == null) return;
                if (result == null || !result.isSuccess()) {
                    listener.callback("");
                } else {
                    listener.callback(result.data);
                }
            }
        });
    }

    /**
     * Ids of booked items as strings. getUserBespeakInfo replaces the list on success and
     * onBespeak adds to it; logoutPage resets it to null.
     */
    private List<String> bespeakList;

    //获取用户预约信息
    public void getUserBespeakInfo(UploadImageListListener listener) {
        // Code 0 means success for this response format, and only then is the cache replaced; the
        // listener still gets every parsed result, including failures.
        ApiClient.getInstance(mContext).getUserBespeakInfo(getUserId(), getLoginToken(), new StringCallback() {
            @Override
            public void callback(String info) {
                BespeakResult result = BespeakResult.parse(info);
                if (result.code == 0) {
                    bespeakList = result.list;
                }
                if (listener != null) {
                    listener.callBack(result.code, result.info, result.list);
                }
            }
        });
    }

    //预约礼包
    public void onBespeak(final String bespeakId, final RequestListener listener) {
        ApiClient.getInstance(mContext).onBespeak(bespeakId, getUserId(), getLoginToken(), new StringCallback() {
            @Override
            public void callback(String result) {
                // Success is found by searching the raw text for "code":0 without spaces, so
                // {"code":0,...} counts but {"code": 0} does not. Without a listener the response
                // is ignored, so the bespeak cache is not updated either.
                if (listener != null) {
                    boolean success = result.contains("\"code\":0");
                    if (success) {
                        if (bespeakList == null) {
                            bespeakList = new ArrayList<>();
                        }
                        if (!bespeakList.contains(bespeakId)) {
                            bespeakList.add(bespeakId);
                        }
                    }
                    listener.callback(success ? 0 : 1, success ? "预约成功" : "预约失败");
                }
            }
        });
    }

    //判断是否预约某个ID的游戏或者礼包
    public boolean isBespeak(int gameId) {
        // Compares string forms: 123 matches only the exact entry "123". With no cached list the
        // answer is false.
        if (bespeakList != null) {
            for (String bespeakId : bespeakList) {
                if (bespeakId.equals(gameId + "")) {
                    return true;
                }
            }
        }
        return false;
    }


    public void getLdBitNum(LdBitListener mListener) {
        if (isLogin()) {
            // The listener is called only when logged in; failure passes empty strings and 0 in
            // place of the balance fields.
            ApiClient.getInstance(mContext).getLdBitNum(getUserId(), getLoginToken(), new RequestCallback<LdBitResultInfo>() {
                @Override
                public void callback(LdBitResultInfo result) {
                    if (mListener != null) {
                        if (result != null && result.code == 200 && result.data != null) {
                            mListener.ldBit(1000, result.message, result.data.ldbitnum, result.data.ldscore, result.data.order_status, result.data.vipdiscount, result.data.ldbitcharge);
                        } else {
                            mListener.ldBit(1001, result == null ? "网络异常！" : result.message, "", "", "", 0, "");
                        }
                    }
                }
            });
        }
    }

    //获取游戏礼包信息
    public void getGiftData(int gameId, final GameInfoListener mListener) {
        if (!isInit()) {
            mListener.listener(null);
            return;
        }
        // 0 means "use the store game id from the init result"; only the first game in a non-empty
        // response is returned.
        int ldStoreGameId = gameId != 0 ? gameId : getLdStoreGameId();
        ApiClient.getInstance(mContext).getGameInfo(ldStoreGameId, new RequestCallback<ApiResponse<List<GameInfoBean>>>() {
            @Override
            public void callback(ApiResponse<List<GameInfoBean>> result) {
                if (result != null && result.isSuccess() && !result.data.isEmpty()) {
                    mListener.listener(result.data.get(0));
                } else {
                    mListener.listener(null);
                }
            }
        });
    }

    /**
     * mReceivedListBeans holds gifts the user has claimed and mGiftListBeans the unclaimed ones.
     * Both are filled by getPackageData and changed locally by addReceivePackage.
     */
    private List<ReceivedlistBean> mReceivedListBeans, mGiftListBeans;

    public void getMyPackage(final PackageCallback mListener) {
        // Returns the cached list without any request, so it is null until getPackageData has
        // succeeded once after login.
        mListener.callback(mReceivedListBeans);
    }

    //重新获取礼包后返回已领取列表
    public void getNewMyPackage(final PackageCallback mListener) {
        // The inner result is ignored; the caller gets the claimed-gift cache, which keeps its
        // previous contents if the refresh fails.
        getPackageData(new PackageCallback() {
            @Override
            public void callback(List<ReceivedlistBean> mlistBeans) {
                mListener.callback(mReceivedListBeans);
            }
        });
    }

    //获取我的礼包数据
    public void getPackageData(final PackageCallback mListener) {
        // Needs login. The callback receives the unclaimed list on success and null on any
        // failure; the claimed list only updates the cache.
        if (!isLogin()) {
            if (mListener != null)
                mListener.callback(null);
            return;
        }
        ApiClient.getInstance(mContext).myPackage(getUserId(), getLoginToken(), new RequestCallback<PackageResultInfo>() {
            @Override
            public void callback(PackageResultInfo result) {
                if (result == null) {
                    if (mListener != null) {
                        mListener.callback(null);
                    }
                    return;
                }
                //当前游戏的礼包放在最前面
                if (result.isSuccess() && result.data.receivedlist != null) {
                    // Gifts for the current store game are moved to the front with add(0, ...),
                    // which reverses their relative order. For example, with store id 5, the input
                    // A(5), B(7), C(5) becomes C, A, B.
                    if (mInitResult != null) {
                        List<ReceivedlistBean> list = new ArrayList<>();
                        for (ReceivedlistBean bean : result.data.receivedlist) {
                            if (bean.gameid == mInitResult.ldStoreGameId) {
                                list.add(0, bean);
                            } else {
                                list.add(bean);
                            }
                        }
                        mReceivedListBeans = list;
                    } else {
                        mReceivedListBeans = result.data.receivedlist;
                    }
                }
                if (result.isSuccess()) {
                    List<ReceivedlistBean> list = new ArrayList<>();
                    if (result.data.unreceivedlist != null) {
                        list.addAll(result.data.unreceivedlist);
                    }
                    mGiftListBeans = list;
                    if (mListener != null) mListener.callback(list);
                } else {
                    if (mListener != null) mListener.callback(null);
                }
            }
        });
    }

    //判断是否领取某个礼包
    public boolean isReceivePackage(int giftId) {
        // Only answers true while logged in, even though the cache remains after logout.
        if (isLogin() && mReceivedListBeans != null) {
            for (ReceivedlistBean bean : mReceivedListBeans) {
                if (bean.id == giftId) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addReceivePackage(int giftId, String gameName, String packageCode, String packageDesc) {
        // Prefers the full bean from the unclaimed list when its id matches and it is not already
        // in the claimed list; otherwise a minimal bean is built from the arguments. Either way it
        // goes to the front. Exceptions are printed and swallowed.
        try {
            if (mReceivedListBeans == null) {
                mReceivedListBeans = new ArrayList<>();
            }
            if (mGiftListBeans != null && !mGiftListBeans.isEmpty()) {
                for (ReceivedlistBean bean : mGiftListBeans) {
                    if (bean.id == giftId && !mReceivedListBeans.contains(bean)) {
                        mReceivedListBeans.add(0, bean);
                        return;
                    }
                }
            }
            ReceivedlistBean bean = new ReceivedlistBean();
            bean.id = giftId;
            bean.gameName = gameName;
            bean.packageCode = packageCode;
            bean.packageDesc = packageDesc;
            mReceivedListBeans.add(0, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addReceivePackage(ReceivedlistBean bean) {
        try {
            if (mReceivedListBeans == null) {
                mReceivedListBeans = new ArrayList<>();
            }
            mReceivedListBeans.add(0, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询礼包码
    public String querGiftCode(String giftId) {
        // Compares the id as a string against each claimed gift and returns the first match's
        // code, or "" when nothing matches or no cache exists.
        if (mReceivedListBeans == null) {
            return "";
        }
        for (ReceivedlistBean bean : mReceivedListBeans) {
            if (giftId.equals(bean.id + "")) {
                return bean.packageCode;
            }
        }
        return "";
    }

    //领取礼包
    public void receivePackageCode(String gameId, String fileId, String giftId, final ReceiveGiftCallback callback) {
        ApiClient.getInstance(mContext).receivePackageCode(gameId, fileId, giftId, getUserId(), getLoginToken(), new RequestCallback<ApiResponse<List<ReceivedlistBean>>>() {
            @Override
            public void callback(ApiResponse<List<ReceivedlistBean>> result) {
                // The server code is passed straight through, with -2 for no response. The code
                // returned is the one of the first returned gift, or "" when none came back.
                if (result != null) {
                    String pkgCode = result.data != null && !result.data.isEmpty() ? result.data.get(0).packageCode : "";

                    callback.callback(result.code, result.message, pkgCode);
                } else {
                    callback.callback(-2, "网络错误", "");
                }
            }
        });
    }

    //进入游戏接口
    public void entry_game(GameInfo info, final RequestListener listener) {
        // Reads mLoginSession.sign directly, so a session must exist; success is reported with
        // code 0 rather than 1000.
        getNewApiClient().entry_game(getUserId(), mLoginSession.sign, info, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, listener)) return;
                if (listener != null) {
                    listener.callback(0, result.message);
                }
            }
        });
    }

    public void onFunnel(String eventName, String gameCode, final RequestListener listener) {
        // Empty strings are sent for the user and store game when there is no session or no init
        // result. The raw response text goes back with code 0.
        String userId = mLoginSession != null ? getUserId() : "";
        String storeGameId = mInitResult != null ? mInitResult.ldStoreGameId + "" : "";
        ApiClient.getInstance(mContext).onFunnelData(eventName, gameCode, userId, storeGameId, new StringCallback() {
            @Override
            public void callback(String result) {
                listener.callback(0, result);
            }
        });
    }

    /**
     * Callers waiting for the single details request currently in flight.
     */
    private List<LdBitDetailsListener> ldBitDetailsListeners;

    /**
     * Joins calls together: the first caller starts the request and later callers only queue while
     * the list is non-empty. For example, if A calls, then B calls before the response arrives,
     * both receive the same result and the list is emptied, so the next call sends a new request.
     */
    public void getActiveDetails(LdBitDetailsListener listener) {
        if (ldBitDetailsListeners == null) {
            ldBitDetailsListeners = new ArrayList<>();
        }
        if (!ldBitDetailsListeners.isEmpty()) {
            ldBitDetailsListeners.add(listener);
            return;
        }
        ldBitDetailsListeners.add(listener);

        ApiClient.getInstance(mContext).getLdBitDetails(getUserId(), getLoginToken(), new RequestCallback<DetailsResult>() {
            @Override
            public void callback(DetailsResult result) {
                resultDetailsData(result);
            }
        });
    }

    private void resultDetailsData(DetailsResult result) {
        if (ldBitDetailsListeners == null) return;
        for (LdBitDetailsListener listener : ldBitDetailsListeners) {
            if (listener != null) {
                listener.detailsInfo(result);
            }
        }
        ldBitDetailsListeners.clear();
    }

    private boolean checkLogin(RequestListener mListener) {
        // A null listener fails the check silently. Not initialized gives 2002 and not logged in
        // gives 3000.
        if (mListener == null) return false;
        if (!isInit()) {
            mListener.callback(2002, "用户未初始化！");
            return false;
        }
        if (!isLogin()) {
            mListener.callback(3000, "用户未登录！");
            return false;
        }
        return true;
    }

    private boolean checkResult(ApiResponse result, RequestListener mListener) {
        // Accepts only server code 200, not the broader isSuccess check used elsewhere; any
        // failure becomes 1001.
        if (result == null || result.code != 200) {
            if (mListener != null) {
                mListener.callback(1001, result == null ? "网络异常！" : result.message);
            }
            return false;
        }
        return true;
    }

    //文章评论图片上传
    public void onArticleImageUpload(String imagePath, String isLdLecture, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener callback) {
        ImageUploader.getInstance().uploadArticleImage(imagePath, isLdLecture, listener, callback);
    }

    //选择头像上传图片
    public void onAvatarImageUpload(String imagePath, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener callback) {
        ImageUploader.getInstance().uploadAvatarImage(imagePath, listener, callback);
    }

    //文章多图上传
    public void onAvatarImageListUpload(List<String> imagePaths, String isLdLecture, OSSProgressCallback<PutObjectRequest> listener, UploadImageListListener callback) {
        // Both list uploads go through the same uploader and differ only in the path prefix and
        // the lecture flag; the feedback variant below always sends "0".
        ImageUploader.getInstance().uploadImageList(imagePaths, isLdLecture, "appimg/article/", listener, callback);
    }

    //问题反馈单图上传
    public void onFeedbackImageUpload(String imagePath, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener callback) {
        ImageUploader.getInstance().uploadFeedbackImage(imagePath, listener, callback);
    }


    //问题反馈视频上传
    public void onFeedbackVideoUpload(String imagePath, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener callback) {
        ImageUploader.getInstance().uploadFeedbackVideo(imagePath, listener, callback);
    }


    //问题反馈多图上传
    public void onFeedbackImageUpload(List<String> imagePaths, OSSProgressCallback<PutObjectRequest> listener, UploadImageListListener callback) {
        ImageUploader.getInstance().uploadImageList(imagePaths, "0", "appimg/feedback/", listener, callback);
    }

    // 获取LDQ最新版本信息
    public void getLDQVersionInfo(final RequestCallback<LDQInfoResult> result) {
        ApiClient.getInstance(mContext).getLDQVersionInfo(new RequestCallback<LDQInfoResult>() {
            @Override
            public void callback(LDQInfoResult data) {
                result.callback(data);
            }
        });
    }

    //信息列表
    private List<AccountMsgInfo> msgInfos;

    public void getMsgList(final MsgListener mListener) {
        //未初始化或未登录时，仅在没有监听时仍然请求
        if ((!isInit() || !isLogin()) && mListener != null) {
            mListener.callback(null);
            return;
        }
        // Cached messages are served only when a listener is given; an empty cached list causes a
        // new fetch.
        if (msgInfos != null && !msgInfos.isEmpty() && mListener != null) {
            mListener.callback(msgInfos);
            return;
        }
        ApiClient.getInstance(mContext).getMsgList(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<List<AccountMsgInfo>>>() {
            @Override
            public void callback(ApiResponse<List<AccountMsgInfo>> result) {
                if (result == null || !result.isSuccess()) {
                    if (mListener != null) {
                        mListener.callback(null);
                    }
                    return;
                }
                msgInfos = result.data;
                //移除活动
                if (msgInfos != null && !msgInfos.isEmpty()) {
                    for (AccountMsgInfo info : msgInfos) {
                        if (info.msgType == 4) {
                            msgInfos.remove(info);
                            break;
                        }
                    }
                }
                if (mListener != null) {
                    mListener.callback(msgInfos);
                }
            }
        });
    }

    //获取系统通知消息
    public void getNotifyMsg(final MsgListener mListener) {
        // Unlike getMsgList, nothing is cached here; every call makes a request.
        if (!isLogin()) {
            mListener.callback(null);
            return;
        }
        ApiClient.getInstance(mContext).getNotifyMsg(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<List<AccountMsgInfo>>>() {
            @Override
            public void callback(ApiResponse<List<AccountMsgInfo>> result) {
                if (result == null || !result.isSuccess()) {
                    if (mListener != null) {
                        mListener.callback(null);
                    }
                    return;
                }
                if (mListener != null) {
                    mListener.callback(result.data);
                }
            }
        });
    }

    //我的优惠券
    public void getMyCoupon(final CouponCallback mListener) {
        if (!isLogin()) {
            mListener.callback(null);
            return;
        }
        ApiClient.getInstance(mContext).getMyCoupon(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<CouponResultInfo>>() {
            @Override
            public void callback(ApiResponse<CouponResultInfo> result) {
                if (result == null || !result.isSuccess()) {
                    if (mListener != null) {
                        mListener.callback(null);
                    }
                    return;
                }
                if (mListener != null) {
                    mListener.callback(result.data);
                }
            }
        });
    }

    //获取提醒优惠券
    public void getNotifyCoupon(final CouponCallback mListener) {
        if (!isLogin()) {
            mListener.callback(null);
            return;
        }
        ApiClient.getInstance(mContext).getNotifyCoupon(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<CouponResultInfo>>() {
            @Override
            public void callback(ApiResponse<CouponResultInfo> result) {
                if (result == null || !result.isSuccess()) {
                    if (mListener != null) {
                        mListener.callback(null);
                    }
                    return;
                }
                if (mListener != null) {
                    mListener.callback(result.data);
                }
            }
        });
    }

    //获取登录二维码
    public void getLoginQRCode(final RequestListener listener) {
        getNewApiClient().getLoginQRCode(new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (result != null && result.isSuccess()) {
                    // The data is cast to String, so the server must return the QR payload as a
                    // string value.
                    listener.callback(1000, (String) result.data);
                } else {
                    listener.callback(1001, result == null ? "获取二维码失败" : result.message);
                }
            }
        });
    }

    //核验登录二维码
    public void loginQRcodeVerify(String key, final RequestListener listener) {
        if (!isLogin()) {
            listener.callback(1001, "未登录");
            return;
        }
        getNewApiClient().loginQRcodeVerify(getUserId(), getLoginToken(), key, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                // This endpoint signals success with code 21 instead of 200, so checkResult cannot
                // be used here.
                if (result != null && result.code == 21) {
                    listener.callback(1000, result.message);
                } else {
                    listener.callback(1001, result == null ? "网络异常！" : result.message);
                }
            }
        });
    }

    //拒绝登录二维码
    public void loginQRcodeRefuse(String key, final RequestListener listener) {
        if (!isLogin()) {
            listener.callback(1001, "未登录");
            return;
        }
        getNewApiClient().loginQRcodeRefuse(getUserId(), getLoginToken(), key, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, listener)) return;
                listener.callback(1000, result.message);
            }
        });
    }

    //扫一扫
    public void loginQRcodeScan(String key, final RequestListener listener) {
        if (!isLogin()) {
            listener.callback(1001, "未登录");
            return;
        }
        getNewApiClient().loginQRcodeScan(getUserId(), getLoginToken(), key, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (!checkResult(result, listener)) return;
                listener.callback(1000, result.message);
            }
        });
    }

    //获取用户生日基本信息
    public void getBirthday(final BirthdayCardListener listener) {
        if (!isLogin()) {
            // An empty UserBirthdayInfo is returned instead of null, both when not logged in and
            // on failure.
            listener.callback(new UserBirthdayInfo());
            return;
        }
        ApiClient.getInstance(mContext).getBirthday(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<UserBirthdayInfo>>() {
            @Override
            public void callback(ApiResponse<UserBirthdayInfo> result) {
                if (result == null || !result.isSuccess()) {
                    listener.callback(new UserBirthdayInfo());
                } else {
                    listener.callback(result.data);
                }
            }
        });
    }

    //获取用户今日游戏时长
    public void getPlayTime(final PlayTimeListener listener) {
        if (!isLogin()) {
            listener.callback(-1);
            return;
        }
        getNewApiClient().getPlayTime(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<String>>() {
            @Override
            public void callback(ApiResponse<String> result) {
                // -1 stands for not logged in, a failed request or data that is not a whole
                // number. For example, "12.5" fails parseInt and also gives -1.
                try {
                    if (result == null || !result.isSuccess()) {
                        listener.callback(-1);
                    } else {
                        listener.callback(Integer.parseInt(result.data));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    listener.callback(-1);
                }
            }
        });
    }

    //生成用户名
    public void generateUsername(final RequestListener listener) {
        if (!isInit()) {
            listener.callback(1, "");
            return;
        }
        getNewApiClient().generateUsername(new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                try {
                    // Results are 0 with the generated name, 2 for server code 44, and 1 for any
                    // other failure or before init.
                    if (result != null && result.isSuccess()) {
                        listener.callback(0, (String) result.data);
                    } else {
                        if (result != null && result.code == 44) {
                            listener.callback(2, result.message);
                        } else {
                            listener.callback(1, result != null ? result.message : "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Strategy cache; once a non-empty list is stored it is returned without new requests, and
     * logout does not clear it.
     */
    private List<StrategyBean.StrategyListBean> list;

    public void getStrategyList(final StrategyListener listener) {
        if (list != null && !list.isEmpty()) {
            listener.callback(list);
            return;
        }
        ApiClient.getInstance(mContext).getStrategyList(gameId, new RequestCallback<ApiResponse<StrategyBean>>() {
            @Override
            public void callback(ApiResponse<StrategyBean> result) {
                if (result == null || !result.isSuccess()) {
                    listener.callback(null);
                } else {
                    list = result.data.strategyList;
                    listener.callback(list);
                }
            }
        });
    }

    public void getTrustDevice(final RequestCallback<LinkedTreeMap<String, TrustDeviceBean>> result) {
        if (!isLogin()) {
            // An empty map is returned both when not logged in and on failure, so callers can
            // iterate without a null check.
            result.callback(new LinkedTreeMap<String, TrustDeviceBean>());
            return;
        }
        getNewApiClient().getTrustDevice(mUserId, getLoginToken(), new RequestCallback<ApiResponse<LinkedTreeMap<String, TrustDeviceBean>>>() {
            @Override
            public void callback(ApiResponse<LinkedTreeMap<String, TrustDeviceBean>> data) {
                if (data == null || !data.isSuccess()) {
                    result.callback(new LinkedTreeMap<String, TrustDeviceBean>());
                } else {
                    result.callback(data.data);
                }
            }
        });
    }

    public void delTrustDevice(String device, final RequestListener listener) {
        if (!isLogin()) {
            listener.callback(1001, "未登录");
            return;
        }
        getNewApiClient().delTrustDevice(mUserId, getLoginToken(), device, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse data) {
                if (data == null || !data.isSuccess()) {
                    listener.callback(1000, data == null ? "网络错误" : data.message);
                } else {
                    listener.callback(1000, data.message);
                }
            }
        });
    }

    public void checkThirdAccount(final String userId, final String token, final String type, final RequestCallback<CheckThirdAccountBean> requestCallback) {
        // The sid is requested again before every check, even after init. If it fails, the caller
        // gets a built result with code 101 and an empty data bean instead of null.
        requestServerSid(new RequestListener() {
            @Override
            public void callback(int code, String message) {
                if (code == 1000) {
                    getNewApiClient().checkThirdAccount(userId, token, type, new RequestCallback<CheckThirdAccountBean>() {
                        @Override
                        public void callback(CheckThirdAccountBean data) {
                            requestCallback.callback(data);
                        }
                    });
                } else {
                    CheckThirdAccountBean data = new CheckThirdAccountBean();
                    data.code = 101;
                    data.message = "未初始化";
                    data.data = new CheckThirdAccountBean.DataBean();
                    requestCallback.callback(data);
                }
            }
        });
    }

    public String getServerSid() {
        return mServerSid;
    }

    //获取SID
    public synchronized void requestServerSid(final RequestListener listener) {
        // synchronized covers only sending the request, not the callback. Code 1008 reissues the
        // request at once with no limit. On success the sid goes to the field and the device
        // preference, isLdApp games become initialized, and the listener is told before the sid is
        // optionally stored in the provider.
        getNewApiClient().requestServerSid(new RequestCallback<ApiResponse<ServerSidResult>>() {
            @Override
            public void callback(ApiResponse<ServerSidResult> data) {
                if (data != null && data.code == 1008) {
                    requestServerSid(listener);
                } else if (data != null && data.isSuccess()) {
                    //初始化成功
                    mServerSid = data.data.sid;
                    UserPreference.getDevicePreference().setPrefString(mContext, "serverSid", data.data.sid);

                    if (isLdApp()) {
                        isInit = true;
                    }
                    listener.callback(1000, data.message);
                    if(data.data.isRequestService) {
                        ProviderUtils.saveServiceSid(mContext, mServerSid);
                    }
                } else {
                    listener.callback(1001, data == null ? "网络异常！" : data.message);
                }

            }
        });
    }

    /**************************************人机验证************************************************/

    public String mCaptchaId, mCaptchaCode;
    public boolean isVerifyInputSuccess;
    public boolean isVerifyInputCancel;

    public void resetSuccessStatus(boolean isRest) {
        // Passing true also closes the verification view; the flags and captcha values are cleared
        // in every case.
        if (isRest) {
            VerifyManager.getInstance().closeVerify();
        }
        isVerifyInputSuccess = false;
        isVerifyInputCancel = false;
        mCaptchaId = "";
        mCaptchaCode = "";
    }

    //验证图显示Toast
    public void verifyShowToast(String desc) {
        VerifyManager.getInstance().showToast(desc);
    }


    public void manMachine(String data, final boolean isRefresh) {
        // Gson returns null for empty input. A refresh passes the new captcha to the open view. A
        // null parse outside refresh marks the check as cancelled. Otherwise the view is started
        // with a listener that records a submission, marks a cancel, or requests a new captcha.
        final ManMachineVerifyBean info = new Gson().fromJson(data, ManMachineVerifyBean.class);

        //刷新验证要用
        if (isRefresh && info != null) {
            VerifyManager.getInstance().refreshResult(info.message, info.data);
            return;
        }
        if (info == null) {
            //info为空传过的参数错误
            isVerifyInputCancel = true;
            return;
        }

        VerifyManager.getInstance().startVerify(mContext, info, new VerifyActionListener() {
            @Override
            public void refresh(String captchaId, int errorType) {
                refreshCode(captchaId);
            }

            @Override
            public void submit(String captchaId, String captchaCode) {
                isVerifyInputSuccess = true;
                mCaptchaId = captchaId;
                mCaptchaCode = captchaCode;
            }

            @Override
            public void cancel(String reason) {
                Log.i(TAG, "callback cancel");
                isVerifyInputCancel = true;
                isVerifyInputSuccess = false;
            }
        });
    }

    //刷新图形验证码
    private void refreshCode(String captchaId) {
        // A null response still refreshes the view, with a network error text and no captcha data.
        getNewApiClient().refreshCaptcha(captchaId, new RequestCallback<ManMachineVerifyBean>() {
            @Override
            public void callback(ManMachineVerifyBean data) {
                VerifyManager.getInstance().refreshResult(data != null ? "" : "网络错误", data != null ? data.data : null);
            }
        });
    }

    /**************************************************************************************************/

    public String getSignBody(String userId) {
        return ApiClient.getInstance(mContext).getSignBody(userId);
    }

    public String getSignHeader(String value) {
        return getNewApiClient().getSignHeader(value);
    }

    public String getSignHeader(String accessKey, String gameId, String channelId, String timeStamp, String nonceStr, String version) {
        return getNewApiClient().buildSignHeader(accessKey, gameId, channelId, timeStamp, nonceStr, version);
    }

    public String getNewDeviceId() {
        // Joins the device id and the server sid with a comma; before any sid request has
        // succeeded, string concatenation gives a value like "abc,null".
        return DeviceInfo2.getDeviceId(mContext) + "," + mServerSid;
    }

    public void getBubble(final RequestCallback<BubbleBean> requestCallback) {
        // Reads mLoginSession.sign directly, so a session must exist. The callback is called only
        // on success.
        getNewApiClient().getBubble(getUserId(), mLoginSession.sign, new RequestCallback<ApiResponse<BubbleBean>>() {
            @Override
            public void callback(ApiResponse<BubbleBean> data) {
                if(data != null && data.isSuccess()){
                    requestCallback.callback(data.data);
                }
            }
        });
    }

    public void checkRisk(final RequestCallback<ApiResponse<CheckRiskBean>> requestCallback) {
        // Calls back with null when there is no session; otherwise the raw response, including
        // failures, is passed through.
        if (mLoginSession == null) {
            requestCallback.callback(null);
            return;
        }
        getNewApiClient().checkRisk(getUserId(), getLoginToken(), new RequestCallback<ApiResponse<CheckRiskBean>>() {
            @Override
            public void callback(ApiResponse<CheckRiskBean> data) {
                if(requestCallback != null){
                    requestCallback.callback(data);
                }
            }
        });
    }

    public void requestFaceAuth(String imgPath, final RequestCallback<ApiResponse<RequestFaceAuthBean>> callback) {
        getNewApiClient().requestFaceAuth(getUserId(), getLoginToken(), imgPath, new RequestCallback<ApiResponse<RequestFaceAuthBean>>() {
            @Override
            public void callback(ApiResponse<RequestFaceAuthBean> data) {
                if(callback != null){
                    callback.callback(data);
                }
            }
        });
    }

    public void getFaceAuthResult(String applyId, final RequestCallback<ApiResponse<GetFaceAuthResultBean>> callback) {
        getNewApiClient().getFaceAuthResult(getUserId(), getLoginToken(), applyId, new RequestCallback<ApiResponse<GetFaceAuthResultBean>>() {
            @Override
            public void callback(ApiResponse<GetFaceAuthResultBean> data) {
                if(callback != null){
                    callback.callback(data);
                }
            }
        });
    }

    public void getPlugConfig(final RequestCallback<PlugBean> requestCallback){
        getNewApiClient().getPlugConfig(new RequestCallback<PlugBean>() {
            @Override
            public void callback(PlugBean data) {
                requestCallback.callback(data);
            }
        });
    }

    public void getUploadAkSk(final String fileName, final RequestCallback<UploadFileInfo> callback){
        if(!isLogin()){
            return;
        }
        // Returns without calling back when not logged in or when the request fails; only
        // successful upload credentials reach the callback.
        getNewApiClient().getUploadAkSk(getUserId(), mLoginSession.sign, gameId, fileName, new RequestCallback<ApiResponse<UploadFileInfo>>() {
            @Override
            public void callback(ApiResponse<UploadFileInfo> data) {
                if(data != null && data.isSuccess()){
                    callback.callback(data.data);
                }
            }
        });
    }

    /**
     * Only the latest upload handle is kept in the field. Each completion releases its own upload
     * and clears the field only while it still holds that upload.
     */
    public void uploadFile(final String filePath, final RequestListener listener){
        if(!isLogin()){
            return;
        }
        final String fileName = Utils.splitVideoName1(filePath);
        // The file name sent to the server comes from Utils.splitVideoName1. A failed config
        // request is reported as 1001 through checkResult.
        getNewApiClient().getUploadFileConfig(getUserId(), getLoginToken(), gameId, fileName, new RequestCallback<ApiResponse<UploadFileConfigBean>>() {
            @Override
            public void callback(ApiResponse<UploadFileConfigBean> data) {
                if(data != null && data.isSuccess()){
                    final FileUpload upload = new FileUpload();
                    mFileUpload = upload;
                    upload.init(mContext, filePath, data.data, new UploadImageListener() {
                        @Override
                        public void callBack(int response, String data) {
                            listener.callback(response, data);
                            upload.clearOSSClient();
                            if (mFileUpload == upload) {
                                mFileUpload = null;
                            }
                        }
                    });
                }else {
                    checkResult(data, listener);
                }
            }
        });
    }

    public void getMsgData(int page, final RequestCallback<List<MsgDataBean>> callback){
        if(!isLogin()){
            return;
        }
        // Same rules as getUploadAkSk: no callback when not logged in or when the page request
        // fails.
        getNewApiClient().getMsgData(getUserId(), mLoginSession.sign, gameId, page, new RequestCallback<ApiResponse<List<MsgDataBean>>>() {
            @Override
            public void callback(ApiResponse<List<MsgDataBean>> data) {
                if(data != null && data.isSuccess()){
                    callback.callback(data.data);
                }
            }
        });
    }

    public void reportMsgBrowse(JSONArray array, int page){
        if(!isLogin()){
            return;
        }
        // Browse reports are sent without waiting for a result; the response is checked but not
        // used.
        getNewApiClient().reportMsgBrowse(getUserId(), gameId, array, page, new RequestCallback<ApiResponse<Boolean>>() {
            @Override
            public void callback(ApiResponse<Boolean> data) {
                if(data != null){
                    data.isSuccess();
                }
            }
        });
    }

    public void getNotice(RequestCallback<NoticeBean> noticeRequestCallback) {
        getNewApiClient().getNotice(noticeRequestCallback);
    }

    public void unInitSdk() {
    }


    public void setContext(Context mContext) {
        // Unlike initSdk and restoreLastLoginSession, which only fill an empty context, this
        // replaces the current one; null is ignored.
        Context safeContext = getSafeContext(mContext);
        if (safeContext != null) {
            this.mContext = safeContext;
        }
    }

    public String getDeviceId() {
        // Uses DeviceInfo2's local id without any context or sid, unlike getNewDeviceId.
        return DeviceInfo2.getLocalDeviceId();
    }



    /**************************************************************************************************/
    private final Map<String, String> eventTimestamps = new ConcurrentHashMap<>();



    // 保存指定事件的时间戳与签名
    public void setRequestHeaders(String eventGuid,String timestamp,String sign) {
        String timestampSign = timestamp+"-"+sign;
        eventTimestamps.put(eventGuid, timestampSign);
    }

    // 获取指定事件的时间戳与签名
    public String getRequestHeaders(String eventGuid) {
        // Returns null when no header was saved for the guid or it has already been removed.
        return eventTimestamps.get(eventGuid);
    }

    // 清除指定事件的时间戳与签名
    public void removeRequestHeaders(String eventGuid) {
        eventTimestamps.remove(eventGuid);
    }


}
