/*
 * Holds the process-wide state of one verification session: the server protocol, caller callbacks,
 * UI classes, frame limits, business identifiers and free-form parameters. Most derived getters
 * walk the protocol through null-checked steps and fall back to fixed defaults when a step is
 * missing. setProtocol has side effects on other components, copying a token into
 * FaceDataFrameInfo and switching simple-flag detection through applySimpleFlags. reset clears
 * per-session callbacks and settings between runs but keeps the protocol, network environment and
 * business identifiers. Errors reach the caller through sendErrorCode, which always invokes the
 * result callback on the main thread.
 */
package com.veldavan.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.apdid.ApdidManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.CustomUIConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.thread.BackgroundExecutor;
import com.veldavan.face.ui.ContextHolder;
import com.veldavan.face.ui.DefaultUiListener;
import com.veldavan.face.utils.ConfigUtils;
import com.veldavan.face.utils.IdUtils;
import com.veldavan.face.utils.StreamUtils;
import com.veldavan.face.verify.IFlowCheck;
import com.veldavan.face.verify.IOcrResultCallback;
import com.veldavan.face.verify.IVerifyResultCallBack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK control center
 */
public class FaceVerifyConfig {

    /**
     * Created lazily by getInstance; the null check inside the synchronized block stops two
     * threads that both saw null from each building an instance.
     */
    public static FaceVerifyConfig instance;

    public int flowType;
    public Protocol protocol;
    public Context appContext;
    public CustomUIConfig customUIConfig;
    public IDTUIListener uiListener;
    public DefaultUiListener defaultUiListener = new DefaultUiListener();
    public boolean preview;
    public Class<? extends IDTFragment> fragmentClass;
    public IOcrResultCallback ocrCallback;
    public IVerifyResultCallBack verifyCallback;
    public Class<? extends IDTFragment> defaultFragment;
    public WishConfig wishConfig;
    public NetworkEnv networkEnv;
    public boolean reportable;
    public Class<? extends IDTLoadingFragment> loadingFragmentClass;
    public String userId;
    public String sessionId;
    public IFlowCheck flowCheck;
    public List<byte[]> frames;
    /**
     * Both frame counts default to 20; their setters ignore zero and negative values, so these
     * stay positive.
     */
    public int minFrameCount = 20;
    public int maxFrameCount = 20;
    public String uuid;
    public boolean offlineMode;
    public boolean uploadEnabled = true;
    /**
     * Makes sure the fallback path in getContext reports through sendErrorCode at most once for
     * this instance.
     */
    public AtomicBoolean initStarted = new AtomicBoolean(false);
    public boolean clientVideoSwitch = false;
    public JSONObject extras;
    public String currentFlow;
    public Map<String, String> customParams = new HashMap<>();
    public OSSConfig ossConfig;
    public OSSConfig ossConfigBackup;
    public String bizId;
    public String bizType;
    public String extInfo;
    public String bizCode;

    public FaceVerifyConfig() {
        // Every new instance gets a fresh identifier; setDeviceId can replace it, and reset
        // generates another.
        this.uuid = IdUtils.generateUuid();
    }

    public static FaceVerifyConfig getInstance() {
        if (instance == null) {
            synchronized (FaceVerifyConfig.class) {
                if (instance == null) {
                    instance = new FaceVerifyConfig();
                }
            }
        }
        return instance;
    }

    public NetworkEnv getNetworkEnv() {
        return networkEnv;
    }

    public int getFlowType() {
        return flowType;
    }

    /**
     * True only when every step of the chain is non-null and the opType matches "NFC" exactly,
     * case included.
     */
    public boolean isNfc() {
        if (protocol != null
                && protocol.protocolContent != null
                && protocol.protocolContent.docConfig != null
                && protocol.protocolContent.docConfig.getColl() != null
                && "NFC".equals(protocol.protocolContent.docConfig.getColl().opType)) {
            return true;
        }
        return false;
    }

    /**
     * Only an empty string counts; a null bizCode returns false.
     */
    public boolean isBizCodeEmpty() {
        return "".equals(bizCode);
    }

    /**
     * Clears callbacks, UI classes, frames, extras and custom parameters, and issues a new uuid
     * that discards any value from setDeviceId. The protocol, network environment, business ids,
     * OSS settings and the video and upload flags are kept. customParams is emptied in place, not
     * replaced.
     */
    public void reset() {
        flowCheck = null;
        ocrCallback = null;
        frames = null;
        verifyCallback = null;
        uiListener = null;
        customUIConfig = null;
        uuid = IdUtils.generateUuid();
        extras = null;
        loadingFragmentClass = null;
        fragmentClass = null;
        wishConfig = null;
        ConfigUtils.reset();
        customParams.clear();
    }

