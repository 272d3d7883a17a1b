/*
 * Drives the welfare web route end to end under Robolectric. A signed-in app opens the welfare web
 * fragment on a backend URL, and the test checks that the page loads with the user's id and token
 * added. It then calls the JavaScript interface registered as "control" directly, as the page
 * script would, and checks the info answers, the share sheet's targets and its copy-link action,
 * and the close action. systemWebView finds the platform WebView in the fragment's view tree, so
 * Robolectric's ShadowWebView can report the loaded URL and the registered interfaces.
 */
package com.ld.welfare.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.view.share.ShareDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The in-app web route opens a backend page for the signed-in user; the page's bridge answers it, shares through the share sheet and closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @Test
    public void welfarePageLoadsSignedInAndItsBridgeAnswersSharesAndCloses() throws Exception {
        // Runs first so that a session exists; the URL assertion below reads its user id and token
        // from UserSession.
        SignedInApp.start();
        // The page address is built from the base URL that Backend publishes as a system property,
        // so the test follows whatever address the local backend took.
        String url = System.getProperty(Backend.URL_PROPERTY) + "web/welfare";
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", "5");
        CommonActivity activity = SignedInApp.open("福利中心", RouteNavigator.getWelfareWebFragment().getClass(), args);
        // The fragment is looked up in the activity's R.id.fragment container; the cast fails if
        // the route hosts another fragment type.
        WebFragment page = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);

        ShadowWebView web = shadowOf(systemWebView(page.webView));
        UserSession user = UserSession.getInstance();
        // Order matters: the loaded URL must be exactly url + "?from=ldq&uid=<id>&token=<token>",
        // so any reordered or extra query parameter fails here.
        assertEquals(url + "?from=ldq&uid=" + user.getUserId() + "&token=" + user.getToken(), web.getLastLoadedUrl());

        // The bridge is fetched by the name it was registered under, and its methods are called
        // from Java, so no script runs in the web view.
        WebFragment.JsBridge control = (WebFragment.JsBridge) web.getJavascriptInterface("control");
        assertEquals("demo", new JSONObject(control.getInfo("{\"event\":\"get_user_info\"}")).getString("user_name"));
        assertEquals("4.4.2", new JSONObject(control.getInfo("{\"event\":\"get_app_info\"}")).getString("version"));
        // An unknown event answers with an empty string rather than JSON, so it is compared as
        // text and not parsed.
        assertEquals("", control.getInfo("{\"event\":\"unknown\"}"));

        // the page's share button: the sheet lists its targets and a copied link lands on the clipboard
        control.showShare("{\"title\":\"福利中心\",\"url\":\"" + url + "\",\"desc\":\"每日签到领福利\"}");
        // Idling runs whatever showShare posted to the main thread, so the sheet is shown before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        RecyclerView targets = sheet.findViewById(R.id.recycler);
        // Under Robolectric a RecyclerView binds no children until it is measured and laid out.
        // Here it gets exactly 720 px of width and at most 1280 px of height, then a 400 px tall
        // layout, which gives it room for the four targets checked below.
        targets.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        targets.layout(0, 0, 720, 400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < targets.getChildCount(); i++) names.add(((TextView) targets.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("微信", "微信朋友圈", "QQ", "分享链接"), names);
        // Child 3 is the fourth target in the order asserted above, the copy-link entry.
        targets.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the url passed in showShare's JSON, not the loaded URL
        // with uid and token.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // On this page goBack ends with the hosting activity finishing, once the main looper has
        // run.
        control.goBack();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** The platform web view the X5 view shows the page in (the X5 core is not on this machine). */
    static android.webkit.WebView systemWebView(View view) {
        // Depth-first search: the view itself if it is a platform WebView, otherwise the first
        // match among its children in child order. Returns null when the tree holds none.
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
