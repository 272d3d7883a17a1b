package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.iview.IYunPhoneUpApkView;

/**
 * Presenter for the uploaded APK list and for deleting entries from it.
 */
public class YunApkPresenter extends RxPresenter<IYunPhoneUpApkView.view> implements IYunPhoneUpApkView.presenter{
    @Override
    public void getYunApk(String str, String json, int integer, int integer2) {
        request(api("default_service").listUploadedApks(str, json, integer, integer2), rsp -> view.getYunApk(rsp), false);
    }
    /**
     * This value goes to the view after a successful delete; it is not a server code.
     */
    public static final int SUCCESSCODE=2;
    @Override
    public void deleteYunApk(String token, String id, long apk, int position) {
        // position is passed through so the view can remove the matching row.
        request(api("default_service").deleteCloudFile(token, id, apk), () -> view.deleteYunApk(apk, SUCCESSCODE, position), false);
    }
}
