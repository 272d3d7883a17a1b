/*
 * Ties a DownLoadButton to a download task and keeps the button's state in step with it. initState
 * stores the task and button, makes itself the click listener, registers the shared callback with
 * DownLoadUtils when the package is already in TaskDataBase, and turns FileDownloader's status
 * byte and the installed-app label into a button state. The callback then moves the button through
 * its states as the download reports pending, progress, pause, completion and errors. It hands
 * finished files to ApkManager2 and failed ones to the wifi download list. onClick reads the
 * button state to start, resume, pause, install or launch, so initState must run before any click
 * or callback.
 */
package com.ld.projectcore.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.view.DownLoadButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * <b>description:</b> To unify the initialization of the download button<br>
 *
 * Button states used here: 0 initial, 1 downloading, 2 paused, 3 finished,
 * 4 started/connected, 5 waiting for wifi.
 */
public class DownLoadHelper implements View.OnClickListener {
    /**
     * Lazily created shared instance; the constructor is public, so callers can also make their
     * own instances.
     */
    private static DownLoadHelper instance;
    /**
     * Lock object for the double-checked creation in getInstance.
     */
    private static final Object KEY = new Object();
    //The number of download errors, when the failure is more than 10, to update the state
    private int                  errorCount;
    /**
     * Task most recently bound by initState; onClick replaces it with the record returned by
     * addTask, and the error and warn handlers read it to rebuild the wifi-list entry.
     */
    private DownloadTaskInfo     downloadTaskInfo;
    /**
     * Read at call time by the callback, so once initState binds another button, later events from
     * any registered task update that button.
     */
    private DownLoadButton       button;
    /**
     * Created once in the constructor and passed to every registerCb call this instance makes.
     */
    private DownLoadUtils.DownloadTaskCallback callback;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static DownLoadHelper getInstance() {
        if (instance == null) {
            synchronized (KEY) {
                if (instance == null) {
                    instance = new DownLoadHelper();
                }
            }
        }
        return instance;
    }

    public DownLoadHelper(){
        errorCount = 0;
        // Every handler below uses the button field, so a callback that fires before initState has
        // set it would dereference null.
        callback = new DownLoadUtils.DownloadTaskCallback(){
            @Override
            public void pending(Object tag, int progress, BaseDownloadTask task) {
                // Runs without checking the tag, unlike progress and completed.
                button.setState(1);

            }

            @Override
            public void progress(Object tag, int status, int speed, int progress, int totalSize) {

                // The first progress event after any other state resets errorCount, so the limit
                // in error counts only failures with no progress between them.
                if(button.getState()!=1){
                    errorCount=0;
                    button.setState(1);
                }

                if(tag != null && tag.equals(button)){
                    // Example: totalSize 5,000,000 gives percent 50,000, and progress 1,250,000
                    // gives p = 25; a totalSize under 100 makes percent 0, and the early return
                    // avoids dividing by zero.
                    int percent=totalSize/100;
                    if(progress==0||percent==0){
                        return;
                    }
                    int p = progress / percent;
                    button.setProgress(p);
                }

            }

            @Override
            public void paused(Object tag, int totalSize, int progress, int downloadSpeed) {
                button.setState(2);
            }

            @Override
            public void completed(Object tag, BaseDownloadTask task) {
                // Only the bound button's own task is finished here; events tagged with another
                // object are ignored.
                if(tag != null && tag.equals(button)){
                    button.setState(3);
                    // The task's own tag is read as the package name and used to look up the saved
                    // task record.
                    String pkgNmae = (String) task.getTag();
                    DownloadTaskInfo info = TaskDataBase.getInstance().getTaskByPackageName(pkgNmae);
                    if(info != null){
                        ApkManager2.getInstance().addDownloadTask(info.name,info.path,info.packageName);
                        // Sets the state on the record object that TaskDataBase returned.
                        info.downloadState = 3;
                    }
                }
            }

            @Override
            public void error(Object tag, BaseDownloadTask task, int status, Throwable e) {
                String errMsg= e.toString();
                // Any error whose text contains "wifi" shows the waiting-for-wifi state and queues
                // a rebuilt task record with the flag false, without counting toward the retry
                // limit.
                if(errMsg.contains("wifi")){
                    button.setState(5);
                    DownLoadUtils.getInstance().addWifiDownloadList(TaskDataBase.getInstance().getDownloadTaskInfo(downloadTaskInfo.url,downloadTaskInfo.packageName,downloadTaskInfo.name,downloadTaskInfo.size,downloadTaskInfo.slt,downloadTaskInfo.gameId,downloadTaskInfo.versionCode),false);
                }else {
                    // Counts consecutive non-wifi failures; a progress event resets the count.
                    errorCount++;
                    //After more than 10 errors stop retrying and show the paused state, otherwise restart the task
                    if(errorCount>10){
                        // On the 11th failure in a row the count restarts at 0 and the button
                        // shows paused; only the four network messages below also queue the task
                        // for wifi.
                        errorCount=0;
                        button.setState(2);

                        if(errMsg.contains("No address associated with hostname") || errMsg.contains("Software caused connection abort") ||
                                errMsg.contains("java.net.ConnectException") || errMsg.contains("unexpected end of stream")){//Network errors: put the task on the wifi download list
                            DownLoadUtils.getInstance().addWifiDownloadList(TaskDataBase.getInstance().getDownloadTaskInfo(downloadTaskInfo.url,downloadTaskInfo.packageName,downloadTaskInfo.name,downloadTaskInfo.size,downloadTaskInfo.slt,downloadTaskInfo.gameId,downloadTaskInfo.versionCode),false);
                        }
                    }else {
                        // FileDownloader rejects starting a task twice, so reuse is called between
                        // pause and start to let the same task object run again.
                        task.pause();
                        task.reuse();
                        task.start();
                    }

                }

            }

            @Override
            public void started(Object tag, BaseDownloadTask task) {
                button.setState(4);
            }

            @Override
            public void connected(BaseDownloadTask task, Object tag, int status, int totalSize, int progress, int downloadSpeed) {
                button.setState(4);
            }

            @Override
            public void warn(Object tag, BaseDownloadTask task) {
                // Handles warn the same way as an error below the limit; if the restart throws,
                // the button falls back to paused and the task is queued for wifi.
                try {
                    task.pause();
                    task.reuse();
                    task.start();
                }catch (Exception e){
                    e.printStackTrace();
                    button.setState(2);
                    DownLoadUtils.getInstance().addWifiDownloadList(TaskDataBase.getInstance().getDownloadTaskInfo(downloadTaskInfo.url,downloadTaskInfo.packageName,downloadTaskInfo.name,downloadTaskInfo.size,downloadTaskInfo.slt,downloadTaskInfo.gameId,downloadTaskInfo.versionCode),false);
                }
            }
        };
    }

