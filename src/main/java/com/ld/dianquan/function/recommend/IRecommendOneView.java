/*
 * Defines empty view and presenter contracts; RecommendOnePresenter implements the presenter side
 * without adding methods.
 */
package com.ld.dianquan.function.recommend;

import com.ld.dianquan.base.view.IBaseView;

public interface IRecommendOneView {
    interface view extends IBaseView{

    }

    interface presenter{

    }
}
