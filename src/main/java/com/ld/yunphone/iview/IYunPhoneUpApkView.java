package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.UploadApkRsp;

/**
 * Contract for the list of uploaded APKs.
 */
public interface IYunPhoneUpApkView {
    public interface view extends IBaseView {
        void getYunApk(UploadApkRsp resp);
        /**
         * apkId and type are echoed back with the result of the delete.
         */
        void deleteYunApk(long apkId, int type, int result);
    }

    public interface presenter {
        void getYunApk(String token, String userId, int current, int size);
        void deleteYunApk(String token, String userId, long apkId, int type);
    }
}
