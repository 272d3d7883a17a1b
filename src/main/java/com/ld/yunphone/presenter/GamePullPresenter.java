/*
 * Builds an app-install request for one game on a batch of devices and reports the outcome to the
 * view. pullGame rejects missing game info or an empty device list. It then collects deviceId from
 * each non-null record and sends a parameter map through requestQueuedWithCallback.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.yunphone.contract.PullGameContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePullPresenter extends RxPresenter<PullGameContract.View2> implements PullGameContract.Presenter {

    @Override
    public void pullGame(PullGameInfo gameInfo, List<PhoneRsp.RecordsBean> data) {
        // A null game, null inner game info, or a null or empty device list all report the same
        // parameter error and return. The view is null-checked before reporting.
        if (gameInfo == null || gameInfo.gameInfo == null || data == null || data.isEmpty()) {
            if (null != view) {
                view.showPullError("参数异常");
            }
            return;
        }
        PullGameInfo.GameInfo info = gameInfo.gameInfo;
        List<Integer> uidList = new ArrayList<>();
        for (PhoneRsp.RecordsBean bean : data) {
            if (bean == null) {
                continue;
            }
            uidList.add(bean.deviceId);
        }
        // A list holding only null records, such as [null, null], ends up empty here and fails the
        // same way.
        if (uidList.isEmpty()) {
            if (null != view) {
                view.showPullError("参数异常");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("deviceIds", uidList);
        params.put("appId", info.gameId);
        params.put("installChannel", info.installChannel);
        params.put("installSubChannel", info.installSubChannel);
        // launch is sent as the fixed value 1 together with the game id and both install channels.
        params.put("launch", 1);
        requestQueuedWithCallback(api("default_service").installApp(params), this::onPullSuccess, this::showPullError, true);
    }

    private void onPullSuccess(Void result) {
        view.showPullSuccess();
    }

    private void showPullError(String errorMessage) {
        view.showPullError(errorMessage);
    }
}
