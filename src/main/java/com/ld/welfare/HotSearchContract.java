/*
 * Pairs a presenter that fetches hot search words with a view that shows them.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface HotSearchContract {
    interface Presenter {
        void loadHotSearch(boolean showProgress);
    }

    interface View2 extends BaseView2 {
        void showHotSearch(List<String> searchTags);
    }
}
