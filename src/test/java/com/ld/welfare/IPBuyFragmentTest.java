/*
 * Buys a static-IP meal for the account's first phone, end to end. WelfareTestSupport.start signs
 * in, and Backend.start gives the log and the markPaid call. The purchase page opens the device
 * picker, takes the picked phone back, and starts LDPayActivity once the order is placed. The
 * phone's ipVipType, read again through listMyDevices, changes from 0 to 1 only after markPaid.
 * Log positions are noted before buying, so last() only looks at entries this purchase wrote.
 */
package com.ld.welfare;

import static com.ld.welfare.WelfareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.pay.LDPayActivity;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.utils.ClickFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Buying an IP: a meal of the IP type for a phone picked on the device page; the phone has the IP once the order is paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IPBuyFragmentTest {

    @After
    public void signOut() {
        // Signs out after the test, so the next test does not start with this account's session.
        WelfareTestSupport.signOut();
    }

    @Test
    public void aPhoneHasTheIpOnceTheOrderIsPaid() throws Exception {
        WelfareTestSupport.start("demo", "demo1234");
        Backend backend = Backend.start();
        // lastClickTime on ClickFilter's singleton is set to 0 through reflection, so the clicks
        // below start from a zero last-click time.
        Field lastClick = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(ClickFilter.getInstance(), 0);
        // The first phone in the list is the one the picker's position 0 selects below. Its
        // deviceId is expected in the order.
        PhoneRsp.RecordsBean phone = myPhones().get(0);

        CommonActivity buy = open(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", IPBuyFragment.class.getName()).putExtra("commonTitle", "购买IP"));
        RecyclerView meals = buy.findViewById(R.id.rcy_ip_meal);
        // the first tab (static IP) lists its meals, the first one chosen
        waitFor(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 2);
        assertEquals("合计：¥0.00", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());

        // the device page lists the account's phones; the one picked comes back to the purchase page
        buy.findViewById(R.id.rl_active_device).performClick();
        // The purchase page starts the device picker, and the test opens that intent itself.
        CommonActivity picker = open(shadowOf(buy).getNextStartedActivity());
        RecyclerView devices = picker.findViewById(R.id.rcy_default);
        // Waits until the picker lists every phone the account has.
        waitFor(() -> devices.getAdapter().getItemCount() == myPhones().size());
        // Pending main-thread work runs before the first row is tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.sure).performClick();
        // Confirming finishes the picker. The purchase page then counts one device, and the meal's
        // total becomes ¥9.90.
        assertTrue(picker.isFinishing());
        assertEquals("已选设备：1台", ((TextView) buy.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("合计：¥9.90", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());

        // the order stays unpaid until its pay order is paid
        int logged = backend.log.size();
        ShadowLooper.idleMainLooper();
        buy.findViewById(R.id.tv_buy).performClick();
        // The purchase page starts the pay page once the order exists.
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        // The first " digits " run, the order number, is cut from the line. For example, "ip order
        // 1234 静态IP …" becomes "ip order 静态IP …", which can be compared without the number.
        assertEquals("ip order 静态IP 7天 x1 on " + phone.deviceId + " (unpaid)", last(backend, "ip order ", logged).replaceFirst(" \\d+ ", " "));
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(LDPayActivity.class.getName(), pay.getComponent().getClassName());
        LDPayActivity payPage = Robolectric.buildActivity(LDPayActivity.class, pay).setup().get();
        // The pay button is tapped only after the page has shown its price.
        waitFor(() -> ((TextView) payPage.findViewById(com.ld.pay.R.id.tv_real_price)).getText().length() > 0);
        payPage.findViewById(com.ld.pay.R.id.btn_pay).performClick();
        // Pay-order lines start with "order ". IP-order lines start with "ip order ", so they do
        // not match here.
        waitFor(() -> last(backend, "order ", logged) != null);
        // An unpaid order leaves the phone without the IP.
        assertEquals(0, myPhones().get(0).ipVipType);

        // The second word of the pay-order line is its id. For example, "order 42 …" gives "42" to
        // markPaid.
        backend.markPaid(last(backend, "order ", logged).split(" ")[1]);
        assertEquals(1, myPhones().get(0).ipVipType);
        // the pay page answers its order (and leaves nothing running for a later test)
        for (int i = 0; i < 40 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CommonActivity open(Intent intent) {
        // Created, resumed and made visible, so clicks and list layout work.
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
    }

    /**
     * Calls listMyDevices with the session's user id and token and takes its first emission. It
     * returns a new list of the records.
     */
    private static List<PhoneRsp.RecordsBean> myPhones() {
        return new ArrayList<>(ApiClientManager.getInstance().createService("default_service")
                .listMyDevices(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), null, null, 0, null, 0, 100, 1)
                .blockingFirst().data.records);
    }

    /**
     * Scans a snapshot of the log from index from. It returns the last line that starts with
     * start, or null if none does.
     */
    private static String last(Backend backend, String start, int from) {
        String found = null;
        List<String> lines = new ArrayList<>(backend.log);
        for (String line : lines.subList(from, lines.size())) {
            if (line.startsWith(start)) found = line;
        }
        return found;
    }
}
