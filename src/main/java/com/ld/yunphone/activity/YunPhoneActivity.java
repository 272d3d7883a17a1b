/*
 * Shows and controls one remote cloud phone full screen. It reads the device's connection details
 * from the launching Intent, binds an SDK Device to the AVPlayerView once that view reports it is
 * ready, and starts real-time playback. Touch, key, text and IME input go back to the device
 * through DeviceController. SDK device and stream callbacks are posted to the UI thread before
 * they touch views or dialogs. Virtual keys and a draggable manage button sit at the bottom in
 * portrait and on the right in landscape, and their order, visibility and positions are kept in
 * preferences. Switching devices rewrites the per-device fields from a record and rebinds playback
 * in place, while finish stops playback and unbinds the render view.
 */
package com.ld.yunphone.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo;
import com.ld.cloudsdk.Constants;
import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.callback.DeviceNotifies;
import com.ld.cloudsdk.callback.QueryDiskCallback;
import com.ld.cloudsdk.callback.StreamNotifies;
import com.ld.cloudsdk.capture.CameraData;
import com.ld.cloudsdk.capture.VirtualAudioRecorder;
import com.ld.cloudsdk.capture.VirtualCamera;
import com.ld.cloudsdk.entity.CameraStart;
import com.ld.cloudsdk.entity.CameraStop;
import com.ld.cloudsdk.entity.ClipData;
import com.ld.cloudsdk.entity.FunctionKey;
import com.ld.cloudsdk.entity.IMEStatus;
import com.ld.cloudsdk.entity.IMEType;
import com.ld.cloudsdk.entity.KickOut;
import com.ld.cloudsdk.entity.NetStatistic;
import com.ld.cloudsdk.entity.QueryDiskRes;
import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.cloudsdk.entity.RecordStart;
import com.ld.cloudsdk.entity.RecordStop;
import com.ld.cloudsdk.entity.Rotation;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.entity.TransportType;
import com.ld.cloudsdk.entity.VideoCodecType;
import com.ld.cloudsdk.view.AVPlayerView;
import com.ld.lib_sdk.DeviceConnector;
import com.ld.lib_sdk.LDCloudSDK;
import com.ld.lib_sdk.bean.NotifyConstants;
import com.ld.lib_sdk.bean.ServerPushMsg;
import com.ld.lib_sdk.helper.DeviceController;
import com.ld.lib_sdk.listener.OnConnectDeviceSuccess;
import com.ld.lib_sdk.manager.DeviceListenerManager;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.DeviceKeyBoardBean;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PreviewImageDeviceBean;
import com.ld.projectcore.bean.PushMsgCameraInfoBean;
import com.ld.projectcore.bean.VirtualKeyType;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.KeyboardHeightUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.JsonUtils;
import com.ld.projectcore.utils.AdbUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.NetworkStateUtils;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.utils.VirtualKeyOrderUtils;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.DeviceinfoWithPositionPair;
import com.ld.yunphone.bean.DragFloatBean;
import com.ld.yunphone.cloudtools.CloudDiskHelper;
import com.ld.yunphone.cloudtools.LogUploader;
import com.ld.yunphone.contract.DeviceInfoContract;
import com.ld.yunphone.input.BackspaceKeyListener;
import com.ld.yunphone.input.TextChangeWatcher;
import com.ld.yunphone.presenter.CachedPhonePresenter;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.utils.DeviceSwitchChecker;
import com.ld.yunphone.utils.NetworkLevelUtils;
import com.ld.yunphone.utils.DelayUtils;
import com.ld.yunphone.utils.ImageAnimationUtils;
import com.ld.yunphone.view.DragFloatActionButton;
import com.ld.yunphone.view.NewPhoneLeftDialog;
import com.ld.yunphone.view.PreDeviceListDialog;
import com.ruffian.library.widget.RTextView;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Implements the SDK device and stream callbacks, the presenter's View2 contract, the two input
 * callbacks fed by the hidden EditText, and CustomAdapt so screen adaptation can change basis with
 * orientation.
 */
