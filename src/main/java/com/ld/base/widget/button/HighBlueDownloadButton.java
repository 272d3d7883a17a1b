/*
 * Shows one game's action button and progress bar, and keeps the button's label in step with the
 * game's state, whether the app is installed, and its download task's status. A click first checks
 * storage permission. It then either pauses a running task or acts on the label text: download,
 * install, launch or reserve. Before any of this, setDownloadData must bind the game's data and a
 * LifecycleOwner. From then on, a shared LiveData observer pushes task updates into
 * setDownloadState or setDownloadProgress. A TextWatcher restyles the button whenever those
 * methods change its label.
 */
package com.ld.base.widget.button;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ld.base.LdGameManager;
import com.ld.base.R;
import com.ld.base.bean.DownloadTaskInfo;
import com.ld.base.bean.TasksManagerModel;
import com.ld.base.dialog.DownloadErrorDialog;
import com.ld.base.dialog.PermissionDialog;
import com.ld.base.download.DownloadManager;
import com.ld.base.download.DownloadTaskManager;
import com.ld.base.install.InstallManager;
import com.ld.base.utils.AppInstallUtils;
import com.ld.base.utils.AppLaunchUtils;
import com.ld.base.utils.PermissionUtils;
import com.ld.base.utils.StringUtils;
import com.ld.base.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.RequestListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

public class HighBlueDownloadButton extends FrameLayout {
    private Button mDownloadBtn;
    private ProgressBar mProgressBar;
    private Context mContext;
    private String mDownloadUrl;
    private String mPackageName;
    private String mDownloadPath;
    private String mDownloadSlt;
    private String mDownloadName;
    private String mAppType;
    private int mAppSize;
    /**
     * FileDownloader task id for this package, or 0 when none is known. setTaskId fills it from
     * the stored task model.
     */
    private int mTaskId;
    private int mVersionCode;
    private int mGameId;
    private String mEindex;
    /**
     * Tracks the view's own and window visibility. The observer drops matching-package updates
     * while this is false, and the window becoming visible triggers a fresh updateButtonText.
     */
    private boolean isVisibility;
    /**
     * Background and text color for the "预约", "下载" and "试玩" labels. They start white and switch to
     * the blue style after isDetailsBtn.
     */
    private int download_bg;
    private int download_text_color;
    private boolean isDetails = false;
    /**
     * Null means no state was bound. updateButtonText treats 4 and 5 as "查看" and 3 as the
     * reservation or trial case.
     */
    private Integer mGameState;
    private DownloadStatusListener mDownloadStatusListener;
    private LifecycleOwner mLifecycleOwner;
    /**
     * While true, a click acts only on the "更新", "下载" and "继续" labels and then resets. Any other
     * label leaves the flag set for the next click.
     */
    private Boolean isAutoClick = false;
    /**
     * Set on every tap and cleared only when storage permission is already granted, so it stays
     * true after a tap that was stopped by the permission dialog.
     */
    public boolean isClickForGameDetail = false;

    public HighBlueDownloadButton(Context context) {
        super(context);
        initView(context);
    }

    public HighBlueDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HighBlueDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        isAutoClick = false;
        mContext = context;
        // Inflating with this as the root adds the layout's children straight into this
        // FrameLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.orgin_blue_download_btn_layout, this);

