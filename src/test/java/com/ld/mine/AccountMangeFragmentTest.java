/*
 * Drives the account-management page through its delete flow. demo is signed in, then friend and
 * demo are signed in again by password so both land in the login history. The page is reached from
 * the user-info page's 账号管理 row, and friend's row is deleted through the page's delete mode and a
 * confirmation dialog. The result is checked in the list's rows and in the history
 * AccountPresenter reads back. closePages ends the pages opened through MineScreens so the next
 * test starts without them.
 */
package com.ld.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.presenter.AccountPresenter;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** 个人资料 → 账号管理: the accounts signed in on this device, one of which the user deletes. */
@RunWith(RobolectricTestRunner.class)
public class AccountMangeFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void deletesAnotherSavedAccount() {
        MineScreens.signIn();
        signInAs("friend");
        // demo signs in last, leaving it the session in use while friend stays only in the saved
        // history.
        signInAs("demo");
        CommonActivity info = MineScreens.open(UserInfoFragment.class, null);
        MineScreens.tap(info.getWindow().getDecorView(), "账号管理");
        // The tap only records the started intent; open builds and shows the activity it names.
        CommonActivity page = MineScreens.open(shadowOf(info).getNextStartedActivity());
        RecyclerView accounts = page.findViewById(R.id.rv_account_manage);
        int friend = MineScreens.texts(accounts, R.id.tv_account).indexOf("friend"); // (earlier tests' accounts may be listed too)
        // indexOf gives -1 when the name is absent, so requiring more than 0 also means friend is
        // not the first row.
        assertTrue(friend > 0);

        ArrayList<View> delete = new ArrayList<>();
        // The button is matched by its content description, not its text, so
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION is needed; the first match is used.
        page.getWindow().getDecorView().findViewsWithText(delete, "删除账号", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        delete.get(0).performClick();
        // tv_accomplish_right showing is taken as the sign that the page switched into its delete
        // mode.
        MineScreens.idleUntil(() -> page.findViewById(R.id.tv_accomplish_right).isShown());
        MineScreens.texts(accounts, R.id.tv_account); // laid out again, as the screen's next frame does
        // The row index found before delete mode is reused, so the list's order must be the same
        // in both layouts.
        View friendsDelete = accounts.getChildAt(friend).findViewById(R.id.ig_check);
        assertTrue("friend's row shows its delete mark", friendsDelete.isShown());
        friendsDelete.performClick();
        // Deletion waits for confirmation in a dialog; 确定 is tapped in the newest one.
        MineScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(MineScreens.texts(accounts, R.id.tv_account).contains("friend"));
        assertTrue(MineScreens.texts(accounts, R.id.tv_account).contains("demo"));
        // A new AccountPresenter reads the stored history from the application, so this checks
        // storage and not only the screen.
        assertTrue(new AccountPresenter().getLoginHistory(RuntimeEnvironment.getApplication()).stream()
                .noneMatch(saved -> "friend".equals(saved.getAccountNumber())));
    }

    /** Signs the account in by its password, as the login screen does, which keeps it in the device's history. */
    private static void signInAs(String name) {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean signedIn = new AtomicBoolean();
        // Only the last callback sets the flag. The password is the name plus 1234, e.g.
        // friend1234.
        UserSession.getInstance().loginByAccount(app, name, name + "1234", ok -> { }, v -> signedIn.set(true));
        // idleUntil stops quietly after 300 rounds, so a sign-in that never completes surfaces as
        // a later assertion failure.
        MineScreens.idleUntil(signedIn::get);
        // Recording the password login is what keeps the account in the history the page lists.
        new AccountPresenter().recordPasswordLogin(app, name + "1234");
    }
}
