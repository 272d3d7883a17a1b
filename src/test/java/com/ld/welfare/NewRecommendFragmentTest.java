package com.ld.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ld.main.HomeActivity;
import com.ld.mine.MineScreens;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.utils.SpUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The discover tab of a channel that shows it: its banner's cards, the backend's articles in the "全部" page, one opened, and the article search. */
@RunWith(RobolectricTestRunner.class)
public class NewRecommendFragmentTest {

    /** The channel block a build for 16600/16602 carries (the Walle stand-in's setting), read when the App starts. */
    @BeforeClass
    public static void channel() {
        System.setProperty("channel", "16600/16602");
    }

    /** Back to a build without a channel block: the saved pair (SpUtil outlives the test) and the flags read from it. */
    @After
    public void close() {
        MineScreens.closeAll();
        WelfareTestSupport.signOut();
        System.clearProperty("channel");
        SpUtil.putInt(RuntimeEnvironment.getApplication(), "channel_id", 16600);
        SpUtil.putInt(RuntimeEnvironment.getApplication(), "sun_channel_id", 16601);
        ChannelHelper.init();
    }

    @Test
    public void discoverTabListsTheArticlesOpensOneAndSearches() {
        MineScreens.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("key_is_from_splash_launcher_home", true);
        HomeActivity home = MineScreens.open(intent);
        MineScreens.idleUntil(() -> tab(home, "发现") != null);
        tab(home, "发现").performClick();
        MineScreens.idleUntil(() -> discover(home) != null);
        NewRecommendFragment discover = discover(home);

        // the banner: the server's cards for 发现, the first opening its article
        BGABanner banner = discover.requireView().findViewById(R.id.banner);
        MineScreens.idleUntil(() -> banner.getItemCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.getItemView(0).performClick();
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailFragment.class.getName(), card.getStringExtra("fragmentClassName"));
        assertEquals(301, card.getBundleExtra("commonFragmetnArguments").getInt("id"));

        // the "全部" page: categories 43, 44 and 45
        Fragment all = discover.fragments.get(0);
        RecyclerView list = all.requireView().findViewById(R.id.rv_recommend);
        MineScreens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("云手机服务维护公告", "新手教程：三步开启你的云手机", "星海远征挂机攻略"), MineScreens.texts(list, R.id.tv_title));

        // a tap opens the article page
        list.getChildAt(2).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailFragment.class.getName(), opened.getStringExtra("fragmentClassName"));
        assertEquals(303, opened.getBundleExtra("commonFragmetnArguments").getInt("id"));

        // the search: a hot word lists the titles that hold it
        discover.requireView().findViewById(R.id.ig_search).performClick();
        RecommendSearchActivity search = MineScreens.open(shadowOf(home).getNextStartedActivity());
        ViewGroup tags = search.findViewById(R.id.id_flowlayout);
        MineScreens.idleUntil(() -> tags.getChildCount() == 3);
        assertEquals("攻略", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        RecyclerView found = search.findViewById(R.id.rv_recommend);
        MineScreens.idleUntil(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("星海远征挂机攻略"), MineScreens.texts(found, R.id.tv_title));
    }

    /** The soft keyboard's search key (its action comes with no key event) searches the word typed in the box. */
    @Test
    public void theKeyboardsSearchKeySearchesTheTypedWord() {
        MineScreens.signIn();
        RecommendSearchActivity search = MineScreens.open(new Intent(RuntimeEnvironment.getApplication(), RecommendSearchActivity.class));
        EditText box = search.findViewById(R.id.search);
        box.setText("攻略");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_recommend);
        MineScreens.idleUntil(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("星海远征挂机攻略"), MineScreens.texts(found, R.id.tv_title));
    }

    private static NewRecommendFragment discover(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewRecommendFragment && !f.isHidden() && f.getView() != null) return (NewRecommendFragment) f;
        }
        return null;
    }

    /** The bottom bar's tab whose title reads text. */
    private static View tab(HomeActivity home, String text) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ReflectionHelpers.getField(home, "bar")).getChildAt(2);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            if (text.contentEquals(((TextView) item.getChildAt(1)).getText())) return tabs.getChildAt(i);
        }
        return null;
    }
}
