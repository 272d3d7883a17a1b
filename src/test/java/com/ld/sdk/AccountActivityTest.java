/*
 * Signs the demo account in through the login page, then drives the account page: its title and
 * bound phone, the first row of the gift, coupon and order pages, and a password change that is
 * refused with a wrong old password and then accepted. Every wait goes through
 * LoginActivityTest.waitFor, which never fails by itself, so an assertion always follows it. The
 * old password is set back at the end, so later sign-ins with demo1234 still work.
 */
package com.ld.sdk;

import static com.ld.sdk.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.dianquan.R;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The account pages of the signed-in account list its gifts, coupons and orders and change its password. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void pagesListTheAccountsDataAndChangeItsPassword() throws Exception {
        // Login runs before the account page is built, so the page opens with the demo account
        // already signed in.
        Backend.start();
        LoginActivityTest.initSdk();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo1234");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);

        // visible() attaches the window, so the RecyclerViews that firstRowName reads get laid out
        // and have child rows.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "账号：demo".contentEquals(activity.titleView.getText()));
        assertEquals("账号：demo", activity.titleView.getText().toString());
        // the 绑定手机 line shows the phone bound to the account
        String phone = AccountApiImpl.getInstance().getCurSession().mobile;
        // Guards against both sides being empty, which would let the next comparison pass with no
        // bound phone.
        assertTrue(phone != null && !phone.isEmpty());
        assertEquals(phone, ((TextView) activity.findViewById(R.id.bindNumberView)).getText().toString());

        // Order matters: each call clicks a row on the account page and backs out to it, so the
        // next row id is found there.
        assertEquals("新手礼包", firstRowName(activity, R.id.gift_layout));
        assertEquals("9.0", firstRowName(activity, R.id.coupons_layout));
        assertEquals("60钻石 6.00", firstRowName(activity, R.id.order_layout));

        activity.findViewById(R.id.account_layout).performClick();
        // account_layout opens the account management page, and its update_password_layout row
        // opens the password page titled 修改密码.
        activity.findViewById(R.id.update_password_layout).performClick();
        assertEquals("修改密码", activity.titleView.getText().toString());
        // a wrong old password is refused by the server: the page stays and shows why
        ((EditText) activity.findViewById(R.id.old_password_et)).setText("wrong-old");
        ((EditText) activity.findViewById(R.id.new_password_et)).setText("demo5678");
        ((EditText) activity.findViewById(R.id.confirm_new_password_et)).setText("demo5678");
        activity.findViewById(R.id.submit_verify_btn).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("修改密码", activity.titleView.getText().toString());

        ((EditText) activity.findViewById(R.id.old_password_et)).setText("demo1234");
        ((EditText) activity.findViewById(R.id.new_password_et)).setText("demo5678");
        ((EditText) activity.findViewById(R.id.confirm_new_password_et)).setText("demo5678");
        activity.findViewById(R.id.submit_verify_btn).performClick();
        // success goes back to the account management page
        waitFor(() -> "账号管理".contentEquals(activity.titleView.getText()));
        assertEquals("账号管理", activity.titleView.getText().toString());
        // Two fresh sign-ins show the server changed the password, not only the page: demo1234 no
        // longer gets 1000 and demo5678 does.
        assertNotEquals(1000, signIn("demo1234"));
        assertEquals(1000, signIn("demo5678"));
        // the stand-in is shared by the tests of this run: give the account its password back
        AtomicInteger restored = new AtomicInteger();
        // Goes through ApiClient directly with the current session's sign, so no page is involved;
        // the callback stores 1 for a body containing "code":200 and 2 otherwise, leaving 0 to
        // mean no answer yet.
        ApiClient.getInstance(activity).modifyPassword(LdService.session.userId, AccountApiImpl.getInstance().getCurSession().sign,
                "demo5678", "demo1234", json -> restored.set(json.contains("\"code\":200") ? 1 : 2));
        waitFor(() -> restored.get() != 0);
        assertEquals(1, restored.get());
    }

    /**
     * Signs in with accountLogin and returns the callback's code, or 0 if none arrived before
     * waitFor's 15 s deadline; callers compare it with 1000.
     */
    private static int signIn(String password) throws InterruptedException {
        AtomicInteger code = new AtomicInteger();
        AccountApiImpl.getInstance().accountLogin("demo", password, (c, msg, s) -> code.set(c));
        waitFor(() -> code.get() != 0);
        return code.get();
    }

    /** Opens a page from the account page, reads the name of its first row, and goes back. */
    private static String firstRowName(AccountActivity activity, int rowId) throws InterruptedException {
        activity.findViewById(rowId).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows are not there right after the click, so both the adapter and at least one child
        // are polled for before reading.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.nameView)).getText().toString();
        // Backing out returns to the account page, where the caller's next row id is found.
        activity.onBackPressed();
        return name;
    }
}
