/*
 * Pairs the collection screen with its presenter, which fetches one page by size, page number and
 * session and returns it to the view.
 */
package com.ld.mine;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;

public interface IMyCollectView {
    interface view extends BaseView2{
        void getMyCollect(ArcitleRsp characterRsp);
    }

    interface presenter{
        void getMyCollect(int pageSize, int page, String sessionId);
    }
}
