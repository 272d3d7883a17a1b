/*
 * Shows one action label for a game on a detail page and acts on taps according to that label,
 * using the game's state, whether the app is installed, and the stored download task.
 * setDownloadData stores the game fields, subscribes to the download manager's task LiveData and
 * registers the view as a lifecycle observer; updateButtonText then picks the label. buttonClick
 * chooses its action from the label text, so the label is the state that display and action share,
 * and a TextWatcher restyles the background whenever the text changes. Task events drive
 * setDownloadProgress and setDownloadState, which also report to an optional
 * DownloadStatusListener.
 */
package com.ld.game.widget;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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

import common.ext.TextViewExtKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Acts as a DefaultLifecycleObserver so that the owner passed to setDownloadData drives the
 * subscription to the update signal in onCreate and its removal in onDestroy.
 */
public class GameDetailDownloadButton extends FrameLayout implements DefaultLifecycleObserver {
    /**
     * Read once when the view is built and then used for navigation, login, booking, first-play
     * handling and tracking.
     */
    private IGameModelInterface gameModelInterface = ApplicationUtils.getGameModelInterface();

    private ViewGroup mFlBg;
    private TextView mDownloadBtn;
    private TextView mTvTextSize;
    private ImageView mImageDownload;
    private ProgressBar mProgressBar;

    /**
     * Must contain "http" for startDownload to add a task; otherwise a toast is shown instead.
     */
    private String mDownloadUrl;
    /**
     * Key for every SqliteDBMgr lookup and install check, and matched against the packageName of
     * incoming task events; trimmed in setDownloadData.
     */
    private String mPackageName;
    /**
     * Text for the size label, written again on each setDownloadModifyVisState call.
     */
    private String mShowText;
    /**
     * Only overwritten by non-empty values, so a channel given earlier survives later calls that
     * pass null or empty.
     */
    private String mChannel;
    private String mDownloadName;

    private String mDownloadSlt;
    private String mEindex;
    private long mAppSize;
    private String mAppType;
    private int mFid;
    /**
     * Nullable; the values 3, 4, 5, 9 and 10 select special labels in updateButtonText, and 9 also
     * triggers first-play handling on tap.
     */
    private Integer mGameState;
    /**
     * Compared with the installed version by ApkPackageUtils.isUpdate to choose between "打开" and
     * "更新".
     */
    private int mVersionCode;
    private int mGameId;
    private String mMnqdownloadurl;
    /**
     * The value 5 makes startDownload offer mMnqdownloadurl through the PC download dialog instead
     * of adding a task.
     */
    private int mIstwocode;

    /**
     * FileDownloader id of this package's stored task, or 0 when no record exists; status, pause
     * and byte counts are all looked up through it.
     */
    private int mTaskId;

    /**
     * Path of the stored task, passed to FileDownloader.getStatus; it keeps its previous value
     * when setTaskId finds no record.
     */
    private String mDownloadPath;

    private boolean isVisibility;

    /**
     * Created once and reused, so calling setDownloadData again with the same owner passes the
     * same observer, which LiveData ignores as a repeat.
     */
    private Observer<DownloadTaskInfo> observer;
    private DownloadStatusListener mDownloadStatusListener;

    private Context mContext;
    /**
     * Held weakly so the view does not keep its owner alive; cleared in onDestroy.
     */
    private WeakReference<LifecycleOwner> mLifecycleOwnerWeakRef;

    /**
     * The other two constructors delegate here, so initView runs exactly once for each instance.
     */
    public GameDetailDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public GameDetailDownloadButton(Context context) {
        this(context, null);
    }

