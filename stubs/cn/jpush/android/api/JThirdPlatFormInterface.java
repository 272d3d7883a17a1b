// Stand-in for the push SDK's entry for vendor plugins: keeps each vendor's token (its push server is not rebuilt).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;

import java.security.MessageDigest;

public class JThirdPlatFormInterface {
    /** "action_rregister_ttoken" stores the token under ThirdPush_Token_<platform>; other actions are logged. */
    public static void doAction(Context context, String action, Bundle bundle) {
        if ("action_rregister_ttoken".equals(action)) {
            Sp.set(context, new Key("ThirdPush_Token_" + bundle.getByte("platform")).set(bundle.getString("token")));
        } else {
            Log.i("JThirdPlatFormInterface", action + " " + bundle);
        }
    }

    public static String toHash(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
