/*
 * Exercises WelfarePresenter against the backend as the demo user, with WelfareBackend.passDays
 * moving the server's calendar forward. The view stores status and tasks from the isSignin and
 * getTaskList callbacks and appends sign-in, error and reward callbacks to events; status,
 * newbieStatuses and signIn each clear their slot, call the presenter and wait for the answer. The
 * sign-in test walks a three-day streak and a break, with points checked relative to a starting
 * value; the mission test claims one reward, then checks that a repeat claim and an unfinished
 * mission pay nothing.
 */
package com.ld.welfare.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.backend.WelfareBackend;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.welfare.IWelfareView;
import com.ld.welfare.WelfareTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The welfare centre's sign-in (WelfarePresenter, as WelfareFragment calls it): once a day, a streak of days, points added up. */
@RunWith(RobolectricTestRunner.class)
public class WelfarePresenterTest {

    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    private final List<String> events = new ArrayList<>();
    private IsSigninRsp status;
    private List<TaskListRsp> tasks;

    @Test
    public void signInCountsOnceADayAndKeepsItsStreakUntilADayIsMissed() throws Exception {
        Session s = WelfareTestSupport.start("demo", "demo1234");
        WelfarePresenter presenter = new WelfarePresenter();
        presenter.attachView(view());
        WelfareBackend.passDays(2); // a day with no sign-in before it, whatever ran first
        // Points are compared against this starting value, since earlier tests may have added to
        // demo's balance.
        int before = status(presenter, s).points;
        assertEquals(0, status.days);

        assertEquals("signin 5", signIn(presenter, s));          // day 1 of the cycle: 5 points
        assertEquals("error", signIn(presenter, s));             // a second sign-in the same day is refused
        assertEquals(1, status(presenter, s).isSignin);
        assertEquals(1, status.days);

        WelfareBackend.passDays(1);
        // One passed day resets today's flag to 0 while the streak carries on, as days reaching 2
        // after the next sign-in shows.
        assertEquals(0, status(presenter, s).isSignin);
        assertEquals("signin 5", signIn(presenter, s));          // the next day continues the streak: day 2
        assertEquals(2, status(presenter, s).days);
        WelfareBackend.passDays(1);
        assertEquals("signin 10", signIn(presenter, s));         // day 3: 10 points
        // Worked numbers: the three streak days pay 5 + 5 + 10, so the balance is 20 above the
        // start.
        assertEquals(before + 20, status(presenter, s).points);

        WelfareBackend.passDays(2);                              // a missed day ends the streak
        // Right after the gap, before any sign-in, days reads 0 again, as it did at the start.
        assertEquals(0, status(presenter, s).days);
        assertEquals("signin 5", signIn(presenter, s));
        assertEquals(1, status(presenter, s).days);
        // The restarted streak's first day adds another 5, giving 20 + 5 = 25 above the start.
        assertEquals(before + 25, status.points);
    }

    @Test
    public void aMissionPaysItsRewardOnceAndOnlyWhenDone() throws Exception {
        Session s = WelfareTestSupport.start("demo", "demo1234");
        AccountInfo name = new AccountInfo(); // the nickname back to the user name, whatever an earlier test named demo
        name.nickName = s.userName;
        AtomicInteger renamed = new AtomicInteger();
        // Ends on any non-zero result code from the rename; the nickname must match the user name
        // so the nickname mission reads as not done.
        AccountApiImpl.getInstance().updateNickName(name, (code, msg) -> renamed.set(code));
        WelfareTestSupport.waitFor(() -> renamed.get() != 0);
        WelfarePresenter presenter = new WelfarePresenter();
        presenter.attachView(view());
        int before = status(presenter, s).points;
        // the newbie missions: the phone is bound (done), the nickname is still the user name (not done)
        assertEquals(Arrays.asList(1, 0), newbieStatuses(presenter, s));

        // Claims mission 101; the event's three numbers, "0/1/0", match this call's last three
        // arguments.
        presenter.reward(s.sessionId, 101, 0, 1, 0);
        WelfareTestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("reward 0/1/0", events.get(0));
        // The claim pays 20 points, and the mission's status then moves from 1 to 2.
        assertEquals(before + 20, status(presenter, s).points);
        assertEquals(Arrays.asList(2, 0), newbieStatuses(presenter, s));

        events.clear();
        presenter.reward(s.sessionId, 101, 0, 1, 0);   // paid already
        presenter.reward(s.sessionId, 102, 1, 1, 0);   // not done
        // Refused claims produce no reward callback, so there is nothing to wait for; a fixed 500
        // ms pause lets both requests finish before the main looper is idled and the events
        // checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.stream().noneMatch(e -> e.startsWith("reward")));
        assertEquals(before + 20, status(presenter, s).points);
    }

    /**
     * Statuses come back in server order, so [1, 0] means the first mission is done but unclaimed
     * and the second is not done.
     */
    private List<Integer> newbieStatuses(WelfarePresenter presenter, Session s) throws InterruptedException {
        tasks = null;
        presenter.getTsak(s.sessionId);
        WelfareTestSupport.waitFor(() -> tasks != null);
        List<Integer> statuses = new ArrayList<>();
        for (TaskListRsp.MissionsBean m : tasks.get(0).missions) {
            if (m.type != 2) statuses.add(m.status); // (实名认证: done or not as far as earlier tests verified demo's name)
        }
        return statuses;
    }

    /**
     * Returns only the first event after clearing: "signin" with the points paid on success, or
     * "error" when the sign-in is refused.
     */
    private String signIn(WelfarePresenter presenter, Session s) throws InterruptedException {
        events.clear();
        presenter.signin(s.sessionId, s.sign);
        WelfareTestSupport.waitFor(() -> !events.isEmpty());
        return events.get(0);
    }

    private IsSigninRsp status(WelfarePresenter presenter, Session s) throws InterruptedException {
        status = null;
        presenter.isSignin(s.sessionId);
        WelfareTestSupport.waitFor(() -> status != null);
        return status;
    }

    /**
     * getBaseActivity returns null because the presenter is used here without any screen.
     */
    private IWelfareView.view view() {
        return new IWelfareView.view() {
            @Override public void getTaskList(List<TaskListRsp> taskListRsp) { tasks = taskListRsp; }
            @Override public void isSignin(IsSigninRsp rsp) { status = rsp; }
            @Override public void reward(int groupPosition, int type, int position) { events.add("reward " + groupPosition + "/" + type + "/" + position); }
            @Override public void signin(int points) { events.add("signin " + points); }
            @Override public void signinError() { events.add("error"); }
            @Override public void showLoadingViewPlaceHolder() { }
            @Override public void showErrorViewPlaceHolder(String errorMessage) { }
            @Override public void showEmptyViewPlaceHolder(String emptyMsg) { }
            @Override public void showContentView() { }
            @Override public void showProgressDialogView(String message) { }
            @Override public void hideProgressDialogView() { }
            @Override public BaseActivity getBaseActivity() { return null; }
        };
    }
}
