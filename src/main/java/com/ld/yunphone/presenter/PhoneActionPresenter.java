/*
 * Submits an image change for the given network ids and type, with the session credentials, as a
 * queued request. Success asks the view to refresh, and an error string is shown through
 * showItemDetail.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.ItemActionContract;

public class PhoneActionPresenter extends RxPresenter<ItemActionContract.View2> implements ItemActionContract.Presenter {


    @Override
    public void submitItem(String networkIds, int type) {
        final String userId = UserSession.getInstance().getUserId();
        final String token = UserSession.getInstance().getToken();
        requestQueuedWithCallback(api("default_service").changeDeviceImage(userId, token, networkIds, type),
                ignore -> onActionSuccess(ignore),
                error -> onActionError(error),
                true);
    }

    private void onActionSuccess(Object ignore) {
        view.onRefresh();
    }

    private void onActionError(String error) {
        view.showItemDetail(error);
    }

}
