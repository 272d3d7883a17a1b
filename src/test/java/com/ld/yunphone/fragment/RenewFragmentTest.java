/*
 * Follows one renewal for the renter account, from the device picker to payment. Card types are
 * loaded, and the test waits for RenewFragment's tabs and device list. The one phone is chosen and
 * confirmed, and the MealFragment intent this starts is opened as its own CommonActivity. The pay
 * dialog then places an order. The phone's remainTime is read through the API before the order,
 * after it while still unpaid, and after markPaid.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.last;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.myPhones;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.view.PayDialog;
import com.ld.yunphone.view.VipRadioGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Renewing from the device picker: the account's card types make the tabs, the chosen phone goes to the renewal page, and its hours come once paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RenewFragmentTest {

    @Test
    public void aPhoneChosenForRenewalGetsItsHoursOncePaid() throws Exception {
        Backend backend = PhoneBuyScreens.signIn("renter", "renter1234");
        // Card types are loaded before the picker opens, since the picker's tabs are built from
        // the account's card types.
        PhoneBuyScreens.loadCardTypes();
        PhoneRsp.RecordsBean phone = myPhones().get(0);
        // Saved before any order exists, so both later checks compare against the untouched value.
        long before = phone.remainTime;

        CommonActivity picker = PhoneBuyScreens.open(RenewFragment.class, null);
        VipRadioGroup tabs = picker.findViewById(R.id.rg_type);
        RecyclerView devices = picker.findViewById(R.id.rcy_default);
        // the renter's one phone is a VIP: one tab, and the phone under it
        waitFor(() -> tabs.getChildCount() > 0 && ((BaseRecyclerAdapter<?, ?>) devices.getAdapter()).getData().size() > 0);
        // Exactly one tab and one device, matching the renter's single VIP phone.
        assertEquals(1, tabs.getChildCount());
        assertEquals(1, ((BaseRecyclerAdapter<?, ?>) devices.getAdapter()).getData().size());
        assertEquals("VIP", ((RadioButton) tabs.getChildAt(0)).getText().toString());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays its row out
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife lets one tap through a frame
        picker.findViewById(R.id.sure).performClick();
        // Confirming starts a new CommonActivity for MealFragment, so the intent is taken from the
        // shadow and built by hand in the next step.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(MealFragment.class.getName(), next.getStringExtra("fragmentClassName"));

        CommonActivity meal = Robolectric.buildActivity(CommonActivity.class, next).setup().visible().get();
        RecyclerView meals = meal.findViewById(R.id.rcy_meal);
        // Both meal rows must be loaded before pay is pressed.
        waitFor(() -> meals.getAdapter().getItemCount() == 2);
        meal.findViewById(R.id.pay).performClick();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.protocol_check)).setChecked(true);
        ShadowLooper.idleMainLooper();
        // Log size before the pay tap, so last looks only at lines this order produced.
        int logged = backend.log.size();
        dialog.findViewById(R.id.btn_pay).performClick();

        waitFor(() -> last(backend, "order LD", logged) != null);
        // An unpaid order leaves the phone's time unchanged.
        assertEquals(before, myPhones().get(0).remainTime);
        backend.markPaid(last(backend, "order LD", logged).split(" ")[1]);
        // Marking the order paid adds 720 × 60 = 43200 to remainTime.
        assertEquals(before + 720 * 60, myPhones().get(0).remainTime);
    }
}
