/*
 * Contract for the home labels and cards: the presenter loads category labels and a card list. The
 * view receives each list, and for cards only it also gets an error callback.
 */
package com.ld.dianquan.function.main;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;

import java.util.List;

public interface IHomeArticleView {

    interface view extends BaseView2 {
        void getHomeLable(List<RecommendCategoryRsp> data);
        void getCardLst(List<CardRsp> data);
        void getCardError();

    }

    interface presenter {

        void getHomeLable();
        void getCardLst(String type, String source);
    }

}
