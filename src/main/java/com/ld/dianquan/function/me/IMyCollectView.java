/*
 * Contract for loading a sorted page of collected articles and delivering the response to the
 * view.
 */
package com.ld.dianquan.function.me;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.ArcitleRsp;

public interface IMyCollectView {

    interface presenter {
        void getMyCollect(int page, int size, String sortFiled);
    }

    interface view extends IBaseView {
        void getMyCollect(ArcitleRsp data);
    }

}
