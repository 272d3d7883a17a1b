/*
 * Ties a view that shows hot search terms to a presenter that fetches them.
 */
package com.ld.recommend.search;

import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface ISearchView {

  interface view extends BaseView2 {

    void hotSearch(List<String> list);

  }

  interface presenter {

    void hotSearch();

  }
}
