/*
 * Sends three requests through executeRequestAndCheck, each with its own RequestOptions, and shows
 * any error as a toast. loadPhoneList fetches the account's phones. refreshData reads the SETTING
 * global data, shows its weixinMessage switch and then refreshes the view. updatePushState sends
 * the new switch value and shows it only after the request succeeds.
 */
package com.ld.mine.presenter;

import com.ld.mine.contract.YunPhoneReminderContract;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;

import io.reactivex.BackpressureStrategy;

/**
 * The reminder settings' requests: the WeChat push switch as the SETTING global data holds it
 * (weixinMessage) and as setWeixinMessageSwitch sets it, and the account's phones.
 */
public class YunPhoneReminderPresenter extends RxPresenter<YunPhoneReminderContract.View2>
        implements YunPhoneReminderContract.Presenter {

    @Override
    public void loadPhoneList() {
        // The options are raw-typed, so each dataCallback is cast to a typed DataCallback.
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        options.dataCallback = (RxPresenter.DataCallback<PhoneRsp>) view::showPhoneList;
        options.errorCallback = ToastHelper::showToast;
        // toFlowable with BUFFER holds every emitted item until the subscriber takes it.
        executeRequestAndCheck(api("default_service")
                .listMyDevices(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), "", "", 0, "-1", 0, 1000, 1)
                .toFlowable(BackpressureStrategy.BUFFER), options);
    }

    @Override
    public void refreshData() {
        RequestOptions options = new RequestOptions();
        options.showMessage = false;
        options.showProgressDialog = false;
        // The data is dereferenced directly. The switch state is shown first, then the view
        // refreshes.
        options.dataCallback = (RxPresenter.DataCallback<GlobalData>) data -> {
            view.showPushState(data.weixinMessage);
            view.refreshData();
        };
        options.errorCallback = ToastHelper::showToast;
        executeRequestAndCheck(api("default_service").getGlobalData("SETTING", UserSession.getInstance().getUserId(),
                ChannelHelper.getChannelId(), ChannelHelper.getSunChannelId()), options);
    }

    @Override
    public void updatePushState(int pushState) {
        RequestOptions options = new RequestOptions();
        // Unlike the two loads, this request shows a progress dialog and the result message.
        options.showMessage = true;
        options.showProgressDialog = true;
        // The view shows the requested value, not a value read back from the server. On failure
        // the view keeps its old state.
        options.dataCallback = (RxPresenter.DataCallback<BaseBean>) bean -> view.showPushState(pushState);
        options.errorCallback = ToastHelper::showToast;
        executeRequestAndCheck(api("default_service")
                .setWeixinMessageSwitch(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), pushState), options);
    }
}
