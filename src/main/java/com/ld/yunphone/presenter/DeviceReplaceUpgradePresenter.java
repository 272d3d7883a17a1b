/*
 * Fetches replace or upgrade details for one device using the session's user id and token, and
 * passes them to the view. isReplace is not sent to the server; it only fills request's last flag,
 * and the first flag is always false.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.DeviceReplaceUpgradeDetailBean;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.DeviceReplaceContract;

public class DeviceReplaceUpgradePresenter extends RxPresenter<DeviceReplaceContract.View2> implements DeviceReplaceContract.Presenter {


    @Override
    public void submitReplace(String deviceId, String target, boolean isReplace) {
        String userId = UserSession.getInstance().getUserId();
        String accessToken = UserSession.getInstance().getToken();
        request(api("default_service").getReplaceDetails(userId, accessToken, deviceId, target),
                bean -> onReplaceUpgradeDetailLoaded(bean),
                false, isReplace);
    }


    private void onReplaceUpgradeDetailLoaded(DeviceReplaceUpgradeDetailBean bean) {
        view.showReplaceDetail(bean);
    }


}
