package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.ArcitleRsp;

public interface ISearchAritcleView {

    interface presenter {
        void getAritcleLList(int page, int size, String kw);
    }

    interface view extends IBaseView {
        void getAritcleLList(ArcitleRsp model);
    }
}
