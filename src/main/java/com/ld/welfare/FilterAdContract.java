/*
 * Pairs a presenter that fetches the network-detection filter-ad settings with a view that shows
 * them.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.NetworkDetectionFilterAdRsp;

public interface FilterAdContract {

    interface Presenter {
        void loadCommonControl();
    }

    interface View2 extends BaseView2 {
        void showFilterAd(NetworkDetectionFilterAdRsp rsp);
    }
}
