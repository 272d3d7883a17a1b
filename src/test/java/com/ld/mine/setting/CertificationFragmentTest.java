/*
 * Robolectric test of the real-name certification page reached from the profile screen. It signs
 * in a phone account, opens the profile, taps the 实名认证 entry and opens the activity that tap
 * started. It then fills in a name and ID number and submits. Success is judged by the last toast,
 * the submit button's new text, the masked name and the ID field no longer being focusable. The
 * private tap and find helpers locate views by their visible text rather than by ID.
 */
package com.ld.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.mine.UserInfoFragment;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** 个人资料 → 实名认证: a name and ID the server accepts certify the account, and the page shows it at once. */
@RunWith(RobolectricTestRunner.class)
public class CertificationFragmentTest {

    /**
     * Closes the pages opened through MineScreens after each test so none is left open for the
     * next one.
     */
    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void anAcceptedIdShowsTheAccountCertified() throws Exception {
        Backend backend = MineScreens.signIn();
        MineScreens.signInByPhone(backend, "13700000011"); // an account with no real name yet
        // Both the profile and the certification page are opened through MineScreens, so
        // closePages can close them.
        CommonActivity profile = MineScreens.open(UserInfoFragment.class, null);
        tap(profile, "实名认证");
        CommonActivity page = MineScreens.open(shadowOf(profile).getNextStartedActivity());
        TextView submit = page.findViewById(R.id.submit);
        assertEquals("提交认证", submit.getText().toString());

        ((TextView) page.findViewById(R.id.real_name)).setText("张三");
        ((TextView) page.findViewById(R.id.card_id)).setText("110105199003071239");
        // Lets a second of main-looper time pass after typing, as the settings tests do to get
        // past click filters, before tapping submit.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(page, "提交认证");
        // The toast is awaited before any assertion reads the page, since the submit's outcome is
        // not there right after the tap.
        MineScreens.idleUntil(() -> "实名认证成功".equals(MineScreens.lastToast()));

        assertEquals("实名认证成功", MineScreens.lastToast());
        assertEquals("已认证", submit.getText().toString());
        // The stored name comes back masked, keeping its first character and replacing the rest
        // with an asterisk.
        assertEquals("张*", ((TextView) page.findViewById(R.id.real_name)).getText().toString());
        assertFalse(page.findViewById(R.id.card_id).isFocusable());
    }

    /**
     * Climbs from the matching text view to its first clickable ancestor, since a label is often
     * plain text inside a clickable row. It then clicks and drains the main looper so work posted
     * by the click runs before the test goes on.
     */
    private static void tap(CommonActivity page, String word) {
        View found = find(page.getWindow().getDecorView(), word);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the word
     * exactly, or null when none does.
     */
    private static View find(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }
}
