/*
 * Lists the cloud drive's uploaded apks one page at a time, deletes one apk, and reports each
 * result to the view.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.iview.IYunPhoneUpApkView;

public class YunApkPresenter extends RxPresenter<IYunPhoneUpApkView.view> implements IYunPhoneUpApkView.presenter{
    @Override
    public void getYunApk(String uid, String token, int size, int current) {
        request(api("default_service").listUploadedApks(uid, token, size, current), rsp -> view.getYunApk(rsp), false);
    }
    public static final int SUCCESSCODE=2;
    @Override
    public void deleteYunApk(String uid, String token, long apk, int position) {
        // On success the view gets back the apk id, SUCCESSCODE (2) and the position it was
        // passed, unchanged.
        request(api("default_service").deleteCloudFile(uid, token, apk), () -> view.deleteYunApk(apk, SUCCESSCODE, position), false);
    }
}
