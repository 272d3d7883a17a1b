/*
 * Shows one game's download button and keeps its label, background and progress bar in step with
 * the game's state: whether it is installed, has a download task, can be reserved, or is offline.
 * A tap is routed to starting, pausing, installing, launching or reserving. setDownloadData stores
 * the game fields, binds to a LifecycleOwner held weakly and calls updateButtonText, which reads
 * the task database and installed packages to choose a label. A TextWatcher on the label then
 * restyles the background. Progress arrives through DownloadMgr's mTaskData and updateLiveData
 * LiveData. buttonClick decides what to do from the current label text, so the label is also the
 * button's state.
 */
package com.ld.game.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ld.commonlib.manager.AppActivityManager;
import com.ld.commonlib.utils.PermissionUtils;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.dialog.CheckWifiStateDialog;
import com.ld.game.dialog.PermissionTipsDialog;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.PackageUtils;
import com.ld.game.utils.StringUtils;
import com.ld.gamemodel.R;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.DownloadTaskInfo;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Implements DefaultLifecycleObserver so that it receives onCreate and onDestroy from the owner
 * passed to setDownloadData.
 */
public class HighBlueDownloadButton extends FrameLayout implements DefaultLifecycleObserver {
    private TextView mDownloadBtn;                          // 按钮
    private Context mContext;
    private TextView mTvTextSize;                           // 软件大小
    private ProgressBar mProgressBar;                       // 进度
    private boolean isVisibility;                           // 控件是否可见
    private String mPackageName;                            // 包名
    /**
     * FileDownloader task id for mPackageName, where 0 means no task is known. It is filled from
     * the task database by setTaskId and updateButtonText, and is used for status, progress and
     * pause calls.
     */
    private int mTaskId;                                    // 任务ID
    private String mDownloadUrl;                            // 下载链接
    /**
     * File path that goes with mTaskId in FileDownloader status queries. setTaskId leaves it
     * unchanged when no task model exists.
     */
    private String mDownloadPath;                           // 下载路径
    private Drawable mDrawable;                             // 蓝色背景
    private String mGameSize;                               // 游戏大小
    private String mAppType;                                // 软件类型
    /**
     * Assigned only in setDownloadData and set to null in onDestroy. setDownloadListener reads it
     * without a null check, so setDownloadData has to run before any path that starts or observes
     * a download.
     */
    private WeakReference<LifecycleOwner> mLifecycleOwnerWeakRef;
    private long mAppSize;                                  // app的大小
    /**
     * Read by updateButtonText: 3 takes the reservation path, 4 or 5 gives a fixed label, and 10
     * gives a disabled download label. A null value matches none of these.
     */
    private Integer mGameState;
    private String mDownloadSlt;                            // 游戏图标
    private String mDownloadName;                           // 游戏名称
    /**
     * Built lazily by getObserver and reused, so repeated setDownloadListener calls with the same
     * owner hand LiveData the same observer. LiveData ignores such a repeat instead of stacking
     * callbacks.
     */
    private Observer<DownloadTaskInfo> observer;
    private String mEindex;                                 // 渠道
    private String mChannel;                                // 渠道
    private int mFid;                                       // 表single trace 参数入图Fid_ka_id 标识转化流程
    private int mGameId;                                    // 游戏id
    private int mVersionCode;                               // 版本号
    private BespeakCallbackListener mBespeakCallbackListener;

    private String mMnqdownloadurl; //模拟器下载地址
    private int mIstwocode; //启动状态（和游戏信息接口大状态相同：传入该状态）。 模拟器时该值为5

    private IGameModelInterface gameModelInterface;
    private ImageView mImageDownload;
    private ViewGroup mFlBg;
    /**
     * Defaults are set in initView and replaced by entries 0 and 1 of setDownloadButtonStyle in
     * initStyle. A progressColor of 0 skips progress-bar styling.
     */
    private int themeColor;
    private int progressColor;

    public interface BespeakCallbackListener {
        void callback();
    }
    public interface DownloadStatusListener {
        void listener(int status, long soFarBytes, long totalBytes, int speed);
    }

    /**
     * Called from setDownloadProgress with the real speed and from setDownloadState with speed 0,
     * after the label has been updated.
     */
    private DownloadStatusListener mDownloadStatusListener;

    /**
     * A one-shot flag set by downloadBtnClick(Boolean). In that mode buttonClick acts only on
     * labels that start a download, leaves the tracking type at 0 so no event is sent, and clears
     * the flag afterwards.
     */
    private Boolean isAutoClick = false;

    /**
     * Reset to false at the start of every updateButtonText, so only the latest refresh decides
     * whether taps are blocked.
     */
    private boolean isOffLine = false;

    /**
     * The other constructors chain here, so initView runs exactly once per instance.
     */
    public HighBlueDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public HighBlueDownloadButton(Context context) {
        this(context, null);
    }

