/*
 * Checks fault migration for a phone flagged for free replacement. The test signs in as an account
 * whose first phone carries freeReplace "1", loads the card types and readies the router. It then
 * opens the migration page that RouteNavigator provides for that card type. After the single row
 * is picked, the test taps the change button, cancels the data-sync choice and confirms. It
 * expects the result page to start and the account to gain a second phone: same alias and type,
 * the old time plus 24 hours, and no free-replace flag.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static com.ld.yunphone.fragment.PurchaseFragmentTest.myPhones;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.yunphone.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Fault migration: only the faulty phone is listed, and it is replaced by a new phone of its type with its time and the compensation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MigratingDevicesChangeFragmentTest {

    @Test
    public void aFaultyPhoneMigratesToANewPhoneOfItsType() throws Exception {
        PhoneBuyScreens.signIn("migrant", "migrant1234");
        // The change button's text names the card type, so the types are loaded first.
        PhoneBuyScreens.loadCardTypes();
        // RouteNavigator's fragments only resolve once the router is ready.
        MineScreens.routerReady(RuntimeEnvironment.getApplication());
        PhoneRsp.RecordsBean faulty = myPhones().get(0);
        assertEquals("1", faulty.freeReplace);

        // the route the mine tab's 故障迁移 and a faulty phone's dialog open
        Bundle arguments = new Bundle();
        arguments.putInt("key_migrating_dev_card_type", faulty.cardType);
        // Only the fragment's class is taken from the navigator, and PhoneBuyScreens.open hosts a
        // new instance with these arguments.
        CommonActivity page = PhoneBuyScreens.open(RouteNavigator.getMigratingDevicesChangeFragment().getClass(), arguments);
        RecyclerView rows = page.findViewById(R.id.device_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The row arrives first, and the main looper is idled so that the button label set after
        // it is in place.
        ShadowLooper.idleMainLooper();
        assertEquals("免费更换成 VIP", ((TextView) page.findViewById(R.id.change)).getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancle).performClick(); // 非同步数据
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        // The result page is started asynchronously once the backend answers.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        // CommonActivity hosts whichever fragment the "fragmentClassName" extra names.
        assertEquals(ChangeDeviceResultFragment.class.getName(), result.getStringExtra("fragmentClassName"));
        List<PhoneRsp.RecordsBean> now = myPhones();
        // The faulty phone stays listed, and the replacement is appended after it.
        assertEquals(2, now.size());
        PhoneRsp.RecordsBean migrated = now.get(1);
        assertEquals(faulty.alias, migrated.alias);
        assertEquals(faulty.cardType, migrated.cardType);
        // The compensation is 24 hours in minutes: a faulty phone with 1000 left gives 1000 + 1440
        // = 2440.
        assertEquals(faulty.remainTime + 24 * 60, migrated.remainTime);
        assertNull(migrated.freeReplace);
    }
}
