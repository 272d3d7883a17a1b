/*
 * Contract where the presenter fetches hot search terms and the view receives them as strings.
 */
package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.view.IBaseView;

import java.util.List;

public interface ISearchView {

    interface presenter {
        void hotSearch();
    }

    interface view extends IBaseView {
        void hotSearch(List<String> hotWords);
    }
}
