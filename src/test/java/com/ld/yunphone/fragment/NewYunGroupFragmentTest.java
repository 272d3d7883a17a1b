/*
 * Drives group management from the home screen's phone tab, reusing the helpers in
 * NewYunPhoneFragmentTest to lay out, tap, collect texts and poll the looper. One test adds a
 * group through the add dialog and waits for it to list beside 默认分组. The other test moves one
 * phone into 办公分组 and another out to 默认分组, then reopens the groups to see the backend kept both
 * moves. Each new page is built from the intent the previous page started, and row finds a list
 * row by the text it shows.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.idleUntil;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.layout;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.startedPage;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.tap;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.texts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.main.HomeActivity;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Group management: the account's groups from the backend, and a new one that stays. */
@RunWith(RobolectricTestRunner.class)
public class NewYunGroupFragmentTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before any test signs in against it.
        Backend.start();
    }

    /** The tab's expiry notice, shown now and then, goes by itself after five seconds; left showing, a late answer
     * laying the home out again would align it while the next test starts. */
    @After
    public void noticeGone() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    @Test
    public void aNewGroupJoinsTheList() throws Exception {
        HomeActivity home = NewYunPhoneFragmentTest.signedInHome();
        // the tab's 更多 menu: 分组管理 (once the tab knows the account's phones)
        Fragment tab = NewYunPhoneFragmentTest.shownTab(home);
        List<String> onTab = new ArrayList<>();
        // The list is cleared on each pass, so texts from an earlier poll cannot satisfy the
        // condition.
        idleUntil(() -> {
            onTab.clear();
            texts(layout(tab.requireView()), onTab);
            return onTab.contains("云手机 1");
        }, onTab);
        // The more menu is opened only after a phone shows, which is when the tab knows the
        // account's phones.
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(tab.requireView(), "更多"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分组管理"));
        // startedPage builds the page from the intent the menu tap started.
        CommonActivity page = (CommonActivity) NewYunPhoneFragmentTest.startedPage(home);
        Fragment groups = null;
        // The group page's fragment is picked from those the page holds, and the last match wins.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewYunGroupFragment) groups = f;
        }
        // Copied into a final local so the lambdas below can read it.
        Fragment shownGroups = groups;
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(shownGroups.requireView()), shown);
            return shown.contains("默认分组");
        }, shown);

        // the title bar's add button
        ((NewYunGroupFragment) groups).onAddGroupClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(com.ld.yunphone.R.id.edittext)).setText("游戏分组");
        dialog.findViewById(com.ld.yunphone.R.id.dialog_confirm_sure).performClick();
        // Runs the confirm tap's queued work before polling for the backend's answer.
        ShadowLooper.idleMainLooper();
        idleUntil(() -> {
            shown.clear();
            texts(layout(shownGroups.requireView()), shown);
            // The new group must appear without pushing 默认分组 out of the list.
            return shown.contains("游戏分组") && shown.contains("默认分组");
        }, shown);
    }

    /** A group's phones: one moved in through 添加设备, another moved out to 默认分组 through its row's 更换分组; both stay. */
    @Test
    public void phonesMoveIntoAndOutOfAGroup() throws Exception {
        HomeActivity home = NewYunPhoneFragmentTest.signedInHome("grouper", "grouper1234");
        Fragment tab = NewYunPhoneFragmentTest.shownTab(home);
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("分组云手机 2");
        }, shown);
        // The same more menu as above, reached through its view ids instead of its texts.
        tab.requireView().findViewById(com.ld.yunphone.R.id.menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.ld.yunphone.R.id.tv_group).performClick();
        Activity groups = startedPage(home);

        // The test opens 办公分组 and waits for it to list the phone it already holds.
        Activity office = openGroup(groups, "办公分组", "ID5002");
        tap(office.findViewById(com.ld.yunphone.R.id.add));
        ShadowActivity.IntentForResult request = shadowOf(office).getNextStartedActivityForResult();
        shadowOf(office).getNextStartedActivity(); // the same start, logged once more
        Activity add;
        // The backend's answer waits on this lock until the add page has been set up, as in
        // startedPage.
        synchronized (Backend.start()) {
            add = Robolectric.buildActivity(CommonActivity.class, request.intent).setup().visible().get();
        }
        // The list is waited for before the ID5001 row is ticked and added.
        idleUntil(() -> row(add, "ID5001") != null, null);
        tap(row(add, "ID5001"));
        tap(add.findViewById(com.ld.yunphone.R.id.add));
        // The add page and the office page were built separately, so the add page's result code
        // and intent are handed to the office page by hand.
        shadowOf(office).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ShadowLooper.idleMainLooper();

        // After the result, the office group must list the moved-in phone.
        Activity both = openGroup(groups, "办公分组", "ID5001");
        tap(row(both, "ID5002").findViewById(com.ld.yunphone.R.id.tv_more));
        Activity change = startedPage(both);
        idleUntil(() -> row(change, "默认分组") != null, null);
        tap(row(change, "默认分组"));
        // Confirms the move to 默认分组 in the dialog that picking the group brings up.
        ShadowDialog.getLatestDialog().findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        // The change page closes itself once the move is done.
        idleUntil(change::isFinishing, null);

        // the page may show its last cached list first, then the backend's
        Activity office2 = openGroup(groups, "办公分组", "ID5001");
        // Polling continues until the backend's list, without ID5002, replaces any cached one.
        idleUntil(() -> !textsOf(office2).contains("ID5002"), null);
        openGroup(groups, "默认分组", "ID5002");
    }

    /** Taps the group's row on the group page and waits for its phones to list the one named. */
    private static Activity openGroup(Activity groups, String group, String phone) throws Exception {
        // The texts passed as the failure message are taken once, at the call.
        idleUntil(() -> row(groups, group) != null, textsOf(groups));
        tap(row(groups, group));
        Activity page = startedPage(groups);
        // This message object reads the page's texts only when the assertion fails, so the message
        // shows the page as it ended rather than as it began.
        idleUntil(() -> textsOf(page).contains(phone), new Object() {
            @Override public String toString() { return String.valueOf(textsOf(page)); }
        });
        return page;
    }

    private static List<String> textsOf(Activity page) {
        List<String> out = new ArrayList<>();
        texts(layout(page.getWindow().getDecorView()), out);
        return out;
    }

    /** The list row (a RecyclerView's child) showing the text. */
    private static View row(Activity page, String text) {
        // Layout comes first, because a RecyclerView has no child rows to search until it is laid
        // out.
        layout(page.getWindow().getDecorView());
        return row(page.getWindow().getDecorView(), text);
    }

    /**
     * The search runs depth-first. Inside a RecyclerView it returns the first direct child whose
     * visible texts include the text, or null without looking further. Other view groups are
     * searched child by child, and a plain view yields null.
     */
    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(((RecyclerView) view).getChildAt(i), texts);
                if (texts.contains(text)) return ((RecyclerView) view).getChildAt(i);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
