/*
 * Drives the pay dialog under Robolectric and reads its total and coupon text views to check the
 * sum. Each test builds a real AppCompat activity as host, parses a CphPrice from lenient JSON
 * with Gson, and shows the dialog with coupons from the helper at the bottom. It then idles the
 * main looper so that posted updates reach the views before they are read. The first test changes
 * the count through the AdderView and idles again, while the second checks a coupon that carries a
 * remaining balance.
 */
package com.ld.yunphone.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ld.projectcore.bean.CphPrice;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.yunphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The pay dialog's sum: the unit price of the tier the count falls in, less the coupon worth most for that amount. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    @Test
    public void theTierAndTheBestCouponFollowTheCount() {
        Activity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // Prices are in fen, so 2990 is 29.90. The second tier has ge 10 and lt 0, and the test
        // expects ten phones to fall in it all the same.
        CphPrice price = new Gson().fromJson("{id:101,cardType:1,name:'VIP 月卡',price:2990,duration:720,minNum:1,batch:1,userLimit:50,"
                + "tierPrices:[{price:2990,ge:1,lt:10,priceYuan:'29.90'},{price:2690,ge:10,lt:0,priceYuan:'26.90'}]}", CphPrice.class);
        // Coupon type 1 with "0.9" and type 2 with "200,30" give the expected values of 10% off
        // and of 30 off once 200 is reached.
        PayDialog dialog = new PayDialog(host, price, Arrays.asList(coupon("C1", 1, "0.9"), coupon("C2", 2, "200,30")));
        dialog.show();
        ShadowLooper.idleMainLooper();
        TextView total = dialog.findViewById(R.id.tv_real_price);
        TextView coupon = dialog.findViewById(R.id.coupon_price);
        // one phone: 29.90, of which the 10% coupon takes 2.99 (the 200 threshold is not reached)
        assertEquals("¥26.91", total.getText().toString());
        // 10% of 2990 fen is 299, shown as -¥2.99, and 2990 - 299 = 2691 gives the ¥26.91 above.
        assertEquals("-¥2.99", coupon.getText().toString());

        // ten phones: the second tier's 26.90 each, 269.00, where 30 off beats 10% (26.90)
        ((AdderView) dialog.findViewById(R.id.adder_view)).setValue(10);
        // Without idling again, the views could still hold the one-phone sums.
        ShadowLooper.idleMainLooper();
        assertEquals("¥239.00", total.getText().toString());
        // 10 x 2690 = 26900 fen. 10% would take 2690 and the threshold coupon 3000, so 3000 wins:
        // 26900 - 3000 = 23900, shown as ¥239.00, and the whole-yuan coupon shows without
        // decimals.
        assertEquals("-¥30", coupon.getText().toString());
    }

    @Test
    public void aFreeCouponTakesOffItsBalanceInFen() {
        Activity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        CphPrice price = new Gson().fromJson("{id:101,cardType:1,name:'VIP 月卡',price:2990,duration:720,minNum:1,batch:1,userLimit:50}", CphPrice.class);
        CouponItem free = coupon("C3", 4, "");
        // remainingAmount is in fen, so 1250 is 12.50 and 2990 - 1250 = 1740 gives ¥17.40.
        // couponRight is left empty for this type.
        free.remainingAmount = 1250;
        PayDialog dialog = new PayDialog(host, price, Arrays.asList(free));
        dialog.show();
        ShadowLooper.idleMainLooper();
        // 29.90 less the coupon's 12.50 left
        assertEquals("¥17.40", ((TextView) dialog.findViewById(R.id.tv_real_price)).getText().toString());
    }

    /**
     * Only id, type and right are filled; every other CouponItem field keeps its default.
     */
    private static CouponItem coupon(String id, int type, String right) {
        CouponItem item = new CouponItem();
        item.couponId = id;
        item.couponType = type;
        item.couponRight = right;
        return item;
    }
}
