package com.ld.recommend.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.backend.Backend;
import com.ld.recommend.NewGameDetailsActivity;
import com.ld.recommend.R;
import com.ld.welfare.WelfareTestSupport;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The older game centre's search: the hot words, then a game found by a part of its name, which opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {

    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    @Test
    public void findsAGameByName() throws Exception {
        WelfareTestSupport.start("demo", "demo1234");
        long asked = searches();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        TagFlowLayout hot = activity.findViewById(R.id.id_flowlayout);
        RecyclerView results = activity.findViewById(R.id.rcy_search);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        // the result page asks once with no name as it opens: the stand-in has answered it before the search is sent
        WelfareTestSupport.waitFor(() -> hot.getChildCount() == 2 && searches() > asked);

        EditText search = activity.findViewById(R.id.search);
        search.setText("龙城");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WelfareTestSupport.waitFor(() -> com.ld.recommend.GameCentreTest.texts(results).startsWith("龙城战歌|"));
        assertEquals(1, adapter.getData().size());
        assertTrue(com.ld.recommend.GameCentreTest.texts(results).startsWith("龙城战歌|攻城略地的三国策略|"));

        results.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGameDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6668, detail.getIntExtra("id", 0));
    }

    /** How many game searches the stand-in has answered. */
    private static long searches() {
        Backend backend = Backend.start();
        synchronized (backend) {
            return backend.log.stream().filter(line -> line.startsWith("POST /app_search_manager")).count();
        }
    }
}
