/*
 * Wraps a statistics SDK reached only through reflection, so the app runs whether or not its class
 * is present. The constructor looks up the static methods once. init configures the SDK,
 * addChannel stores the app label as a channel extra, and the onEvent overloads report events.
 * Every call checks its Method for null and prints and swallows reflection failures, so a missing
 * SDK makes each call a no-op.
 */
package com.ld.projectcore.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>BaiduStat:</b> 百度统计 </p>
 */

public class BaiduStat {
    /**
     * Passed to setOn as its int argument in init.
     */
    public final static int SET_ON_MODE = 0x10;
    /**
     * 统计服务类路径
     */
    private static final String STAT_SERVICE_CLASS = "com.baidu.mobstat.StatService";
    /**
     * 百度appKey
     */
    Method setAppKeyMethod;
    private Method setOnMethod;
    /**
     * 设置外部mac mode
     */
    private Method enableDeviceMacMethod;
    /**
     * 设置app 渠道
     */
    private Method setAppChannelMethod;
    private Method onEventMethod;

    /**
     * 渠道号
     */
    private Map<String, String> extras = new HashMap<>();

    /**
     * Each lookup that fails leaves its field null.
     */
    public BaiduStat() {
        setAppKeyMethod = findMethod(STAT_SERVICE_CLASS, "setAppKey", new Class[]{String.class});
        setOnMethod = findMethod(STAT_SERVICE_CLASS, "setOn", new Class[]{Context.class, int.class});
        enableDeviceMacMethod = findMethod(STAT_SERVICE_CLASS, "enableDeviceMac", new Class[]{Context.class, boolean.class});
        setAppChannelMethod = findMethod(STAT_SERVICE_CLASS, "setAppChannel", new Class[]{Context.class, String.class, boolean.class});
        onEventMethod = findMethod(STAT_SERVICE_CLASS, "onEvent",
                new Class[]{Context.class, String.class, String.class, int.class, Map.class});
    }

    /**
     * 判断类中是否含有对应的方法
     *
     * @param className  类名
     * @param methodName 方法名
     * @param parmTypes  参数类型
     * @return 是：方法对象; 否：null
     */
    private static Method findMethod(String className, String methodName, Class<?>[] parmTypes) {
        // getDeclaredMethod finds only methods declared on the class itself and needs exact
        // parameter types, so int.class does not match Integer. A missing class or method is
        // printed and yields null.
        Class<?> resStat = null;
        Method result = null;
        try {
            resStat = Class.forName(className);
            result = resStat.getDeclaredMethod(methodName, parmTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 初始化百度统计
     *
     * @param context 上下文
     * @param channel 渠道名
     */
    public void init(Context context, String channel) {
        // The null receiver works only for static methods. All steps share one try, so if setOn
        // throws, the device mac and channel steps are skipped.
        try {
            if (null != setAppKeyMethod) {
                setAppKeyMethod.invoke(null, "YOUR_BAIDU_APP_KEY");
            }
            if (null != setOnMethod) {
                setOnMethod.invoke(null, context, SET_ON_MODE);
            }
            if (null != enableDeviceMacMethod) {
                enableDeviceMacMethod.invoke(null, context, true);
            }
            if (null != setAppChannelMethod) {
                setAppChannelMethod.invoke(null, context, channel, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加渠道号
     *
     * @param context     上下文
     * @param defChannel：默认渠道号
     */
    public void addChannel(Context context, String defChannel) {
        try {
            // defChannel is stored only when resolving the app label fails or yields null.
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo app = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // Throws if labelRes is 0; the catch then records defChannel.
            String appLabel = context.getResources().getString(app.labelRes);
            if (appLabel != null) {
                extras.put("渠道", appLabel);
            } else {
                extras.put("渠道", defChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            extras.put("渠道", defChannel);
        }
    }

    /**
     * 统计事件
     *
     * @param context 上下文
     * @param event   统计事件名
     * @param label   标记
     */
    public void onEvent(Context context, String event, String label) {
        try {
            if (null != onEventMethod) {
                // Sends the fixed int 1 and the shared extras filled by addChannel, which are
                // empty until addChannel runs.
                onEventMethod.invoke(null, context, event, label, 1, extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onEvent(Context context, String event, String label, Map extras) {
        try {
            if (null != onEventMethod) {
                onEventMethod.invoke(null, context, event, label, 1, extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
