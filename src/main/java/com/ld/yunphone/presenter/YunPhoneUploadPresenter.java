package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.UploadApkInfo;
import com.ld.yunphone.iview.IYunPhoneUploadView;

/**
 * Presenter for uploading APKs to the cloud phone.
 */
public class YunPhoneUploadPresenter extends RxPresenter<IYunPhoneUploadView.view> implements IYunPhoneUploadView.presenter {
    @Override
    public void getYunPhoneUpload(String str, String json, String upToken, String path, String md5, String cover, String groupId, long fileSize) {

    }

    @Override
    public void getYunApk(String str, String json, UploadApkInfo uploadApkInfo, int tg) {

    }
}
