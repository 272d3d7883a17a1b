package com.ld.recommend.search;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;

public class SearchGiftPresenter extends RxPresenter<ISearchGiftView.view> implements ISearchGiftView.presenter {
  @Override
  public void getGiftList(String keyWord) {
    execute(getApiService("game_service").getPackageList(keyWord), data -> mView.getGiftList(data), false);
  }

  @Override
  public void getGift(String packageId, String userName, String userId, String appId, String uid, String device, String token, int main) {
    // Claiming shows a progress indicator without tips; success and other states are both routed
    // back to the view.
    PresenterBean presenterBean = new PresenterBean<>();
    presenterBean.showTips = false;
    presenterBean.showProgress = true;
    // Captures main so the view gets back the same value it passed to getGift.
    presenterBean.callBack = (RxPresenter.OnExecutedSuccess<String>) msg -> mView.getGiftSuc(msg, main);
    presenterBean.otherState = (state, msg) -> mView.getGiftStatus(state, msg);
    dataDealWith(getApiService("game_service")
        .getGift(packageId, userName, userId, appId, uid, device, token), presenterBean);
  }
}
