/*
 * Covers the 推荐云手机 page and the app search page against the test backend. The recommend tests pick
 * a hot app from the tag flow and check the phones and articles listed for it, then open an
 * article and the purchase page. The newcomer test first signs in a new phone through the login
 * screen, so the plan listed is the newcomer one, and then buys it. The search tests run one
 * search per page visit through search(), then reopen the page and read the history tags, newest
 * first. Each history test deletes the history at its end, and the two @After methods close pages
 * and reset the newcomer flag.
 */
package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.mine.login.LoginActivity;
import com.ld.pay.LDPayActivity;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** 推荐云手机 of the 我的 tab: hot apps, the phones and articles for a chosen app, and the app search with its history. */
@RunWith(RobolectricTestRunner.class)
public class YunphoneRecommendFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void aHotAppShowsThePhonesThatRunItAndItsArticles() {
        MineScreens.signIn();
        MineFragment mine = MineScreens.mineTab();
        MineScreens.tapRow(mine.requireView().findViewById(R.id.rv_other_function), R.id.btn_function, "推荐云手机");
        CommonActivity page = MineScreens.open(shadowOf(mine.requireActivity()).getNextStartedActivity());
        TagFlowLayout hot = page.findViewById(R.id.flowlayout);
        // Hot apps come from the server, so the flow layout has no tags until the network answer
        // is handled.
        MineScreens.idleUntil(() -> hot.getChildCount() > 0);
        // ten of the twelve hot apps, then all of them
        assertEquals(10, hot.getChildCount());
        TextView more = page.findViewById(R.id.show_hot_list);
        assertEquals("更多应用", more.getText().toString());
        // Tapping 更多应用 expands the list to all twelve apps and switches the label to 收起应用.
        more.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(12, hot.getChildCount());
        assertEquals("收起应用", more.getText().toString());

        tag(hot, "极速赛道").performClick();
        RecyclerView phones = page.findViewById(R.id.list);
        MineScreens.idleUntil(() -> phones.getAdapter() != null && phones.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("畅玩主流手游"), MineScreens.texts(phones, R.id.notes));
        RecyclerView articles = page.findViewById(R.id.artical_list);
        assertEquals(Arrays.asList("视频：云手机多开演示"), MineScreens.texts(articles, R.id.title));
        // Idling lets pending tap handling finish before the next tap.
        ShadowLooper.idleMainLooper();

        // the article opens on its page, which the server has
        MineScreens.tapRow(articles, R.id.title, "视频：云手机多开演示");
        CommonActivity article = MineScreens.open(shadowOf(page).getNextStartedActivity());
        TextView title = article.findViewById(R.id.title);
        MineScreens.idleUntil(() -> title.getText().length() > 0);
        assertEquals("视频：云手机多开演示", title.getText().toString());

