/*
 * Static wrappers around ARouter that turn fixed route paths into either Fragment instances or
 * activity launches. The Fragment getters share one pattern: navigate, cast the result, and
 * substitute a blank Fragment when navigation yields null, so callers never receive null. The void
 * methods start screens, sometimes with int or string extras and FLAG_ACTIVITY_NEW_TASK. The
 * ForResult variants hand an Activity and request code to ARouter. No state is kept here; every
 * call goes through ARouter.getInstance(), which ARouter expects to have been initialised first.
 */
package com.ld.projectcore.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds only static methods and no fields, so each call is independent and can be made from any
 * component.
 */
public class RouterHelper {

    /**
     * 推荐
     */
    public static Fragment toRecommend() {
        // navigation() returns null when nothing is found for the path. Falling back to an empty
        // Fragment lets a caller such as a tab container add the result without a null check. The
        // cost is that a missing route then shows as a blank page rather than an error.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/recommend/recommend").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * 福利
     */
    public static Fragment toWelfare() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/welfare/welfare").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * 云手机
     */
    public static Fragment toYunPhone() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/yun_phone/yun_phone").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * 个人中心
     */
    public static Fragment toMine() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/mine").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * 推荐
     */
    public static Fragment toRecommendOne() {
        // Uses the same fallback as toRecommend but a separate "/recommend_one" path, so the two
        // methods can return different fragments despite sharing a description.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/recommend_one/recommend_one").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * Passes only the "id" extra under that exact key. The target screen must read the same key
     * name, or it gets its default value.
     */
    public static void toGameDetail(int id) {
        ARouter.getInstance()
                .build("/recommend/game_detail")
                .withInt("id", id)
                .navigation();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK explicitly, as Android needs when an activity is started from a
     * non-Activity context. The keys "type" and "notificationId" travel alongside "id".
     */
    public static void toGameDetail(int id, int type, int notificationId) {
        ARouter.getInstance()
                .build("/recommend/game_detail")
                .withInt("id", id)
                .withInt("type", type)
                .withInt("notificationId", notificationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * The whole route comes from the Uri, so this path and its extras are decided by the Uri's
     * contents and not by the method name.
     */
    public static void toGameDetail(Uri uri) {
        ARouter.getInstance()
                .build(uri)
                .navigation();
    }

    public static void toHome() {
        ARouter.getInstance().build("/main/home").navigation();
    }

    /**
     * Same route as toHome() but carries two int extras and one String extra; grade may be null
     * and is passed through unchanged.
     */
    public static void toHome(int type, String grade, int notificationId) {
        ARouter.getInstance()
                .build("/main/home")
                .withInt("type", type)
                .withString("grade", grade)
                .withInt("notificationId", notificationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Giving ARouter the Activity and request code starts the screen for a result. The answer then
     * arrives in that activity's onActivityResult under the same code.
     */
    public static void toHomeForResult(Activity activity,int code){
        ARouter.getInstance().build("/main/home").navigation(activity, code);
    }

    public static void toLogin() {
        ARouter.getInstance().build("/mine/login").navigation();
    }
    /**
     * Mirrors toHomeForResult for the login route; the caller matches the reply by the code it
     * passed.
     */
    public static void toLoginForResult(Activity activity ,int code) {
        ARouter.getInstance().build("/mine/login").navigation(activity,code);
    }
    public static Fragment toWeb() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/welfare/web").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toWallet() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/wallet").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toBindPhone() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/bind_phone").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toCertification() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/certification").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }
    public static Fragment toAmendNickName() {
        // Route matching is exact string comparison, so the capitalised "AmendNickName" segment
        // must be spelled identically where the route is registered.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/AmendNickName").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }
    public static Fragment toDetail() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/welfare/detail").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toPoints() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/welfare/points").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toNewGame() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/recommend/new_game").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toGiftDetail(){
        Fragment fragment = (Fragment) ARouter.getInstance().build("/recommend/gift_detail").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toDisCount(){
        Fragment fragment=(Fragment) ARouter.getInstance().build("/mine/my_discountCoupon").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * ARouter groups routes by their first path segment. These four "/yunphone" methods therefore
     * fall in a group distinct from the "/yun_phone" one used by toYunPhone.
     */
    public static Fragment toRecharge(){
        Fragment fragment=(Fragment)ARouter.getInstance().build("/yunphone/recharge_record").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }
    public static Fragment toFeedback(){
        Fragment fragment=(Fragment)ARouter.getInstance().build("/yunphone/feedback").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    public static Fragment toLoginFeedback(){
        Fragment fragment =(Fragment)ARouter.getInstance().build("/yunphone/login_feedback").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * Like every Fragment getter here, this builds a new navigation on each call, so repeated
     * calls may return separate fragment instances.
     */
    public static Fragment toPayRecord(){
        Fragment fragment =(Fragment)ARouter.getInstance().build("/yunphone/pay_record").navigation();
        if (fragment != null) {
            return fragment;
        } else {
            return new Fragment();
        }
    }
}
