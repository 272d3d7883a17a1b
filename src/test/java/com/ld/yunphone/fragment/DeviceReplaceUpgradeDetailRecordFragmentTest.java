/*
 * Creates an unpaid upgrade order through the API client, then pays it and opens its detail from
 * the order records. orderRow searches each OrderHistoryFragment under the RechargeFragment for
 * the order's row. The row's buy button leads to the pay activity, and backend.markPaid completes
 * the payment. The same row's count then opens the detail page, whose header shows the old and new
 * phone's specs and whose row shows both device ids.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.last;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.myPhones;
import static com.ld.yunphone.fragment.RechargeFragmentTest.row;
import static com.ld.yunphone.fragment.RechargeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ld.backend.Backend;
import com.ld.pay.LDPayActivity;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.ReplaceDetailRecordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** A paid upgrade's order in the order records (更换/升级 tab) opens its 更换明细: the phone before and after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceReplaceUpgradeDetailRecordFragmentTest {

    @Test
    public void aPaidUpgradesOrderShowsTheOldAndNewPhone() throws Exception {
        Backend backend = PhoneBuyScreens.signIn("upgrader", "upgrader1234");
        PhoneBuyScreens.loadCardTypes();
        PhoneRsp.RecordsBean phone = myPhones().get(0);
        // what the change screen sends for a VIP phone changed to GVIP: an unpaid order of the difference
        int order = ApiClientManager.getInstance().createService("default_service").batchReplaceDevices(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), String.valueOf(phone.deviceId), 2, 0, "2").blockingFirst().data.getId();

        CommonActivity records = PhoneBuyScreens.open(RechargeFragment.class, null);
        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(2); // the 更换/升级 tab
        AtomicReference<View> found = new AtomicReference<>();
        // updateAndGet keeps the first row found, so later polls don't search again, and waitFor
        // stops once it is set.
        waitFor(() -> found.updateAndGet(v -> v != null ? v : orderRow(records, order)) != null);
        assertEquals("1台", text(found.get(), R.id.replace_count));
        // The log size before paying limits last() to the order entry that this payment makes.
        int logged = backend.log.size();
        found.get().findViewById(R.id.btn_buy_order).performClick();
        waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        LDPayActivity pay = Robolectric.buildActivity(LDPayActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) pay.findViewById(com.ld.pay.R.id.tv_real_price)).getText().length() > 0);
        pay.findViewById(com.ld.pay.R.id.btn_pay).performClick();
        waitFor(() -> last(backend, "order LD", logged) != null);
        // markPaid takes the second space-separated word of that log entry.
        backend.markPaid(last(backend, "order LD", logged).split(" ")[1]);
        // After payment the account's first phone is the replacement, and its id is the expected
        // after id.
        int now = myPhones().get(0).deviceId;

        found.get().findViewById(R.id.replace_count).performClick();
        Intent detail = null;
        // The loop drains every started intent and keeps the last one that names the detail
        // fragment.
        for (Intent i; (i = shadowOf(records).getNextStartedActivity()) != null; ) {
            if (DeviceReplaceUpgradeDetailRecordFragment.class.getName().equals(i.getStringExtra("fragmentClassName"))) detail = i;
        }
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, detail).setup().visible().get();
        RecyclerView rows = page.findViewById(R.id.recycleView);
        // The wait for exactly one detail row matches the single phone in the order.
        waitFor(() -> ((ReplaceDetailRecordAdapter) rows.getAdapter()).getData().size() == 1);
        // The first row is fetched so that the rows get laid out before their texts are read.
        row(rows, 0); // lays the rows out
        assertEquals("VIP 1台\n安卓10\n4G运存,64G总存储", text(page.getWindow().getDecorView(), R.id.before_device_info));
        assertEquals("GVIP 1台\n安卓12\n8G运存,128G总存储", text(page.getWindow().getDecorView(), R.id.after_device_info));
        assertEquals(String.valueOf(phone.deviceId), text(rows.getChildAt(0), R.id.before_device_id));
        assertEquals(String.valueOf(now), text(rows.getChildAt(0), R.id.after_device_id));
    }

    /** The order's row in the order records' replacement tab, once listed. */
    private static View orderRow(CommonActivity records, int order) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof RechargeFragment)) continue;
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                // Tabs other than OrderHistoryFragment are skipped; a tab without the order yields
                // null, and the search goes on.
                View row = tab instanceof OrderHistoryFragment ? row(((OrderHistoryFragment) tab).getRecyclerView(), order) : null;
                if (row != null) return row;
            }
        }
        return null;
    }
}
