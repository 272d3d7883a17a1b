/*
 * Loads gift packages for a keyword and claims a single package, routing the claimed code or any
 * other response state back to the view.
 */
package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.presenter.PresenterBean;
import com.ld.dianquan.base.presenter.RxPresenter;

public class SearchGiftPresenter extends RxPresenter<ISearchGiftView.view> implements ISearchGiftView.presenter {

    @Override
    public void getGiftList(String kw) {
        execute(getApiService().getPackageList(kw), packRsps -> mView.getGiftList(packRsps), false);
    }

    @Override
    public void getGift(String id, String packageId, String roleid, String serverid, String roleName, String token, String mobile, int position) {
        // The bean tells dataDealWith to show a progress indicator but no tips, and where each
        // outcome goes.
        PresenterBean bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = true;
        // On success the returned string goes to the view together with the row position captured
        // from this call.
        bean.callBack = (RxPresenter.OnExecutedSuccess<String>) s -> mView.getGiftSuc(s, position);
        // Any non-success state is forwarded as status and message.
        bean.otherState = (s, s2) -> {
            mView.getGiftStatus(s, s2);
        };
        dataDealWith(getApiService().getGift(id, packageId, roleid, serverid, roleName, token, mobile), bean);
    }
}
