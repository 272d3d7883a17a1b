/*
 * Fetches the account's cloud storage details and passes them to the view's getYunPanInfo.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.iview.IYunPanView;

public class YunPanPresenter extends RxPresenter<IYunPanView.view> implements IYunPanView.presenter{
    @Override
    public void getYunPan(String uid, String token) {
        request(api("default_service").getCloudStorage(uid, token), pan -> view.getYunPanInfo(pan), false);
    }
}
