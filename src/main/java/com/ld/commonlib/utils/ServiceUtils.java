/*
 * Checks and requests two special permissions: drawing overlays and running an accessibility
 * service. The open methods start the matching system settings screen with startActivityForResult
 * and the caller's request code. The check methods read the current state on each call, either
 * from AccessibilityManager's enabled-service list or from the ENABLED_ACCESSIBILITY_SERVICES
 * secure setting. That setting is a colon-separated list of package/class entries.
 */
package com.ld.commonlib.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class ServiceUtils {

    /**
     * 检测悬浮窗权限
     *
     * @param activity
     * @return 是否获取悬浮窗权限
     */
    public static boolean canDrawOverlays(Activity activity) {
        // Overlay permission is a runtime setting only from API 23 (M); older versions are
        // reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(activity);
        }
        return true;
    }

    /**
     * 打开悬浮窗权限
     *
     * @param activity
     * @param requestCode 请求码
     */
    public static void openDrawOverlays(Activity activity, int requestCode) {
        try {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The package: URI opens the overlay page for this app itself instead of the full
                // app list.
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable e) {
        }
    }

    /**
     * 打开辅助服务的设置
     *
     * @param activity
     * @param requestCode 请求码
     */
    public static void openAccessibilityService(Activity activity, int requestCode) {
        try {
            // 启动系统辅助服务设置界面
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // 如果无法启动指定界面，则启动系统设置主界面
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Falls back to the top-level settings screen. An exception from this second start is
            // not caught and reaches the caller.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 辅助服务是否打开
     *
     * @param context
     * @param cls
     * @return true 已开启  false 未开启
     */
    public static boolean isServiceEnabled(final Context context, final Class<?> cls) {
        // The id is the flattened component name of cls within this context's package. It is
        // compared exactly with each enabled service's id.
        String id = new ComponentName(context, cls).flattenToString();
        AccessibilityManager manager = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE));
        // Without the system service there is nothing to query, so the service counts as off.
        if (manager == null) return false;
        // The all-bits mask selects enabled services of every feedback type.
        List<AccessibilityServiceInfo> enabledServices = manager.getEnabledAccessibilityServiceList(AccessibilityEvent.TYPES_ALL_MASK);
        for (AccessibilityServiceInfo enabledService : enabledServices) {
            if (id.equals(enabledService.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 辅助服务是否打开
     *
     * @param context
     * @return true 已开启  false 未开启
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String accessibilityService, Class<?> cls) {
        // The target entry is this package, a slash, then accessibilityService, the same
        // package/class form as the entries in the setting. accessibilityService must therefore be
        // spelled as the system stored it, apart from letter case.
        String serviceName = context.getPackageName() + "/" + accessibilityService;

        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent.
            // The catch below turns that, like any other failure, into false.
            int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            // Any value other than 1 means accessibility is off globally, so the method returns
            // false without reading the list.
            if (accessibilityEnabled == 1) {
                TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

                // result[0] is the text before the first slash, the package of the first listed
                // entry. The shortcut below therefore needs an entry of this package to be listed
                // first.
                String result[] = settingValue.split("/");
                // Shortcut: when accessibility.LdAccessibilityService is requested, true when the
                // own package and a service of that name both appear in the list.
                if (settingValue.contains(context.getPackageName()) && result[0].contains(context.getPackageName())) {
                    if (accessibilityService.endsWith("accessibility.LdAccessibilityService")
                            && settingValue.contains("accessibility.LdAccessibilityService")) {
                        return true;
                    }
                }

                if (settingValue != null) {
                    // The splitter yields each colon-separated entry in turn; for example,
                    // "a/.X:b/.Y" gives "a/.X" and then "b/.Y".
                    simpleStringSplitter.setString(settingValue);
                    while (simpleStringSplitter.hasNext()) {
                        String accessibilityService1 = simpleStringSplitter.next();
                        // Case is ignored, so "Com.App/.Svc" matches "com.app/.svc".
                        if (accessibilityService1.equalsIgnoreCase(serviceName)) {

                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Performs the same steps as the three-argument overload, without its Class parameter.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String accessibilityService) {
        String serviceName = context.getPackageName() + "/" + accessibilityService;

        try {
            int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            if (accessibilityEnabled == 1) {
                TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

                String result[] = settingValue.split("/");
                if (settingValue.contains(context.getPackageName()) && result[0].contains(context.getPackageName())) {
                    if (accessibilityService.endsWith("accessibility.LdAccessibilityService")
                            && settingValue.contains("accessibility.LdAccessibilityService")) {
                        return true;
                    }
                }

                if (settingValue != null) {
                    simpleStringSplitter.setString(settingValue);
                    while (simpleStringSplitter.hasNext()) {
                        String accessibilityService1 = simpleStringSplitter.next();
                        if (accessibilityService1.equalsIgnoreCase(serviceName)) {

                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
