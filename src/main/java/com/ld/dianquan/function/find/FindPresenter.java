/*
 * Loads the find screen's data and paged menu-type lists from game_service through the base
 * request helper, and passes each successful result unchanged to the view method with the same
 * name.
 */
package com.ld.dianquan.function.find;

import com.ld.projectcore.base.presenter.RxPresenter;

public class FindPresenter extends RxPresenter<IFindView.view> implements IFindView.presenter {

    @Override
    public void getFindData() {

        request(api("game_service").getFindData(), data -> {
            view.getFindData(data);
        }, false);
    }

    @Override
    public void laodMore(int type, int pageNum, int pageSize) {
        request(api("game_service").listMenuTypes(type, pageNum, pageSize), data -> {
            view.laodMore(data);
        }, false);
    }
}
