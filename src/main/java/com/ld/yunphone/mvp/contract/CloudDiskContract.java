package com.ld.yunphone.mvp.contract;

import com.ld.cloud.sdk.base.bean.MineFileBean;
import com.ld.projectcore.base.view.BaseView2;

/**
 * The older drive-file page (CloudDiskFileFragment): one page of the account's drive files of a
 * type, and the deletion of the ticked ones. Written from the page's calls.
 */
public interface CloudDiskContract {
    interface IView extends BaseView2 {
        void onGetFileList(MineFileBean mineFileBean);

        void onGetFileListFail(String code, String msg);

        void onDeleteSuccess();
    }
}