        // the row's 购买 buys that phone type
        MineScreens.tap(phones, "购买");
        // The purchase page's class comes from RouteNavigator and is matched against the
        // fragmentClassName extra.
        assertEquals(RouteNavigator.getPurchaseFragment().getClass().getName(),
                shadowOf(page).getNextStartedActivity().getStringExtra("fragmentClassName"));
    }

    @Test
    public void aNewcomerSeesTheNewcomerPricesAndBuysOne() throws Exception {
        // EventBus holds a static instance; nulling it drops whatever earlier tests' login screens
        // registered.
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null); // login screens earlier tests left open
        Backend backend = MineScreens.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // a new phone signs in on the login screen: the account's global data calls it new
        LoginActivity login = MineScreens.open(new Intent(app, LoginActivity.class));
        String phone = "13700000031";
        type(login, R.id.phone, phone);
        login.findViewById(R.id.get_code).performClick();
        // lastSmsCode stays null until the code request has reached the backend.
        MineScreens.idleUntil(() -> backend.lastSmsCode(phone) != null);
        type(login, R.id.code, backend.lastSmsCode(phone));
        login.findViewById(R.id.cb_check).performClick();
        // Idling 600 ms after ticking cb_check lets the following login tap pass the click filter.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        login.findViewById(R.id.login).performClick();
        MineScreens.idleUntil(login::isFinishing);
        // is_new_user_guide reads 1 once the sign-in has treated the account as new.
        assertEquals(1, SpUtil.getInt(app, "is_new_user_guide", 0));

        CommonActivity page = MineScreens.open(YunphoneRecommendFragment.class, null);
        TagFlowLayout hot = page.findViewById(R.id.flowlayout);
        MineScreens.idleUntil(() -> hot.getChildCount() > 0);
        tag(hot, "星海远征").performClick();
        RecyclerView phones = page.findViewById(R.id.list);
        MineScreens.idleUntil(() -> phones.getAdapter() != null && phones.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("新人体验 2小时"), MineScreens.texts(phones, R.id.type));
        // two hours, less than a day: no price a day
        assertNotEquals(View.VISIBLE, phones.getChildAt(0).findViewById(R.id.average).getVisibility());
        while (shadowOf(app).getNextStartedActivity() != null) ; // the pages the sign-in started
        // The order-log count before buying, so the last assertion proves exactly one more order
        // was logged.
        long ordered = MineScreens.logged(backend, "cph order ");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the click filter of the login's tap
        MineScreens.tap(page.getWindow().getDecorView(), "立即购买");
        // peekNextStartedActivity waits without consuming the intent, so the next line can still
        // read it.
        MineScreens.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LDPayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ordered + 1, MineScreens.logged(backend, "cph order "));
    }

    @After
    public void forgetTheNewcomer() {
        // Runs after every test, so no later test starts as a newcomer.
        SpUtil.putInt(RuntimeEnvironment.getApplication(), "is_new_user_guide", 0);
    }

    private static void type(LoginActivity activity, int id, String text) {
        // The login screen holds several fragments; the text goes into each visible fragment that
        // has the id, and idling lets its listeners react.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) {
                ((EditText) f.getView().findViewById(id)).setText(text);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchKeepsTheLeadingRunnableAppsAndTheNewestKeywordsFirst() {
        MineScreens.signIn();
        // 星海: two apps (another page picks one); 离线: an app no phone runs, so the empty view with its help
        assertEquals(Arrays.asList("星海远征", "星海物语"), search("星海"));
        assertEquals(new ArrayList<>(), search("离线"));
        // each visit keeps the keyword it searched, the newest first
        CommonActivity page = MineScreens.open(ApplicationSearchFragment.class, null);
        TagFlowLayout history = page.findViewById(R.id.flowlayout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) tags.add(((TextView) history.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("离线", "星海"), tags);
        page.findViewById(R.id.delete).performClick();
        // Deleting the history hides the search_history section, and the next history test starts
        // empty.
        assertEquals(View.GONE, page.findViewById(R.id.search_history).getVisibility());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aThirdKeywordKeepsTheEarlierOnesNewestFirst() {
        MineScreens.signIn();
        search("星海");
        search("离线");
        search("极速");
        CommonActivity page = MineScreens.open(ApplicationSearchFragment.class, null);
        TagFlowLayout history = page.findViewById(R.id.flowlayout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) tags.add(((TextView) history.getChildAt(i)).getText().toString());
        // Three searches leave three tags, the latest first.
        assertEquals(Arrays.asList("极速", "离线", "星海"), tags);
        page.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchingAKeywordOfAFullHistoryAgainKeepsTheOtherFive() {
        MineScreens.signIn();
        // After six searches the tags read 六 五 四 三 二 一, so index 3 is 三; searching it again moves
        // it to the front and keeps the other five in their order.
        for (String keyword : Arrays.asList("一", "二", "三", "四", "五", "六")) search(keyword);
        CommonActivity page = MineScreens.open(ApplicationSearchFragment.class, null);
        TagFlowLayout history = page.findViewById(R.id.flowlayout);
        history.getChildAt(3).performClick(); // 三, searched again from its tag
        ShadowLooper.idleMainLooper();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) tags.add(((TextView) history.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("三", "六", "五", "四", "二", "一"), tags);
        page.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The apps one visit of the search page lists for a keyword typed and sent with the keyboard's search key. */
    private static List<String> search(String keyword) {
        CommonActivity page = MineScreens.open(ApplicationSearchFragment.class, null);
        EditText box = page.findViewById(R.id.search_content);
        box.setText(keyword);
        // IME_ACTION_SEARCH sends the keyword as the keyboard's search key would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = page.findViewById(R.id.list);
        // The list turns visible once the answer has been handled, so its visibility marks the end
        // of the search.
        BooleanSupplier answered = () -> list.getVisibility() == View.VISIBLE;
        MineScreens.idleUntil(answered);
        List<String> apps = MineScreens.texts(list, R.id.name);
        // An empty result must still show exactly one to_customer_service view, the empty view's
        // help.
        if (apps.isEmpty()) assertEquals(1, MineScreens.texts(list, R.id.to_customer_service).size());
        MineScreens.closeAll();
        return apps;
    }

    /**
     * Returns the tag whose tv_app_name reads the given text, or fails the test with an
     * AssertionError.
     */
    private static View tag(TagFlowLayout tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView name = tags.getChildAt(i).findViewById(R.id.tv_app_name);
            if (name != null && text.equals(name.getText().toString())) return tags.getChildAt(i);
        }
        throw new AssertionError("no tag " + text);
    }
}
