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
         * The file size and version code are sent as strings; apksId is a long.
         */
        void getYunPhoneUpload(String token, String userId, String userPackageName, String md5, String apkVerCode, String apkFileSize, String packageName, long apksId);
        /**
         * type is handed back unchanged in the view's getYunApk.
         */
        void getYunApk(String token, String userId, UploadApkInfo apkInfo, int type);
    }
}
