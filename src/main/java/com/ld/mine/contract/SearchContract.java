/*
 * Defines the search view and presenter. A view must handle results and the empty case, while hot
 * searches, keyword tips and pay info have default methods that do nothing. searchApps returns an
 * RxJava 2 Disposable, so the caller can cancel a running search; the presenter also loads pages
 * and typed lists.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.HotSearchAppBean;
import com.ld.projectcore.bean.SearchAppWithNameBean;
import com.ld.projectcore.bean.YunPhonePayBean;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface SearchContract {

    interface SearchView extends BaseView2 {

        void showSearchResult(List<SearchAppWithNameBean> data);

        void showEmpty();

        default void showHotSearch(List<HotSearchAppBean> dataList) {

        }

        default void showKeywordTip(String tip,String id){

        }
        default void showYunPhonePay(YunPhonePayBean yunPhonePayBean){

        }
    }

    interface Presenter {

        Disposable searchApps(String name);

        void loadPage(int page);

        void loadList(int hotType, int page, int pageSize);
    }
}
