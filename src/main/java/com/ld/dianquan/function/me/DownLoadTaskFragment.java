/*
 * Lists download tasks from DownloadManager, filtered by install state and cached version data.
 * The user can open a task's game detail page or delete the task. loadData uses the adapter
 * created in initViews, so initViews has to have run first. A long press asks for confirmation,
 * then deletes the stored download, drops the task from the manager, removes the row and tells
 * DeviceManager.
 */
package com.ld.dianquan.function.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ld.dianquan.App;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.ApkInfo;
import com.ld.dianquan.data.DownloadTaskInfo;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.helper.CacheUtils;
import com.ld.dianquan.helper.DeviceManager;
import com.ld.dianquan.helper.InstalledAppChecker;
import com.ld.dianquan.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class DownLoadTaskFragment extends BaseFragment {
    @BindView(R.id.rcy_download_task)
    RecyclerView rcyDownloadTask;
    Unbinder unbinder;
    private DownLoadTaskAdapter adapter;
    private List<DownloadTaskInfo> tasks = new ArrayList<>();

    @Override
    public void loadData() {
        List<DownloadTaskInfo> allTasks = DownloadManager.getInstance().getAllTasks();
        for (DownloadTaskInfo task : allTasks) {
            if (isTaskVisible(task.packageName,task.downloadState,task.versionCode)) {
                tasks.add(task);
            }
        }
        // The empty view is set after the data, so it appears when no task passes the filter.
        adapter.setNewData(tasks);
        adapter.setEmptyView(R.layout.item_downlaod_empy,rcyDownloadTask);
    }

    @Override
    public void initViews() {
        rcyDownloadTask.setLayoutManager(new LinearLayoutManager(c()));
        adapter = new DownLoadTaskAdapter();
        rcyDownloadTask.setAdapter(adapter);

        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            SelectDialog selectDialog = new SelectDialog(c()
            ).withTitle((CharSequence) "提示")
                    .withMessage("是否删除该任务以及安装包文件?")
                    .withCancelText("取消").withConfirmText("确定");
            selectDialog.show();
            selectDialog.setOnConfirmClickListener((dialog -> {
                // The row is looked up by position when the user confirms, not when the dialog
                // opens.
                DownloadTaskInfo downloadTaskInfo = this.adapter.getData().get(position);
                // The stored record and file go first, then the manager's task, then the list row,
                // and DeviceManager is told last by package name.
                DeviceManager.getInstance().deleteDownload(downloadTaskInfo.id,downloadTaskInfo.path);
                DownloadManager.getInstance().removeTask(downloadTaskInfo.packageName);
                adapter.remove(position);
                DeviceManager.getInstance().onTaskRemoved(downloadTaskInfo.packageName);
            }));
            // Returning true marks the long press as handled.
            return true;
        });
        adapter.setOnItemClickListener((adapter,view,position)->{
            DownloadTaskInfo downloadTaskInfo = this.adapter.getData().get(position);
            GameDetailFragment.start(c(),downloadTaskInfo.gameId);
        });

    }

    @Override
    public int getLayoutId() {

        return R.layout.frag_download_task;
    }

    @Override
    public void x0() {
        super.x0();

    }

    // Only the first cached entry with the same package name is compared.
    public boolean isUpdateAvailable(String packageName, int currentVersionCode) {
        // The cached list is read under the key "apkInfos"; a null list means no update.
        List<ApkInfo> apkInfos = CacheUtils.readList(App.getContext(), "apkInfos");
        if (apkInfos != null) {
            for (ApkInfo apkInfo : apkInfos) {
                if (packageName.equals(apkInfo.packageName)) {
                    // Example: a task with versionCode 5 against a cached entry of 4 gives true; a
                    // cached 5 or 6 gives false.
                    return currentVersionCode > apkInfo.versionCode;
                }
            }
        }
        return false;
    }

    // A task is shown unless its app is installed, finished downloading (state 3) and has no newer version.
    private boolean isTaskVisible(String packageName,int downloadState,int currentVersionCode) {
        // The expression reduces to: not installed, or download state is not 3.
        boolean isVisible = !InstalledAppChecker.getInstance().isInstalled(packageName) || (InstalledAppChecker.getInstance().isInstalled(packageName) && downloadState != 3);
        // Example: an installed app with state 3 is hidden unless isUpdateAvailable finds its
        // cached version lower than the task's.
        boolean isUpdateAvailable = isVisible || isUpdateAvailable(packageName,currentVersionCode);
        return isUpdateAvailable;
    }


}
