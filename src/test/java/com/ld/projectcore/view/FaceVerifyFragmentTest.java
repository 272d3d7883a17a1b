/*
 * Drives the face-verification page under Robolectric with a signed-in backend. A valid name and
 * ID number pass the real-name step and the face check, and the page closes. Empty, malformed or
 * mismatching input leaves the page open with a message. Both tests fill the two fields and tap
 * submit through the submit helper, and the failing cases read the message from the latest dialog
 * through shownMessage.
 */
package com.ld.projectcore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.projectcore.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.sdk.account.AccountApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The face-verification route: the real-name step against the account server, then the face SDK's check against the backend. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyFragmentTest {

    @Test
    public void realNameThenFaceCheckPassAndCloseThePage() throws Exception {
        Backend backend = SignedInApp.start();
        CommonActivity activity = SignedInApp.open("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass(), null);
        // Before any check the button reads 实名认证; the failure test expects it still to read that
        // afterwards.
        assertEquals("实名认证", ((TextView) activity.findViewById(R.id.submit)).getText().toString());

        submit(activity, "张三", "110105199003071239");
        // Both steps run as requests and finish later, so the test waits for the activity to
        // finish instead of asserting right after the tap.
        SignedInApp.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The verified name is written into the account SDK's current session, not just shown.
        assertEquals("张三", AccountApiImpl.getInstance().getCurSession().realName);
        // Both server steps must have happened: the real-name log line, then a POST to
        // /face/verify.
        assertTrue(backend.log.contains("real name of demo verified"));
        assertTrue(backend.log.stream().anyMatch(line -> line.startsWith("POST /face/verify")));
        assertEquals("人脸认证成功", SignedInApp.toast());
    }

    @Test
    public void failedRealNameChecksShowTheirMessageAndKeepThePage() throws Exception {
        SignedInApp.start();
        CommonActivity activity = SignedInApp.open("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass(), null);

        submit(activity, "", "");
        // Empty fields are refused with a toast, not with the dialog that the later failures use.
        assertEquals("输入不能为空！", SignedInApp.toast());
        // the SDK's own format check, before any request
        submit(activity, "张三", "1101051990");
        assertEquals("身份证号码格式不正确", shownMessage());
        // the server's check digit refuses it
        submit(activity, "张三", "110105199003071238");
        // This ID differs from the passing test's only in its last character, and its refusal
        // comes back from the server later, so the test waits for it.
        SignedInApp.waitFor(() -> "身份证号码与姓名不匹配".equals(shownMessage()));
        assertEquals("身份证号码与姓名不匹配", shownMessage());

        assertEquals("实名认证", ((TextView) activity.findViewById(R.id.submit)).getText().toString());
        assertTrue(!activity.isFinishing());
    }

    /**
     * The failure test calls this three times in a row, so the two-second idle keeps each tap from
     * being dropped. The last idle runs whatever the click posted.
     */
    private static void submit(CommonActivity activity, String name, String card) {
        ((TextView) activity.findViewById(R.id.real_name)).setText(name);
        ((TextView) activity.findViewById(R.id.card_id)).setText(card);
        // taps closer than the click filter's interval are dropped
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String shownMessage() {
        // Reads the message of the most recently created dialog; the cast throws if that dialog is
        // not a ProgressDialog, and a null message becomes the text "null".
        return String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }
}
