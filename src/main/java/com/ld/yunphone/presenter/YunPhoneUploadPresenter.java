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
    public void getYunPhoneUpload(String uid, String token, String md5, String appName, String path, String icon, String packageName, long fileSize) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("md5", md5);
        params.put("appName", appName);
        params.put("path", path);
        params.put("icon", icon);
        params.put("packageName", packageName);
        params.put("size", String.valueOf(fileSize));
        params.put("fileType", "1");
        request(api("default_service").uploadCloudFile(params).toFlowable(BackpressureStrategy.LATEST),
                () -> view.getYunPhoneBean(), false);
    }

    /** Asks the drive for an apk of the same md5; the view gets it (null when the drive has none). */
    @Override
    public void getYunApk(String uid, String token, UploadApkInfo uploadApkInfo, int type) {
        request(api("default_service").checkCloudFile(uid, token, uploadApkInfo.getMd5(), uploadApkInfo.getPackageName())
                .toFlowable(BackpressureStrategy.LATEST), yunApk -> view.getYunApk(yunApk, uploadApkInfo, type), false);
    }
}
