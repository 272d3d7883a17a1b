/*
 * Requests the hot search words from default_service and passes the list to showHotSearch.
 * showProgress is forwarded to the request helper; RecommendSearchActivity passes true on its
 * first load and false when the search box is cleared.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.welfare.HotSearchContract;

import java.util.List;

public class HotSearchPresenter extends RxPresenter<HotSearchContract.View2> implements HotSearchContract.Presenter {

    @Override
    public void loadHotSearch(boolean showProgress) {
        request(api("default_service").listArticleHotSearch(), this::showHotSearch, false, showProgress);
    }

    private void showHotSearch(List<String> list) {
        view.showHotSearch(list);
    }
}