    /**
     * Set the status of the task
     * preconditions：1.In order to initialize the state here, you must save the task data into the database in advance
     *          2.Here only the button event operation is added and the progress is returned
     * @param info
     * @param button
     */
    public void initState(DownloadTaskInfo info, DownLoadButton button){
        // Binding replaces whatever button and task this instance held before.
        this.button = button;
        downloadTaskInfo = info;

        button.setOnClickListener(this);

        // Numeric FileDownloader status for this id and path; the switch below maps its codes to
        // button states.
        byte statusInfo = FileDownloader.getImpl().getStatus(info.id,info.path);
        //If the tag already exists, register the callback listener
        if(TaskDataBase.getInstance().isExists(info.packageName)){
            DownLoadUtils.getInstance().registerCb(info.id,button,callback,button);
        }

        // Restores state only when the status is known, the network is connected and the button is
        // still in state 0, so a button already showing a state keeps it.
        if(statusInfo!=0&&DownLoadUtils.getInstance().isConnect()&&button.getState()== 0) {
            // Completed (-3) and block-complete (4) downloads skip the progress read.
            if(statusInfo != -3 && statusInfo != 4){
                //Time-consuming methods
                long mSoFar = FileDownloader.getImpl().getSoFar(info.id);
                long mTotal = FileDownloader.getImpl().getTotal(info.id);
                // Example: 30 MB of 120 MB gives rate 0.25, so the button shows 25.
                float rate = (float) mSoFar / mTotal;
                //renew
                if(mSoFar == 0){
                    button.setStartText("下载");
                }else {
                    button.setProgress((int)(100*rate));
                }
            }

            switch (statusInfo) {
                case -4: // warn
                case -2: // paused
                case -1: // error
                case 5:  // retry
                    button.setState(2);
                    break;
                case -3: // completed
                    button.setState(3);
                    break;
                case 1: // pending
                case 2: // connected
                case 6: // started
                    button.setState(4);
                    break;
                case 3: // progress
                    button.setState(1);
                    break;
                case 4: // block complete
                    break;
                default:
                    button.setState(0);
                    break;
            }
        } else if(statusInfo==0||!DownLoadUtils.getInstance().isConnect()) {//Invalid state
            button.setState(0);
        }
        // An id of 0 overrides every state chosen above.
        if(info.id == 0){//The address of the task has not been added before
            button.setState(0);
        }
        // An empty label means no label applies; any other value becomes the finish text below.
        String result = ApkManager2.getInstance().getLaunchLabel(info.packageName,info.versionCode);
        //An update version is available: show the update button
        if(ApkManager2.getInstance().needsUpdate(info.packageName,info.versionCode)&&statusInfo!= 3){
            button.setState(0);
            button.setStartText("更新");
            return;
        }
        //The current version has been installed, and the corresponding state has been displayed
        if(!result.equals("")){
            button.setFinishText(result);
            Log.d("state",result);
        }

    }

