/*
 * Asks game_service for the hot search terms and passes the list to the view.
 */
package com.ld.recommend.search;

import com.ld.projectcore.base.presenter.RxPresenter;

public class SearchPresenter extends RxPresenter<ISearchView.view> implements ISearchView.presenter {
  @Override
  public void hotSearch() {
    request(api("game_service").hotSearch(), data -> view.hotSearch(data), false);
  }
}
