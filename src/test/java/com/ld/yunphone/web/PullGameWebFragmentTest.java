/*
 * Runs PullGameWebFragment inside the signed-in app against a local Backend whose base URL comes
 * from a system property. The test talks to the page through the JavaScript interface registered
 * as "control", calling the same methods the page's script would. The first test asks for two
 * store apps in turn, waits until each task in TaskDataBase reaches state 3, and checks that each
 * landed in a file of its own with the expected size. The second test checks that once the WebView
 * starts a page on another host, the same bridge returns empty user info and starts no cloud-phone
 * download.
 */
package com.ld.yunphone.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ld.backend.Backend;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The game library's 福利中心 page downloads the store apps its page asks for, each into a file of its own. */
@RunWith(RobolectricTestRunner.class)
public class PullGameWebFragmentTest {

    @Test
    public void twoAppsDownloadedFromTheWelfarePageGetAFileEach() throws Exception {
        SignedInApp.start();
        for (String app : new String[]{"com.example.puzzle", "com.example.racer"}) {
            // Without this, downloaded() could see a finished task left over from before, and the
            // wait would pass before this download ran.
            TaskDataBase.getInstance().removeTaskByPackageName(app); // an earlier test's download of it
        }
        Bundle url = new Bundle();
        // The welfare page is addressed on the Backend's own host, and the bridge answers for that
        // host.
        url.putString("url", System.getProperty(Backend.URL_PROPERTY) + "web/welfare");
        CommonActivity welfare = SignedInApp.open("福利中心", RouteNavigator.getPullGameWebFragment().getClass(), url);
        PullGameWebFragment page = (PullGameWebFragment) welfare.getSupportFragmentManager().findFragmentById(com.ld.projectcore.R.id.fragment);
        // shadowOf gives back the object registered under "control", so its methods run directly,
        // with no JavaScript engine involved.
        PullGameWebFragment.PullGameJsInterface control = (PullGameWebFragment.PullGameJsInterface)
                shadowOf(webView(page.requireView())).getJavascriptInterface("control");

        // the page's 下载 of one app, then of another once the first is done
        control.pullGame(game(7, "拼图乐园", "com.example.puzzle", 12));
        // waitFor keeps polling downloaded() until the task for that package reports state 3.
        SignedInApp.waitFor(() -> downloaded("com.example.puzzle"));
        control.pullGame(game(8, "极速赛车", "com.example.racer", 5));
        SignedInApp.waitFor(() -> downloaded("com.example.racer"));

        DownloadTaskInfo puzzle = TaskDataBase.getInstance().getTaskByPackageName("com.example.puzzle");
        DownloadTaskInfo racer = TaskDataBase.getInstance().getTaskByPackageName("com.example.racer");
        // Distinct paths show the second download did not reuse the first one's file, and the two
        // sizes tell the files apart.
        assertNotEquals(puzzle.path, racer.path);
        assertEquals(40960, new File(puzzle.path).length());
        assertEquals(20480, new File(racer.path).length());
    }

    @Test
    public void aPageOpenedFromTheWelfarePageOnAnotherHostGetsNoSessionAndNoCloudPhoneDownload() throws Exception {
        SignedInApp.start();
        // Clearing any com.ld.apyun task first means the null check at the end proves
        // bgDownloadApk added none.
        TaskDataBase.getInstance().removeTaskByPackageName("com.ld.apyun");
        Bundle url = new Bundle();
        url.putString("url", System.getProperty(Backend.URL_PROPERTY) + "web/welfare");
        CommonActivity welfare = SignedInApp.open("福利中心", RouteNavigator.getPullGameWebFragment().getClass(), url);
        PullGameWebFragment page = (PullGameWebFragment) welfare.getSupportFragmentManager().findFragmentById(com.ld.projectcore.R.id.fragment);
        WebView web = webView(page.requireView());
        PullGameWebFragment.PullGameJsInterface control = (PullGameWebFragment.PullGameJsInterface) shadowOf(web).getJavascriptInterface("control");
        // On the welfare host, get_user_info returns JSON whose uid is the signed-in session's
        // user id.
        assertEquals(UserSession.getInstance().getUserId(), new JSONObject(control.getInfo("{\"event\":\"get_user_info\"}")).getString("uid"));

        // a link on the page leads to another site, whose script calls the same bridge
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/offer", null);

        // After onPageStarted reports the other host, the same request gets an empty string
        // instead of JSON.
        assertEquals("", control.getInfo("{\"event\":\"get_user_info\"}"));
        // The APK URL is still on the Backend host, so only the page's host can account for the
        // refused download.
        control.bgDownloadApk(System.getProperty(Backend.URL_PROPERTY) + "files/com.example.puzzle.apk");
        assertNull(TaskDataBase.getInstance().getTaskByPackageName("com.ld.apyun"));
    }

    private static String game(int id, String name, String packageName, int versionCode) {
        // Builds the gameInfo JSON that pullGame reads. The download URL is the Backend's files
        // path named by the package, and the name is concatenated without escaping.
        return "{\"gameInfo\":{\"gameId\":" + id + ",\"appName\":\"" + name + "\",\"packageName\":\"" + packageName + "\",\"versionCode\":"
                + versionCode + ",\"downloadUrl\":\"" + System.getProperty(Backend.URL_PROPERTY) + "files/" + packageName + ".apk\"}}";
    }

    private static boolean downloaded(String packageName) {
        DownloadTaskInfo task = TaskDataBase.getInstance().getTaskByPackageName(packageName);
        // State 3 is what this test counts as downloaded; a missing task counts as not yet
        // downloaded.
        return task != null && task.downloadState == 3;
    }

    private static WebView webView(View view) {
        // Searches the tree depth first and returns the first WebView found, or null when there is
        // none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
