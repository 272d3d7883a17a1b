package com.ld.dianquan.function.main.search;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.ArcitleRsp;

public interface ISearchVideoView {

    interface presenter {
        void getVideo(int page, int size, String kw);
    }

    interface view extends IBaseView {
        void getVideo(ArcitleRsp model);
    }
}
