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

    private static Application sInstance;
    private static BaseApplication instance;

    public static boolean isEmulator;
    public static boolean isUpdate;
    public static boolean isCheckUpdate;
    public static boolean isShowMaintainTag;
    public static boolean isBdVidActive;
    public static int totalDeviceNumber;
    public static int borrowDeviceNumber;
    public static int newMesgCount;
    public static int scale = 90;
    public static int quantity = 90;
    public static int yunPhoneScreenRotation;

    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = getApplication();
        instance = this;
        // blankj's utils, used from the start's worker threads on (a device's UtilsFileProvider does it before this too)
        com.blankj.utilcode.util.Utils.init(getApplication());
        ARouter.init(getApplication());
        // the account SDK's context, which its sign headers (asked by the game library's requests from here on) need
        com.ld.sdk.account.api.AccountMgr.getInstance().setContext(getApplication());
        ApplicationUtils.init(getApplication(), new LdGameModel());
        // The routes the app navigates by (the tree has no generated route tables), a block a part.
        ARouter.getInstance().addRouteGroup(atlas -> {
            route(atlas, "/main/home", com.ld.main.HomeActivity.class);
            // game library: data
            // game library: screens
            // core
            // cloud phone: the tab, devices, groups
            // cloud phone: purchase, renewal, orders
            // cloud phone: lending, transfers, data, uploads
            route(atlas, "/yunphone/authorize", com.ld.yunphone.fragment.YunPhoneAuthorizeFragment.class);
            route(atlas, "/yunphone/authorize_record", com.ld.yunphone.fragment.AuthorizeRecordFragment.class);
            route(atlas, "/yunphone/authorize_manage", com.ld.yunphone.fragment.AuthorizeManageFragment.class);
            route(atlas, "/yunphone/transfer", com.ld.yunphone.fragment.YunPhoneTransferFragment.class);
            // mine
            // discover, welfare, old game centre
        });
    }

    private static void route(java.util.Map<String, com.alibaba.android.arouter.facade.model.RouteMeta> atlas, String path, Class<?> screen) {
        com.alibaba.android.arouter.facade.enums.RouteType type = android.app.Activity.class.isAssignableFrom(screen)
                ? com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY : com.alibaba.android.arouter.facade.enums.RouteType.FRAGMENT;
        atlas.put(path, com.alibaba.android.arouter.facade.model.RouteMeta.build(type, screen, path, path.split("/")[1], -1, Integer.MIN_VALUE));
    }

    public static Application getsInstance() {
        return sInstance;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getCoreApplication() {
        return instance;
    }
}
