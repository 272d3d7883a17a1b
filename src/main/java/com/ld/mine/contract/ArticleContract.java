/*
 * Pairs an article view that receives an ArcitleRsp with a callback reporting page changes by
 * article id and page.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;

public interface ArticleContract {

    interface ArticleView extends BaseView2 {
        void showArticle(ArcitleRsp result);
    }

    interface Callback2 {
        void onPageChange(int articleId, int page);
    }
}
