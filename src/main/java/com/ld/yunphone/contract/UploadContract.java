package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.YunPan;
import com.ld.yunphone.bean.UploadFileInfo;

import java.util.List;

/**
 * The older upload pages (files, pictures): before the picked files go to the transfer list, the
 * presenter fetches the drive's free space.
 */
public interface UploadContract {
    interface UploadView extends BaseView2 {
        /** The account's drive (null when it could not be had). */
        void onYunPanLoaded(YunPan yunPan);

        void onFilesLoaded(List<UploadFileInfo> fileInfoList);

        void onFilesUpdated(List<UploadFileInfo> fileInfoList);

        void onFilesCleared(List<UploadFileInfo> fileInfoList);
    }

    interface Presenter {
        void upload();
    }
}
