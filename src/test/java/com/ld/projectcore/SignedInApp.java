package com.ld.projectcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ld.backend.Backend;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.sdk.account.AccountApiImpl;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app started against the backend stand-in with the demo user signed in, as the core part's tests need it. */
public final class SignedInApp {

    public static Backend start() throws InterruptedException {
        Backend backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // the download service (run in the app's process, filedownloader.properties): Robolectric starts no
        // service itself, and the library connects to this test's service once it is started
        Robolectric.setupService(FileDownloadService.SharedMainProcessService.class)
                .onStartCommand(new Intent(app, FileDownloadService.SharedMainProcessService.class), 0, 1);
        // no phone maker's ID service here (Robolectric would connect the statistics library to a null one)
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        new BaseApplication(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        AppInitializer.initSdks(app);
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        // a fresh sign-in: the session singletons outlive the application between tests
        UserSession.getInstance().clearSession(app);
        ReflectionHelpers.setField(ClickFilter.getInstance(), "lastClickTime", 0L);
        // signed in through the account SDK and kept as the login screen keeps it, without the login screen's
        // event, which login screens an earlier test left open would answer by clearing the stack
        AccountApiImpl.getInstance().accountLogin("demo", "demo1234", (code, msg, session) -> {
            if (code == 1000 && session != null) {
                UserSession.getInstance().saveLoginState(app, session.userName, session.sessionId, session.sign, session.signExpireTime);
            }
        });
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        // the installer's file provider keeps the folders of the first application it served: this one's
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        while (shadowOf(app).getNextStartedService() != null) ;
        return backend;
    }

    /** The page as the app opens it: in CommonActivity, under a title. */
    public static CommonActivity open(String title, Class<? extends Fragment> page, Bundle arguments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("commonTitle", title)
                .putExtra("fragmentClassName", page.getName())
                .putExtra("commonFragmetnArguments", arguments);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view), null if none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty()) {
            return ShadowToast.getTextOfLatestToast();
        }
        View view = toast.getView();
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        return view == null ? null : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the clock moves on too: the download library hands its progress on in delayed batches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
