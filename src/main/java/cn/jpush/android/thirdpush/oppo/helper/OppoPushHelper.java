/*
 * Decides whether the OPPO vendor push channel can be used on this device, loads the OPPO
 * credentials and registers with the vendor SDK, all through static methods that share static
 * state. init does its checks once: the manufacturer must be OPPO, REALME or ONEPLUS, a_2.c must
 * return true, and the manifest must hold an enabled service derived from
 * CompatibleDataMessageCallbackService. isSupported and register both call init first. register
 * keeps the first non-null config bundle, then loadConfig fills appKey, appId and appSecret from
 * that bundle or, when all three are empty, from manifest metadata. Failures go to
 * JThirdPlatFormInterface through sendException, and shouldClearPluginRid uses a stored hash to
 * spot changed credentials or SDK versions.
 */
package cn.jpush.android.thirdpush.oppo.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.OPushCallback;

import com.heytap.msp.push.a_2;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import org.json.JSONObject;

public abstract class OppoPushHelper {
    private static String TAG = "OPushHelper";

    /**
     * initialized becomes true only at the end of a completed init, so supported means nothing
     * until then.
     */
    private static boolean initialized = false;
    private static boolean supported = false;

    /**
     * Credential caches filled by loadConfig. The public getters return them under other names:
     * getAppKey returns appId, getAppSecret returns appKey, and getAppSecretOrId returns
     * appSecret.
     */
    private static String appKey;
    private static String appId;
    private static String appSecret;

    /**
     * Keys looked up both in the config bundle passed to register and in the manifest metadata.
     */
    private static String APP_KEY_META = "OPPO_APPKEY";
    private static String APP_ID_META = "OPPO_APPID";
    private static String APP_SECRET_META = "OPPO_APPSECRET";

    public static Context appContext;

    /**
     * Set by register only while still null, so the first non-null bundle passed in stays in use
     * for the life of the process.
     */
    private static Bundle configBundle;

    public static void clearNotifications(Context context) {
        Logger.d(TAG, "clearAllNotification ");
        a_2.j();
    }

