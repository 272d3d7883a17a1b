package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.bean.YunApk;

/**
 * Contract for uploading an APK.
 */
public interface IYunPhoneUploadView {
    public interface view extends IBaseView {
        void getYunPhoneBean();
        void getYunApk(YunApk yunApk,UploadApkInfo apkInfo,int type);
    }

    public interface presenter {
        /**
         * The apk's md5, name, path, icon and package name are sent as strings; fileSize is a long.
         */
        void getYunPhoneUpload(String uid, String token, String md5, String appName, String path, String icon, String packageName, long fileSize);
        /**
         * type is handed back unchanged in the view's getYunApk.
         */
        void getYunApk(String uid, String token, UploadApkInfo apkInfo, int type);
    }
}
