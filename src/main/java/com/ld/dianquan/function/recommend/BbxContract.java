package com.ld.dianquan.function.recommend;

import com.ld.dianquan.data.Bbx;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

/**
 * The 2.0.0 tool page's treasure box (百宝箱): the list asked for and the view it is handed to.
 */
public interface BbxContract {

    interface BbxView extends BaseView2 {
        void onBbxListLoaded(List<Bbx> list);
    }

    interface BbxActions {
        void requestBbxList(int type);
    }
}
