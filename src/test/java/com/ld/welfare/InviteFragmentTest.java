/*
 * Runs the invite flow across two accounts in turn, with MineScreens.closeAll between phases so
 * each phase opens fresh screens. demo reads and copies its invite code. friend then binds that
 * code through the confirm dialog. demo signs in again, and its centre must show at least 100 雷币,
 * with an invite record naming friend. openInvite and signInAs hold the steps each phase repeats.
 */
package com.ld.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.view.SelectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/** The welfare centre's 邀请好友: a friend binds the inviter's code, and the inviter's centre shows the invite's 雷币 and its record. */
@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest {

    @After
    public void close() {
        // Screens are closed before signing out, so no page keeps the last account's session.
        MineScreens.closeAll();
        WelfareTestSupport.signOut();
    }

    @Test
    public void aFriendBindsTheCodeAndTheInviterGetsTheLeibi() {
        Application app = RuntimeEnvironment.getApplication();
        MineScreens.signIn();
        CommonActivity invite = openInvite();
        TextView code = invite.findViewById(R.id.code);
        // The code view is empty until the centre has loaded the account's code.
        MineScreens.idleUntil(() -> code.length() > 0);
        String demoCode = code.getText().toString();
        // Tapping 复制 puts the code on the app clipboard, where it must equal the shown code.
        WelfareTestSupport.tap(invite.getWindow().getDecorView(), "复制");
        assertEquals(demoCode, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // All screens are closed before the account changes, so friend's pages are opened anew.
        MineScreens.closeAll();

        // friend enters demo's code and binds it
        signInAs("friend", "friend1234");
        CommonActivity friends = openInvite();
        // The bind row is hidden once the account has bound a code.
        View bindRow = friends.findViewById(R.id.ll_bid);
        TextView friendsCode = friends.findViewById(R.id.code);
        // Waits until friend's invite page has loaded before typing the code.
        MineScreens.idleUntil(() -> friendsCode.length() > 0);
        ((TextView) friends.findViewById(R.id.ed_bind)).setText(demoCode);
        WelfareTestSupport.tap(friends.getWindow().getDecorView(), "绑定");
        // the confirm dialog (the centre's own sign-in dialog may come up after it)
        Dialog confirm = null;
        // Keeps the last SelectDialog shown, so other dialogs, such as the centre's sign-in
        // dialog, are passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SelectDialog) confirm = d;
        WelfareTestSupport.tap(confirm.getWindow().getDecorView(), "绑定");
        // Binding is done when the success toast appears and the bind row is gone.
        MineScreens.idleUntil(() -> "绑定成功".equals(MineScreens.lastToast()) && bindRow.getVisibility() == View.GONE);
        assertEquals("绑定成功", MineScreens.lastToast());
        assertEquals(View.GONE, bindRow.getVisibility());
        MineScreens.closeAll();

        // demo's centre: the invite's 100 雷币, and the record names friend
        signInAs("demo", "demo1234");
        CommonActivity centre = MineScreens.open(RouterHelper.toWelfare().getClass(), null);
        TextView leibi = centre.findViewById(R.id.lb_num);
        // The test checks for at least 100 rather than exactly 100, so a balance that already held
        // 雷币 still passes.
        MineScreens.idleUntil(() -> Integer.parseInt(leibi.getText().toString()) >= 100);
        assertTrue(leibi.getText().toString(), Integer.parseInt(leibi.getText().toString()) >= 100);
        CommonActivity again = openInvite();
        TextView codeAgain = again.findViewById(R.id.code);
        MineScreens.idleUntil(() -> codeAgain.length() > 0);
        // The record page is started by the invite page, and the test opens it itself.
        WelfareTestSupport.tap(again.getWindow().getDecorView(), "邀请记录");
        CommonActivity records = MineScreens.open(shadowOf(again).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.rcy_invite);
        // The record list names only friend.
        assertEquals(Arrays.asList("friend"), MineScreens.texts(list, R.id.nickname));
    }

    /** The welfare centre, then its 邀请好友. */
    private static CommonActivity openInvite() {
        // Opens the welfare centre, taps its 邀请好友, and opens the activity that tap starts.
        CommonActivity centre = MineScreens.open(RouterHelper.toWelfare().getClass(), null);
        WelfareTestSupport.tap(centre.getWindow().getDecorView(), "邀请好友");
        return MineScreens.open(shadowOf(centre).getNextStartedActivity());
    }

    private static void signInAs(String user, String password) {
        AtomicBoolean signedIn = new AtomicBoolean();
        // Waits until the last callback passed to loginByAccount has run. The other callback does
        // nothing.
        UserSession.getInstance().loginByAccount(RuntimeEnvironment.getApplication(), user, password, ok -> { }, v -> signedIn.set(true));
        MineScreens.idleUntil(signedIn::get);
    }
}
