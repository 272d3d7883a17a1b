package com.ld.yunphone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ld.yunphone.bean.DeviceOrderBy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the cloud-phone tab's rows and actions rest on: state flags, expiry text and the sort parameter. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusUtilsTest {

    @Test
    public void useStatusAndLendIdMapToTheRowsStates() {
        // useStatus 2: authorized to someone (授权中), its record is the lending history; 3: shared
        assertTrue(DeviceStatusUtils.isAuthorizing(2));
        assertTrue(DeviceStatusUtils.isLendingStatus(2));
        assertFalse(DeviceStatusUtils.isLendingStatus(3));
        assertTrue(DeviceStatusUtils.isUseStatusRestricted(3, ""));
        assertFalse(DeviceStatusUtils.isUseStatusRestricted(2, ""));
        // a lendId marks a phone lent to this account: not its own to rename or renew
        assertTrue(DeviceStatusUtils.isLentOut(7, ""));
        assertTrue(DeviceStatusUtils.isBorrowed(7));
        assertFalse(DeviceStatusUtils.isLentOut(0, "不能修改"));
        // the authorize label shows for either, and for neither it stays hidden
        assertTrue(DeviceStatusUtils.authorizeVisible(2, 0));
        assertTrue(DeviceStatusUtils.shouldShowAuthorize(1, 7));
        assertFalse(DeviceStatusUtils.authorizeVisible(1, 0));
        // the list's virtual entries: all devices and the authorized ones
        assertTrue(DeviceStatusUtils.isVirtualGroup(-999));
        assertFalse(DeviceStatusUtils.isVirtualGroup(3));
    }

    @Test
    public void remainingTimeShowsDaysAndHoursUntilThePhoneExpires() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        RemainTimeUtils.setRemainTime(view, 25 * 60);
        assertEquals("剩余1天1小时", view.getText().toString());
        RemainTimeUtils.setRemainTime(view, 0);
        assertEquals("该设备已过期", view.getText().toString());
    }

    @Test
    public void sortOrdersBecomeTheListsOrderbyParameter() {
        assertEquals("name_desc", DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC));
        assertEquals("time_asc", DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC));
        assertNull(DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEFAULT));
    }
}
