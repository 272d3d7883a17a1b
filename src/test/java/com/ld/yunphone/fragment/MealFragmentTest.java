/*
 * Checks that a renewal credits a phone only once, and only when its order is paid. The test signs
 * in and builds the arguments the renewal flow passes for one phone. It opens MealFragment, waits
 * for its two packages, then taps the package, the pay button, the agreement and the dialog's pay
 * button. The backend log must then show a new "order LD" line while the phone's time is
 * unchanged. Marking that bill paid adds 720 hours, and marking it paid a second time adds
 * nothing.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.last;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.myPhones;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;
import com.ld.yunphone.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Renewing a phone: the renewal page lists the card type's renewal packages and the hours reach the phone once, when the order is paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MealFragmentTest {

    @Test
    public void renewedHoursComeOnceTheOrderIsPaid() throws Exception {
        Backend backend = PhoneBuyScreens.signIn("renter", "renter1234");
        PhoneRsp.RecordsBean phone = myPhones().get(0);
        long before = phone.remainTime;
        // what RenewFragment hands on for one chosen phone
        Bundle args = new Bundle();
        args.putInt("cardType", phone.cardType);
        args.putString("ids", String.valueOf(phone.deviceId));
        args.putInt("buyNum", 1);
        args.putString("alias", phone.alias);
        CommonActivity screen = PhoneBuyScreens.open(MealFragment.class, args);
        RecyclerView meals = screen.findViewById(R.id.rcy_meal);
        // The packages load asynchronously, so the test waits until the adapter holds both of
        // them.
        waitFor(() -> meals.getAdapter().getItemCount() == 2);
        assertEquals("VIP 续费 30天", ((com.ld.projectcore.view.adapter.YunPhoneMealAdapter) meals.getAdapter()).getItem(0).getName());

        // the package and the page's pay button, then the dialog's agreement and pay button, as a user taps them
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(screen.getWindow().getDecorView(), "VIP 续费 30天"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(screen.getWindow().getDecorView(), "立即续费"));
        // 立即续费 opens the PayDialog, and the cast fails if any other dialog came up last.
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("¥29.90", ((TextView) dialog.findViewById(R.id.tv_real_price)).getText().toString());
        // The agreement is ticked before paying, as a user would.
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(dialog.getWindow().getDecorView(), "同意"));
        // The log's size before the pay tap is handed to last, so the order it looks for is one
        // that this payment logged.
        int logged = backend.log.size();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(dialog.getWindow().getDecorView(), "立即支付 ¥29.90"));

        waitFor(() -> last(backend, "order LD", logged) != null);
        // An unpaid order must leave the phone's time as it was.
        assertEquals(before, myPhones().get(0).remainTime);
        // The second space-separated word of the order line is the bill number.
        String billNo = last(backend, "order LD", logged).split(" ")[1];
        backend.markPaid(billNo);
        // 720 hours is the 30 days in the package name; at 60 minutes each, that adds 43200.
        assertEquals(before + 720 * 60, myPhones().get(0).remainTime);
        // A repeated payment notice for the same bill must not credit the hours again.
        backend.markPaid(billNo);
        assertEquals(before + 720 * 60, myPhones().get(0).remainTime);
    }
}
