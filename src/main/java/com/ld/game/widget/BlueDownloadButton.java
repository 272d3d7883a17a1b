/*
 * A FrameLayout download button for one game whose visible label doubles as its state.
 * updateButtonText and setDownloadState choose the label from install status, the local task
 * record, the FileDownloader status and the game's state code, and a TextWatcher restyles the
 * button whenever that label changes. buttonClick dispatches on the same label to download, pause,
 * install, launch or reserve. A setDownloadData overload must run first, because it loads the game
 * fields, the lifecycle owner and the task id that later calls read. Task events arrive through
 * DownloadMgr.mTaskData, observed either with the owner or forever while the window is visible,
 * and refresh messages arrive through DownloadMgr.updateLiveData, bound on the owner's ON_CREATE.
 */
package com.ld.game.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ld.commonlib.utils.ToastUtils;
import com.ld.commonlib.utils.UIUtil;
import com.ld.game.dialog.CheckWifiStateDialog;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.DownloadTaskInfo;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.entry.GameInfoV2;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.manager.LdReportManager;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.PackageUtils;
import com.ld.game.utils.StringUtils;
import com.ld.gamemodel.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 下载按钮
 */
public class BlueDownloadButton extends FrameLayout {
    /**
     * Set at construction and cleared to null by onOwnerDestroyed; after that, the dialog builders
     * and dp conversions that read it cannot run.
     */
    private Context mContext;
    private ProgressBar mProgressBar;
    private RTextView mDownloadBtn;
    private GameInfoBean mGameInfoBean;
    private String mDownloadUrl;
    private String mPackageName;
    private long mAppSize;
    private String mAppType;
    private String mDownloadPath;
    private String mDownloadName;
    private int mVersionCode;

    /**
     * FileDownloader task id copied from the local task record by setTaskId and updateButtonText;
     * 0 means no record was found or new game data has just been loaded.
     */
    private int mTaskId;

    /**
     * 游戏状态
     */
    private Integer mGameState;

    /**
     * Owner from the latest setDownloadData, held weakly so the view does not keep it alive; it
     * binds the task observer and is cleared by onOwnerDestroyed.
     */
    private WeakReference<LifecycleOwner> mLifecycleOwnerWeakRef;
    private IGameModelInterface gameModelInterface;

    /**
     * Passed through to DownloadMgr.addTask; both bean-based overloads set it to an empty string.
     */
    private String mEindex;

    private int mGameId;

    private RTextViewHelper mHelper;
    /**
     * Applied through TextView.setTextSize, so it is read as sp; setTextSize only stores it until
     * the next updateButtonText.
     */
    private int mTextSize = 14;
    private int midDepthColor;
    private int themeColor;
    /**
     * Forwarded to addTask; when it is 0, adUploadPv may report an ad display for a bean whose own
     * flag is unset.
     */
    private int mNeedReport = 0;

    /**
     * Stroke width applied to the text paint before each label change when nonzero; set through
     * setWide.
     */
    private float mWeight;

    private LifecycleEventObserver mLifecycleEventObserver;

    /**
     * Owner that currently carries mLifecycleEventObserver. It is kept apart from
     * mLifecycleOwnerWeakRef so that switching to a new owner can detach the old one.
     */
    private WeakReference<LifecycleOwner> mObservedOwnerWeakRef;

    private int mFid;

    private int mIstwocode;

    private String mMnqdownloadurl;

    /**
     * True while the label is 未上线, which makes the click listener ignore taps; every
     * updateButtonText resets it first.
     */
    private boolean isOffLine = false;
    private String mDownloadSlt;

    /**
     * Set by setGameDetails; enables the details-page click report and lets gio skip games in
     * DownloadMgr's no-report set.
     */
    private boolean isGameDetails = false;
    private String mPushId;
    /**
     * Once true, the lifecycle-bound task observer has been requested, and addApkStatusObserve
     * stops attaching the forever observer.
     */
    private boolean isAddObserve = false;
    /**
     * True means no ad display report is pending; setNeedToAdUpload(true) clears it so the next
     * parameter-based setDownloadData reports once.
     */
    private boolean isAdUploadPv = true;

    /**
     * Set by setShowFirstPlay; showBespeakDialog acts only when it is true.
     */
    private boolean firstPlayStyle = false;

    private String mChannel;

    private int mPosition;

    /**
     * Fixed colors used only in the isLdC() styling branches, for fill, light background and dark
     * text.
     */
    private int color_FFB83D = Color.parseColor("#FFB83D");
    private int color_FFF6E6 = Color.parseColor("#FFF6E6");
    private int color_5C1000 = Color.parseColor("#5C1000");

    public BlueDownloadButton(Context context) {
        this(context, null);
    }