    public HighBlueDownloadButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  // 文本变化的 前回调

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {//文本变化的  中回调
        }

        @Override
        public void afterTextChanged(Editable s) {//文本变化的  后回调
            // Fires on every setText, including the percentage labels written during progress.
            // Those match no branch below and keep the null background set by the progress code.
            String txt = s.toString();

            // In the Ld style the text is white and every listed label gets the same blue
            // background resource. The separate branches only differ in which labels they match.
            if(gameModelInterface.isLdApp()){
                mDownloadBtn.setTextColor(Color.WHITE);
                if(txt.equals("\u8bd5\u73a9") || txt.equals("\u9884\u7ea6")){
                    mFlBg.setBackgroundResource(R.drawable.download_hight_blue_bg);
                }else if(txt.contains("\u4e0b\u8f7d")){
                    mFlBg.setBackgroundResource(R.drawable.download_hight_blue_bg);
                }else if(txt.equals("\u5b89\u88c5") || txt.equals("\u542f\u52a8") || txt.equals("\u66f4\u65b0")){
                    mFlBg.setBackgroundResource(R.drawable.download_hight_blue_bg);
                }else if (txt.equals("\u5df2\u9884\u7ea6")) {
                    mFlBg.setBackgroundResource(R.drawable.download_hight_blue_bg);
                } else if (txt.equals("\u4e0d\u53ef\u4e0b\u8f7d")) {
                    mFlBg.setBackgroundResource(R.drawable.download_hight_blue_bg);
                }
            }else {
                // In the other style, labels in the first two groups use the tinted mDrawable with
                // white text, and the remaining listed labels use a gray background with gray
                // text. The first test uses contains, so any label holding that substring is
                // caught there before the later equals checks.
                if (txt.contains("\u4e0b\u8f7d") || txt.equals("\u8bd5\u73a9") || txt.equals("\u9884\u7ea6")) {
                    mDownloadBtn.setTextColor(Color.WHITE);
                    mFlBg.setBackground(mDrawable);
                } else if (txt.equals("\u5b89\u88c5") || txt.equals("\u542f\u52a8") || txt.equals("\u66f4\u65b0")) {
                    mDownloadBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    mFlBg.setBackground(mDrawable);
                } else if (txt.equals("\u5df2\u9884\u7ea6")) {
                    mFlBg.setBackgroundResource(R.drawable.download_gray_bg);
                    mDownloadBtn.setTextColor(Color.parseColor("#999999"));
                } else if (txt.equals("\u4e0d\u53ef\u4e0b\u8f7d") || txt.equals("\u672a\u4e0a\u7ebf")) {
                    mFlBg.setBackgroundResource(R.drawable.download_gray_bg);
                    mDownloadBtn.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    };

    /**
     * Passed as the first argument of DownloadMgr.addTask. It is only ever set to true, so once
     * set it stays true for this view.
     */
    private boolean isDetails = false;

    public void setDetails() {
        isDetails = true;
    }

    /** Set by the earlier store's detail page while a tap waits for the storage permission. */
    public boolean isClickForGameDetail = false;

    /** The earlier store's detail page: the button in the detail style. */
    public void isDetailsBtn() {
        setDetails();
    }

    /** The earlier store's form: the size text is made from the size in bytes; eindex is the channel. */
    public void setDownloadData(LifecycleOwner lifecycleOwner, int gameId, int appSize, int gameState, int versionCode, String appType,
                                String downloadUrl, String downloadName, String downloadSlt, String packageName, String eindex) {
        // The int size is widened into the long appSize and also formatted for display. eindex
        // fills both channel arguments. fid and istwocode are 0 and the emulator URL is empty, so
        // startDownload never takes its emulator branch for data set this way.
        setDownloadData(lifecycleOwner, gameId, appSize, gameState, versionCode, appType, downloadUrl, StringUtils.sizeConvert(appSize),
                downloadName, downloadSlt, packageName, eindex, eindex, 0, "", 0);
    }

    /**
     * Cleared after the first report, so a view reused for another game through setDownloadData
     * does not report again.
     */
    private boolean isAdUploadPv = true;                    //防止重复上报pv (广告)

    /**
     * Resolves gameModelInterface before inflating, because the layout choice and initStyle both
     * depend on it. Both layouts must provide every id looked up below.
     */
    private void initView(Context context) {
        isAutoClick = false;
        mContext = context;
        gameModelInterface = ApplicationUtils.getGameModelInterface();
        if(gameModelInterface.isLdApp()){
            LayoutInflater.from(context).inflate(R.layout.orgin_blue_download_btn_layout, this);
        }else{
            LayoutInflater.from(context).inflate(R.layout.orgin_blue_download_btn_layout2, this);
        }
        mDownloadBtn = this.findViewById(R.id.downloadBtn);
        mDownloadBtn.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTextSize = this.findViewById(R.id.tvTextSize);

        mFlBg = this.findViewById(R.id.flBg);

        mImageDownload = this.findViewById(R.id.imageDownload);
        mProgressBar = this.findViewById(R.id.downloadProgressBar2);
        // The bar works in whole percent, matching the 0 to 100 values computed in
        // setDownloadProgress and setDownloadState.
        mProgressBar.setMax(100);
        themeColor = Color.parseColor("#01B7F0");
        progressColor = Color.parseColor("#333CCFFD");
        // Must follow the assignments above, because initStyle overwrites themeColor and
        // progressColor and reads mContext.
        initStyle();
        mFlBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set only when updateButtonText puts the non-Ld style into its offline state;
                // from then on taps are ignored until the next refresh clears the flag.
                if(isOffLine || !mDownloadBtn.isEnabled())
                    return;
                // While FileDownloader reports the task as running, a tap pauses it directly. The
                // label then shows only a percentage, which buttonClick would not recognise.
                if(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath) == FileDownloadStatus.progress){
                    DownloadMgr.getInstance().pause(mTaskId, mPackageName);
                }else{
                    buttonClick();
                }
            }
        });
        // Added after the views are found, so the first label set by updateButtonText is already
        // styled by the watcher.
        mDownloadBtn.addTextChangedListener(textWatcher);
    }

    /**
     * An empty array keeps the defaults. Index 0 replaces themeColor, index 1 replaces
     * progressColor, and any further entries are ignored. For example, a one-element array changes
     * only the theme color.
     */
    private void initStyle(){
        mDrawable = mContext.getDrawable(R.drawable.download_white_bg);
        int[] results = gameModelInterface.setDownloadButtonStyle();
        if(results.length > 0){
            for(int i=0; i<results.length; i++){
                if(i==0){
                    themeColor = results[0];
                }else if(i==1){
                    progressColor = results[1];
                }
            }
        }
        // Android picks the first matching state. An enabled background gets themeColor, and a
        // disabled, unpressed one gets the gray. The state comes from the view holding mDrawable
        // as its background, not from mDownloadBtn.
        ColorStateList iconColors = new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_enabled},
                        new int[] { -android.R.attr.state_pressed }
                },
                new int[] { themeColor,Color.parseColor("#7B7B7B")}
        );
        mDrawable.setTintList(iconColors);
        setProgressStyle();
    }

    /**
     * The Ld style keeps the progress drawable from its layout. Only the other style builds a
     * LayerDrawable whose progress layer is tinted progressColor and whose line layer is filled
     * solid with themeColor.
     */
    private void setProgressStyle(){
        if(progressColor == 0)
            return;
        if(!gameModelInterface.isLdApp()) {
            LayerDrawable draw = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.orgin_shape_blue_progressbar2);
            // mutate() gives this drawable its own state, so the tint does not carry over to other
            // users of the same resource.
            draw.findDrawableByLayerId(android.R.id.progress).mutate().setTintList(ColorStateList.valueOf(progressColor));
            GradientDrawable gradientDrawable = (GradientDrawable) draw.findDrawableByLayerId(R.id.line);
            gradientDrawable.setColors(new int[]{ themeColor, themeColor });
            mProgressBar.setProgressDrawable(draw);
        }
    }

    public void setBespeakListener(BespeakCallbackListener mBespeakCallbackListener){
        this.mBespeakCallbackListener = mBespeakCallbackListener;
    }

    /**
     * Decides the action from the label text and records a tracking type: 1 download, 5 update, 2
     * continue, 6 install, 4 launch, 3 reserve. The final gio call sends an event only for a
     * non-zero type.
     */
    @SuppressLint("CheckResult")
    private void buttonClick() {
        String text = mDownloadBtn.getText().toString();
        int type = 0;
        // Programmatic clicks only continue downloads. Install, launch and reserve labels are
        // ignored, and the flag is cleared even when nothing happens.
        if(isAutoClick){
            if (text.contains("\u66f4\u65b0") || text.contains("\u4e0b\u8f7d") || text.contains("\u7ee7\u7eed")) {
                startDownload();
            }
            isAutoClick = false;
        }else {
            if (text.contains("\u4e0b\u8f7d")) {
                startDownload();
                type = 1; //下载
            } else if (text.contains("\u66f4\u65b0")) {
                startDownload();
                type = 5; //更新
            } else if (text.contains("\u7ee7\u7eed")) {
                startDownload();
                type = 2; //继续
            } else if (text.contains("\u5b89\u88c5")) {
                // The model is read first. installUpdatePage runs either way, and
                // installDownloadFile runs only when a task record for the package exists.
                TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
                DownloadMgr.getInstance().installUpdatePage(getContext(),mPackageName);
                if(model != null){
                    ApkManager.getInstance().installDownloadFile(mContext,
                                model.getUrl(),
                            model.getName(),
                            model.getPath(),model.getPackageName());
                 }
                type = 6; //安装
            } else if (text.contains("\u542f\u52a8")) {
                // When the game's package is the host app itself, the tap navigates inside the app
                // instead of launching a package.
                if(getContext().getPackageName().equals(mPackageName)){  //跳转论坛
                    gameModelInterface.nav(getContext(), "ldzs://nav/tab/bbs");
                }else{
                    PackageUtils.start(mContext, mPackageName);
                }
                type = 4; //启动
            } else if (text.equals("\u9884\u7ea6")) {

                // A logged-in user reserves immediately. Otherwise the same refresh-and-callback
                // Runnable is registered against the game id as a login listener and the login
                // page opens, so the reservation finishes after login.
                if(gameModelInterface.isLogin()) {
                    gameModelInterface.onBespeak("" + mGameId, new Runnable() {
                        @Override
                        public void run() {
                            updateButtonText();
                            gameModelInterface.handleBespeak();
                            if (mBespeakCallbackListener != null) {
                                mBespeakCallbackListener.callback();
                            }
                        }
                    }, null);
                }else{
                    gameModelInterface.addLoginListener("" + mGameId, new Runnable() {
                        @Override
                        public void run() {
                            updateButtonText();
                            gameModelInterface.handleBespeak();
                            if (mBespeakCallbackListener != null) {
                                mBespeakCallbackListener.callback();
                            }
                        }
                    });
                    gameModelInterface.jumpPhoneLoginPage(mContext);
                }
                type = 3; //预约
            } else if (text.contains("\u8bd5\u73a9")) {
                startDownload();
            } else {
                // This fallback covers labels such as the percentage, pending and connecting texts
                // from setDownloadState. It pauses only when the task is running or one of those
                // two labels is shown. The status query here passes a null path.
                if (FileDownloader.getImpl().getStatus(mTaskId,null) == FileDownloadStatus.progress
                        || text.contains("\u7b49\u5f85\u4e2d")
                        || text.contains("\u8fde\u63a5\u4e2d")) {
                    DownloadMgr.getInstance().pause(mTaskId, mPackageName);
                }
            }
        }
        gio(type);
    }

    /**
     * Builds the tracking payload from the current game fields. Any exception while building or
     * sending it is swallowed, so tracking cannot break click handling.
     */
    private void gio(int type) {
        if (type == 0) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_name", mDownloadName);
            jsonObject.put("game_id", mGameId);
            jsonObject.put("channel_name", mChannel);
            jsonObject.put("button_state", type);
            gameModelInterface.gIOTrace("detailspage_download_button_click_count", jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Returns early when the label equals the one buttonClick uses to launch the app, so a
     * programmatic click cannot open the game. Otherwise the tap goes through the normal listener,
     * with its offline and enabled checks.
     */
    @SuppressLint("CheckResult")
    public void downloadBtnClick() {
        if(mDownloadBtn!=null&&mDownloadBtn.getText().toString().equals("\u542f\u52a8")){
            return;
        }
        if (mDownloadBtn != null) {
            mFlBg.performClick();
        }
    }

    /**
     * Sets the one-shot auto flag before clicking. Because the listener can return early or pause
     * a running task, buttonClick might not run and the flag can stay set until the next real
     * buttonClick.
     */
    public void downloadBtnClick(Boolean isAutoClick) {
        this.isAutoClick = isAutoClick;

        if (mDownloadBtn != null) {
            mFlBg.performClick();
        }
    }

    /**
     * Runs its checks in order: emulator games, then URL validity, then third-party confirmation,
     * and only then queues the task. Each failed check shows a message or dialog and returns
     * without queuing anything.
     */
    private void startDownload() {
        // When istwocode is 5 nothing is downloaded. The Ld app shows a dialog carrying the
        // emulator URL, the other app shows a toast, and an empty URL gets the empty-address
        // toast.
        if (mIstwocode == 5) {
            if(StringUtils.isNotEmpty(mMnqdownloadurl)){
                if(gameModelInterface.isLdApp()) {
                    gameModelInterface.getPcGameDownloadDialog(mContext,"PC\u6e38\u620f\u8bf7\u524d\u5f80PC\u4e0b\u8f7d",mMnqdownloadurl);
                }else{
                    ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(),"PC\u6e38\u620f\u8bf7\u524d\u5f80PC\u4e0b\u8f7d");
                }
            } else {
                ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(),"\u4e0b\u8f7d\u5730\u5740\u4e3a\u7a7a\uff0c\u8bf7\u8054\u7cfb\u5b98\u65b9\u5ba2\u670d\u5904\u7406");
            }
            return;
        }
        if(StringUtils.isEmpty(mDownloadUrl)||(!mDownloadUrl.contains("http")&&!mDownloadUrl.contains("https"))){
            ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(),"\u4e0b\u8f7d\u5730\u5740\u4e3a\u7a7a\uff0c\u8bf7\u8054\u7cfb\u5b98\u65b9\u5ba2\u670d\u5904\u7406");
            return;
        }

        // An app type containing 40106, other than "default", needs the user's confirmation. The
        // dialog's confirm button sets mAppType to "default" and calls back in, so the second pass
        // gets past this check.
        if (mAppType != null && !mAppType.equals("default") && mAppType.contains("40106")) {
            showThirdPartyDialog();
            return;
        }

        // Queues the task, then subscribes to progress, then shows the bar: the 0 passed to
        // setViewState is View.VISIBLE.
        DownloadMgr.getInstance().addTask(isDetails, mDownloadUrl, mDownloadName, mDownloadSlt,
                mPackageName, mAppSize, mAppType, mEindex, mGameId, mFid);
        setDownloadListener();
        setViewState(0);
    }

    /**
     * Binds the button to a game: it stores the fields, attaches to task updates when a task or
     * install exists, reports one ad view, refreshes the label and registers with the owner's
     * lifecycle.
     */
    public void setDownloadData(LifecycleOwner lifecycleOwner, int gameId, long appSize, int gameState, int versionCode, String appType, String downloadUrl, String gameSize, String downloadName, String downloadSlt
            , String packageName, String channel, String mChannel, int fid, String mnqdownloadurl, int istwocode) {
        mLifecycleOwnerWeakRef = new WeakReference<>(lifecycleOwner);
        mGameSize = gameSize;
        // Checked before mPackageName is overwritten: the stale task id is cleared only when the
        // view already held a package, that is, when it is reused for another game.
        if(!StringUtils.isEmpty(mPackageName)){
            mTaskId = 0;
        }
        mDownloadUrl = downloadUrl;
        mPackageName = packageName;
        mAppSize = appSize;
        mGameState = gameState;
        mDownloadSlt = downloadSlt;
        mDownloadName = downloadName;
        // Null and empty names are left as they are. Other names are trimmed so database and
        // install lookups match.
        if (mPackageName != null && !mPackageName.equals("")){
            mPackageName = mPackageName.trim();
        }
        mAppType = appType;
        mVersionCode = versionCode;
        mGameId = gameId;
        mEindex = channel;
        mFid = fid;
        mMnqdownloadurl = mnqdownloadurl;
        mIstwocode = istwocode;
        // The parameter shadows the field, hence this.mChannel. An empty new channel keeps the
        // previous value.
        if (!StringUtils.isEmpty(mChannel)) {
            this.mChannel = mChannel;
        }
        // Subscribes and resolves the task id before updateButtonText, so the refresh and later
        // events use the right task.
        if(SqliteDBMgr.getInstance().isDownloadTask(mPackageName) || ApkPackageUtils.isInstallApp(mPackageName)){
            setDownloadListener();
            setTaskId();
        }
        adUploadPv(mPackageName);
        updateButtonText();
        final LifecycleOwner lifecycleOwner1 = mLifecycleOwnerWeakRef.get();
        if (lifecycleOwner1 != null) {
            // The Lifecycle ignores an observer it already holds. When the owner is already
            // created, adding brings the observer up to date and runs onCreate, which subscribes
            // to updateLiveData.
            lifecycleOwner1.getLifecycle().addObserver(this); // add生命周期监听
        }
    }

    /**
     * Does nothing once the owner has been garbage collected, so no progress updates reach the
     * button.
     */
    private void setDownloadListener() {
        final LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
        if (lifecycleOwner != null) {
            Observer<DownloadTaskInfo> taskObserver = getObserver();
            DownloadMgr.getInstance().mTaskData.observe(lifecycleOwner, taskObserver);
        }
    }

    /**
     * After onDestroy sets the field to null, the next call creates a fresh observer.
     */
    private Observer<DownloadTaskInfo> getObserver() {
        if (this.observer != null) {
            return this.observer;
        } else {
            this.observer = new Observer<DownloadTaskInfo>() {
                @Override
                public void onChanged(DownloadTaskInfo downloadTaskInfo) {
                    // Events for other packages are ignored, and so are events for this package
                    // while the view is hidden. onWindowVisibilityChanged refreshes the label when
                    // the view becomes visible again.
                    if (downloadTaskInfo.packageName.equals(mPackageName) && isVisibility){
                        if (downloadTaskInfo.status == FileDownloadStatus.progress) {
                            setDownloadProgress(downloadTaskInfo.soFarBytes,downloadTaskInfo.totalBytes,downloadTaskInfo.speed);
                        } else {
                            // 1123：任务已删除
                            if(downloadTaskInfo.status != 1123 && SqliteDBMgr.getInstance().isDownloadTask(mPackageName) ) {
                                // A started task only needs its id resolved. Error events go to
                                // downloadError, and other statuses update the label. A deleted
                                // task, or one missing from the database, gets a full refresh
                                // instead.
                                if (downloadTaskInfo.status == FileDownloadStatus.started) {
                                    setTaskId();
                                } else if(downloadTaskInfo.status == FileDownloadStatus.error){
                                    downloadError(downloadTaskInfo.errorCode);
                                } else {
                                    setDownloadState(downloadTaskInfo.status);
                                }
                            }else{
                                updateButtonText();
                            }
                        }
                    }else if(downloadTaskInfo.packageName.equals(mGameId + "")){
                        updateButtonText();
                    }
                }
            };
            return this.observer;
        }
    }

    /**
     * errorCode==1 时创建网络确认弹窗
     *
     * @param errorCode
     */
    private void downloadError(int errorCode) {
        // Only error code 1 opens the dialog, and only when a task record exists. Its callback
        // either adds the task to the Wi-Fi download list or restarts it.
        if (errorCode == 1) {
            TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            if (model == null) return;
            new CheckWifiStateDialog(mContext, model, new CheckWifiStateDialog.DownloadConfirmListener() {
                @Override
                public void callBack(boolean addWifi) {
                    if(addWifi){ // 添加到wifi下载列表中
                        DownloadMgr.getInstance().addWifiDownloadList(model);
                    }else{
                        DownloadMgr.getInstance().restartTask(model, false, false);
                    }
                }
            });
        }
    }

    /**
     * Without a task record the id falls back to 0, and mDownloadPath keeps its earlier value.
     */
    private void setTaskId() {
        TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
        if(model != null) {
            mTaskId = model.getId();
            mDownloadPath = model.getPath();
        }else{
            mTaskId = 0;
        }
    }

    /**
     * Refreshes the label whenever the window becomes visible, then records visibility, which the
     * task observer checks.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility == VISIBLE){
            updateButtonText();
        }
        isVisibility = visibility == VISIBLE;  // 记录控件可见
    }

    /**
     * The visibility given is that of changedView, which may be an ancestor. The flag stores that
     * value.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisibility = visibility == VISIBLE;
    }

    /**
     * Called when this view is added to an owner that is already created, or when the owner is
     * created. Each "update" message from updateLiveData triggers a full label refresh.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        DownloadMgr.getInstance().updateLiveData.observe(owner, s -> {
            if(s.equals("update")) {
                updateButtonText(); // 变更按钮状态
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Sends the ad display event with the current game id and URL the first time only.
     */
    private void adUploadPv(String packageName){
        if(isAdUploadPv){
            gameModelInterface.onAdGamePvUa("ad_display",packageName, String.valueOf(mGameId), mDownloadUrl);
            isAdUploadPv = false;
        }
    }

    /**
     * Resets to an enabled, not-offline button with the progress bar hidden and the size hidden.
     * It then picks a label in priority order: installed with no task, states 4 or 5, an existing
     * task, state 3, state 10, installed, and finally plain download.
     */
    public void updateButtonText() {
        mDownloadBtn.setEnabled(true);
        isOffLine = false;
        setViewState(View.INVISIBLE);
        setDownloadModifyVisState(View.GONE);
        // 判断是否存在下载任务
        boolean isDownloadTask = SqliteDBMgr.getInstance().isDownloadTask(mPackageName);

        if (ApkPackageUtils.isInstallAppPackageName(mPackageName) && !isDownloadTask) {

            boolean isNew = ApkPackageUtils.isUpdate(mPackageName, mVersionCode);  // 检查是否需要更新(是否已安装)
            // The update label needs both isUpdate to be true and a non-empty URL. Either
            // condition failing gives the launch label.
            if (!isNew || StringUtils.isEmpty(mDownloadUrl)) {
                mDownloadBtn.setText("\u542f\u52a8");
            }
            else {
                mDownloadBtn.setText("\u66f4\u65b0");
            }
        } else {
            // States 4 and 5 get a fixed label that buttonClick matches to none of its branches,
            // so a tap only pauses a running task.
            if (mGameState != null && (mGameState == 4 || mGameState == 5)) {
                mDownloadBtn.setText("\u67e5\u770b");
            }
            else {
                // 该游戏正在下载中
                if (isDownloadTask) {
                    TasksManagerModel model =  SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
                    if(model != null) {
                        mTaskId = model.getId();
                        setDownloadState(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath));
                        setDownloadListener();
                    }
                }
                else if(SqliteDBMgr.getInstance().isDownloadTask(mPackageName)) {
                    setDownloadState(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath));
                }
                else if (mGameState != null && (mGameState == 3)) {
                    // Starts with the reserve label. An existing reservation disables the button
                    // and switches to the reserved label. A non-empty URL and package switch to
                    // the trial label, but a disable set just above still stands.
                    String bespeakText = "\u9884\u7ea6";
                    if (gameModelInterface.isBespeak(mGameId)) {
                        mDownloadBtn.setEnabled(false);
                        bespeakText = "\u5df2\u9884\u7ea6";
                    }
                    if (!StringUtils.isEmpty(mDownloadUrl) && !StringUtils.isEmpty(mPackageName)) {
                        bespeakText = "\u8bd5\u73a9";
                    }
                    if(gameModelInterface.isLdApp()) {
                        mDownloadBtn.setText(bespeakText);
                    }else{
                        // The non-Ld app shows an offline label and sets isOffLine, so the click
                        // listener ignores every tap until the next refresh.
                        isOffLine = true;
                        setViewState(View.INVISIBLE);
                        mDownloadBtn.setText("\u672a\u4e0a\u7ebf");
                    }
                }
                else if (mGameState != null && mGameState == 10) {
                    // The button is disabled, so the click listener returns before buttonClick
                    // even though the label reads as a download.
                    mDownloadBtn.setText("\u4e0b\u8f7d");
                    mDownloadBtn.setEnabled(false);
                }
                else if(ApkPackageUtils.isInstallAppPackageName(mPackageName)){
                    boolean isNew = ApkPackageUtils.isUpdate(mPackageName, mVersionCode);  // 检查是否需要更新(是否已安装)
                    if (!isNew || StringUtils.isEmpty(mDownloadUrl)) {
                        mDownloadBtn.setText("\u542f\u52a8");
                    }
                    else {
                        mDownloadBtn.setText("\u66f4\u65b0");
                    }
                }
                else {
                    // With no task, no install and no special state, progress resets to 0 and the
                    // download label is shown along with the size text and icon.
                    mProgressBar.setProgress(0);
                    mDownloadBtn.setText("\u4e0b\u8f7d");
                    setDownloadModifyVisState(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An update with zero bytes changes nothing. For example, 512 of 2048 bytes gives 0.25, so the
     * label reads "25%" and the bar shows 25. A total of 0 or less gives 0%.
     */
    private void setDownloadProgress(long soFarBytes,long totalBytes,int speed){
        if(soFarBytes!=0){
            float p = totalBytes > 0 ? (float)soFarBytes/(float) totalBytes : 0;
            int progress = (int) (p*100);
            mDownloadBtn.setText(progress+"%");
            mProgressBar.setProgress(progress);
            setViewState(VISIBLE);
            // The background is removed so the progress bar in the frame shows behind the
            // percentage text.
            mFlBg.setBackground(null);
            if (mDownloadStatusListener != null) mDownloadStatusListener.listener(FileDownloadStatus.progress, soFarBytes, totalBytes,speed);
        }
    }

    /**
     * Reads byte counts from FileDownloader by mTaskId, writes a percentage label when any bytes
     * exist, and then overwrites it according to the status. Statuses not listed below keep the
     * percentage label, or the previous label when no bytes exist.
     */
    private void setDownloadState(int downloadStatus) {
        long mSoFar = FileDownloader.getImpl().getSoFar(mTaskId);
        long mTotal = FileDownloader.getImpl().getTotal(mTaskId);
        String surplus = null;
        if(mSoFar != 0){
            setViewState(View.VISIBLE);
            mProgressBar.setMax(100);
            // For example, 300 of 1200 bytes gives 25, so a paused task reads as the continue
            // label followed by "25%".
            int percent = mTotal > 0 ? (int) (((float)mSoFar / (float)mTotal)*100) : 0;
            mProgressBar.setProgress(percent);
            surplus = percent + "%";
            mDownloadBtn.setText(surplus);
        }
        setViewState(View.VISIBLE);
        setDownloadModifyVisState(View.GONE);
        if(gameModelInterface.isLdApp()) {
            mDownloadBtn.setTextColor(Color.WHITE);
        }else{
            mDownloadBtn.setTextColor(Color.parseColor("#131313"));
        }
        // Text color and background are forced here because the TextWatcher has no branch for the
        // percentage and status labels.
        mFlBg.setBackground(null);

        if (FileDownloadStatus.paused == downloadStatus ||
                FileDownloadStatus.error == downloadStatus || FileDownloadStatus.retry == downloadStatus) {
            mDownloadBtn.setText("\u7ee7\u7eed" + (surplus==null ? "" : surplus));
        }
        else if (FileDownloadStatus.pending == downloadStatus) {
            mDownloadBtn.setText("\u7b49\u5f85\u4e2d...");
        }
        else if (FileDownloadStatus.connected == downloadStatus || FileDownloadStatus.started == downloadStatus) {
            mDownloadBtn.setText("\u8fde\u63a5\u4e2d...");
        }
        else if (FileDownloadStatus.completed == downloadStatus && SqliteDBMgr.getInstance().isDownloadComplete(mPackageName)) {
            mDownloadBtn.setText("\u5b89\u88c5");
            setViewState(View.INVISIBLE);
        }
        else if (FileDownloadStatus.progress == downloadStatus) {
            setViewState(View.VISIBLE);
        }
        else if (FileDownloadStatus.INVALID_STATUS == downloadStatus ||
                (FileDownloadStatus.completed == downloadStatus && mTotal == 0)) {
            mDownloadBtn.setText("\u4e0b\u8f7d");
            setDownloadModifyVisState(View.VISIBLE);
        }
        // Reports the raw status and byte counts with speed 0, whichever label was chosen.
        if (mDownloadStatusListener != null) mDownloadStatusListener.listener(downloadStatus, mSoFar, mTotal,0);
    }

    /**
     * Toggles only the progress bar. Values other than VISIBLE and INVISIBLE, such as GONE, are
     * ignored.
     */
    private void setViewState(int state) {
        if (state == View.INVISIBLE) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        else if(state == View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Refreshes the size text from mGameSize on every call, then shows or hides it together with
     * the download icon.
     */
    private void setDownloadModifyVisState(int state) {
        mTvTextSize.setText(mGameSize);
        mImageDownload.setVisibility(state);
        mTvTextSize.setVisibility(state);
    }

    public void setDownloadStatusListener(DownloadStatusListener listener) {
        mDownloadStatusListener = listener;
    }

    /**
     * Width is set to the display's real size in pixels, which includes system bar areas. This is
     * applied after show() on the dialog's window attributes.
     */
    @SuppressLint("CheckResult")
    private void showThirdPartyDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("\u63d0\u793a")
                .setMessage("\u4e0b\u8f7d\u8d44\u6e90\u6765\u81ea\u7b2c\u4e09\u65b9\u63d0\u4f9b\uff0c\u82e5\u8be5\u8d44\u6e90\u4fb5\u72af\u4e86\u60a8\u7684\u5408\u6cd5\u6743\u76ca\u6216\u8fdd\u53cd\u76f8\u5173\u6cd5\u89c4\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u3002\n\n\u662f\u5426\u4e0b\u8f7d\u6e38\u620f\uff1f")
                .setPositiveButton("\u4e0b\u8f7d\u6e38\u620f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the type to "default" lets the recursive startDownload pass the
                        // confirmation check and queue the task.
                        mAppType = "default";
                        startDownload();
                    }
                })
                .setNeutralButton("\u53d6\u6d88",  (dialog1, id) -> {
                    try {
                        dialog1.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .create();
        dialog.show();
        // 设置dialog宽度撑满
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        manager.getDefaultDisplay().getRealSize(outPoint);
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = outPoint.x;
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    private boolean checkPermission() {
        boolean isPermission = PermissionUtils.isSDCardPermission(getContext());
        if (!isPermission) {
            new PermissionTipsDialog(getContext())
                    .builder().
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v.getId()==R.id.sure_btn) {
                                if(getContext() instanceof FragmentActivity){
                                    PermissionUtils.requestPermissions((FragmentActivity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, "\u6388\u4e88\u5b58\u50a8\u6743\u9650\u624d\u80fd\u4e0b\u8f7d");
                                }else{
                                    Activity activity = AppActivityManager.getInstance().getCurrentActivity();
                                    if(activity instanceof FragmentActivity) {
                                        PermissionUtils.requestPermissions((FragmentActivity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, "\u6388\u4e88\u5b58\u50a8\u6743\u9650\u624d\u80fd\u4e0b\u8f7d");
                                    }
                                }
                            }else if(v.getId()==R.id.cancel_btn){
                                Toast.makeText(getContext(), "\u6388\u4e88\u5b58\u50a8\u6743\u9650\u624d\u80fd\u4e0b\u8f7d",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        return isPermission;
    }

    /**
     * Removes the updateLiveData subscription, the text watcher and the lifecycle registration,
     * then drops the observer and context references. mTaskData needs no explicit removal, because
     * LiveData drops observers whose owner has reached DESTROYED.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // removeObservers(owner) removes every updateLiveData observer bound to this owner, not
        // only the one this view added.
        DownloadMgr.getInstance().updateLiveData.removeObservers(owner);
        mDownloadBtn.removeTextChangedListener(textWatcher);
        if(mLifecycleOwnerWeakRef != null){
            final LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().removeObserver(this);
            }
            mLifecycleOwnerWeakRef = null;
        }
        if (observer != null) {
            observer = null;
        }
        if(mContext!=null){
            mContext = null;
        }
    }
}
