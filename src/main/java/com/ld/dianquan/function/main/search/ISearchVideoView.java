package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.ArcitleRsp;

public interface ISearchVideoView {

    interface presenter {
        void getVideo(int page, int size, String kw);
    }

    interface view extends IBaseView {
        void getVideo(ArcitleRsp model);
    }
}
