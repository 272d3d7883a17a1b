/*
 * Defines the recommend screen's contract: three presenter requests, each answered by the view
 * method of the same name, plus a separate failure callback for the card list.
 */
package com.ld.dianquan.function.recommend;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.CardRsp;
import com.ld.dianquan.data.RecommendRsp;
import com.ld.dianquan.data.TypelistRsp;

import java.util.List;

public interface IRecommendView {
    interface view extends IBaseView{
        void getRecommend(RecommendRsp rsp);

        void laodMore(List<TypelistRsp> body);

        void getCardLst(List<CardRsp> body);

        /**
         * Only the card list has a failure callback; RecommmendPresenter calls it from the error
         * handler of getCardLst.
         */
        void getCardError();
    }

    interface presenter{
        void getRecommend();

        void laodMore(int menutype, int pagenum, int pagesize);

        void getCardLst(String page , String size);

    }
}
