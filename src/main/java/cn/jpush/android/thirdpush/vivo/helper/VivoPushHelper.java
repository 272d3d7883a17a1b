/*
 * Decides whether the vivo vendor push channel can be used, loads the vivo app key and app id,
 * registers with the vendor SDK and forwards the resulting token, all through static methods that
 * share static state. init does its checks once, and only on VIVO devices does it query d_2 and
 * look for an enabled manifest receiver derived from OpenClientPushMessageReceiver. register
 * replaces configBundle, loads credentials from it or from manifest metadata, configures the
 * client and starts registration. fetchRegId gets the token asynchronously, and sendRegId hands it
 * to JThirdPlatFormInterface with platform id 5. sendException reports failures and state codes,
 * and shouldClearPluginRid spots changed credentials or SDK versions through a stored hash.
 */
package cn.jpush.android.thirdpush.vivo.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.vivo.push.d_2;
import com.vivo.push.f_2;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONObject;

public abstract class VivoPushHelper {
    private static boolean initialized = false;
    private static boolean supported = false;

    private static String appKey;
    private static String appId;
    /**
     * Replaced on every register call, including with null, unlike the first-wins handling in the
     * OPPO helper.
     */
    private static Bundle configBundle;



    /**
     * When d_2.a(context).e() is false, returns false without scanning the manifest. Any
     * Throwable, including one from the receiver scan, becomes a RuntimeException that leaves init
     * unfinished.
     */
    private static boolean isVivoPushAvailable(Context context) {
        try {
            boolean hasReceiver = false;
            if (d_2.a(context).e()) {
                hasReceiver = VivoPushHelper.hasReceiver(context);
            } else {
                Logger.kd("VivoPushHelper","should not Use Vivo Push");

            }
            return hasReceiver;
        } catch (Throwable th) {
            Logger.ke("VivoPushHelper","Please check *.jar files your project depends on, can\'t load class - com.vivo.push.PushClient \nerror:" + th);
            throw new RuntimeException("Please check *.jar files your project depends on.", th);
        }
    }

