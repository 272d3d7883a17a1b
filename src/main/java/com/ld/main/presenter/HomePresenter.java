/*
 * Home-screen presenter: each load builds a call on the "default_service" API and forwards the
 * decoded result to the matching HomeView callback. Common control and custom global go through
 * RxPresenter's request helper. The card-type config goes through QueryFacade with a cache
 * strategy instead, and its subscription is passed to addDisposable.
 */
package com.ld.main.presenter;

import com.ld.main.contract.HomeContract;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.CustomGlobal;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.cache.CacheMode;
import com.ld.projectcore.cache.CacheStrategy;
import com.ld.projectcore.cache.QueryFacade;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.callback.QueryCallback;
import com.ld.projectcore.login.UserSession;

import java.util.List;

public class HomePresenter extends RxPresenter<HomeContract.HomeView> implements HomeContract.HomeActions {
    @Override
    public void loadCommonControl() {
        // Requests global data scoped to "COMMON" for the current user id and both channel ids,
        // read from their singletons at call time.
        request(api("default_service").getGlobalData("COMMON",
                UserSession.getInstance().getUserId(),
                ChannelHelper.getChannelId(),
                ChannelHelper.getSunChannelId()), this::handleCommonControl, false);
    }

    private void handleCommonControl(GlobalData globalData) {
        view.onCommonControl(globalData);
    }

    @Override
    public void loadCustomGlobal() {
        request(api("default_service").getCustomGlobal(), this::handleCustomGlobal, false);
    }

    private void handleCustomGlobal(CustomGlobal customGlobal) {
        view.getCustomGlobal(customGlobal);
    }

    @Override
    public void loadCardTypeConfig() {
        addDisposable(QueryFacade.queryList(
                new CacheStrategy("getCardTypeConfig",
                        -1, CacheMode.NETWORK_ELSE_CACHE), api("default_service")
                        .getCardTypeConfig(),
                CardTypeConfigInfo.class, new QueryCallback() {
                    @Override
                    public void done(Object o, QueryModel queryModel, Throwable throwable) {
                        // Unchecked cast; it relies on queryList having decoded items as
                        // CardTypeConfigInfo, the class passed above.
                        handleCardTypeConfig((List<CardTypeConfigInfo>) o, queryModel, throwable);
                    }

                    public void handleCardTypeConfig(List<CardTypeConfigInfo> o, QueryModel queryModel, Throwable throwable) {
                        // queryModel and throwable are not consulted, so the view gets o as is on
                        // both success and failure.
                        view.onCardTypeConfig(o);
                    }
                }));
    }
}
