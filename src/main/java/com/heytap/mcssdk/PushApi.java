/*
 * Declares the package-private contract of a push client: setup with a Context and PushConfig,
 * wiring of listeners and message handlers, registration that answers through callbacks,
 * connection control, and reporting of message events passed as JSONObject. It also covers
 * notification checks, permission requests and popups, and the submission of LiquidAction items.
 * Only signatures are declared, so each behavior comes from the implementing class.
 */
package com.heytap.mcssdk;

import android.app.Activity;
import android.content.Context;

import com.heytap.mcssdk.liquid.LiquidAction;
import com.heytap.msp.push.api.PopupRequest;
import com.heytap.msp.push.api.PushConfig;
import com.heytap.msp.push.api.PushListener;
import com.heytap.msp.push.api.PushMessageHandler;
import com.heytap.msp.push.api.PushResultCallback;
import com.heytap.msp.push.api.PushTokenCallback;

import java.util.List;

import org.json.JSONObject;

interface PushApi {
    /**
     * 初始化MCS PUSH
     */
    void init(Context context, PushConfig pushConfig);

    /**
     * 设置监听器
     */
    void setListener(PushListener pushListener);

    /**
     * 设置消息处理器
     */
    void setMessageHandler(PushMessageHandler pushMessageHandler);

    /**
     * 移除消息处理器
     */
    void removeMessageHandler(PushMessageHandler pushMessageHandler);

    /**
     * 设置通知免打扰时段
     */
    void setSchedule(List<Integer> daysOfWeek, int startHour, int startMin, int endHour, int endMin);

    /**
     * 设置别名
     */
    void setAlias(String alias);

    /**
     * 注册
     * @param appPackage 三方AppPackage
     * @param appKey 三方key
     * @param pushResultCallback 注册结果回调
     */
    void register(Context context, String appPackage, String appKey, PushResultCallback pushResultCallback);

    /**
     * 获取注册 token
     */
    void registerToken(Context context, String appKey, PushTokenCallback pushTokenCallback);

    /**
     * 获取注册ID RegistrationID
     */
    String getRegistrationId();

    /**
     * 退出sdk
     */
    void unregister();

    /**
     * 连接push
     */
    void start();

    /**
     * 断开连接
     */
    void pause();

    /**
     * 断开重连
     */
    void refresh();

    /**
     * 消息送达
     */
    void reportArrive(JSONObject jsonObject);

    /**
     * 消息发切
     */
    void reportDelivery(JSONObject jsonObject);

    /**
     * 消息点击
     */
    void reportClick(JSONObject jsonObject);

    /**
     * 消息已读
     */
    void reportRead(JSONObject jsonObject);

    /**
     * 消息显示
     */
    void reportShow(JSONObject jsonObject);

    /**
     * 注册结果上传
     */
    void reportRegister(JSONObject jsonObject);

    /**
     * 设置上报
     */
    void reportSettings(JSONObject jsonObject);

    /**
     * 延时弹窗申请
     */
    void showPopup(Activity activity, PopupRequest popupRequest, int what);

    /**
     * 检测通知开关
     */
    boolean isNotificationEnabled(Context context);

    /**
     * 申请通知权限
     */
    void requestPermission();

    /**
     * 提交单个动作
     */
    void submitAction(LiquidAction liquidAction);

    /**
     * 批量提交动作
     */
    void submitActions(List<LiquidAction> liquidActionList);

    /**
     * 获取当前时间戳
     */
    long getServerTime();

    /**
     * This and the next three members are marked deprecated, but they remain abstract, so every
     * implementing class must still provide them.
     */
    @Deprecated
    void reset();

    @Deprecated
    void cancelNotification(int notifyId);

    @Deprecated
    void reportFeedback(JSONObject jsonObject);

    @Deprecated
    void reportEvent(int eventType, JSONObject jsonObject);

    /**
     * Takes no arguments; turning logging off is the separate disableLogging call.
     */
    void enableLogging();

    void disableLogging();

    void destroy();

    /**
     * Takes a Context and answers with a boolean, like isNotificationEnabled, rather than through
     * a callback.
     */
    boolean isPushAvailable(Context context);

    /**
     * Takes the same inputs as register plus a JSONObject of extras, and still delivers the result
     * through the PushResultCallback.
     */
    void registerWithExtras(Context context, String appPackage, String appKey, JSONObject jsonObject, PushResultCallback pushResultCallback);

    /**
     * Takes a JSONObject like the other report methods.
     */
    void reportError(JSONObject jsonObject);

    /**
     * Takes the same time window as setSchedule, with an extra JSONObject appended.
     */
    void setScheduleWithExtras(List<Integer> daysOfWeek, int startHour, int startMin, int endHour, int endMin, JSONObject jsonObject);

    void stop();
}
