/*
 * Contract between the find screen and its presenter: each presenter method starts a load, and the
 * view method with the same name receives its result, either the find data or the next page of
 * type lists.
 */
package com.ld.dianquan.function.find;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.dianquan.data.FindRsp;
import com.ld.projectcore.bean.TypelistRsp;

import java.util.List;

public interface IFindView {

    interface view extends BaseView2 {
        void getFindData(FindRsp data);
        void laodMore(List<TypelistRsp> data);
    }

    interface presenter {
        void getFindData();
        void laodMore(int type, int pageNum, int pageSize);
    }
}
