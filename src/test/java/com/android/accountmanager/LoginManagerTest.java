/*
 * Drives LoginManager through a QQ sign-in under Robolectric. The app's meta-data gets a QQ app
 * id, loginWithCallback is called with a LoginInfo that asks for the page, and the started Intent
 * is then built into a real LoginActivity. The callback writes a single string whose prefix shows
 * which branch ran.
 */
package com.android.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.accountmanager.callback.LoginCallback;
import com.android.accountmanager.entity.LoginInfo;
import com.android.accountmanager.entity.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** QQ sign-in: the login page opens for the request, hands it to the QQ SDK, and the SDK's answer reaches the caller and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void qqLoginAnswerReachesTheCallerAndClosesTheLoginPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("QQAPPID", "1000001");
        // The QQ app id goes into the package's meta-data through the shadow package manager,
        // where code that reads the manifest's meta-data finds it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        LoginInfo info = new LoginInfo();
        info.game_id = "6666";
        info.channel_id = "14600";
        info.sun_channel_id = "14601";
        info.appSecret = "secret";
        info.login_type = "qq_login";
        info.isStartActivity = true;
        // An AtomicReference lets the anonymous callback write a result that the test method reads
        // afterwards.
        AtomicReference<String> result = new AtomicReference<>();

        LoginManager.getInstance().loginWithCallback(app, info, new LoginCallback() {
            @Override
            public void loginFail(String msg) {
                result.set("fail:" + msg);
            }

            @Override
            public void loginSuccess(LoginResult loginResult) {
                result.set("ok:" + loginResult.authCode);
            }
        });
        // At this point loginWithCallback has only recorded the start of LoginActivity. The page
        // runs only once the controller below builds it from this same Intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LoginManager.TYPE_QQ, LoginManager.getInstance().getLoginType());

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // Idling the main looper delivers any answer posted during setup before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail:QQ登录服务不可用", result.get());
        // isFinishing shows that the page closed itself after handing the answer on.
        assertTrue(controller.get().isFinishing());
    }
}
