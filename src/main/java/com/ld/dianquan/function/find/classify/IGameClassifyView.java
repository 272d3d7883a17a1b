/*
 * Contract for the game classify screen: the presenter asks for a page of games by type id, and
 * the view receives the resulting list.
 */
package com.ld.dianquan.function.find.classify;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.GameClassifyRsp;

import java.util.List;

public interface IGameClassifyView {

    interface view extends IBaseView {
        void getGameList(List<GameClassifyRsp> data);
    }

    interface presenter {
        void getGameList(int typeId,int pageNum,int PageSize );
    }
}