    public GameDetailDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this FrameLayout. The click listener sits on the background
     * container mFlBg rather than on the text view, which is why downloadBtnClick triggers it with
     * performClick. A progress maximum of 100 lets percentages be set directly.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.orgin_blue_download_btn_layout, this);
        mDownloadBtn = findViewById(R.id.downloadBtn);
        TextViewExtKt.setPressedAlpha(mDownloadBtn, 0.5f);
        mTvTextSize = findViewById(R.id.tvTextSize);
        mFlBg = findViewById(R.id.flBg);
        mImageDownload = findViewById(R.id.imageDownload);
        mProgressBar = findViewById(R.id.downloadProgressBar2);
        mProgressBar.setMax(100);
        mFlBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClick();
            }
        });

        // Because of this watcher, setting a label also sets its colors and background, so callers
        // only need to change the text.
        mDownloadBtn.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Labels that match none of these branches, such as percentages, "继续…",
                    // "连接中..." or "查看", keep the style they had before; setDownloadState and
                    // setDownloadProgress clear the background for those themselves.
                    String current = s.toString();
                    /* 满足以下条件设置为蓝色背景白色字体*/
                    if (current.contains("下载") || current.equals("抢先试玩") || current.equals("安装") || current.equals("打开") || current.equals("更新")) {
                        mDownloadBtn.setTextColor(Color.WHITE);
                        mFlBg.setBackgroundResource(R.drawable.game_detail_download_hight_blue_bg);
                    } else if (current.equals("立即预约")) {
                        mDownloadBtn.setTextColor(Color.WHITE);
                        mFlBg.setBackgroundResource(R.drawable.game_detail_download_hight_blue_bg);
                    } else if (current.equals("已预约")) {
                        mDownloadBtn.setTextColor(ContextCompat.getColor(mContext, R.color.C_292A2E_50per));
                        mFlBg.setBackgroundResource(R.drawable.game_detail_download_gray_bg);
                    } else if (current.equals("不可下载")) {
                        mDownloadBtn.setTextColor(ContextCompat.getColor(mContext, R.color.C_292A2E_50per));
                        mFlBg.setBackgroundResource(R.drawable.game_detail_download_hight_blue_bg);
                    }
                }
            };

    /**
     * 抢先试玩状态下处理首次试玩
     */
    private void showBespeakDialog() {
        // Only game state 9 triggers this; the game id is passed as a decimal string.
        if (mGameState!=null&&mGameState==9){
            gameModelInterface.handleFirstPlay(String.valueOf(mGameId));
        }
    }

    /**
     * The checks use contains and run in this order, so a label such as "继续35%" is routed to the
     * resume branch and any label containing "下载" to a new download. "立即预约" must match exactly.
     * Labels such as "已预约" or "查看" fall through to the final pause branch.
     */
    private void buttonClick(){
        String trim = mDownloadBtn.getText().toString();
        // buttonState is only the tracking code sent to gio and does not affect the action; 0
        // means nothing is reported.
        int buttonState  = 0; //0_暂停，1_下载，2_继续，3_预约，4_打开，5_更新，6_安装，7_抢先试玩
        if(trim.contains("下载")){
            buttonState = 1;
            startDownload();
        }else if(trim.contains("抢先试玩")){
            buttonState = 7;//抢先试玩分为展示抢先试玩弹框、开始下载
            showBespeakDialog();
            startDownload();
        }else if(trim.contains("更新")){
            buttonState =5;
            startDownload();
        }else if(trim.contains("继续")){
            buttonState = 2;
            showBespeakDialog();
            startDownload();
        }
        else if(trim.contains("安装")){
            buttonState = 6;
            // The record is read before installUpdatePage runs; the stored url, name, path and
            // package are used for the install, and nothing is installed if no record exists.
            TasksManagerModel taskModelByPackage = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            DownloadMgr.getInstance().installUpdatePage(getContext(), mPackageName);//安装判断是否需要更新
            if (taskModelByPackage != null){
                ApkManager.getInstance().installDownloadFile(mContext, taskModelByPackage.getUrl(), taskModelByPackage.getName(), taskModelByPackage.getPath(), taskModelByPackage.getPackageName());
            }
        }
        else if(trim.contains("打开")){
            buttonState = 4;
            // When the listed game is this app itself, it navigates inside the app instead of
            // launching the package.
            if(getContext().getPackageName().equals(mPackageName)){//如果打开的是本应用直接进入
                gameModelInterface.nav(getContext(),"ldzs://nav/tab/bbs");
            }else{
                PackageUtils.start(mContext, mPackageName);
            }
        }
        else if (trim.equals("立即预约")) {
            buttonState = 3;
            // Booking runs right away when the user is logged in; otherwise a listener keyed by
            // the game id is registered before the login page opens. Both paths end in
            // beSpeakHandle.
            if (gameModelInterface.isLogin()) {
                gameModelInterface.onBespeak(mGameId+"", new Runnable() {
                    @Override
                    public void run() {
                        beSpeakHandle();
                    }
                },null);
            } else {
                gameModelInterface.addLoginListener(mGameId+"",new Runnable() {
                    @Override
                    public void run() {
                        beSpeakHandle();
                    }
                });
                gameModelInterface.jumpPhoneLoginPage(mContext);
            }
        } else {
            // Any other label, such as a percentage, "等待中..." or "连接中...", pauses the task. The
            // pause happens when FileDownloader reports progress or the text shows waiting or
            // connecting. The task's record is written once the download starts, after the tap that
            // added it, so its id is read here.
            setTaskId();
            // The status is looked up by id alone with a null path, unlike updateButtonText, which
            // passes the stored path.
            if (FileDownloader.getImpl().getStatus(mTaskId, null) == FileDownloadStatus.progress
                    || trim.contains("等待中")
                    || trim.contains("连接中")) {
                DownloadMgr.getInstance().pause(mTaskId, mPackageName);
            }
        }

        // Runs after every branch; gio drops the call when the final branch left buttonState at 0.
        gio(buttonState);

    }

    /**
     * Rebuilds the label from the current state, notifies the host through handleBespeak, and then
     * passes the game id to DownloadMgr.postData.
     */
    private void beSpeakHandle(){
        updateButtonText();
        gameModelInterface.handleBespeak();
        DownloadMgr.getInstance().postData(mGameId+"");
    }

    /**
     * Builds the event with button_position fixed at 1. Any exception while building or sending it
     * is caught here, so tracking cannot break the click.
     */
    private void gio(int state){
        if(state == 0){   //暂停的时候不上传
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_name",mDownloadName);
            jsonObject.put("game_id",mGameId);
            jsonObject.put("channel_name",mChannel);
            jsonObject.put("button_state",state);
            jsonObject.put("button_position",1);
            gameModelInterface.gIOTrace("detailspage_download_button_click_count",jsonObject);
        }catch (Exception e){

        }
    }

    /**
     * 供外部调用触发下载
     */
    public void downloadBtnClick() {
        // Has no effect when the label is exactly "打开", so an external trigger never launches the
        // app; otherwise the simulated click goes through buttonClick with whatever label is
        // showing.
        if (mDownloadBtn != null && !mDownloadBtn.getText().toString().equals("打开")) {
            mFlBg.performClick();
        }
    }

    /**
     * The checks run in order: istwocode 5 wins even when a valid URL exists, then the URL must
     * contain "http", then an appType that contains "40106" and is not "default" goes through
     * showThirdPartyDialog. For example, appType "40106" shows the dialog; confirming sets it to
     * "default" and calls back in here, so the second pass reaches addTask.
     */
    private void startDownload() {
        if (mIstwocode == 5) {
            if (StringUtils.isNotEmpty(mMnqdownloadurl)){
                gameModelInterface.getPcGameDownloadDialog(mContext,"PC游戏请前往PC下载",mMnqdownloadurl);
            }else {
                ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "下载地址为空，请联系官方客服处理");
            }
            return;
        }
        if (!StringUtils.isEmpty(mDownloadUrl) && (mDownloadUrl.contains("http") || mDownloadUrl.contains("https"))) {
            if (mAppType != null && !mAppType.equals("default") && mAppType.contains("40106")) {
                showThirdPartyDialog();
            } else {
                DownloadMgr.getInstance().addTask(true, mDownloadUrl, mDownloadName, mDownloadSlt, mPackageName, mAppSize, mAppType, mEindex, mGameId, mFid);
                // The progress bar is shown at once. mTaskId stays 0 if addTask has not stored the
                // record yet; the started event in the observer calls setTaskId again.
                setViewState(View.VISIBLE);
                setTaskId();
            }
        } else {
            ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "下载地址为空，请联系官方客服处理");
        }
    }

    /**
     * Must be called before the button can act, since every label and action depends on these
     * fields. After storing them, the steps are: subscribe to task events, look up the task id,
     * report the ad impression (only on the first call for this instance), build the label, and
     * register for lifecycle events.
     */
    public void setDownloadData(LifecycleOwner activity,int gameId, long appSize, int state, int versionCode, String appType, String downloadUrl, String showText, String downloadName, String downloadSlt, String packageName, String eIndex, String channel, int fid,String mnqdownloadurl,int istwocode) {
        mLifecycleOwnerWeakRef = new WeakReference<>(activity);
        mShowText = showText;
        // Clears the old id when an earlier package was bound, before setTaskId below looks up the
        // id for the new package.
        if (!StringUtils.isEmpty(mPackageName)) {
            mTaskId = 0;
        }
        mDownloadUrl = downloadUrl;
        mPackageName = packageName;
        mAppSize = appSize;
        mGameState = state;
        mDownloadSlt = downloadSlt;
        mDownloadName = downloadName;
        // Trimming keeps lookups and comparisons with the packageName of task events consistent;
        // null or empty names are left as they are.
        if (mPackageName != null && !mPackageName.equals("")) {
            mPackageName = mPackageName.trim();
        }
        mAppType = appType;
        mVersionCode = versionCode;
        mGameId = gameId;
        mEindex = eIndex;
        mFid = fid;
        mMnqdownloadurl = mnqdownloadurl;
        mIstwocode = istwocode;
        if (!StringUtils.isEmpty(channel)){
            mChannel = channel;
        }

        setDownloadListener();
        setTaskId();
        adUploadPv(mPackageName);
        updateButtonText();
        LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
        if (lifecycleOwner != null){
            // Adding an observer to an owner that is already past CREATED makes the lifecycle
            // deliver onCreate at once, which subscribes to updateLiveData.
            lifecycleOwner.getLifecycle().addObserver(this);
        }

    }
    /**
     * No subscription is made once the owner has been collected.
     */
    private void setDownloadListener() {
        LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
        if (lifecycleOwner != null) {
            DownloadMgr.getInstance().mTaskData.observe(lifecycleOwner, getObserver());
        }
    }

    private Observer<DownloadTaskInfo> getObserver() {
        if (observer != null)return observer;
        observer = new Observer<DownloadTaskInfo>() {
            @Override
            public void onChanged(DownloadTaskInfo downloadTaskInfo) {
                // The task LiveData carries events for every package. Events for other packages
                // are ignored, except one whose packageName equals this game id as a string (game
                // id 123 matches "123"), which only refreshes the label.
                if (StringUtils.isEmpty(downloadTaskInfo.packageName) || !downloadTaskInfo.packageName.equals(mPackageName)) {
                    if (downloadTaskInfo.packageName.equals(mGameId + "")) {
                        updateButtonText();
                    }
                    return;
                }
                // Progress events go straight to the percentage display without a database lookup.
                if (downloadTaskInfo.status == FileDownloadStatus.progress) {
                    setDownloadProgress(downloadTaskInfo.soFarBytes, downloadTaskInfo.totalBytes, downloadTaskInfo.speed);
                } else if (downloadTaskInfo.status != 1123 && SqliteDBMgr.getInstance().isDownloadTask(mPackageName)) {
                    if (downloadTaskInfo.status == FileDownloadStatus.started) {
                        // On start only the id is re-read, since the record now exists, and the
                        // label is left unchanged.
                        setTaskId();
                    } else if (downloadTaskInfo.status == FileDownloadStatus.error) {
                        downloadError(downloadTaskInfo.errorCode);
                    } else {
                        setDownloadState(downloadTaskInfo.status);
                    }
                } else {
                    updateButtonText();
                }
            }
        };
        return observer;
    }
    /**
     * Only errorCode 1 is handled, and only when a stored record exists. Confirming in the
     * CheckWifiStateDialog adds the task to the Wi-Fi download list; declining restarts it with
     * both flags false.
     */
    private void downloadError(int errorCode){
        if (errorCode == 1){
            TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            if (tasksManagerModel!=null){
                new CheckWifiStateDialog(mContext, tasksManagerModel, new CheckWifiStateDialog.DownloadConfirmListener() {
                    @Override
                    public void callBack(boolean isDownload) {
                        if (isDownload){
                            DownloadMgr.getInstance().addWifiDownloadList(tasksManagerModel);
                        }else {
                            DownloadMgr.getInstance().restartTask(tasksManagerModel,false,false);
                        }
                    }
                });
            }
        }
    }
    /**
     * Caches the id and path from the stored record, or resets the id to 0 when there is no
     * record.
     */
    private void setTaskId(){
        TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
        if (tasksManagerModel != null) {
            mTaskId = tasksManagerModel.getId();
            mDownloadPath = tasksManagerModel.getPath();
        }else {
            mTaskId = 0;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE){
            updateButtonText();
        }
        isVisibility = visibility == View.VISIBLE;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisibility = visibility == View.VISIBLE;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);

        DownloadMgr.getInstance().updateLiveData.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                if (data.equals("update")) {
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

    private boolean isAdUploadPv = true;

    //上报广告pv
    private void adUploadPv(String packageName){
        if (isAdUploadPv) {
            gameModelInterface.onAdGamePvUa("ad_display",packageName,String.valueOf(mGameId),mDownloadUrl);
            isAdUploadPv = false;
        }
    }

    /**
     * Resets the text view to enabled, hides the progress bar and the size row, then picks the
     * first match: installed with no task gives "打开", or "更新" if a newer version exists and a URL
     * is set; state 4 or 5 gives "查看"; a stored task takes its label from FileDownloader; state 3
     * shows booking; state 9 shows early access; state 10 shows a disabled download label;
     * otherwise "下载".
     */
    public void updateButtonText() {
        mDownloadBtn.setEnabled(true);
        setViewState(View.INVISIBLE);
        setDownloadModifyVisState(View.GONE);
        boolean downloadTask = SqliteDBMgr.getInstance().isDownloadTask(mPackageName);
        String showText;
        // 判断应用是否已安装
        if (ApkPackageUtils.isInstallAppPackageName(mPackageName) && !downloadTask) {
            showText = "打开";
            if (ApkPackageUtils.isUpdate(mPackageName, mVersionCode) && !StringUtils.isEmpty(mDownloadUrl)) {
                showText = "更新";
            }
            mDownloadBtn.setText(showText);
            return;
        }
        // 游戏状态为4或5时显示查看
        if (mGameState != null && (mGameState == 4 || mGameState == 5)) {
            mDownloadBtn.setText("查看");
            return;
        }
        // 判断是否正在下载中
        if (downloadTask) {
            // Also refreshes mTaskId. If the record cannot be read, the method returns and the
            // previous text is kept.
            TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().getTaskModelByPackage(mPackageName);
            if (tasksManagerModel != null) {
                mTaskId = tasksManagerModel.getId();
                setDownloadState(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath));
            }
            return;
        }
        if (SqliteDBMgr.getInstance().isDownloadTask(mPackageName)){
            setDownloadState(FileDownloader.getImpl().getStatus(mTaskId, mDownloadPath));
            return;
        }
        // 判断是否预约
        if (mGameState != null && mGameState == 3) {
            // For a game that is already booked, the text view is disabled and shows the gray
            // "已预约" style through the watcher.
            if (gameModelInterface.isBespeak(mGameId)){
                showText = "已预约";
                mDownloadBtn.setEnabled(false);
            }else {
                showText = "立即预约";
            }
            mDownloadBtn.setText(showText);
            return;
        }

        // 判断应用是否抢先试玩
        if (mGameState != null && mGameState==9){
            mDownloadBtn.setText("抢先试玩");
            setDownloadModifyVisState(View.VISIBLE);
            return;
        }

        if (mGameState != null && mGameState==10){
            mDownloadBtn.setText("下载");
            mDownloadBtn.setEnabled(false);
            return;
        }
        // 判断应用是否已安装
        if (ApkPackageUtils.isInstallAppPackageName(mPackageName)) {
            showText = "打开";
            if (ApkPackageUtils.isUpdate(mPackageName, mVersionCode)&& !StringUtils.isEmpty(mDownloadUrl)) {
                showText = "更新";
            }
            mDownloadBtn.setText(showText);
            return;
        }

        // Progress is reset so that no stale percentage remains in the bar behind the plain
        // download label.
        mProgressBar.setProgress(0);
        mDownloadBtn.setText("下载");
        setDownloadModifyVisState(View.VISIBLE);
    }

    /**
     * Also forwards the event with its speed to the listener.
     */
    private void setDownloadProgress(long soFarBytes, long totalBytes, int speed) {
        if (soFarBytes != 0L) {
            // Percent is soFar/total*100 truncated, for example 3,500 of 10,000 bytes gives 35.
            // Updates with soFar of 0 are skipped, and an unknown total (zero or negative) shows 0.
            int progress = totalBytes > 0L ? (int) ((((float) soFarBytes) / ((float) totalBytes)) * 100.0F) : 0;
            mDownloadBtn.setText(progress + "%");
            mProgressBar.setProgress(progress);
            setViewState(View.VISIBLE);
            // The background is cleared so the progress bar shows through; the watcher does not
            // match percentage labels, so it stays cleared until a matched label is set.
            mFlBg.setBackground(null);
            if (mDownloadStatusListener != null) {
                mDownloadStatusListener.listener(FileDownloadStatus.progress, soFarBytes, totalBytes, speed);
            }
        }
    }

    /**
     * Byte counts are read from FileDownloader by task id rather than taken from an event. For
     * example, 2,000 of 8,000 bytes gives 25, so a paused task shows "继续25%", and with soFar at 0
     * it shows just "继续".
     */
    private void setDownloadState(int status) {
        long dmSoFar = FileDownloader.getImpl().getSoFar(mTaskId);
        long dmTotal = FileDownloader.getImpl().getTotal(mTaskId);

        String progress = null;
        if (dmSoFar != 0) {
            setViewState(View.VISIBLE);
            mProgressBar.setMax(100);
            int percent = dmTotal > 0L ? (int) ((((float) dmSoFar) / ((float) dmTotal)) * 100.0F) : 0;
            mProgressBar.setProgress(percent);
            progress = percent + "%";
            mDownloadBtn.setText(progress);
        }

        // The color and background are set for every status; labels that the watcher matches, such
        // as "安装" or "下载", get the blue background back when their text is set below.
        setViewState(View.VISIBLE);
        setDownloadModifyVisState(View.GONE);
        mDownloadBtn.setTextColor(Color.WHITE);
        mFlBg.setBackground(null);
        switch (status) {
            case FileDownloadStatus.paused:
            case FileDownloadStatus.error:
            case FileDownloadStatus.retry:
                mDownloadBtn.setText("继续" + (progress == null ? "" : progress));
                break;
            case FileDownloadStatus.connected:
            case FileDownloadStatus.started:
                mDownloadBtn.setText("连接中...");
                break;
            case FileDownloadStatus.pending:
                mDownloadBtn.setText("等待中...");
                break;
            // A completed status shows "安装" only when the database marks the package complete.
            // Otherwise a total of 0 resets to "下载", and any other case keeps the percentage text
            // set above.
            case FileDownloadStatus.completed:
                if (SqliteDBMgr.getInstance().isDownloadComplete(mPackageName)) {
                    mDownloadBtn.setText("安装");
                    setViewState(View.INVISIBLE);
                } else if (dmTotal == 0) {
                    mDownloadBtn.setText("下载");
                    setDownloadModifyVisState(View.VISIBLE);
                }
                break;
            case FileDownloadStatus.progress:
                setViewState(View.VISIBLE);
                break;
            case FileDownloadStatus.INVALID_STATUS:
                mDownloadBtn.setText("下载");
                setDownloadModifyVisState(View.VISIBLE);
                break;
            default:
                break;
        }
        // The listener is called for every status, with FileDownloader's byte counts and a speed
        // of 0.
        if (mDownloadStatusListener != null) {
            mDownloadStatusListener.listener(status, dmSoFar, dmTotal, 0);
        }

    }

    /**
     * 设置下载状态栏显隐性
     */
    private void setViewState(int vis) {
        // Only VISIBLE and INVISIBLE are handled; any other value leaves the bar as it is.
        if (vis == View.INVISIBLE) {
            mProgressBar.setVisibility(INVISIBLE);
        } else if (vis == View.VISIBLE) {
            mProgressBar.setVisibility(VISIBLE);
        }
    }


    /**
     * 设置版本大小控件的显隐性
     */
    private void setDownloadModifyVisState(int isVisibility) {
        // The size text is rewritten from mShowText on each call, so changes made by
        // setDownloadData appear the next time the row is shown.
        mTvTextSize.setText(mShowText);
        mImageDownload.setVisibility(isVisibility);
        mTvTextSize.setVisibility(isVisibility);
    }

    /**
     * 下载状态监听
     */
    public interface DownloadStatusListener {
        /**
         * The speed is the event's value for progress updates and 0 for status changes.
         */
        void listener(int status, long soFarBytes, long totalBytes, int speed);
    }

    /**
     * Holds a single listener; a new one replaces the old, and null stops the calls.
     */
    public void setDownloadStatusListener(DownloadStatusListener downloadStatusListener) {
        mDownloadStatusListener = downloadStatusListener;
    }

    /**
     * 第三方提示弹框
     */
    private void showThirdPartyDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("下载资源来自第三方提供，若该资源侵犯了您的合法权益或违反相关法规，请联系我们。\n\n是否下载游戏？")
                .setPositiveButton("下载游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new value stays until setDownloadData supplies another appType, so
                        // later taps skip the dialog.
                        mAppType = "default";
                        startDownload();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).create();

        dialog.show();

        //设置弹窗宽度为屏幕宽度
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = size.x;
        dialog.getWindow().setAttributes(params);
    }

    //权限判断
    private boolean checkPermission() {
        boolean sdCardPermission = PermissionUtils.isSDCardPermission(getContext());
        if (!sdCardPermission) {
            //没有存储权限时弹出说明框
            new PermissionTipsDialog(getContext())
                    .builder()
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.sure_btn) {
                                if (getContext()
                                        instanceof FragmentActivity) {
                                    PermissionUtils.requestPermissions(
                                            (FragmentActivity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, "授予存储权限才能下载");
                                } else {

                                    Activity activity = AppActivityManager.getInstance().getCurrentActivity();
                                    if (activity instanceof FragmentActivity) {
                                        PermissionUtils.requestPermissions(
                                                (FragmentActivity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, "授予存储权限才能下载");
                                    }
                                }
                            } else if (v.getId() == R.id.cancel_btn) {
                                Toast.makeText(getContext(), "授予存储权限才能下载", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        return sdCardPermission;
    }

    /**
     * Empty or null channels are ignored, as in setDownloadData.
     */
    public void setChannel(String channel) {
        if (!StringUtils.isEmpty(channel)){
            mChannel = channel;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        DownloadMgr.getInstance().updateLiveData.removeObservers(owner);
        mDownloadBtn.removeTextChangedListener(textWatcher);
        if (mLifecycleOwnerWeakRef != null){
            LifecycleOwner lifecycleOwner = mLifecycleOwnerWeakRef.get();
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().removeObserver(this);
            }
            mLifecycleOwnerWeakRef = null;
        }
        if (observer != null){
            observer = null;
        }
        if (mContext != null){
            mContext = null;
        }

    }
}
