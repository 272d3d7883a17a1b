package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.UploadContract;

/**
 * The older upload pages' presenter: the drive's space for the files about to be uploaded.
 */
public class UploadPresenter extends RxPresenter<UploadContract.UploadView> implements UploadContract.Presenter {

    @Override
    public void upload() {
        request(api("default_service").getCloudStorage(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken()),
                yunPan -> view.onYunPanLoaded(yunPan), error -> view.onYunPanLoaded(null), true, false, null, false);
    }
}
