/*
 * Checks that BatchPhoneFragment.start launches BatchPhoneMoreActivity, then builds that activity
 * from the captured intent and checks that a BatchPhoneFragment is among its fragments.
 */
package com.ld.dianquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ld.projectcore.SignedInApp;
import com.ld.yunphone.activity.BatchPhoneMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The batch page's own start opens the batch screen, whose tabs are batch pages. */
@RunWith(RobolectricTestRunner.class)
public class BatchPhoneFragmentTest {

    @Test
    public void itsStartOpensTheBatchScreenWithItsPages() throws Exception {
        SignedInApp.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        BatchPhoneFragment.start(from);

        // Robolectric records the intent instead of starting the activity, so the test builds the
        // activity itself from that intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BatchPhoneMoreActivity.class.getName(), started.getComponent().getClassName());
        BatchPhoneMoreActivity batch = Robolectric.buildActivity(BatchPhoneMoreActivity.class, started).setup().get();
        // Idling the main looper runs anything the activity posted during setup, such as pending
        // fragment commits, before its fragments are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(batch.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof BatchPhoneFragment));
    }
}
