/*
 * Runs a paged article search by building a map of query parameters and passing it to
 * listArticlesByParams; the returned page goes to showSearchArticles.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.welfare.ArticleSearchContract;

import java.util.HashMap;
import java.util.Map;

public class ArticleSearchPresenter extends RxPresenter<ArticleSearchContract.View2> implements ArticleSearchContract.Presenter {

    @Override
    public void loadSearchArticles(int size, int current, String category, boolean isTitle, String searchTitle, boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "ALL");
        // The title key is added only when isTitle is true. With isTitle false and searchTitle
        // "abc", no title is sent.
        if (isTitle) {
            map.put("title", searchTitle);
        }
        map.put("category", category);
        // The uid is read from the session at call time.
        map.put("uid", UserSession.getInstance().getUserId());
        // Paging numbers are sent as text: size 20 and current 1 become "20" and "1".
        map.put("size", String.valueOf(size));
        map.put("current", String.valueOf(current));

        request(api("default_service").listArticlesByParams(map), this::showSearchArticles, false, showProgress);
    }

    private void showSearchArticles(ArcitleRsp rsp) {
        view.showSearchArticles(rsp);
    }
}