    public int getMinFrameCount() {
        return minFrameCount;
    }

    public int getMaxFrameCount() {
        return maxFrameCount;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public List<byte[]> getFrames() {
        return frames;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    /**
     * When bizCode is anything other than the empty string, null included, no token is fetched and
     * "" is returned. Otherwise the token is fetched, and if extInfo holds text it is parsed as a
     * JSON object, given an apdidToken entry and written back. For example, extInfo {"a":1} gains
     * apdidToken alongside "a".
     */
    public String getApdidToken() {
        if (!isBizCodeEmpty()) {
            return "";
        }
        String token = ApdidManager.getToken();
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject extra = JSONObject.parseObject(extInfo);
            extra.put("apdidToken", token);
            extInfo = extra.toJSONString();
        }
        return token;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public String getDeviceId() {
        if (uuid == null) {
            uuid = IdUtils.generateUuid();
        }
        return uuid;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public CustomUIConfig getCustomUIConfig() {
        return customUIConfig;
    }

    public Class<? extends IDTLoadingFragment> getLoadingFragmentClass() {
        return loadingFragmentClass;
    }

    public boolean isClientVideoSwitch() {
        return clientVideoSwitch;
    }

    /**
     * False whenever the client config or its collection settings are absent.
     */
    public boolean isServerVideoSwitch() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null ) {
            Coll coll = config.getColl();
            if (coll != null) {
                return  coll.isDoVideoCapture();
            }
        }
        return false;

    }

    /**
     * Logs both switches before combining them, so either side alone turns video upload on.
     */
    public boolean isVideoUploadEnabled(){
        boolean videoSwitch = isServerVideoSwitch();
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO,
                "uploadVideoSwitch",
                "serverSwitch",
                String.valueOf(videoSwitch),
                "clientSwitch",
                String.valueOf(clientVideoSwitch));
        return videoSwitch || clientVideoSwitch;
    }

