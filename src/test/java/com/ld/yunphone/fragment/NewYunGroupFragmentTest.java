package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.idleUntil;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.layout;
import static com.ld.yunphone.fragment.NewYunPhoneFragmentTest.texts;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ld.backend.Backend;
import com.ld.main.HomeActivity;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Group management: the account's groups from the backend, and a new one that stays. */
@RunWith(RobolectricTestRunner.class)
public class NewYunGroupFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aNewGroupJoinsTheList() throws Exception {
        HomeActivity home = NewYunPhoneFragmentTest.signedInHome();
        // how the tab opens it: a CommonActivity hosting the fragment
        Intent intent = new Intent(home, CommonActivity.class)
                .putExtra("fragmentClassName", NewYunGroupFragment.class.getName())
                .putExtra("commonTitle", "分组管理");
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        Fragment groups = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewYunGroupFragment) groups = f;
        }
        Fragment shownGroups = groups;
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            shown.clear();
            texts(layout(shownGroups.requireView()), shown);
            return shown.contains("默认分组");
        }, shown);

        // the title bar's add button
        ((NewYunGroupFragment) groups).onAddGroupClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(com.ld.yunphone.R.id.edittext)).setText("游戏分组");
        dialog.findViewById(com.ld.yunphone.R.id.dialog_confirm_sure).performClick();
        ShadowLooper.idleMainLooper();
        idleUntil(() -> {
            shown.clear();
            texts(layout(shownGroups.requireView()), shown);
            return shown.contains("游戏分组") && shown.contains("默认分组");
        }, shown);
    }
}
