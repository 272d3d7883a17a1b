/*
 * Moves between screens through ARouter route paths. The get*Fragment methods resolve a path to a
 * Fragment and substitute a blank Fragment when the router returns null, so callers never see
 * null. The open* methods start routed activities, some with extras or task flags. The
 * start*Activity methods take only the class of a resolved fragment and hand it to
 * startCommonActivity, which launches CommonActivity with the class name, arguments, title and
 * title background as extras, so a missing route ends up hosting a plain Fragment. Two methods
 * also post numbered events on the app's EventBus.
 */
package com.ld.projectcore.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ld.projectcore.R;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.event.EventBus;

public class RouteNavigator {

    /**
     * Pattern shared by every getter: navigation() returns Object, and the cast throws
     * ClassCastException if the path resolves to something other than a Fragment, while a null
     * result becomes new Fragment().
     */
    public static Fragment getRecommendNewFragment() {
        Object fragment = ARouter.getInstance().build("/recommend/recommend_new").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getWelfareNewRecommendFragment() {
        Object fragment = ARouter.getInstance().build("/welfare/new_recommend").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getYunPhoneFragment() {
        Object fragment = ARouter.getInstance().build("/yun_phone/yun_phone").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getPurchaseFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/purchase").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getMineFragment() {
        Object fragment = ARouter.getInstance().build("/mine/mine").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getMigratingDevicesChangeFragment() {
        // Called by startMigratingDevicesChangeActivity only to obtain its class.
        Object fragment = ARouter.getInstance().build("/yunphone/migrating_devices_change").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getSystemDevicesSwitchFragment() {
        // The path string is used exactly as registered; changing it here without changing the
        // registration breaks the lookup and quietly yields a blank fragment.
        Object fragment = ARouter.getInstance().build("/yunphone/system_devices_swicth").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getRecommendOneFragment() {
        Object fragment = ARouter.getInstance().build("/recommend_one/recommend_one").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    /**
     * Same route as openGameDetailWithType, but the receiving screen gets no type or
     * notificationId extras and no task flag here.
     */
    public static void openGameDetail(int gameId) {
        ARouter.getInstance().build("/recommend/game_detail")
                .withInt("id", gameId)
                .navigation();
    }

    /**
     * Adds type and notificationId int extras and the new-task flag to the detail route; the
     * values travel under the literal keys shown.
     */
    public static void openGameDetailWithType(int gameId, int type, int notificationId) {
        ARouter.getInstance().build("/recommend/game_detail")
                .withInt("id", gameId)
                .withInt("type", type)
                .withInt("notificationId", notificationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Routes by a full Uri, so the destination comes from the caller's data rather than a fixed
     * path.
     */
    public static void openUri(Uri uri) {
        ARouter.getInstance().build(uri).navigation();
    }

    public static void openHome() {
        // Plain home route with no extras or flags; compare openHomeWithGrade and
        // openHomeAfterClearingCache.
        ARouter.getInstance().build("/main/home").navigation();
    }

    public static void openHomeAfterClearingCache() {
        // Every open activity is finished before the home route starts, so home is left without
        // earlier screens to go back to.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        ARouter.getInstance().build("/main/home").navigation();
    }

    /**
     * Home route with type, grade and notificationId extras plus the new-task flag; grade is
     * passed through unchecked.
     */
    public static void openHomeWithGrade(int type, String grade, int notificationId) {
        ARouter.getInstance().build("/main/home")
                .withInt("type", type)
                .withString("grade", grade)
                .withInt("notificationId", notificationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public static void openLogin() {
        // Login route with no flags, so it is pushed on top of the current stack.
        ARouter.getInstance().build("/mine/login").navigation();
    }

    public static void openLoginClearingStack() {
        // Finishing all activities and then starting with NEW_TASK and CLEAR_TASK leaves the login
        // screen as the root of a fresh task, with no earlier screen to return to.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        ARouter.getInstance().build("/mine/login")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    public static void openLoginForResult(Activity activity, int requestCode) {
        // Starts login for a result: the outcome is delivered to the given activity's
        // onActivityResult with this requestCode.
        ARouter.getInstance().build("/mine/login").navigation(activity, requestCode);
    }


    public static Fragment getWelfareWebFragment() {
        Object fragment = ARouter.getInstance().build("/welfare/web").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getPullGameWebFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/pull_game_web").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getWalletFragment() {
        Object fragment = ARouter.getInstance().build("/mine/wallet").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getBindPhoneFragment() {
        Object fragment = ARouter.getInstance().build("/mine/bind_phone").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getCertificationFragment() {
        Object fragment = ARouter.getInstance().build("/mine/certification").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getRecommendYunphoneFragment() {
        Object fragment = ARouter.getInstance().build("/mine/recommend_yunphone").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getWelfareDetailFragment() {
        Object fragment = ARouter.getInstance().build("/welfare/detail").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getWelfarePointsFragment() {
        Object fragment = ARouter.getInstance().build("/welfare/points").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getNewGameFragment() {
        Object fragment = ARouter.getInstance().build("/recommend/new_game").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getGiftDetailFragment() {
        Object fragment = ARouter.getInstance().build("/recommend/gift_detail").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getDiscountCouponFragment() {
        Object fragment = ARouter.getInstance().build("/mine/my_discountCoupon").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getRechargeRecordFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/recharge_record").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getDataMigrationRecordFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/data_migration_record").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getDataAutoRenewRecordFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/data_auto_renew_record").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getCheckMfFragment() {
        Object fragment = ARouter.getInstance().build("/mine/check_mf").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getLoginFeedbackFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/login_feedback").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static void dispatchEvent87() {
        // Only posts event 87 with value 0 on the EventBus singleton; no screen is opened.
        EventBus.getInstance().post(87, 0);
    }

    public static Fragment getPayRecordFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/pay_record").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getPushPhoneFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/push_phone").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getAddPhoneFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/add_phone").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getPayFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/pay").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static void startShareRecordActivity(Context context, Bundle arguments) {
        // Share record and meal screens pass the transparent title background, while the other
        // start methods go through startCommonFragment. Each resolves a fresh fragment through the
        // router just to read its class, and that instance is then dropped.
        startCommonActivity(context, R.color.transparent, "", getShareRecordFragment().getClass(), arguments);
    }

    public static void startMealActivity(Context context, Bundle arguments) {
        startCommonActivity(context, R.color.transparent, "", getMealFragment().getClass(), arguments);
    }

    public static void startAuthorizeRecordActivity(Context context, Bundle arguments) {
        // Authorize record, authorize, migrating-device change and change-change screens all go
        // through startCommonFragment with an empty title.
        startCommonFragment(context, "", getAuthorizeRecordFragment().getClass(), arguments);
    }

    public static void startAuthorizeActivity(Context context, Bundle arguments) {
        startCommonFragment(context, "", getAuthorizeFragment().getClass(), arguments);
    }

    public static void startMigratingDevicesChangeActivity(Context context, Bundle arguments) {
        // Also reached from navigateOnDeviceErrorCancel, which passes null arguments.
        startCommonFragment(context, "", getMigratingDevicesChangeFragment().getClass(), arguments);
    }

    /** A faulty phone's dialog, declined: its data is migrated to another phone instead (fault migration). */
    public static void navigateOnDeviceErrorCancel() {
        // Uses whatever activity is on top as the launch context and passes no arguments, so the
        // migration screen opens with a null arguments extra.
        startMigratingDevicesChangeActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null);
    }

    public static void startChangeChangeActivity(Context context, Bundle arguments) {
        startCommonFragment(context, "", getChangeChangeFragment().getClass(), arguments);
    }

    public static void startPullGameDeviceActivity(Context context, PullGameInfo pullGameInfo) {
        // The bundle carries the PullGameInfo and, when its game info lists card types, the
        // allowed card type list, which PullGameBundles.getAllowedCardTypes reads back.
        Bundle args = PullGameBundles.buildPullGameBundle(pullGameInfo);
        startCommonFragment(context, "", getPullGameDeviceFragment().getClass(), args);
    }

    public static void openHomeAndDispatchEvent96() {
        // Home is started first, then event 96 with value 0 is posted; the post does not wait for
        // the home screen to appear, since starting an activity is asynchronous.
        openHome();
        EventBus.getInstance().post(96, 0);
    }

    public static Fragment getAuthorizeFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/authorize").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getShareFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/share").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getShareRecordFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/share_record").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getRenewFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/renew").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getMealFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/meal").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getAuthorizeRecordFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/authorize_record").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getTransferFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/transfer").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getDeviceListFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/device_list").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    /**
     * Resolved by startPullGameDeviceActivity only for its class, which becomes the fragment
     * CommonActivity hosts.
     */
    public static Fragment getPullGameDeviceFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/pull_game_device").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getDurationChangeFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/duration_change").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getMessageFragment() {
        Object fragment = ARouter.getInstance().build("/mine/message").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getSafeVerifyFragment() {
        Object fragment = ARouter.getInstance().build("/mine/safe_verify").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getUploadFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/upload").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getChangeChangeFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/change_change").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getYunNewbieFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/yun_newbie").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getAuthorizeManageFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/authorize_manage").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getCloudDiskFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/cloud_disk").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getSecurityPwdManageFragment() {
        Object fragment = ARouter.getInstance().build("/mine/security_pwd_manage").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getFaceVerifyFragment() {
        Object fragment = ARouter.getInstance().build("/face/face_verify").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }

    public static Fragment getActivityHistoryFragment() {
        Object fragment = ARouter.getInstance().build("/yunphone/activity_history").navigation();
        return fragment == null ? new Fragment() : (Fragment) fragment;
    }


    /**
     * Wraps startCommonActivity with the R.color.color_f5f5f5 title background used by most hosted
     * screens here.
     */
    private static void startCommonFragment(Context context, String title, Class
            <? extends Fragment> fragmentClass, Bundle arguments) {
        startCommonActivity(context, R.color.color_f5f5f5, title, fragmentClass, arguments);
    }

    // Opens CommonActivity, which hosts the given fragment class with the given arguments.
    private static void startCommonActivity(Context context, int titleBackground, String title, Class<?
            extends Fragment> fragmentClass, Bundle arguments) {
        // No task flag is added, so the context should be an Activity; starting an activity from a
        // plain Context without FLAG_ACTIVITY_NEW_TASK fails on Android.
        Intent intent = new Intent(context, CommonActivity.class);
        // Only the class name is sent, because a fragment instance cannot be put into an Intent;
        // the extra keys are used exactly as written, so renaming one changes what the receiving
        // activity finds.
        intent.putExtra("fragmentClassName", fragmentClass.getName());
        intent.putExtra("commonFragmetnArguments", arguments);
        // Every caller in this class passes an empty title.
        intent.putExtra("commonTitle", title);
        // The background is a color resource id, not a color value.
        intent.putExtra("titleBackground", titleBackground);
        context.startActivity(intent);
    }
}
