/*
 * Shares one of demo's phones through the share page, then checks that the share history lists it
 * as running and cancels it from there. The phone is chosen in a separate picker activity. A
 * request count is taken before each action, so waitForRequest waits for the next request to that
 * path rather than an earlier one. An @After writes 0L under the per-phone key built from
 * DeviceRecordHelper.KEY_PREFIX and the device id the test records while picking.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.Record;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.adapter.YunShareRecordListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screen share (the mine tab's 屏幕分享): a shared phone shows in the share records until the share is cancelled there. */
@RunWith(RobolectricTestRunner.class)
public class YunPhoneShareFragmentTest {
    private int sharedPhone;

    /** A share holds its phone back in the lists for a minute (DeviceRecordHelper): later tests' lists must not wait. */
    @After
    public void forgetTheShare() {
        // Stores 0L under the shared phone's key, so no share time stays recorded for it after the
        // test.
        com.ld.projectcore.utils.SpUtil.putLong(RuntimeEnvironment.getApplication(),
                com.ld.yunphone.utils.DeviceRecordHelper.KEY_PREFIX + sharedPhone, 0L);
    }

    @Test
    public void aSharedPhoneIsListedUntilCancelled() throws Exception {
        Backend backend = ShareKit.start();
        ShareKit.signIn("demo", "demo1234");
        ShareKit.demosPhonesBack();
        // Prepares the router before RouteNavigator.getShareFragment is asked for the share
        // fragment's class.
        com.ld.mine.MineScreens.routerReady(RuntimeEnvironment.getApplication());
        CommonActivity share = ShareKit.open(RouteNavigator.getShareFragment().getClass(), null);

        // Counted before the tap, so the wait below ends only on the list request the picker
        // makes.
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        share.findViewById(R.id.rr_select_yun_phone).performClick();
        CommonActivity pick = ShareKit.next(share);
        RecyclerView phones = pick.findViewById(R.id.rcy_device);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        ShareKit.waitFor(() -> !((DeviceInfoAdapter) phones.getAdapter()).getData().isEmpty() && phones.findViewHolderForAdapterPosition(0) != null);
        // The id is taken before the click so the @After can clear its key even if a later step
        // fails.
        sharedPhone = ((DeviceInfoAdapter) phones.getAdapter()).getData().get(0).deviceId;
        phones.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        pick.findViewById(R.id.confirm).performClick();
        ShareKit.idle();
        assertEquals("云手机 1", ((TextView) share.findViewById(R.id.tv_select_yun_phone)).getText().toString());

        int shared = ShareKit.requests(backend, "/api/rest/cph/device/lend");
        share.findViewById(R.id.tv_share).performClick();
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/lend", shared);
        // The button's label turning to 继续分享 is the page's sign that the share went through. The
        // request wait alone does not show that the response was handled.
        ShareKit.waitFor(() -> "继续分享".contentEquals(((TextView) share.findViewById(R.id.tv_share)).getText()));
        assertEquals("继续分享", ((TextView) share.findViewById(R.id.tv_share)).getText().toString());

        // the share records list it as running; cancelled there, it ends
        int histories = ShareKit.requests(backend, "/api/rest/cph/device/lend/history");
        // the page's own 分享记录 (CommonActivity's title bar has a tv_right too)
        ShareKit.<YunPhoneShareFragment>page(share).getView().findViewById(R.id.tv_right).performClick();
        CommonActivity records = ShareKit.next(share);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/lend/history", histories);
        RecyclerView list = records.findViewById(R.id.list);
        YunShareRecordListAdapter adapter = (YunShareRecordListAdapter) list.getAdapter();
        ShareKit.waitFor(() -> adapter.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        Record running = adapter.getData().get(0);
        // Status 1 is the running share; after the cancel the same record is expected back with
        // status 2.
        assertEquals(Integer.valueOf(1), running.getStatus());

        // The count is taken again so the wait below is met by the history reload after the
        // cancel, not by the first load.
        histories = ShareKit.requests(backend, "/api/rest/cph/device/lend/history");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_cancel).performClick();
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/lend/history", histories);
        ShareKit.waitFor(() -> adapter.getData().get(0).getStatus() == 2);
        assertEquals(running.getDeviceId(), adapter.getData().get(0).getDeviceId());
        assertEquals(Integer.valueOf(2), adapter.getData().get(0).getStatus());
    }
}
