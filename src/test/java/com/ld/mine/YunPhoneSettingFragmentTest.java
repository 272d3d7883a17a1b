/*
 * Checks the 云手机设置 page reached from the 我的 tab's function grid. Both switches start on and, once
 * set off, still read off when the page opens again. The preview-refresh row appears after the
 * splash has stored the server's config. Pages open through MineScreens and are closed after each
 * test.
 */
package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SwitchCompat;

import com.ld.projectcore.base.view.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 云手机设置 of the 我的 tab's grid: the switches keep what the user set for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class YunPhoneSettingFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void switchesSetOffStayOff() {
        MineScreens.signIn();
        MineFragment mine = MineScreens.mineTab();
        // The row is found in rv_other_function by its btn_function text, and the tap starts the
        // page from the tab's activity, whose shadow holds the intent.
        MineScreens.tapRow(mine.requireView().findViewById(R.id.rv_other_function), R.id.btn_function, "云手机设置");
        CommonActivity page = MineScreens.open(shadowOf(mine.requireActivity()).getNextStartedActivity());
        assertEquals(YunPhoneSettingFragment.class.getName(), page.getIntent().getStringExtra("fragmentClassName"));
        SwitchCompat sound = page.findViewById(R.id.switch_compat_voice_status);
        SwitchCompat fullScreen = page.findViewById(R.id.switch_compat_full_screen);
        assertTrue(sound.isChecked() && fullScreen.isChecked());
        sound.setChecked(false);
        fullScreen.setChecked(false);
        // Closing every page before reopening makes the second page read the stored values rather
        // than the first page's live state.
        MineScreens.closeAll();

        CommonActivity again = MineScreens.open(YunPhoneSettingFragment.class, null);
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_compat_voice_status)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_compat_full_screen)).isChecked());
    }

    /** 预览自动刷新 shows as the server's config, read at the app's start, offers it. */
    @Test
    public void previewRefreshShowsAsTheServerOffers() {
        MineScreens.signIn();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        MineScreens.open(new android.content.Intent(app, SplashActivity.class));
        // The splash stores the server's flag under isShowPreviewRefreshKey; the wait ends when it
        // reads 1, before the settings page is opened.
        MineScreens.idleUntil(() -> com.ld.projectcore.utils.SpUtil.getInt(app, com.ld.projectcore.AppConstants.isShowPreviewRefreshKey, 0) == 1);
        MineFragment mine = MineScreens.mineTab();
        MineScreens.tapRow(mine.requireView().findViewById(R.id.rv_other_function), R.id.btn_function, "云手机设置");
        CommonActivity page = MineScreens.open(shadowOf(mine.requireActivity()).getNextStartedActivity());
        org.junit.Assert.assertNotNull(MineScreens.find(page.getWindow().getDecorView(), "预览自动刷新"));
    }
}
