package com.ld.dianquan.function.main;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.CardRsp;
import com.ld.dianquan.data.HomeLableRsp;

import java.util.List;

/**
 * Contract for home labels and the card list.
 */
public interface IHomeArticleView {

    interface view extends IBaseView {
        void getHomeLable(List<HomeLableRsp> data);
        void getCardLst(List<CardRsp> data);
        /**
         * Called when loading the card list fails.
         */
        void getCardError();

    }

    interface presenter {

        void getHomeLable();
        void getCardLst(String type, String source);
    }

}
