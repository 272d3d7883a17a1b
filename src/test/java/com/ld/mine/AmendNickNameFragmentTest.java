/*
 * Checks the nickname page's save button both ways. With an empty field it shows the 请输入昵称 toast
 * and the page stays open; with a name it closes the page. The saved name is then confirmed by
 * signing demo in again and reading the nickname from the session the account SDK holds.
 */
package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Changing the nickname: 保存 sends it to the account server, where it stays; an empty one is refused before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class AmendNickNameFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void savedNicknameSticksAndAnEmptyOneIsRefused() {
        MineScreens.signIn();
        CommonActivity page = MineScreens.open(AmendNickNameFragment.class, null);
        EditText name = page.findViewById(R.id.modify_nick_name);

        // The empty case comes first, while the page is still open to be tapped again.
        name.setText("");
        page.findViewById(com.ld.projectcore.R.id.tv_right).performClick();
        // The toast is posted to the main looper, so the looper must run before it can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        name.setText("星河玩家");
        page.findViewById(com.ld.projectcore.R.id.tv_right).performClick();
        // The page finishes only once saving completes, so the looper is turned until then.
        MineScreens.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());

        // signed in again, the account server gives the new nickname back
        AtomicBoolean again = new AtomicBoolean();
        // A new sign-in replaces the session, so the nickName read below comes from the server and
        // not from the page.
        UserSession.getInstance().loginByAccount(RuntimeEnvironment.getApplication(), "demo", "demo1234", ok -> { }, v -> again.set(true));
        MineScreens.idleUntil(again::get);
        assertEquals("星河玩家", AccountApiImpl.getInstance().getCurSession().nickName);
    }
}
