/*
 * Pairs a view callback that receives a list of NewGameRsp with a presenter request for one page;
 * NewGamePresenter implements the presenter side.
 */
package com.ld.dianquan.function.recommend;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.NewGameRsp;

import java.util.List;

public interface INewGameView {
    interface view extends IBaseView {

        void getNewGame(List<NewGameRsp> body);
    }

    interface presenter {


        void getNewGame(int page, int size);
    }
}
