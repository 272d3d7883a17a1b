// Stand-in for the push SDK's core helper: app key from the manifest's JPUSH_APPKEY, package info from the PackageManager.
package cn.jpush.android.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class JCoreHelper {
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both versions are a fixed 1 here, where the push SDK reports its real version numbers.
     */
    public static int getJCoreSDKVersionInt() {
        return 1;
    }

    public static int getJPushSDKVersionInt() {
        return 1;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }
}
