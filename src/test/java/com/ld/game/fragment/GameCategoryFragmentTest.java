package com.ld.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.liulishuo.filedownloader.services.FileDownloadService;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The game-library tab, hosted as the home screen hosts it, lists the stand-in backend's games of its first menu. */
@RunWith(RobolectricTestRunner.class)
public class GameCategoryFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void firstTabListsTheMenusGamesThatCanBeShown() throws Exception {
        // the download service the manifest declares, bound in-process as Robolectric runs no other process
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(service)));
        ApplicationUtils.init(app, null);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppGameTheme);
        FragmentActivity activity = controller.setup().get();

        GameCategoryFragment fragment = new GameCategoryFragment();
        fragment.setUserInputEnabled(false);
        fragment.addFragment("福利中心", Fragment::new);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        List<String> games = new ArrayList<>();
        for (int i = 0; i < 100 && games.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = findList(fragment.requireView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                for (int j = 0; j < list.getChildCount(); j++) {
                    games.add(((TextView) list.getChildAt(j).findViewById(R.id.tvTitle)).getText().toString());
                }
            }
        }

        // menu 40086 holds 1001 (status 1), 1003 (status 9) and 1004 (status 0, not shown)
        List<String> expected = new ArrayList<>();
        expected.add("星海远征");
        expected.add("极速赛道");
        assertEquals(expected, games);
        MagicIndicator indicator = fragment.requireView().findViewById(R.id.magicIndicator);
        assertTrue(indicator.getNavigator() != null);
        assertEquals(4, ((RecyclerView) ((ViewGroup) fragment.requireView().findViewById(R.id.viewPager)).getChildAt(0))
                .getAdapter().getItemCount());
    }

    private static RecyclerView findList(View view) {
        View list = view.findViewById(R.id.rv);
        return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null
                && ((RecyclerView) list).getAdapter().getItemCount() > 0 ? (RecyclerView) list : null;
    }
}
