package com.ld.projectcore.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.service.JPushMessageReceiver;

/** A message the push SDK delivers reaches the app's receiver, which shows it; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void pushedMessageBecomesANotificationWhoseTapOpensTheCouponsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the download service the manifest declares, bound in-process as Robolectric runs no other process
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        new BaseApplication(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();

        // a pass-through message as the push SDK stand-in broadcasts it to the app's receiver
        Intent push = new Intent(JPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", "新优惠券")
                .putExtra("cn.jpush.android.MESSAGE", "9折券已到账")
                .putExtra("cn.jpush.android.EXTRA", "{\"push_redirect_type\":\"6\",\"push_redirect\":\"\"}");
        // the manifest's receiver for it (Robolectric does not dispatch to manifest receivers itself)
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, push);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("新优惠券", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("9折券已到账", notification.extras.getString(Notification.EXTRA_TEXT));

        // a tap sends the notification's broadcast to the click receiver it names
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ((BroadcastReceiver) Class.forName(tap.getComponent().getClassName()).newInstance()).onReceive(app, tap);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("我的优惠券", started.getStringExtra("commonTitle"));
    }
}
