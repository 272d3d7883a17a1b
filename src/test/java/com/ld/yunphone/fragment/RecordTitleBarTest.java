/*
 * Opens three record pages through SignedInApp and works their title-bar menus by visible text
 * alone. tap searches the open windows, starting from the last root added, for a shown TextView
 * with the exact word. It climbs to that view's nearest clickable ancestor, clicks it and runs the
 * main looper. find is the depth-first text search that both tap and the dialog check use.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The record pages' title-bar menus: the lending records' switch and devices, the transfers' direction, the backups' note. */
@RunWith(RobolectricTestRunner.class)
public class RecordTitleBarTest {

    @Test
    public void recordPagesOfferTheirTitleBarMenus() throws Exception {
        SignedInApp.start();

        CommonActivity lent = SignedInApp.open("授权记录", AuthorizeRecordFragment.class, null);
        tap("更多");
        tap("被授权记录");
        // Choosing 被授权记录 from the 更多 menu changes the page title to that word.
        assertEquals("被授权记录", title(lent));
        tap("设备管理");
        Intent devices = shadowOf(lent).getNextStartedActivity();
        // The device-management item starts a CommonActivity for
        // AuthorizedDervicesManagerFragment, with its title passed in the commonTitle extra.
        assertEquals(AuthorizedDervicesManagerFragment.class.getName(), devices.getStringExtra("fragmentClassName"));
        assertEquals("全部被授权中设备管理", devices.getStringExtra("commonTitle"));

        CommonActivity transfers = SignedInApp.open("转出记录", TransferHistoryFragment.class, null);
        // Tapping the 转出记录 title offers the direction choice; picking 转入记录 changes the title.
        tap("转出记录");
        tap("转入记录");
        assertEquals("转入记录", title(transfers));

        SignedInApp.open("数据备份", DataMigrationRecordFragment.class, null);
        tap("说明");
        // The 说明 item opens a dialog that shows the word 提示.
        assertEquals("提示", ((TextView) find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提示")).getText().toString());
    }

    private static String title(CommonActivity activity) {
        return ((TextView) activity.findViewById(com.ld.projectcore.R.id.tv_center)).getText().toString();
    }

    /** Taps the word on the window shown last that shows it (a popup over the page, else the page). */
    private static void tap(String word) {
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        // Walks the root views from the end of the list, so a popup added after the page is
        // searched before the page beneath it.
        for (int i = windows.length - 1; i >= 0; i--) {
            View view = find(WindowManagerGlobal.getInstance().getRootView(windows[i]), word);
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Thrown when no window shows the word.
        throw new AssertionError("no " + word + " shown");
    }

    private static View find(View v, String word) {
        // Only shown views match, so page text that is present but hidden cannot be taken instead
        // of the visible popup item.
        if (v instanceof TextView && v.isShown() && word.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }
}
