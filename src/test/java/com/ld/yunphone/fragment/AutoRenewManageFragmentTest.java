/*
 * Runs the auto-renew page against the local backend through PhoneBuyScreens. The first test finds
 * a phone's row and checks its plan and price. It closes that phone's auto-renew through the
 * confirm dialog, reopens the page, and waits for a fresh list request in the backend log before
 * checking that the phone is still absent. The second test puts the load-more module in its
 * loading state, fires the refresh listener directly, and checks that load more stays enabled. row
 * measures and lays out the list on every call, so rows bound by a late answer can be found by
 * device name.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Auto-renew: the page lists the phones that renew by themselves; one closed there stays closed when the page opens again.
 * A pull while a next page loads leaves loading more on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutoRenewManageFragmentTest {

    @Test
    public void aClosedAutoRenewStaysClosed() throws Exception {
        Backend backend = PhoneBuyScreens.signIn();
        CommonActivity screen = PhoneBuyScreens.open(AutoRenewManageFragment.class, null);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // row lays the list out again on each poll, so rows bound after the answer arrives are
        // seen.
        waitFor(() -> row(list, "云手机 2") != null);
        assertEquals("GVIP 续费 30天", ((TextView) row(list, "云手机 2").findViewById(R.id.name)).getText().toString());
        assertEquals("59.90元", ((TextView) row(list, "云手机 2").findViewById(R.id.money)).getText().toString());

        row(list, "云手机 2").findViewById(R.id.close_auto_renew).performClick();
        ShadowLooper.idleMainLooper();
        SelectDialog confirm = (SelectDialog) ShadowDialog.getLatestDialog();
        // The dialog's right button goes on with the close; the row then leaves the list.
        confirm.findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        waitFor(() -> row(list, "云手机 2") == null);

        // List requests are counted before reopening. The new page must send its own request
        // before its list is checked; otherwise a list still empty before its answer would pass.
        long lists = backend.log.stream().filter(l -> l.startsWith("POST /api/cph/device/ldq/auto-pay/list-device")).count();
        CommonActivity again = PhoneBuyScreens.open(AutoRenewManageFragment.class, null);
        RecyclerView list2 = again.findViewById(R.id.recycleView);
        waitFor(() -> backend.log.stream().filter(l -> l.startsWith("POST /api/cph/device/ldq/auto-pay/list-device")).count() > lists);
        // Idling lets the new answer bind its rows before the absence check.
        ShadowLooper.idleMainLooper();
        assertNull(row(list2, "云手机 2"));
    }

    /** A pull while the next page is on its way is dropped, and the list still loads more. */
    @Test
    public void aPullWhileAPageLoadsLeavesLoadingMoreOn() throws Exception {
        Backend backend = PhoneBuyScreens.signIn();
        // Counting before the page opens lets the wait below see the page's first list request.
        long lists = backend.log.stream().filter(l -> l.startsWith("POST /api/cph/device/ldq/auto-pay/list-device")).count();
        CommonActivity screen = PhoneBuyScreens.open(AutoRenewManageFragment.class, null);
        AutoRenewManageFragment page = (AutoRenewManageFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AutoRenewManageFragment).findFirst().get();
        waitFor(() -> backend.log.stream().filter(l -> l.startsWith("POST /api/cph/device/ldq/auto-pay/list-device")).count() > lists);
        ShadowLooper.idleMainLooper();

        BaseLoadMoreModule more = page.getAdapter().getLoadMoreModule();
        // Puts the module in its loading state, as though the next page had been requested and not
        // yet answered.
        more.loadMoreToLoading();
        // the user pulls before that page has come
        SmartRefreshLayout pull = page.getRefreshLayout();
        ((OnRefreshListener) ReflectionHelpers.getField(pull, "mRefreshListener")).onRefresh(pull);
        assertTrue(more.isEnableLoadMore());
    }

    private static View row(RecyclerView list, String phone) {
        // An exact 4000 px height binds as many rows as fit. Only laid-out children are searched,
        // so a phone beyond that height is reported as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.device_name);
            // Children without R.id.device_name are skipped, as are rows whose name does not
            // match.
            if (name != null && name.getText().toString().equals(phone)) return list.getChildAt(i);
        }
        return null;
    }
}
