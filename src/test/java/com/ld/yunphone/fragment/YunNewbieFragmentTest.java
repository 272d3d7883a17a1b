/*
 * Drives the newbie purchase end to end on a simulated small screen. It signs in a fresh account
 * against the test backend, opens the purchase page and follows its newcomer button into a second
 * activity built from the started intent. There it selects the package row and pays through the
 * dialog. It then marks the order paid on the backend and checks the account's phone list, using a
 * log size taken before the pay tap to limit lookups to entries this purchase adds.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.last;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.myPhones;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;
import com.ld.yunphone.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The newbie package: opened from the purchase page's 新人专享, a newcomer picks it and its phone comes once the order is paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class YunNewbieFragmentTest {

    @Test
    public void aNewcomerBuysTheNewbiePackage() throws Exception {
        // The nanoTime suffix makes the user name new on every run. The later check that myPhones
        // is empty before payment depends on the account starting without phones.
        Backend backend = PhoneBuyScreens.signIn("newbie" + System.nanoTime());
        CommonActivity purchase = PhoneBuyScreens.open(PurchaseFragment.class, null);
        // the page's 新人专享 (the activity's title bar has a tv_right of its own)
        purchase.getSupportFragmentManager().findFragmentById(R.id.fragment).requireView().findViewById(R.id.tv_right).performClick();
        // Robolectric does not launch the next activity on its own, so the started intent is read
        // back and the newbie page is built from it by hand. The fragment class travels in the
        // fragmentClassName extra.
        Intent next = shadowOf(purchase).getNextStartedActivity();
        assertEquals(YunNewbieFragment.class.getName(), next.getStringExtra("fragmentClassName"));

        ActivityController<CommonActivity> page = Robolectric.buildActivity(CommonActivity.class, next).setup().visible();
        CommonActivity newbie = page.get();
        RecyclerView list = newbie.findViewById(R.id.recycler);
        // the newcomers' section: its header and its one package
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays its rows out
        // The bottom bar stays hidden until a package is chosen, and the row click below turns it
        // visible.
        assertEquals(View.GONE, newbie.findViewById(R.id.line_bottom).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, newbie.findViewById(R.id.line_bottom).getVisibility());
        ShadowLooper.idleMainLooper();
        newbie.findViewById(R.id.pay).performClick();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.protocol_check)).setChecked(true);
        ShadowLooper.idleMainLooper();
        // last() only looks at entries after this log size, so orders written earlier to the same
        // backend are never matched.
        int logged = backend.log.size();
        dialog.findViewById(R.id.btn_pay).performClick();

        waitFor(() -> last(backend, "order LD", logged) != null);
        // The order is recorded unpaid and no phone exists yet. Only markPaid, given the order
        // number, delivers it; that number is the second space-separated word of the "order LD"
        // entry.
        assertTrue(last(backend, "cph order ", logged).endsWith("新人体验 2小时 x1 100 (unpaid)"));
        assertEquals(0, myPhones().size());
        backend.markPaid(last(backend, "order LD", logged).split(" ")[1]);
        List<PhoneRsp.RecordsBean> phones = myPhones();
        assertEquals(1, phones.size());
        assertEquals("新人体验 2小时", phones.get(0).alias);
        // remainTime is in minutes, so 2 hours gives 2 × 60 = 120.
        assertEquals(2 * 60, phones.get(0).remainTime);
        page.pause().stop().destroy(); // the page ends its pay task
    }
}