    /**
     * Returns false for other brands without touching a_2. For a matching brand, true only when
     * a_2.c(context) is true and the manifest declares an enabled push service.
     */
    private static boolean checkAvailability(Context context) {
        // Upper-casing makes "Oppo", "realme" or "OnePlus" match the upper-case names below.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        boolean result = false;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else if (!TextUtils.equals(manufacturer, "OPPO")
                && !TextUtils.equals(manufacturer, "REALME")
                && !TextUtils.equals(manufacturer, "ONEPLUS")) {
            return false;
        } else {
            try {
                a_2.a(context, true);
                // When a_2.c returns false, result stays false and the manifest is never scanned.
                if (a_2.c(context)) {
                    result = OppoPushHelper.hasPushService(context);
                } else {
                    Logger.dd(TAG, "should not Use OPush");
                }

                return result;
            } catch (Throwable e) {
                Logger.ke(
                        TAG,
                        "Please check *.jar files your project depends on, can\'t load class - com.heytap.msp.push.HeytapPushManager \nerror:" + e);
                throw new RuntimeException(
                        "Please check *.jar files your project depends on.",
                        e);
            }
        }
    }

    /**
     * Returns the OPPO_APPID value. loadConfig runs again on every call while that value is empty,
     * so a missing setting costs a reload each time.
     */
    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(OppoPushHelper.appId)) {
            OppoPushHelper.loadConfig(context);
        }

        return OppoPushHelper.appId;
    }

    private static String getAppSecretOrId(Context context) {
        if (TextUtils.isEmpty(OppoPushHelper.appSecret)) {
            OppoPushHelper.loadConfig(context);
        }

        return OppoPushHelper.appSecret;
    }

    /**
     * Returns the OPPO_APPKEY value, reloading config while it is empty.
     */
    public static String getAppSecret(Context context) {
        if (TextUtils.isEmpty(OppoPushHelper.appKey)) {
            OppoPushHelper.loadConfig(context);
        }

        return OppoPushHelper.appKey;
    }

    /**
     * Neither uses the context nor calls init.
     */
    public static String getRegistrationId(Context context) {
        return a_2.a();
    }

    /**
     * Returns 1 when the device is unsupported or a_2.h reports false, 2 when it reports true, and
     * 0 when the query throws.
     */
    public static int getVoipSupportStatus(Context context) {
        if (!OppoPushHelper.isSupported(context)) {
            return 1;
        }
        try {
            boolean supported = a_2.h(context);
            Logger.kd(TAG, "OPPO VoIP support status: " + supported);
            return supported ? 2 : 1;
        } catch (Throwable t) {
            Logger.w(TAG, "getVoipSupportStatus error: " + t.getMessage());
            return 0;
        }
    }

    public static void init(Context context) {
        // Later calls return at once. A null context returns before initialized is set, so a later
        // call with a real context still runs the checks.
        if (OppoPushHelper.initialized) {
            return;
        }
        if (context == null) {
            Logger.d(TAG, "context is null");
            return;
        }
        // The static field keeps the application context rather than the caller's context.
        OppoPushHelper.appContext = context.getApplicationContext();
        if (OppoPushHelper.checkAvailability(context)) {
            OppoPushHelper.supported = true;
        }
        Logger.kd(TAG, (OppoPushHelper.supported ? "support " : "not support ") + "OPPO");
        OppoPushHelper.initialized = true;
    }

    /**
     * Returns true only when a stored hash exists and differs from the current one, or when the
     * current hash is empty. The first call with full credentials only stores the hash and returns
     * false.
     */
    public static boolean shouldClearPluginRid(Context context) {
        String appSecret = OppoPushHelper.getAppSecret(context);
        String appKey = OppoPushHelper.getAppKey(context);
        String secretOrId = OppoPushHelper.getAppSecretOrId(context);
        if (!TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretOrId)) {
            String jAppkey = JCoreHelper.getAppKey(context);
            if (TextUtils.isEmpty(jAppkey)) {
                Logger.ii(TAG, "jpush appkey is empty,need not clear plugin rid");
                return false;
            }
            String clearFlag = Sp.get(context, Key.ThirdPush_ClearFlag());
            // Any change to the three OPPO values, the JPush app key or either SDK version int
            // gives a different hash. With the same inputs the hash stays the same, so the check
            // at the end returns false.
            String hash = JThirdPlatFormInterface.toHash(appSecret + appKey + secretOrId + jAppkey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());
            if (TextUtils.isEmpty(clearFlag)) {
                // First run with complete credentials: store the baseline and report nothing to
                // clear.
                Sp.set(context, Key.ThirdPush_ClearFlag().set(hash));
                return false;
            } else if (TextUtils.isEmpty(hash)) {
                return true;
            } else if (!TextUtils.equals(clearFlag, hash)) {
                Sp.set(context, Key.ThirdPush_ClearFlag().set(hash));
                return true;
            } else {
                return false;
            }
        }
        Logger.ii(TAG, "OPPOappkey 、 appid  or appSecret is empty,need not clear plugin rid");
        return false;
    }

    /**
     * Calls the static JPushInterface.isPushStopped through reflection. The class object passed to
     * invoke is ignored for a static method. Any failure, including a missing class, counts as not
     * stopped.
     */
    public static boolean isPushStopped(Context context) {
        boolean stopped = false;
        try {
            Object[] args = new Object[]{context};
            Class[] paramTypes = new Class[]{Context.class};
            Class interfaceClass = Class.forName("cn.jpush.android.api.JPushInterface");
            stopped = ((Boolean) interfaceClass.getDeclaredMethod("isPushStopped", paramTypes).invoke(interfaceClass, args)).booleanValue();
            Logger.ki(TAG, " isPushStopped:" + stopped);
            return stopped;
        } catch (Throwable e) {
            Logger.e(TAG, " isSupportHonorPush error:" + e);
            return false;
        }
    }

    /**
     * Runs init if it has not run yet, so this can throw the same RuntimeException as init.
     */
    public static boolean isSupported(Context context) {
        OppoPushHelper.init(context);
        return OppoPushHelper.supported;
    }

    /**
     * Bundle values overwrite the caches on every call. The manifest is read only when all three
     * are still empty afterward, so a bundle that supplies even one value stops any manifest
     * lookup.
     */
    private static void loadConfig(Context context) {
        if (context == null) {
            Logger.w(TAG, "context was null");
            return;
        }
        try {
            // A failed bundle read is only logged, so the manifest path below can still be tried.
            try {
                Bundle config = configBundle;
                if (config != null) {
                    appKey = config.getString(APP_KEY_META);
                    appId = configBundle.getString(APP_ID_META);
                    appSecret = configBundle.getString(APP_SECRET_META);
                } else {
                    Logger.d(TAG, "NO push  config from api.");
                }
            } catch (Throwable apiError) {
                Logger.d(TAG, "load push data defined from api error=" + apiError);
            }

            if (TextUtils.isEmpty(appSecret)
                    && TextUtils.isEmpty(appKey)
                    && TextUtils.isEmpty(appId)) {
                // GET_META_DATA is needed for info.metaData to be filled.
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (info == null) {
                    Logger.w(TAG,
                            "metadata: Can not get metaData from ApplicationInfo");
                    // These early returns leave the caches as they were and skip the value logging
                    // at the end.
                    return;
                }
                Bundle mata = info.metaData;
                if (mata == null) {
                    Logger.d(TAG, "NO meta data defined in manifest.");
                    return;
                }
                appKey = mata.getString(APP_KEY_META);
                appId = mata.getString(APP_ID_META);
                appSecret = mata.getString(APP_SECRET_META);
                Logger.d(TAG, "use manifest push config");
            } else {
                Logger.d(TAG, "use api push config");
            }

            // A value of three characters or fewer is treated as missing and set to null. For
            // example, "ABCDEF" becomes "DEF", while "ABC" becomes null.
            if (!TextUtils.isEmpty(appKey) && appKey.length() > 3) {
                // drop the three-character prefix of the configured value
                String temp = "";
                if (appKey.startsWith(temp)) {
                    appKey = appKey.substring(3, appKey.length());
                }
            } else {
                Logger.w(TAG, "metadata: " + APP_KEY_META
                        + " - not defined in manifest");
                appKey = null;
            }

            if (!TextUtils.isEmpty(appId) && appId.length() > 3) {
                // drop the three-character prefix of the configured value
                String temp = "";
                if (appId.startsWith(temp)) {
                    appId = appId.substring(3, appId.length());
                }
            } else {
                Logger.w(TAG, "metadata: " + APP_ID_META
                        + " - not defined in manifest");
                appId = null;
            }

            if (!TextUtils.isEmpty(appSecret) && appSecret.length() > 3) {
                // drop the three-character prefix of the configured value
                String temp = "";
                if (appSecret.startsWith(temp)) {
                    appSecret = appSecret.substring(3, appSecret.length());
                }
            } else {
                Logger.w(TAG, "metadata: " + APP_SECRET_META
                        + " - not defined in manifest");
                appSecret = null;
            }
        } catch (Throwable th) {
            Logger.w(TAG, "load plugin sdk config info error:" + th);
        }
        Logger.kd(TAG, APP_KEY_META + " value:" + appKey);
        Logger.kd(TAG, APP_ID_META + " value:" + appId);
        // A non-empty secret is logged as "***"; an empty or null one is logged as it is.
        Logger.kd(TAG, APP_SECRET_META + " value:" + (TextUtils.isEmpty(appSecret) ? appSecret : "***"));
    }

    /**
     * Any failure from the vendor call gives an empty string, so sendException can always build
     * its payload.
     */
    public static String getVendorSdkVersion() {
        try {
            return a_2.m();
        } catch (Throwable e) {
            return "";
        }
    }


    /**
     * True only when the app's own package declares an enabled service whose class can be assigned
     * to CompatibleDataMessageCallbackService.
     */
    private static boolean hasPushService(Context context) {
        ServiceInfo info = OppoPushHelper.findService(context, context.getPackageName(),
                CompatibleDataMessageCallbackService.class);
        if (info != null) {
            Logger.d(TAG, "found service:" + info.name);
            return true;
        }
        Logger.ww(TAG, "AndroidManifest.xml missing service extends oppo's PushService");
        return false;
    }

    /**
     * Returns the first enabled declared service that is CompatibleDataMessageCallbackService or a
     * subclass of it. Returns null on bad parameters, on lookup failure or when nothing matches.
     */
    private static ServiceInfo findService(Context context, String packageName,
                                           Class<?> serviceClass) {
        if (context == null || TextUtils.isEmpty(packageName) || serviceClass == null) {
            Logger.w(TAG, "Action - hasComponent, invalid param, context:"
                    + context + ",packageName:" + packageName + ""
                    + serviceClass);
            return null;
        }
        try {
            // 4 is the value of PackageManager.GET_SERVICES, and pInfo.services is what gets read
            // from the result.
            PackageInfo pInfo = JCoreHelper.getPackageInfo(context, packageName, 4);
            if (pInfo != null) {
                ServiceInfo[] services = pInfo.services;
                if (services != null && services.length != 0) {
                    for (ServiceInfo tempInfo : services) {
                        try {
                            // The class is loaded without being initialized, through the loader of
                            // the vendor class. A declared service whose class can't be loaded is
                            // skipped quietly.
                            if (serviceClass.isAssignableFrom(Class.forName(
                                    tempInfo.name, false,
                                    serviceClass.getClassLoader()))) {
                                // A matching but disabled service is skipped, and the scan goes on
                                // to later entries.
                                if (tempInfo.enabled) {
                                    return tempInfo;
                                }
                            }
                        } catch (Throwable th) {
                        }
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Throwable e) {
            Logger.ww(TAG, "getReceiver error:" + e);
            return null;
        }
    }

    /**
     * init runs outside the try block, so its RuntimeException reaches the caller. Failures inside
     * the try are reported and logged, never thrown.
     */
    public static void register(Context context, Bundle config) {
        OppoPushHelper.init(context);
        try {
            if (configBundle == null) {
                configBundle = config;
            }
            OppoPushHelper.loadConfig(context);
            // All three values are required, even though only two are passed to the vendor SDK
            // below.
            if (TextUtils.isEmpty(OppoPushHelper.appKey) || TextUtils.isEmpty(OppoPushHelper.appId) || TextUtils.isEmpty(OppoPushHelper.appSecret)) {
                OppoPushHelper.sendException(context, "");
                Logger.ke(TAG, "oppo sdk appkey 、appid appSecret or was empty,please check your manifest config");
                return;
            }

            // Passes the appKey field, then the appSecret field; appId is only checked above.
            a_2.a(context, OppoPushHelper.appKey, OppoPushHelper.appSecret,
                    new OPushCallback());
            a_2.k();
        } catch (Throwable e) {
            OppoPushHelper.sendException(context, "");
            Logger.ke(TAG, "#unexpected - register error:", e);
        }

    }

    /**
     * Builds a "code" string plus a JSON "extra" with the platform id and both SDK versions. Any
     * error while building or sending is swallowed, so reporting never throws to the caller.
     */
    public static void sendException(Context context, String code) {
        try {
            Bundle extra = new Bundle();
            extra.putString("code", code);
            JSONObject extraJson = new JSONObject();
            // The platform id 4 here matches the value returned by getPlatformId.
            extraJson.put("", String.valueOf(4));
            extraJson.put("plugin_sdk_ver", "6.1.0");
            extraJson.put("vendor_sdk_ver", getVendorSdkVersion());
            extra.putString("extra", extraJson.toString());
            JThirdPlatFormInterface.doAction(context, "action_send_exception", extra);
        } catch (Throwable e) {
        }
    }

    public static byte getPlatformId(Context context) {
        return 4;
    }
}
