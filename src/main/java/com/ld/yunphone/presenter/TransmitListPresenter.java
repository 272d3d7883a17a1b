package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.TransmitListContract;

/**
 * The older transfer list's requests (written from its calls): a page of the account's drive files
 * (user/file/mine) and the deletion of one (user/file/del), reported as 2, as YunApkPresenter does.
 */
public class TransmitListPresenter extends RxPresenter<TransmitListContract.IView> {

    public void loadRecords(int pageSize, int pageNum) {
        request(api("default_service").listUploadedFiles(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), pageSize, pageNum),
                page -> view.showRecords(page), false);
    }

    public void deleteRecord(long id, int position) {
        request(api("default_service").deleteCloudFile(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), id),
                () -> view.onDeleteResult(id, YunApkPresenter.SUCCESSCODE, position), false);
    }
}