        mDownloadBtn = (Button) findViewById(R.id.downloadBtn);
        mProgressBar = (ProgressBar) findViewById(R.id.downloadProgressBar2);
        // The progress code always computes whole percentages, so the bar's maximum must stay 100.
        mProgressBar.setMax(100);
        download_bg = R.drawable.download_white_bg;
        download_text_color = context.getResources().getColor(R.color.download_color);
        mDownloadBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isClickForGameDetail = true;
                // When permission is missing, checkPermission shows its dialog and returns false.
                // The tap is then dropped, and the user has to tap again after granting.
                if (checkPermission()) {
                    isClickForGameDetail = false;
                    // A task in status 3 (the status that drives live progress) is paused whatever
                    // the label says, so tapping a "45%" label pauses it.
                    if (FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath) == 3) {
                        DownloadTaskManager.getInstance().pauseDownload(mTaskId, mPackageName);
                    } else {
                        buttonClick(v);
                    }
                }
            }
        });
        // Each setText on the button runs the watcher, which is how every label change also
        // updates the colors.
        mDownloadBtn.addTextChangedListener(textWatcher);
    }

    /**
     * Switches the download-style labels to the blue background and the other text color, then
     * relabels so the watcher applies the new style at once.
     */
    public void isDetailsBtn() {
        download_bg = R.drawable.download_hight_blue_bg;
        download_text_color = getResources().getColor(R.color.download_text_color);
        updateButtonText();
    }

    private void buttonClick(View v) {
        // Dispatch depends on the exact label string. It must match the literals set by
        // updateButtonText and setDownloadState.
        String txt = ((TextView) v).getText().toString();
        if (isAutoClick) {
            if (txt.equals("更新") || txt.equals("下载") || txt.equals("继续")) {
                startDownload();
                isAutoClick = false;
            }
        } else {
            if (txt.equals("更新") || txt.equals("下载") || txt.equals("继续")) {
                startDownload();
            } else if (txt.equals("安装")) {
                // The model is read before prepareInstall. The installer runs only when a stored
                // task exists for the package.
                TasksManagerModel tasksManagerModel = DownloadManager.getInstance().getTaskByPackageName(mPackageName);
                DownloadTaskManager.getInstance().prepareInstall(getContext(), mPackageName);
                if (tasksManagerModel != null) {
                    InstallManager.getInstance().install(mContext, tasksManagerModel.getUrl(), tasksManagerModel.getName(), tasksManagerModel.getPath(), tasksManagerModel.getPackageName());
                }
            } else if (txt.equals("启动") || txt.equals("打开")) {
                AppLaunchUtils.launchApp(mContext, mPackageName);
            } else if (txt.equals("预约")) {
                if (AccountApiImpl.getInstance().isLogin()) {
                    // A callback code of 0 means success. Refreshing afterwards lets
                    // updateButtonText show "已预约" and disable the button.
                    AccountApiImpl.getInstance().onBespeak(mGameId + "", new RequestListener() {
                        @Override
                        public void callback(int i, String s) {
                            if (i == 0) {
                                ToastUtils.showToast("预约成功");
                                updateButtonText();
                            } else {
                                ToastUtils.showToast(s);
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast("请先登录");
                }
            } else if (txt.equals("试玩")) {
                startDownload();
            } else {
                // Covers the remaining labels, such as a percentage, "连接中" or "等待中". Waiting and
                // connecting tasks are paused too, and other statuses are ignored.
                int status = FileDownloader.getImpl().getStatus(mTaskId, null);
                if (status == 3) {
                    DownloadTaskManager.getInstance().pauseDownload(mTaskId, mPackageName);
                } else if (txt.equals("等待中") || txt.equals("连接中")) {
                    DownloadTaskManager.getInstance().pauseDownload(mTaskId, mPackageName);
                }
            }
        }
    }

    /**
     * An external trigger does nothing when the label is "打开", so it cannot launch an installed
     * app by itself.
     */
    public void downloadBtnClick() {
        if (mDownloadBtn != null) { //判断是否是打开
            if (mDownloadBtn.getText().toString().equals("打开")) {
                return;
            }
        }

        if (mDownloadBtn != null) {
            mDownloadBtn.performClick();
        }
    }

    /**
     * The flag is stored before performClick, so the click path reads it. buttonClick clears it
     * only when it starts a download.
     */
    public void downloadBtnClick(Boolean isAutoClick) {
        this.isAutoClick = isAutoClick;
        if (mDownloadBtn != null) {
            mDownloadBtn.performClick();
        }
    }

    public void setDetails() {
        isDetails = true;
    }

    private void startDownload() {
        if (StringUtils.isEmpty(mDownloadUrl) || !(mDownloadUrl.contains("http") || mDownloadUrl.contains("https"))) {
            ToastUtils.showToast("下载地址为空，请联系官方客服处理");
            return;
        }
        //第三方应用
        if (mAppType != null && !mAppType.equals("default") && mAppType.contains("40106")) {
            showThirdPartyDialog();
        } else {
            // The task starts, then the observer is registered so this button hears its updates,
            // and the progress bar is shown at once.
            DownloadTaskManager.getInstance().startDownload(isDetails, mDownloadUrl, mDownloadName, mDownloadSlt, mPackageName, mAppSize, mAppType, mEindex, mGameId);
            setDownloadListener();
            setViewState(View.VISIBLE);
        }

    }

    public void setDownloadData(LifecycleOwner lifecycleOwner, int gameId, int appSize,
                                int gameState, int versionCode, String appType,
                                String downloadUrl, String downloadName, String downloadSlt,
                                String packageName, String eindex) {
        mLifecycleOwner = lifecycleOwner;
        // When the view is rebound to a new game after an earlier one, the old task id is cleared
        // so it does not point at the previous package's task.
        if (!StringUtils.isEmpty(mPackageName)) {
            mTaskId = 0;
        }
        mDownloadUrl = downloadUrl;
        mPackageName = packageName;
        mAppSize = appSize;
        mGameState = gameState;
        mDownloadSlt = downloadSlt;
        mDownloadName = downloadName;
        // The name is trimmed before being used as a lookup key, so " com.x " and "com.x" find the
        // same task.
        if (mPackageName != null && !mPackageName.equals("")) {
            mPackageName = mPackageName.trim();
        }

        mAppType = appType;
        mVersionCode = versionCode;
        mGameId = gameId;
        mEindex = eindex;
        // The observer is registered early only if a task exists or the app is installed. In other
        // cases, registration waits until startDownload.
        if (DownloadManager.getInstance().hasTask(mPackageName) || AppInstallUtils.isInstalled(mPackageName)) {
            setDownloadListener();
            setTaskId();
        }
        updateButtonText();
    }

    /**
     * 注册下载状态监听
     **/
    private void setDownloadListener() {
        // mLifecycleOwner comes from setDownloadData, so this must run after that call. Updates
        // stop once the owner is destroyed.
        DownloadTaskManager.getInstance().taskInfoLiveData.observe(mLifecycleOwner, getObserver());
    }

    private Observer<DownloadTaskInfo> observer;

    private Observer<DownloadTaskInfo> getObserver() {
        // One cached observer per view. LiveData ignores a repeat observe of the same observer
        // with the same owner, so calling this many times does not duplicate callbacks.
        if (observer != null) return observer;
        return observer = new Observer<DownloadTaskInfo>() {
            @Override
            public void onChanged(DownloadTaskInfo downloadTaskInfo) {
                // Updates for other packages are ignored. A packageName equal to the game id
                // string, such as "1024" for game 1024, only triggers a relabel, which lets
                // reservation changes reach this button.
                if (downloadTaskInfo.packageName.equals(mPackageName) && isVisibility) {
                    if (downloadTaskInfo.status == 3) {
                        setDownloadProgress(downloadTaskInfo.soFarBytes, downloadTaskInfo.totalBytes, downloadTaskInfo.speed);
                    } else if (downloadTaskInfo.status == 1123) {
                        updateButtonText();
                    } else if (DownloadManager.getInstance().hasTask(mPackageName)) {
                        // Status 6 reloads the task id and path, because the task may have just
                        // been created and mTaskId could still be 0.
                        if (downloadTaskInfo.status == 6) {
                            setTaskId();
                        } else if (downloadTaskInfo.status == -1) {
                            downloadError(downloadTaskInfo.errorCode);
                        } else {
                            setDownloadState(downloadTaskInfo.status);
                        }
                    } else {
                        updateButtonText();
                    }
                } else if (downloadTaskInfo.packageName.equals(mGameId + "")) {
                    updateButtonText();
                }
            }
        };
    }


    /**
     * 处理下载错误的状态
     **/
    private void downloadError(int reason) {
        // Only reason 1 opens the error dialog, with retry or cancel. Other error reasons change
        // nothing here.
        if (reason == 1) {
            final TasksManagerModel model = DownloadManager.getInstance().getTaskByPackageName(mPackageName);
            if (null != model) {
                new DownloadErrorDialog(mContext, model, new DownloadErrorDialog.DownloadErrorCallback() {
                    @Override
                    public void callBack(boolean isRetry) {
                        if (isRetry) {
                            DownloadTaskManager.getInstance().retryDownload(model);
                        } else {
                            DownloadTaskManager.getInstance().cancelDownload(model, false, false);
                        }
                    }
                });
            }
        }

    }


    /**
     * 读取下载任务的id和路径
     **/
    private void setTaskId() {
        // The id and path must match the same stored task, because setDownloadState and the click
        // handler pass them to FileDownloader together.
        TasksManagerModel model = DownloadManager.getInstance().getTaskByPackageName(mPackageName);
        if (model != null) {
            mTaskId = model.getId();
            mDownloadPath = model.getPath();
        } else {
            mTaskId = 0;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Updates are skipped while hidden, so the label is rebuilt whenever the window comes back
        // into view.
        if (visibility == View.VISIBLE) {
            updateButtonText();
        }
        isVisibility = visibility == VISIBLE;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisibility = visibility == VISIBLE;
    }

    /**
     * 更新布局的文字
     **/
    public void updateButtonText() {
        // Each refresh starts from an enabled button with the bar hidden. setDownloadState shows
        // the bar again, and only the "已预约" case disables the button.
        mDownloadBtn.setEnabled(true);
        setViewState(View.INVISIBLE);
        if (mGameState != null && (mGameState == 4 || mGameState == 5)) {
            mDownloadBtn.setText("查看");
        } else if (AppInstallUtils.isInstalled(mPackageName) && !DownloadManager.getInstance().hasTask(mPackageName)) { //已安装且没有下载任务
            //下载地址为空，不能更新
            String isUpdate = AppInstallUtils.hasNewVersion(mPackageName, mVersionCode) && !StringUtils.isEmpty(mDownloadUrl) ? "更新" : "打开";
            mDownloadBtn.setText(isUpdate);
        } else {
            if (DownloadManager.getInstance().hasTask(mPackageName)) {
                // The live FileDownloader status for the bound task id and path decides the label
                // while a task exists.
                setDownloadState(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath));
            } else {
                if (mGameState != null && mGameState == 3) {
                    String isTest;
                    if (AccountApiImpl.getInstance().isBespeak(mGameId)) {
                        mDownloadBtn.setEnabled(false);
                        isTest = "已预约";
                    } else {
                        isTest = "预约";
                    }
                    // A game in state 3 that has both a URL and a package name is labeled "试玩",
                    // replacing "预约" or "已预约".
                    isTest = (!StringUtils.isEmpty(mDownloadUrl) && !StringUtils.isEmpty(mPackageName)) ? "试玩" : isTest;
                    mDownloadBtn.setText(isTest);
                } else {
                    // Resetting to 0 keeps the last task's percentage off a fresh "下载" button.
                    mProgressBar.setProgress(0);
                    mDownloadBtn.setText("下载");
                }
            }
        }
    }


    private void setDownloadProgress(long soFarBytes, long totalBytes, int speed) {
        // A zero byte count is skipped, so "连接中" is not replaced by "0%" before data arrives.
        if (soFarBytes == 0) {
            return;
        }
        // Float math avoids integer truncation before scaling. For example, 512 of 2048 bytes
        // gives 0.25 × 100 = 25, so the label reads "25%".
        int progress = (int) (1f * soFarBytes / totalBytes * 100);
        mDownloadBtn.setText(progress + "%");
        mProgressBar.setProgress(progress);
        if (mDownloadStatusListener != null) {
            mDownloadStatusListener.listener(3, soFarBytes, totalBytes, speed);
        }

    }

    private void setDownloadState(int status) {
        // Byte counts are read again from FileDownloader, because this path is reached from
        // refreshes that carry no byte values.
        long soFarBytes = FileDownloader.getImpl().getSoFar(mTaskId);
        long totalBytes = FileDownloader.getImpl().getTotal(mTaskId);
//        如果下载了则显示下载到多少的进度
        if (soFarBytes != 0) {
            setViewState(View.VISIBLE);
            mProgressBar.setMax(100);
            int progress = (int) (1f * soFarBytes / totalBytes * 100);
            mProgressBar.setProgress(progress);
            mDownloadBtn.setText(progress + "%");
        }

        setViewState(View.VISIBLE);
        // This runs after the percent setText has let the watcher restyle the button. Labels the
        // watcher does not handle, such as "继续", keep this plain look.
        mDownloadBtn.setTextColor(Color.parseColor("#131313"));
        mDownloadBtn.setBackground(null);


        // Statuses -2, -1 and 5 offer resuming, 2 and 6 show connecting, and 1 shows waiting.
        if (-2 == status || -1 == status || 5 == status) {
            mDownloadBtn.setText("继续");
        } else if (2 == status || 6 == status) {
            mDownloadBtn.setText("连接中");
        } else if (1 == status) {
            mDownloadBtn.setText("等待中");
        } else if (-3 == status && DownloadManager.getInstance().hasDownloadedFile(mPackageName)) {
            mDownloadBtn.setText("安装");
            setViewState(View.INVISIBLE);
        } else if (3 == status) {
            setViewState(View.VISIBLE);
        } else if (status == 0 || -3 == status && totalBytes == 0) {
            mDownloadBtn.setText("下载");
        }

        // Listeners get speed 0 here. Only setDownloadProgress reports a real speed, with status
        // 3.
        if (mDownloadStatusListener != null) {
            mDownloadStatusListener.listener(status, soFarBytes, totalBytes, 0);
        }
    }

    /**
     * Only VISIBLE and INVISIBLE are handled. Any other value, such as GONE, leaves the bar as it
     * is.
     */
    private void setViewState(int state) {
        if (state == View.INVISIBLE) {
            mProgressBar.setVisibility(View.INVISIBLE);
        } else if (state == View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setDownloadStatusListener(DownloadStatusListener downloadStatusListener) {
        this.mDownloadStatusListener = downloadStatusListener;
    }

    /**
     * The status is whatever value setDownloadState or setDownloadProgress received, and the byte
     * counts come from the same update.
     */
    public interface DownloadStatusListener {
        void listener(int status, long soFarBytes, long totalBytes, int speed);
    }

    private void showThirdPartyDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("下载资源来自第三方提供，若该资源侵犯了您的合法权益或违反相关法规，请联系我们。\n\n是否下载游戏？")
                .setPositiveButton("下载游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switching to "default" makes the next startDownload skip the third-party
                        // check, so the dialog is not shown again.
                        mAppType = "default";
                        startDownload();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();
        dialog.show();
        // The window width is set after show(). Using the display's real size makes the dialog
        // span the whole screen width, including any system bar areas.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = point.x;
        dialog.getWindow().setAttributes(attributes);
    }

    private boolean checkPermission() {
        // The result comes back at once. The dialog below works on its own and never re-runs the
        // click that was stopped.
        boolean permissionAllGranted = PermissionUtils.hasStoragePermission(getContext());
        if (!permissionAllGranted) {
            new PermissionDialog(getContext())
                    .show()
                    .setOnButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.sure_btn) {
                                // A permission request needs a FragmentActivity. When the context
                                // is not one, the last activity in LdGameManager's list is tried.
                                // If that one is not a FragmentActivity either, or the list is
                                // empty, no request is made.
                                if (getContext() instanceof FragmentActivity) {
                                    PermissionUtils.requestPermissions((FragmentActivity) getContext(),
                                            new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            },
                                            true,
                                            "授予存储权限才能下载");
                                } else {
                                    List<Activity> activityList = LdGameManager.getInstance().getActivityList();
                                    if (activityList.size() > 0) {
                                        Activity activity = activityList.get(activityList.size() - 1);
                                        if (activity instanceof FragmentActivity) {
                                            PermissionUtils.requestPermissions((FragmentActivity) activity,
                                                    new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                                    },
                                                    true,
                                                    "授予存储权限才能下载");
                                        }
                                    }
                                }

                            } else if (v.getId() == R.id.cancel_btn) {
                                Toast.makeText(getContext(), "授予存储权限才能下载", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        return permissionAllGranted;
    }

    /**
     * Maps labels to styles. A label not listed here, such as a percentage or "继续", keeps whatever
     * style it already had.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (s.toString()) {
                case "预约":
                case "下载":
                case "试玩":
                    // These labels use download_bg, so isDetailsBtn changes how they look. The
                    // labels in the next group always use the blue background.
                    mDownloadBtn.setTextColor(download_text_color);
                    mDownloadBtn.setBackgroundResource(download_bg);
                    break;
                case "更新":
                case "打开":
                case "安装":
                    mDownloadBtn.setTextColor(download_text_color);
                    mDownloadBtn.setBackgroundResource(R.drawable.download_hight_blue_bg);
                    break;
                case "已预约":
                    mDownloadBtn.setTextColor(Color.parseColor("#B4B4B4"));
                    mDownloadBtn.setBackgroundResource(R.drawable.download_hight_blue_bg);
                    break;
            }
        }
    };
}
