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
        PhoneRsp.RecordsBean phone = myPhones().get(0);

        // the phone's own page hands it over, as the preview screen does
        Bundle arguments = new Bundle();
        arguments.putString("from_to_change_device", "preview");
        arguments.putParcelable("change_device_phone_bean", phone);
        CommonActivity page = PhoneBuyScreens.open(ChangeDeviceFragment.class, arguments);
        RecyclerView rows = page.findViewById(R.id.rv_device);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // no reason chosen: nothing is asked
        page.findViewById(R.id.btn_immediately_change).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.list);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        page.findViewById(R.id.btn_immediately_change).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotEquals(reasons, confirm);
        confirm.findViewById(R.id.btn_right).performClick();

        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(ChangeDeviceResultFragment.class.getName(), result.getStringExtra("fragmentClassName"));
        List<PhoneRsp.RecordsBean> now = myPhones();
        assertEquals(1, now.size());
        assertNotEquals(phone.deviceId, now.get(0).deviceId);
        assertEquals(phone.cardType, now.get(0).cardType);
        assertEquals(phone.remainTime, now.get(0).remainTime);
    }
}