public class YunPhoneActivity extends BaseActivity implements View.OnLayoutChangeListener, DeviceNotifies, StreamNotifies
        , DeviceInfoContract.View2, BackspaceKeyListener.OnEmptyBackspaceListener, TextChangeWatcher.TextInputCallback, CustomAdapt {

    /**
     * Plain action strings that onServerPushMsg compares with the raw push message before it tries
     * any JSON parsing.
     */
    private static final String confirmTerminalPayAction = "confirm_terminal_pay";
    private static final String getLoginInfoAction = "get_login_info";
    /**
     * Sentinel shared by two cases: the group-id extras when they are missing, and the result of
     * findCurrentDeviceIndex when the current device is not in the list.
     */
    private static final int INVALID_ID = -1;
    private static String logTag = "YunPhoneActivity";
    /**
     * The connection and record fields from here to osVersion describe the current device.
     * configViews fills them from the Intent, and applyDeviceInfo overwrites them together when
     * the user switches device.
     */
    private String ip;
    private String accessPort;
    private String phoneId;
    private int deviceId;
    private int deviceStatus;
    private int ipType;
    private int cardType;
    private String note;
    private String alias;
    private int currentDeviceGroupId;
    private int enterGroupId;
    private int useStatus;
    private String endTime;
    private int osVersion;
    /**
     * One dialog shared by the camera and audio permission flows; while it is showing, neither
     * flow starts a new permission request.
     */
    private PermissionDialog permissionDialog;
    private PushMsgCameraInfoBean pushMsgCameraInfo;
    /**
     * The SDK device bound to videoView. It is set only in bindDevice and set to null in finish,
     * so code that runs after exit sees null.
     */
    private Device device;
    /**
     * At most one stream error dialog exists at a time; both of its buttons clear this field so
     * that the next error can show a fresh one.
     */
    private SelectDialog streamErrorDialog;
    private FragmentManager fragmentManager;
    RelativeLayout bottomLoadingLayout;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    LinearLayout rightLoadingView;
    RTextView rightRestartButton;

    RelativeLayout bottomLayout;
    @BindView(R.id.fl_content)
    RelativeLayout fl_content;
    RelativeLayout rightLayout;
    @BindView(R.id.videoView)
    AVPlayerView videoView;
    @BindView(R.id.video_content)
    LinearLayout video_content;
    @BindView(R.id.loadingStatus)
    LinearLayout loadingStatus;
    RTextView restartButton;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.img_shadow)
    ImageView img_shadow;
    @BindView(R.id.shadow_view)
    FrameLayout shadow_view;
    ImageView shadowImage;
    TextView shadowText;
    @BindView(R.id.right_swicth)
    RTextView tvRightSwitch;
    @BindView(R.id.swicth)
    RTextView tvSwitch;
    @BindView(R.id.right_pre)
    RTextView tvRightPre;
    @BindView(R.id.pre)
    RTextView tvPre;
    @BindView(R.id.right_next)
    RTextView tvRightNext;
    @BindView(R.id.next)
    RTextView tvNext;
    @BindView(R.id.exit)
    RTextView exit;
    @BindView(R.id.right_exit)
    RTextView tvRightExit;
    @BindView(R.id.home)
    RTextView home;
    @BindView(R.id.menu)
    RTextView menu;
    @BindView(R.id.edit)
    EditText etText;
    @BindView(R.id.right_home)
    RTextView tvRightHome;
    @BindView(R.id.back)
    RTextView back;
    @BindView(R.id.right_back)
    RTextView tvRightBack;
    @BindView(R.id.right_menu)
    RTextView tvRightMenu;
    @BindView(R.id.manage_bottom)
    DragFloatActionButton manageBottom;
    @BindView(R.id.manage_right)
    DragFloatActionButton manageRight;
    @BindView(R.id.tip_share)
    ImageView tipShare;
    private CachedPhonePresenter presenter;
    private boolean isVirtualKeyShown = false;
    /**
     * Whether the virtual key bar is shown. On disk it is stored inverted under
     * "yun_phone_bottom_view", where "0" means visible and "1" means hidden.
     */
    private boolean isVirtualKeyVisible = false;
    /**
     * Two key orders. rebuildVirtualKeys uses rightVirtualKeys (the page order) when
     * isSwitchDevice is true, and bottomVirtualKeys otherwise; both orders fill both bars.
     */
    private List<VirtualKeyType> bottomVirtualKeys = new ArrayList<>();
    private List<VirtualKeyType> rightVirtualKeys = new ArrayList<>();
    /**
     * Limits the audio "go to settings" dialog to one showing for the life of this activity
     * instance.
     */
    private boolean isPermissionRequested = false;
    private boolean isFirstLaunch = true;
    /**
     * Set when the user chooses to open system settings from a permission dialog; onResume clears
     * the flag and repeats the matching permission check.
     */
    private boolean isCameraPermissionPending = false;
    private boolean isAudioPermissionPending = false;
    /**
     * Last network level applied to the manage buttons. updateNetStats recolours the buttons only
     * when the level computed from rtt differs from this key.
     */
    private String fpsColorKey = "drag_fps_green";
    /**
     * Value 2 selects the computed 9:16 video box in adjustVideoSize; any other value makes the
     * video fill its parent.
     */
    private int screenSizeMode = 1;
    /**
     * Time the last ripple hint started; showRippleHint ignores calls within 15000 ms of it.
     */
    private long lastRippleTime = 0;
    /**
     * Time of the back press that showed the "press again to exit" toast; a second press within
     * 3000 ms exits.
     */
    private long lastBackPressTime;
    /**
     * Keeps showRealNameAuth from opening the certification page more than once per resume;
     * onResume resets it.
     */
    private boolean isLoginAuthDialogShown = false;
    private boolean isBackConfirmEnabled = true;
    private boolean isLandscapeRotation = true;
    /**
     * Counts 9001 stream-status reports; retryNetworkConnect resets it on the third, and
     * resetPlayState or a 9002 status also reset it.
     */
    private int streamRetryCount = 0;
    /**
     * Playback parameters used by bindDevice and by the reconnect button. They are rebuilt from
     * the current cardType in onReady and in applyDeviceInfo.
     */
    RealPlayParam realPlayParam = new RealPlayParam();
    /**
     * Set once a blocking server notice has been shown. After that, retryNetworkConnect does
     * nothing and onDestroy does not ask the device to close its input method.
     */
    private boolean isForceExit = false;
    private boolean isHardwareKeyboard = true;
    private boolean isBaseOnWidthFlag = true;

    /**
     * Puts every argument into Intent extras under the same keys that configViews reads back, so a
     * key renamed here must also change there; passing isAnim false turns off the window
     * transition.
     */
    public static void launch(Activity activity, String phoneId, int deviceId, String ip, String accessPort, int deviceStatus
            , int ipType, int cardType, String note, String alias, int currentDeviceGroupId, int enterGroupId, int useStatus, boolean isAnim
            , String endTime, int osVersion) {
        Intent intent = new Intent(activity, YunPhoneActivity.class);
        intent.putExtra("deviceStatus", deviceStatus);
        intent.putExtra("phoneId", phoneId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("ip", ip);
        intent.putExtra("accessPort", accessPort);
        intent.putExtra("ipType", ipType);
        intent.putExtra("cardType", cardType);
        intent.putExtra("note", note);
        intent.putExtra("alias", alias);
        intent.putExtra("currentDeviceGroupId", currentDeviceGroupId);
        intent.putExtra("enterGroupId", enterGroupId);
        intent.putExtra("useStatus", useStatus);
        intent.putExtra("endTime", endTime);
        intent.putExtra("osVersion", osVersion);
        activity.startActivity(intent);
        if (!isAnim) activity.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_yun_phone;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is kept in a field because requestDeviceInfo, doRestart and exitYunPhone
        // call it directly.
        presenter = new CachedPhonePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Overrides the base status-bar setup with black, to match the video surface.
        BarUtils.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    protected boolean isWhiteStatusBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag lets a later identify push open the certification page again after
        // the user returns.
        isLoginAuthDialogShown = false;
        // Sends the local clipboard to the device each time the activity returns to the
        // foreground.
        ClipboardUtils.sendClipboard(this, device);
        // Repeats a camera check the user left for system settings, using the last CameraStart
        // stored by onCameraStart.
        if (isCameraPermissionPending) {
            isCameraPermissionPending = false;
            checkCameraPermission(cameraStart);
        }
        if (isAudioPermissionPending) {
            isAudioPermissionPending = false;
            checkAudioPermission();
        }
        // Rebuilds the key bars if their saved order was changed while this screen was in the
        // background.
        refreshVirtualKeys();
        // Registers again for the current deviceId; bindDevice registers on each bind as well.
        DeviceListenerManager.INSTANCE.addListener(String.valueOf(deviceId), this);
    }

    @Override
    protected void initRxBus() {
        // Subscribes to bus events 53 and 82. The disposables are handed to the base class through
        // addDisposable.
        addDisposable(EventBus.newBuilder(53)
                .onEvent(o -> showRealNameSyncing(o))
                .build());
        addDisposable(EventBus.newBuilder(82)
                .onEvent(o -> onShakeRequest(o))
                .build());
    }

    /**
     * Shows a toast that real-name data is still syncing and sends the identified flag to the
     * current device again over adb.
     */
    private void showRealNameSyncing(Object o) throws Exception {
        ToastHelper.showToast("实名认证信息正在同步，请稍后重新使用功能");
        AdbUtils.setUserIdentified(deviceId, ip, accessPort);
    }

    /**
     * Plays the local shadow flash and sends a shake command to the current device.
     */
    private void onShakeRequest(Object o) throws Exception {
        playShadowAnimation();
        DeviceController.shake(String.valueOf(deviceId));
    }

    /**
     * Rebuilds key order first and then sets visibility. In key mode only the switch buttons show;
     * in switch mode only previous and next show. This pattern applies to both bars.
     */
    private void updateVirtualKeyVisibility() {
        rebuildVirtualKeys();
        boolean flag1 = !isSwitchDevice;
        boolean flag2 = isSwitchDevice;
        tvSwitch.setVisibility(flag1?View.VISIBLE:View.GONE);
        tvRightSwitch.setVisibility(flag1?View.VISIBLE:View.GONE);
        tvPre.setVisibility(flag2 ? View.VISIBLE : View.GONE);
        tvRightPre.setVisibility(flag2 ? View.VISIBLE : View.GONE);
        tvNext.setVisibility(flag2 ? View.VISIBLE : View.GONE);
        tvRightNext.setVisibility(flag2 ? View.VISIBLE : View.GONE);
    }
    @Override
    public void configViews() {
        // The layout calls run before the extras are read and while isVirtualKeyVisible is still
        // false; setVirtualKeyVisible below applies the saved visibility again.
        switchVirtualKeyLayout(getScreenOrientation());
        updateVideoLayout();
        ip = getIntent().getStringExtra("ip");
        accessPort = getIntent().getStringExtra("accessPort");
        phoneId = getIntent().getStringExtra("phoneId");
        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceStatus = getIntent().getIntExtra("deviceStatus", 0);
        ipType = getIntent().getIntExtra("ipType", 0);
        // Uses the field's current value, 0 on a fresh instance, as the default. cardType has to
        // be read before osVersion, whose fallback is derived from it.
        cardType = getIntent().getIntExtra("cardType", cardType);
        note = getIntent().getStringExtra("note");
        alias = getIntent().getStringExtra("alias");
        currentDeviceGroupId = getIntent().getIntExtra("currentDeviceGroupId", INVALID_ID);
        enterGroupId = getIntent().getIntExtra("enterGroupId", INVALID_ID);
        useStatus = getIntent().getIntExtra("useStatus", 0);
        endTime = getIntent().getStringExtra("endTime");
        osVersion = getIntent().getIntExtra("osVersion", CardTypeManager.getSdkVersion(cardType));
        screenSizeMode = SpUtil.getInt4(BaseApplication.getsInstance(), "key_device_screen_size", 1);
        // May force mode 2 on near-square screens whatever value was stored.
        checkScreenSizeMode();
        isBackConfirmEnabled = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_phone_back_confirm", true);
        isLandscapeRotation = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_landscape_ratation", true);
        tip.setText("正在获取设备" + deviceId + "画面");
        loadingStatus.setClickable(true);
        // The loading overlay takes every touch, so the video underneath gets no input until the
        // first frame hides the overlay.
        loadingStatus.setOnTouchListener(YunPhoneActivity::onLoadingTouch);
        // A missing cache entry defaults to "0", so the key bar is visible on first use.
        boolean showVirtualKey = "0".equals(CacheDiskStaticUtils.getString("yun_phone_bottom_view", "0"));
        setVirtualKeyVisible(showVirtualKey, false);
        bottomVirtualKeys = VirtualKeyOrderUtils.getVirtualKeyOrder(this);
        rightVirtualKeys = VirtualKeyOrderUtils.getPageKeyOrder(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isEmulator = DeviceInfoUtils.hasLdUtilsLibrary();
        keyboardTextWatcher = new TextChangeWatcher(this);
        etText.addTextChangedListener(keyboardTextWatcher);
        // With the hardware-key library present, keys typed into the EditText are turned into
        // remote text directly; otherwise BackspaceKeyListener only reports backspace on empty
        // text.
        if (isEmulator) {
            etText.setOnKeyListener(this::onEditKey);
        } else {
            etText.setOnKeyListener(new BackspaceKeyListener(etText, this));
        }
        manageBottom.setOnClickListener(this::openManagePanel);
        manageRight.setOnClickListener(this::openManagePanel);
        manageBottom.setDragChangeListener(this::onBottomDragChanged);
        manageRight.setDragChangeListener(this::onRightDragChanged);
        // Drag positions are restored before the layout listener is added, so the first layout
        // pass already places the buttons at their saved ratios.
        restoreDragPositions();
        registerLayoutListener();
        // useStatus 3 is the only value that shows the share tip.
        if (useStatus == 3) {
            tipShare.setVisibility(View.VISIBLE);
        } else {
            tipShare.setVisibility(View.GONE);
        }
        // Must be read before updateVirtualKeyVisibility, which uses it to choose the key order
        // and which buttons to show.
        isSwitchDevice = SpUtil.getBoolean4(this, AppConstants.isOpenDeviceSwitchKey, false);
        updateVirtualKeyVisibility();
        // Only records where the finger is, for later EditText placement; returning false leaves
        // the touch to the video view.
        videoView.setOnTouchListener(this::recordTouch);
        reportVideoQuality(deviceId);
        compatibilityMode = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_open_compatibility_mode", false);
    }

    private boolean onEditKey(View v, int keyCode, KeyEvent event) {
        return handleHardwareKey(event);
    }

    /**
     * The bottom button exists only in portrait, so its position is saved under the portrait key;
     * the right button's position goes under the landscape key.
     */
    private void onBottomDragChanged(float xPercent, float yPercent) {
        saveDragPosition(true, xPercent, yPercent);
    }

    private void onRightDragChanged(float xPercent, float yPercent) {
        saveDragPosition(false, xPercent, yPercent);
    }
    /**
     * Reloads both saved orders and rebuilds only when either differs from the cached list by
     * equals. It does nothing before the key bars are bound.
     */
    private void refreshVirtualKeys() {
        if (bottomView != null && rightView != null) {
            List<VirtualKeyType> newBottomKeys = VirtualKeyOrderUtils.getVirtualKeyOrder(this);
            List<VirtualKeyType> newRightKeys = VirtualKeyOrderUtils.getPageKeyOrder(this);
            boolean bottomChanged = !newBottomKeys.equals(bottomVirtualKeys);
            boolean rightChanged = !newRightKeys.equals(rightVirtualKeys);
            if (bottomChanged || rightChanged) {
                bottomVirtualKeys = newBottomKeys;
                rightVirtualKeys = newRightKeys;
                updateVirtualKeyVisibility();
            }
        }

    }
    private void rebuildVirtualKeys() {
        List<VirtualKeyType> keys = isSwitchDevice ? rightVirtualKeys : bottomVirtualKeys;
        fillVirtualKeys(keys);
    }
    /**
     * Uses the order as is for the horizontal bar and reversed for the vertical column. For
     * example, [BACK, HOME, MENU] reads left to right as BACK HOME MENU and top to bottom as MENU
     * HOME BACK. A null or empty order leaves both bars as they are.
     */
    private void fillVirtualKeys(List<VirtualKeyType> keyOrder) {
        if (keyOrder == null || keyOrder.isEmpty()) return;
        fillKeyLayout(bottomView, keyOrder, false);
        List<VirtualKeyType> reversedKeys = new ArrayList<>(keyOrder);
        Collections.reverse(reversedKeys);
        fillKeyLayout(rightView, reversedKeys, true);
    }

    /**
     * Detaches every known key view first, so keys left out of the order disappear and re-adding
     * does not hit a view that already has a parent. The list must not repeat a key, because the
     * second addView would try to attach a view that is already in the layout.
     */
    private void fillKeyLayout(LinearLayout layout, List<VirtualKeyType> orderList, boolean isVertical) {
        if (layout == null) {
            return;
        }
        for (VirtualKeyType keyType : VirtualKeyType.values()) {
            View keyView = getKeyView(keyType, isVertical);
            if (keyView != null) {
                layout.removeView(keyView);
            }
        }
        for (VirtualKeyType keyType : orderList) {
            View keyView = getKeyView(keyType, isVertical);
            if (keyView != null) {
                layout.addView(keyView);
            }
        }
    }

    /**
     * Maps each key type to its horizontal or vertical button. Types with no button return null
     * and are skipped by the caller.
     */
    private View getKeyView(VirtualKeyType keyType, boolean isVertical) {
        if (keyType == null) return null;
        switch (keyType) {
            case PRE:
                return isVertical ? tvRightPre : tvPre;
            case NEXT:
                return isVertical ? tvRightNext : tvNext;
            case SWITCH:
                return isVertical ? tvRightSwitch : tvSwitch;
            case BACK:
                return isVertical ? tvRightBack : back;
            case HOME:
                return isVertical ?  tvRightHome : home;
            case MENU:
                return isVertical ? tvRightMenu : menu;
            case EXIT:
                return isVertical ? tvRightExit : exit;
            default:
                return null;
        }
    }
    /**
     * Compares long side to short side. For example, 2200 by 2000 gives 1.1, which is below 1.2,
     * so the fixed 9:16 mode is forced; the one listed model is left on its stored mode.
     */
    private void checkScreenSizeMode() {
        int maxSize = Math.max(ScreenUtils.getAppScreenWidth(), ScreenUtils.getScreenHeight());
        int minSize = Math.min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getScreenHeight());
        double proportion = (maxSize + 0.0) / minSize;
        if (proportion < 1.2f) {
            if (!"PGU110".equals(Build.MODEL)) {
                screenSizeMode = 2;
            }
        }
    }

    /**
     * Only mode 2 needs to track content size. Config changes call this again, because the
     * listener removes itself once the size has settled.
     */
    private void registerLayoutListener() {
        if (screenSizeMode == 2) {
            fl_content.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = fl_content.getWidth();
        int height = fl_content.getHeight();
        if (width > 0 && height > 0) {
            if (lastLayoutWidth == width && lastLayoutHeight == height) {
                fl_content.removeOnLayoutChangeListener(this);
            }
            updateVideoLayout();
            lastLayoutWidth = width;
            lastLayoutHeight = height;
        }
    }

    /**
     * Throttled to one ripple per 15 s. Skipped while the loading overlay is visible or while the
     * user is dragging or touching the button. The ripple goes to the bottom or right button by
     * orientation, and the timestamp is updated only when no early return was taken.
     */
    private void showRippleHint() {
        long now = System.currentTimeMillis();
        if (lastRippleTime > 0 && now - lastRippleTime <= 15000L)
            return;
        if (loadingStatus != null && loadingStatus.getVisibility() == View.VISIBLE)
            return;
        if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            if (manageBottom != null) {
                if (manageBottom.isMoveOrTouch()) {
                    return;
                }
                manageBottom.startRippleAnimation();
            }
        } else {
            if (manageRight != null) {
                if (manageRight.isMoveOrTouch()) {
                    return;
                }
                manageRight.startRippleAnimation();
            }
        }
        lastRippleTime = now;
    }

    private void adjustVideoSize(int screenWidth, int screenHeight) {
        // Only FrameLayout parameters can be adjusted; any other parent type leaves the video size
        // unchanged.
        if (!(videoView.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        if (screenWidth > 0 && screenHeight > 0) {
            int videoWidth;
            int videoHeight;
            // Rotates the measured box so that width is the short side in portrait and the long
            // side in landscape; a square box is kept as measured.
            if (screenWidth != screenHeight) {
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    videoWidth = Math.min(screenWidth, screenHeight);
                    videoHeight = Math.max(screenWidth, screenHeight);
                } else {
                    videoWidth = Math.max(screenWidth, screenHeight);
                    videoHeight = Math.min(screenWidth, screenHeight);
                }
            } else {
                videoWidth = screenWidth;
                videoHeight = screenHeight;
            }
            // The key bar takes 36 dp from the axis it occupies when it is visible, and nothing
            // when it is hidden.
            int bottomHeight = isVirtualKeyVisible ? AutoSizeUtils.dp2px(BaseApplication.getInstance().getApplication(), 36) : 0;
            LogUtils.i(logTag, "setDevice_9_16_ScreenSize deviceId:" + deviceId
                    + "orientation" + getScreenOrientation() + "screen_width" + ScreenUtils.getScreenWidth() + "screen_height" + ScreenUtils.getScreenHeight()
                    + "computeWidth:" + videoWidth + "computeHeight:" + videoHeight + "virtualKeySize:" + bottomHeight);
            // Portrait fits a 9:16 box. For example, width 1080, height 2000 and bar 100 px give a
            // wanted height of 1920, which exceeds the available 1900, so the box becomes 1900
            // high and 1068 wide (1900 * 9 / 16).
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                int videoH = (int) (videoWidth * 16.0f / 9.0f);
                int heightAvailable = videoHeight - bottomHeight;
                if (videoH <= heightAvailable) {
                    lp.height = videoH;
                    lp.width = videoWidth;
                } else {
                    // On these listed models another 40 dp is taken from the available height
                    // before the width is fitted.
                    if ("FLC-AN00".equals(Build.MODEL) || "PHN110".equals(Build.MODEL)
                            || "ALT-AL10".equals(Build.MODEL)) {
                        heightAvailable = heightAvailable - DisplayUtils2.dp2px(40);
                    }
                    int w = (int) (heightAvailable * 9 / 16.0f);
                    if (w <= videoWidth) {
                        lp.height = heightAvailable;
                        lp.width = w;
                    } else {
                        // If even the reduced height would need more width than the screen has,
                        // the video simply fills its parent.
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            } else {
                // Landscape fits 16:9 beside the right bar. For example, 2000 by 1080 with a 100
                // px bar gives a limit of 1900; 1080 * 16 / 9 = 1920 is over it, so height becomes
                // 1068 (1900 * 9 / 16) and width 1900 if the screen width minus bar and status bar
                // still has room.
                int videoWidthLimit = videoWidth - bottomHeight;
                int h2 = (int) (videoHeight * 16.0f / 9.0f);
                if (h2 <= videoWidthLimit) {
                    lp.width = h2;
                    lp.height = videoHeight;
                } else {
                    int hh = (int) (videoWidthLimit * 9 / 16.0f);
                    if (hh <= videoHeight) {
                        lp.height = hh;
                        if (DisplayUtils2.getScreenWidth(this) - bottomHeight - DisplayUtils2.getStatusBarSize() >= videoWidthLimit) {
                            lp.width = videoWidthLimit;
                        } else {
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else {
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            }
        } else {
            // Zero or negative measurements, before the first layout, fall back to filling the
            // parent.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtils.i(logTag, "setDevice_9_16_ScreenSize deviceId:" + deviceId
                    + "width: match_parentheight: match_parent");
        }
        videoView.setLayoutParams(lp);
    }

    /**
     * The computed 9:16 box is used only in mode 2, outside emulator builds and outside
     * multi-window mode; multi-window is checked only from API 24. Every other case fills the
     * parent.
     */
    private void updateVideoLayout() {
        boolean isInMultiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
        if (screenSizeMode == 2 && !BaseApplication.isEmulator && !isInMultiWindow) {
            adjustVideoSize(fl_content.getWidth(), fl_content.getHeight());
        } else {
            if (videoView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Each preference holds a DragFloatBean as JSON with x and y ratios. Portrait data places the
     * bottom button and landscape data places the right button, and an empty string leaves the
     * button where it is.
     */
    private void restoreDragPositions() {
        String portraitJson = SpUtil.getString5(BaseApplication.getsInstance(), "drag_orientation_portrait");
        DragFloatBean bean;
        if (!TextUtils.isEmpty(portraitJson)) {
            bean = GsonUtils.fromJson(portraitJson, DragFloatBean.class);
            manageBottom.setXYPosition(bean.getXRatio(), bean.getYRatio());
        }
        String landscapeJson = SpUtil.getString5(BaseApplication.getsInstance(), "drag_orientation_landscape");
        if (!TextUtils.isEmpty(landscapeJson)) {
            bean = GsonUtils.fromJson(landscapeJson, DragFloatBean.class);
            manageRight.setXYPosition(bean.getXRatio(), bean.getYRatio());
        }
    }

    private void saveDragPosition(boolean isPortrait, float xPercent, float yPercent) {
        if (isPortrait) {
            SpUtil.putString(BaseApplication.getsInstance(), "drag_orientation_portrait", GsonUtils.toJson(new DragFloatBean(xPercent, yPercent)));
        } else {
            SpUtil.putString(BaseApplication.getsInstance(), "drag_orientation_landscape", GsonUtils.toJson(new DragFloatBean(xPercent, yPercent)));
        }
    }
    /**
     * Any value other than portrait, including the 0 passed by onMultiWindowOrientation, takes the
     * landscape branch. Each branch shows its own key bar only if isVirtualKeyVisible and shows
     * only its own manage button.
     */
    private void switchVirtualKeyLayout(int newOrientation) {
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rightView != null) {
                rightView.setVisibility(View.GONE);
            }
            if (bottomView != null) {
                bottomView.setVisibility(isVirtualKeyVisible ? View.VISIBLE : View.GONE);
            }
            if (manageRight != null) {
                manageRight.setVisibility(View.GONE);
            }
            if (manageBottom != null) {
                manageBottom.setVisibility(View.VISIBLE);
            }
            updateVirtualKeyVisibility();
        } else {
            if (rightView != null) {
                rightView.setVisibility(isVirtualKeyVisible ? View.VISIBLE : View.GONE);
            }
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
            }
            if (manageRight != null) {
                manageRight.setVisibility(View.VISIBLE);
            }
            if (manageBottom != null) {
                manageBottom.setVisibility(View.GONE);
            }
           updateVirtualKeyVisibility();
        }
    }

    private void postImmersionBar(int orientation) {
      // Posted to the decor view so the bar flags are applied after the configuration change has
      // been laid out.
      getWindow().getDecorView().post(() -> applyImmersionBar(orientation));
    }

    private void applyImmersionBar(int orientation) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Landscape hides the navigation bar unless the preference, which defaults to true, turns
        // it off. Otherwise all bars are shown first and then the status bar alone is hidden
        // again.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_landscape_hide_navigation_bar", true)) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        } else {
            immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switchVirtualKeyLayout(newConfig.orientation);
        postImmersionBar(newConfig.orientation);
        updateVideoLayout();
        registerLayoutListener();
        dismissLeftDialog();
        restoreDragPositions();
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Requesting sensor landscape lets the screen flip between both landscape directions
            // while staying in landscape.
            if (isLandscapeRotation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    /**
     * Runs only when isNetworkStable reports true and the app is an emulator build. Portrait width
     * is measured height * 0.5625 (9/16), so 1600 px gives 900; landscape, or the 0 passed by
     * applyOrientation, fills the parent. A zero measured height leaves portrait unchanged.
     */
    private void setEmulatorVideoSize(int orientation) {
        if (NetworkStateUtils.isNetworkStable()) {
            if (BaseApplication.isEmulator) {
                if (videoView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (videoView.getMeasuredHeight() > 0) {
                            lp.width = (int) (videoView.getMeasuredHeight() * 0.5625f);
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            videoView.setLayoutParams(lp);
                        }
                    } else {
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoView.setLayoutParams(lp);
                    }
                }
            }
        } else {
            return;
        }
    }

    @Override
    public void initData() {
        // Device info is requested for every status. Status 2 is the only one that installs the
        // view callback that starts playback; the others show a status tip and do not start
        // playback here.
        requestDeviceInfo();
        if (deviceStatus == 3) {
            tip.setText("设备" + deviceId + "重置中，预计需要1-3分钟");
        } else if (deviceStatus == 4) {
            tip.setText("设备" + deviceId + "重启中，预计需要1-3分钟");
        } else if (deviceStatus == -90) {
            tip.setText("设备" + deviceId + "正在重新优化，预计需要3分钟");
        } else if (deviceStatus == -93) {
            tip.setText("系统正在维护中，请待维护结束后再试");
        } else if (deviceStatus == 2) {
            videoView.setOnViewLifeCallback(new AVPlayerView.OnViewLifeCallback() {
                @Override
                public void onReady(AVPlayerView view, int width, int height) {
                    // The callback may arrive off the main thread, so device lookup and binding
                    // are moved to the UI thread.
                    YunPhoneActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parameters are built here, after the view is ready, so fps and
                            // bitrate follow the cardType read in configViews.
                            realPlayParam = buildRealPlayParam();
                            Device orderedDevice = DeviceManager.INSTANCE.getDevice(String.valueOf(deviceId));
                            if (null == orderedDevice) {
                                LogUtils.e(logTag, "onReady device null,deviceId:" + deviceId +", link type:"
                                        + LDCloudSDK.Companion.getInstance().getDefaultTransferType().value +
                                        "uid: " + UserSession.getInstance().getUserId() +
                                        "clientType: " + BaseApplication.isEmulator);
                                // No cached SDK device for this id, so a new one is connected from
                                // ip and port; bindDevice runs from its success listener.
                                recreateDevice();
                            } else {
                                LogUtils.e(logTag, "onReady device ok,deviceId:" + deviceId + ", link type:"
                                        + LDCloudSDK.Companion.getInstance().getDefaultTransferType().value
                                        + ",refresh token");
                                orderedDevice.updateToken(UserSession.getInstance().getToken());
                                bindDevice(orderedDevice);
                            }
                        }
                    });
                }

                @Override
                public void onDestroy(AVPlayerView view) {
                    YunPhoneActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(logTag, "videoView onDestroy");
                            // Capture is stopped before playback, so nothing is left feeding a
                            // device whose render view is going away.
                            stopAudioRecord();
                            stopVirtualCamera();
                            if (device != null) {
                                device.stopRealPlay();
                                device.unbindRenderView();
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    String msg = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "";
                    LogUtils.d(logTag, "videoView onDestroy" + msg);
                }
            });
        }
    }

    /**
     * Group -999 loads the common control list; any other value loads the details of that group.
     * The result arrives in showDeviceInfo and is used for previous and next switching.
     */
    private void requestDeviceInfo() {
        if (enterGroupId == -999) {
            presenter.loadCommonControl();
        } else {
            presenter.loadDeviceDetail(enterGroupId);
        }
    }

    /**
     * Starts from the quality preset and then overrides fps and bitrate by card type. This
     * activity is registered as stream listener, with a 180000 ms no-operation timeout and a 20000
     * ms video-stream timeout. Compatibility mode forces H.264 with software decode. The method
     * also assigns the field, and its callers assign the result again.
     */
    private RealPlayParam buildRealPlayParam() {
        boolean mute = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_audio_silence", false);
        int quality = DeviceHelper.getHhdQuality(cardType);
        realPlayParam = RealPlayParam.getByQuality(quality);
        realPlayParam.fps = CardTypeManager.getFps(cardType, quality);
        realPlayParam.bit_rate = CardTypeManager.getBitrate(cardType, quality);
        realPlayParam.streamNotifies = this;
        realPlayParam.noOperationTimeoutMs = 180000L;
        realPlayParam.videoStreamTimeoutMs = 20 * 1000;
        realPlayParam.isMute = mute;
        if (compatibilityMode) {
            realPlayParam.video_codec_id = VideoCodecType.kH264.value;
            realPlayParam.forceSoftDecode = true;
            LogUtils.d(logTag, "openCompatibilityMode");
        }
        LogUtils.d(logTag, "connect device deviceId:" + deviceId + ", qualtity" + quality + ", bitrate:" + (CardTypeManager.getBitrate(cardType, quality)));
        return realPlayParam;
    }

    private void recreateDevice() {
        LogUtils.d(logTag, "recreate" + deviceId);
        // Without an address there is nothing to connect to, so the activity closes. A port that
        // is not numeric would make Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(ip)) {
            LogUtils.e(logTag, deviceId + " ip empty");
            finish();
            return;
        }
        if (TextUtils.isEmpty(accessPort)) {
            LogUtils.e(logTag, deviceId + " port empty");
            finish();
            return;
        }
        DeviceConnector deviceConnector = new DeviceConnector()
                .setDeviceId(String.valueOf(deviceId))
                .setIp(ip)
                .setPort(Integer.valueOf(accessPort))
                .setSuccessListener(new OnConnectDeviceSuccess() {
                    @Override
                    public void onSuccess(Device sdkDevice) {
                        LogUtils.i(logTag, "create device success :" + deviceId);
                        bindDevice(sdkDevice);
                    }
                })
                .setFailureListener(this::onDeviceCreateFailed);
        // TCP transport is used when isFlagDK is set; otherwise the SDK default is used, which is
        // logged as udp.
        if (AppConstants.isFlagDK) {
            deviceConnector.setTransportType(TransportType.Tcp);
            LogUtils.d(logTag, deviceId + ", tcp");
        } else {
            deviceConnector.setTransportType(TransportType.Default);
            LogUtils.d(logTag, deviceId + ", udp");
        }
        deviceConnector.connect();
    }

    /**
     * The failure listener may run off the main thread, so the dialog is built on the UI thread.
     * The activity finishes either when the 3100 ms countdown ends or when the button is pressed.
     */
    private void onDeviceCreateFailed(Long code, String msg) {
        YunPhoneActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SelectDialog dialog = new SelectDialog(YunPhoneActivity.this, false, true);
                dialog.setTitleText("提示");
                dialog.setContentText("设备连接失败，请退出重试或重启应用");
                dialog.setRightText(YunPhoneActivity.this.getString(R.string.ok));
                dialog.setCancelable(false);
                dialog.startCountDown(true, 3100);
                dialog.setFinishListener(new SelectDialog.FinishListener() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
                dialog.setRightClickListener(this::exitOnClick);
                dialog.show();
            }

            private void exitOnClick(View view) {
                finish();
            }
        });
        LogUtils.e(logTag, "create device failed:" + deviceId + ",aLong:" + code + ",s:" + msg);
    }

    private void logDeviceInfo() {
        // Sends user info, channel JSON and the identified flag to the bound device over adb after
        // each bind.
        AdbUtils.sendPublicUserInfo(deviceId, ip, accessPort);
        AdbUtils.writeChannelJson(deviceId, ip, accessPort);
        AdbUtils.setUserIdentified(deviceId, ip, accessPort);
    }

    /**
     * Copies the requested size and codec and fixes the frame rate at 30. The bitrate is the value
     * of the first VIDEO_BITRATE entry, in that map's iteration order, whose key is no larger than
     * the shorter side; for 1280 by 720 that is the first key ≤ 720. 1024 is used if no key
     * qualifies.
     */
    private void startVirtualCamera(CameraStart cameraStart) {
        CameraData cameraData = new CameraData();
        cameraData.cameraType = cameraStart.CameraType;
        cameraData.cameraWidth = cameraStart.info.video_size.width;
        cameraData.cameraHeight = cameraStart.info.video_size.height;
        cameraData.codecId = cameraStart.info.codec_id;
        cameraData.codecName = cameraStart.info.codec;
        cameraData.frameRate = 30;
        int min = Math.min(cameraData.cameraWidth, cameraData.cameraHeight);
        Integer bitRate = null;
        for (Map.Entry<Integer, Integer> entry : Constants.VIDEO_BITRATE.entrySet()) {
            if (entry.getKey() <= min) {
                bitRate = entry.getValue();
                break;
            }
        }
        cameraData.bitRate = bitRate != null ? bitRate : 1024;
        // cameraId is the id stored by onCameraStart for this request.
        VirtualCamera.getInstance().start(this, cameraId, cameraData);
    }

    private void stopVirtualCamera() {
        VirtualCamera.getInstance().stop();
    }

    private void startAudioRecord() {
        // Uses the id and request info that onRecordStart stored before the permission check.
        VirtualAudioRecorder.getInstance().start(this, audioRecordId, recordStart.info);
    }

    private void stopAudioRecord() {
        VirtualAudioRecorder.getInstance().stop();
    }

    @Override
    public void onCLipData(long id, ClipData clipData) {
        if (!TextUtils.isEmpty(clipData.content)) {
            ClipboardUtils.copyToClipboard(this, clipData.content, false);
        }
    }
    /**
     * Does nothing while finishing or while a permission dialog is open. The CameraStart is
     * captured so the result handler starts the camera with the request that asked for it.
     */
    private void checkCameraPermission(CameraStart info) {
        if (isFinishing()) return;
        if (null != permissionDialog && permissionDialog.isShowing()) {
            return;
        }
       checkPermissions(permission -> this.onCameraPermissionResult(info, permission), Manifest.permission.CAMERA);
    }

    /**
     * Granted starts the camera. Denied with rationale asks again. Permanently denied opens the
     * settings dialog, where "go to settings" sets the pending flag so onResume checks again.
     */
    private void onCameraPermissionResult(CameraStart info, Permission permission) throws Exception {
        if (permission.granted) {
            startVirtualCamera(info);
        } else {
            if (permission.shouldShowRequestPermissionRationale) {
                checkCameraPermission(info);
            } else {
                if (permissionDialog != null && permissionDialog.isShowing())
                    return;
                permissionDialog = showPermissionDialog(4, new PermissionDialog.PermissionListener() {
                    @Override
                    public void onLeftClick() {
                        isCameraPermissionPending = false;
                    }

                    @Override
                    public void onRightClick() {
                        isCameraPermissionPending = true;
                        startSetting();
                    }
                });
            }
        }
    }

    /**
     * Same guards as the camera check; the result goes to onAudioPermissionResult.
     */
    private void checkAudioPermission() {
        if (isFinishing()) return;
        if (permissionDialog != null && permissionDialog.isShowing())
            return;
        checkPermissions(this::onAudioPermissionResult, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Follows the camera flow, except that after a permanent denial the settings dialog is offered
     * at most once per activity instance.
     */
    private void onAudioPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            startAudioRecord();
        } else {
            if (permission.shouldShowRequestPermissionRationale) {
                checkAudioPermission();
            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) return;
                if (isPermissionRequested) {
                    return;
                }
                isPermissionRequested = true;
                permissionDialog = showPermissionDialog(8, new PermissionDialog.PermissionListener() {
                    @Override
                    public void onLeftClick() {
                        isAudioPermissionPending = false;
                    }

                    @Override
                    public void onRightClick() {
                        isAudioPermissionPending = true;
                        startSetting();
                    }
                });
            }
        }
    }

    @OnClick({R.id.menu, R.id.home, R.id.back, R.id.right_menu,
            R.id.right_home, R.id.right_back, R.id.pre, R.id.next,
            R.id.right_pre, R.id.right_next, R.id.exit, R.id.right_exit
            , R.id.swicth,R.id.right_swicth})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId != R.id.swicth && viewId != R.id.right_swicth) {
            LogUtils.i(logTag, "action=" + getClickActionName(viewId)
                    + ", deviceId=" + deviceId + ", orientation=" + getScreenOrientation());
        }
        if (viewId == R.id.menu || viewId == R.id.right_menu) {
            sendFunctionKey(FunctionKey.kSelect);
            return;
        } else if (viewId == R.id.home || viewId == R.id.right_home) {
            sendFunctionKey(FunctionKey.kHome);
            return;
        } else if (viewId == R.id.back || viewId == R.id.right_back) {
            sendFunctionKey(FunctionKey.kBack);
            return;
        } else if (viewId == R.id.pre || viewId == R.id.right_pre) {
            switchToPreviousDevice();
            return;
        } else if (viewId == R.id.next || viewId == R.id.right_next) {
            switchToNextDevice();
            return;
        } else if (viewId == R.id.exit || viewId == R.id.right_exit) {
            exitYunPhone();
            return;
        } else if(viewId == R.id.swicth || viewId == R.id.right_swicth) {
            openPreviewList();
        }
    }

    /**
     * Turns a clicked view id into the action label used only in the click log.
     */
    private String getClickActionName(int viewId) {
        if (viewId == R.id.menu || viewId == R.id.right_menu) {
            return "menu";
        }
        if (viewId == R.id.home || viewId == R.id.right_home) {
            return "home";
        }
        if (viewId == R.id.back || viewId == R.id.right_back) {
            return "back";
        }
        if (viewId == R.id.pre || viewId == R.id.right_pre) {
            return "previous_device";
        }
        if (viewId == R.id.next || viewId == R.id.right_next) {
            return "next_device";
        }
        if (viewId == R.id.exit || viewId == R.id.right_exit) {
            return "exit";
        }
        if (viewId == R.id.swicth || viewId == R.id.right_swicth) {
            return "open_device_preview";
        }
        return "unknown";
    }
    private void switchToPreviousDevice() {
        switchDeviceByStep(-1, "当前是第一台云手机");
    }
    private void switchToNextDevice() {
        switchDeviceByStep(1, "已经翻到最后一页啦");
    }

    /**
     * Walks from the current index in the direction of step and skips null or non-switchable
     * records. For example, from index 2 with step +1, an unswitchable record at 3 and a
     * switchable one at 4, it moves to 4 and names the device at 3 in a "skipped" toast. If it
     * walks off the list, it shows the boundary message instead.
     */
    private void switchDeviceByStep(int step, String boundaryMessage) {
        if (deviceInfoPair == null) return;
        List<PhoneRsp.RecordsBean> switchableDevices = deviceInfoPair.getYunPhoneList();
        int currentPosition = findCurrentDeviceIndex(switchableDevices);
        if (currentPosition == INVALID_ID) return;
        int candidatePosition = currentPosition + step;
        PhoneRsp.RecordsBean lastCheckedDevice = null;
        while (isIndexValid(switchableDevices, candidatePosition)) {
            PhoneRsp.RecordsBean candidate = switchableDevices.get(candidatePosition);
            if (candidate != null && DeviceSwitchChecker.isSwitchable(candidate)) {
                break;
            }
            lastCheckedDevice = candidate;
            candidatePosition += step;
        }
        if (!isIndexValid(switchableDevices, candidatePosition)) {
            ToastHelper.showToast(boundaryMessage);
            return;
        }
        // The toast appears only when at least one record was skipped, and it names only the last
        // one, the one next to the target.
        if (candidatePosition != currentPosition + step && lastCheckedDevice != null) {
            ToastHelper.showToast("设备(id:" + lastCheckedDevice.deviceId + ")无法进入，已自动跳过");
        }
        switchDevice(switchableDevices.get(candidatePosition), enterGroupId);
    }

    /**
     * Tries the cached id-to-position map first and accepts that position only if the record there
     * still has the current deviceId. Otherwise it scans the list and returns the first match, or
     * INVALID_ID.
     */
    private int findCurrentDeviceIndex(List<PhoneRsp.RecordsBean> switchableDevices) {
        if (switchableDevices == null || switchableDevices.isEmpty()) return INVALID_ID;
        Map<Integer, Integer> deviceIdWithPosition = deviceInfoPair.getDeviceIdWithPosition();
        Integer indexValue = deviceIdWithPosition == null ? null : deviceIdWithPosition.get(deviceId);
        if (indexValue != null && isCurrentDeviceAt(switchableDevices, indexValue)) {
            return indexValue;
        }
        for (int i = 0; i < switchableDevices.size(); i++) {
            PhoneRsp.RecordsBean bean = switchableDevices.get(i);
            if (bean != null && bean.deviceId == deviceId) {
                return i;
            }
        }
        return INVALID_ID;
    }

    private boolean isCurrentDeviceAt(List<PhoneRsp.RecordsBean> switchableDevices, int index) {
        if (!isIndexValid(switchableDevices, index)) return false;
        PhoneRsp.RecordsBean bean = switchableDevices.get(index);
        return bean != null && bean.deviceId == deviceId;
    }

    private boolean isIndexValid(List<PhoneRsp.RecordsBean> switchableDevices, int currentPosition) {
        return switchableDevices != null && currentPosition >= 0 && currentPosition < switchableDevices.size();
    }

    private void sendFunctionKey(FunctionKey key) {
        DeviceController.sendFunctionKey(String.valueOf(deviceId), key);
    }
    private boolean isActivityGone() {
        return isDestroyed() || isFinishing();
    }
    public void openManagePanel() {
        // Guards against a dead activity, rapid repeat clicks, and a manage dialog that is already
        // added under the same tag.
        if (isActivityGone()) return;
        if (ClickFilter.getInstance().isFilter()) {
            return;
        }
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("fragment_left_dialog");
        if (dialogFragment != null && dialogFragment.isAdded()) {
            return;
        }
        LogUtils.i(logTag, "action=open_manage_panel, deviceId=" + deviceId
                + ", orientation=" + getScreenOrientation());
        leftDialog = createManageDialog();
        // The soft keyboard is hidden before the dialog opens; isActivityGone is checked again
        // because hiding input happens between the two checks.
        KeyboardUtils.hideSoftInput(this);
        if (!isActivityGone()) {
            leftDialog.show(getSupportFragmentManager(), "fragment_left_dialog");
        }
    }
    /**
     * Builds the manage panel with the current device fields. The current key-bar visibility flag
     * is passed to setVirtualKeyHidden, and quality, record and view clicks are routed back to
     * this activity.
     */
    private NewPhoneLeftDialog createManageDialog() {
        NewPhoneLeftDialog dialog = new NewPhoneLeftDialog(this,
                cardType, phoneId, deviceId, note, alias,
                currentDeviceGroupId, enterGroupId, ip, accessPort);
        dialog.setVirtualKeyHidden(isVirtualKeyVisible);
        dialog.setQualityChangeListener(quality -> onManageCardTypeChanged(quality));
        dialog.setRecordClickListener(this::switchDeviceFromManage);
        dialog.setViewClickListener(this::onManageDialogClick);
        return dialog;
    }

    /**
     * The dialog is closed before the stream changes quality; the current cardType decides the
     * bitrate.
     */
    private void onManageCardTypeChanged(int quality) {
        dismissLeftDialog();
        switchVideoMode(cardType, quality);
    }

    /**
     * The switch goes ahead only if DeviceSwitchChecker calls back, and it uses the record that
     * was clicked.
     */
    private void switchDeviceFromManage(PhoneRsp.RecordsBean record, int groupId) {
        DeviceSwitchChecker.checkSwitch(this, record, new DeviceSwitchChecker.SwitchCallback() {
            @Override
            public void onCanSwitch(PhoneRsp.RecordsBean canSwitchRecord) {
                switchDevice(record, groupId);
            }
        });
    }

    /**
     * Toggling key visibility, toggling switch mode and opening the preview list keep the panel
     * open. Restart closes the panel before asking for confirmation. Every other click closes the
     * panel and then handles upload or exit.
     */
    private void onManageDialogClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_show_or_hide_virtual_key) {
            boolean visible = !isVirtualKeyVisible;
            setVirtualKeyVisible(visible, true);
        } else if (viewId == R.id.restart) {
            dismissLeftDialog();
            showRestartDialog();
        } else if (viewId == R.id.swicth_device) {
            // Turns the bars between device switching (previous and next) and plain virtual keys,
            // then rebuilds them with the matching key order.
            isSwitchDevice = !isSwitchDevice;
            updateVirtualKeyVisibility();
            if (isSwitchDevice) {
                refreshNetworkState();
            }
        } else if(viewId == R.id.switch_pre_list) {
            openPreviewList();
        }else {
            dismissLeftDialog();
            if (viewId == R.id.upload) {
                openCloudDisk();
            } else if (viewId == R.id.exit) {
                exitYunPhone();
            }
        }
    }

    public void openPreviewList() {
        if (isActivityGone()) return;
        if (ClickFilter.getInstance().isFilter()) return;
        // Closes the manage panel only if it is really showing, allowing state loss so this also
        // works after state has been saved.
        if (leftDialog != null && leftDialog.isAdded() && !leftDialog.isRemoving() && leftDialog.getDialog() != null && leftDialog.getDialog().isShowing()) {
            leftDialog.dismissAllowingStateLoss();
        }
        LogUtils.i(logTag, "action=open_device_preview, deviceId=" + deviceId + ", orientation=" + getScreenOrientation());
        PreDeviceListDialog preDeviceDialog = new PreDeviceListDialog(deviceId, currentDeviceGroupId, enterGroupId);
        preDeviceDialog.setClickListener((rb, groupId) -> onPreviewDeviceSelected(preDeviceDialog, rb, groupId));
        preDeviceDialog.show(getSupportFragmentManager(), "fragment_pre_device_list_dialog");
    }

    /**
     * Same checker gate as the manage panel; the preview dialog closes only after a switch is
     * accepted.
     */
    private void onPreviewDeviceSelected(PreDeviceListDialog preDeviceDialog, PhoneRsp.RecordsBean recordsBean, int groupId) {
        DeviceSwitchChecker.checkSwitch(this, recordsBean, canSwitchRecord ->
                switchToPreviewDevice(recordsBean, groupId, preDeviceDialog, canSwitchRecord));
    }

    private void switchToPreviewDevice(PhoneRsp.RecordsBean record, int groupId,
                                       PreDeviceListDialog preDeviceDialog,
                                       PhoneRsp.RecordsBean canSwitchRecord) {
        switchDevice(record, groupId);
        preDeviceDialog.dismiss();
    }

    /**
     * Chooses the bar for the current orientation and asks both manage buttons for layout again.
     * When needSave is true, the flag is saved inverted ("0" for visible). The video box is
     * recomputed because the bar's size is part of adjustVideoSize.
     */
    public void setVirtualKeyVisible(boolean visible, boolean needSave) {
        isVirtualKeyVisible = visible;
        if (visible) {
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                bottomView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                refreshNetworkState();
            } else {
                bottomView.setVisibility(View.GONE);
                rightView.setVisibility(View.VISIBLE);
                refreshNetworkState();
            }
        } else {
            bottomView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
        manageRight.requestLayout();
        manageBottom.requestLayout();

        if (needSave) {
            if (isVirtualKeyVisible) {
                CacheDiskStaticUtils.put("yun_phone_bottom_view", "0");
            } else {
                CacheDiskStaticUtils.put("yun_phone_bottom_view", "1");
            }
        }
        updateVideoLayout();
        setEmulatorVideoSize(getScreenOrientation());
    }
    private void publishPreviewImage() {
        // Posts event 83 with the current device's id, ip and port. Callers do this before
        // switching or exiting, while the fields still describe the device being left.
        EventBus.getInstance().post(83,
                new PreviewImageDeviceBean(String.valueOf(deviceId), ip, accessPort));
    }

    /**
     * 切换分辨率
     */
    private void switchVideoMode(int cardType, int quality) {
        int qualityNew = quality;
        int bitRate = CardTypeManager.getBitrate(cardType, qualityNew);
        DeviceController.switchVideoQuality(String.valueOf(deviceId), bitRate);
        Size size = new Size();
        if (qualityNew == 3) {
            size.width = 1080;
            size.height = 1920;
        } else {
            size.width = 720;
            size.height = 1280;
        }
        DeviceController.switchVideoSize(String.valueOf(deviceId), size);
        LogUtils.e(logTag, "switchMode,deviceId:" + deviceId + ", quantity" + qualityNew + "bitrate:" + bitRate + ", width" + size.width + ", height" + size.height);
    }

    /**
     * When isNetworkStable reports true, the requested orientation is returned. That is an
     * ActivityInfo value, and its portrait constant is 1, the same number as
     * Configuration.ORIENTATION_PORTRAIT; sensor landscape (6) or landscape (0) therefore count as
     * not portrait. Otherwise the system configuration's orientation is used.
     */
    private int getScreenOrientation() {
        int orientation;
        if (NetworkStateUtils.isNetworkStable()) {
            orientation = getRequestedOrientation();
        } else {
            orientation = Resources.getSystem().getConfiguration().orientation;
        }
        return orientation;
    }

    /**
     * Null records are ignored. The manage dialog is closed unless finishing, and the outgoing
     * device's preview event is posted. Only records whose isLDYun() is true go on to switch.
     */
    private void switchDevice(PhoneRsp.RecordsBean recordsBean, int groupId) {
        if (recordsBean == null) return;
        if (!isFinishing()) {
            dismissLeftDialog();
        }
        LogUtils.d(logTag, "switch" + recordsBean.deviceId);
        publishPreviewImage();
        // 横屏时记录当前屏幕旋转角度
        if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            // applyOrientation reads this value later and asks for reverse landscape when it is
            // 270.
            BaseApplication.yunPhoneScreenRotation = ScreenUtils.getScreenRotation(this);
        }
        if (recordsBean.isLDYun()) startSwitchLdYun(recordsBean, groupId);
    }

    /**
     * The fields must be rewritten first, because resetPlayState looks up and binds the device by
     * the new deviceId.
     */
    private void startSwitchLdYun(PhoneRsp.RecordsBean recordsBean, int groupId) {
        applyDeviceInfo(recordsBean, groupId);
        resetPlayState();
    }

    /**
     * Shows loading, stops and unbinds the old stream, and stops camera and audio capture. It then
     * binds a cached device for the new id or connects one. The retry and idle counters are reset
     * so the new device gets a fresh idle notice.
     */
    private void resetPlayState() {
        loadingStatus.setVisibility(View.VISIBLE);
        if (null != device) {
            long stopId = device.stopRealPlay();
            long unBindId = device.unbindRenderView();
            LogUtils.d(logTag, "resetYunphoneState stopId" + stopId + ", unBindId " + unBindId);
        }
        stopVirtualCamera();
        stopAudioRecord();
        Device newDevice = DeviceManager.INSTANCE.getDevice(String.valueOf(deviceId));
        if (null == newDevice) {
            recreateDevice();
        } else {
            bindDevice(newDevice);
        }
        streamRetryCount = 0;
        idleNoticeCount = 0;
    }

    /**
     * Refreshes the token, adopts the device and registers this activity for its id. The view is
     * unbound before binding so it is never attached twice, and playback starts with the current
     * realPlayParam. Device info and the quality event are then reported for the new id.
     */
    private void bindDevice(Device newDevice) {
        if (newDevice == null) {
            LogUtils.d(logTag, "resetYunPhone device null");
            return;
        }
        String token = UserSession.getInstance().getToken();
        newDevice.updateToken(token);
        LogUtils.d(logTag, "resetYunPhone refresh token");
        device = newDevice;
        DeviceListenerManager.INSTANCE.addListener(String.valueOf(deviceId), YunPhoneActivity.this);
        long unBindId = device.unbindRenderView();
        LogUtils.d(logTag, "resetYunPhone unBindId " + unBindId);
        long bindId = device.bindRenderView(videoView);
        LogUtils.d(logTag, "resetYunPhone bindId " + bindId);
        long startRealPlayCoe = DeviceController.safeStartRealPlay(String.valueOf(deviceId), realPlayParam);
        LogUtils.d(logTag, "resetYunPhone startRealPlayCoe " + startRealPlayCoe);
        logDeviceInfo();
        reportVideoQuality(deviceId);
    }

    private void applyDeviceInfo(PhoneRsp.RecordsBean recordsBean, int groupId) {
        // The listener is removed under the old deviceId before that id is overwritten; otherwise
        // it would stay registered for the previous device.
        DeviceListenerManager.INSTANCE.removeListener(String.valueOf(deviceId), this);
        ip = recordsBean.publicIp;
        accessPort = recordsBean.accessPort;
        // Devices that pass isDeviceIdSupported are identified by padCode; others by phoneId.
        phoneId = DeviceHelper.isDeviceIdSupported(recordsBean) ? recordsBean.padCode : recordsBean.phoneId;
        deviceId = recordsBean.deviceId;
        tip.setText("正在获取设备" + deviceId + "画面");
        deviceStatus = recordsBean.deviceStatus;
        ipType = recordsBean.ipVipType;
        cardType = recordsBean.cardType;
        note = recordsBean.note;
        alias = recordsBean.alias;
        currentDeviceGroupId = recordsBean.groupId;
        enterGroupId = groupId;
        useStatus = recordsBean.useStatus;
        endTime = recordsBean.endTime;
        osVersion = recordsBean.getOsSdkVersion();
        // Parameters are rebuilt because the new record may have a different cardType.
        realPlayParam = buildRealPlayParam();
        requestDeviceInfo();
    }

    /**
     * The confirmation text depends on whether the card type is supported; confirming closes the
     * dialog and runs doRestart.
     */
    private void showRestartDialog() {
        if (isActivityGone()) return;
        SelectDialog dialog = new SelectDialog(this);
        dialog.setShowIcon(false);
        dialog.setTitleText("提示");
        String content = DeviceHelper.isSupportedCardType(cardType)
                ? getString(R.string.yun_phone_restart_baidu_tips) : getString(R.string.yun_phone_restart_huawei_tips);
        dialog.setContentText(content);
        dialog.setRightText(getString(R.string.sure));
        dialog.setLeftText(getString(R.string.cancel));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissIfActive();
                doRestart();
            }
        });
        dialog.show();
    }
    /**
     * For supported card types, the restart goes through HWFactory with the numeric port, posts
     * event 28, shows a toast and closes the screen; a missing ip or port only logs. Other card
     * types are handled by the presenter.
     */
    private void doRestart() {
        if (DeviceHelper.isSupportedCardType(cardType)) {
            if (TextUtils.isEmpty(ip)) {
                LogUtils.e(logTag, deviceId + " ip empty");
                return;
            }
            if (TextUtils.isEmpty(accessPort)) {
                LogUtils.e(logTag, deviceId + " port empty");
                return;
            }
            HWFactory.getInstance().restartYunPhone(String.valueOf(deviceId), ip, Integer.parseInt(accessPort));
            EventBus.getInstance().post(28, deviceId);
            ToastHelper.showToast(DeviceHelper.resolveDeviceName(note, alias, deviceId) + getString(R.string.baidu_restart_hint));
            finish();
        } else {
            presenter.deleteDeviceInfo(String.valueOf(deviceId));
        }
    }

    @Override
    public void onKickOut(long id, KickOut kickOut) {
        LogUtils.i(logTag, "onKickOut->reason:" + kickOut.reason + "deviceId: " + deviceId);
        if (kickOut.reason == 3) {
            runOnUiThread(this::restartDevice);
        } else if (kickOut.reason == 1) {
            runOnUiThread(this::showKickedByOtherPhone);
        } else if (kickOut.reason == 2) {
            EventBus.getInstance().post(11, 5);
            runOnUiThread(this::showAuthRevoked);
        }
    }

    private void showLoadingAnimation() {
        bottomLayout.setVisibility(View.VISIBLE);
        // The shadow animation is scheduled through DelayUtils with argument 1, and its disposable
        // is tracked so it is released with the activity.
        addDisposable(DelayUtils.schedule(1, () -> {
            animateShadow();
        }));
    }

    private void animateShadow() {
        ImageAnimationUtils.animate(shadowImage, 0.8f, 1.5f, 20, 2000);
    }

    private void showKickedByOtherPhone() {
        showServerNotice("云手机 " + DeviceHelper.resolveDeviceName(note, alias, deviceId) + " 已在其它手机上控制，若非本人操作,请及时修改账号登录密码。");
    }

    private void showAuthRevoked() {
        showServerNotice("您的设备已被取消授权，无法继续使用");
    }

    @Override
    public void onDeviceError(long id, long code, String msg) {
        String reason = TextUtils.isEmpty(msg) ? "" : msg;
        LogUtils.d(logTag, "onDeviceErrorcode:" + code + ",msg:" + reason + ",deviceId: " + deviceId);
        if (3 == code) {
            runOnUiThread(this::showLoginAuthFailed);
            DeviceManager.INSTANCE.clearAll();
            LogUtils.d(logTag, "clear All");
            EventBus.getInstance().post(11, 9);
            EventBus.getInstance().post(11, 5);
        } else {
            ToastHelper.showToastShort(getString(R.string.yun_phone_device_connect_error, deviceId));
            EventBus.getInstance().post(11, 8);
            finish();
        }
    }

    private void showLoginAuthFailed() {
        showServerNotice("你当前账号登录认证失败，请尝试重新登录账号，再进入云手机");
    }

    @Override
    public void onDeviceStatus(long id, long status, String msg) {
        String reason = TextUtils.isEmpty(msg) ? "" : msg;
        LogUtils.d(logTag, "onDeviceStatusstatus:" + status + ",msg:" + reason + ",deviceId: " + deviceId);
    }

    @Override
    public void onStreamStatus(long status, String msg) {
        String reason = TextUtils.isEmpty(msg) ? "" : msg;
        LogUtils.d(logTag, "onStreamStatusstatus:" + status + ",msg:" + reason + ",deviceId: " + deviceId);
        if (9001L == status) {
            retryNetworkConnect(true);
        } else if (9002L == status) {
            streamRetryCount = 0;
            if (null != streamErrorDialog && streamErrorDialog.isShowing()) {
                streamErrorDialog.dismissIfActive();
                streamErrorDialog = null;
                showToastOnUi("重连成功", true);
            }
        }
    }
    @Override
    public void onStreamError(long code, String msg) {
        String reason = TextUtils.isEmpty(msg) ? "" : msg;
        LogUtils.d(logTag, "onStreamErrorcode:" + code + ",msg:" + reason + ",deviceId: " + deviceId);
        runOnUiThread(() -> showStreamErrorDialog(code));
    }

    /**
     * Skipped when the app is in the background, when the activity is gone, or when an error
     * dialog is already open. Codes 6 and 7 share a network message, 10010 reports a timeout,
     * 20001 and 20002 report capture and encode errors, and every other code gets a generic retry
     * message.
     */
    private void showStreamErrorDialog(long code) {
        if (!AppUtils.isAppForeground() || isActivityGone()) return;
        if (null != streamErrorDialog && streamErrorDialog.isShowing()) return;
        String content;
        if (code == 6 || code == 7) {
            content = "检测到当前网络或设备运行异常，请检查您的网络设置和设备状态。";
        } else if (code == 10010) {
            content = deviceId + "云手机超时提醒，画面已断开。";
        } else if (code == 20001) {
            content = deviceId + "采集错误，请联系客服。";
        } else if (code == 20002) {
            content = deviceId + "编码错误，请联系客服。";
        } else {
            content = deviceId + "连接错误，请稍后重试";
        }
        streamErrorDialog = new SelectDialog(this, true, true);
        streamErrorDialog.setTitleText("提示");
        streamErrorDialog.setContentText(content);
        streamErrorDialog.setLeftText(getString(R.string.retry));
        streamErrorDialog.setRightText(getString(R.string.exit));
        streamErrorDialog.setCancelable(false);
        streamErrorDialog.setLeftClickListener(this::onReconnectClick);
        streamErrorDialog.setRightClickListener(this::onStreamErrorExitClick);
        streamErrorDialog.show();
    }

    /**
     * Stops any stream the manager still holds for this id and starts again with the same
     * parameters, without rebinding the view.
     */
    private void onReconnectClick(View view) {
        streamErrorDialog = null;
        Device managedDevice = DeviceManager.INSTANCE.getDevice(String.valueOf(deviceId));
        if (managedDevice != null) {
            managedDevice.stopRealPlay();
        }
        DeviceController.safeStartRealPlay(String.valueOf(deviceId), realPlayParam);
    }

    private void onStreamErrorExitClick(View view) {
        streamErrorDialog = null;
        finish();
    }

    /**
     * True when the hardware-key library is present. It decides how key events and the soft
     * keyboard are handled.
     */
    private boolean isEmulator;
    /**
     * Turns EditText changes into appended or deleted text; clearEditText resets its lastText so
     * differences start from empty.
     */
    private TextChangeWatcher keyboardTextWatcher;

    @Override
    public void onImeStatus(long id, IMEStatus status) {
        LogUtils.i(logTag, "onImeStatus isEmulator=" + isEmulator + ", content=" + status.content);
        onKeyboardBeanReceived(JsonUtils.INSTANCE.parseDeviceKeyBoard(status.content));
    }

    @Override
    public void onRecordStop(long id, RecordStop stop) {
        LogUtils.i(logTag, "onRecordStop");
        YunPhoneActivity.this.runOnUiThread(YunPhoneActivity.this::stopAudioRecord);
    }

    @Override
    public void onRecordStart(long id, RecordStart start) {
        LogUtils.i(logTag, "onRecordStart");
        this.audioRecordId = id;
        this.recordStart = start;
        YunPhoneActivity.this.runOnUiThread(YunPhoneActivity.this::checkAudioPermission);
    }

    private RecordStart recordStart;
    private CameraStart cameraStart;
    private long audioRecordId;
    private long cameraId;

    @Override
    public void onCameraStart(long id, CameraStart info) {
        LogUtils.i(logTag, "onCameraStart");
        this.cameraId = id;
        this.cameraStart = info;
        YunPhoneActivity.this.runOnUiThread(() -> checkCameraPermission(cameraStart));
    }

    @Override
    public void onCameraStop(long id, CameraStop stop) {
        LogUtils.i(logTag, "onCameraStop");
        stopVirtualCamera();
        VirtualCamera.getInstance().stop();
    }

    /**
     * Parsing and logging happen on the callback thread; only view changes are posted to the UI
     * thread.
     */
    private void onKeyboardBeanReceived(DeviceKeyBoardBean bean) {
        LogUtils.e("deviceKeyBoardBean:" + GsonUtils.toJson(bean));
        if (bean == null) return;
        YunPhoneActivity.this.runOnUiThread(() -> onKeyBoardUpdate(bean));
    }

    /**
     * An active remote input field copies its input type and action onto the local EditText and
     * opens the keyboard; an inactive one hides the keyboard and clears the text.
     */
    private void onKeyBoardUpdate(DeviceKeyBoardBean bean) {
        if (etText == null) return;
        boolean active = bean.getIMEIsActive();
        if (active) {
            applyKeyboardBean(bean);
            showKeyboardForBean(bean);
        } else {
            hideEditText(isEmulator);
        }
    }

    private void applyKeyboardBean(DeviceKeyBoardBean bean) {
        setEditInputType(bean.getInputType());
        setEditImeOptions(bean.getImeOptions());
    }

    /**
     * Keeps number and phone classes as sent; everything else becomes plain text, so text
     * variations such as password are not copied. For example, TYPE_CLASS_NUMBER (2) is kept and
     * TYPE_CLASS_TEXT with a password variation becomes TYPE_CLASS_TEXT. Null leaves the current
     * type.
     */
    private void setEditInputType(Integer inputType) {
        if (inputType == null) return;
        LogUtils.e("inputType",inputType+"");
        if (isNumberOrPhoneInputType(inputType)) {
            etText.setInputType(inputType);
        } else {
            etText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Search and send actions are kept; any other value, including null, becomes Go. Extract UI is
     * turned off in both cases so the keyboard does not open full screen in landscape.
     */
    private void setEditImeOptions(Integer imeOptions) {
        if (imeOptions != null && (imeOptions == EditorInfo.IME_ACTION_SEARCH ||
                imeOptions == EditorInfo.IME_ACTION_SEND)) {
            etText.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        } else {
            etText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_GO);
        }
    }
    /**
     * Emulator builds always use the window-state path. Otherwise nothing happens while a keyboard
     * is already open, and the EditText is moved to the last touch point unless the package is in
     * unicornTempIds.
     */
    private void showKeyboardForBean(DeviceKeyBoardBean bean) {
        if (isEmulator) {
            showEmulatorInput();
            return;
        }
        if (KeyboardHeightUtils.isKeyboardShowing(this)) return;
        showEditText();
        if (!isPackageAllowed(bean)) {
            updateEditPosition(touchRawX, touchRawY);
        }
        showKeyboard();
    }

    /**
     * True only for a non-empty package name in unicornTempIds; null beans and null names give
     * false.
     */
    private boolean isPackageAllowed(DeviceKeyBoardBean bean) {
        String packageName = bean == null ? null : bean.getPackageName();
        return !TextUtils.isEmpty(packageName) && AppConstants.unicornTempIds.contains(packageName);
    }
    private void showEmulatorInput() {
        LogUtils.i(logTag, "showEmulatorInput");
        showEditText();
        setSoftInputStateVisible();
        showKeyboard();
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(etText);
    }

    private void showEditText() {
        etText.setVisibility(View.VISIBLE);
        etText.setFocusable(true);
        etText.setFocusableInTouchMode(true);
        focusEditText();
    }

    /**
     * Keeps the adjust bits of the current soft-input mode and replaces the state bits with
     * visible. For example, adjustResize with stateHidden becomes adjustResize with stateVisible.
     */
    private void setSoftInputStateVisible() {
        int modeMask = getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        getWindow().setSoftInputMode(modeMask | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Text is cleared each time, but focus is dropped only on emulator builds.
     */
    private void hideEditText(boolean isEmulator) {
        KeyboardUtils.hideSoftInput(etText);
        clearEditText();
        if (isEmulator) {
            etText.clearFocus();
        }
    }

    /**
     * On emulator builds, the first back press closes an open keyboard and is consumed, instead of
     * starting the exit flow.
     */
    private boolean handleEditBackPress() {
        if (isEmulator && null != etText && etText.hasFocus()
                && KeyboardHeightUtils.isKeyboardShowing(this)) {
            hideEditText(true);
            return true;
        }
        return false;
    }

    /**
     * Emulator builds only, and only on key down. Delete keys send a remote backspace. A printable
     * code point is sent as text, for example 97 becomes "a". Zero, negative values such as
     * combining-accent flags, values above the Unicode range and control characters are not
     * consumed.
     */
    private boolean handleHardwareKey(KeyEvent event) {
        if (!isEmulator || event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
            LogUtils.d(logTag, "hardware delete, keyCode:" + keyCode);
            onTextDeleted();
            return true;
        }
        int unicodeChar = event.getUnicodeChar();
        if (unicodeChar <= 0 || unicodeChar > Character.MAX_CODE_POINT
                || Character.isISOControl(unicodeChar)) {
            return false;
        }
        String text = new String(Character.toChars(unicodeChar));
        LogUtils.d(logTag, "hardware text:" + text);
        onTextAppended(text);
        return true;
    }

    /**
     * The raw touch x becomes the left margin and the top is y * 1.045. The limit is the video
     * height; in mode 2 the status bar and half the letterbox gap are added to it. For example, y
     * 1000 gives 1045; y 2000 with a limit of 1900 gives 2090, which is over it, so the top
     * becomes 1985 (1900 * 1.045).
     */
    private void updateEditPosition(float xPercent, float yPercent) {
        if (etText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etText.getLayoutParams();
            layoutParams.leftMargin = (int) xPercent;
            LogUtils.e("x,y,getHeight", xPercent + "," + yPercent + "," + videoView.getHeight());
            int marginTop = (int) (yPercent * 1.045f);
            int maxTop = videoView.getHeight();
            if (screenSizeMode == 2) {
                // The status bar height is looked up once and reused by later calls.
                if  (statusBarOffset <= 0) {
                   statusBarOffset = BarUtils.getStatusBarHeight();
                }
                maxTop = statusBarOffset + maxTop + (video_content.getHeight() - videoView.getHeight()) / 2;
            }
            if (marginTop > maxTop) {
                marginTop = (int) (maxTop * 1.045f);
            }
            layoutParams.topMargin = marginTop;
            etText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Opens the certification page flagged as launched from this screen, at most once until
     * onResume resets the guard.
     */
    private void showRealNameAuth() {
        if (!isLoginAuthDialogShown) {
            isLoginAuthDialogShown = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isYunPhoneActivity", true);
            jumpCommonActivity("实名认证", RouteNavigator.getCertificationFragment().getClass(), bundle);
        }
    }

    private void focusEditText() {
        clearEditText();
        if (etText != null) {
            etText.requestFocus();
        }
    }

    /**
     * The watcher's last text is reset before the field is cleared, so the clearing does not count
     * as deleted text.
     */
    private void clearEditText() {
        if (keyboardTextWatcher != null) {
            keyboardTextWatcher.lastText = "";
        }
        if (etText != null) {
            etText.setText("");
        }
    }

    @Override
    public void onNetStatistic(NetStatistic netStatistic) {
        YunPhoneActivity.this.mContext.runOnUiThread(() -> {
            updateNetStats(netStatistic);
        });
    }

    @Override
    public void onOrientationChange(long id, int type) {
        YunPhoneActivity.this.runOnUiThread(() -> applyOrientation(type));
    }

    /**
     * Read at the end of configViews; buildRealPlayParam uses it to force H.264 software decoding.
     */
    private boolean compatibilityMode;
    /**
     * Type 0 is portrait with no video rotation. Type 1 rotates 270 and type 3 rotates 90, and
     * both request landscape. Other types skip the rotation and the orientation request. The
     * landscape request is sensor-based when the rotation preference is on; otherwise it follows
     * the saved screen rotation.
     */
    private void applyOrientation(int type) {
        if (0 == type) {
            if (null != videoView) {
                videoView.setRotation(Rotation.kRotation_0, false, false);
            }
            setEmulatorVideoSize(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (type == 1 || type == 3) {
            if (type == 1) {
                if (null != videoView) {
                    videoView.setRotation(Rotation.kRotation_270, false, false);
                }
            } else if (type == 3) {
                if (null != videoView) {
                    videoView.setRotation(Rotation.kRotation_90, false, false);
                }
            }
            setEmulatorVideoSize(0);
            if (isLandscapeRotation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                if (BaseApplication.yunPhoneScreenRotation == 270) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
        // Each type goes on to the multi-window adjustment, which acts only in multi-window mode.
        onMultiWindowOrientation(type);
        LogUtils.i(logTag, "onOrientationChange" + type);
    }

    @Override
    public void onStreamReady() {
        LogUtils.i(logTag, "onStreamReady");
        setCurrentInputType();
        ClipboardUtils.sendClipboard(this, device);
        DeviceController.queryDisk(String.valueOf(deviceId), new QueryDiskCallback() {
            @Override
            public void onQueryDisk(long id, String msg, QueryDiskRes res) {
                YunPhoneActivity.this.runOnUiThread(() -> showDiskAlarm(res));
            }

            private void showDiskAlarm(QueryDiskRes res) {
                if (res != null && res.alarm) {
                    ToastHelper.showToast("温馨提示：你当前云手机磁盘空间已不足，请及时清理");
                }
            }
        });
    }

    @Override
    public void onFirstVideoFrame() {
        mContext.runOnUiThread(this::hideLoading);
    }

    private void hideLoading() {
        if (null != loadingStatus) loadingStatus.setVisibility(View.GONE);
    }

    @Override
    public void onNoOperation() {
        YunPhoneActivity.this.runOnUiThread(() -> showIdleDialog());
    }

    @Override
    public void onServerPushMsg(long id, String msg) {
        LogUtils.d(logTag, "onServerPushMsg " + msg);

        if (confirmTerminalPayAction.equals(msg)) {
            sendSupportCloudPay();
            return;
        }

        if (getLoginInfoAction.equals(msg)) {
            AdbUtils.sendPublicUserInfo(deviceId, ip, accessPort);
            return;
        }

        ServerPushMsg pushMsg;
        try {
            pushMsg = GsonUtils.fromJson(msg, ServerPushMsg.class);
        } catch (Exception e) {
            LogUtils.d(logTag, "onServerPushMsg parse failed " + e.getMessage());
            return;
        }
        if (pushMsg == null) {
            return;
        }

        if (pushMsg.getType() == NotifyConstants.PM_RESTART) {
            doRestart();
        } else if (pushMsg.getType() == NotifyConstants.PM_RESTART_SELF) {
            YunPhoneActivity.this.runOnUiThread(() -> {
                restartDevice();
            });
        } else if (pushMsg.getType() == NotifyConstants.PM_SYSTEM_INITIALIZING) {
            YunPhoneActivity.this.runOnUiThread(() -> {
                showSystemInitializing();
            });
        } else if (pushMsg.getType() == NotifyConstants.PM_NEED_IDENTIFY) {
            YunPhoneActivity.this.runOnUiThread(() -> {
                showRealNameAuth();
            });
        } else {
            ChargeInfo chargeInfo = GsonUtils.fromJson(msg, ChargeInfo.class);
            if (null != chargeInfo && null != chargeInfo.amount) {
                LogUtils.d(logTag, "show cloud pay deviceId=" + deviceId + ", orientation=" + getResources().getConfiguration().orientation);
                YunPhoneActivity.this.runOnUiThread(() -> {
                    requestCloudPay(chargeInfo);
                });
            }
        }
    }

    /**
     * Tells the user the system is still initialising and closes the screen.
     */
    private void showSystemInitializing() {
        ToastHelper.showToast("你当前云手机正在系统初始化，无法进入，请联系客服或稍后再试");
        finish();
    }

    private void requestCloudPay(ChargeInfo chargeInfo) {
        showCloudPay(chargeInfo);
    }

    /**
     * Broadcasts code 1123 with the quoted user id to the remote device over adb, in reply to the
     * pay-support query.
     */
    private void sendSupportCloudPay() {
        String cmd = "am broadcast -a com.ld.sdk.pay.action --ei code 1123 --es uid "
                + quoteAdbArg(UserSession.getInstance().getUserId()) + " ";
        LogUtils.d(logTag, "sendSupportCloudPay cmd=" + cmd);
        DeviceController.adbCommand(String.valueOf(deviceId), cmd, null);
    }

    /**
     * Needs a charge, a positive deviceId and a live activity. The device id text is captured so
     * the result goes to the device that asked, and exceptions from filling or showing the payment
     * are logged and swallowed.
     */
    private void showCloudPay(ChargeInfo chargeInfo) {
        if (chargeInfo == null || deviceId <= 0 || isFinishing() || isDestroyed()) {
            LogUtils.d(logTag, "showCloudPay invalid params chargeInfo=" + chargeInfo + ", deviceId=" + deviceId);
            return;
        }
        try {
            fillChargeInfo(chargeInfo);
            final String deviceIdText = String.valueOf(deviceId);
            LogUtils.d(logTag, "showCloudPay deviceId=" + deviceIdText + ", chargeInfo=" + GsonUtils.toJson(chargeInfo));
            PayApiImpl.getInstance().showPay(this, chargeInfo,
                        (code, uid, billNo, timestamp, desc) -> onCloudPayResult(deviceIdText, code, uid, billNo, timestamp, desc));
        } catch (Exception e) {
            LogUtils.d(logTag, "showCloudPay failed " + e.getMessage());
        }
    }

    private void onCloudPayResult(String deviceIdText, int code, String uid, String billNo, String timestamp, String desc) {
        LogUtils.d(logTag, "cloudPayResult deviceId=" + deviceIdText
                + ", code=" + code + ", uid=" + uid + ", billNo=" + billNo
                + ", timestamp=" + timestamp + ", desc=" + desc);
        sendCloudPayResult(deviceIdText, code, uid, billNo, timestamp, desc);
    }

    /**
     * Marks the charge as a cloud-phone payment, makes a null product name empty, sets the fixed
     * SDK version and game id, and adds phone, name and ID card from the current session when
     * there is one.
     */
    private void fillChargeInfo(ChargeInfo chargeInfo) {
        AccountApiImpl accountApi = AccountApiImpl.getInstance();
        Session session = accountApi.getCurSession();
        chargeInfo.isYunPhonePay = true;
        chargeInfo.productName = chargeInfo.productName == null ? "" : chargeInfo.productName;
        chargeInfo.app_sdk_version = Integer.parseInt("2534");
        chargeInfo.originalGameId = accountApi.getGameId();
        if (session != null) {
            chargeInfo.mobile = session.mobile;
            chargeInfo.realName = session.realName;
            chargeInfo.idCard = session.cardId;
        }
        LogUtils.d(logTag, "filled cloud pay chargeInfo=" + GsonUtils.toJson(chargeInfo));
    }

    /**
     * An empty timestamp is replaced by the fixed literal, and every string argument is quoted for
     * the shell. The description goes under the extra key "decs", so the receiver must read that
     * key.
     */
    private void sendCloudPayResult(String deviceIdText, int code, String uid, String billNo, String timestamp, String desc) {
        String safeTimestamp = TextUtils.isEmpty(timestamp) ? "1234" : timestamp;
        String cmd = "am broadcast -a com.ld.sdk.pay.action --ei code " + code + " --es uid " + quoteAdbArg(uid) + " --es billNo " + quoteAdbArg(billNo) + " --es timestamp " + quoteAdbArg(safeTimestamp) + " --es decs " + quoteAdbArg(desc);
        LogUtils.d(logTag, "sendCloudPayResult cmd=" + cmd);
        DeviceController.adbCommand(deviceIdText, cmd, null);
    }

    private String quoteAdbArg(String value) {
        // 转义双引号内会被 shell 解析的字符
        String escaped = value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("`", "\\`");
        return "\"" + escaped + "\"";
    }

    /**
     * Emulator builds, or the local-IME preference (on by default), switch the device to the ADB
     * input method; otherwise the device's soft keyboard is used.
     */
    private void setCurrentInputType() {
        boolean useLocalImei = SpUtil.getBoolean4(BaseApplication.getsInstance(), AppConstants.isUseLocalImeiKey, true);
        isHardwareKeyboard = useLocalImei;
        IMEType type = IMEType.kSoft;
        if (isEmulator) {
            LogUtils.e("emulator");
            type = IMEType.kADB;
        } else if (useLocalImei) {
            LogUtils.e("androidEx");
            type = IMEType.kADB;
        }
        DeviceController.switchIME(String.valueOf(deviceId), type, "");
    }

    private void showServerNotice(String message) {
        // The flag is set before the liveness check, so later retries and the IME close in
        // onDestroy are suppressed even if no dialog can be shown.
        isForceExit = true;
        if (isActivityGone()) return;
        SelectDialog dialog = new SelectDialog(this, false, true);
        dialog.setTitleText("提示");
        dialog.setContentText(message);
        dialog.setRightText(getString(R.string.ok));
        dialog.setCancelable(false);
        dialog.startCountDown(true, 3100);
        dialog.setFinishListener(new SelectDialog.FinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        dialog.setRightClickListener(this::finishOnClick);
        dialog.show();
    }
    private void finishOnClick(View view) {
        finish();
    }

    /**
     * Each call increments the counter and uploads crash and xlog logs. On the third call the
     * "reconnecting" toast appears and the counter goes back to 0, so calls 1 and 2 stay silent
     * and call 3 shows it.
     */
    private void retryNetworkConnect(boolean disconnected) {
        boolean forceExit = this.isForceExit;
        if (forceExit) {
            LogUtils.e("networkDisconnectRetryConnect", "用户被强制退出");
            return;
        }
        streamRetryCount = streamRetryCount + 1;
        if (streamRetryCount >= 3) {
            showToastOnUi("重连中...", true);
            streamRetryCount = 0;
        }
        LogUploader.uploadLogs(AppInitializer.getCrashLogDir(BaseApplication.getsInstance()), true);
        LogUploader.uploadLogs(AppInitializer.getXlogDir(BaseApplication.getsInstance()), false);

    }
    private void showToastOnUi(String msg, boolean isRetry) {
        YunPhoneActivity.this.runOnUiThread(() -> showToastInVideo(isRetry, msg));
    }

    /**
     * Needs both the view and a bound device. The toast is moved 40 dp along y in portrait and
     * along x in landscape, which keeps it clear of the key bar.
     */
    private void showToastInVideo(boolean isRetry, String msg) {
        if (null == videoView) return;
        if (null == device) return;
        if (isRetry) {
            int bottomBarVerticalOffsetPx = DisplayUtils2.dp2px(40);
            int orientation = getScreenOrientation();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ToastHelper.showToast(msg, 0, bottomBarVerticalOffsetPx);
            } else {
                ToastHelper.showToast(msg, bottomBarVerticalOffsetPx, 0);
            }
        }
    }

    /**
     * The rtt in milliseconds, cast to int, is shown in the open manage dialog; the buttons are
     * recoloured only when the level key changes.
     */
    private void updateNetStats(NetStatistic netStatistic) {
        if (leftDialog != null && leftDialog.getDialog() != null && leftDialog.getDialog().isShowing()) {
            leftDialog.setFpsText(String.valueOf((int) netStatistic.rtt));
        }
        int rtt = (int) netStatistic.rtt;
        String level = NetworkLevelUtils.getLevel(rtt);
        if (!level.equals(fpsColorKey)) {
            NetworkLevelUtils.applyLevel(BaseApplication.getsInstance(), manageBottom, manageRight, (int) netStatistic.rtt);
            fpsColorKey = level;
        }
    }
    /**
     * Number of times the user chose to keep the stream from the idle dialog; resetPlayState sets
     * it back to 0 for a new device.
     */
    private int idleNoticeCount;

    /**
     * Shown at most until the user chooses to continue once. Exit or the end of the 10100 ms
     * countdown closes the screen. The dialog is posted to the main looper and shown only if the
     * activity is still alive at that point.
     */
    private void showIdleDialog() {
        if (isActivityGone() || idleNoticeCount >= 1) return;
        SelectDialog selectDialog = new SelectDialog(mContext);
        selectDialog.setContentText("你长时间未操作,将自动断开视频链接(不影响云手机内应用运行)");
        selectDialog.setLeftText("继续操作");
        selectDialog.setRightText("退出");
        selectDialog.startCountDown(true, 10100L);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleNoticeCount++;
                selectDialog.dismissIfActive();
            }
        });
        selectDialog.setRightClickListener(view -> onIdleContinueExit(selectDialog, view));
        selectDialog.setFinishListener(() -> onIdleExit(selectDialog));

        if (!isFinishing() && !isDestroyed()) {
            new Handler(Looper.getMainLooper()).post(() -> showDialogIfAlive(selectDialog));
        }
    }

    private void onIdleContinueExit(SelectDialog selectDialog, View view) {
        selectDialog.dismissIfActive();
        finish();
    }

    private void onIdleExit(SelectDialog selectDialog) {
        selectDialog.dismissIfActive();
        finish();
    }

    /**
     * Checks liveness again at show time, because the activity may have finished between posting
     * and running.
     */
    private void showDialogIfAlive(SelectDialog dialog) {
        if (!(mContext instanceof Activity)) return;
        Activity activity = (Activity) mContext;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }
    private float touchRawX;
    private float touchRawY;

    private boolean recordTouch(View v, MotionEvent event) {
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
       LogUtils.d("onKeyUp:" + keyCode);
        if (KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode
                || KeyEvent.KEYCODE_DPAD_LEFT == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode
                || KeyEvent.KEYCODE_ENTER == keyCode
                || KeyEvent.KEYCODE_TAB == keyCode) {
            DeviceController.sendSystemKey(String.valueOf(deviceId), keyCode);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("onKeyDown:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleEditBackPress()) {
                return true;
            }
            if (!isEmulator && isBackConfirmEnabled) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastBackPressTime > 3000L) {
                    lastBackPressTime = nowTime;
                    ToastHelper.showToastShort(getString(R.string.exit_yun_app));
                    return true;
                }
                if (shouldShowExitGuide()) {
                    showExitGuideDialog();
                    return false;
                }
                exitYunPhone();
            } else {
                if (shouldShowExitGuide()) {
                    showExitGuideDialog();
                    return false;
                }
                exitYunPhone();
            }
        }

        // Enter and Tab are also sent on key down, so each press reaches the device on both key
        // down and key up.
        if ((KeyEvent.KEYCODE_ENTER == keyCode) || KeyEvent.KEYCODE_TAB == keyCode) {
            DeviceController.sendSystemKey(String.valueOf(deviceId), keyCode);
            return true;
        }
        if (handleHardwareKey(event)) {
            return true;
        }

        // Volume keys are sent to the device and then still passed to the default handling.
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            DeviceController.sendFunctionKey(String.valueOf(deviceId), FunctionKey.kVolumeUp);
        }
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            DeviceController.sendFunctionKey(String.valueOf(deviceId), FunctionKey.kVolumeDown);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The guide shows while the new-user flag is 1 and the user has not ticked "don't show again".
     */
    private boolean shouldShowExitGuide() {
        int mExistNewGuide = SpUtil.getInt4(getBaseActivity(), "is_new_user_guide", 1);
        boolean isExistYunphone = SpUtil.getBoolean4(getBaseActivity(), "is_show_new_user_guide_exit_yunphone", false);
        return mExistNewGuide == 1 && !isExistYunphone;
    }
    /**
     * Confirming exits. The checkbox saves its state to the preference that shouldShowExitGuide
     * reads.
     */
    private void showExitGuideDialog() {
        if (isActivityGone()) return;
        SelectDialog selectDialog = new SelectDialog(this);
        selectDialog.setTitleText("退出云机");
        selectDialog.setContentText("云手机24小时在线运行，不关机不锁屏，退出屏幕不会影响游戏挂机");
        selectDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitYunPhone();
            }
        })
                .setShowNotHint(true)
                .setCheckedListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SpUtil.putBoolean(YunPhoneActivity.this, "is_show_new_user_guide_exit_yunphone", isChecked);
                    }
                });
        selectDialog.setCancelable(false);
        selectDialog.show();
    }

    private void exitYunPhone() {
        // The preview event is posted before finish, while the device fields are still set.
        publishPreviewImage();
        finish();
        presenter.clearCache();
    }

    /**
     * Only on API 24 and later and only in multi-window mode. Type 0 lays out the portrait bars
     * and any other type the landscape bars (0 is not portrait); the manage dialog is closed and
     * button positions are restored.
     */
    private void onMultiWindowOrientation(int newConfigOrientation) {
        if (isFinishing() || isDestroyed()) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        if (isInMultiWindowMode()) {
            dismissLeftDialog();
            if (newConfigOrientation == 0) {
                switchVirtualKeyLayout(Configuration.ORIENTATION_PORTRAIT);
            } else {
                switchVirtualKeyLayout(0);
            }
            restoreDragPositions();
        }
    }
    @Override
    public boolean isBaseOnWidth() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isEmulator) {
            KeyboardUtils.hideSoftInput(etText);
        }
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (null != device) {
            long stopId = device.stopRealPlay();
            LogUtils.d(logTag, "exit yunphone stopPlay deviceId " + deviceId + ",stopId " + stopId);
            long unBindId = device.unbindRenderView();
            LogUtils.d(logTag, "exit yunphone unbind deviceId " + deviceId + ", unbindId " + unBindId);
            device = null;
            LogUtils.d(logTag, "exit yunphone device set null deviceId " + deviceId);
        }
        LogUtils.d(logTag, "exit yunphone activity " + deviceId);
    }

    @Override
    protected void onDestroy() {
        // The device's input method is closed over adb only on a normal exit; after a server
        // notice this call is skipped.
        if (!isForceExit) {
            AdbUtils.closeInputMethod(deviceId, ip, accessPort);
        }
        DeviceListenerManager.INSTANCE.removeListener(String.valueOf(deviceId), this);
        super.onDestroy();
        try {
            // The payment dialog is destroyed in its own try block, so a failure there does not
            // stop dialog and capture cleanup.
            PayApiImpl.getInstance().destroyPayDialog();
        } catch (Exception e) {
            LogUtils.d(logTag, "destroyPayDialog failed " + e.getMessage());
        }
        dismissLeftDialog();
        stopVirtualCamera();
        stopAudioRecord();
        streamErrorDialog = null;
    }

    private NewPhoneLeftDialog leftDialog;
    private boolean isSwitchDevice; // true 为切换设备 false 是虚拟按键
    /**
     * Holds the switchable list and the id-to-position map from the presenter; until it arrives,
     * previous and next do nothing.
     */
    private DeviceinfoWithPositionPair deviceInfoPair;
    /**
     * Skipped while finishing, and in that case leftDialog keeps its reference.
     */
    private void dismissLeftDialog() {
        if (leftDialog != null && !leftDialog.isDetached() && !isFinishing()) {
            leftDialog.dismiss();
            leftDialog = null;
        }
    }

    @Override
    public void showDeviceInfo(DeviceinfoWithPositionPair pair) {
        deviceInfoPair = pair;
    }
    private int lastLayoutWidth;
    private int lastLayoutHeight;
    private int statusBarOffset;

    private void setLoadingVisible(boolean isVisible) {
        // Showing turns on only the loading views; hiding also turns off the outer bottom and
        // right layouts.
        if (isVisible) {
            bottomLoadingLayout.setVisibility(View.VISIBLE);
            rightLoadingView.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            bottomLoadingLayout.setVisibility(View.GONE);
            rightLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the cloud disk with a snapshot of every current device field.
     */
    private void openCloudDisk() {
        CloudDiskHelper.openCloudDisk(this, new CloudDiskDeviceInfo(phoneId, deviceId, ip,
                accessPort, cardType, note, alias, enterGroupId, useStatus, endTime, osVersion));
    }

    private void showRootSwitchDialog() {
        if (isActivityGone()) return;
        final SelectDialog selectDialog = new SelectDialog(mContext);
        selectDialog.setContentText("切换root将会重启设备,是否继续?");
        selectDialog.setRightText(getString(R.string.sure));
        selectDialog.setLeftText(getString(R.string.cancel));
        selectDialog.setRightClickListener(YunPhoneActivity::onTouchNoop);
        selectDialog.show();
    }

    @Override
    public void showEmpty() {
        restartDevice();
    }

    /**
     * Posts event 28 with the device id and closes the screen after the toast.
     */
    private void restartDevice() {
        ToastHelper.showToast("重启中...");
        EventBus.getInstance().post(28, deviceId);
        finish();
    }

    @Override
    public void showDeviceTags(String actionTime, List<String> errorTagList) {
        LogUtils.d(actionTime + errorTagList.get(0));
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showLoadingViewPlaceHolder() {
    }

    @Override
    public void showErrorViewPlaceHolder(String msg) {
    }

    @Override
    public void showEmptyViewPlaceHolder(String msg) {
    }

    @Override
    public void onTextDeleted() {
        LogUtils.d(logTag, "notifyDelete");
        sendKey(FunctionKey.kBackspace);
    }

    private void sendKey(FunctionKey back) {
        DeviceController.sendFunctionKey(String.valueOf(deviceId), back);
    }

    @Override
    public void onEmptyBackspace() {
        LogUtils.d(logTag, "notifyBack");
        sendKey(FunctionKey.kBackspace);
    }

    @Override
    public void onTextAppended(String send) {
        LogUtils.d(logTag, "notifySend:" + send);
        DeviceController.sendText(String.valueOf(deviceId), send);
    }

    /**
     * The overlay stays visible only for the length of the animation; onAnimationEnd hides it
     * again.
     */
    private void playShadowAnimation() {
        shadow_view.setVisibility(View.VISIBLE);
        Animation shadowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shadow);
        shadowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束
                shadow_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 动画重复
            }
        });
        img_shadow.startAnimation(shadowAnimation);
    }

    /**
     * 上报视频质量选择事件
     * @param deviceId 云设备id
     */
    public void reportVideoQuality(int deviceId) {
        // Reports the globally stored quality plus one, for example stored 1 is reported as 2. The
        // parameter supplies only the device id, not the quality.
        Map<String, Object> params = new HashMap<>();
        int videoQuality = SpUtil.getInt4(BaseApplication.getsInstance(), "ld_common_hhd_quality", 1);

        params.put("device_id", deviceId);
        params.put("operation_result", (videoQuality + 1));
        Analytics.getInstance().reportEvent("video_quality_selected", params);
    }

    private void refreshNetworkState() {
    }

    private static void onTouchNoop(View view) {
    }

    /**
     * Consumes every touch so the loading overlay blocks input to the video below.
     */
    private static boolean onLoadingTouch(View view, MotionEvent event) {
        return true;
    }

    // 数字或电话类输入保留原输入类型
    private boolean isNumberOrPhoneInputType(int inputType) {
        // 0xf is Android's class mask, and classes 2 and 3 are number and phone. For example, a
        // signed number type 0x1002 masks to 2 and is kept.
        int inputClass = inputType & 0xf;
        return inputClass == 2 || inputClass == 3;
    }

}
