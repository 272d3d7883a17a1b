/*
 * Runs OppoPushHelper.register under Robolectric with a Bundle of configured values, then reads
 * back what it kept through the two getters and through the token JPush keeps in shared
 * preferences.
 */
package cn.jpush.android.thirdpush.oppo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.cache.Sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OPPO: the configured values lose their three-character prefix, and the register id goes to JPush as platform 4. */
@RunWith(RobolectricTestRunner.class)
public class OppoPushHelperTest {

    @Test
    public void registerHandsTheRegisterIdToJPush() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle config = new Bundle();
        config.putString("OPPO_APPKEY", "OP-appkey");
        config.putString("OPPO_APPID", "OP-30001");
        config.putString("OPPO_APPSECRET", "OP-secret");

        OppoPushHelper.register(context, config);

        assertEquals("30001", OppoPushHelper.getAppKey(context));
        assertEquals("appkey", OppoPushHelper.getAppSecret(context));
        // The empty default makes a missing token fail the assertion instead of throwing on
        // startsWith; the key ends in the platform number 4.
        assertTrue(Sp.prefs(context).getString("ThirdPush_Token_4", "").startsWith("OPPO_"));
    }
}
