/*
 * Two Robolectric tests of the settings screen. The logout test builds the app environment by hand
 * (Utils, BaseApplication, the router) and saves a login through UserSession. It hosts
 * SettingFragment in CommonActivity with the same extras the mine tab passes, clicks logout, and
 * checks both the session flag and the stored user_token. The transparency test opens the
 * float-button transparency page from the settings and checks that it lists nine rows, each at
 * most 56dp high. It then taps 80%, reads the saved value and restores the previous one.
 */
package com.ld.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.ld.mine.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.SpUtil;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "退出登录" on the settings screen, hosted the way the mine tab opens it, ends the stored sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void exitLoginClearsTheSession() {
        Context context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // BaseApplication is constructed and onCreate is run directly so the app-wide setup is in
        // place before UserSession is used.
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        com.ld.mine.MineScreens.routerReady(RuntimeEnvironment.getApplication()); // logging out opens the login screen by its route
        UserSession user = UserSession.getInstance();
        // Expires one hour ahead (3600_000 ms), so the session still counts as logged in when it
        // is checked.
        user.saveLoginState(context, "demo", "10001", "sign-1", System.currentTimeMillis() + 3600_000L);
        assertTrue(user.isLoggedIn());

        // The hosted fragment is named by class in fragmentClassName, the same extra the other
        // tests read to tell which fragment a started page hosts.
        Intent intent = new Intent(context, CommonActivity.class)
                .putExtra("commonTitle", "设置")
                .putExtra("fragmentClassName", SettingFragment.class.getName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Drains the main looper after setup and again after the click, so posted work, including
        // the logout, has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.Rl_exit_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(user.isLoggedIn());
        // Logout must also empty the stored token. Because the default is empty, a removed key
        // passes as well.
        assertTrue(SpUtil.getString4(context, "user_token", "").isEmpty());
    }

    @Test
    public void eachFloatBallTransparencyIsOneLineAndATapChoosesIt() {
        com.ld.mine.MineScreens.signIn();
        // The value before the test, or the default constant if none is set, kept so it can be put
        // back at the end.
        int before = SpUtil.getInt(context(), "float_action_alpha", com.ld.projectcore.AppConstants.DEFAULT_FLOAT_ACTION_ALPHA);
        CommonActivity settings = com.ld.mine.MineScreens.open(SettingFragment.class, null);
        com.ld.mine.MineScreens.tap(settings.getWindow().getDecorView(), "悬浮按钮透明度");
        CommonActivity page = com.ld.mine.MineScreens.open(shadowOf(settings).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(R.id.rv_float_action_alpha);
        assertEquals(9, com.ld.mine.MineScreens.texts(rows, R.id.tv_suspend_ball_alpha).size());
        float density = context().getResources().getDisplayMetrics().density;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row height is compared in pixels against 56 dp times the density. The message
            // reports the height in dp.
            assertTrue("row " + i + " is " + rows.getChildAt(i).getHeight() / density + "dp high", rows.getChildAt(i).getHeight() <= 56 * density);
        }
        com.ld.mine.MineScreens.tap(rows, "80%");
        // The tapped 80% row is saved as the plain integer 80.
        assertEquals(80, SpUtil.getInt(context(), "float_action_alpha", 0));
        com.ld.mine.MineScreens.closeAll();
        // Puts the earlier value back so the tap does not carry into later tests that read the
        // same preferences.
        SpUtil.putInt(context(), "float_action_alpha", before);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
