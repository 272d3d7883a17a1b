/*
 * One test walks the purchase screen's pay fragment through a custom-machine game search. It
 * switches to the third tab, opens the search screen for a result, filters the game list by text,
 * and taps the single match. The result is then fed back to the purchase screen. The head
 * package's name follows the chosen game: it names one game before the search and the picked one
 * after, and the pay dialog shows that same name.
 */
package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.HeadPackageAdapter;
import com.ld.yunphone.bean.PackageTabData;
import com.ld.yunphone.view.PayDialog;
import com.ld.yunphone.view.VipRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The custom machine's game: the pay page's search filters its games, and the one tapped comes back as the page's pick, with its package. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomAppSearchFragmentTest {

    @Test
    public void aGameFoundBySearchBecomesThePagesPick() throws Exception {
        PhoneBuyScreens.signIn();
        CommonActivity screen = PhoneBuyScreens.open(PurchaseFragment.class, null);
        // The loop keeps the last YunPhonePayFragment among the activity's fragments; if there is
        // none, page stays null and requireView fails.
        YunPhonePayFragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof YunPhonePayFragment) page = (YunPhonePayFragment) f;
        }
        View pageView = page.requireView();
        VipRadioGroup tabs = pageView.findViewById(R.id.rg_type);
        // This polls until the group holds three buttons, since getChildAt(2) would be null before
        // then.
        waitFor(() -> tabs.getChildCount() == 3);
        assertEquals("定制机", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        RecyclerView head = pageView.findViewById(R.id.head_package);
        assertEquals("定制机 星际远征 月卡", ((HeadPackageAdapter) head.getAdapter()).getItem(0).getName());

        pageView.findViewById(R.id.search).performClick();
        // The started intent is kept so that the same request can be answered with the search's
        // result below.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CustomAppSearchFragment.class.getName(), request.intent.getStringExtra("fragmentClassName"));
        // visible() attaches the window, so the list's rows can be laid out and clicked.
        CommonActivity search = Robolectric.buildActivity(CommonActivity.class, request.intent).setup().visible().get();
        RecyclerView games = search.findViewById(R.id.rv_games);
        assertEquals(3, games.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.edt_search)).setText("消消");
        // The count is read straight after setText with no idling, so the filter must apply
        // synchronously: 3 games drop to 1 for "消消".
        assertEquals(1, games.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays its row out
        // Tapping the only row returns the pick and finishes the search screen.
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(true, search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // The default of 0 makes a missing extra fail the comparison instead of passing.
        assertEquals(7002, result.getIntExtra(CustomAppSearchFragment.STORE_APP_ID_KEY, 0));

        // back on the pay page: the game leads the list, chosen, and its package is the one to buy
        shadowOf(screen).receiveResult(request.intent, shadowOf(search).getResultCode(), result);
        RecyclerView appList = pageView.findViewById(R.id.game_app_list);
        assertEquals("宝石消消乐", ((PackageTabData.CustomAppData) ((BaseRecyclerAdapter<?, ?>) appList.getAdapter()).getData().get(0)).getName());
        assertEquals("定制机 宝石消消乐 月卡", ((HeadPackageAdapter) head.getAdapter()).getItem(0).getName());
        // Pending main-looper work runs before the pay button is tapped.
        ShadowLooper.idleMainLooper();
        pageView.findViewById(R.id.pay).performClick();
        // The cast fails if the latest dialog is not the pay dialog.
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("定制机 宝石消消乐 月卡", ((TextView) dialog.findViewById(R.id.package_des)).getText().toString());
    }
}
