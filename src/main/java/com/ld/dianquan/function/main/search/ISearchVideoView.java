/*
 * Contract between a video-search presenter requesting a page of results by keyword and a view
 * receiving the response.
 */
package com.ld.dianquan.function.main.search;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;

public interface ISearchVideoView {

    interface presenter {
        void getVideo(int page, int size, String kw);
    }

    interface view extends BaseView2 {
        void getVideo(ArcitleRsp model);
    }
}
