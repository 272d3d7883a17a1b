package com.ld.yunphone.mvp.presenter;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.mvp.contract.CloudDiskContract;

import java.util.List;

import io.reactivex.BackpressureStrategy;

/**
 * The older drive-file page's requests (written from its calls): a page of 15 files of a type
 * (user/file/mine), and the deletion of the ticked files by their ids joined with commas
 * (user/file/del).
 */
public class CloudDiskPresenter extends RxPresenter<CloudDiskContract.IView> {
    private static final int PAGE_SIZE = 15;

    public CloudDiskPresenter(CloudDiskContract.IView view) {
        super(view);
    }

    public void getFileList(int fileType, int page) {
        request(api("default_service").listMineFiles(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), fileType, PAGE_SIZE, page)
                        .toFlowable(BackpressureStrategy.LATEST),
                bean -> view.onGetFileList(bean), msg -> view.onGetFileListFail(null, msg));
    }

    public void deleteFiles(List<MineFileRecord> files) {
        StringBuilder ids = new StringBuilder();
        for (MineFileRecord file : files) {
            if (ids.length() > 0) ids.append(',');
            ids.append(file.getId());
        }
        request(api("default_service").deleteCloudFileById(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), ids.toString())
                        .toFlowable(BackpressureStrategy.LATEST),
                o -> view.onDeleteSuccess(), msg -> ToastUtils.show(msg));
    }
}
