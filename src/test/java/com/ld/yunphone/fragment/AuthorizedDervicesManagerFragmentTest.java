/*
 * Opens the authorized-devices manager in a signed-in app and hands it two lending records for the
 * same device id. The test taps both rows and checks that only the first row's checkbox ends up
 * checked. lent builds a record that differs only in device id and lend id. row and box read a
 * bound row, and its checkbox, by adapter position.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.yunphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The lent devices' manager: a device listed twice is picked once, and its second row doesn't show a pick it hasn't got. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizedDervicesManagerFragmentTest {

    @Test
    public void aDevicesSecondRowShowsNoPickOfItsOwn() throws Exception {
        SignedInApp.start();
        CommonActivity page = SignedInApp.open("全部被授权中设备管理", AuthorizedDervicesManagerFragment.class, null);
        AuthorizedDervicesManagerFragment manager = ShareKit.page(page);
        // the lending list as the presenter hands it on: one device lent under two records
        manager.showAuthorizeList(Arrays.asList(lent(1001, 1), lent(1001, 2)));
        RecyclerView list = page.findViewById(R.id.list);
        // Laying out the decor view binds the rows, so findViewHolderForAdapterPosition returns
        // them. For an unbound position it returns null and row throws a NullPointerException.
        NewYunPhoneFragmentTest.layout(page.getWindow().getDecorView());

        row(list, 0).performClick();
        row(list, 1).performClick();
        ShareKit.idle();
        // The view is laid out again after idling so the rows rebind with the picked state before
        // the checkboxes are read.
        NewYunPhoneFragmentTest.layout(page.getWindow().getDecorView());
        assertTrue(box(list, 0).isChecked());
        // Both rows carry device 1001, and the second tap leaves the second row's box unchecked.
        assertFalse(box(list, 1).isChecked());
    }

    private static AuthorizeDetailsRsp lent(int deviceId, int lendId) {
        AuthorizeDetailsRsp rsp = new AuthorizeDetailsRsp();
        rsp.deviceId = deviceId;
        rsp.lendId = lendId;
        rsp.alias = "借出的云手机";
        rsp.startTime = "2026-12-01 10:00:00";
        rsp.endTime = "2027-01-01 10:00:00";
        rsp.expireTime = "2027-01-01 10:00:00";
        return rsp;
    }

    private static android.view.View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CheckBox box(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.cb_button);
    }
}
