/*
 * Contract between a game-search presenter that takes a keyword and a view that receives the
 * matching game list.
 */
package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.GameDetailRsp;

import java.util.List;

public interface ISearchGameView {

    interface presenter {
        void getGameList(String kw);
    }

    interface view extends IBaseView {
        void getGameList(List<GameDetailRsp> mData);
    }
}
