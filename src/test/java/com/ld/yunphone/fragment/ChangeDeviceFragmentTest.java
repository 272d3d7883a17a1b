/*
 * Drives the phone-change screen through Robolectric for the signed-in account's first phone. The
 * screen is opened with that phone in its arguments. A row tap opens a reason list, and the change
 * button then raises a confirm dialog. The first test makes a free change and reads the account's
 * phones afterwards. The second posts a new type on the app event bus, so confirming opens the pay
 * activity, and the backend log must then hold the upgrade order. Sign-in, card types, waits and
 * log reads come from PhoneBuyScreens and PurchaseFragmentTest, and the main looper is idled
 * between taps so that rows and dialogs get laid out.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.myPhones;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Changing a phone for one of its own type: it needs a reason, then the account holds a new phone with the old one's time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeDeviceFragmentTest {

    @Test
    public void aPhoneChangedForFreeIsReplacedInTheAccount() throws Exception {
        PhoneBuyScreens.signIn("renter", "renter1234");
        PhoneBuyScreens.loadCardTypes();
        // The fixed account must own a phone, or get(0) throws, and the size check further down
        // needs it to own exactly one.
        PhoneRsp.RecordsBean phone = myPhones().get(0);

        // the phone's own page hands it over, as the preview screen does
        Bundle arguments = new Bundle();
        arguments.putString("from_to_change_device", "preview");
        arguments.putParcelable("change_device_phone_bean", phone);
        CommonActivity page = PhoneBuyScreens.open(ChangeDeviceFragment.class, arguments);
        RecyclerView rows = page.findViewById(R.id.rv_device);
        // Idling lets the RecyclerView lay out its rows; before that,
        // findViewHolderForAdapterPosition returns null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // no reason chosen: nothing is asked
        page.findViewById(R.id.btn_immediately_change).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Null means the click opened no dialog at all, neither the reason list nor the
        // confirmation.
        assertNull(ShadowDialog.getLatestDialog());

        // The row at adapter position 2 is the one whose tap opens the reason dialog.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.list);
        // The dialog's list also needs a frame before its holders exist, so the idle comes before
        // the lookup at position 1.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        page.findViewById(R.id.btn_immediately_change).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Without this check, a button that opened nothing would leave the reason dialog as the
        // latest, and the test would go on clicking in the wrong window.
        assertNotEquals(reasons, confirm);
        confirm.findViewById(R.id.btn_right).performClick();

        // The change completes off the click, so this polls until an activity start is recorded;
        // peek leaves it in the queue for getNextStartedActivity.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        // The result page is hosted by a generic activity that names its fragment in the
        // "fragmentClassName" extra.
        assertEquals(ChangeDeviceResultFragment.class.getName(), result.getStringExtra("fragmentClassName"));
        List<PhoneRsp.RecordsBean> now = myPhones();
        // The account still holds one phone with a new device id, but with the old one's card type
        // and remaining time, so the change swapped the device and kept its time.
        assertEquals(1, now.size());
        assertNotEquals(phone.deviceId, now.get(0).deviceId);
        assertEquals(phone.cardType, now.get(0).cardType);
        assertEquals(phone.remainTime, now.get(0).remainTime);
    }

    /** An upgrade to a dearer type is paid on the pay page: its order reaches the pay server under its name. */
    @Test
    public void anUpgradeIsPaidOnThePayPage() throws Exception {
        // The nanoTime suffix gives each run a fresh account, and the returned backend exposes the
        // request log that the last assertion reads.
        com.ld.backend.Backend backend = PhoneBuyScreens.signIn("upgrade" + System.nanoTime());
        PhoneBuyScreens.loadCardTypes();
        // a VIP phone of the account's own: the activity's gift
        com.ld.projectcore.net.ApiClientManager.getInstance().createService("default_service").giveDevice(
                com.ld.projectcore.login.UserSession.getInstance().getUserId(), com.ld.projectcore.login.UserSession.getInstance().getToken(), 9001)
                .blockingFirst();
        // The gift is the account's only phone, so it is at index 0.
        PhoneRsp.RecordsBean phone = myPhones().get(0);

        Bundle arguments = new Bundle();
        arguments.putString("from_to_change_device", "preview");
        arguments.putParcelable("change_device_phone_bean", phone);
        CommonActivity page = PhoneBuyScreens.open(ChangeDeviceFragment.class, arguments);
        RecyclerView rows = page.findViewById(R.id.rv_device);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the new type, as the type page (YunSelectCardTypeFragment) hands it back: GVIP
        com.ld.projectcore.event.AppEventBus.getInstance().post(38, new com.ld.yunphone.bean.ChangeDeviceBean(
                new com.ld.yunphone.bean.DeviceItemBean(null, 2), com.ld.yunphone.bean.DeviceItemType.NEW_DEVICE_ITEM_TYPE));
        // Idling gives the screen time on the main looper to take in the posted type before a
        // reason is picked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.list);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        page.findViewById(R.id.btn_immediately_change).performClick();
        // The log size is taken before confirming, so last() only looks at entries made from here
        // on and skips older orders.
        int logged = backend.log.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        // the difference is paid on the pay page, which orders it from the pay server as it opens
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(page).getNextStartedActivity();
        // Unlike the free change, confirming an upgrade opens the pay activity instead of the
        // result page.
        assertEquals(com.ld.pay.LDPayActivity.class.getName(), toPay.getComponent().getClassName());
        // setup() runs the pay activity through create, start and resume, so it starts its order
        // request as it opens.
        com.ld.pay.LDPayActivity pay = org.robolectric.Robolectric.buildActivity(com.ld.pay.LDPayActivity.class, toPay).setup().get();
        // A non-empty real price shows that the pay page has loaded its amount.
        waitFor(() -> ((android.widget.TextView) pay.findViewById(com.ld.pay.R.id.tv_real_price)).getText().length() > 0);
        waitFor(() -> PurchaseFragmentTest.last(backend, "order LD", logged) != null);
        // The log entry is also the failure message, so a wrong order name shows in the report.
        org.junit.Assert.assertTrue(PurchaseFragmentTest.last(backend, "order LD", logged), PurchaseFragmentTest.last(backend, "order LD", logged).contains(": 更换升级 "));
    }
}
