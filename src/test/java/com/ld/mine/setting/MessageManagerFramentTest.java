/*
 * Tests the message-management page opened from the settings screen. openFromSettings clicks the
 * settings entry, opens the activity it started and waits until the last switch is enabled, which
 * the tests take as the push settings having loaded. states reads the four switches in SWITCHES
 * order. One test turns off the app-offline switch, confirms in the SelectDialog and reopens the
 * page to check the change came back. The other checks that an account without WeChat bound gets a
 * prompt and sees every reminder row marked 未解锁.
 */
package com.ld.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.view.SelectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 消息管理 of the settings: the account's push types, one switched off after the confirmation stays off. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerFramentTest {
    /**
     * Order matters: states returns the checked flags in this order, so [true, false, true, true]
     * means only the second switch, app-offline, is off.
     */
    private static final int[] SWITCHES = {R.id.switch_notification_device_maintenance, R.id.switch_notification_app_offline,
            R.id.switch_notification_device_expiration, R.id.switch_notification_activity};

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void aPushTypeSwitchedOffStaysOff() {
        MineScreens.signIn();
        CommonActivity page = openFromSettings();
        // A freshly signed-in account starts with all four push types on.
        assertEquals(Arrays.asList(true, true, true, true), states(page));
        SwitchCompat offline = page.findViewById(R.id.switch_notification_app_offline);
        offline.setChecked(false);
        // it stays on until the user confirms
        assertTrue(offline.isChecked());
        // The setChecked(false) call must raise this confirmation dialog instead of flipping the
        // switch; btn_right is the button that confirms.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Waits for the switch to be enabled again before reading the states. The page is then
        // closed and reopened to show that the off state came back from the saved settings, not
        // from the old view.
        MineScreens.idleUntil(offline::isEnabled);
        assertEquals(Arrays.asList(true, false, true, true), states(page));
        MineScreens.closeAll();

        assertEquals(Arrays.asList(true, false, true, true), states(openFromSettings()));
    }

    @Test
    public void weChatRemindersNameWhatAnUnboundAccountHasNotUnlocked() {
        MineScreens.signIn();
        CommonActivity page = openFromSettings();
        MineScreens.tap(page.getWindow().getDecorView(), "微信公众号提醒");
        assertEquals("请先绑定微信", MineScreens.lastToast());
        CommonActivity wx = MineScreens.open(shadowOf(page).getNextStartedActivity());
        View root = wx.getWindow().getDecorView();
        for (String item : new String[]{"挂机异常提醒", "到期提醒", "到账提醒"}) {
            // Each reminder's label and its 未解锁 mark are taken to share a parent row, so the mark
            // is searched only inside that row. The assertion message names the item that failed.
            View row = (View) MineScreens.find(root, item).getParent();
            assertEquals(item, "未解锁", MineScreens.find(row, "未解锁").getText().toString());
        }
        assertEquals("去绑定", ((TextView) wx.findViewById(R.id.bind_wx)).getText().toString());
    }

    private static CommonActivity openFromSettings() {
        CommonActivity settings = MineScreens.open(SettingFragment.class, null);
        settings.findViewById(R.id.message_manager).performClick();
        CommonActivity page = MineScreens.open(shadowOf(settings).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // past the click filters
        // The activity switch becoming enabled is the signal the callers rely on before they read
        // any state.
        MineScreens.idleUntil(() -> page.findViewById(R.id.switch_notification_activity).isEnabled());
        return page;
    }

    private static List<Boolean> states(CommonActivity page) {
        List<Boolean> on = new ArrayList<>();
        for (int id : SWITCHES) on.add(((SwitchCompat) page.findViewById(id)).isChecked());
        return on;
    }
}
