/*
 * Schedules and cancels three one-shot broadcast alarms at 10, 30 and 60 minutes after the call.
 * Each alarm sends ACTION_ALARM to AlarmReceiver inside this app. The three alarms differ only by
 * request code, so their PendingIntents stay separate. cancelAlarm rebuilds the same Intent with
 * the same three codes to find and cancel them. Calling the scheduler again replaces any pending
 * alarm that has the same request code.
 */
package com.ld.sdk.account.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ld.sdk.account.api.AlarmReceiver;

public class AlarmHelper {

    /**
     * Request codes that keep the three alarms apart, because their Intents are otherwise
     * identical.
     */
    public static final int REQUEST_CODE_10 = 112310;
    public static final int REQUEST_CODE_30 = 112330;
    public static final int REQUEST_CODE_60 = 112360;
    public static final String ACTION_ALARM = "com.ld.autologin.ACTION_ALARM";
    public static final String LOGIN_TIME = "need_alarm_login_time";

    public static void setTwoDaysAlarm(Context context) {
        // 10分钟后提醒
        setTwoDaysAlarm(context, 10, REQUEST_CODE_10);
        // 30分钟后提醒
        setTwoDaysAlarm(context, 30, REQUEST_CODE_30);
        // 60分钟后提醒
        setTwoDaysAlarm(context, 60, REQUEST_CODE_60);
    }

    /**
     * 设置提醒
     */
    private static void setTwoDaysAlarm(Context context, long mins, int requestCode) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The trigger time is an absolute wall-clock time in ms. For example, mins = 30 adds 30 *
        // 60 * 1000 = 1,800,000 ms to now. mins is long, so the product does not overflow int.
        long now = System.currentTimeMillis();
        // 到了那个点的时候，就去进行
        long triggerTime = now + mins * 60 * 1000L;
        Intent i = new Intent(context, AlarmReceiver.class);
        i.setAction(ACTION_ALARM);
        i.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses one PendingIntent per request code. FLAG_IMMUTABLE is
        // required for PendingIntents on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 第一个参数 RTC：实时时间唤醒（系统屏幕处于休眠状态此方法不会执行）RTC_WAKEUP：实时时间唤醒
        // 第二个参数是时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze idle. Older
            // versions use setExact. RTC_WAKEUP reads triggerTime as wall-clock time, matching
            // currentTimeMillis, and wakes the device.
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context) {
        cancelAlarm(context, REQUEST_CODE_10);
        cancelAlarm(context, REQUEST_CODE_30);
        cancelAlarm(context, REQUEST_CODE_60);
    }

    /**
     * 取消提醒
     */
    private static void cancelAlarm(Context context, int requestCode) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The action, component and package must match the scheduling Intent, together with the
        // request code. Otherwise the lookup finds no PendingIntent.
        Intent i = new Intent(context, AlarmReceiver.class);
        i.setAction(ACTION_ALARM);
        i.setPackage(context.getPackageName());

        // 只取已存在的 PendingIntent，不存在时返回 null
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            // manager.cancel removes the pending alarm. pi.cancel then invalidates the
            // PendingIntent itself, so later FLAG_NO_CREATE lookups return null.
            manager.cancel(pi);
            pi.cancel();
        }
    }
}
