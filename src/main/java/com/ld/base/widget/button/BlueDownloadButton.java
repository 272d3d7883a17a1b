/*
 * Shows one app package's download button over a progress bar and keeps its label in step with a
 * shared download manager. Call setDownloadData first: it stores the package, URL, size and game
 * state, and when a task exists or the app is installed it subscribes to the shared task LiveData.
 * updateButtonText and setDownloadState choose the label from the task, install and game state.
 * The TextWatcher restyles the button on every label change, and clicks are dispatched on that
 * same label text. Observer callbacks, the visibility flags and the optional status listener all
 * act on fields set here.
 */
package com.ld.base.widget.button;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import com.ld.base.R;
import com.ld.base.bean.DownloadTaskInfo;
import com.ld.base.bean.TasksManagerModel;
import com.ld.base.dialog.DownloadErrorDialog;
import com.ld.base.dialog.PermissionDialog;
import com.ld.base.download.DownloadTaskManager;
import com.ld.base.download.DownloadManager;
import com.ld.base.install.InstallManager;
import com.ld.base.utils.AppInstallUtils;
import com.ld.base.utils.AppLaunchUtils;
import com.ld.base.utils.PermissionUtils;
import com.ld.base.utils.StringUtils;
import com.ld.base.utils.ToastUtils;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The button's label text works as its state: buttonClick, the TextWatcher and downloadBtnClick
 * all compare against it, so a new label has to be handled in each of them to behave consistently.
 */
public class BlueDownloadButton extends FrameLayout {
    private String mDownloadUrl;
    private Button mDownloadBtn;
    private ProgressBar mProgressBar;
    private String mPackageName;
    private String mAppType;
    private int mAppSize;
    private int mVersionCode;
    private int mGameId;
    private String mDownloadSlt, mDownloadName;

    private Observer<DownloadTaskInfo> observer;

    private String mDownloadPath;
    /**
     * Zero means no task id is known yet. setTaskId and updateButtonText fill it from the task
     * model, and setDownloadData resets it to zero when the view is rebound to another package.
     */
    private int mTaskId;
    private Context mContext;
    private String mEindex;

    private int download_bg;
    private int download_text_color;
    /**
     * True only while downloadBtnClick(Boolean) is running its synchronous performClick. That
     * method resets it straight afterwards, so the flag never leaks into a later user tap.
     */
    private Boolean isAutoClick = false;

    /**
     * Set true at the start of every click and cleared only after the permission check passes. It
     * therefore stays true when a click was stopped for missing storage permission.
     */
    public boolean isClickForGameDetail = false;
    public BlueDownloadButton(Context context) {
        this(context,null);
    }

