/*
 * Checks that a sign-in shows up as the newest entry in the points history. After signing in
 * through WelfareTestSupport, a day is moved forward with WelfareBackend.passDays, and a sign-in
 * is posted to the backend URL taken from the backend.url system property. The fragment that
 * RouteNavigator names is then opened in CommonActivity, and the first row of its list must
 * describe that sign-in.
 */
package com.ld.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.WelfareBackend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.sdk.account.entry.info.Session;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points history (/welfare/points) lists what the account earned, a sign-in among it. */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailFragmentTest {

    @After
    public void signOut() {
        // Signs out after the test, so the next test starts without this account.
        WelfareTestSupport.signOut();
    }

    @Test
    public void historyShowsTheSignInReward() throws Exception {
        // The session's sessionId and sign are sent as the uid and token of the sign-in request.
        Session s = WelfareTestSupport.start("demo", "demo1234");
        WelfareBackend.passDays(2); // a day with no sign-in before it (day 1 of the cycle), whatever ran first
        // the day's sign-in, as the welfare centre sends it when it opens
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("backend.url") + "api/rest/user/signin?uid="
                + s.sessionId + "&token=" + s.sign).post(RequestBody.create(new byte[0])).build()).execute().close();

        // The fragment's class is taken from the instance RouteNavigator returns, and
        // CommonActivity hosts it by name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", RouteNavigator.getWelfarePointsFragment().getClass().getName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rcy_gold);
        // The list has no rows until the history loads.
        WelfareTestSupport.waitFor(() -> list.getChildCount() > 0);

        assertTrue(list.getChildCount() > 0);
        // The newest row describes the sign-in, its text starting with 签到第.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.dec)).getText().toString().startsWith("签到第"));
        // A sign-in on the first day of a cycle is expected to earn 5 points.
        assertEquals("+5积分", ((TextView) list.getChildAt(0).findViewById(R.id.num)).getText().toString()); // newest first
    }
}
