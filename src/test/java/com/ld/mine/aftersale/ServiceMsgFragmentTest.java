/*
 * Follows a fault report from the Mine tab to the service messages and back. The feedback entry
 * starts the service-message page. A related question in its greeting opens device selection, the
 * first listed phone leads to the report form, and submitting must put both the report and a
 * receipt reply into the message list. The page is then opened again from the same intent to show
 * the report was kept, and a related question there leads to an answer whose picture starts the
 * photo viewer. The private helpers scan the visible message rows from the bottom up, so they find
 * the newest match.
 */
package com.ld.mine.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.MineFragment;
import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.yunphone.fragment.AddDeviceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 我的 → 客服: the service messages; a fault report made from them shows up there, kept for the account. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMsgFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void faultReportShowsUpInTheServiceMessages() {
        MineScreens.signIn();
        MineFragment mine = MineScreens.mineTab();
        mine.requireView().findViewById(R.id.feed_back).performClick();
        // Robolectric records started activities instead of launching them, so each step takes the
        // next recorded intent and hands it to MineScreens.open.
        Intent opened = shadowOf(mine.requireActivity()).getNextStartedActivity();
        assertEquals("星云客服", opened.getStringExtra("commonTitle"));
        CommonActivity service = MineScreens.open(opened);
        RecyclerView messages = service.findViewById(R.id.rcy_msg);
        // Messages load asynchronously; the greeting's related questions are the first thing the
        // test can tap.
        MineScreens.idleUntil(() -> related(messages) != null);

        // the greeting's related question 设备故障上报 opens the fault device selection, the chosen phone the fault report
        MineScreens.tapRow(related(messages), R.id.title, "设备故障上报");
        Intent devices = shadowOf(service).getNextStartedActivity();
        // The device selection is a CommonActivity whose fragmentClassName extra names
        // AddDeviceFragment.
        assertEquals(AddDeviceFragment.class.getName(), devices.getStringExtra("fragmentClassName"));
        CommonActivity select = MineScreens.open(devices);
        RecyclerView phones = select.findViewById(R.id.rcy_add);
        // The test waits until at least one phone name is listed, then picks the first row.
        MineScreens.idleUntil(() -> !MineScreens.texts(phones, R.id.tv_name).isEmpty());
        phones.getChildAt(0).performClick();
        // The add button on the selection page starts the report form for the chosen phone.
        select.findViewById(R.id.add).performClick();
        CommonActivity report = MineScreens.open(shadowOf(select).getNextStartedActivity());
        report.findViewById(R.id.ck_blank_screen).performClick();
        ((EditText) report.findViewById(R.id.edit_content)).setText("打开后一直黑屏");
        report.findViewById(R.id.sure).performClick();

        // The receipt reply showing up means the report went through; only then is the sent
        // message looked up.
        MineScreens.idleUntil(() -> contents(messages).stream().anyMatch(t -> t.startsWith("已收到你的故障上报")));
        // Falls back to an empty string, so the assertion below fails with that text as its
        // message rather than with a NullPointerException.
        String sent = contents(messages).stream().filter(t -> t.startsWith("故障上报")).findFirst().orElse("");
        assertTrue(sent, sent.contains("故障类型: 黑屏") && sent.contains("描述: 打开后一直黑屏"));

        // opened again, the report is among the account's messages; an answer's picture opens the photo viewer
        CommonActivity again = MineScreens.open(opened);
        RecyclerView history = again.findViewById(R.id.rcy_msg);
        // Reopened with the same intent, the list must contain exactly the text captured above, so
        // the report came back with the account's messages.
        MineScreens.idleUntil(() -> contents(history).contains(sent));
        MineScreens.tapRow(related(history), R.id.title, "云手机黑屏怎么办");
        // The answer to the tapped question arrives later; the test waits until a row shows its
        // picture.
        MineScreens.idleUntil(() -> picture(history) != null);
        picture(history).performClick();
        Intent photo = shadowOf(again).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), photo.getComponent().getClassName());
    }

    private static List<String> contents(RecyclerView messages) {
        return MineScreens.texts(messages, R.id.content);
    }

    /** The related questions of the newest answer that has them. */
    private static RecyclerView related(RecyclerView messages) {
        MineScreens.texts(messages, R.id.content);
        // Walks from the last child to the first so the newest answer wins; only rows laid out on
        // screen are children, so a row scrolled out of view is not found.
        for (int i = messages.getChildCount() - 1; i >= 0; i--) {
            RecyclerView list = messages.getChildAt(i).findViewById(R.id.item_rcy_question);
            // A row counts only if its nested list is visible and holds at least one item; null
            // when none does, which the idleUntil conditions rely on.
            if (list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
        }
        return null;
    }

    private static View picture(RecyclerView messages) {
        MineScreens.texts(messages, R.id.content);
        for (int i = messages.getChildCount() - 1; i >= 0; i--) {
            // A row's picture view; the newest visible one is returned, or null while none has
            // loaded.
            View image = messages.getChildAt(i).findViewById(R.id.imgs);
            if (image != null && image.getVisibility() == View.VISIBLE) return image;
        }
        return null;
    }
}
