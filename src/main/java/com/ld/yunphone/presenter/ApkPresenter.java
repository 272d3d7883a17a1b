/*
 * Sends file-upload status updates and file queries to default_service with the current session's
 * user id and token, and passes the outcome to the view. updateProgress forwards the response to
 * onUploadApk, and updateFileProgress calls onApkQueried once a reply arrives.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.bean.UploadApkRsp;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.ApkUploadContract;

public class ApkPresenter extends RxPresenter<ApkUploadContract.View2>
        implements ApkUploadContract.Presenter {

    /**
     * apk类型
     */
    public static final int APK_TYPE = 2;

    /**
     * 通知更新文件上传状态
     */
    @Override
    public void updateProgress(int userFileId, int status) {
        requestSilently(api("default_service").updateUploadStatus
                (UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        userFileId,
                        status), this::onUploadApk, false);

    }

    private void onUploadApk(UploadApkRsp result) {
        view.onUploadApk(result);
    }

    /**
     * 查询文件
     */
    @Override
    public void updateFileProgress(long fileId, int deviceId) {
        requestWithFlag(api("default_service").queryUserFile(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), fileId), it -> {
            onApkQueried(fileId, deviceId, it);
        }, false);
    }

    /**
     * The reply object it is not read. The view gets the requested file id, the caller's device id
     * and APK_TYPE, so every reply produces the same call.
     */
    private void onApkQueried(long fileId, int deviceId, Object it) {
        view.onApkQueried(fileId, APK_TYPE, deviceId);
    }
}
