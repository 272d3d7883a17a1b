package com.ld.phonestore.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.ld.backend.Backend;
import com.ld.gamemodel.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** An H5 game opens in the game web page; leaving it asks first, and only the confirm closes the game. */
@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void opensTheGamesPageAndClosesOnlyOnConfirm() {
        // the H5 game's page, served by the backend stand-in
        String page = System.getProperty(Backend.URL_PROPERTY) + "h5game/1002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWebActivity.class)
                .putExtra(GameWebActivity.COMMON_URL, page).putExtra(GameWebActivity.TYPE, 1);
        ActivityController<GameWebActivity> controller = Robolectric.buildActivity(GameWebActivity.class, intent).setup();
        GameWebActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webView)).getView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // back asks first; cancel stays in the game
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.cancel_btn).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        // confirm tells the page it is left and closes the game
        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure_btn).performClick();
        assertEquals("javascript:window.androidBack()", shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadWithoutAGameIdLeavesThePageOpen() throws Exception {
        // the H5 game's download button, sent by a page that names no game
        String page = System.getProperty(Backend.URL_PROPERTY) + "h5game/1002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWebActivity.class)
                .putExtra(GameWebActivity.COMMON_URL, page).putExtra(GameWebActivity.TYPE, 1);
        GameWebActivity activity = Robolectric.buildActivity(GameWebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webView)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("obj");
        bridge.getClass().getMethod("onDownload", String.class, String.class).invoke(bridge, "", "");

        // no detail page to open: the game stays on screen
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
