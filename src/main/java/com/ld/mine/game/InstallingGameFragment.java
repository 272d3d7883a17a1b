/*
 * Lists stored download tasks whose apps count as installed. configViews attaches a
 * DownLoadTaskAdapter with an empty-state layout. initData keeps each TaskDataBase task whose
 * ApkManager2 launch label equals "打开" and gives that list to the adapter. configViews must run
 * before initData, which uses the adapter.
 */
package com.ld.mine.game;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.commonui.DownLoadTaskAdapter;
import com.ld.projectcore.utils.ApkManager2;

import java.util.ArrayList;
import java.util.List;

public class InstallingGameFragment extends BaseFragment {

    private DownLoadTaskAdapter adapter;
    @BindView(R2.id.rey_install)
    RecyclerView reyInstall;
    /**
     * Only appended to; initData does not clear it first, so a second call adds the matching tasks
     * again.
     */
    List<DownloadTaskInfo> installedTasks = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.frag_install_game;
    }

    @Override
    public void configViews() {
        adapter = new DownLoadTaskAdapter();
        reyInstall.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        reyInstall.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty_common,reyInstall);
    }

    @Override
    public void initData() {
        List<DownloadTaskInfo> allTask = TaskDataBase.getInstance().getAllTask();
        for (DownloadTaskInfo downloadTaskInfo : allTask) {
            if (ApkManager2.getInstance().getLaunchLabel(downloadTaskInfo.packageName,downloadTaskInfo.versionCode).equals("打开")){
                installedTasks.add(downloadTaskInfo);
            }
        }
        adapter.setNewData(installedTasks);
    }
}
