/*
 * Upload contract: the presenter is fed overall counts and per-file size and percent, and the view
 * shows total size and counts, then the final UploadApkRsp.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.UploadApkRsp;
import com.ld.projectcore.base.view.BaseView2;

public interface ApkUploadContract {
   interface View2 extends BaseView2 {

      void showUploadProgress(long totalSize, int totalCount, int count);

      void showUploadResult(UploadApkRsp rsp);

   }

   interface Presenter {
      /**
       * 更新进度
       */
      void updateProgress(int totalCount, int successCount);

      void updateFileProgress(long size, int percent);

   }
}
