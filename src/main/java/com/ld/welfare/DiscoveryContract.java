/*
 * Pairs the discovery screen's presenter, which makes three separate requests for articles,
 * category cards and categories, with a view that has one display callback for each result.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.CardListRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;

import java.util.List;

public interface DiscoveryContract {

    interface Presenter {
        void loadDiscoveryArticles(int size, int current, String informationType, String discoveryTab);

        void loadCategoryCards(String type, String moduleId);

        /**
         * In DiscoveryPresenter this loads the category list, which comes back through
         * showCategories.
         */
        void loadCommonControl();
    }

    interface View2 extends BaseView2 {

        void showDiscoveryArticles(ArcitleRsp rsp);

        void showCategories(List<RecommendCategoryRsp> categories);

        void showCards(List<CardListRsp> rsp);
    }

}
