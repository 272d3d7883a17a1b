/*
 * Checks the order-records page against orders placed directly through the API. Two buyDevice
 * calls create unpaid orders for a fresh account. The page is then opened and polled until both
 * rows show, one order is cancelled from its row, and the server's order list is read back. row
 * finds an order's view by its 订单ID text after forcing a layout, and text reads a TextView inside
 * a row.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.OrderItemThis;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.net.ProjectApiService;
import com.ld.yunphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order records: the purchase tab lists the account's orders, unpaid ones with their buttons, and one is cancelled from its row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RechargeFragmentTest {

    @Test
    public void listsTheOrdersAndCancelsAnUnpaidOne() throws Exception {
        // The nanoTime suffix gives a new account each run, so the page lists only the two orders
        // made here.
        PhoneBuyScreens.signIn("orders" + System.nanoTime());
        ProjectApiService api = ApiClientManager.getInstance().createService("default_service");
        String uid = UserSession.getInstance().getUserId(), token = UserSession.getInstance().getToken();
        // Two orders with different device counts, one and two; the ids they return are how the
        // rows are found.
        int day = api.buyDevice(uid, token, 102, 1, 0).blockingFirst().data.getId();
        int month = api.buyDevice(uid, token, 101, 2, 0).blockingFirst().data.getId();

        CommonActivity screen = PhoneBuyScreens.open(RechargeFragment.class, null);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        waitFor(() -> row(list, month) != null && row(list, day) != null);
        View monthRow = row(list, month);
        assertEquals("VIP 月卡", text(monthRow, R.id.tv_name));
        assertEquals("台数：2", text(monthRow, R.id.tv_amount));
        // Two devices at ¥29.90 each come to ¥59.80, which the row shows as ¥59.8.
        assertEquals("¥59.8", text(monthRow, R.id.tv_number));
        assertEquals(View.VISIBLE, monthRow.findViewById(R.id.btn_cancel_order).getVisibility());

        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(monthRow, "取消订单"));
        // Waits until the month row is redrawn without its cancel button. The day order keeps its
        // button, which shows that only the tapped order changed.
        waitFor(() -> row(list, month) != null && row(list, month).findViewById(R.id.btn_cancel_order).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, row(list, day).findViewById(R.id.btn_cancel_order).getVisibility());
        // Server-side check: the cancelled order has status 2 and the untouched order still has 0.
        for (OrderItemThis o : api.listRechargeOrders(uid, token, 0, 0, 1, 50).blockingFirst().data.records) {
            if (o.id.equals(String.valueOf(month))) assertEquals(2, o.status);
            if (o.id.equals(String.valueOf(day))) assertEquals(0, o.status);
        }
    }

    /** The order's row as the page shows it (the page laid out on the screen). */
    static View row(RecyclerView list, int orderId) {
        // Lays out the whole window first, since the RecyclerView has child views only for the
        // rows it has laid out.
        NewYunPhoneFragmentTest.layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView id = list.getChildAt(i).findViewById(R.id.tv_orderId);
            // Compares the full text 订单ID：<id>, so a row for order 123 is never taken for order
            // 12.
            if (id != null && id.getText().toString().equals("订单ID：" + orderId)) return list.getChildAt(i);
        }
        // Returns null while the row is not laid out yet; waitFor keeps polling until it appears.
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
