/*
 * A test screen holding one download button. configViews fetches a download task record from
 * TaskDataBase for a fixed package and passes it, together with the button, to DownLoadHelper,
 * which sets the button's state from it. The button field is filled by TestFrag_ViewBinding.
 */
package com.ld.recommend;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.utils.DownLoadHelper;
import com.ld.projectcore.view.DownLoadButton;

public class TestFrag extends BaseFragment {
    @BindView(R2.id.download)
    DownLoadButton download;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_test;
    }

    @Override
    public void configViews() {
        TaskDataBase instance = TaskDataBase.getInstance();
        DownLoadHelper.getInstance().initState(instance.getDownloadTaskInfo("http://down.s.qq.com/download/1106467070/apk/10005121_com.tencent.tmgp.pubgmhd.apk", "com.tencent.tmgp.pubgmhd",
                "和平精英", 1983632937L, "https://img.store.example/images/QSr73J-1584413684547.png", 1760, 8500), download);

    }

    @Override
    public void initData() {

    }
}
