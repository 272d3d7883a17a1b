package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.recommend.IGiftDetailView;

/**
 * 功能描述:礼包详情
 *
 */
public class GiftDetailPresenter extends RxPresenter<IGiftDetailView.view> implements IGiftDetailView.presenter {
    @Override
    public void getGift(String userId, String packageId, String roleId, String token, String id, String cain, String type) {
        // Same gift flow as the welfare screen but without a position, because this screen shows a
        // single package.
        PresenterBean presenterBean = new PresenterBean();
        presenterBean.showTips = false;
        presenterBean.showProgress = true;
        presenterBean.callBack = (RxPresenter.OnExecutedSuccess<String>) (data) -> {
            mView.getGiftSuc(data);
        };
        presenterBean.otherState = (data, code) -> {
            mView.getGiftStatus(data, code);
        };
        dataDealWith(getApiService("game_service").getGift(userId, packageId, roleId, token, id, cain, type), presenterBean);

    }

    @Override
    public void getPackageInfo(String id) {
        execute(getApiService("game_service").getPackageInfo(id)
                , data -> {
                    // Takes the first element without checking, so an empty list throws here.
                    PackageInfo packageInfo = data.get(0);
                    mView.getPackageInfo(packageInfo);
                }
                , false);
    }
}
