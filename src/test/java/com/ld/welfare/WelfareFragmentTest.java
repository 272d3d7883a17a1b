package com.ld.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.backend.WelfareBackend;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.router.RouterHelper;
import com.ld.welfare.view.SignDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The welfare centre (/welfare/welfare): opened on a new day it signs the day in, shows the sign-in dialog and the points, and its 积分 opens their history. */
@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest {

    @After
    public void close() {
        MineScreens.closeAll();
        WelfareTestSupport.signOut();
    }

    @Test
    public void openingSignsTheDayInAndPointsOpenTheirHistory() {
        Backend backend = MineScreens.signIn();
        WelfareBackend.passDays(2); // a day with no sign-in before it
        long signIns = MineScreens.logged(backend, "sign-in of ");
        CommonActivity page = MineScreens.open(RouterHelper.toWelfare().getClass(), null);

        MineScreens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SignDialog && ShadowDialog.getLatestDialog().isShowing());
        // (the dialog holds the first sign-in state that answers, before or after the sign-in: the page asks both at once)
        SignDialog dialog = (SignDialog) ShadowDialog.getLatestDialog();
        assertEquals(signIns + 1, MineScreens.logged(backend, "sign-in of "));
        TextView points = page.findViewById(R.id.points);
        MineScreens.idleUntil(() -> Integer.parseInt(points.getText().toString()) >= 5);
        assertTrue(Integer.parseInt(points.getText().toString()) >= 5);

        dialog.dismiss();
        page.findViewById(R.id.points).performClick();
        assertEquals(IntegralDetailFragment.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("fragmentClassName"));
    }
}
