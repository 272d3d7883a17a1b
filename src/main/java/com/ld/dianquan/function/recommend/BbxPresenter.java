package com.ld.dianquan.function.recommend;

import com.ld.dianquan.data.Bbx;
import com.ld.projectcore.base.presenter.RxPresenter;

import java.util.List;

/**
 * Loads the treasure box's entries of a type for the tool page.
 */
public class BbxPresenter extends RxPresenter<BbxContract.BbxView> implements BbxContract.BbxActions {

    @Override
    public void requestBbxList(int type) {
        request(api("default_service").listBbx(type), (DataCallback<List<Bbx>>) list -> view.onBbxListLoaded(list), false);
    }
}
