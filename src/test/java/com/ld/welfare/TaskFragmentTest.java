/*
 * Drives TaskFragment inside CommonActivity under Robolectric, signed in as the buyer account
 * through WelfareTestSupport.start, and checks the rookie task list the fragment shows against
 * what the backend answers. One test taps the first row to claim its reward, waits for the
 * adapter's status to turn 2, and confirms the claim by re-reading the mission list straight from
 * the server through rookieOnServer; it then taps the real-name row and checks which fragment the
 * started activity carries. The other test taps the game icon while no game task is listed and
 * expects no activity to start.
 */
package com.ld.welfare;

import static com.ld.welfare.WelfareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.router.RouterHelper;
import com.ld.welfare.adapter.RookieTaskAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The task list: the three rookie tasks; a done one's reward is claimed once, and the server then lists it as claimed; 实名认证 opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskFragmentTest {

    /**
     * Runs after every test, including a failing one, so the session that start saved does not
     * carry into the next test.
     */
    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    @Test
    public void aDoneTaskIsClaimedOnce() throws Exception {
        WelfareTestSupport.start("buyer", "buyer1234");
        // CommonActivity hosts whatever fragment class the "fragmentClassName" extra names;
        // setup() and visible() take it through create, start and resume and attach its window, so
        // the views can be laid out and clicked.
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", TaskFragment.class.getName()).putExtra("commonTitle", "任务")).setup().visible().get();
        RecyclerView rookie = screen.findViewById(R.id.rcy_rookie_task);
        RookieTaskAdapter adapter = (RookieTaskAdapter) rookie.getAdapter();
        // buyer has a phone (绑定手机 done, not claimed), no real name and kept the nickname (not done): a row each
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals(Arrays.asList("绑定手机", "实名认证", "修改昵称"), MineScreens.texts(rookie, R.id.name));
        // Status codes as these assertions use them: 1 is done but not yet claimed, 0 is not done,
        // and 2 (further down) is claimed.
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(adapter.getData().get(0).status, adapter.getData().get(1).status, adapter.getData().get(2).status));

        // Lets due main-looper work run for 100 ms so the RecyclerView has laid out its rows;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would fail the click below.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        rookie.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> adapter.getData().get(0).status == 2);
        // Asks the server rather than the adapter, so the claim is shown to have been stored; row
        // 2 (修改昵称) stays 0 because only row 0 was claimed.
        assertEquals(2, rookieOnServer().get(0).status);
        assertEquals(0, rookieOnServer().get(2).status);
        // 实名认证's row opens the real-name page
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MineScreens.tapRow(rookie, R.id.name, "实名认证");
        // Compares against the class of the fragment RouterHelper.toCertification() builds, so the
        // test follows whichever class the router maps the real-name page to.
        assertEquals(RouterHelper.toCertification().getClass().getName(), shadowOf(screen).getNextStartedActivity().getStringExtra("fragmentClassName"));
        // tv_right comes from the projectcore layout that CommonActivity uses, hence the R of that
        // package.
        assertEquals("说明", ((TextView) screen.findViewById(com.ld.projectcore.R.id.tv_right)).getText().toString());
    }

    /** With no game task listed, a tap on the game task's icon opens nothing (and does not crash). */
    @Test
    public void theGameIconWithoutAGameTaskOpensNothing() throws Exception {
        WelfareTestSupport.start("buyer", "buyer1234");
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", TaskFragment.class.getName()).putExtra("commonTitle", "任务")).setup().visible().get();
        RookieTaskAdapter adapter = (RookieTaskAdapter) ((RecyclerView) screen.findViewById(R.id.rcy_rookie_task)).getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        screen.findViewById(R.id.game_icon).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns null when nothing was started, so this passes only if the
        // click started no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Calls the mission-list endpoint directly and blocks for its first answer, bypassing the
     * fragment; the first group's missions are the rookie tasks the test checks.
     */
    private static java.util.List<TaskListRsp.MissionsBean> rookieOnServer() {
        return ApiClientManager.getInstance().createService("default_service")
                .listMissionTasks(UserSession.getInstance().getUserId()).blockingFirst().data.get(0).missions;
    }
}
