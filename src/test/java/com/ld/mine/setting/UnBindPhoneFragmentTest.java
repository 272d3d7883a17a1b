/*
 * Tests changing the account's bound phone. changePhone opens UnBindPhoneFragment, requests a code
 * for the given number and waits until the backend log shows one more SMS to that number. It then
 * types that code or a different one, taps 确定, and returns once the page finishes or a progress
 * dialog shows 验证码错误. The first test uses it for a wrong code, a right code and a move back to the
 * original number. The second checks that the profile's 绑定手机 first opens BindPhoneFragment for the
 * bound phone, and opens UnBindPhoneFragment only after that code is verified.
 */
package com.ld.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.sdk.account.AccountApiImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Changing the bound phone: a code sent to the new number moves the account to it; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class UnBindPhoneFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void codeSentToTheNewNumberMovesTheAccountThereAndAWrongOneIsRefused() {
        // the bus is one per JVM: login screens earlier tests left open would take this sign-in as theirs and close all pages
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        Backend backend = MineScreens.signIn();
        // The number the account starts with, kept so the account can be moved back at the end.
        String old = AccountApiImpl.getInstance().getCurSession().mobile;

        CommonActivity page = changePhone(backend, "13900000001", true);
        assertFalse(page.isFinishing());
        // A refused code is reported in a progress dialog, not a toast, which is why dialogMessage
        // is used.
        assertEquals("验证码错误", dialogMessage());
        // A refused code leaves the session's number unchanged.
        assertEquals(old, AccountApiImpl.getInstance().getCurSession().mobile);

        page = changePhone(backend, "13900000001", false);
        assertTrue(page.isFinishing());
        // The session itself now carries the new number, not just the page.
        assertEquals("13900000001", AccountApiImpl.getInstance().getCurSession().mobile);

        // and back, as the other tests know the account by its first number
        assertTrue(changePhone(backend, old, false).isFinishing());
    }

    @Test
    public void theProfilesChangePhoneFirstVerifiesTheBoundPhone() {
        // Cleared for the same reason as in the first test, before signing in.
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        Backend backend = MineScreens.signIn();
        String bound = AccountApiImpl.getInstance().getCurSession().mobile;
        CommonActivity profile = MineScreens.open(com.ld.mine.UserInfoFragment.class, null);
        MineScreens.tap(profile.getWindow().getDecorView(), "绑定手机");
        CommonActivity verify = MineScreens.open(shadowOf(profile).getNextStartedActivity());
        // fragmentClassName tells which fragment the started CommonActivity hosts.
        assertEquals(BindPhoneFragment.class.getName(), verify.getIntent().getStringExtra("fragmentClassName"));
        View root = verify.getWindow().getDecorView();

        // Counting the SMS log lines before the tap lets the wait tell a new code from one that an
        // earlier test sent to the same number.
        long sent = MineScreens.logged(backend, "SMS to " + bound);
        MineScreens.tap(root, "获取验证码");
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "SMS to " + bound) > sent);
        ((EditText) verify.findViewById(R.id.code)).setText(backend.lastSmsCode(bound));
        MineScreens.tap(root, "验证并下一步");
        MineScreens.idleUntil(verify::isFinishing);

        // Once verification succeeds, the verify page finishes, and the activity it started is the
        // change-phone page.
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(UnBindPhoneFragment.class.getName(), next.getStringExtra("fragmentClassName"));
        CommonActivity change = MineScreens.open(next);
        assertEquals("请输入新手机号码", ((EditText) change.findViewById(R.id.phone)).getHint().toString());
        assertEquals("确定", ((TextView) change.findViewById(R.id.sure)).getText().toString());
    }

    private static CommonActivity changePhone(Backend backend, String phone, boolean wrongCode) {
        CommonActivity page = MineScreens.open(UnBindPhoneFragment.class, null);
        ((EditText) page.findViewById(R.id.phone)).setText(phone);
        // Same counting as in the profile test, so a code left from an earlier call to the same
        // number is not used.
        long sent = MineScreens.logged(backend, "SMS to " + phone);
        page.findViewById(R.id.get_code).performClick();
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "SMS to " + phone) > sent);
        String code = backend.lastSmsCode(phone);
        ((EditText) page.findViewById(R.id.code)).setText(wrongCode ? (code.equals("000000") ? "111111" : "000000") : code);
        ShadowLooper.idleMainLooper(); // ButterKnife takes a second tap only after the main looper ran
        page.findViewById(R.id.sure).performClick();
        // Either outcome ends the wait; callers tell them apart with isFinishing and
        // dialogMessage.
        MineScreens.idleUntil(() -> page.isFinishing() || "验证码错误".equals(dialogMessage()));
        return page;
    }

    /**
     * Returns the latest dialog's message only while that dialog is a showing ProgressDialog, and
     * null otherwise. A dismissed dialog or a different kind of dialog therefore never matches
     * 验证码错误.
     */
    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing() ? String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()) : null;
    }
}
