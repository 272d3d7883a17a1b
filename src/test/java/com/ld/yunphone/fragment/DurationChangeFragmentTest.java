/*
 * Checks that adding hours moves them from the account onto a phone. The test signs in, reads the
 * usable hours shown on DurationChangeFragment, taps the single phone row's change button, and
 * picks the only price in the DurationDialog. It then waits for the label to drop by 24 hours and
 * checks that the first phone's remainTime grew by the same amount. layout gives each list a fixed
 * size so that its rows exist to be counted and tapped.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.myPhones;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DurationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Adding hours: the account's usable hours go onto a chosen phone, and the page shows what is left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DurationChangeFragmentTest {

    @Test
    public void usableHoursMoveOntoThePhone() throws Exception {
        PhoneBuyScreens.signIn("renter", "renter1234");
        // Read from the backend before the page opens, so the last assertion compares against the
        // phone's time before the charge.
        long before = myPhones().get(0).remainTime;
        CommonActivity screen = PhoneBuyScreens.open(DurationChangeFragment.class, null);
        TextView usable = screen.findViewById(R.id.duration);
        RecyclerView phones = screen.findViewById(R.id.rcy_change);
        // Both must hold: the label is filled, and exactly one phone row has been laid out.
        waitFor(() -> usable.getText().length() > 0 && layout(phones).getChildCount() == 1);
        // Keeps only the digits, so "可充值时长:100小时" gives "100", which parses to 100.
        int hours = Integer.parseInt(usable.getText().toString().replaceAll("\\D", ""));

        phones.getChildAt(0).findViewById(R.id.change).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DurationDialog);
        RecyclerView prices = ShadowDialog.getLatestDialog().findViewById(R.id.rcy_duration);
        waitFor(() -> layout(prices).getChildCount() == 1);
        assertEquals("时长充值 24小时", ((TextView) prices.getChildAt(0).findViewById(R.id.name)).getText().toString());
        prices.getChildAt(0).performClick();

        // With 100 usable hours, the label must come to read "可充值时长:76小时".
        waitFor(() -> usable.getText().toString().equals("可充值时长:" + (hours - 24) + "小时"));
        // 24 hours reach the phone as 24 * 60 = 1440, so remainTime counts minutes.
        assertEquals(before + 24 * 60, myPhones().get(0).remainTime);
    }

    /**
     * RecyclerView adds child views only while it is laid out, so the list is measured and placed
     * at an exact 720 x 2000 before its children are counted or clicked.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }
}
