/*
 * Contract for the home article list: the presenter loads a page by index, size, type and an
 * optional Integer, and the view receives the result.
 */
package com.ld.dianquan.function.main;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.ArcitleRsp;

public interface IHomeView {

    interface view extends IBaseView {
        void getArcitleList(ArcitleRsp data);
    }

    interface presenter {
        void getArcitleList(int current, int size, String type, Integer param);
    }

}
