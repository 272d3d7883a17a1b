/*
 * Loads one gift package's details and claims it. The claim uses RequestOptions with a progress
 * dialog and no messages, so success data reaches getGiftSuc and any other state reaches
 * getGiftStatus.
 */
package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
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
        RequestOptions<String> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = (data) -> {
            view.getGiftSuc(data);
        };
        options.otherStateListener = (data, code) -> {
            view.getGiftStatus(data, code);
        };
        executeRequestAndCheck(api("game_service").receivePackage(userId, packageId, roleId, token, id, cain, type), options);

    }

    @Override
    public void getPackageInfo(String id) {
        request(api("game_service").getPackageInfo(id)
                , data -> {
                    // Only the first package of the returned list is given to the view.
                    PackageInfo packageInfo = data.get(0);
                    view.getPackageInfo(packageInfo);
                }
                , false);
    }
}
