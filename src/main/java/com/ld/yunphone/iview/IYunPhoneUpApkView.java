/*
 * Uploaded-APK contract: paging by size and current, and deleting by apkId and type, with the
 * delete callback taking the id, the type and an int result.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.UploadApkRsp;

public interface IYunPhoneUpApkView {
    public interface view extends IBaseView {
        void getYunApk(UploadApkRsp resp);
        void deleteYunApk(long apkId, int type, int result);
    }

    public interface presenter {
        void getYunApk(String uid, String token, int size, int current);
        void deleteYunApk(String uid, String token, long apkId, int type);
    }
}
