/*
 * Starts the backend and the app's core without signing in, then asks ArticleSearchPresenter for
 * articles twice through titles: once for the full category list and once with a title keyword.
 * Each call builds a fresh presenter, waits for its single callback and returns the titles in the
 * order the server sent them, so the assertions check order as well as content.
 */
package com.ld.welfare.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.ld.backend.Backend;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.welfare.ArticleSearchContract;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A discover-tab category page (RecommendItemFragment's presenter) gets its articles from the backend; a search sends the title. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchPresenterTest {

    @Test
    public void categoryPageListsItsArticlesAndSearchFiltersByTitle() throws Exception {
        // No account sign-in is made: the backend and BaseApplication's onCreate are all these
        // article queries need here.
        Backend.start();
        Utils.init(RuntimeEnvironment.getApplication());
        new BaseApplication(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();

        // the "全部" tab: categories 43,44,45, as NewRecommendFragment.initTabs creates it
        assertEquals(Arrays.asList("云手机服务维护公告", "新手教程：三步开启你的云手机", "星海远征挂机攻略"),
                titles("43,44,45", false, null));
        // the search page: only titles holding the keyword
        assertEquals(Arrays.asList("星海远征挂机攻略"), titles("43,44,45", true, "攻略"));
    }

    /**
     * A new presenter per query keeps one query's answer from being mistaken for another's. The
     * loop idles the main looper until showSearchArticles fires or 15 seconds pass; on timeout
     * result.get() is null and the loop over records throws NullPointerException.
     */
    private static List<String> titles(String category, boolean isTitle, String keyword) throws InterruptedException {
        AtomicReference<ArcitleRsp> result = new AtomicReference<>();
        ArticleSearchPresenter presenter = new ArticleSearchPresenter();
        presenter.attachView(new ArticleSearchContract.View2() {
            @Override public void showSearchArticles(ArcitleRsp rsp) { result.set(rsp); }
            @Override public void showLoadingViewPlaceHolder() { }
            @Override public void showErrorViewPlaceHolder(String errorMessage) { }
            @Override public void showEmptyViewPlaceHolder(String emptyMsg) { }
            @Override public void showContentView() { }
            @Override public void showProgressDialogView(String message) { }
            @Override public void hideProgressDialogView() { }
            @Override public BaseActivity getBaseActivity() { return null; }
        });
        presenter.loadSearchArticles(100, 1, category, isTitle, keyword, false);
        long end = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> titles = new ArrayList<>();
        // Keeps the records' order, which the list equality in the test depends on.
        for (ArcitleRsp.RecordsBean r : result.get().records) titles.add(r.title);
        return titles;
    }
}
