/*
 * Calls fetchRegId once before register and once after it, and checks the token JPush keeps in
 * shared preferences under the key ending in 5.
 */
package cn.jpush.android.thirdpush.vivo.helper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.cache.Sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** vivo: the register id exists only once register has turned push on; it then goes to JPush as platform 5. */
@RunWith(RobolectricTestRunner.class)
public class VivoPushHelperTest {

    @Test
    public void registeredClientHandsItsTokenToJPush() {
        Context context = RuntimeEnvironment.getApplication();
        VivoPushHelper.fetchRegId(context);
        // A null default tells a missing key apart from a stored empty token, so this proves
        // nothing was stored before register.
        assertNull(Sp.prefs(context).getString("ThirdPush_Token_5", null));

        Bundle config = new Bundle();
        config.putString("VIVO_APPKEY", "vivo-key");
        config.putString("VIVO_APPID", "10086");
        VivoPushHelper.register(context, config);
        VivoPushHelper.fetchRegId(context);

        // Here the default is empty, so a missing token fails the startsWith check instead of
        // throwing.
        assertTrue(Sp.prefs(context).getString("ThirdPush_Token_5", "").startsWith("VIVO_"));
    }
}
