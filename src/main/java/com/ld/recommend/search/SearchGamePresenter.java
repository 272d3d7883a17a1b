/*
 * Fetches games that match a name from game_service and passes the list straight to the view.
 */
package com.ld.recommend.search;

import com.ld.projectcore.base.presenter.RxPresenter;

public class SearchGamePresenter extends RxPresenter<ISearchGameView.view> implements ISearchGameView.presenter {
  @Override
  public void getGameList(String gameName) {
    request(api("game_service").getGameList(gameName
        , "2", "11801"), data -> view.getGameList(data), false);
  }
}
