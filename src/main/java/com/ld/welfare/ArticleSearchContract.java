/*
 * Pairs a presenter that runs a paged article search, optionally narrowed by title, with a view
 * that shows the returned page.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;

public interface ArticleSearchContract {

    interface Presenter {

        void loadSearchArticles(int size, int current, String ilkDiscoveryCategory, boolean isTitle, String searchTitle, boolean showProgress);
    }

    interface View2 extends BaseView2 {
        void showSearchArticles(ArcitleRsp rsp);
    }
}
