/*
 * Pairs a view that receives game details with a presenter that searches games by name.
 */
package com.ld.recommend.search;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.GameDetailRsp;

import java.util.List;

public interface ISearchGameView {

  interface view extends BaseView2 {
    void getGameList(List<GameDetailRsp> list);
  }

  interface presenter {
    void getGameList(String gameName);
  }
}
