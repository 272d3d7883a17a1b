/*
 * Defines the home screen contract: the presenter fetches categories and paged articles, and the
 * view receives them through getHomeLable and getArcitleList.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;

import java.util.List;

public interface IHomeView {
    interface view extends BaseView2 {
        void getArcitleList(ArcitleRsp arcitleList);
        void getHomeLable(List<RecommendCategoryRsp> homeLableRsp);
    }

    interface presenter {
        /**
         * size is the page size and page the page number; HomeFragment uses 10 per page and counts
         * pages from one.
         */
        void getArcitleList(int size, int page, String model, Integer sortId);
        void getHomeLable();

    }
}
