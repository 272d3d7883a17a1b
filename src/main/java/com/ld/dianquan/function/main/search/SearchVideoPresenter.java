/*
 * Searches videos by keyword with the same article-listing call as article search, marked "VIDEO"
 * instead of "RTEXT", and forwards the response.
 */
package com.ld.dianquan.function.main.search;

import com.ld.projectcore.base.presenter.RxPresenter;

public class SearchVideoPresenter extends RxPresenter<ISearchVideoView.view> implements ISearchVideoView.presenter {



    @Override
    public void getVideo(int page, int size, String kw) {
        request(api("default_service").listArticles(page, size, kw, "VIDEO", "0"), arcitleRsp -> view.getVideo(arcitleRsp), false);

    }
}
