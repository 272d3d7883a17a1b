/*
 * Drives the fault-report page through two presses of its confirm button. The first press, with
 * nothing chosen, must show a toast, send nothing and leave the page open. The second press comes
 * after a fault type, a description and a contact are filled in. A listener on event 24 of the
 * app's bus must then receive a QuestionBean carrying those values, and the page must finish. The
 * listener is built before the page opens and disposed at the end, and every page is closed after
 * the test.
 */
package com.ld.mine.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.RspServiceMsg;
import com.ld.projectcore.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/** The fault report: it is refused without a fault type; with one it hands the report on (event 24) and closes. */
@RunWith(RobolectricTestRunner.class)
public class CheckMalfunctionFragmentTest {

    /**
     * Runs after each test so pages it opened do not stay around for the next test in the same
     * JVM.
     */
    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void reportNeedsAFaultTypeAndIsHandedOn() {
        // the bus is one per JVM: login screens earlier tests left open would take this sign-in as theirs and close all pages
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        MineScreens.signIn();
        AtomicReference<RspServiceMsg.QuestionBean> sent = new AtomicReference<>();
        // The AtomicReference lets the lambda record the payload; it stays null until an event 24
        // arrives, which the first half of the test checks.
        Disposable listener = EventBus.newBuilder(24).setConsumer(o -> sent.set((RspServiceMsg.QuestionBean) o)).build();
        CommonActivity page = MineScreens.open(CheckMalfunctionFragment.class, null);

        // Pressed with no fault type ticked, so the page must refuse.
        page.findViewById(R.id.sure).performClick();
        assertEquals("请选择故障类型", MineScreens.lastToast());
        assertNull(sent.get());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.ck_blank_screen).performClick();
        ((EditText) page.findViewById(R.id.edit_content)).setText("打开后一直黑屏");
        ((EditText) page.findViewById(R.id.linkman)).setText("13800000000");
        page.findViewById(R.id.sure).performClick();
        // The second press may deliver later, so the test waits on the captured payload rather
        // than reading it at once.
        MineScreens.idleUntil(() -> sent.get() != null);
        assertEquals("11", sent.get().type);
        assertEquals("打开后一直黑屏", sent.get().content);
        assertEquals("13800000000", sent.get().contact);
        assertTrue(page.isFinishing());
        // Ends the subscription so event 24 posts from later tests don't reach this reference.
        listener.dispose();
    }
}
