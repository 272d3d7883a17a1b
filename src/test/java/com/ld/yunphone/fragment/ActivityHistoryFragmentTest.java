package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.idleUntil;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.layout;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.texts;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.touch;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.main.HomeActivity;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.yunphone.R;
import com.ld.yunphone.view.ActivityNodeDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The tab's activity button: a gift phone claimed once joins the account's phones and its claim record. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aClaimedGiftShowsInTheRecord() throws Exception {
        HomeActivity home = NewYunPhoneFragmentTest.signedInHome("newcomer", "newcomer1234");
        MineScreens.routerReady(RuntimeEnvironment.getApplication());
        Fragment tab = NewYunPhoneFragmentTest.shownTab(home);
        View button = tab.requireView().findViewById(R.id.btn_activity);
        idleUntil(button::isShown, "activity button");

        openActivities(button);
        touch(word(dialog().getWindow().getDecorView(), "去领取"));
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(tab.requireView()), shown);
            return shown.contains("活动云手机");
        }, shown);

        // once only: the activity now answers that it was claimed, and its record holds the one phone
        openActivities(button);
        touch(word(dialog().getWindow().getDecorView(), "已领取"));
        assertEquals("你已领取了本次奖励，不能重复领取！", MineScreens.lastToast());
        touch(word(dialog().getWindow().getDecorView(), "领取记录"));
        CommonActivity record = ShareKit.next(home);
        RecyclerView list = record.findViewById(R.id.list);
        List<String> row = new ArrayList<>();
        // the list's empty view is a row too until the answer comes: wait for the record's own row
        idleUntil(() -> {
            row.clear();
            if (list.getAdapter() == null || list.findViewHolderForAdapterPosition(0) == null) return false;
            texts(list.findViewHolderForAdapterPosition(0).itemView, row);
            return row.contains("新人免费领云手机");
        }, row);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(String.valueOf(row), row.containsAll(List.of("新人免费领云手机", "赠送", "1台", "3天", "不支持")));
    }

    /** Taps the floating button (a press without a move) and waits for its dialog's activities. */
    private static RecyclerView openActivities(View button) throws Exception {
        // the app's click filter is a singleton that outlives each test's clock: a tap of an earlier test is forgotten
        java.lang.reflect.Field last = com.ld.projectcore.utils.ClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(com.ld.projectcore.utils.ClickFilter.getInstance(), 0);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        RecyclerView list = dialog().findViewById(R.id.list_activity);
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null, "activities");
        return list;
    }

    private static Dialog dialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ActivityNodeDialog && d.isShowing()) found = d;
        assertNotNull(found);
        return found;
    }
}
