/*
 * Searches gift packages by keyword and claims a single package through game_service, then passes
 * each result on to the view.
 */
package com.ld.recommend.search;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;

public class SearchGiftPresenter extends RxPresenter<ISearchGiftView.view> implements ISearchGiftView.presenter {
  @Override
  public void getGiftList(String keyWord) {
    request(api("game_service").searchPackages(keyWord), data -> view.getGiftList(data), false);
  }

  @Override
  public void getGift(String packageId, String userName, String userId, String appId, String uid, String device, String token, int main) {
    RequestOptions<String> presenterBean = new RequestOptions<>();
    presenterBean.showMessage = false;
    presenterBean.showProgressDialog = true;
    // main is never sent with the request; the lambda captures it and hands it back together with
    // the success message.
    presenterBean.dataCallback = msg -> view.getGiftSuc(msg, main);
    // Outcomes other than plain data reach the view as a state and message pair.
    presenterBean.otherStateListener = (state, msg) -> view.getGiftStatus(state, msg);
    executeRequestAndCheck(api("game_service").receivePackage(packageId, userName, userId, appId, uid, device, token), presenterBean);
  }
}
