/*
 * Looks up a game by package name on "game_service" and passes only its first match to the view.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.presenter.RxPresenter;

public class UpdateAppPresenter extends RxPresenter<IUpdateAppView.view> implements IUpdateAppView.presenter {

    @Override
    public void getGame(String packageName) {

        execute(getApiService("game_service").packgenameforGame(packageName), data -> {

            // A null or empty result produces no callback at all.
            if (data != null && !data.isEmpty()) {
                mView.getGame(data.get(0));
            }

        }, false);

    }
}
