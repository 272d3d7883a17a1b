package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.yunphone.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Switch Android system: an Android 7.1 phone picked on the select page is put on 9.0, and stays there. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the switch below puts switcher's 7.1 phone on 9.0 for good
public class DeviceSystemSwitchFragmentTest {

    private static CommonActivity picker;

    /** 9.0 chosen for the 7.1 phone, then the 9.0 phone picked instead: the switch asks for a system, it doesn't put the phone on the one it runs. */
    @Test
    public void aChoiceIsAskedAgainForPhonesPickedAnew() throws Exception {
        Backend backend = ShareKit.start();
        MineScreens.routerReady(RuntimeEnvironment.getApplication());
        ShareKit.signIn("switcher", "switcher1234");
        CommonActivity page = ShareKit.open(RouteNavigator.getSystemDevicesSwitchFragment().getClass(), null);
        pick(backend, page, 0);
        list(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        picker.findViewById(R.id.sure).performClick();
        ShareKit.idle();
        page.findViewById(R.id.sys_n).performClick();

        pick(backend, page, 1);
        NewYunPhoneFragmentTest.word(picker.getWindow().getDecorView(), "安卓9.0").performClick();
        ShareKit.idle();
        list(1).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        picker.findViewById(R.id.sure).performClick();
        ShareKit.idle();
        ((CheckBox) page.findViewById(R.id.sure_check)).setChecked(true);
        ShadowToast.reset();
        page.findViewById(R.id.bt_switch).performClick();
        assertEquals("你还没选择更换系统", MineScreens.lastToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPickedPhoneIsSwitchedToTheOtherSystem() throws Exception {
        Backend backend = ShareKit.start();
        MineScreens.routerReady(RuntimeEnvironment.getApplication());
        ShareKit.signIn("switcher", "switcher1234");
        // the mine page's 切换系统 entry opens the route's page
        CommonActivity page = ShareKit.open(RouteNavigator.getSystemDevicesSwitchFragment().getClass(), null);
        assertEquals(1, pick(backend, page, 0).getDeviceCount());
        list(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        picker.findViewById(R.id.sure).performClick();
        ShareKit.idle();
        assertEquals("旧系统云手机: 7.1", ((TextView) page.findViewById(R.id.device_name)).getText().toString());

        page.findViewById(R.id.sys_n).performClick();
        ((CheckBox) page.findViewById(R.id.sure_check)).setChecked(true);
        page.findViewById(R.id.bt_switch).performClick();
        ShareKit.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(backend.log.contains("system 1001 9"));

        // picked again: both phones are on Android 9.0 now
        CommonActivity again = ShareKit.open(DeviceSystemSwitchFragment.class, null);
        assertEquals(0, pick(backend, again, 0).getDeviceCount());
        assertEquals(2, page(1).getDeviceCount());
    }

    /** Turned while it is open, the select page is made again by the system, its two system tabs with it. */
    @Test
    public void aTurnedSelectPageIsMadeAgain() throws Exception {
        ShareKit.start();
        MineScreens.routerReady(RuntimeEnvironment.getApplication());
        ShareKit.signIn("switcher", "switcher1234");
        CommonActivity page = ShareKit.open(DeviceSystemSwitchFragment.class, null);
        page.findViewById(R.id.rr_select_yun_phone).performClick();
        ActivityController<CommonActivity> select = Robolectric.buildActivity(CommonActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible();
        select.recreate();
        ShareKit.idle();
        assertEquals(2, ShareKit.<DeviceSystemSelectFragment>page(select.get()).getChildFragmentManager().getFragments().size());
    }

    /** Opens the select page from the switch page and waits for its device lists; the list of the given tab. */
    private static SystemSelectDeviceListFragment pick(Backend backend, CommonActivity page, int tab) throws InterruptedException {
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        page.findViewById(R.id.rr_select_yun_phone).performClick();
        // laid out (the pages made) before the list's answer lands, as a phone's first frame comes before it: setup()
        // runs the main looper, and a warm client (an earlier test's) answers before the pages exist, so the stand-in waits
        synchronized (backend) {
            picker = Robolectric.buildActivity(CommonActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
            NewYunPhoneFragmentTest.layout(picker.getWindow().getDecorView());
        }
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        ShareKit.waitFor(() -> page(1).getDeviceCount() > 0);
        return page(tab);
    }

    private static SystemSelectDeviceListFragment page(int tab) {
        return ShareKit.<DeviceSystemSelectFragment>page(picker).fragments.get(tab);
    }

    private static RecyclerView list(int tab) {
        return page(tab).requireView().findViewById(R.id.list);
    }
}
