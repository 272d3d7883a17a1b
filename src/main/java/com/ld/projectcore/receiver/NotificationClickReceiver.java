/*
 * Handles a tapped notification by reading a MessageBean from the "bean" extra and branching on
 * its type string. Depending on the type, it opens a game detail, a welfare web page, a welfare
 * detail, the coupon list, the download manager with type "update", or the home screen. Most
 * targets are fragment classes from RouteNavigator, hosted in CommonActivity through
 * startCommonActivity. The notification id travels with them under NOTIFICATION_ID_KEY.
 */
package com.ld.projectcore.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.MessageBean;
import com.ld.projectcore.commonui.DownLoadMannagerFragment;
import com.ld.projectcore.router.RouteNavigator;

/**
 * 后台收到了通知 通知点击跳转
 */
public class NotificationClickReceiver extends BoardcastReceiver {

    /**
     * Holds the same string as PushConstants.NOTIFICATION_ID_KEY.
     */
    public static final String NOTIFICATION_ID_KEY = "notificationId";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        Bundle arguments = new Bundle();
        // If the intent has no extras, it is ignored and nothing opens.
        if (extras != null) {
            MessageBean messageBean = extras.getParcelable("bean");
            if (messageBean == null) {
                return;
            }
            switch (messageBean.type) {
                case "1":// 游戏详情
                    // Types 1 and 8 treat url as a numeric game id and differ only in the second
                    // argument, 0 versus 1. A non-numeric url makes Integer.parseInt throw
                    // NumberFormatException out of onReceive, and type 4 behaves the same way.
                    RouteNavigator.openGameDetailWithType(Integer.parseInt(messageBean.url),0,messageBean.id);
                    break;
                case "2":// 福利web
                    arguments.putString("url", messageBean.url);
                    arguments.putInt(NOTIFICATION_ID_KEY, messageBean.id);
                    // Only the class of the fragment that RouteNavigator returns is passed on, as
                    // a class name.
                    startCommonActivity(context, "详情",
                            RouteNavigator.getWelfareWebFragment().getClass(),arguments);
                    break;
                case "4":// 福利详情
                    arguments.putInt("id", Integer.parseInt(messageBean.url));
                    arguments.putInt("type", 1);
                    arguments.putInt(NOTIFICATION_ID_KEY, messageBean.id);
                    startCommonActivity(context, "详情",
                            RouteNavigator.getWelfareDetailFragment().getClass(),arguments);
                    break;
                case "6":// 优惠券
                    arguments.putInt(NOTIFICATION_ID_KEY, messageBean.id);
                    startCommonActivity(context, "我的优惠券",
                            RouteNavigator.getDiscountCouponFragment().getClass(),arguments);
                    break;
                case "7":// 更新
                    arguments.putString("type", "update");
                    arguments.putInt(NOTIFICATION_ID_KEY, messageBean.id);
                    startCommonActivity(context, "下载管理",
                            DownLoadMannagerFragment.class,arguments);
                    break;
                case "8":// 游戏详情
                    RouteNavigator.openGameDetailWithType(Integer.parseInt(messageBean.url),1,messageBean.id);
                    break;
                default:
                    // Any other type, such as "3" or "5", is handed to openHomeWithGrade with 1,
                    // the url and the message id.
                    RouteNavigator.openHomeWithGrade(1,messageBean.url,messageBean.id);
                    break;
            }

        }


    }

    /**
     * A receiver has no activity task, so FLAG_ACTIVITY_NEW_TASK is required to start an activity
     * from its context. The extra keys, including the spelling "commonFragmetnArguments", must
     * stay exactly as written here for anything that reads them.
     */
    private static void startCommonActivity(Context context, String arg, Class c, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("commonFragmetnArguments", bundle);
        intent.putExtra("fragmentClassName", c.getName());
        intent.putExtra("commonTitle", arg);
        context.startActivity(intent);
    }
}
