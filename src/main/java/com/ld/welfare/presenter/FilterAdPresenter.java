/*
 * Fetches the network-detection filter-ad settings and passes them to showFilterAd. This request
 * goes to the app_update service instead of default_service.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.NetworkDetectionFilterAdRsp;
import com.ld.welfare.FilterAdContract;

public class FilterAdPresenter extends RxPresenter<FilterAdContract.View2> implements FilterAdContract.Presenter {

    @Override
    public void loadCommonControl() {
        request(api("app_update").getNetworkDetectionFilter(), this::showFilterAd, false);
    }

    private void showFilterAd(NetworkDetectionFilterAdRsp rsp) {
        view.showFilterAd(rsp);
    }
}
