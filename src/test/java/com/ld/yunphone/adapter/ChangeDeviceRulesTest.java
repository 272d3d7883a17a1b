/*
 * Checks the rules behind a phone replacement. ChangeDeviceSelectAdapter gives the reason a phone
 * cannot be picked, with an empty string meaning it can. ChangeDeviceAdapter joins the old phones'
 * ids, reports the new card type and decides whether the change is a downgrade. phone() builds
 * records with just an id, minutes left, a lend id and a replace flag set.
 */
package com.ld.yunphone.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.bean.ChangeDeviceBean;
import com.ld.yunphone.bean.DeviceItemBean;
import com.ld.yunphone.bean.DeviceItemType;
import com.ld.yunphone.fragment.YunSelectCardTypeFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules a replacement rests on: which phones may be picked, and what counts as a downgrade. */
@RunWith(RobolectricTestRunner.class)
public class ChangeDeviceRulesTest {

    private static PhoneRsp.RecordsBean phone(int id, long minutesLeft, int lendId, int canReplace) {
        PhoneRsp.RecordsBean phone = new PhoneRsp.RecordsBean();
        phone.deviceId = id;
        phone.remainTime = minutesLeft;
        phone.lendId = lendId;
        phone.canReplace = canReplace;
        return phone;
    }

    @Test
    public void aPhoneNeedsAnHourLeftAndABorrowedOneItsOwnersLeave() {
        ChangeDeviceSelectAdapter adapter = new ChangeDeviceSelectAdapter(false);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);

        // Boundaries: 60 minutes left passes and 59 fails with the time message. A non-zero lendId
        // with canReplace 0 fails with the lender message, and the same phone with canReplace 1
        // passes.
        assertEquals("", adapter.getUnselectableReason(phone(1, 60, 0, 0)));
        assertEquals("剩余时间不足1小时的云手机不支持该操作", adapter.getUnselectableReason(phone(2, 59, 0, 0)));
        assertEquals("授权方未允许更换该设备", adapter.getUnselectableReason(phone(3, 600, 7, 0)));
        assertEquals("", adapter.getUnselectableReason(phone(4, 600, 7, 1)));
        assertEquals(5, new ChangeDeviceSelectAdapter(true).recount());
    }

    @Test
    public void aDowngradeGoesByTheTypesWeightsAndTheOldPhonesJoinInOrder() {
        // cardTypeValues is a static map reached through the class, so these weights (type 1 → 4,
        // 2 → 8, 9 → 1) remain for any later test in the same JVM.
        YunSelectCardTypeFragment.cardTypeValues.put(1, 4);
        YunSelectCardTypeFragment.cardTypeValues.put(2, 8);
        YunSelectCardTypeFragment.cardTypeValues.put(9, 1);
        ChangeDeviceAdapter adapter = new ChangeDeviceAdapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                new ChangeDeviceBean(new DeviceItemBean(Arrays.asList(phone(11, 600, 0, 0), phone(12, 600, 0, 0)), 2), DeviceItemType.OLD_DEVICE_ITEM_TYPE),
                new ChangeDeviceBean(new DeviceItemBean(null, 1), DeviceItemType.NEW_DEVICE_ITEM_TYPE))));
        // The old phones' ids are joined with commas, in list order.
        assertEquals("11,12", adapter.getOldDeviceIds());
        assertEquals("1", adapter.getNewCardType());
        // Old type 2 weighs 8 and new type 1 weighs 4; a lower weight for the new type counts as a
        // downgrade.
        assertTrue(adapter.isDowngrade());

        // type 9 has the higher number but the lower weight
        adapter.updateItem(new ChangeDeviceBean(new DeviceItemBean(Arrays.asList(phone(11, 600, 0, 0)), 9), DeviceItemType.OLD_DEVICE_ITEM_TYPE));
        // Old type 9 weighs 1 and new type 1 weighs 4, so the new weight is higher and this is no
        // downgrade, even though 9 > 1.
        assertFalse(adapter.isDowngrade());
    }
}
