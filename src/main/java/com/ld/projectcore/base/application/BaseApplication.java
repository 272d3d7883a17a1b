/*
 * Acts as the process's application delegate. Tinker's shell forwards lifecycle calls here:
 * onBaseContextAttached installs Tinker once per process, and onCreate stores the instances, then
 * initialises utilities, ARouter, the account SDK and the game library in a fixed order. It then
 * registers the app's routes by hand. Routes are declared in one table, expanded into a map, split
 * by their first path segment, and each segment is added to ARouter as a separate group. The
 * public statics are plain mutable fields that any screen may read or write.
 */
package com.ld.projectcore.base.application;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ld.game.utils.ApplicationUtils;
import com.ld.projectcore.LdGameModel;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * The app's base: Tinker's application-like delegate (created by the manifest's Tinker shell), holding
 * the app-wide state the screens share through its statics.
 */
public class BaseApplication extends DefaultApplicationLike {

    /**
     * The real Application; null until onCreate runs.
     */
    private static Application sInstance;
    /**
     * This delegate, set in onCreate; getInstance and getCoreApplication both return it.
     */
    private static BaseApplication instance;

    public static boolean isEmulator;
    public static boolean isUpdate;
    public static boolean isCheckUpdate;
    public static boolean isShowMaintainTag;
    public static boolean isBdVidActive;
    public static int totalDeviceNumber;
    public static int borrowDeviceNumber;
    public static int newMesgCount;
    /**
     * Both start at 90 until code elsewhere assigns them.
     */
    public static int scale = 90;
    public static int quantity = 90;
    public static int yunPhoneScreenRotation;

    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /** Sets up Tinker, which the hot-fix patches TinkerHelper downloads are handed to. */
    @Override
    public void onBaseContextAttached(android.content.Context base) {
        super.onBaseContextAttached(base);
        // once a process (a test host creates the application again in the same process)
        if (!com.tencent.tinker.lib.tinker.Tinker.isTinkerInstalled()) {
            com.tencent.tinker.lib.tinker.TinkerInstaller.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initialisation below, so code run by those steps can already reach
        // getsInstance and getInstance.
        sInstance = getApplication();
        instance = this;
        // blankj's utils, used from the start's worker threads on (a device's UtilsFileProvider does it before this too)
        com.blankj.utilcode.util.Utils.init(getApplication());
        // arouter-api's own group (its interceptor and autowired services), which the library's build-time register
        // step hands to init, so that init finds the interceptor service every navigation goes through
        try {
            com.alibaba.android.arouter.core.LogisticsCenter.addRouteGroupDynamic("arouter", new com.alibaba.android.arouter.routes.ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            // If this group cannot be created, start-up fails with an unchecked exception instead
            // of starting ARouter without its interceptor service.
            throw new IllegalStateException(e);
        }
        // Must come after the group registration above and before addRouteGroup below, because
        // ARouter.getInstance requires a finished init.
        ARouter.init(getApplication());
        // the account SDK's context, which its sign headers (asked by the game library's requests from here on) need
        com.ld.sdk.account.api.AccountMgr.getInstance().setContext(getApplication());
        ApplicationUtils.init(getApplication(), new LdGameModel());
        // The routes the app navigates by (the tree has no generated route tables), a block a part.
        com.alibaba.android.arouter.facade.template.IRouteGroup routes = atlas -> {
            // route picks ACTIVITY or FRAGMENT from the class itself, so entries need no type.
            route(atlas, "/main/home", com.ld.main.HomeActivity.class);
            // game library: data
            // game library: screens
            // core
            route(atlas, "/face/face_verify", com.ld.projectcore.view.FaceVerifyFragment.class);
            route(atlas, "/welfare/web", com.ld.welfare.web.WebFragment.class);
            // cloud phone: the tab, devices, groups
            route(atlas, "/yun_phone/yun_phone", com.ld.yunphone.fragment.NewYunPhoneFragment.class);
            route(atlas, "/yunphone/device_list", com.ld.yunphone.fragment.DeviceListFragment.class);
            route(atlas, "/yunphone/system_devices_swicth", com.ld.yunphone.fragment.DeviceSystemSwitchFragment.class);
            route(atlas, "/yunphone/activity_history", com.ld.yunphone.fragment.ActivityHistoryFragment.class);
            route(atlas, "/yunphone/feedback", com.ld.yunphone.fragment.FeedbackFragment.class);
            // cloud phone: purchase, renewal, orders
            route(atlas, "/yunphone/purchase", com.ld.yunphone.fragment.PurchaseFragment.class);
            route(atlas, "/yunphone/pay", com.ld.yunphone.fragment.YunPhonePayFragment.class);
            route(atlas, "/yunphone/yun_newbie", com.ld.yunphone.fragment.YunNewbieFragment.class);
            route(atlas, "/yunphone/recharge_record", com.ld.yunphone.fragment.RechargeFragment.class);
            route(atlas, "/yunphone/pay_record", com.ld.yunphone.fragment.PayRecordFragment.class);
            route(atlas, "/yunphone/data_auto_renew_record", com.ld.yunphone.fragment.AutoRenewManageFragment.class);
            route(atlas, "/yunphone/meal", com.ld.yunphone.fragment.MealFragment.class);
            route(atlas, "/yunphone/duration_change", com.ld.yunphone.fragment.DurationChangeFragment.class);
            route(atlas, "/yunphone/renew", com.ld.yunphone.fragment.RenewFragment.class);
            route(atlas, "/yunphone/change_change", com.ld.yunphone.fragment.ChangeDeviceFragment.class);
            route(atlas, "/yunphone/migrating_devices_change", com.ld.yunphone.fragment.MigratingDevicesChangeFragment.class);
            // cloud phone: lending, transfers, data, uploads
            route(atlas, "/yunphone/authorize", com.ld.yunphone.fragment.YunPhoneAuthorizeFragment.class);
            route(atlas, "/yunphone/authorize_record", com.ld.yunphone.fragment.AuthorizeRecordFragment.class);
            route(atlas, "/yunphone/authorize_manage", com.ld.yunphone.fragment.AuthorizeManageFragment.class);
            route(atlas, "/yunphone/transfer", com.ld.yunphone.fragment.YunPhoneTransferFragment.class);
            route(atlas, "/yunphone/push_phone", com.ld.yunphone.fragment.PushFragment.class);
            route(atlas, "/yunphone/pull_game_web", com.ld.yunphone.web.PullGameWebFragment.class);
            route(atlas, "/yunphone/pull_game_device", com.ld.yunphone.fragment.PullGameDeviceFragment.class);
            route(atlas, "/yunphone/data_migration_record", com.ld.yunphone.fragment.DataMigrationRecordFragment.class);
            route(atlas, "/yunphone/share", com.ld.yunphone.fragment.YunPhoneShareFragment.class);
            route(atlas, "/yunphone/share_record", com.ld.yunphone.fragment.YunPhoneShareRecordFragment.class);
            // mine
            route(atlas, "/mine/login", com.ld.mine.login.LoginActivity.class);
            route(atlas, "/mine/bind_phone", com.ld.mine.setting.BindPhoneFragment.class);
            route(atlas, "/mine/certification", com.ld.mine.setting.CertificationFragment.class);
            route(atlas, "/mine/AmendNickName", com.ld.mine.AmendNickNameFragment.class);
            route(atlas, "/mine/wallet", com.ld.mine.wallet.WalletFragment.class);
            route(atlas, "/mine/my_discountCoupon", com.ld.mine.MyDiscountCouponFragment.class);
            route(atlas, "/mine/safe_verify", com.ld.mine.SafetyVerifyFragment.class);
            route(atlas, "/mine/security_pwd_manage", com.ld.mine.SecurityPwdManageFragment.class);
            route(atlas, "/mine/check_mf", com.ld.mine.aftersale.CheckMalfunctionFragment.class);
            route(atlas, "/mine/mine", com.ld.mine.MineFragment.class);
            route(atlas, "/mine/recommend_yunphone", com.ld.mine.YunphoneRecommendFragment.class);
            route(atlas, "/mine/message", com.ld.mine.MyMessageFragment.class);
            // Listed with the mine routes, but its first segment puts it in the yunphone group.
            route(atlas, "/yunphone/add_phone", com.ld.yunphone.fragment.AddDeviceFragment.class);
            // discover, welfare, old game centre
            route(atlas, "/welfare/points", com.ld.welfare.IntegralDetailFragment.class);
            route(atlas, "/welfare/new_recommend", com.ld.welfare.NewRecommendFragment.class);
            route(atlas, "/welfare/detail", com.ld.welfare.DetailFragment.class);
            route(atlas, "/welfare/welfare", com.ld.welfare.WelfareFragment.class);
            // old game centre
            route(atlas, "/recommend/gift_detail", com.ld.recommend.GiftDetailFragment.class);
            route(atlas, "/recommend/new_game", com.ld.recommend.NewGameFragment.class);
            route(atlas, "/recommend/recommend", com.ld.recommend.RecommendFragment.class);
            route(atlas, "/recommend/recommend_new", com.ld.recommend.RecommendNewFragment.class);
            route(atlas, "/recommend/game_detail", com.ld.recommend.NewGameDetailsActivity.class);
            // A group of its own, apart from /recommend, because the group is the whole first
            // segment.
            route(atlas, "/recommend_one/recommend_one", com.ld.recommend.RecommendOneFragment.class);
        };
        // ARouter takes a group only when all its paths share their first segment: one group each
        java.util.Map<String, com.alibaba.android.arouter.facade.model.RouteMeta> all = new java.util.LinkedHashMap<>();
        // LinkedHashMap keeps declaration order; a repeated path keeps its first position but the
        // later class.
        routes.loadInto(all);
        java.util.Set<String> groups = new java.util.LinkedHashSet<>();
        // Collects the distinct first segments in first-seen order; for example, /mine/login and
        // /mine/wallet both give "mine".
        for (com.alibaba.android.arouter.facade.model.RouteMeta meta : all.values()) groups.add(meta.getGroup());
        for (String group : groups) {
            // Each group's loader copies only its own paths from the shared map; for example, the
            // "welfare" group gets /welfare/web, /welfare/points and the other /welfare entries.
            ARouter.getInstance().addRouteGroup(atlas -> all.forEach((path, meta) -> {
                if (meta.getGroup().equals(group)) atlas.put(path, meta);
            }));
        }
    }

    /**
     * Paths must have the form /group/name. For example, "/yunphone/pay" splits into "",
     * "yunphone" and "pay", so its group is "yunphone"; a path with no slash has no index 1 and
     * throws.
     */
    private static void route(java.util.Map<String, com.alibaba.android.arouter.facade.model.RouteMeta> atlas, String path, Class<?> screen) {
        // Any Activity subclass becomes an ACTIVITY route; every other class is registered as
        // FRAGMENT.
        com.alibaba.android.arouter.facade.enums.RouteType type = android.app.Activity.class.isAssignableFrom(screen)
                ? com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY : com.alibaba.android.arouter.facade.enums.RouteType.FRAGMENT;
        // -1 and Integer.MIN_VALUE fill RouteMeta.build's priority and extra arguments.
        atlas.put(path, com.alibaba.android.arouter.facade.model.RouteMeta.build(type, screen, path, path.split("/")[1], -1, Integer.MIN_VALUE));
    }

    /**
     * Null until onCreate has run.
     */
    public static Application getsInstance() {
        return sInstance;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static BaseApplication getCoreApplication() {
        return instance;
    }
}
