package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.yunphone.iview.IYunPhoneUploadView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.BackpressureStrategy;

/**
 * Presenter for uploading APKs to the cloud phone.
 */
public class YunPhoneUploadPresenter extends RxPresenter<IYunPhoneUploadView.view> implements IYunPhoneUploadView.presenter {
    /**
     * Its callers pass (uid, token, md5, app name, the apk's address, its icon's, package, size): the
     * apk is recorded in the account's drive.
     */
    @Override
    public void getYunPhoneUpload(String str, String json, String upToken, String path, String md5, String cover, String groupId, long fileSize) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", str);
        params.put("token", json);
        params.put("md5", upToken);
        params.put("appName", path);
        params.put("path", md5);
        params.put("icon", cover);
        params.put("packageName", groupId);
        params.put("size", String.valueOf(fileSize));
        params.put("fileType", "1");
        request(api("default_service").uploadCloudFile(params).toFlowable(BackpressureStrategy.LATEST),
                () -> view.getYunPhoneBean(), false);
    }

    /** Asks the drive for an apk of the same md5; the view gets it (null when the drive has none). */
    @Override
    public void getYunApk(String str, String json, UploadApkInfo uploadApkInfo, int tg) {
        request(api("default_service").checkCloudFile(str, json, uploadApkInfo.getMd5(), uploadApkInfo.getPackageName())
                .toFlowable(BackpressureStrategy.LATEST), yunApk -> view.getYunApk(yunApk, uploadApkInfo, tg), false);
    }
}
