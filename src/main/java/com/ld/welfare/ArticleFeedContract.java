/*
 * Pairs a presenter that loads one page of the feed with a view that gets either the page or an
 * error message.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;

public interface ArticleFeedContract {

    interface Presenter {

        void loadArticleFeed(int page, int size, boolean showProgress);
    }

    interface View2 extends BaseView2 {
        void showArticleFeed(ArcitleRsp rsp);

        void showFeedError(String error);
    }
}
