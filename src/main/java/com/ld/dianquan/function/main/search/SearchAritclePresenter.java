/*
 * Searches articles by keyword through the core RxPresenter and hands the response to the view.
 */
package com.ld.dianquan.function.main.search;

import com.ld.projectcore.base.presenter.RxPresenter;

public class SearchAritclePresenter extends RxPresenter<ISearchAritcleView.view> implements ISearchAritcleView.presenter {



    @Override
    public void getAritcleLList(int page, int size, String kw) {
        // "RTEXT" selects text articles; video search calls the same listing with "VIDEO" instead.
        request(api("default_service").listArticles(page, size, kw, "RTEXT", "0"), arcitleRsp -> view.getAritcleLList(arcitleRsp), false);
    }
}