    @Override
    public void onClick(View v) {
        // Progress and max are read before the state checks, so branches below compare against the
        // values shown at click time.
        int progress = button.getProgress();
        int maxProgress = button.getMax();
        // Without a package name or URL no task can be built, so the click only shows a toast.
        if(TextUtils.isEmpty(downloadTaskInfo.packageName)||TextUtils.isEmpty(downloadTaskInfo.url)){
            ToastUtils.showSingleToast("数据错了");
            return;
        }

        // A task waiting for wifi is re-added on click.
        if(button.getState() == 5){
            downloadTaskInfo = DownLoadUtils.getInstance().addTask(BaseApplication.getsInstance(),TaskDataBase.getInstance().getDownloadTaskInfo(downloadTaskInfo.url,downloadTaskInfo.packageName,downloadTaskInfo.name,downloadTaskInfo.size,downloadTaskInfo.slt,downloadTaskInfo.gameId,downloadTaskInfo.versionCode));
        }else {
            // Only a fresh start, with state 0 and zero progress, sets state 1 at once and records
            // a start_download statistic; state 0 with some progress re-adds the task without
            // changing state.
            if(progress==0&&button.getState()==0){
                //Set the status to initiating a download task
                DownloadTaskInfo info = TaskDataBase.getInstance().getDownloadTaskInfo(downloadTaskInfo.url,downloadTaskInfo.packageName,downloadTaskInfo.name,downloadTaskInfo.size,downloadTaskInfo.slt,downloadTaskInfo.gameId,downloadTaskInfo.versionCode);
                button.setState(1);
                info.downloadState = 1;
                downloadTaskInfo = DownLoadUtils.getInstance().addTask(BaseApplication.getsInstance(),info);
                StatisticsUtils.start_download(downloadTaskInfo.name);
            }else if(button.getState()==0){
                downloadTaskInfo = DownLoadUtils.getInstance().addTask(BaseApplication.getsInstance(), TaskDataBase.getInstance().getDownloadTaskInfo(downloadTaskInfo.url,downloadTaskInfo.packageName,downloadTaskInfo.name,downloadTaskInfo.size,downloadTaskInfo.slt,downloadTaskInfo.gameId,downloadTaskInfo.versionCode));
            }else if(progress>=0&&progress<maxProgress && button.getState()==1){//Pause a download task
                // Pauses a running download; the callback's paused handler then sets state 2.
                DownLoadUtils.getInstance().pause_single(downloadTaskInfo.id);
            }else if(progress>=0&&progress<maxProgress&&button.getState()==2){//To continue the download task
                // Resuming sets state 1 before re-adding, so a second click pauses rather than
                // adds again.
                button.setState(1);
                downloadTaskInfo = DownLoadUtils.getInstance().addTask(BaseApplication.getsInstance(), TaskDataBase.getInstance().getDownloadTaskInfo(downloadTaskInfo.url,downloadTaskInfo.packageName,downloadTaskInfo.name,downloadTaskInfo.size,downloadTaskInfo.slt,downloadTaskInfo.gameId,downloadTaskInfo.versionCode));
            }else if(button.getState()==3){
                // A finished download launches the app when the label is "打开"; any other label
                // hands the file to ApkManager2 for install.
                String iState = ApkManager2.getInstance().getLaunchLabel(downloadTaskInfo.packageName,downloadTaskInfo.versionCode);
                if(iState.equals("打开")){//Open the installed app
                    ApkManager2.getInstance().launchApp(BaseApplication.getsInstance(),downloadTaskInfo.packageName);
                }else {
                    //install
                    ApkManager2.getInstance().addDownloadTask(downloadTaskInfo.name,downloadTaskInfo.path,downloadTaskInfo.packageName);
                }
            }
        }
    }
}
