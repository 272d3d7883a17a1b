package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.setting.SettingFragment;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.login.UserSession;
import com.ld.mine.view.ActivationCodeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home screen's 我的 tab: the signed-in user, its grids, customer service and activation codes, and settings. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsPages() {
        MineScreens.signIn();
        MineFragment mine = MineScreens.mineTab();
        View page = mine.requireView();
        assertEquals("UID: demo", ((TextView) page.findViewById(R.id.account)).getText().toString());
        assertEquals("138****0000", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        RecyclerView grid = page.findViewById(R.id.rv_function);
        assertEquals("激活码", MineScreens.texts(grid, R.id.btn_function).get(8));

        page.findViewById(R.id.feed_back).performClick();
        assertEquals("com.ld.mine.aftersale.ServiceMsgFragment",
                shadowOf(mine.requireActivity()).getNextStartedActivity().getStringExtra("fragmentClassName"));

        MineScreens.tapRow(grid, R.id.btn_function, "激活码");
        android.app.Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code instanceof ActivationCodeDialog);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the click filter's interval (the cloud-phone tab may show its activity dialog meanwhile)
        code.findViewById(R.id.ll_select_query).performClick();
        Intent web = shadowOf(mine.requireActivity()).getNextStartedActivity();
        assertEquals("激活查询", web.getStringExtra("commonTitle"));
        String url = web.getBundleExtra("commonFragmetnArguments").getString("url");
        assertTrue(url, url.contains("?uid=" + UserSession.getInstance().getUserId()) && url.endsWith("&page=query"));
        ShadowLooper.idleMainLooper();

        mine.ivSetting.performClick(); // the icon (a badge, once an update is offered, wraps it in a frame of its id)
        assertEquals(SettingFragment.class.getName(),
                shadowOf(mine.requireActivity()).getNextStartedActivity().getStringExtra("fragmentClassName"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void headerLaysOutWithTheUpdateBadge() {
        MineScreens.signIn();
        BaseApplication.isUpdate = true; // the update check found 4.5.0: the settings icon carries a badge
        try {
            View page = MineScreens.mineTab().requireView();
            View scan = page.findViewById(R.id.scan_code);
            View message = page.findViewById(R.id.iv_message);
            View setting = page.findViewById(R.id.iv_setting); // the badge's frame, standing in the icon's place
            // 扫一扫, the message and settings icons sit in a row at the header's end, the user's name before them
            assertTrue(scan.getWidth() > 0 && scan.getRight() <= message.getLeft() && message.getRight() <= setting.getLeft());
            assertTrue(page.findViewById(R.id.ly_head).getWidth() > 0);
        } finally {
            BaseApplication.isUpdate = false;
        }
    }
}
