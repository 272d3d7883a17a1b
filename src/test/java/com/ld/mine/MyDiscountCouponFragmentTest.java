/*
 * Opens the coupon page and, once its adapter has data, reads each row's name, amount, condition
 * and validity. Exactly two coupons must be listed, in order: one with no expiry and one with an
 * end date.
 */
package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.setting.DiscountCouponAdapter;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** My coupons: the account's coupons from the server, less the expired ones. */
@RunWith(RobolectricTestRunner.class)
public class MyDiscountCouponFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void listsTheCouponsThatHaveNotExpired() {
        MineScreens.signIn();
        CommonActivity page = MineScreens.open(MyDiscountCouponFragment.class, null);
        RecyclerView rows = page.findViewById(R.id.rcy_discount_coupon);
        // The wait ends as soon as the adapter is non-empty, and the assertions then expect both
        // rows at once.
        MineScreens.idleUntil(() -> !((DiscountCouponAdapter) rows.getAdapter()).getData().isEmpty());
        assertEquals(Arrays.asList("云手机9折券", "满20元减5元"), MineScreens.texts(rows, R.id.name));
        assertEquals(Arrays.asList("9折", "5元"), MineScreens.texts(rows, R.id.sum));
        assertEquals(Arrays.asList("无门槛", "满20元可用"), MineScreens.texts(rows, R.id.condition));
        List<String> times = MineScreens.texts(rows, R.id.time);
        assertEquals("永久有效", times.get(0));
        // The end date falls on either side of midnight depending on the time zone the test runs
        // in, so both days are accepted.
        assertTrue(times.get(1), times.get(1).matches("有效期至: 20(29-12-31|30-01-01)")); // the day in the device's time zone
    }
}