    /**
     * A positive configured limit is raised to at least 10, so 5 gives 10 and 25 gives 25. A
     * missing config, or a limit of zero or below, gives 30.
     */
    public int getCaptureFrameCount() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null ) {
            Coll coll = config.getColl();
            if (coll != null) {
                int configCount = coll.getCaptureFrameLimit();
                if (configCount > 0) {
                    // no fewer than 10 frames
                    return Math.max(configCount, 10);
                }
            }
        }
        return 30;
    }

    /**
     * Only the first non-null context is kept, and it is stored as its application context; later
     * calls change nothing.
     */
    public FaceVerifyConfig setContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return this;
    }

    public FaceVerifyConfig setFlowCheck(IFlowCheck check) {
        this.flowCheck = check;
        return this;
    }

    public FaceVerifyConfig setOcrCallback(IOcrResultCallback callback) {
        this.ocrCallback = callback;
        return this;
    }

    public FaceVerifyConfig setVerifyCallback(IVerifyResultCallBack callback) {
        this.verifyCallback = callback;
        return this;
    }

    /**
     * The parsed config replaces the current one only if it is valid, so an invalid result keeps
     * the previous settings. The error message is returned either way.
     */
    public String loadCustomUIConfig(int msgId, String language) {
        CustomUIConfig config = ConfigUtils.parseCustomUIConfig(msgId, language);
        if (config.isValid()) {
            this.customUIConfig = config;
        }
        return config.getErrMsg();
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    /**
     * Merges into the existing extras, so a repeated key takes the newer value.
     */
    public void addExtras(JSONObject extras) {
        if (this.extras == null) {
            this.extras = new JSONObject();
        }
        this.extras.putAll(extras);
    }

    public void setUiListener(IDTUIListener uiListener) {
        this.uiListener = uiListener;
    }

    public void setCustomUIConfig(CustomUIConfig customUIConfig) {
        this.customUIConfig = customUIConfig;
    }

    public void setOssConfig(OSSConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    /**
     * The token from the Android client config wins when it is non-empty; otherwise the
     * content-level token is copied even if it is empty. A null protocol or content leaves
     * info_cache untouched. applySimpleFlags runs after the assignment because it reads the new
     * protocol.
     */
    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
        if (null != protocol && null != protocol.protocolContent) {
            if (null != protocol.protocolContent.androidClientConfig &&
                    !TextUtils.isEmpty(protocol.protocolContent.androidClientConfig.token)) {
                FaceDataFrameInfo.info_cache = protocol.protocolContent.androidClientConfig.token;
            } else {
                FaceDataFrameInfo.info_cache = protocol.protocolContent.token;
            }
        }
        applySimpleFlags();
    }

    /**
     * ConfigUtils is reset only when a non-null wish config arrives; clearing it with null leaves
     * ConfigUtils as it is.
     */
    public void setWishConfig(WishConfig wishConfig) {
        if (wishConfig != null) {
            ConfigUtils.reset();
        }
        this.wishConfig = wishConfig;
    }

    public void setNetworkEnv(NetworkEnv networkEnv) {
        this.networkEnv = networkEnv;
    }

    public void setFragmentClass(Class<? extends IDTFragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    /**
     * Writes into the client config's own suitable map, where getSuitableType reads it back.
     * Without a client config the value is dropped.
     */
    public void setSuitableType(String suitableType) {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            HashMap<String, String> suitable = config.suitable;
            suitable.put("suitableType", suitableType);
        }
    }

    /**
     * Records the event and, when file logging is off, flushes the log so it goes out before the
     * flow ends. The callback then runs on the main thread: directly if already there, or through
     * a posted task otherwise.
     */
    public void sendErrorCode(final String errCode, final String errMsg) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "sendErrorCode", "errCode", errCode);
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush();
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // verifyCallback is read when the task runs, not when it is posted, so a reset
                    // in between skips delivery.
                    if (verifyCallback != null) {
                        verifyCallback.sendResAndExit(errCode, errMsg);
                    }
                }
            });
        } else {
            if (verifyCallback != null) {
                verifyCallback.sendResAndExit(errCode, errMsg);
            }
        }
    }

    public void setFrames(List<byte[]> frames) {
        this.frames = frames;
    }

    public void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    /**
     * Delegates to the registered flow check and returns false when none is set.
     */
    public boolean gotoNextFlow(Context context, String bizId, String bizType, Map<String, Object> data) {
        if (flowCheck != null) {
            return flowCheck.gotoNextFlow(context, bizId, bizType, data);
        }
        return false;

    }

    public AndroidClientConfig getAndroidClientConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.androidClientConfig;
        }
        return null;
    }

    public void setMinFrameCount(int count) {
        if (count > 0) {
            this.minFrameCount = count;
        }
    }

    public void setDefaultFragment(Class<? extends IDTFragment> clazz) {
        this.defaultFragment = clazz;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Null keys are ignored; a null value is stored as given.
     */
    public void putCustomParam(String key, String value) {
        if (key != null)
            this.customParams.put(key, value);
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public FaceVerifyConfig setLoadingFragment(Class<? extends IDTLoadingFragment> clazz) {
        this.loadingFragmentClass = clazz;
        return this;
    }

    public AndroidDocConfig getDocConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.docConfig;
        }
        return null;
    }

    public void setMaxFrameCount(int count) {
        if (count > 0) {
            this.maxFrameCount = count;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public FaceVerifyConfig setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public ProtocolContent getProtocolContent() {
        if (protocol != null) {
            return protocol.protocolContent;
        }
        return null;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public FaceVerifyConfig setBizCode(String bizCode) {
        this.bizCode = bizCode;
        return this;
    }

    /**
     * The solution config's page takes priority; the client config's page is used only when the
     * first is absent. The result can still be null.
     */
    public NavigatePage getNavigatePage() {
        if (protocol != null && protocol.protocolContent != null) {
            NavigatePage page = null;

            SolutionConfig solutionConfig = protocol.protocolContent.solutionConfig;
            if (solutionConfig != null) {
                page = solutionConfig.navi;
            }

            if (page == null && protocol.protocolContent.androidClientConfig != null) {
                page = protocol.protocolContent.androidClientConfig.getNavi();
            }

            return page;
        }
        return null;
    }

    public void setClientVideoSwitch(boolean value) {
        clientVideoSwitch = value;
    }

    /**
     * Detection stays on unless the client config's simpleFlags object has an "enable" key with a
     * false value. No config gives true, no key gives true, enable true gives true, and enable
     * false gives false.
     */
    public void applySimpleFlags() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
        } else {
            JSONObject json = config.getSimpleFlags();
            if (null != json && json.containsKey("enable")) {
                boolean enableIp = json.getBooleanValue("enable");
                if (enableIp) {
                    SgomInfoManager.setSimpleFlagsDetect(true);
                    return;
                } else {
                    SgomInfoManager.setSimpleFlagsDetect(false);
                    return;
                }

            } else {
                SgomInfoManager.setSimpleFlagsDetect(true);
            }
        }
    }


    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Overrides the generated identifier until the next reset.
     */
    public FaceVerifyConfig setDeviceId(String deviceId) {
        this.uuid = deviceId;
        return this;
    }

    public OSSConfig getDtOssConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.dtOSSConfig;
        }
        return null;
    }

    public String getCustomParam(String key) {
        return customParams.get(key);
    }

    public boolean isReportable() {
        return reportable;
    }

    public WishConfig getWishConfig() {
        return wishConfig;
    }

    /**
     * Every occurrence of "VerifyError|" is removed before lookup. A non-empty custom parameter
     * under that code wins. Otherwise the asset JSON is checked for the code, then for the code
     * with "-Android" appended. A found message has the code and ")" appended: for key K with text
     * T the result is T followed by "K)". Any failure in the asset path, such as a missing context
     * or asset, is swallowed, leaving null or an empty custom value.
     */
    public String getErrorMessage(String description) {
        if (description.startsWith("VerifyError|")) {
            description = description.replace("VerifyError|", "");
        }
        String errMeg = FaceVerifyConfig.getInstance().getCustomParam(description);
        if (!TextUtils.isEmpty(errMeg)) {
            return errMeg;
        }
        InputStream inputStream = null;
        try {
            // /取的asset下的json文件
            AssetManager assetManager = appContext.getResources().getAssets();
            inputStream = assetManager.open("dtf_code_config.json");
            //把json转化为string类型
            String jsonString = StreamUtils.readString(inputStream);
            JSONObject json = JSONObject.parseObject(jsonString);
            if (json.containsKey(description)) {
                errMeg = json.getString(description) + "" + description + ")";
            } else if (json.containsKey(description + "-Android")) {
                errMeg = json.getString(description + "-Android") + "" + description + ")";
            } else {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "errConfigParseError", "msg", description + "'s reason is not exist.");
            }
        } catch (Throwable e) {

        }

        return errMeg;
    }

    /**
     * equalsIgnoreCase against "" matches only an empty name, so this reports whether any action
     * has an empty actionName.
     */
    public boolean hasBlankSdkAction() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config == null) {
            return false;
        }
        ArrayList<SDKAction> actions = config.getSdkActionList();
        if (actions != null && actions.size() > 0) {
            for (SDKAction action : actions) {
                if ("".equalsIgnoreCase(action.actionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Falls back to "0" when there is no client config, no suitable map or no suitableType entry.
     */
    public String getSuitableType() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            HashMap<String, String> suitable = config.suitable;
            if (suitable != null && suitable.containsKey("suitableType")) {
                return config.suitable.get("suitableType");
            }
        }
        return "0";
    }

    public boolean isUseOssAsPossible() {
        if (ossConfig != null && ossConfig.useOSSAsPossible) {
            return true;
        }
        return false;
    }

    public IDTUIListener getUiListener() {
        return uiListener;
    }

    public IDTUIListener getDefaultUiListener() {
        return defaultUiListener;
    }

    public Class<? extends IDTFragment> getFragmentClass() {
        return fragmentClass;
    }

    public Class<? extends IDTFragment> getDefaultFragment() {
        return defaultFragment;
    }

    public boolean isPreview() {
        return preview;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCurrentFlow() {
        return currentFlow;
    }

    /**
     * The update happens later on a background thread, so getCurrentFlow called right after this
     * can still return the old value. Empty results are skipped just like null.
     */
    public void refreshCurrentFlow() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String flow = ApdidManager.fetchCurrentFlow();
                // 如果值为null，不覆盖之前的
                if (flow != null && !flow.isEmpty()) {
                    currentFlow = flow;
                }
            }
        });
    }

    public IOcrResultCallback getOcrCallback() {
        return ocrCallback;
    }

    /**
     * With no context stored, falls back to the one held by ContextHolder. The first time this
     * path is reached on this instance, an error with an empty code is also sent to the verify
     * callback. The returned context can still be null if the holder has none.
     */
    public Context getContext() {
        if (appContext == null) {
            setContext(ContextHolder.getInstance().getContext());
            if (!initStarted.getAndSet(true)) {
                sendErrorCode("", null);
            }
        }
        return appContext;
    }

    /**
     * getApdidToken is called for its side effect, putting the device token into extInfo when
     * bizCode is empty.
     */
    public String getExtInfo() {
        getApdidToken();
        return extInfo;
    }

    public AndroidDocConfig getAndroidDocConfig() {
        if (protocol != null && protocol.protocolContent != null && protocol.protocolContent.docConfig != null) {
            return protocol.protocolContent.docConfig;
        }
        return null;
    }

    public static IVerifyResultCallBack getVerifyCallback(FaceVerifyConfig config){
        return config.verifyCallback;
    }

    /**
     * Returns the value it was given, so a caller can assign and use it in one expression.
     */
    public static String setCurrentFlow(FaceVerifyConfig config, String currentFlow) {
        config.currentFlow = currentFlow;
        return currentFlow;
    }


}
