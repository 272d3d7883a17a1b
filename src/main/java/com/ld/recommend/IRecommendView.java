/*
 * Contract for the recommend feed. The presenter loads the main recommendation, a card list for
 * the current session and sign, further pages of one type list, and a ToAppResp. Card failures and
 * load-more failures each have their own view callback, getCardError and loadMoreError.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.RecommendRsp;
import com.ld.projectcore.bean.ToAppResp;
import com.ld.projectcore.bean.TypelistRsp;

import java.util.List;

public interface IRecommendView{

    interface view extends BaseView2 {
        void getRecommend(RecommendRsp recommendRsp);
        void getCardLst(List<CardRsp> cardRsps);
        void laodMore(List<TypelistRsp> typelistRsps);
        void getCardError();
        void toApp(ToAppResp toAppResp);
        void loadMoreError(String message);
    }

    interface presenter {
        void getRecommend();
        void getCardLst(String sessionId,String sign);
        void  laodMore(int page, int pageSize,int typId);
        void toApp();


    }


}
