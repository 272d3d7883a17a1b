/*
 * Tests the gift detail page under Robolectric. open hosts the page in CommonActivity with a
 * packageId argument and returns once the gift's name has loaded and matched. A claim taps get,
 * types the picture code into the dialog and confirms. The tests check the code shown, that the
 * gift stays taken when reopened, and that copying puts the code on the clipboard. A phone-checked
 * gift takes the SMS code the backend recorded, after a wrong one is refused. Each test signs in
 * itself, and the @After signs out.
 */
package com.ld.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CodeUtils;
import com.ld.recommend.view.MessageCodeDialog;
import com.ld.welfare.WelfareTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gift detail (/recommend/gift_detail, as a push's packageId opens it): the picture check, then the code; a gift taken stays taken. */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailFragmentTest {

    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    /**
     * packageId goes in a Bundle under the extra commonFragmetnArguments, next to the fragment's
     * class name.
     */
    private static CommonActivity open(String packageId, String name) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString("packageId", packageId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", RouteNavigator.getGiftDetailFragment().getClass().getName())
                .putExtra("commonFragmetnArguments", args);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        TextView title = activity.findViewById(R.id.gift_name);
        // The name comes from the server, so its appearance marks the page as loaded.
        WelfareTestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals(name, title.getText().toString());
        return activity;
    }

    @Test
    public void claimShowsTheCodeAndTheGiftStaysTaken() throws Exception {
        WelfareTestSupport.start("demo", "demo1234");
        CommonActivity activity = open("2", "周末礼包");
        TextView get = activity.findViewById(R.id.get);
        get.performClick();
        // No wait comes before this: the dialog is taken as the latest one right after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(CodeUtils.getInstance().getCode());
        dialog.findViewById(R.id.sure).performClick();
        TextView code = activity.findViewById(R.id.code);
        WelfareTestSupport.waitFor(() -> code.getText().length() > 0);
        // Gift 2, 周末礼包, gives demo XHWEEK01, and the button turns to 已领取.
        assertEquals("XHWEEK01", code.getText().toString());
        assertEquals("已领取", get.getText().toString());

        // opened again, the page shows the gift taken
        TextView again = open("2", "周末礼包").findViewById(R.id.get);
        assertEquals("已领取", again.getText().toString());
        // Disabled, the button cannot start a second claim.
        assertFalse(again.isEnabled());
    }

    @Test
    public void copyTakesTheCodeJustClaimed() throws Exception {
        // Signed in as friend, not demo, and claiming gift 1.
        WelfareTestSupport.start("friend", "friend1234");
        CommonActivity activity = open("1", "新手礼包");
        activity.findViewById(R.id.get).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(CodeUtils.getInstance().getCode());
        dialog.findViewById(R.id.sure).performClick();
        TextView code = activity.findViewById(R.id.code);
        WelfareTestSupport.waitFor(() -> code.getText().length() > 0);
        WelfareTestSupport.tap(activity.getWindow().getDecorView(), "复制");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the shown code; String.valueOf turns a null clip into
        // "null", which fails the comparison.
        assertEquals(code.getText().toString(), String.valueOf(clipboard.getText()));
    }

    @Test
    public void phoneCheckedGiftNeedsTheSmsCode() throws Exception {
        WelfareTestSupport.start("demo", "demo1234");
        Backend backend = Backend.start();
        // The code recorded before the tap lets the test tell that a new SMS was sent, since the
        // value must change.
        String earlier = backend.lastSmsCode("13800000000");
        CommonActivity activity = open("3", "手机验证礼包");
        activity.findViewById(R.id.get).performClick();
        // the first request sends an SMS code to the account's phone; the dialog then takes it
        WelfareTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageCodeDialog);
        assertFalse(java.util.Objects.equals(earlier, backend.lastSmsCode("13800000000")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String sms = backend.lastSmsCode("13800000000");
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(sms.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.sure).performClick();
        // The refusal shows 验证码错误 as a toast and leaves the dialog open, and the same dialog is
        // used again below.
        WelfareTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edit_code)).setText(sms);
        dialog.findViewById(R.id.sure).performClick();
        TextView code = activity.findViewById(R.id.code);
        WelfareTestSupport.waitFor(() -> code.getText().length() > 0);
        // With the right SMS code the phone-checked gift gives HJPHONE01.
        assertEquals("HJPHONE01", code.getText().toString());
    }
}