    private static boolean hasReceiver(Context context) {
        ActivityInfo receiverInfo = findReceiver(context, context.getPackageName(),
                OpenClientPushMessageReceiver.class);
        if (receiverInfo != null) {
            Logger.d("VivoPushHelper","found receiver:" + receiverInfo.name);
            return true;
        }
        Logger.ww("VivoPushHelper","AndroidManifest.xml missing receiver extends vivo's OpenClientPushMessageReceiver");
        return false;
    }
    /**
     * Returns the cached app id and reloads config on every call while it is empty.
     */
    public static String getAppId(Context context) {
        if (TextUtils.isEmpty(appId)) {
            VivoPushHelper.loadConfig(context);
        }
        return appId;
    }

    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            VivoPushHelper.loadConfig(context);
        }
        return appKey;
    }

    /**
     * Always returns null, because regId is never assigned here. The token arrives later in the
     * callback, which reports through sendException and then forwards the token with sendRegId.
     */
    public static String fetchRegId(final Context context) {
        String regId = null;
        try {
            // The callback holds the application context rather than the caller's context.
            final Context ctx = context.getApplicationContext();
            d_2.a(context).a(new com.vivo.push.j.a_2() {
                public void onTokenSuccess(String token) {
                    VivoPushHelper.sendException(ctx, "");
                    Logger.kd("VivoPushHelper","getRegId Vivo success token:" + token);
                    sendRegId(token, ctx);
                }

                @Override
                public void onFail(Object code) {
                    // The vendor callback delivers Object values. These overrides cast them and
                    // route to the typed onFail and onTokenSuccess methods.
                    onFail((Integer) code);
                }

                @Override
                public void onSuccess(Object token) {
                    onTokenSuccess((String) token);
                }

                public void onFail(Integer code) {
                    // The failure code is sent as its decimal string, for example code 10 is
                    // reported as "10".
                    sendException(ctx, "" + code);
                    Logger.kd("VivoPushHelper","getRegId Vivo failed code=" + code);
                }
            });
            Logger.kd("VivoPushHelper","VIVO regId:" + regId);
        } catch (Throwable th) {
            Logger.kw("VivoPushHelper","get Token error#" + th);
        }
        return regId;
    }

    public static String getVendorSdkVersion(Context context) {
        try {
            // Joins two results of c() with an underscore. Any failure gives an empty string.
            return  d_2.a(context).c()+"_"+d_2.a(context).c();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns 1 for unsupported devices or a false answer, 2 for a true answer, and 0 when the
     * query throws.
     */
    public static int getVoipSupportStatus(Context context) {
        if (!isSupported(context)) return 1;

        try {
            boolean supported = d_2.a(context).a(524288); // 检查 VoIP 支持
            Logger.kd("VivoPushHelper","vivo VoIP support status: " + supported);
            return supported ? 2 : 1;
        } catch (Throwable t) {
            Logger.w("VivoPushHelper", "getVoipSupportStatus error: " + t.getMessage());
            return 0;
        }
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger.d("VivoPushHelper","context is null");
            return;
        }
        String manufacturer;
        // If reading MANUFACTURER fails, an empty name is used, so the device counts as
        // unsupported.
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Throwable th) {
            manufacturer = "";
            Logger.ww("VivoPushHelper","get MANUFACTURER failed - error:" + th);
        }
        // The case-insensitive brand check runs first, so the vendor SDK is never touched on other
        // brands.
        if ("VIVO".equalsIgnoreCase(manufacturer)
                && isVivoPushAvailable(context)) {
            supported = true;
        }
        Logger.kd("VivoPushHelper",(supported ? "support " : "not support ") + "VIVO");
        initialized = true;

    }
    /**
     * Compares the current process name, fetched by reflection from AndroidUtil.getCurProcessName,
     * with the package name. Any reflection failure leaves the default true, so the caller is then
     * treated as the main process.
     */
    private static boolean isMainProcess(Context context) {
        boolean isMain = true;
        try {
            Class[] paramTypes = new Class[] { Context.class };
            Object[] args = new Object[] { context };
            Class utilClass = Class.forName("cn.jpush.android.util.AndroidUtil");
            String processName = (String)utilClass.getDeclaredMethod("getCurProcessName", paramTypes).invoke(utilClass, args);
            if(!TextUtils.equals(((CharSequence)processName), context.getPackageName())) {
                isMain = false;
            }
        }
        catch(Throwable e) {
        }

        return isMain;
    }

    /**
     * Same scheme as the OPPO helper, but the hash covers only the vivo key and id, the JPush app
     * key and the two SDK version ints. It returns true only when a stored hash differs from the
     * current one or the current hash is empty.
     */
    public static boolean shouldClearPluginRid(Context context) {
        String vivoAppKey = VivoPushHelper.getAppKey(context);
        String vivoAppId = VivoPushHelper.getAppId(context);
        if (TextUtils.isEmpty(vivoAppId) || TextUtils.isEmpty(vivoAppKey)) {
            Logger.ii("VivoPushHelper","VIVOappkey or appid is empty,need not clear plugin rid");
            return false;
        }
        String jAppkey = JCoreHelper.getAppKey(context);
        if (TextUtils.isEmpty(jAppkey)) {
            Logger.ii("VivoPushHelper","jpush appkey is empty,need not clear plugin rid");
            return false;
        }
        String clearFlag = Sp.get(context, Key.ThirdPush_ClearFlag());
        String hash = JThirdPlatFormInterface.toHash(vivoAppKey + vivoAppId + jAppkey + JCoreHelper.getJCoreSDKVersionInt()+ JCoreHelper.getJPushSDKVersionInt());

        if (TextUtils.isEmpty(clearFlag)) {
            // First run: store the baseline hash and fall through to return false.
            Sp.set(context,Key.ThirdPush_ClearFlag().set(hash));
        } else if (TextUtils.isEmpty(hash)) {
            return true;
        } else {
            if (!TextUtils.equals(clearFlag, hash)) {
                Sp.set(context,Key.ThirdPush_ClearFlag().set(hash));
                return true;
            }
        }
        return false;
    }

    public static boolean isSupported(Context context) {
        init(context);
        return supported;
    }

    /**
     * Bundle values win only when both are present. They are then saved to preferences and the
     * method returns before the value logging. If the bundle gives only one, the manifest values
     * overwrite both, except that the early manifest returns below leave the partial bundle values
     * in place.
     */
    private static void loadConfig(Context context) {
        if (context == null) {
            Logger.w("VivoPushHelper","context was null");
            return;
        }
        try {
            if(configBundle != null) {
                appKey = configBundle.getString("VIVO_APPKEY");
                appId = configBundle.getString("VIVO_APPID");
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)) {
                    Logger.d("VivoPushHelper","use config data, appkey: " + appKey + ", appid: " + appId);
                    saveConfigToPrefs(context);
                    return;
                }
            }

            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info == null) {
                Logger.w("VivoPushHelper","metadata: Can not get metaData from ApplicationInfo");
                return;
            }
            Bundle mata = info.metaData;
            if (mata == null) {
                Logger.d("VivoPushHelper","NO meta data defined in manifest.");
                return;
            }
            appKey = mata.getString("com.vivo.push.api_key");
            // get plus String.valueOf reads an app id that metadata holds as a number. A numeric
            // android:value such as 12345 is stored as an Integer and becomes "12345" here,
            // whereas getString would return null.
            Object idObj = mata.get("com.vivo.push.app_id");
            appId = idObj == null ? null : String.valueOf(idObj);

            if (TextUtils.isEmpty(appKey)) {
                Logger.w("VivoPushHelper","metadata: com.vivo.push.api_key - not defined in manifest");
                appKey = null;
            }

            if (TextUtils.isEmpty(appId)) {
                Logger.w("VivoPushHelper","metadata: com.vivo.push.app_id - not defined in manifest");
                appId = null;
            }

        } catch (Throwable th) {
            Logger.w("VivoPushHelper","load plugin sdk config info error:" + th);
        }
        Logger.kd("VivoPushHelper","com.vivo.push.api_key value:" + appKey);
        Logger.kd("VivoPushHelper","com.vivo.push.app_id value:" + appId);
    }

    /**
     * Writes the same key and id under three key-name pairs to a private preference file, and only
     * when both are non-empty. commit writes at once, before registration continues.
     */
    private static void saveConfigToPrefs(Context context) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("com.vivo.push_preferences.appconfig_v1", 0);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.putString("APP_APIKEY", appKey);
                editor.putString("APP_APPID", appId);
                editor.putString("com.vivo.push.api_key", appKey);
                editor.putString("com.vivo.push.app_id", appId);
                editor.putString("api_key", appKey);
                editor.putString("app_id", appId);
                editor.commit();
                Logger.d("VivoPushHelper","update appkey config success");
            }
        }
    }

    /**
     * Returns the first enabled receiver in the package that can be assigned to receiverClass.
     * Returns null on bad parameters, lookup failure or no match.
     */
    private static ActivityInfo findReceiver(Context context, String packageName,
                                             Class<?> receiverClass) {
        if (context == null || TextUtils.isEmpty(packageName) || receiverClass == null) {
            Logger.w("VivoPushHelper","Action - hasComponent, invalid param, context:"
                    + context + ",packageName:" + packageName + ""
                    + receiverClass);
            return null;
        }
        try {
            // 2 is the value of PackageManager.GET_RECEIVERS, and pInfo.receivers is what gets
            // read from the result.
            PackageInfo pInfo = JCoreHelper.getPackageInfo(context, packageName, 2);
            if (pInfo != null) {
                ActivityInfo[] receivers = pInfo.receivers;
                if (receivers != null && receivers.length != 0) {
                    for (ActivityInfo tempInfo : receivers) {
                        try {
                            // The class is loaded without being initialized. A receiver whose
                            // class can't be loaded, or that is disabled, is skipped.
                            if (receiverClass.isAssignableFrom(Class.forName(
                                    tempInfo.name, false,
                                    receiverClass.getClassLoader()))) {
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
            Logger.ww("VivoPushHelper","getReceiver error:" + e);
            return null;
        }
    }

    public static void sendException(Context context, String code) {
        try {
            Bundle extra = new Bundle();
            extra.putString("code", code);
            JSONObject extraJson = new JSONObject();
            // The platform id 5 here matches getPlatformId and the platform byte in sendRegId.
            extraJson.put("", String.valueOf(5));
            extraJson.put("plugin_sdk_ver", "6.1.0");
            extraJson.put("vendor_sdk_ver", getVendorSdkVersion( context));
            extra.putString("extra", extraJson.toString());
            JThirdPlatFormInterface.doAction(context, "action_send_exception", extra);
        } catch (Throwable e) {
        }
    }

    /**
     * init runs outside the try block and can throw. After that, the new bundle is stored,
     * loadConfig runs, and the getters below may load again if a value is still empty.
     */
    public static void register(final Context context,Bundle config) {
        init(context);
        try {
            configBundle = config;
            VivoPushHelper.loadConfig(context);
            String vivoAppKey = VivoPushHelper.getAppKey(context);
            String vivoAppId = VivoPushHelper.getAppId(context);
            Logger.d("VivoPushHelper","vivoAppKey:" + vivoAppKey + ",vivoAppId:" + vivoAppId);
            // Both values are required; otherwise a report is sent and registration is skipped.
            if (TextUtils.isEmpty(vivoAppKey) || TextUtils.isEmpty(vivoAppId)) {
                VivoPushHelper.sendException(context, "");
                Logger.ke("VivoPushHelper","vivo sdk appkey or appid was empty,please check your manifest config");
                return;
            }

            // The client is configured before registration starts on the same d_2 instance.
            f_2 config_pushClient = new f_2.a_2().a(true).a();
            d_2.a(context).a(config_pushClient);

            d_2.a(context).a(new com.vivo.push.a_2() {
                @Override
                public void onStateChanged(int state) {
                    Logger.kd("VivoPushHelper","register state:" + state);
                    // Each state change is logged in every process, but sendException reports the
                    // state code only from the main process, as judged by isMainProcess.
                    if(isMainProcess(context)){
                        VivoPushHelper.sendException(context, String.valueOf(state));

                    }
                }
            });
        } catch (Throwable ex) {
            VivoPushHelper.sendException(context, "");
            Logger.ee("VivoPushHelper","register error#" + ex);
        }
    }


    /**
     * The payload carries the token, platform byte 5 and the VoIP status code (0, 1 or 2) from
     * getVoipSupportStatus.
     */
    public static void sendRegId(String regId, Context context) {
        Bundle jsonBundle = new Bundle();
        jsonBundle.putString("token", regId);
        jsonBundle.putByte("platform", (byte) 5);
        jsonBundle.putInt("voip_status", getVoipSupportStatus(context));
        JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", jsonBundle);
    }

    public static byte getPlatformId(Context context) {
        return 5;
    }
}