    public BlueDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BlueDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        isAutoClick = false;
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.blue_download_btn_layout,this);
        mDownloadBtn = findViewById(R.id.downloadBtn);
        mProgressBar = findViewById(R.id.downloadProgressBar2);
        mProgressBar.setMax(100);
        download_bg = R.drawable.download_white_bg;
        download_text_color = getResources().getColor(R.color.default_color);
        mDownloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickForGameDetail = true;
                // Labels containing 未上线 skip the storage permission check. Every other label needs
                // permission, and checkPermission shows its dialog and ends this click when
                // permission is missing.
                if (!((TextView)view).getText().toString().contains("未上线") && !checkPermission()) {
                    return;
                }
                isClickForGameDetail = false;

                // Asked before the label is looked at. If FileDownloader reports status 3 for this
                // id and path, the task is cancelled whatever the label says, for example while it
                // shows "45%".
                int status = FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath);
                if (3 == status) {
                    DownloadTaskManager.getInstance().cancelTask(mTaskId, mPackageName);
                } else {
                    buttonClick(view);
                }

            }
        });
        // Registered last, after the button exists, so every later setText call from this class
        // restyles the button through the watcher.
        mDownloadBtn.addTextChangedListener(textWatcher);
    }

    public void isDetailsBtn(){
        download_bg = R.drawable.download_blue_bg;
        download_text_color = Color.parseColor("#FFFFFF");
        updateButtonText();
    }

    /**
     * Decides the action from the current label. An automatic click only ever starts a download.
     */
    private void buttonClick(View view){
        String text = ((TextView) view).getText().toString();
        // An automatic click only ever starts a download. Any other label is ignored, and
        // isAutoClick is cleared once the automatic click has been handled.
        if (isAutoClick){
            if (text.equals("更新") || text.equals("下载") || text.equals("继续")) {
                startDownload();
                isAutoClick = false;
            }
        }else {
            if (text.equals("更新") || text.equals("下载") || text.equals("继续")) {
                startDownload();
            } else if (text.equals("安装")) {
                // Installs from the stored task model, not from the current fields. The
                // notification is removed first, and nothing is installed when no model exists for
                // the package.
                TasksManagerModel model = DownloadManager.getInstance().getTaskModel(mPackageName);
                DownloadTaskManager.getInstance().removeNotification(getContext(), mPackageName);
                if (model != null) {
                    InstallManager.getInstance().install(mContext, model.getUrl(), model.getName(), model.getPath(), model.getPackageName());
                }
            } else if (text.equals("打开") || text.equals("启动")) {
                AppLaunchUtils.launchApp(mContext, mPackageName);
            } else  if (text.equals("未上线")) {

            } else if (text.equals("试玩")) { //试玩 - 当作下载的方式去处理
                startDownload();
            } else if (FileDownloader.getImpl().getStatus(mTaskId, null) == 3 || text.equals("等待中") || text.equals("连接中")) { //正在下载 || 等待中
                DownloadTaskManager.getInstance().cancelTask(mTaskId, mPackageName);
            }
        }
    }

    /**
     * 按钮文字变化时，根据文字切换按钮样式
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stays -1 for labels not listed, such as percentages, 继续, 连接中 or 查看. No case matches
            // then, so the colours and background set by setDownloadState are kept.
            int    mGameStatus = -1;
            String text = editable.toString();
            switch (text) {
                case "启动":
                    mGameStatus = 0;
                    break;
                case "下载":
                    mGameStatus = 1;
                    break;
                case "试玩":
                    mGameStatus = 2;
                    break;
                case "未上线":
                    mGameStatus = 3;
                    break;
                case "安装":
                    mGameStatus =4;
                    break;
                case "更新" :
                    mGameStatus =5;
                    break;
            }
            switch (mGameStatus){
                case 0:
                case 1:
                    mDownloadBtn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    mDownloadBtn.setTextColor(getResources().getColor(R.color.download_text_color));
                    mDownloadBtn.setBackgroundResource(R.drawable.download_low_blue_bg);
                    break;
                case 2:
                case 3:
                    mDownloadBtn.setTextColor(Color.parseColor("#333333"));
                    mDownloadBtn.setBackgroundResource(R.drawable.grey_download_button_bg);
                    break;
                case 4:
                case 5:
                    mDownloadBtn.setTextColor(getResources().getColor(R.color.download_text_color));
                    mDownloadBtn.setBackgroundResource(R.drawable.download_blue_bg);
                    break;
            }
        }
    };

    //设置点击 开始下载
    public void downloadBtnClick(){
        // A no-op when the label is the launch label, so an external trigger never opens an
        // installed app. Any other label goes through the normal click path, including the
        // permission check.
        if (mDownloadBtn != null && mDownloadBtn.getText().toString().equals("启动")){
            return;
        }
        if (null != mDownloadBtn) {
            mDownloadBtn.performClick();
        }
    }

    //详情模式下自动下载
    public void downloadBtnClick(Boolean mBoolean){
        // performClick runs the listener synchronously, so buttonClick sees this flag and only
        // download-type labels start anything.
        this.isAutoClick = mBoolean;
        if (null != mDownloadBtn) {
            mDownloadBtn.performClick();
        }
        this.isAutoClick = false;
    }

    private boolean isDetails = false;
    public void setDetails(){
        isDetails = true;
    }

    private void startDownload() {
        // The URL must be non-empty and contain "http". Otherwise the user gets a toast, and no
        // task, observer or progress bar is started.
        if (StringUtils.isEmpty(mDownloadUrl) || !(mDownloadUrl.contains("http") || mDownloadUrl.contains("https"))) {
            ToastUtils.show("下载地址为空，请联系官方客服处理");
            return;
        }
        // App types containing "40106" (other than "default") go through a confirmation dialog
        // first. Its confirm button sets mAppType to "default" and calls back here, so the second
        // pass goes straight to startTask.
        if (null != mAppType && !mAppType.equals("default") && mAppType.contains("40106")) {
            showThirdPartyDialog();
            return;
        }
        // After the task is queued, the observer is attached so progress events reach this view,
        // and the progress bar is shown at once.
        DownloadTaskManager.getInstance().startTask(isDetails,mDownloadUrl, mDownloadName, mDownloadSlt, mPackageName,mAppSize,mAppType,mEindex,mGameId);
        setDownloadListener();
        setViewState(VISIBLE);
    }
    private boolean isVisibility;
    private LifecycleOwner mLifecycleOwner;
    private Integer mGameState;

    /**
     * @param owner LifecycleOwner
     * @param gameId  游戏 id
     * @param size    游戏 size
     * @param gameState    游戏状态
     */
    public void setDownloadData(LifecycleOwner owner ,int gameId,int size, int gameState, int versionCode, String appType, String downloadUrl, String name, String slt, String packageName, String eIndex) {
        mLifecycleOwner = owner;
        setVisibility(VISIBLE);
        // Checks the previous package name before it is overwritten. Rebinding a recycled button
        // therefore drops the old task id, and setTaskId or updateButtonText fills it in again.
        if (!StringUtils.isEmpty(mPackageName)) {
            mTaskId = 0;
        }
        mDownloadUrl = downloadUrl;
        mPackageName = packageName;
        mAppSize     = size;
        mGameState   = gameState;
        mDownloadSlt = slt;
        mDownloadName = name;
        // Trimmed because the name is the key for hasTask, getTaskModel, install checks and
        // matching observer events.
        if ( null != mPackageName && !mPackageName.equals("")){
            mPackageName = mPackageName.trim();
        }
        mAppType     = appType;
        mVersionCode = versionCode;
        mGameId      = gameId;
        mEindex      = eIndex;

        // Only packages with a task or an installed app subscribe here. Others subscribe later,
        // when startDownload or updateButtonText finds a task.
        if (DownloadManager.getInstance().hasTask(mPackageName) || AppInstallUtils.isInstalled(mPackageName)) {
            setDownloadListener();
            setTaskId();
        }
        updateButtonText();
    }
    private boolean isAddObserve = false;

    private void setDownloadListener() {
        // Subscribes only once per view. Later setDownloadData calls keep the first
        // LifecycleOwner, so the subscription ends with that owner's lifecycle.
        if (isAddObserve) return;

        isAddObserve = true;
        DownloadTaskManager.getInstance().taskInfoLiveData.observe(mLifecycleOwner, getObserver());
    }

    /**
     * 下载、安装、版本更新等状态监听，用于各处下载按钮同步显示
     */
    private Observer<DownloadTaskInfo> getObserver() {
        // Cached so the same observer instance is reused and never registered twice.
        if (observer != null) return observer;

        observer = new Observer<DownloadTaskInfo>() {
            @Override
            public void onChanged(DownloadTaskInfo info) {
                // Events for other packages, or arriving while the view is not visible, are
                // ignored here. A hidden view catches up through onWindowVisibilityChanged calling
                // updateButtonText.
                if (info.packageName.equals(mPackageName) && isVisibility) {
                    if (info.status == 3) {
                        setDownloadProgress(info.soFarBytes, info.totalBytes, info.speed);
                    } else {
                        // Status 1123, or a package no longer in the manager, rebuilds the label
                        // from scratch, for example back to download or launch. Other statuses
                        // update task id, error handling or the progress label.
                        if (info.status == 1123 ||
                                !DownloadManager.getInstance().hasTask(mPackageName)) {
                            updateButtonText();
                        } else {
                            if (info.status == 6) {
                                setTaskId();
                            } else if (info.status == -1) {
                                downloadError(info.errorCode);
                            } else {
                                setDownloadState(info.status);
                            }
                        }
                    }
                } else if (info.packageName.equals(mGameId + "")) {
                    updateButtonText();
                }
            }
        };

        return observer;
    }

    /**
     * 下载失败
     */
    private void downloadError(int errorCode) {
        // Only error code 1 opens the error dialog, and only when a task model still exists. The
        // callback retries either with the one-argument retryTask or with both extra flags false,
        // depending on the user's choice.
        if (errorCode == 1) {
            TasksManagerModel model = DownloadManager.getInstance().getTaskModel(mPackageName);
            if (model != null) {
                new DownloadErrorDialog(mContext, model, new DownloadErrorDialog.DownloadErrorCallback() {
                    @Override
                    public void callBack(boolean downloadByBrowser) {
                        if (downloadByBrowser) {
                            DownloadTaskManager.getInstance().retryTask(model);
                        } else {
                            DownloadTaskManager.getInstance().retryTask(model, false, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * mDownloadPath is only replaced when a model exists. Without one, only the id falls back to
     * zero and the last path stays.
     */
    private void setTaskId(){
        TasksManagerModel model = DownloadManager.getInstance().getTaskModel(mPackageName);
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
        // 0 is View.VISIBLE. The label is refreshed before isVisibility is set, so events that
        // were skipped while hidden are caught up.
        if (visibility == 0) {
            updateButtonText();
        }
        isVisibility = visibility == 0;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Kept in step with the view's own visibility too, because the observer relies on this
        // flag to drop events.
        isVisibility = visibility == 0;
    }

    private boolean CardDownType = false;
    public void isCardDownType(){
        CardDownType =true;
    }

    private boolean singleCardDownType = false;
    public void isSingleCardDownType(boolean b){
        singleCardDownType = b;
    }

    private boolean BannerDownType = false;
    public void isBannerDownType(){
        BannerDownType =true;
    }

    /**
     * 更新下载 button 显示字符
     */
    public void updateButtonText() {
        // setViewState(INVISIBLE) hides the progress bar and, when the URL is empty and the game
        // state is neither null nor 3, hides the whole widget.
        mDownloadBtn.setEnabled(true);
        setViewState(INVISIBLE);
        // An existing task wins over every other state. Its label comes from the live
        // FileDownloader status, and the observer is attached so later progress arrives.
        if (DownloadManager.getInstance().hasTask(mPackageName)) {
            TasksManagerModel taskModel = DownloadManager.getInstance().getTaskModel(mPackageName);
            if (taskModel != null) {
                mTaskId = taskModel.getId();
                setDownloadState(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath));
                setDownloadListener();
            }
        } else {
            // Game states 4 and 5 show 查看 whether or not the app is installed.
            if (mGameState != null && (mGameState == 4 || mGameState == 5)) {
                mDownloadBtn.setText("查看");
            } else if (AppInstallUtils.isInstalled(mPackageName) && !DownloadManager.getInstance().hasTask(mPackageName)) {
                boolean check = true;
                // The update label needs both a newer version code and a non-empty URL. Otherwise
                // an installed app shows 启动.
                if (AppInstallUtils.hasNewVersion(mPackageName, mVersionCode) && !StringUtils.isEmpty(mDownloadUrl)) {
                    check = false;
                    mDownloadBtn.setText("更新");
                }
                if (check) {
                    mDownloadBtn.setText("启动");
                }
            } else {
                if (mGameState != null && mGameState == 3) {
                    mDownloadBtn.setText("未上线");
                } else {
                    // Progress is reset so a finished or cancelled task does not leave a stale bar
                    // behind the download label.
                    mProgressBar.setProgress(0);
                    mDownloadBtn.setText("下载");
                    // Style priority is card type, then banner type, then single-card or the
                    // default look. The same order appears in setDownloadState.
                    if (CardDownType){
                        mDownloadBtn.setBackgroundResource(R.drawable.download_air_bg);
                    }else if (BannerDownType){
                        mDownloadBtn.setTextColor(getResources().getColor(R.color.download_text_color));
                        mDownloadBtn.setBackgroundResource(R.drawable.download_blue_bg);
                    }else {
                        if (singleCardDownType){
                            mDownloadBtn.setBackgroundResource(R.drawable.download_low_blue_white_bg);
                        }else {
                            mDownloadBtn.setBackgroundResource(R.drawable.download_low_blue_bg);
                        }
                    }
                    mDownloadBtn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            }
        }
    }

    /**
     * 设置下载进度
     */
    private void setDownloadProgress(long soFarBytes, long totalBytes, int speed) {
        if (soFarBytes != 0) {
            // The ratio is computed in float, then the int cast cuts off the fraction. For
            // example, 999 of 1000 bytes gives 99.9, which is shown as "99%". Nothing changes
            // while soFarBytes is 0.
            String percent = (int) (((float) soFarBytes / totalBytes) * 100) + "%";
            mDownloadBtn.setText(percent);
            mDownloadBtn.setTextColor(getResources().getColor(R.color.download_text_color));
            mDownloadBtn.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            mProgressBar.setProgress((int) (((float) soFarBytes / totalBytes) * 100));
            if (null != mDownloadStatusListener) {
                // The status listener gets 3 with the live speed, while setDownloadState always
                // passes speed 0.
                mDownloadStatusListener.listener(3, soFarBytes, totalBytes, speed);
            }
        }
    }

    /**
     * 设置下载按钮文字
     */
    private void setDownloadState(int downloadStatus) {
        // Counters are read by task id from FileDownloader, not taken from an event, so this also
        // works when called from updateButtonText without an event.
        long soFarBytes = FileDownloader.getImpl().getSoFar(mTaskId);
        long totalBytes = FileDownloader.getImpl().getTotal(mTaskId);
        // A percentage is shown first when bytes exist. The branches below then replace it with a
        // word label, except for status 3 and statuses that match none of them.
        if (soFarBytes != 0) {
            setViewState(VISIBLE);
            mProgressBar.setMax(100);
            mProgressBar.setProgress((int) (((float) soFarBytes / totalBytes) * 100.0f));
            String percent = (int) (((float) soFarBytes / totalBytes) * 100) + "%";
            mDownloadBtn.setText(percent);
        }
        // Common reset before the branches: dark bold text and no background, so the progress bar
        // behind shows through.
        setViewState(VISIBLE);
        mDownloadBtn.setTextColor(Color.parseColor("#131313"));
        mDownloadBtn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mDownloadBtn.setBackground(null);
        if (downloadStatus == -2 || -1 == downloadStatus || 5 == downloadStatus) {
            mDownloadBtn.setTextColor(getResources().getColor(R.color.default_color));
            mDownloadBtn.setText("继续");
            mDownloadBtn.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else if (downloadStatus == 2 || 6 == downloadStatus) {
            mDownloadBtn.setTextColor(getResources().getColor(R.color.default_color));
            mDownloadBtn.setText("连接中");
        } else if (1 == downloadStatus) {
            mDownloadBtn.setTextColor(getResources().getColor(R.color.default_color));
            mDownloadBtn.setText("等待中");
            mDownloadBtn.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else if (-3 == downloadStatus && DownloadManager.getInstance().isApkDownloaded(mPackageName)) {
            mDownloadBtn.setText("安装");
            setViewState(INVISIBLE);
        } else if (3 == downloadStatus) {
            setViewState(VISIBLE);
        } else if (downloadStatus == 0 || -3 == downloadStatus && totalBytes == 0) {
            mDownloadBtn.setText("下载");
            if (CardDownType){
                mDownloadBtn.setBackgroundResource(R.drawable.download_air_bg);
            }else if (BannerDownType){
                mDownloadBtn.setTextColor(getResources().getColor(R.color.download_text_color));
                mDownloadBtn.setBackgroundResource(R.drawable.download_blue_bg);
            }else {
                if (singleCardDownType){
                    mDownloadBtn.setBackgroundResource(R.drawable.download_low_blue_white_bg);
                }else {
                    mDownloadBtn.setBackgroundResource(R.drawable.download_low_blue_bg);
                }
            }
        }
        // Every call reports to the listener, including statuses that matched no branch, with
        // speed 0.
        if (null != mDownloadStatusListener) {
            mDownloadStatusListener.listener(downloadStatus, soFarBytes, totalBytes, 0);
        }
    }

    /**
     * 设置 UI 状态
     */
    private void setViewState(int state) {
        if (state == INVISIBLE) {
            mProgressBar.setVisibility(INVISIBLE);
        } else if (state == VISIBLE) {
            // Card type swaps in its own progress drawable and copies the old drawable's bounds,
            // so the bar keeps its size.
            if (CardDownType){
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_blue_air_bg_progressbar);
                drawable.setBounds(mProgressBar.getProgressDrawable().getBounds());
                mProgressBar.setProgressDrawable(drawable);
            }
            mProgressBar.setVisibility(VISIBLE);
        }
        // With an empty URL, the whole widget is hidden unless the game state is unset or 3, so
        // that the not-online label can still show.
        if (StringUtils.isEmpty(mDownloadUrl)) {
            if (mGameState == null || mGameState == 3) {
            } else {
                setVisibility(GONE);
            }
        }
    }



    private DownloadStatusListener mDownloadStatusListener;

    public void setDownloadStatusListener(DownloadStatusListener downloadStatusListener) {
        mDownloadStatusListener = downloadStatusListener;
    }

    /**
     * Gets each status change from setDownloadState, and each progress tick (status 3) from
     * setDownloadProgress.
     */
    public interface DownloadStatusListener {
        void listener(int downloadStatus, long soFarBytes, long totalBytes, int speed);
    }

    /**
     * 第三方游戏 弹框提示
     */
    private void showThirdPartyDialog() {
        // The dialog is only created and shown. A download starts only from the positive button,
        // and the neutral button just closes it.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("下载资源来自第三方提供，若该资源侵犯了您的合法权益或违反相关法规，请联系我们。\n\n是否下载游戏？")
                .setPositiveButton("下载游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        alertDialog.show();
        // 弹框宽度铺满屏幕
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point outpoint = new Point();
        manager.getDefaultDisplay().getRealSize(outpoint);
        // Attributes are changed after show(), then the width is set to the screen's real width in
        // pixels, so the dialog spans the full screen.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = outpoint.x;
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 判断是否具有存储权限
     */
    private boolean checkPermission() {
        // Returns the permission state at the time of the click. A grant from the dialog does not
        // replay the click, so the user taps again.
        boolean hasStoragePermission = PermissionUtils.hasStoragePermission(getContext());
        if (!hasStoragePermission) {
            new PermissionDialog(getContext())
                    .build()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Requesting needs a FragmentActivity context. Any other context, or
                            // the cancel button, only shows a toast.
                            if (v.getId() == R.id.sure_btn) {
                                if (getContext() instanceof FragmentActivity) {
                                    PermissionUtils.requestPermissions(
                                            (FragmentActivity) getContext(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                                    "android.permission.READ_EXTERNAL_STORAGE"},
                                            true,
                                            "授予存储权限才能下载"
                                    );
                                } else {
                                    Toast.makeText(getContext(), "授予存储权限才能下载", Toast.LENGTH_SHORT).show();
                                }
                            } else if (v.getId() == R.id.cancel_btn) {
                                Toast.makeText(getContext(), "授予存储权限才能下载", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        return hasStoragePermission;
    }
}
