/*
 * Runs the main screen: a bottom navigation bar whose tabs are built from HomeTab records, with
 * the game library tab shown or hidden by channel flags and a cached server switch. Two presenters
 * feed it. The splash presenter answers with public IP, package config and order, messages, server
 * config and the server timestamp, and the home presenter answers with common control data and
 * card type config; most answers are cached in SpUtil or AppConstants. Event bus subscriptions
 * registered in initRxBus switch tabs, refresh the hint point on the mine tab, show the guide
 * dialog or close the screen. Launch intents, handled once in onStart and again in onNewIntent,
 * are routed to notification targets, gift details or /game deep links.
 */
package com.ld.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.game.fragment.GameCategoryFragment;
import com.ld.main.contract.HomeContract;
import com.ld.main.contract.LaunchContract;
import com.ld.main.presenter.HomePresenter;
import com.ld.main.presenter.SplashPresenter;
import com.ld.main.view.EasyNavigationBar;
import com.ld.main.view.OperationGuideDialogFragment;
import com.ld.main.view.VipDialog;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.bean.CustomGlobal;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PackageShowOrder;
import com.ld.projectcore.bean.PublicIpBean;
import com.ld.projectcore.bean.ServerConfig;
import com.ld.projectcore.bean.Type;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.projectcore.helper.TinkerHelper;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.login.ThirdPartyLogin;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.FileDownloadManager;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements HomeContract.HomeView
        , LaunchContract.LaunchView,
        OperationGuideDialogFragment.FileGuideDialogCallBack, CustomAdapt {

    /**
     * Tag for every LogUtils.logWithTag call in this class.
     */
    final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Bound by ButterKnife; every use is null-checked except in the event 84 handler.
     */
    @BindView(R2.id.bar)
    EasyNavigationBar bar;
    /**
     * Lets onStart handle the launch intent once; later intents arrive through onNewIntent
     * instead.
     */
    private boolean isFirst = true;
    /**
     * Starting values only; applyHomeTabs replaces this array with one sized to the tabs actually
     * built, so it may hold 2, 3 or 4 titles.
     */
    private String[] tabText = {"云手机", "发现", "游戏库", "我的"};
    /**
     * Parallel to tabText by index: the icon shown while a tab is not selected.
     */
    private int[] normalIcon = {
            R.drawable.ic_yunphone_on,
            R.drawable.ic_home_on,
            R.drawable.ic_recommend_on,
            R.drawable.ic_me_on};
    /**
     * Parallel to tabText by index: the icon shown while a tab is selected.
     */
    private int[] selectIcon = {
            R.drawable.ic_yunphone_in,
            R.drawable.ic_home_in,
            R.drawable.ic_recommend_in,
            R.drawable.ic_me_in};
    /**
     * Tab titles double as lookup keys for findTabPosition and findHomeTabPosition, so they must
     * equal the titles passed to the HomeTab constructors.
     */
    private static final String TAB_YUN_PHONE = "云手机";
    private static final String TAB_WELFARE = "发现";
    private static final String TAB_GAME = "游戏库";
    private static final String TAB_MINE = "我的";
    /**
     * The tab list that everything else follows; tabText, the icon arrays, fragments and
     * pointPosition are all derived from it by applyHomeTabs.
     */
    private final List<HomeTab> homeTabs = new ArrayList<>();
    /**
     * Fragment per tab, in the same order as tabText, handed to the navigation bar.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the mine tab, recomputed by applyHomeTabs; with the discover tab hidden and the
     * game tab shown the tabs are cloud phone, game library, mine, so it becomes 2.
     */
    private int pointPosition = 3;// “我的”为第四个tab
    /**
     * Tab to select after a build; restored from saved state and recomputed by title whenever the
     * tab list changes.
     */
    private int selectTabPosition = 0;
    private static final int REQUEST_CODE_WRITE_SETTINGS = 123;
    private AccountApiImpl accountApi;
    /**
     * Time of the last back press, used to detect a second press within 3000 ms.
     */
    private long mLastClickTime;
    /**
     * Shared by the network permission flow and the write-settings flow; each replaces whatever
     * dialog was kept here before.
     */
    private PermissionDialog mPermissionDialog;
    /**
     * Non-null while the guide dialog is shown; onFileGuideDialogDissmiss clears it, and
     * showNewGuide refuses to open a second one meanwhile.
     */
    private OperationGuideDialogFragment operationGuideDialogFragment;
    /**
     * A value of 1 makes onBuyOrder open the new-user guide; read from SpUtil in initData and
     * updated by onBuyOrder.
     */
    private int isNewUser;
    private HomePresenter commonControlPresenter;
    private SplashPresenter splashPresenter;
    /**
     * Set only by onCommonControl with non-null data; until then each onResume asks again.
     */
    private boolean isRequestCommonControlSuc = false;//是否请求通用配置数据成功
    private boolean isHaveNotPayOrder = false;//是否有未完成订单 默认否 true 是 false 否
    /**
     * Two hours in milliseconds, 7,200,000; a sign that expires within this window triggers auto
     * login.
     */
    private static final long SIGN_EXPIRE_AUTO_LOGIN_INTERVAL_MILLIS = 2 * 60 * 60 * 1000L;
    /**
     * Read from the launch intent; when true, a verified session arriving on event 15 is logged
     * out instead of risk-checked.
     */
    private boolean isSplashActivityLauncherHome = false;//是否来自闪屏页进入Home
    /**
     * Path of a notification deep link that opens the message center.
     */
    private static final String PUSH_PATH_MESSAGE_MANAGER = "/message_center";
    /**
     * Bundle key carrying the message center tab name taken from the deep link's tab query
     * parameter.
     */
    private static final String MESSAGE_CENTER_TAB_NAME = "messageTabName";

    @Override
    public int getLayoutResId() {
        // Layout containing the navigation bar bound to bar.
        return R.layout.act_home;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Both presenters attach to this view, but only splashPresenter is returned to the base
        // class; commonControlPresenter is detached by hand in onDestroy.
        splashPresenter = new SplashPresenter();
        splashPresenter.attachView(this);
        commonControlPresenter = new HomePresenter();
        commonControlPresenter.attachView(this);
        return splashPresenter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The position is read from the bar at save time, so after recreation the user returns to
        // the tab they were on, not the one built last.
        super.onSaveInstanceState(outState);
        if (bar != null) {
            selectTabPosition = bar.getCurrentPosition();
        }
        // The key must match the one read in saveInstanceData.
        outState.putInt("home_select_position", selectTabPosition);
    }

    @Override
    public void saveInstanceData(Bundle savaBundle) {
        // Restores the tab saved in onSaveInstanceState; a missing key leaves selectTabPosition at
        // 0.
        if (savaBundle != null && savaBundle.containsKey("home_select_position")) {
            selectTabPosition = savaBundle.getInt("home_select_position");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on API level 23 exactly does each resume check the write-settings permission.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            settingContent();
        }
        // Retries the common control request on each resume until one has succeeded.
        this.getCommonControl();
    }

    private void getCommonControl() {
        //若原生配置接口数据未请求成功，尝试再次请求
        if (!isRequestCommonControlSuc) {
            commonControlPresenter.loadCommonControl();
        }
    }

    @Override
    public void configViews() {
        // Dark status bar text, not full screen, white navigation bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fullScreen(false)
                .navigationBarColor(R.color.white)
                .init();
        // Kept for toPush, which checks the login state before showing the VIP dialog.
        accountApi = AccountApiImpl.getInstance();
        // Logs the inputs that decide which tabs are built before the first build.
        LogUtils.logWithTag(TAG, "configViews buildHomeTabFrag, isNoMarket=" + ChannelHelper.hasSpecialChannel
                + ", isNoWelfare=" + ChannelHelper.hasSpecialPair
                + ", cachedGameTab=" + SpUtil.getBoolean4(mContext, AppConstants.keyShowGameLibraryTab, false)
                + ", shouldShowGameTab=" + shouldShowGameLibraryTab());
        // The first build reads the cached game tab flag; onServerConfig may later add or remove
        // that tab through updateGameLibraryTab.
        buildHomeTabFrag();
        // Public IP arrives in onPublicIp and is stored in AppConstants.
        splashPresenter.loadPublicIp();
    }

    private void buildHomeNavigation() {
        if (bar != null) {
            // The title, icon and fragment collections must be the same length and order;
            // applyHomeTabs builds them together to keep that true.
            bar.titleItems(tabText)
                    .normalIconItems(normalIcon)
                    .selectIconItems(selectIcon)
                    .fragmentList(fragments)
                    .iconSize(24)
                    .selectTextColor(Color.parseColor("#333333"))
                    .smoothScroll(false)
                    .normalTextColor(Color.parseColor("#B2B2B2"))
                    .tabTextSize(10)
                    .hintPointSize(10)
                    .lineHeight(1)
                    .lineColor(getResources().getColor(R.color.eeeeee))
                    .navigationHeight(55)
                    .hintPointLeft(-5)
                    .hintPointTop(-10)
                    .setMsgPointColor(Color.RED)
                    .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                        @Override
                        public boolean onTabClick(View v, int position) {
                            //“我的”在数组中的最后一个

                            if (bar != null && isHaveNotPayOrder) {
                                // With an unpaid order, leaving for any tab but the last shows the
                                // hint point on the last tab and entering the last tab hides it;
                                // the last index equals pointPosition because the mine tab is
                                // always appended last.
                                if (position < fragments.size() - 1) {
                                    bar.setHintPoint(fragments.size() - 1, true);
                                } else {
                                    bar.setHintPoint(fragments.size() - 1, false);
                                }
                            }

                            return false;
                        }

                        @Override
                        public boolean onTabReClick(View v, int position) {
                            // Selecting the first tab again posts event 22 with payload 0.
                            if (position == 0) {
                                EventBus.getInstance().post(
                                        22,
                                        0);
                            }
                            return false;
                        }

                    })
                    .fragmentManager(getSupportFragmentManager())
                    .build();
        }
        if (bar != null) {
            // Applies the position chosen by buildHomeTabFrag or restored from saved state.
            bar.selectTab(selectTabPosition, false);
        }
    }

    @Override
    protected void initRxBus() {
        // 清除新消息数量，并设置红点
        addDisposable(EventBus.newBuilder(26)
                .onEvent(o -> {
                    // The payload is unboxed as an int and subtracted from the shared unread
                    // count, so posters of event 26 must send an Integer.
                    BaseApplication.newMesgCount -= (int) o;
                    if (bar != null) {
                        bar.setHintPoint(pointPosition, this.isShowRedPoint());
                    }
                }).subscribe());
        //设置版本更新红点
        addDisposable(EventBus.newBuilder(69)
                .onEvent(o -> {
                    // Writes 149, the same constant isShowRedPoint compares with, so a pending
                    // update no longer lights the hint point.
                    SpUtil.putInt(BaseApplication.getsInstance(), "already_read_update_version_code", 149);
                    if (bar != null) {
                        bar.setHintPoint(pointPosition, this.isShowRedPoint());
                    }
                }).subscribe());
        // 切换第一个fragment
        addDisposable(EventBus.newBuilder(35)
                .onEvent(o -> {
                    if (bar != null) {
                        bar.selectTab(0, false);
                    }
                }).subscribe());
        addDisposable(EventBus.newBuilder(96)
                .onEvent(o -> {
                    // AppConstants.isFlagFP mirrors whether the game tab exists; without it there
                    // is nothing to switch to.
                    if (!AppConstants.isFlagFP) return;
                    if (bar != null) {
                        // Looked up by title because the game tab's index shifts with whether the
                        // discover tab is shown.
                        int gamePosition = findTabPosition(TAB_GAME);
                        if (gamePosition >= 0 && gamePosition < fragments.size()) {
                            bar.selectTab(gamePosition, false);
                            GameCategoryFragment gameCategoryFragment = fragments.get(gamePosition) instanceof GameCategoryFragment
                                    ? (GameCategoryFragment) fragments.get(gamePosition) : null;
                            if (gameCategoryFragment != null) {
                                // Switches the inner pager of the game fragment to index 3.
                                gameCategoryFragment.setCurrentItem(3, false);
                            }
                        }
                    }
                }).subscribe());

        addDisposable(EventBus.newBuilder(40)
                .onEvent(o -> {
                    if (bar != null) {
                        bar.selectTab(0, false);
                    }
                }).subscribe());
        // 请求消息列表
        addDisposable(EventBus.newBuilder(41)
                .onEvent(o -> {
                    getRedPointMessageList();
                })
                .subscribe());
        // 设置红点
        addDisposable(EventBus.newBuilder(68)
                .onEvent(o -> {
                    if (bar != null) {
                        bar.setHintPoint(pointPosition, this.isShowRedPoint());
                    }
                })
                .subscribe());
        // 购买订单
        addDisposable(EventBus.newBuilder(42)
                .onEvent(o -> {
                    // The payload is passed to loadBuyOrder as a string; the answer arrives in
                    // onBuyOrder.
                    if (o != null && splashPresenter != null) {
                        splashPresenter.loadBuyOrder(o.toString());
                    }
                })
                .subscribe());
        // 切换第一个fagment
        addDisposable(EventBus.newBuilder(48)
                .onEvent(o -> {
                    if (bar != null) {
                        bar.selectTab(0, false);
                    }
                }).subscribe());
        // 切换第一个fagment
        addDisposable(EventBus.newBuilder(50)
                .onEvent(o -> {
                    if (bar != null) {
                        bar.selectTab(0, false);
                    }
                }).subscribe());
        addDisposable(EventBus.newBuilder(62)
                .onEvent(o -> {
                    // Reopens the home screen through the navigator after its cache is cleared.
                    RouteNavigator.openHomeAfterClearingCache();
                }).subscribe());

        // 关闭首页
        addDisposable(EventBus.newBuilder(70)
                .onEvent(o -> finish()).subscribe());
        // Event 84 carries a boolean for whether an unpaid order exists.
        addDisposable(EventBus.newBuilder(84)
                .onEvent(o -> {
                    // Stores the payload and branches on it in one step.
                    if (isHaveNotPayOrder = (boolean) o) {
                        // No point is lit while the user is already on the last tab.
                        if (bar.getCurrentPosition() != fragments.size() - 1) {
                            bar.setHintPoint(fragments.size() - 1, true);
                        }
                    } else {
                        // The point is cleared only when no other reason from isShowRedPoint keeps
                        // it lit.
                        if (!isShowRedPoint()) {
                            bar.setHintPoint(fragments.size() - 1, false);
                        }
                    }
                })
                .subscribe());
        addDisposable(EventBus.newBuilder(71)
                .onEvent(o -> finish()).subscribe());

        addDisposable(EventBus.newBuilder(61)
                .onEvent(o -> {
                    if (bar != null) {
                        bar.setHintPoint(pointPosition, this.isShowRedPoint());
                    }
                }).subscribe());
        // Event 15 carries a Session; other payloads are ignored.
        addDisposable(EventBus.newBuilder(15)
                .onEvent(o -> {
                    if (o instanceof Session) {
                        Session session = (Session) o;
                        // On a launch from the splash screen a session passing isLdYunVerified is
                        // logged out with a toast; in every other case the face-verify risk check
                        // runs.
                        if (isSplashActivityLauncherHome && BindPhoneHelper.getInstance().isLdYunVerified(session)) {
                            ToastHelper.showToast("登录信息过期，请重新登录");
                            UserSession.getInstance().logout(this);
                        } else {
                            RiskUtils.checkFaceVerifyRisk(new RiskUtils.RiskCheckCallback() {
                                @Override
                                public void onResult(boolean isRisk) {
                                    if (isRisk) {
                                        Bundle bundle = new Bundle();
                                        // The face verification page is opened with canback false.
                                        bundle.putBoolean("canback", false);
                                        jumpCommonActivity("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass(), bundle);
                                        LogUtils.logWithTag(TAG, "risk");
                                    } else {
                                        LogUtils.logWithTag(TAG, "not risk");
                                    }
                                }
                            });
                        }
                    }
                }).subscribe());
        addDisposable(EventBus.newBuilder(89)
                .onEvent(o -> {
                    // Reloads card type config; the result goes to CardTypeManager in
                    // onCardTypeConfig.
                    commonControlPresenter.loadCardTypeConfig();
                }).subscribe());
        addDisposable(EventBus.newBuilder(90)
                .onEvent(o -> {
                    // Same flag that onBuyOrder checks; once it is true, neither path opens the
                    // guide.
                    boolean isFile = SpUtil.getBoolean4(
                            BaseApplication.getsInstance(),
                            "is_show_new_user_guide",
                            false);
                    if (!isFile) {
                        Bundle bundle = new Bundle();
                        // Unlike the new-user path, which passes null arguments, this guide opens
                        // with the file upload flag set.
                        bundle.putBoolean(OperationGuideDialogFragment.showFileUploadKey, true);
                        showNewGuide(bundle);
                    }
                }).subscribe());
        addDisposable(EventBus.newBuilder(92)
                .onEvent(o -> {
                    if (bar != null) {
                        bar.selectTab(0, false);
                    }
                }).subscribe());
    }

    @Override
    public void initData() {
        // Startup requests; each answer arrives in its matching callback (onCardTypeConfig,
        // getPackageConfig, onSystemTimestampMillis and so on).
        commonControlPresenter.loadCardTypeConfig();
        splashPresenter.loadCommonData();
        splashPresenter.loadPackageConfig();
        splashPresenter.loadSystemTimestamp();
        // Only special channels ask the server whether to show the game library; other channels
        // store true and report the show with an empty threshold.
        if (ChannelHelper.hasSpecialChannel) {
            splashPresenter.loadServerConfig();
        } else {
            saveGameLibraryTabDisplay(true);
            reportGameLibraryShow("");
        }
        // Defaults to 0, so the guide stays closed until onBuyOrder stores 1.
        isNewUser = SpUtil.getInt4(BaseApplication.getsInstance(), "is_new_user_guide", 0);
        TinkerHelper.getInstance().fetchTinkerConfig(BaseApplication.getsInstance());
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            isSplashActivityLauncherHome = intent.getBooleanExtra("key_is_from_splash_launcher_home", false);
        }
        StatReporter.getInstance().reportDailyActive();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getIntent here is the launch intent; the flag stops a restart from replaying it.
        if (isFirst) {
            toPush(getIntent());
            intentGetData(getIntent());
            isFirst = false;
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // 如果 当前时间>上次点击时间&&差值>3000 说明不是双击
        if ((currentTime - mLastClickTime) > 3000) {
            mLastClickTime = currentTime;// 记录此次点击时间
            ToastHelper.showToast(getString(R.string.exit_app));
        } else {//两次快速点击
            System.exit(0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // splashPresenter must already exist here; when the game tab will be shown, common control
        // data is requested early.
        if (shouldShowGameLibraryTab()) {
            splashPresenter.loadCommonControl();
        }
        // The show order arrives in getPackageShowOrder, which stores the package names and card
        // type orders.
        splashPresenter.loadPackageShowOrder();
        AppInitializer.initJPush();
    }

    private void autoLogin() {
        // Used by onSystemTimestampMillis when the sign is missing, unreadable or close to expiry.
        ThirdPartyLogin.autoLogin2();
    }

    private void checkLoginSafetyVerify() {
        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        if (session != null && BindPhoneHelper.getInstance().isLdYunVerified(session)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromHome", true);
            jumpCommonActivity(getString(R.string.login_safety_verify), RouteNavigator.getSafeVerifyFragment().getClass(), bundle);
            finish();
        }
    }

    @Override
    public void getAD(List<CardRsp> cardRsps) {
        // The cached entry is cleared first, so an empty or null answer leaves no stale card
        // behind; only the first card is kept.
        SpUtil.putString(BaseApplication.getsInstance(), "AD", "");
        if (cardRsps == null || cardRsps.size() == 0) {
            return;
        }
        CardRsp bean = cardRsps.get(0);
        if (bean == null) {
            return;
        }
        SpUtil.putString(BaseApplication.getsInstance(), "AD", new Gson().toJson(bean));
    }

    /**
     * 获取原生通用配置接口数据成功
     * 将数据缓存起来
     *
     * @param globalData 全局配置数据
     */
    @Override
    public void onCommonControl(GlobalData globalData) {
        // Only a non-null answer counts as success and is cached as JSON; a null one lets onResume
        // retry.
        if (globalData != null) {
            isRequestCommonControlSuc = true;
            SpUtil.putString(BaseApplication.getsInstance(), "key_common_control", GsonUtils.toJson(globalData));
        }
    }

    @Override
    public void onCardTypeConfig(List<CardTypeConfigInfo> statusBean) {
        // Hands the card types to CardTypeManager for shared use.
        CardTypeManager.setCardTypes(statusBean);
    }

    @Override
    public void onBuyOrder(GlobalData.CardTypeOrder buyOrder, int isNewUser) {
        // Persisted so initData reads the same value on the next launch.
        SpUtil.putInt(BaseApplication.getsInstance(), "is_new_user_guide", isNewUser);
        this.isNewUser = isNewUser;
        boolean isFile = SpUtil.getBoolean4(
                BaseApplication.getsInstance(),
                "is_show_new_user_guide",
                false);
        //新手引导弹窗
        if (this.isNewUser == 1 && !isFile) {
            // The guide opens without arguments on this path.
            showNewGuide(null);
        }
    }

    private void showNewGuide(Bundle bundle) {
        if (bar != null) {
            // The guide opens only on the first tab and only when none is already showing;
            // otherwise the request is dropped, not queued.
            if (bar.getCurrentPosition() == 0 && operationGuideDialogFragment == null) {
                operationGuideDialogFragment = new OperationGuideDialogFragment();
                operationGuideDialogFragment.setArguments(bundle);
                if (!operationGuideDialogFragment.isAdded()) {
                    // Registers this activity for the upload, dismiss and experience callbacks.
                    operationGuideDialogFragment.setCallBack(this);
                    operationGuideDialogFragment.show(
                            getBaseActivity().getSupportFragmentManager(),
                            "fileGuide");
                }
            }
        }
    }

    @Override
    public void fileGuideDialogUploadFile() {
        // Upload from the guide is forwarded as event 79 with payload 0.
        EventBus.getInstance().post(79, 0);
    }

    @Override
    public void onFileGuideDialogDissmiss() {
        // Clearing the reference allows showNewGuide to open the dialog again.
        operationGuideDialogFragment = null;
    }

    @Override
    public void onExperienceNow() {
        Bundle bundle = new Bundle();
        // Tells the newbie page it was opened from here.
        bundle.putBoolean("fromHome", true);
        jumpCommonActivity("", RouteNavigator.getYunNewbieFragment().getClass(), bundle);
    }

    /**
     * 请求消息列表
     */
    private void getRedPointMessageList() {
        // The answer arrives in onMsgList.
        splashPresenter.loadMsgList();
    }

    @Override
    public void onMsgList(List<MessageInfo> messageInfo1) {
        LogUtils.log("红点消息" + System.currentTimeMillis());
        // An empty or null list resets the unread count but leaves the hint point as it is.
        if (messageInfo1 == null || messageInfo1.isEmpty()) {
            BaseApplication.newMesgCount = 0;
        } else {
            getNewMsgCount(messageInfo1);
        }
    }

    private void dealIsShowRedPoint() {
        if (bar != null) {
            // An unpaid order keeps the point on regardless of the other reasons.
            if (isHaveNotPayOrder) {
                bar.setHintPoint(pointPosition, true);
            } else {
                bar.setHintPoint(pointPosition, this.isShowRedPoint());
            }
        }

    }

    /**
     * 新消息数量
     *
     * @param messageInfo 本地原始消息
     */
    private void getNewMsgCount(List<MessageInfo> messageInfo) {
        // Counting runs on an IO thread because it reads preferences and parses dates; the total
        // is applied on the main thread.
        Observable.fromCallable(() -> {
            List<MessageInfo> messageInfoSystem = new ArrayList<>();
            List<MessageInfo> messageInfoBusiness = new ArrayList<>();
            List<MessageInfo> messageInfoMaintain = new ArrayList<>();
            List<MessageInfo> messageInfoFeedback = new ArrayList<>();

            for (MessageInfo messageInfo1 : messageInfo) {
                // Categories 1 to 4 go to business, system, maintain and feedback; any other
                // category is left out of the count.
                if (messageInfo1.msgCategory == 1) {
                    messageInfoBusiness.add(messageInfo1);
                } else if (messageInfo1.msgCategory == 2) {
                    messageInfoSystem.add(messageInfo1);
                } else if (messageInfo1.msgCategory == 3) {
                    messageInfoMaintain.add(messageInfo1);
                } else if (messageInfo1.msgCategory == 4) {
                    messageInfoFeedback.add(messageInfo1);
                }
            }
            // The per-user key prefix is empty when no user id is known, so reads then fall back
            // to keys shared by all logged-out users.
            String userName = "";
            if (UserSession.getInstance() != null && !TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                userName = UserSession.getInstance().getUserId();
            }
            // Last read time per category; 0 means never read, which counts every message in that
            // category as new.
            long readTimeMillisSystem = SpUtil.getLong3(BaseApplication.getsInstance(), userName + (BaseApplication.getsInstance().getString(com.ld.projectcore.R.string.msg_sys)), 0L);
            long readTimeMillisBusiness = SpUtil.getLong3(BaseApplication.getsInstance(), userName + (BaseApplication.getsInstance().getString(com.ld.projectcore.R.string.msg_note)), 0L);
            long readTimeMillisMaintain = SpUtil.getLong3(BaseApplication.getsInstance(), userName + (BaseApplication.getsInstance().getString(com.ld.projectcore.R.string.msg_maintain)), 0L);
            long readTimeMillisFeedback = SpUtil.getLong3(BaseApplication.getsInstance(), userName + (BaseApplication.getsInstance().getString(com.ld.projectcore.R.string.msg_feedback)), 0L);
            // The unread total is the sum over the four categories.
            return getNewMsgCount(readTimeMillisSystem, messageInfoSystem)
                    + getNewMsgCount(readTimeMillisBusiness, messageInfoBusiness)
                    + getNewMsgCount(readTimeMillisMaintain, messageInfoMaintain)
                    + getNewMsgCount(readTimeMillisFeedback, messageInfoFeedback);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(newMesgCount -> {
            // Overwrites the shared count that isShowRedPoint and event 26 use.
            BaseApplication.newMesgCount = newMesgCount;
            dealIsShowRedPoint();
        });
    }

    /**
     * Returns the whole list size when readTimeMillis is 0; otherwise counts leading messages
     * created at or after it and stops at the first older one. Example: read time 1000 and created
     * times 1500, 1200, 900, 1300 give 2, so the list must be ordered newest first for a full
     * count.
     */
    private int getNewMsgCount(long readTimeMillis, List<MessageInfo> messageInfoList) {
        int newMsgCount;
        if (readTimeMillis == 0) {
            newMsgCount = messageInfoList.size();
        } else {
            // 获取新消息的数据
            newMsgCount = 0;
            for (int i = 0; i < messageInfoList.size(); i++) {
                long messageTimeMillis = TimeUtils.parseDateTimeMillis(messageInfoList.get(i).createTime);
                if (readTimeMillis <= messageTimeMillis) {
                    newMsgCount++;
                } else {
                    break;
                }
            }
        }
        return newMsgCount;
    }

    /**
     * 是否显示红点
     */
    public boolean isShowRedPoint() {
        // Compared with the 149 written by the event 69 handler; a missing value reads as 0.
        final int alreadyReadUpdateVersionCode = SpUtil.getInt4(BaseApplication.getsInstance(), "already_read_update_version_code", 0);
        boolean isSetpw = PasswordUtils.isPasswordSet();
        // Reads unsetPassword from the current session, or false when there is no account API or
        // session.
        boolean isInitialPw = AccountApiImpl.getInstance() != null && AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance()) != null
                ? AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance()).unsetPassword
                : false;

        // Any one of four reasons lights the point: unread messages, an update not yet marked
        // read, no password set, or an initial password.
        return BaseApplication.newMesgCount > 0
                || (BaseApplication.isUpdate && alreadyReadUpdateVersionCode < 149)
                || !isSetpw
                || isInitialPw;

    }

    /**
     * Splits a comma list into SpUtil under the given key; an empty or null order leaves the
     * stored list untouched.
     */
    private void saveBuyOrder(String order, String key) {
        if (!TextUtils.isEmpty(order)) {
            LogUtils.log("global buy : " + order);
            String[] getOrders = order.split(",");
            List<String> orders = Arrays.asList(getOrders);
            SpUtil.putList(BaseApplication.getsInstance(), key, orders);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the downloader before the presenters detach.
        FileDownloadManager.getInstance().releaseDownloader();
        if (splashPresenter != null) {
            splashPresenter.detachView();
            // Nulling the field lets the event 42 handler skip its call after destruction.
            this.splashPresenter = null;
        }
        if (commonControlPresenter != null) {
            commonControlPresenter.detachView();
        }
        super.onDestroy();
    }

    private void checkPermission() {
        // 检测网络权限
        final boolean permission_network = hasPermission("android.permission.CHANGE_NETWORK_STATE");
        LogUtils.log("permission_network = " + permission_network);
        if (permission_network) {
            // 网络权限 申请成功
            FileDownloadManager.getInstance().ensureServiceConnected();
            if (mPermissionDialog != null) {
                mPermissionDialog.dismiss();
            }
            return;
        }

        // Granted connects the service; denied with a rationale asks again by calling this method;
        // denied without a rationale shows dialog type 16 once.
        checkPermissions(permissionEntity -> {
            if (permissionEntity.granted) {
                // 网络权限 申请成功
                FileDownloadManager.getInstance().ensureServiceConnected();
            } else if (permissionEntity.shouldShowRequestPermissionRationale) {
                checkPermission();
            } else {// 申请失败，进行提示
                // No dialog is shown on a finishing activity or over one already showing.
                if (isFinishing()) {
                    return;
                }

                if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                    return;
                }

                // Both buttons do nothing beyond closing the dialog.
                mPermissionDialog = showPermissionDialog(16, new PermissionDialog.PermissionListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                });
            }
        }, "android.permission.CHANGE_NETWORK_STATE");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every post-resume, so the permission is re-checked each time the screen comes
        // back.
        checkPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then routes it like the launch
        // intent.
        setIntent(intent);
        toPush(intent);
        intentGetData(intent);
    }

    private void settingContent() {
        // When writing system settings is not allowed, any kept dialog is dismissed first and
        // dialog type 32 offers the settings screen.
        if (!Settings.System.canWrite(this)) {
            if (mPermissionDialog != null) {
                mPermissionDialog.dismissIfAlive();
            }

            mPermissionDialog = showPermissionDialog(32, new PermissionDialog.PermissionListener() {
                @Override
                public void onRightClick() {
                    startManageWriteSetting();
                }

                @Override
                public void onLeftClick() {

                }
            });
        }
    }

    private void startManageWriteSetting() {
        // Opens the write-settings page scoped to this package.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    //跳转push页面
    private void toPush(Intent intent) {
        if (intent == null) return;
        // Extras read up front: type, grade tip text and notification id.
        int intentType = intent.getIntExtra("type", 0);
        String tips = intent.getStringExtra("grade");
        int notificationId = intent.getIntExtra("notificationId", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // An id of 0 is taken as absent, so nothing is cancelled for it.
        if (manager != null && notificationId != 0) {
            manager.cancel(notificationId);
        }
        Uri data = intent.getData();
        // A message center link opens that page with its tab name and stops here, so the VIP
        // dialog is not shown for the same intent.
        if (data != null && TextUtils.equals(PUSH_PATH_MESSAGE_MANAGER, data.getPath())) {
            Bundle bundle = new Bundle();
            String messageTabName = data.getQueryParameter("tab");
            bundle.putString(MESSAGE_CENTER_TAB_NAME, messageTabName);
            jumpCommonActivity("消息中心", RouteNavigator.getMessageFragment().getClass(), bundle);
            return;
        }
        //跳转弹出窗口
        if (intentType == 1 && !TextUtils.isEmpty(tips)) {
            VipDialog mDialog = new VipDialog(HomeActivity.this, tips);
            // The button closes the dialog and opens the VIP details web page.
            mDialog.setClickListener(() -> {
                mDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.emulator.example/vip.html");
                jumpCommonActivity("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
            });
            // The dialog is built either way but shown only when logged in.
            if (accountApi.isLogin()) {
                mDialog.show();
            }
        }
    }

    //获取跳转数据
    private void intentGetData(Intent intent) {
        if (intent == null) return;
        // A packageId extra opens the gift detail page before any deep link in the same intent.
        String packageId = intent.getStringExtra("packageId");
        if (!TextUtils.isEmpty(packageId)) {
            go2GiftDetail(packageId);
        }

        Uri uri = intent.getData();// 获取由外部启动页发送过来的内容
        if (uri != null) {
            // 如果是带内容的启动方式，就可以从中取出原始数据中的数据值。这里的 uri 就类似url
            uri2Start(uri);
        }
    }

    private void uri2Start(Uri uri) {
        String start = uri.getPath();
        // Only the /game path is routed, and only when a type parameter is present; other paths
        // and types do nothing.
        if (!TextUtils.isEmpty(start) && TextUtils.equals("/game", start)) {
            String id = uri.getQueryParameter("gameId");
            String type = uri.getQueryParameter("type");
            String giftId = uri.getQueryParameter("gift_id");
            if (type != null) {
                Bundle bundle = new Bundle();
                // Set for any type, including ones no case handles.
                SpUtil.putBoolean(BaseApplication.getsInstance(), "iswebToapp", true);
                switch (type) {
                    case "0":
                        if (id != null) {
                            // A non-numeric game id ends the routing without opening anything.
                            try {
                                RouteNavigator.openGameDetail(Integer.parseInt(id));
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                        break;
                    case "1":
                        if (id != null) {
                            try {
                                bundle.putInt("id", Integer.parseInt(id));
                            } catch (NumberFormatException e) {
                                return;
                            }
                            bundle.putInt("type", 1);
                            jumpCommonActivity("详情", RouteNavigator.getWelfareDetailFragment().getClass(), bundle);
                        }
                        break;
                    case "2":
                        if (id != null) {
                            // For type 2 the id parameter carries the web page URL itself.
                            bundle.putString("url", id);
                            jumpCommonActivity("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                        }
                        break;
                    case "3":
                        // Type 3 uses gift_id, not gameId.
                        if (giftId != null) {
                            go2GiftDetail(giftId);
                        }
                        break;
                    case "4":
                        // Type 4 needs no parameters and opens the coupon page.
                        jumpCommonActivity("我的优惠券", RouteNavigator.getDiscountCouponFragment().getClass());
                        break;
                    case "5":
                        // Type 5 ignores the query parameters and opens a fixed web page with type
                        // 5 and id 1.
                        bundle.putString("type", "5");
                        bundle.putString("url", "http://activity.emulator.example/lottery/");
                        bundle.putInt("id", 1);
                        jumpCommonActivity("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                        break;

                }
            }
        }
    }

    private void go2GiftDetail(String packageId) {
        Bundle bundle = new Bundle();
        bundle.putString("packageId", packageId);
        jumpCommonActivity("礼包详情", RouteNavigator.getGiftDetailFragment().getClass(), bundle);
        // Clears the activity's intent so a later getIntent returns null; the caller still holds
        // its own intent reference and goes on to its data URI.
        setIntent(null);
    }

    /**
     * 设置是否使用宽度进行等比缩放
     */
    @Override
    public boolean isBaseOnWidth() {
        // Portrait scales by width, landscape by height.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void getPackageConfig(List<ChangeDeviceCardTypeRsp> changeDeviceCardTypeRsps) {
        // Stored globally in AppConstants.
        AppConstants.cardTypeList = changeDeviceCardTypeRsps;
    }

    @Override
    public void getPackageShowOrder(List<PackageShowOrder> packageShowOrders) {
        StringBuilder sb = new StringBuilder();
        // Example: names VIP and GVIP become VIP,GVIP, stored under buy_name after the trailing
        // comma is cut.
        if (packageShowOrders != null && packageShowOrders.size() > 0) {
            for (PackageShowOrder packageShowOrder : packageShowOrders) {
                String name = packageShowOrder.getName();
                if (!TextUtils.isEmpty(name)) {
                    sb.append(name);
                    sb.append(",");
                }
                // Called even for an empty name; handlePackageOrder then matches no key and stores
                // nothing.
                handlePackageOrder(packageShowOrder.getName(), packageShowOrder.getTypes());
            }
            if (sb.length() > 0) {
                saveBuyOrder(sb.substring(0, sb.length() - 1), "buy_name");
            }
        }
    }

    @Override
    public void onPublicIp(PublicIpBean publicIpBean) {
        // Stored globally in AppConstants.
        AppConstants.publicIpInfo = publicIpBean;
    }

    @Override
    public void onSystemTimestampMillis(String timestampMillis) {
        // Sign expiry time in milliseconds; an empty value triggers auto login.
        String signExpireTime = SpUtil.getString4(BaseApplication.getsInstance(), "sign_expire_time", "");
        if (TextUtils.isEmpty(timestampMillis) || TextUtils.isEmpty(signExpireTime)) {
            LogUtils.logWithTag(TAG, "system timestamp millis:" + timestampMillis + ", signExpireTime:" + signExpireTime);
            autoLogin();
            return;
        }
        try {
            long systemTimestampMillis = Long.parseLong(timestampMillis);
            long signExpireTimeMillis = Long.parseLong(signExpireTime);
            // Example: expiry 10,000,000 and server time 3,000,000 leave 7,000,000, which is
            // within 7,200,000, so auto login runs; an already passed expiry gives a negative
            // remainder and also triggers it.
            long remainTime = signExpireTimeMillis - systemTimestampMillis;
            boolean shouldAutoLogin = remainTime <= SIGN_EXPIRE_AUTO_LOGIN_INTERVAL_MILLIS;
            LogUtils.logWithTag(TAG, "system timestamp millis:" + timestampMillis + ", signExpireTime:" + signExpireTime + ", remainTime:" + remainTime + ", shouldAutoLogin:" + shouldAutoLogin);
            if (shouldAutoLogin) {
                autoLogin();
            }
        } catch (NumberFormatException e) {
            autoLogin();
            LogUtils.logWithTag(TAG, "parse signExpireTime failed, timestampMillis:" + timestampMillis + ", signExpireTime:" + signExpireTime);
        }
    }

    /**
     * Joins the card types of one package and keeps the last type with selected equal to 1 as the
     * default device, or an empty string if none is selected.
     */
    private void handlePackageOrder(String name, List<Type> type) {
        if (type == null) return;
        StringBuilder sb = new StringBuilder();
        String selectTye = "";
        for (Type type1 : type) {
            String cardType = String.valueOf(type1.cardType);
            sb.append(cardType);
            sb.append(",");
            if (type1.selected == 1) {
                selectTye = cardType;
            }
        }
        if (sb.length() > 0) {
            // Only VIP, GVIP and KVIP are stored, each under its own order and default device
            // keys. Example: types 3 unselected and 5 selected under VIP store 3,5 and default 5.
            if ("VIP".equals(name)) {
                saveBuyOrder(sb.substring(0, sb.length() - 1), "vip_system_order");
                SpUtil.putString(BaseApplication.getsInstance(), "vip_default_device", selectTye);
            } else if ("GVIP".equals(name)) {
                saveBuyOrder(sb.substring(0, sb.length() - 1), "gvip_system_order");
                SpUtil.putString(BaseApplication.getsInstance(), "gvip_default_device", selectTye);
            } else if ("KVIP".equals(name)) {
                saveBuyOrder(sb.substring(0, sb.length() - 1), "kvip_system_order");
                SpUtil.putString(BaseApplication.getsInstance(), "kvip_default_device", selectTye);
            }
        }
    }

    @Override
    public void onServerConfig(ServerConfig serverConfig) {
        // A null config changes nothing, so the cached flag stays.
        if (serverConfig == null) return;
        // Reading before and after saving shows whether the tab must be added or removed.
        boolean oldShouldShowGameTab = shouldShowGameLibraryTab();
        boolean serverDisplay = serverConfig.isGameLibraryTabDisplay();
        saveGameLibraryTabDisplay(serverDisplay);
        boolean newShouldShowGameTab = shouldShowGameLibraryTab();
        LogUtils.logWithTag(TAG, "onServerConfig, isNoMarket=" + ChannelHelper.hasSpecialChannel
                + ", serverDisplay=" + serverDisplay
                + ", oldShowGameTab=" + oldShouldShowGameTab
                + ", newShowGameTab=" + newShouldShowGameTab
                + ", currentTab=" + getCurrentTabTitle()
                + ", currentPosition=" + (bar != null ? bar.getCurrentPosition() : -1)
                + ", tabs=" + Arrays.toString(tabText));
        // Tabs are changed only when the decision actually flips.
        if (oldShouldShowGameTab != newShouldShowGameTab) {
            updateGameLibraryTab(newShouldShowGameTab);
        }
        // When the server enables the tab, common control data is loaded and the show is reported
        // with the server threshold.
        if (serverDisplay) {
            splashPresenter.loadCommonControl();
            reportGameLibraryShow(serverConfig.getThreshold());
        }
    }

    private void reportGameLibraryShow(String args) {
        Map<String, Object> params = new HashMap<>();
        // The event args and action sent with user_operation.
        params.put("te_args", args);
        params.put("te_action", "game_lib_show");
        params.put("operation_event", "client_game_library");
        Analytics.getInstance().reportEvent("user_operation", params);
    }

    @Override
    public void onServerConfigError(String message) {
        LogUtils.logWithTag("onServerConfigError", message);
        // Falls back to the last stored server flag; a missing flag reads as false.
        boolean cachedDisplay = SpUtil.getBoolean4(mContext, AppConstants.keyShowGameLibraryTab, false);
        LogUtils.logWithTag(TAG, "onServerConfigError, cachedDisplay=" + cachedDisplay
                + ", shouldShowGameTab=" + shouldShowGameLibraryTab()
                + ", tabs=" + Arrays.toString(tabText));
        if (cachedDisplay) {
            splashPresenter.loadCommonControl();
        }
    }

    private boolean shouldShowGameLibraryTab() {
        // Non-special channels always show the tab; special channels follow the stored server
        // flag.
        return !ChannelHelper.hasSpecialChannel
                || SpUtil.getBoolean4(mContext, AppConstants.keyShowGameLibraryTab, false);
    }

    private void saveGameLibraryTabDisplay(boolean enable) {
        SpUtil.putBoolean(mContext, AppConstants.keyShowGameLibraryTab, enable);
    }

    private String getCurrentTabTitle() {
        // Falls back to the cloud phone title when the bar or position is unusable.
        if (bar != null && tabText != null) {
            int currentPosition = bar.getCurrentPosition();
            if (currentPosition >= 0 && currentPosition < tabText.length) {
                return tabText[currentPosition];
            }
        }
        return TAB_YUN_PHONE;
    }

    private void buildHomeTabFrag() {
        // The current title is captured before rebuilding, so the same tab stays selected even if
        // its index changes.
        String oldCurrentTab = getCurrentTabTitle();
        setupHomeTabs();
        selectTabPosition = getTabPosition(oldCurrentTab);
        LogUtils.logWithTag(TAG, "buildHomeTabFrag, oldCurrentTab=" + oldCurrentTab
                + ", selectTabPosition=" + selectTabPosition
                + ", tabs=" + Arrays.toString(tabText)
                + ", fragmentSize=" + fragments.size());
        buildHomeNavigation();
        if (bar != null) {
            // Posted so the hint point is set after the bar has laid out its new items.
            bar.post(this::dealIsShowRedPoint);
        }
    }

    private void setupHomeTabs() {
        // Replaces the list rather than adding to it, so repeated builds do not duplicate tabs.
        homeTabs.clear();
        homeTabs.addAll(createHomeTabs());
        applyHomeTabs();
    }

    private void applyHomeTabs() {
        // New arrays sized to the tab count replace the old ones, since the count may differ.
        tabText = new String[homeTabs.size()];
        normalIcon = new int[homeTabs.size()];
        selectIcon = new int[homeTabs.size()];
        fragments.clear();
        for (int i = 0; i < homeTabs.size(); i++) {
            HomeTab homeTab = homeTabs.get(i);
            tabText[i] = homeTab.title;
            normalIcon[i] = homeTab.normalIcon;
            selectIcon[i] = homeTab.selectIcon;
            fragments.add(homeTab.fragment);
        }
        // The mine tab is always added, so its position is found; getTabPosition would give 0
        // otherwise.
        pointPosition = getTabPosition(TAB_MINE);
    }

    /**
     * Order is cloud phone, discover unless hasSpecialPair, game library when shown, and mine
     * last; AppConstants.isFlagFP is updated as a side effect.
     */
    private List<HomeTab> createHomeTabs() {
        List<HomeTab> tabs = new ArrayList<>();
        tabs.add(createYunPhoneTab());
        boolean showGameLibraryTab = shouldShowGameLibraryTab();
        AppConstants.isFlagFP = showGameLibraryTab;
        if (!ChannelHelper.hasSpecialPair) {
            tabs.add(createWelfareTab());
        }
        if (showGameLibraryTab) {
            tabs.add(createGameTab());
        }
        tabs.add(createMineTab());
        return tabs;
    }

    private HomeTab createYunPhoneTab() {
        return new HomeTab(TAB_YUN_PHONE, R.drawable.ic_yunphone_on, R.drawable.ic_yunphone_in, RouteNavigator.getYunPhoneFragment());
    }

    private HomeTab createWelfareTab() {
        return new HomeTab(TAB_WELFARE, R.drawable.ic_home_on, R.drawable.ic_home_in, RouteNavigator.getWelfareNewRecommendFragment());
    }

    private HomeTab createGameTab() {
        return new HomeTab(TAB_GAME, R.drawable.ic_recommend_on, R.drawable.ic_recommend_in, createGameFragment());
    }

    private HomeTab createMineTab() {
        return new HomeTab(TAB_MINE, R.drawable.ic_me_on, R.drawable.ic_me_in, RouteNavigator.getMineFragment());
    }

    private Fragment createGameFragment() {
        // User input is disabled on the game pager.
        GameCategoryFragment gameCategoryFragment = new GameCategoryFragment();
        gameCategoryFragment.setUserInputEnabled(false);
        // The page is supplied lazily; each call builds a new web fragment with the welfare center
        // URL as its argument.
        gameCategoryFragment.addFragment("福利中心", () -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.cloudphone.example/welfarecenter");
            Fragment pullGameWebFragment = RouteNavigator.getPullGameWebFragment();
            pullGameWebFragment.setArguments(bundle);
            return pullGameWebFragment;
        });
        return gameCategoryFragment;
    }

    /**
     * Adds or removes only the game tab and updates the existing bar in place instead of
     * rebuilding it.
     */
    private void updateGameLibraryTab(boolean showGameTab) {
        String oldCurrentTab = getCurrentTabTitle();
        int oldGamePosition = findHomeTabPosition(TAB_GAME);
        boolean hasGameTab = oldGamePosition >= 0;
        AppConstants.isFlagFP = showGameTab;
        LogUtils.logWithTag(TAG, "updateGameLibraryTab start, showGameTab=" + showGameTab
                + ", hasGameTab=" + hasGameTab
                + ", oldGamePosition=" + oldGamePosition
                + ", oldCurrentTab=" + oldCurrentTab
                + ", oldTabs=" + Arrays.toString(tabText)
                + ", oldFragmentSize=" + fragments.size());
        // Nothing to do when the tab is already in the wanted state.
        if (showGameTab == hasGameTab) {
            LogUtils.logWithTag(TAG, "updateGameLibraryTab skip, showGameTab=" + showGameTab
                    + ", tabs=" + Arrays.toString(tabText));
            return;
        }
        if (showGameTab) {
            // The game tab goes right before the mine tab, keeping mine last, which the hint point
            // code expects.
            int minePosition = findHomeTabPosition(TAB_MINE);
            int insertPosition = minePosition >= 0 ? minePosition : homeTabs.size();
            homeTabs.add(insertPosition, createGameTab());
        } else {
            // The index found above is the one removed.
            homeTabs.remove(oldGamePosition);
        }
        applyHomeTabs();
        // The previously selected tab keeps its selection by title; if it was the removed game
        // tab, the first tab is selected.
        selectTabPosition = getTabPosition(oldCurrentTab);
        LogUtils.logWithTag(TAG, "updateGameLibraryTab finish, showGameTab=" + showGameTab
                + ", newTabs=" + Arrays.toString(tabText)
                + ", newFragmentSize=" + fragments.size()
                + ", selectTabPosition=" + selectTabPosition);
        if (bar != null) {
            // All the new collections and the selection are handed to the bar together.
            bar.updateNavigationItems(tabText, normalIcon, selectIcon, fragments, selectTabPosition);
            bar.post(this::dealIsShowRedPoint);
        }
    }

    /**
     * Unknown titles map to the first tab.
     */
    private int getTabPosition(String title) {
        int position = findTabPosition(title);
        return position >= 0 ? position : 0;
    }

    /**
     * Searches homeTabs, while findTabPosition searches tabText; they agree only after
     * applyHomeTabs has run.
     */
    private int findHomeTabPosition(String title) {
        if (TextUtils.isEmpty(title)) return -1;
        for (int i = 0; i < homeTabs.size(); i++) {
            if (TextUtils.equals(title, homeTabs.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void getCustomGlobal(CustomGlobal customGlobal) { }

    @Override
    public float getSizeInDp() {
        // Design width of 360 dp for the scaling adapter.
        return 360;
    }

    private int findTabPosition(String title) {
        // Returns -1 for an empty title or missing array, and for a title not among the tabs.
        if (TextUtils.isEmpty(title) || tabText == null) return -1;
        for (int i = 0; i < tabText.length; i++) {
            if (TextUtils.equals(title, tabText[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void showLoadingViewPlaceHolder() { }

    @Override
    public void showErrorViewPlaceHolder(String errorMsg) { }

    @Override
    protected boolean isWhiteStatusBar() {
        // Returns false so the base class does not use the white status bar style.
        return false;
    }

    @Override
    public void showEmptyViewPlaceHolder(String emptyMsg) { }

    @Override
    public void showContentView() { }

    /**
     * Immutable record of one tab's title, two icons and fragment, which applyHomeTabs spreads
     * across the parallel arrays.
     */
    private static class HomeTab {
        private final String title;
        private final int normalIcon;
        private final int selectIcon;
        private final Fragment fragment;

        private HomeTab(String title, int normalIcon, int selectIcon, Fragment fragment) {
            this.title = title;
            this.normalIcon = normalIcon;
            this.selectIcon = selectIcon;
            this.fragment = fragment;
        }
    }

}
