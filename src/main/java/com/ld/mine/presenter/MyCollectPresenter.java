/*
 * Fetches one page of a user's favorite articles from the default_service API and passes the whole
 * response to the attached view.
 */
package com.ld.mine.presenter;

import com.ld.mine.IMyCollectView;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ArcitleRsp;

public class MyCollectPresenter extends RxPresenter<IMyCollectView.view> implements IMyCollectView.presenter {
    @Override
    public void getMyCollect(int pageNum, int pageSize, String ucid) {
        request(api("default_service").listMyFavoriteArticles(pageNum, pageSize, ucid),
                (DataCallback<ArcitleRsp>) rsp -> view.getMyCollect(rsp), false);
    }
}
