/*
 * Tests changing the password with an SMS code sent to the bound phone, starting from
 * PasswordFrag's phone entry. It first submits a code that cannot match the one the backend sent,
 * and expects the 验证码错误 toast with the page still open. It then submits the real code and waits
 * for the page to finish, which counts as success.
 */
package com.ld.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Changing the password with a code sent to the bound phone, from the password page: a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class PasswordFragTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void codeFromTheBoundPhoneSetsThePassword() {
        Backend backend = MineScreens.signIn();
        CommonActivity passwords = MineScreens.open(PasswordFrag.class, null);
        passwords.findViewById(R.id.Rl_modification_password_phone).performClick();
        CommonActivity page = MineScreens.open(shadowOf(passwords).getNextStartedActivity());
        String phone = ((TextView) page.findViewById(R.id.phone)).getText().toString();
        // The page shows the signed-in account's bound phone, which is also the number the code is
        // looked up by.
        assertEquals("13800000000", phone);

        page.findViewById(R.id.get_code).performClick();
        // The backend records the code it sent, so its appearance shows that the get-code click
        // reached the server.
        MineScreens.idleUntil(() -> backend.lastSmsCode(phone) != null);
        String code = backend.lastSmsCode(phone);
        ((EditText) page.findViewById(R.id.new_password)).setText("demo1234");
        ((EditText) page.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        // Drains the main looper so the confirm click that follows is handled.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.confirm).performClick();
        MineScreens.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.code)).setText(code);
        // Drained again after retyping so the second confirm click is accepted as well.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.confirm).performClick();
        MineScreens.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
    }
}
