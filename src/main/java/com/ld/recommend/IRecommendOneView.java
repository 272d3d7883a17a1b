/*
 * Contract for the first recommend screen: the presenter fetches the tabs and a ToAppResp, and the
 * view receives each one through the method of the same name.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.RecommendTabBean;
import com.ld.projectcore.bean.ToAppResp;

import java.util.List;

/**
 * describe:推荐一接口
 **/
public interface IRecommendOneView {

    interface view extends BaseView2 {

        void getTab(List<RecommendTabBean> tabs);

        void toApp(ToAppResp toAppResp);

    }

    interface presenter {
        void  getTab();
        void toApp();

    }


}