    public BlueDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlueDownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation and styling happen here, so every public method can rely on mDownloadBtn,
        // mProgressBar and mHelper being present.
        initView(context);
    }

    private void initView(Context context) {
        // Fetched before anything else because initStyles and the click handling read it.
        gameModelInterface = ApplicationUtils.getGameModelInterface();
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.blue_download_btn_layout, this);
        mDownloadBtn = findViewById(R.id.downloadBtn);

        TextPaint paint = mDownloadBtn.getPaint();
        // Filling and stroking the glyphs with a 0.5px stroke thickens the text slightly; the
        // watcher replaces the width with mWeight when one is set.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.5f);

        mHelper = mDownloadBtn.getHelper();
        mHelper.setCornerRadius((float)UIUtil.dip2px(mContext,20));
        mProgressBar = findViewById(R.id.downloadProgressBar2);
        // A max of 100 lets the integer percentage computed in setDownloadProgress and
        // setDownloadState go straight onto the bar.
        mProgressBar.setMax(100);
        initStyles();
        mDownloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline games (label 未上线) swallow taps here, before any label dispatch.
                if (isOffLine) return;
                buttonClick(v);
            }
        });
        // Added last, so the watcher's mHelper and dp calls only run once all views and colors are
        // ready.
        mDownloadBtn.addTextChangedListener(textWatcher);
    }

    private void initStyles() {
        // Defaults used when the host is the LD app itself; the branch below replaces them for
        // other hosts.
        themeColor = Color.parseColor("#18C2F0");
        midDepthColor = Color.parseColor("#1A18C2F0");

        if (!gameModelInterface.isLdApp()) {
            if (gameModelInterface.isLdC()){
                themeColor = color_FFB83D;
                midDepthColor = color_FFF6E6;
            }else{
                themeColor = gameModelInterface.setThemeColor();
                midDepthColor = gameModelInterface.setProgressColor();
                if (themeColor == midDepthColor) {
                    // When the host supplies one color for both roles, the fill becomes the same
                    // RGB at alpha 25 of 255 (about 10% opacity). This keeps the tinted background
                    // distinct from the text color.
                    midDepthColor = Color.argb(25, Color.red(midDepthColor), Color.green(midDepthColor), Color.blue(midDepthColor));
                }
            }
        }

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(UIUtil.dip2px(mContext,20));
        // The track behind the progress fill uses the light variant color in isLdC() mode and a
        // fixed gray otherwise.
        if (gameModelInterface.isLdC()){
            bgDrawable.setColor(color_FFF6E6);
        }else{
            bgDrawable.setColor(Color.parseColor("#DBDDE0"));
        }

        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setCornerRadius(UIUtil.dip2px(mContext,20));
        if (gameModelInterface.isLdC()){
            progressDrawable.setColor(color_FFB83D);
        }else{
            progressDrawable.setColor(themeColor);
        }

        mProgressBar.setProgressDrawable(progressDrawable);

        // ProgressBar sets the level of the layer whose id is android.R.id.progress, and the
        // ClipDrawable reveals that fraction of progressDrawable from the start edge; for example,
        // progress 40 of 100 shows the left 40%.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgDrawable, clipDrawable});

        // These ids tell ProgressBar which layer is the track and which one to clip by progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);

        mProgressBar.setProgressDrawable(layerDrawable);
    }

    private void autoDownloadOrInstall() {
        // Called right after updateButtonText in setDownloadData, so the label it reads is the
        // freshly computed one. Labels other than download, continue and install, such as update
        // or open, do nothing.
        String status = mDownloadBtn.getText().toString();
        if (status.equals("下载") || status.equals("继续")) {
            startDownload();
        } else if (status.equals("安装")) {
            TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            if (model != null) {
                // Installs from the stored task record; without a record, nothing happens.
                ApkManager.getInstance().installDownloadFile(mContext, model.getUrl(), model.getName(), model.getPath(), model.getPackageName());
            }
        }
    }

    private void buttonClick(View view) {
        // The label written by updateButtonText or the download callbacks decides the action, so
        // any new label must be handled both here and in the text watcher.
        String text = ((TextView) view).getText().toString();
        // 1 下载，2 继续，3 预约，4 启动/打开，5 更新，6 安装，0 其他
        int buttonStatus = 0;
        if (text.equals("下载")) {
            buttonStatus = 1;
            // The first-play handler runs before the download is queued, and only when
            // setShowFirstPlay(true) was called and the state code is 9.
            showBespeakDialog();
            startDownload();
        } else if (text.equals("更新")) {
            buttonStatus = 5;
            startDownload();
            gio("game_update_button_click_count",false);
        } else if (text.equals("继续")) {
            buttonStatus = 2;
            showBespeakDialog();
            startDownload();
        } else if (text.equals("安装")) {
            buttonStatus = 6;
            TasksManagerModel taskModel = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            // The update page is opened for the package first; the file install then follows only
            // if a task record exists.
            DownloadMgr.getInstance().installUpdatePage(getContext(), mPackageName);
            if (taskModel != null) {
                ApkManager.getInstance().installDownloadFile(mContext, taskModel.getUrl(), taskModel.getName(), taskModel.getPath(), taskModel.getPackageName());
            }
        } else if (text.equals("启动") || text.equals("打开")) {
            //启动游戏
            buttonStatus = 4;
            // When the target package is the running app itself, it navigates to an in-app route
            // instead of starting the package.
            if (getContext().getPackageName().equals(mPackageName)) {
                gameModelInterface.nav(getContext(), "ldzs://nav/tab/bbs");
            } else {
                PackageUtils.start(mContext, mPackageName);
            }
            gio("game_start_button_click_count",false);
        } else if (text.equals("预约")) {
            buttonStatus = 3;
            if (gameModelInterface.isLogin()) {
                // onBespeak receives the game id as a string, a success action that refreshes and
                // reports, and a failure action that only reports a failed reservation.
                gameModelInterface.onBespeak("" + mGameId, new Runnable() {
                    @Override
                    public void run() {
                        beSpeakHandle();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        gioForBespeak(false);
                    }
                });
            } else {
                // When not logged in, the same success action is handed to addLoginListener under
                // the game id, and only then is the phone login page opened.
                gameModelInterface.addLoginListener("" + mGameId, new Runnable() {
                    @Override
                    public void run() {
                        beSpeakHandle();
                    }
                });
                gameModelInterface.jumpPhoneLoginPage(mContext);
            }
        } else if (text.equals("试玩")) {
            buttonStatus = 0;
            //试玩
            startDownload();
        } else {
            // The task's record is written once the download has started, after the tap that added
            // it, so its id is read at the tap.
            setTaskId();
            // Any other label ends here, for example a percentage, 等待中, 连接中, 查看 or 已预约. A running
            // download, or a waiting or connecting label, pauses the task; otherwise the tap only
            // produces the details report.
            if (FileDownloader.getImpl().getStatus(mTaskId, null) == FileDownloadStatus.progress) {
                //暂停
                DownloadMgr.getInstance().pause(mTaskId, mPackageName);
            } else if (text.equals("等待中") || text.equals("连接中")) {
                //暂停
                DownloadMgr.getInstance().pause(mTaskId, mPackageName);

            }
        }
        // Sent for every tap, including status 0; gioForDetails drops it unless setGameDetails was
        // called.
        gioForDetails(buttonStatus);
    }

    private void beSpeakHandle() {
        // The label is refreshed first so the reserved state shows, then the host is notified, the
        // game id is posted to DownloadMgr, and success is reported.
        updateButtonText();
        gameModelInterface.handleBespeak();
        // A game id, not a package name, is posted; updateButtonStatus separately treats task
        // events whose packageName equals the game id string as a label refresh.
        DownloadMgr.getInstance().postData("" + mGameId);
        gioForBespeak(true);
    }

    private void gioForBespeak(boolean success) {
        // Exceptions from JSON building or the trace call are caught here, so a tracking failure
        // does not interrupt the reservation flow.
        try {
            JSONObject traceParams = new JSONObject();
            traceParams.put("game_name", mDownloadName);
            traceParams.put("game_id", mGameId);
            if (mFid != 0) {
                traceParams.put("zone_ID", mFid);
            }
            // The result is encoded as 1 for a successful reservation and 2 for a failed one.
            traceParams.put("appointment_results", success ? 1 : 2);
            gameModelInterface.gIOTrace("home_reservation_button_click_count", traceParams);
        } catch (Exception e) {
            //ignored
        }
    }

    private void gio(String key, Boolean isDownloadUrlEmpty) {
        // The report is skipped only when both hold: the game was registered through
        // setNoNeedReport and the button is on the details page.
        if (DownloadMgr.getInstance().getNoNeedReportSet().contains(mGameId)&&isGameDetails){
            return;
        }
        try {
            JSONObject traceParams = new JSONObject();
            traceParams.put("game_name", mDownloadName);
            traceParams.put("game_id", mGameId);
            if (mFid != 0) {
                traceParams.put("zone_ID", mFid);
            }
            // err_msg is added only for the failed-URL report in startDownload; the other callers
            // pass false.
            if (isDownloadUrlEmpty){
                traceParams.put("err_msg","download url is empty");
            }
            gameModelInterface.gIOTrace(key, traceParams);
        } catch (Exception e) {
            //ignored
        }
    }


    private void gioForDetails(int buttonStatus) {
        // Only buttons marked with setGameDetails report; list buttons return before any JSON is
        // built.
        if (!isGameDetails) {
            return;
        }
        try {
            JSONObject traceParams = new JSONObject();
            traceParams.put("game_name", mDownloadName);
            traceParams.put("game_id", mGameId);
            traceParams.put("channel_name", mChannel);
            traceParams.put("button_state", buttonStatus);
            traceParams.put("button_position", mPosition);
            gameModelInterface.gIOTrace("detailspage_download_button_click_count", traceParams);
        } catch (Exception e) {
            //ignored
        }
    }

    public void setGameDetails() {
        isGameDetails = true;
    }

    /**
     * 下载
     */
    protected void startDownload() {
        // mIstwocode 5 is handled before any URL check. With mMnqdownloadurl set, the LD app shows
        // a dialog and other hosts show a toast; without it, a toast reports the empty address. No
        // task is queued in any of these cases.
        if (mIstwocode == 5) {
            //pc游戏
            if (StringUtils.isNotEmpty(mMnqdownloadurl)) {
                if (gameModelInterface.isLdApp()) {
                    gameModelInterface.getPcGameDownloadDialog(mContext, "PC游戏请前往PC下载", mMnqdownloadurl);
                } else {
                    ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "PC游戏请前往PC下载");
                }
            } else {
                ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "下载地址为空，请联系官方客服处理");
            }
            return;
        }
        if (StringUtils.isEmpty(mDownloadUrl) || !mDownloadUrl.contains("http") && !mDownloadUrl.contains("https")) {
            ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "下载地址为空，请联系官方客服处理");
            gio("home_gameload_loadfail_button_click_count",true);
            return;
        }
        // An app type list containing 40106, unless it is exactly "default", is stopped for the
        // third-party dialog, whose confirm button re-enters this method.
        if (mAppType != null && !mAppType.equals("default") && mAppType.contains("40106")) {
            //第三方游戏，弹出提示框
            showThirdPartyDialog();
            return;
        }
        // The task is queued first. The observer is then attached so its events reach
        // updateButtonStatus, and the bar is shown (0 is View.VISIBLE) before progress arrives;
        // this relies on setDownloadData having set the owner reference.
        DownloadMgr.getInstance().addTask(isGameDetails,mDownloadUrl, mDownloadName, mDownloadSlt, mPackageName, mAppSize, mAppType, mEindex, mGameId, mNeedReport, mFid);
        setDownloadListener();
        setViewState(0);
        // A push id set through setPushId adds a reservation-push click report for the game.
        if (StringUtils.isNotEmpty(mPushId)){
            LdReportManager.INSTANCE.onBesSpeak("click_reservation_push", String.valueOf(mGameId), mPushId);
        }
        // The record may not exist yet right after addTask, in which case the id stays 0 until the
        // started event or the next tap reads it again.
        setTaskId();
    }

    public void setDownloadData(LifecycleOwner context, int mGameId, long gameSize, int status,
                                int version_code, String app_type_list, String url, String mDownloadName, String mDownloadSlt,
                                String app_package_name, String eindex) {
        // Delegates with needReport 0 and no auto click; the next overload in the chain fills in
        // fid 0.
        setDownloadData(context, mGameId, gameSize, status, version_code, app_type_list, url, mDownloadName, mDownloadSlt, app_package_name, eindex, 0, false);
    }


    public void setDownloadData(LifecycleOwner context, int mGameId, long gameSize, int status,
                                int version_code, String app_type_list, String url, String mDownloadName, String mDownloadSlt,
                                String app_package_name, String eindex, int fid) {
        // Same defaults as above, but keeps the given fid.
        setDownloadData(context, mGameId, gameSize, status, version_code, app_type_list, url, mDownloadName, mDownloadSlt, app_package_name, eindex, 0, false, fid);
    }

    public void setDownloadData(LifecycleOwner context, int mGameId, long gameSize, int status,
                                int version_code, String app_type_list, String url, String mDownloadName, String mDownloadSlt,
                                String app_package_name, String eindex, int needReport, boolean isAutoDownload) {
        // Fills in fid 0 for callers that have no zone.
        setDownloadData(context, mGameId, gameSize, status, version_code, app_type_list, url, mDownloadName, mDownloadSlt, app_package_name, eindex, needReport, isAutoDownload, 0);
    }

    /**
     * 初始化数据
     *
     * @param context
     * @param gameSize
     * @param isAutoDownload 是否自动点击下载/安装
     */
    public void setDownloadData(LifecycleOwner context, int mGameId, long gameSize, int status,
                                int version_code, String app_type_list, String url, String mDownloadName, String mDownloadSlt,
                                String app_package_name, String eindex, int needReport, boolean isAutoDownload, int fid) {
        mLifecycleOwnerWeakRef = new WeakReference<>(context);
        // The reset tests the previous package name, so it happens only when this view already
        // held a game; a new id is read below if a task exists or the app is installed.
        if (!StringUtils.isEmpty(mPackageName)) {
            mTaskId = 0;
        }
        mDownloadUrl = url;
        mPackageName = app_package_name;
        mAppSize = gameSize;
        mGameState = status;
        this.mDownloadSlt = mDownloadSlt;
        this.mDownloadName = mDownloadName;
        // Trimmed only when non-null and non-empty, so later equals checks against task events and
        // records use the bare package name.
        if (mPackageName != null && !mPackageName.equals("")) {
            mPackageName = mPackageName.trim();
        }
        mAppType = app_type_list;
        mVersionCode = version_code;
        this.mGameId = mGameId;
        mEindex = eindex;
        mNeedReport = needReport;
        mFid = fid;

        // A stored task or an installed package means events for this package can arrive, so the
        // observer is attached and the task id is read before the label is computed.
        if (SqliteDBMgr.getInstance().isDownloadTask(mPackageName) || ApkPackageUtils.isInstallApp(mPackageName)) {
            setDownloadListener();
            setTaskId();
        }
        // Reports an ad display at most once per pending flag; see adUploadPv.
        adUploadPv(mPackageName);

        // The auto action reads the label, so it must follow updateButtonText.
        updateButtonText();
        if (isAutoDownload) {
            autoDownloadOrInstall();
        }
        // The owner may already have been collected, in which case no lifecycle observer is
        // registered for this data.
        LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
        if (lifecycleOwner != null) {
            registerLifecycleObserver(lifecycleOwner);
        }
    }


    public void setDownloadData(LifecycleOwner context, GameInfoBean gameInfoBean) {
        // Same flow as the parameter overload, but the fields come from the bean. eindex is always
        // empty, and the bean itself is kept so adUploadPv can read and set its flag.
        mLifecycleOwnerWeakRef = new WeakReference<>(context);
        if (!StringUtils.isEmpty(mPackageName)) {
            mTaskId = 0;
        }
        mGameInfoBean = gameInfoBean;

        mDownloadUrl = gameInfoBean.app_download_url;
        mPackageName = gameInfoBean.app_package_name;
        mAppSize = gameInfoBean.game_size;
        mGameState = gameInfoBean.status;
        mDownloadSlt = gameInfoBean.game_slt_url;
        mDownloadName = gameInfoBean.gamename;
        if (mPackageName != null && !mPackageName.equals("")) {
            mPackageName = mPackageName.trim();
        }
        mAppType = gameInfoBean.app_type_list;
        mVersionCode = gameInfoBean.version_code;
        mGameId = gameInfoBean.id;
        mEindex = "";
        mNeedReport = gameInfoBean.needReport;
        mFid = gameInfoBean.fid;
        mMnqdownloadurl = gameInfoBean.mnqdownloadurl;
        mIstwocode = gameInfoBean.istwocode;

        if (SqliteDBMgr.getInstance().isDownloadTask(mPackageName) || ApkPackageUtils.isInstallApp(mPackageName)) {
            setDownloadListener();
            setTaskId();
        }
        // With the field set first, only the bean's own isAdUploadPv and mNeedReport decide
        // whether an ad display is reported.
        isAdUploadPv = true;
        adUploadPv(mPackageName);
        updateButtonText();
        // The bean's isAutoClick plays the role of isAutoDownload in the parameter overload.
        if (gameInfoBean.isAutoClick) {
            autoDownloadOrInstall();
        }
        LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
        if (lifecycleOwner != null) {
            registerLifecycleObserver(lifecycleOwner);
        }
    }

    public void setDownloadData(LifecycleOwner context, GameInfoV2 gameInfoV2) {
        mLifecycleOwnerWeakRef = new WeakReference<>(context);
        if (!StringUtils.isEmpty(mPackageName)) {
            mTaskId = 0;
        }
        // The V2 data is converted with copy() and then handled exactly like a GameInfoBean,
        // including the stored bean.
        mGameInfoBean = gameInfoV2.copy();
        mDownloadUrl = mGameInfoBean.app_download_url;
        mPackageName = mGameInfoBean.app_package_name;
        mAppSize = mGameInfoBean.game_size;
        mGameState = mGameInfoBean.status;
        mDownloadSlt = mGameInfoBean.game_slt_url;
        mDownloadName = mGameInfoBean.gamename;
        if (mPackageName != null && !mPackageName.equals("")) {
            mPackageName = mPackageName.trim();
        }
        mAppType = mGameInfoBean.app_type_list;
        mVersionCode = mGameInfoBean.version_code;
        mGameId = mGameInfoBean.id;
        mEindex = "";
        mNeedReport = mGameInfoBean.needReport;
        mFid = mGameInfoBean.fid;
        mMnqdownloadurl = mGameInfoBean.mnqdownloadurl;
        mIstwocode = mGameInfoBean.istwocode;

        if (SqliteDBMgr.getInstance().isDownloadTask(mPackageName) || ApkPackageUtils.isInstallApp(mPackageName)) {
            setDownloadListener();
            setTaskId();
        }
        isAdUploadPv = true;
        adUploadPv(mPackageName);
        updateButtonText();
        if (mGameInfoBean.isAutoClick) {
            autoDownloadOrInstall();
        }
        LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
        if (lifecycleOwner != null) {
            registerLifecycleObserver(lifecycleOwner);
        }
    }

    /**
     * 设置监听
     */
    private void setDownloadListener() {
        // Runs once per view. The flag is set before the owner check, so a later call returns
        // early even if this one found no owner.
        if (isAddObserve) {
            return;
        }
        isAddObserve = true;
        // The forever observer is dropped so task events are not handled twice once the
        // owner-bound one exists.
        removeApkStatusObserve();
        LifecycleOwner mLifecycleOwner = mLifecycleOwnerWeakRef.get();
        if (mLifecycleOwner == null) {
            return;
        }
        // Bound to the owner, so LiveData stops delivering when the owner is destroyed without an
        // explicit removal.
        DownloadMgr.getInstance().mTaskData.observe(mLifecycleOwner, new Observer<DownloadTaskInfo>() {
            @Override
            public void onChanged(DownloadTaskInfo downloadTaskInfo) {
                updateButtonStatus(downloadTaskInfo);
            }
        });
    }

    /**
     * 添加监听
     */
    private void addApkStatusObserve() {
        // Skipped once the owner-bound observer has been requested, so only one of the two paths
        // delivers events.
        if (isAddObserve) {
            return;
        }
        // A forever observer is not tied to any lifecycle; it is removed explicitly when the
        // window goes GONE or in setDownloadListener.
        DownloadMgr.getInstance().mTaskData.observeForever(observer);
    }

    /**
     * 移除监听
     */
    private void removeApkStatusObserve() {
        // LiveData ignores removal of an observer that is not registered, so this is harmless
        // before any add.
        DownloadMgr.getInstance().mTaskData.removeObserver(observer);
    }

    /**
     * One shared instance, so the observeForever and removeObserver calls refer to the same
     * object.
     */
    private Observer<DownloadTaskInfo> observer = new Observer<DownloadTaskInfo>() {
        @Override
        public void onChanged(DownloadTaskInfo downloadTaskInfo) {
            updateButtonStatus(downloadTaskInfo);
        }
    };

    /**
     * 更新按钮状态
     *
     * @param downloadTaskInfo
     */
    private void updateButtonStatus(DownloadTaskInfo downloadTaskInfo) {
        // Only events for this button's package change its state; other buttons observing the same
        // LiveData filter theirs the same way.
        if (!StringUtils.isEmpty(downloadTaskInfo.packageName) && downloadTaskInfo.packageName.equals(mPackageName)) {
            // At "started" the task id is reread.
            if (downloadTaskInfo.status == FileDownloadStatus.progress) {
                // Progress events update the bar and percentage directly, without reading
                // FileDownloader again.
                setDownloadProgress(downloadTaskInfo.soFarBytes, downloadTaskInfo.totalBytes, downloadTaskInfo.speed);

            } else if (downloadTaskInfo.status == 1123) {
                // A status of 1123 only re-derives the label from the current install and task
                // state.
                updateButtonText();
            } else if (SqliteDBMgr.getInstance().isDownloadTask(mPackageName)) {
                // The remaining statuses are applied only while a local task record still exists
                // for the package.
                if (downloadTaskInfo.status == FileDownloadStatus.error) {
                    // Only error code 1 leads to further handling; see downloadError.
                    downloadError(downloadTaskInfo.errorCode);
                } else if (downloadTaskInfo.status == FileDownloadStatus.started) {
                    setTaskId();
                } else {
                    // Every other status, such as paused, pending or completed, is mapped to a
                    // label by setDownloadState.
                    setDownloadState(downloadTaskInfo.status);
                }
            } else {
                // With no task record left, the label is recomputed from install status and the
                // game's state code.
                updateButtonText();
            }
        } else if (downloadTaskInfo.packageName.equals("" + mGameId)) {
            // Events carrying this game's id as the package name only refresh the label.
            updateButtonText();
        }
    }

    private void downloadError(int code) {
        // Only code 1 is handled: it builds a CheckWifiStateDialog for the stored task, and other
        // codes are ignored.
        if (code == 1) {
            TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            if (model != null) {
                new CheckWifiStateDialog(mContext, model, new CheckWifiStateDialog.DownloadConfirmListener() {
                    @Override
                    public void callBack(boolean isAdd) {
                        if (isAdd) {
                            // isAdd true puts the task on DownloadMgr's Wi-Fi download list; false
                            // restarts it at once.
                            DownloadMgr.getInstance().addWifiDownloadList(model);
                        } else {
                            DownloadMgr.getInstance().restartTask(model, false, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * 按包名读取本地任务的id和路径
     */
    private void setTaskId() {
        // Looks up the record by package name; mDownloadPath keeps its previous value when no
        // record exists, and only the id is reset to 0.
        TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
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
        // Becoming visible refreshes the label, which may have changed while hidden, and attaches
        // the forever observer unless the owner-bound one exists.
        if (visibility == VISIBLE) {
            updateButtonText();
            addApkStatusObserve();
        } else if (visibility == GONE) {
            // Only GONE detaches; INVISIBLE keeps the observer and its updates.
            removeApkStatusObserve();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void registerLifecycleObserver(LifecycleOwner lifecycleOwner) {
        // Created lazily and reused, so repeated setDownloadData calls add the same observer
        // object.
        if (mLifecycleEventObserver == null) {
            mLifecycleEventObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_CREATE) {
                        bindUpdateObserver(source);
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        onOwnerDestroyed(source);
                    }
                }
            };
        }
        // When the owner changes, the old owner loses both the lifecycle observer and all of its
        // updateLiveData observers.
        if (mObservedOwnerWeakRef != null) {
            LifecycleOwner lifecycleOwner1 = mObservedOwnerWeakRef.get();
            if (lifecycleOwner1 != null && lifecycleOwner1 != lifecycleOwner) {
                lifecycleOwner1.getLifecycle().removeObserver(mLifecycleEventObserver);
                DownloadMgr.getInstance().updateLiveData.removeObservers(lifecycleOwner1);
            }
        }
        // LifecycleRegistry replays missed events to a newly added observer, so an owner already
        // past CREATED still delivers ON_CREATE and bindUpdateObserver runs at once. Adding the
        // same observer to the same owner again is ignored.
        lifecycleOwner.getLifecycle().addObserver(mLifecycleEventObserver);
        mObservedOwnerWeakRef = new WeakReference<>(lifecycleOwner);
    }

    private void bindUpdateObserver(LifecycleOwner lifecycleOwner) {
        // removeObservers clears every updateLiveData observer tied to this owner, including ones
        // added by other views with the same owner, so a repeated ON_CREATE leaves a single
        // observer from this call.
        DownloadMgr.getInstance().updateLiveData.removeObservers(lifecycleOwner);
        DownloadMgr.getInstance().updateLiveData.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Only the exact message "update" triggers a refresh; other messages are ignored.
                if ("update".equals(message)) {
                    updateButtonText();
                }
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

    private void adUploadPv(String mPackageName) {
        // A held bean decides first: if its flag is unset and mNeedReport is 0, one ad display is
        // reported and the bean is marked. Otherwise the field flag set by setNeedToAdUpload
        // decides.
        if (mGameInfoBean!=null&&!mGameInfoBean.isAdUploadPv&& mNeedReport==0) {
            gameModelInterface.onAdGamePvUa("ad_display", mPackageName, String.valueOf(mGameId), mDownloadUrl);
            mGameInfoBean.isAdUploadPv = true;
        }else if (!isAdUploadPv){
            // The field flag is set right after reporting, so the same data reports once until
            // setNeedToAdUpload(true) clears it again.
            gameModelInterface.onAdGamePvUa("ad_display", mPackageName, String.valueOf(mGameId), mDownloadUrl);
            isAdUploadPv = true;
        }
    }

    public void setTextSize(int textSize) {
        // Stored only; it takes effect on the next updateButtonText.
        mTextSize = textSize;
    }


    public void updateButtonText() {
        // Each refresh resets the size, the offline flag and the enabled state, and hides the bar
        // (4 is View.INVISIBLE) before choosing a label; the branches below show it again as
        // needed.
        mDownloadBtn.setTextSize(mTextSize);
        isOffLine = false;
        mDownloadBtn.setEnabled(true);
        setViewState(4);
        boolean isDownloadTask = SqliteDBMgr.getInstance().isDownloadTask(mPackageName);
        // Checked first, so an installed game without a local task shows 打开 or 更新 even when its
        // state code is 3, 4, 5 or 10.
        if (ApkPackageUtils.isInstallAppPackageName(mPackageName) && !isDownloadTask) {
            String message = "打开";
            // 更新 needs both an installed version that isUpdate reports as outdated against
            // mVersionCode and a non-empty download URL; otherwise the label stays 打开.
            if (ApkPackageUtils.isUpdate(mPackageName, mVersionCode) && !StringUtils.isEmpty(mDownloadUrl)) {
                message = "更新";
            }
            mDownloadBtn.setText(message);
        } else if (mGameState != null && (mGameState == 4 || mGameState == 5)) {
            // State codes 4 and 5 show 查看. A tap on it falls through buttonClick to the pause
            // branch, which acts only while a download is running.
            mDownloadBtn.setText("查看");
        } else if (SqliteDBMgr.getInstance().isDownloadTask(mPackageName)) {
            //本地有下载任务，按任务状态显示
            TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            if (model != null) {
                mTaskId = model.getId();
                // The live FileDownloader status, looked up by id and stored path, picks among a
                // percentage, 继续, 连接中, 等待中, 安装 and 下载.
                setDownloadState(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath));
                setDownloadListener();
            }
        } else if (mGameState != null && mGameState == 3) {
            //预约游戏
            String stateStr = "预约";
            // An existing reservation disables the button and shows 已预约.
            if (gameModelInterface.isBespeak(mGameId)) {
                mDownloadBtn.setEnabled(false);
                stateStr = "已预约";
            }
            // A download URL together with a package name replaces the text with 试玩; the enabled
            // state set above is left as it is.
            if (!StringUtils.isEmpty(mDownloadUrl) && !StringUtils.isEmpty(mPackageName)) {
                stateStr = "试玩";
            }
            // Outside the LD app, state 3 shows 未上线 and sets isOffLine, so taps are ignored until
            // the next refresh.
            if (gameModelInterface.isLdApp()) {
                mDownloadBtn.setText(stateStr);
            } else {
                isOffLine = true;
                setViewState(4);
                mDownloadBtn.setText("未上线");
            }
        } else if (mGameState != null && mGameState == 10) {
            // State 10 shows a disabled 下载, which the text watcher styles with the gray border.
            mDownloadBtn.setText("下载");
            mDownloadBtn.setEnabled(false);
            mDownloadBtn.setTextSize(mTextSize);
        } else {
            // Default case: the bar is reset to 0 so a previous game's progress does not remain.
            mProgressBar.setProgress(0);
            mDownloadBtn.setText("下载");
        }
    }


    /**
     * 设置下载进度
     *
     * @param soFarBytes
     * @param totalBytes
     */
    private void setDownloadProgress(long soFarBytes, long totalBytes, int speed) {
        // Events with no bytes yet are ignored, so the label stays at 连接中 or 等待中 until data
        // arrives.
        if (soFarBytes == 0) {
            return;
        }
        // The float division is truncated by the int cast: 512 of 2048 bytes gives 25, and 999 of
        // 1000 gives 99, not 100. An unknown total of 0 yields 0.
        int progress = totalBytes > 0 ? (int) ((float)soFarBytes / totalBytes * 100) : 0;
        if (gameModelInterface.isLdC()) {
            // In isLdC() mode, the percentage text uses the dark variant color instead of the
            // watcher's colors, because a percentage matches no watcher case.
            mDownloadBtn.getHelper().setTextColorNormal(Color.parseColor("#5C1000"));
        }
        mDownloadBtn.setText(progress + "%");
        mProgressBar.setProgress(progress);
        setViewState(0);
        // Clears the button's own background and border while a download is shown.
        setDownloadBtnNull();
        if (mDownloadStatusListener != null) {
            // The listener receives 3, which matches FileDownloadStatus.progress, together with
            // the live speed.
            mDownloadStatusListener.listener(3, soFarBytes, totalBytes, speed);
        }
    }


    private void setDownloadState(int status) {
        // Bytes are read from FileDownloader by task id, so mTaskId must already be set.
        long soFarBytes = FileDownloader.getImpl().getSoFar(mTaskId);
        long totalBytes = FileDownloader.getImpl().getTotal(mTaskId);
        // Text is reset to white on each call; isLdC() mode switches it to the dark color when
        // progress is shown.
        mDownloadBtn.getHelper().setTextColorNormal(Color.WHITE);
        if (soFarBytes != 0) {
            //显示进度
            setViewState(0);
            mProgressBar.setMax(100);
            // Same truncating formula as setDownloadProgress, e.g. 300 of 1200 bytes gives 25%.
            int progress = totalBytes > 0 ? (int) ((float) soFarBytes / totalBytes * 100) : 0;
            mProgressBar.setProgress(progress);
            if (gameModelInterface.isLdC()) {
                mDownloadBtn.getHelper().setTextColorNormal(Color.parseColor("#5C1000"));
            }
            mDownloadBtn.setText(progress + "%");
        } else {
            mProgressBar.setProgress(0);
        }
        // Cleared before the status branches, so every downloading or paused label draws without
        // the button's own background.
        setDownloadBtnNull();
        // Paused, error and retry all map to continue.
        if (FileDownloadStatus.paused == status
                || FileDownloadStatus.error == status
                || FileDownloadStatus.retry == status
        ) {
            //继续
            setViewState(0);
            // Paused, error and retry show 继续, which a tap resumes through startDownload.
            mDownloadBtn.setText("继续");
        } else if (FileDownloadStatus.connected == status || FileDownloadStatus.started == status) {
            //连接中
            setViewState(0);
            mDownloadBtn.setText("连接中");
        } else if (FileDownloadStatus.pending == status) {
            //等待中
            setViewState(0);
            mDownloadBtn.setText("等待中");
        } else if (FileDownloadStatus.completed == status && SqliteDBMgr.getInstance().isDownloadComplete(mPackageName)) {
            //安装
            setViewState(4);
            // 安装 requires both the completed status and a record that SqliteDBMgr marks as
            // complete.
            mDownloadBtn.setText("安装");
        } else if (FileDownloadStatus.INVALID_STATUS == status) {
            setViewState(4);
            mDownloadBtn.setText("下载");
        } else if (FileDownloadStatus.progress == status) {
            // A progress status keeps the percentage text set above and only shows the bar.
            setViewState(0);
        } else if (FileDownloadStatus.completed == status && totalBytes == 0) {
            // A completed status with no bytes falls back to 下载. A completed status with bytes but
            // no complete record, and any status not listed here, keeps the text set above.
            setViewState(4);
            //下载
            mDownloadBtn.setText("下载");

        }
        if (mDownloadStatusListener != null) {
            // The listener gets the raw FileDownloader status with speed 0, because no speed is
            // known outside progress events.
            mDownloadStatusListener.listener(status, soFarBytes, totalBytes, 0);
        }
    }

    private void setViewState(int state) {
        // Only 0 (View.VISIBLE) and 4 (View.INVISIBLE) change the bar; any other value leaves it
        // untouched.
        if (state == View.INVISIBLE) {
            mProgressBar.setVisibility(View.INVISIBLE);
        } else if (state == View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setDownloadBtnNull() {
        // A zero border and a background color of 0 (fully transparent) leave only the text and
        // the progress bar visible.
        mHelper.setBorderWidthNormal(UIUtil.dip2px(mContext,0));
        mHelper.setBackgroundColorNormal(0);
    }

    private DownloadStatusListener mDownloadStatusListener;

    public void setDownloadStatusListener(DownloadStatusListener listener) {
        // A single listener; a later call replaces the earlier one, and null stops the callbacks.
        mDownloadStatusListener = listener;
    }

    private void showThirdPartyDialog() {
        // The message asks the user to confirm a download of third-party resources; cancelling
        // only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("下载资源来自第三方提供，若该资源侵犯了您的合法权益或违反相关法规，请联系我们。\n\n是否下载游戏？")
                .setPositiveButton("下载游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marking the type as "default" lets the re-entered startDownload pass the
                        // third-party check instead of opening this dialog again.
                        mAppType = "default";
                        startDownload();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                }).create();
        dialog.show();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        display.getRealSize(point);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is set to the display's real pixel width, which Display.getRealSize reports
        // including system decoration areas.
        params.width = point.x;

        dialog.getWindow().setAttributes(params);
    }

    public interface DownloadStatusListener {
        /**
         * state carries a FileDownloadStatus value: the status from setDownloadState, or 3 from a
         * progress event.
         */
        void listener(int state, long soFarBytes, long totalBytes, int speed);
    }

    private void onOwnerDestroyed(LifecycleOwner lifecycleOwner) {
        // Tears down everything bound to the owner: update observers, the text watcher and the
        // lifecycle observer. It then drops the owner reference and the context.
        DownloadMgr.getInstance().updateLiveData.removeObservers(lifecycleOwner);
        mDownloadBtn.removeTextChangedListener(textWatcher);
        if (mLifecycleOwnerWeakRef != null) {
            LifecycleOwner lifecycleOwner1 = mLifecycleOwnerWeakRef.get();
            if (lifecycleOwner1 != null) {
                if (mLifecycleEventObserver != null) {
                    lifecycleOwner1.getLifecycle().removeObserver(mLifecycleEventObserver);
                }
            }
            // After this, getLifecycleOwnerWeakRef returns null until setDownloadData is called
            // again.
            mLifecycleOwnerWeakRef = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }

    public void setDownloadUrl(String Url) {
        // Affects the URL check in startDownload and whether updateButtonText can show 更新; the
        // label itself is not refreshed here.
        mDownloadUrl = Url;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setWide(float wide) {
        // Stored only; it takes effect before the next label change through the text watcher.
        mWeight = wide;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A zero weight keeps the 0.5px stroke set in initView.
            if (mWeight != 0) {
                TextPaint paint = mDownloadBtn.getPaint();
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(mWeight);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The border is reset on every change, so only the gray styles below draw one; labels
            // with no case, such as a percentage or 查看, get only this reset.
            mHelper.setBorderWidthNormal(UIUtil.dip2px(mContext,0));
            switch (editable.toString()) {
                case "下载":
                    // State 10 keeps the download text but uses the gray bordered style, matching
                    // the disabled button set by updateButtonText.
                    if (mGameState != null && mGameState == 10) {
                        //灰色边框样式
                        mHelper.setBackgroundColorNormal(0);
                        mHelper.setTextColorNormal(Color.parseColor("#33292A2E"));
                        mHelper.setBorderWidthNormal(UIUtil.dip2px(mContext,1));
                        mHelper.setBorderColorNormal(Color.parseColor("#DBDDE0"));
                    }else{
                        // isLdC() mode uses a filled button with white text and skips the themed
                        // colors.
                        if (gameModelInterface.isLdC()){
                            mHelper.setBackgroundColorNormal(color_FFB83D);
                            mHelper.setTextColorNormal(Color.WHITE);
                            break;
                        }
                        mHelper.setBackgroundColorNormal(midDepthColor);
                        mHelper.setTextColorNormal(themeColor);
                    }
                    break;
                case "安装":
                    // Install is the only label that fills the button with the theme color and
                    // uses white text.
                    mHelper.setTextColorNormal(Color.WHITE);
                    mHelper.setBackgroundColorNormal(themeColor);
                    break;
                case "等待中":
                case "连接中":
                    // Waiting and connecting change only the text color; the background cleared by
                    // setDownloadBtnNull stays transparent.
                    if (gameModelInterface.isLdC()){
                        mHelper.setTextColorNormal(color_5C1000);
                        break;
                    }
                    mHelper.setTextColorNormal(Color.WHITE);
                    break;
                case "继续":
                    if (gameModelInterface.isLdC()){
                        mHelper.setTextColorNormal(color_5C1000);
                    }else{
                        mHelper.setTextColorNormal(Color.WHITE);
                    }
                    // Continue also shows the bar, so the paused progress stays visible behind the
                    // label.
                    setViewState(View.VISIBLE);
                    break;
                case "打开":
                case "试玩":
                case "启动":
                    // Open, trial and launch share the light theme tint.
                    mHelper.setBackgroundColorNormal(midDepthColor);
                    mHelper.setTextColorNormal(themeColor);
                    break;
                case "预约":
                    // The reservation label has its own fixed colors, independent of the host
                    // theme.
                    mHelper.setBackgroundColorNormal(Color.parseColor("#1AFFA224"));
                    mHelper.setTextColorNormal(Color.parseColor("#FFA224"));
                    break;
                case "已预约":
                case "未上线":
                case "不可下载":
                    //灰色边框样式
                    mHelper.setBorderWidthNormal(UIUtil.dip2px(mContext,1));
                    mHelper.setBorderColorNormal(Color.parseColor("#DBDDE0"));
                    mHelper.setTextColorNormal(Color.parseColor("#33292A2E"));
                    mHelper.setBackgroundColorNormal(0);
                    break;
                case "更新":
                    // Update follows the same colors as the enabled download label.
                    if (gameModelInterface.isLdC()){
                        mHelper.setBackgroundColorNormal(color_FFB83D);
                        mHelper.setTextColorNormal(Color.WHITE);
                        break;
                    }
                    mHelper.setBackgroundColorNormal(midDepthColor);
                    mHelper.setTextColorNormal(themeColor);
                    break;
            }
        }
    };


    public void setNoNeedReport(int gameId) {
        // Overwrites the game id as well, then adds it to DownloadMgr's shared set, which gio
        // checks on the details page.
        mGameId = gameId;
        DownloadMgr.getInstance().addNoNeedReportId(mGameId);
    }

    public void setShowFirstPlay(boolean showFirstPlay) {
        firstPlayStyle = showFirstPlay;
    }


    private void showBespeakDialog() {
        if (!firstPlayStyle) {
            return;
        }
        // A null state code counts as not 9, so the handler is skipped.
        if (mGameState == null || mGameState != 9) {
            return;
        }
        gameModelInterface.handleFirstPlay(String.valueOf(mGameId));
    }

    public void setNeedToAdUpload(boolean isNeedToAdUpload) {
        // Passing true marks an ad display report as pending for the next parameter-based
        // setDownloadData.
        isAdUploadPv = !isNeedToAdUpload;
    }

    public WeakReference<LifecycleOwner> getLifecycleOwnerWeakRef() {
        // May hold a collected owner, or be null after onOwnerDestroyed.
        return mLifecycleOwnerWeakRef;
    }

    public void setPushId(String mPushId) {
        // Read by startDownload to add the push reservation report after a task is queued.
        this.mPushId = mPushId;
    }

    public void setChannel(String channel) {
        // Empty values are ignored, so an earlier channel is kept.
        if (!StringUtils.isEmpty(channel)) {
            mChannel = channel;
        }
    }

    public void setPosition(int position) {
        // Sent as button_position in the details-page click report.
        this.mPosition = position;
    }
}
