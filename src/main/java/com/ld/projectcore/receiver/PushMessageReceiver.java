/*
 * Receives JPush callbacks and turns custom messages, which the SDK never displays itself, into
 * local notifications. onMessage passes each custom message to processCustomMessage. That method
 * copies the title and body into a MessageBean and reads the redirect type and url from the JSON
 * extra. For types 7 and 8 it first asks ApkManager2 whether an update is needed or an app is
 * installed, and only then calls showNotifictionIcon. showNotifictionIcon gives the bean a random
 * id, wraps it in a broadcast to NotificationClickReceiver and posts it on channel_id; the button
 * and opened callbacks only log.
 */
package com.ld.projectcore.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.MessageBean;
import com.ld.projectcore.utils.ApkManager2;
import com.ld.projectcore.utils.LogUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
    /**
     * Holds the id of the most recent notification only, because showNotifictionIcon overwrites it
     * on every call.
     */
    public static int notificationId=0;
    public static final String NOTIFICATIONID = "notificationId";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        //自定义消息不会展示在通知栏，完全要开发者写代码去处理
        processCustomMessage(context, customMessage);
    }

    /*** 有自定义消息，显示一个Notification */
    private void processCustomMessage(Context context, CustomMessage customMessage) {
        if(customMessage==null){
            return;
        }
        MessageBean bean=new MessageBean();
        bean.title=customMessage.title;
        bean.message=customMessage.message;
        // Without an extra nothing is shown, even for a plain message; only messages that carry a
        // JSON extra can reach showNotifictionIcon.
        if(customMessage.extra!=null){
            // getString throws JSONException when push_redirect_type or push_redirect is missing,
            // and the catch below then drops the message.
            try {
                //解析消息
                JSONObject obj=new JSONObject(customMessage.extra);
                //消息类型
                bean.type=obj.getString("push_redirect_type");
                //跳转url
                bean.url=obj.getString("push_redirect");
                //应用升级通知
                if(bean.type.equals("7")){
                    // Expects at least four comma-separated fields: index 0 becomes the click url,
                    // index 2 is passed to isUpdate and index 3 must parse as an int. Fewer fields
                    // or a non-numeric index 3 throws an exception that is caught below, so no
                    // notification is shown.
                    String[] arr = bean.url.split(",");
                    boolean isUpdate = ApkManager2.getInstance().needsUpdate(arr[2],Integer.parseInt(arr[3]));
                    // After the check only the first field remains as the click url, e.g.
                    // "a,b,c,5" calls needsUpdate("c", 5) and leaves url "a".
                    bean.url=arr[0];
                    if(isUpdate){
                        showNotifictionIcon(context, bean);
                    }
                }//启动应用通知
                else if(bean.type.equals("8")){
                    // For type 8 at least three comma-separated fields are needed; otherwise
                    // indexing arr[2] throws, which is caught below, so no notification is shown.
                    String[] arr = bean.url.split(",");
                    boolean isInstall = ApkManager2.getInstance().isInstalled(arr[2]);
                    // For example "a,b,x" calls isInstalled("x") and leaves url "a".
                    bean.url=arr[0];
                    if(isInstall){
                        showNotifictionIcon(context, bean);
                    }
                }
                else{
                    // Every other type, including unknown ones, is shown with the url left
                    // unsplit.
                    showNotifictionIcon(context, bean);
                }
            } catch (JSONException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // A null value means the clicked button carried no extra.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each recognised extra is only logged; no action is dispatched.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        LogUtils.d(message.notificationTitle);
    }

    public static void showNotifictionIcon(Context context,MessageBean bean){
        // The random id may be negative, and if it repeats, notify replaces the earlier
        // notification that has the same id.
        bean.id = notificationId = new Random().nextInt();
        Intent receiverIntent = new Intent(BaseApplication.getsInstance(),NotificationClickReceiver.class);
        receiverIntent.putExtra("bean", bean);
        // The millisecond clock truncated to int gives each PendingIntent its own request code, so
        // FLAG_UPDATE_CURRENT does not overwrite the bean of an earlier notification unless two
        // calls land in the same millisecond.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApplication.getsInstance(),requestCode,receiverIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getsInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating one again with the same id on every call
        // does not reset the importance the user has chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel_id", "channel",
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        // The same channel id is given here; versions before O ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getsInstance(),"channel_id");
        builder.setContentTitle(bean.title)//设置通知栏中标题
                .setContentText(bean.message)//设置消息
                .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getsInstance().getResources(), R.drawable.push_icon))//设置大图标
                .setSmallIcon(R.drawable.push_icon)//设置小图标
                .setWhen(System.currentTimeMillis())//发送时间
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND);//设置默认的提示音

        if (notificationManager != null) {
            notificationManager.notify(notificationId,builder.build());
        }
    }

}
