/*
 * Lists download tasks from TaskDataBase that are not installed, installed while their state is
 * not 3, or newer than a version stored in shared preferences. A long press deletes a task after
 * confirmation. Deleting clears the download and its file, drops the database entry, removes the
 * row and cancels by package name. An event with code 93 carrying a package name does the same
 * database removal and cancel, then deletes the matching rows. onStop cancels each listed task by
 * id, and onDestroyView releases the adapter's buttons.
 */
package com.ld.projectcore.commonui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ApkInfo;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.ApkManager2;
import com.ld.projectcore.utils.FileDownloadManager;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownLoadTaskFragment extends BaseFragment {

    @BindView(R.id.rcy_download_task)
    RecyclerView rcyDownloadTask;
    private DownLoadTaskAdapter adapter;
    private List<DownloadTaskInfo> taskList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.frag_download_task;
    }

    @Override
    public void configViews() {
        rcyDownloadTask.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new DownLoadTaskAdapter();
        adapter.setOnItemLongClickListener((a, v, p) -> onItemLongClick((BaseRecyclerAdapter) a, v, p));
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) DownLoadTaskFragment::onItemClick);
        rcyDownloadTask.setAdapter(adapter);

    }

    /**
     * Row taps do nothing; only long presses act.
     */
    private static void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    /**
     * 长按弹出确认框,确认后删除该下载任务
     */
    private boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        SelectDialog dialog = new SelectDialog(getBaseActivity())
                .setTitleText("提示")
                .setContentText("是否删除该任务以及安装包文件?")
                .setConfirmText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel));
        dialog.show();
        // Confirming removes the row at the position captured when the long press happened.
        dialog.setRightClickListener(v -> onDeleteConfirmed(position, v));
        return true;
    }

    private void onDeleteConfirmed(int position, View v) {
        removeTask(position);
    }

    @Override
    public void initData() {
        // taskList is filled once here; cancelDownloads later walks this same list.
        List<DownloadTaskInfo> allTask = TaskDataBase.getInstance().getAllTask();
        for (DownloadTaskInfo downloadTaskInfo : allTask) {
            //未安装 或 未完成下载
            if (shouldShowTask(downloadTaskInfo.packageName, downloadTaskInfo.downloadState, downloadTaskInfo.versionCode)) {
                taskList.add(downloadTaskInfo);
            }
        }
        adapter.setNewData(taskList);
        adapter.setEmptyView(R.layout.item_empty_common);
    }

    @Override
    protected void initViews() {
        super.initViews();
        addDisposable(EventBus.newBuilder(93)
                .setOnNext(o -> {
                    if (o instanceof String) {
                        //先将任务从数据库移除,再取消下载,最后adapter删除任务
                        TaskDataBase.getInstance().removeTaskByPackageName(((String) o));
                        FileDownloadManager.getInstance().cancelTask(((String) o));
                        // Walking the rows from the end keeps the indices of unchecked rows stable
                        // while matching rows are removed.
                        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                            DownloadTaskInfo taskInfo = adapter.getData().get(i);
                            if (taskInfo.packageName.equals(o)) {
                                removeTask(i);
                            }
                        }
                    }
                })
                .create());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every download in taskList is cancelled each time the fragment stops.
        cancelDownloads();
    }

    private void cancelDownloads() {
        if (taskList == null || taskList.isEmpty()) {
            return;
        }
        for (DownloadTaskInfo taskInfo : taskList) {
            FileDownloadManager.getInstance().cancelTask(taskInfo.id);
        }
    }

    /**
     * The task is read before adapter.remove so its id, path and package name are still available
     * for the cleanup calls.
     */
    private void removeTask(int position) {
        DownloadTaskInfo taskInfo = adapter.getData().get(position);
        //清除下载任务及文件
        FileDownloadManager.getInstance().clearDownload(taskInfo.id, taskInfo.path);
        //从数据库移除
        TaskDataBase.getInstance().removeTaskByPackageName(taskInfo.packageName);
        //从adapter移除
        adapter.remove(position);
        FileDownloadManager.getInstance().cancelTask(taskInfo.packageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.releaseButton();
    }

    /**
     * An uninstalled package is always shown. An installed one in state 3 is shown only when
     * hasUpdate finds a stored version below versionCode.
     */
    private boolean shouldShowTask(String packageName, int downloadState, int versionCode) {
        //只要没有安装就显示理论上
        boolean isNoInstall = !ApkManager2.getInstance().isInstalled(packageName);
        boolean downloadFailed = ApkManager2.getInstance().isInstalled(packageName) && (downloadState != 3);
        boolean shouldShow = isNoInstall || downloadFailed;
        shouldShow = shouldShow || hasUpdate(packageName, versionCode);
        return shouldShow;
    }

    /**
     * Stops at the first stored entry with the same package name; a missing list or no match means
     * no update. With a stored version of 5, a task at 6 returns true and a task at 5 returns
     * false.
     */
    public boolean hasUpdate(String packageName, int versionCode) {
        List<ApkInfo> apkInfos = SpUtil.getList(BaseApplication.getsInstance(), "apkInfos");
        if (apkInfos != null) {
            for (ApkInfo apkInfo : apkInfos) {
                if (packageName.equals(apkInfo.packageName)) {
                    if (versionCode > apkInfo.versionCode) {
                        return true;
                    }
                    break;
                }
            }
        }

        return false;
    }
}
