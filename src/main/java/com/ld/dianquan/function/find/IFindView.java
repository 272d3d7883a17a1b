package com.ld.dianquan.function.find;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.FindRsp;
import com.ld.dianquan.data.TypelistRsp;

import java.util.List;

/**
 * Contract pairing the find page view with its presenter.
 */
public interface IFindView {

    interface view extends IBaseView {
        void getFindData(FindRsp data);
        /**
         * Receives one page of list items for the load-more request.
         */
        void laodMore(List<TypelistRsp> data);
    }

    interface presenter {
        void getFindData();
        void laodMore(int type, int pageNum, int pageSize);
    }
}
