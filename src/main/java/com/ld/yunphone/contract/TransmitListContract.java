package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.YunApkPage;

/**
 * The older transfer list (TransmitListFragment): its history of drive files, a page at a time,
 * and the deletion of one of them (2 when deleted). Written from the page's calls.
 */
public interface TransmitListContract {
    interface IView extends BaseView2 {
        void showRecords(YunApkPage page);

        void onDeleteResult(long id, int hasDelete, int position);
    }
}
