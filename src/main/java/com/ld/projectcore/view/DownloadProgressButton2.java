/*
 * Turns a progress bar into a pill-shaped download button that starts, pauses, resumes, installs
 * or opens an app. setData copies a DownloadTaskInfo into the view's fields. If TaskDataBase knows
 * the package, it also registers the inner listener, then restores progress and mCurrentState from
 * the FileDownloader status and ApkManager2's launch label. A click goes through
 * changeButtonState, which picks an action from mCurrentState and progress and usually passes the
 * result of startDownload back into setData. The listener moves mCurrentState as download events
 * arrive, and onDraw picks one drawing routine per state; all routines share one Paint and two
 * cached Paths.
 */
package com.ld.projectcore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.utils.ApkManager2;
import com.ld.projectcore.utils.FileDownloadManager;
import com.ld.projectcore.utils.ToastHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("AppCompatCustomView")
public class DownloadProgressButton2 extends ProgressBar implements View.OnClickListener {
    private static final int MSG_SET_TAGS = 1002;

    private int mNormalBacgroundColor; // 开始下载按钮背景颜色
    private int mNormalTextColor;      // 开始下载字体颜色
    private int mFinishColor;          // 完成背景颜色
    private int mLoadingBorderColor;   // 加载边框颜色
    private int mLoadingTextColor;     // 加载文字颜色
    private int mProgressBarColor;     // 进度条颜色
    /**
     * Set in onSizeChanged from the view size minus padding, and zero before the first layout; the
     * path and text routines draw in this padded coordinate space.
     */
    private int mValidWidth;           // 有效区域宽度
    private int mValidHeight;          // 有效区域高度
    private int mInstallColor; //安装字体的颜色
    private float mTextSize;      //下载文字的字体大小

    /**
     * Drives both onDraw and changeButtonState; it is expected to hold one of the six STATUS
     * constants below, and any other value makes onDraw draw nothing.
     */
    private int mCurrentState = STATUS_PROGRESS_BAR_BEGIN;  //进度条状态
    public static final int STATUS_PROGRESS_BAR_BEGIN = 0;             //开始下载
    public static final int STATUS_PROGRESS_BAR_DOWNLOADING = 1;       //正在下载
    public static final int STATUS_PROGRESS_BAR_PAUSE = 2;             //暂停下载
    public static final int STATUS_PROGRESS_BAR_FINISH = 3;              //下载完成
    public static final int STATUS_PROGRESS_BAR_CONNECT = 4;          //连接中
    public static final int STATUS_PROGRESS_BAR_WAIT_WIFI = 5;

    /**
     * 用来初始化下载任务使用的相关字段
     */
    private String packageName;
    /**
     * These fields are filled only by setData and are reused to rebuild a DownloadTaskInfo through
     * TaskDataBase whenever a download is restarted or requeued.
     */
    private String name;
    private String downloadUrl;
    private String path;
    private long size;
    private int gameId;
    private String slt;
    private int versionCode;
    private String channelId;
    private String sunChannelId;

    /**
     * Receives gameId as a string when a download starts from the begin state with zero progress;
     * being a set, repeated starts of the same game add it once.
     */
    Set<String> tags = new HashSet<>();
    /**
     * Copied from the task info id in setData; pauseTask and unregisterCallback key on it, and a
     * value of zero forces setData back to the begin state.
     */
    private int downloadId;

    /**
     * Uses postInvalidateDelayed rather than invalidate, so the download listener callbacks can
     * call it off the UI thread and the redraw is still posted to it.
     */
    public final void setState(int state) {
        mCurrentState = state;
        postInvalidateDelayed(10);
    }

    public final int getState() {
        postInvalidateDelayed(10);
        return mCurrentState;
    }


    /**
     * Keeps the onFinish callback in drawProgressOnFinished to one call, since onDraw runs many
     * times while the view stays in the finish state; nothing shown sets it back to false.
     */
    private boolean isFinish = false;
    private String startText = "下载";
    private String finishText = "安装";
    private Paint mPaint;
    private Path mRoundRectPath;
    private Path mProgressPath;
    /**
     * SRC_IN keeps only the parts of the progress rectangle that fall inside the pill already
     * drawn in the layer; drawProgressRectWithXfermode uses it.
     */
    private Xfermode mXfermode;

    public void setStartText(String text) {
        this.startText = text;
        postInvalidate();
    }

    /**
     * Switching to the finish state here means any label passed in, such as the one from
     * ApkManager2, is shown with the finish colours.
     */
    public void setFinishText(String finishText) {
        this.finishText = finishText;
        mCurrentState = STATUS_PROGRESS_BAR_FINISH;
        postInvalidate();
    }


    public DownloadProgressButton2(Context context) {
        this(context, null);

    }

    public DownloadProgressButton2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Each colour and the text size fall back to a project resource when the layout omits the
     * attribute. The TypedArray is recycled before the Paint is built, and the view registers
     * itself as its own click listener so taps reach changeButtonState.
     */
    public DownloadProgressButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton2);
        mNormalBacgroundColor = typedArray.getColor(R.styleable.DownloadProgressButton2_normal_background_color, context.getResources().getColor(R.color.color_yellow));
        mNormalTextColor = typedArray.getColor(R.styleable.DownloadProgressButton2_normal_text_color, context.getResources().getColor(R.color.color_text));
        mFinishColor = typedArray.getColor(R.styleable.DownloadProgressButton2_finish_color, context.getResources().getColor(R.color.eeeeee));
        mLoadingTextColor = typedArray.getColor(R.styleable.DownloadProgressButton2_loading_text_color, context.getResources().getColor(R.color.color_text));
        mLoadingBorderColor = typedArray.getColor(R.styleable.DownloadProgressButton2_loading_border_color, context.getResources().getColor(R.color.color_yellow));
        mProgressBarColor = typedArray.getColor(R.styleable.DownloadProgressButton2_loading_progress_color, context.getResources().getColor(R.color.color_yellow));
        mInstallColor = typedArray.getColor(R.styleable.DownloadProgressButton2_install_color, context.getResources().getColor(R.color.color_text));
        mTextSize = typedArray.getDimension(R.styleable.DownloadProgressButton2_download_textSize, context.getResources().getDimension(R.dimen.cs_text_size_11dp));
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);

        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        setState(STATUS_PROGRESS_BAR_BEGIN);
        setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every drawing routine translates by the left and top padding first, so these sizes
        // describe the inner box where the pill is drawn.
        mValidWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mValidHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * super.onDraw is not called, so the ProgressBar's own drawable never shows; only the routine
     * chosen by mCurrentState paints the view.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        switch (mCurrentState) {
            case STATUS_PROGRESS_BAR_DOWNLOADING:
                drawProgressOnDownload(canvas);
                break;
            case STATUS_PROGRESS_BAR_BEGIN:
                drawProgressOnStart(canvas);
                break;
            case STATUS_PROGRESS_BAR_FINISH:
                System.out.println("STATUS_PROGRESS_BAR_FINISH.............");
                drawProgressOnFinished(canvas);
                break;
            case STATUS_PROGRESS_BAR_PAUSE:
                drawProgressOnPause(canvas);
                break;
            case STATUS_PROGRESS_BAR_CONNECT:
                drawProgressOnConnect(canvas);
                break;
            case STATUS_PROGRESS_BAR_WAIT_WIFI:
                drawProgressOnWaitWifi(canvas);
                break;
            default:
                break;
        }
    }

    private void drawProgressOnDownload(Canvas canvas) {
        drawProgressRectBackground(canvas, mLoadingBorderColor);
        drawProgressRectWithClip(canvas);
        // The label is progress over max, times 100, truncated: progress 375 with max 1000 gives
        // 37.5, which is shown as "37%".
        drawProgressText(canvas, TextUtils.concat(String.valueOf((int) (getProgress() * 1.0f / getMax() * 100)), "%").toString());
        // While the bar sits at full, another redraw is queued every 40 ms, so the view keeps
        // repainting until the state leaves downloading.
        if (getProgress() == getMax()) {
            postInvalidateDelayed(40);
        }
    }

    private void drawProgressOnPause(Canvas canvas) {
        drawProgressRectBackground(canvas, mLoadingBorderColor);
        drawProgressRectWithClip(canvas);
        drawProgressText(canvas, "继续");
    }

    /**
     * Waiting for Wi-Fi reuses the start look, a filled pill with normal text, and changes only
     * the label.
     */
    private void drawProgressOnWaitWifi(Canvas canvas) {
        drawProgressRectBackground(canvas, mLoadingBorderColor);
        drawStartBackground(canvas, mNormalBacgroundColor);
        drawStartText(canvas, "等待WIFI");
    }

    private void drawProgressOnConnect(Canvas canvas) {
        drawProgressRectBackground(canvas, mLoadingBorderColor);
        drawProgressRectWithClip(canvas);
        drawProgressText(canvas, "连接中");
    }

    /**
     * The outline is stroked in the finish colour; drawFinishText then fills the pill and draws
     * the label in mInstallColor.
     */
    private void drawProgressOnFinished(Canvas canvas) {
        drawProgressRectBackground(canvas, mFinishColor);
        drawFinishText(canvas, finishText);
        if (mStateChangeListener != null && !isFinish) {
            mStateChangeListener.onFinish();
            isFinish = true;
        }
    }

    private void drawProgressOnStart(Canvas canvas) {
        drawProgressRectBackground(canvas, mLoadingBorderColor);
        drawStartBackground(canvas, mNormalBacgroundColor);
        drawStartText(canvas, startText);
    }

    /**
     * Builds the pill outline in padded coordinates, with both ends semicircles whose diameter
     * equals the height. For width 200 and height 40, the left arc uses RectF(0,0,40,40) and
     * sweeps 180 degrees from the bottom point. The top edge runs to x=180, and the right arc uses
     * RectF(160,0,200,40). The Path is reset rather than reallocated on each call.
     */
    private Path drawRoundRectPath() {
        if (mRoundRectPath == null) {
            mRoundRectPath = new Path();
        } else {
            mRoundRectPath.reset();
        }
        //将画笔移动到(mValidHeight/2,mValidHeight)的位置
        mRoundRectPath.moveTo(mValidHeight / 2, mValidHeight);
        //顺时针画出左半圆
        mRoundRectPath.arcTo(new RectF(0, 0, mValidHeight, mValidHeight), 90, 180);
        mRoundRectPath.lineTo(mValidWidth - mValidHeight / 2, 0);
        //顺时针画出右半圆
        mRoundRectPath.arcTo(new RectF(mValidWidth - mValidHeight, 0, mValidWidth, mValidHeight), -90, 180);
        // The right arc already ends at (width - height/2, height), so this lineTo adds no length;
        // the next one draws the bottom edge back to the left arc.
        mRoundRectPath.lineTo(mValidWidth - mValidHeight / 2, mValidHeight);
        mRoundRectPath.lineTo(mValidHeight / 2, mValidHeight);
        mRoundRectPath.close();

        return mRoundRectPath;
    }
    /**
     * An axis-aligned rectangle from x=0 to length at full height; on its own it has square
     * corners, and the caller clips it to the pill.
     */
    private Path drawProgressPath(int length) {
        if (mProgressPath == null) {
            mProgressPath = new Path();
        } else {
            mProgressPath.reset();
        }
        RectF r= new RectF(0, 0, length, mValidHeight);
        mProgressPath.addRect(r,  Path.Direction.CCW);
        return mProgressPath;
    }

    private void drawProgressRectWithClip(Canvas canvas) {
        mPaint.setColor(mProgressBarColor);
        mPaint.setStyle(Paint.Style.FILL);
        // For width 200 with progress 30 of max 100, the filled length is 60 pixels; the float
        // division avoids integer truncation to zero.
        int progressLength = (int) (mValidWidth * (getProgress() * 1.0f / getMax()));
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Intersecting the pill clip with the progress rectangle lets drawColor fill only their
        // overlap, so the fill takes the pill's rounded left end and, near 100%, its right end.
        // The restore afterwards removes both the clip and the translate before the text is drawn.
        canvas.clipPath(drawRoundRectPath());
        canvas.clipPath(drawProgressPath(progressLength), Region.Op.INTERSECT);
        canvas.drawColor(mProgressBarColor);

        canvas.restore();
    }

    /**
     * Reaches the same rounded fill through an offscreen layer instead of clipping: the pill is
     * drawn first, then the rectangle with SRC_IN keeps only the overlap. The layer bounds are
     * given before the padding translate. The Xfermode is cleared afterwards because mPaint is
     * shared by every routine.
     */
    private void drawProgressRectWithXfermode(Canvas canvas) {

        mPaint.setStyle(Paint.Style.FILL);
        int progressLength = (int) (mValidWidth * (getProgress() * 1.0f / getMax()));
        int lastLayerCount = canvas.saveLayer(0, 0, progressLength, getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setColor(mProgressBarColor);

        canvas.drawPath(drawRoundRectPath(), mPaint);

        mPaint.setXfermode(mXfermode);
        canvas.drawPath(drawProgressPath(progressLength), mPaint);
        canvas.restoreToCount(lastLayerCount);
        mPaint.setXfermode(null);
    }

    /**
     * Style and colour are set on every call because mPaint is shared and the previous routine may
     * have left it in FILL mode or another colour.
     */
    private void drawProgressRectBackground(Canvas canvas, int color) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        canvas.drawPath(drawRoundRectPath(), mPaint);
        canvas.restore();
    }

    private void drawStartBackground(Canvas canvas, int color) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(color);
        canvas.drawPath(drawRoundRectPath(), mPaint);
        canvas.restore();

    }

    /**
     * Centres the text in the inner box. ascent is negative, so descent plus ascent is usually
     * negative, and subtracting half of it lowers the baseline. For ascent -11 and descent 3 the
     * sum is -8, so in a 40-pixel-high box the baseline lands at 20 + 4 = 24.
     */
    private void drawProgressText(Canvas canvas, String text) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setColor(mLoadingTextColor);
        int textWidth = (int) mPaint.measureText(text);
        int baseline = (int) (mPaint.descent() + mPaint.ascent());
        canvas.drawText(text, mValidWidth / 2 - textWidth / 2, mValidHeight / 2 - baseline / 2, mPaint);
        canvas.restore();
    }

    /**
     * Same centring as drawProgressText, only with mNormalTextColor for the start and
     * wait-for-Wi-Fi faces.
     */
    private void drawStartText(Canvas canvas, String text) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setColor(mNormalTextColor);
        int textWidth = (int) mPaint.measureText(text);
        int baseline = (int) (mPaint.descent() + mPaint.ascent());
        canvas.drawText(text, mValidWidth / 2 - textWidth / 2, mValidHeight / 2 - baseline / 2, mPaint);

        canvas.restore();
    }

    private void drawFinishText(Canvas canvas, String text) {
        // Fills the pill with the finish colour before the text. drawProgressOnFinished has
        // already stroked the outline. drawStartBackground applies its own padding translate, so
        // it runs before this one.
        drawStartBackground(canvas, mFinishColor);
        canvas.save();

        canvas.translate(getPaddingLeft(), getPaddingTop());

        // mInstallColor is set after the fill because drawStartBackground left mPaint in the
        // finish colour.
        mPaint.setColor(mInstallColor);
        int textWidth = (int) mPaint.measureText(text);
        int baseline = (int) (mPaint.descent() + mPaint.ascent());
        canvas.drawText(text, mValidWidth / 2 - textWidth / 2, mValidHeight / 2 - baseline / 2, mPaint);

        canvas.restore();
    }

    @Override
    public void onClick(View view) {
        changeButtonState();
    }

    /**
     * Acts on the current state. Begin, wait-for-Wi-Fi and pause start or resume the download.
     * Downloading asks for a pause. Finish opens the app or hands the file to ApkManager2. When a
     * download starts, startDownload's returned task goes back through setData, which copies its
     * id and fields into this view.
     */
    public void changeButtonState() {
        int progress = getProgress();
        int max = getMax();

        // Without a package name and URL, no DownloadTaskInfo can be built, so a toast is shown
        // and the state is left unchanged.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(downloadUrl)) {
            ToastHelper.showToast("数据错了");
            return;
        }
        DownloadTaskInfo downloadTaskInfo;
        if (mCurrentState == STATUS_PROGRESS_BAR_WAIT_WIFI) {
            downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(downloadUrl,
                    packageName, name, size, slt, gameId, versionCode, channelId, sunChannelId);
            setData(FileDownloadManager.getInstance().startDownload(getContext(), downloadTaskInfo));
        } else {
            if (progress == 0 && mCurrentState == STATUS_PROGRESS_BAR_BEGIN) {
                downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(downloadUrl,
                        packageName, name, size, slt, gameId, versionCode, channelId, sunChannelId);
                // The state becomes downloading before setData runs. setData's restore block runs
                // only in the begin state, so it is skipped here and this state is kept.
                mCurrentState = STATUS_PROGRESS_BAR_DOWNLOADING;
                if (mStateChangeListener != null) {
                    mStateChangeListener.onStart();
                }
                setData(FileDownloadManager.getInstance().startDownload(getContext(), downloadTaskInfo));
                tags.add(String.valueOf(gameId));
            } else if (mCurrentState == STATUS_PROGRESS_BAR_BEGIN) {
                downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(downloadUrl,
                        packageName, name, size, slt, gameId, versionCode, channelId, sunChannelId);
                setData(FileDownloadManager.getInstance().startDownload(getContext(), downloadTaskInfo));
            } else if (progress >= 0 && progress < max && mCurrentState == STATUS_PROGRESS_BAR_DOWNLOADING) {
                if (mStateChangeListener != null) {
                    mStateChangeListener.onPause();
                }
                FileDownloadManager.getInstance().pauseTask(downloadId);

            } else if (progress >= 0 && progress < max && mCurrentState == STATUS_PROGRESS_BAR_PAUSE) {
                mCurrentState = STATUS_PROGRESS_BAR_DOWNLOADING;
                if (mStateChangeListener != null) {
                    mStateChangeListener.onStart();
                }
                downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(downloadUrl,
                        packageName, name, size, slt, gameId, versionCode, channelId, sunChannelId);
                setData(FileDownloadManager.getInstance().startDownload(getContext(), downloadTaskInfo));

            } else if (mCurrentState == STATUS_PROGRESS_BAR_FINISH) {
                if (mStateChangeListener != null) {
                    mStateChangeListener.onFinish();
                }
                // ApkManager2's label is compared with the word for "open": if it matches, the
                // installed app is launched, otherwise the downloaded file at path is passed to
                // addDownloadTask.
                if (ApkManager2.getInstance().getLaunchLabel(packageName, versionCode).equals("打开")) {
                    ApkManager2.getInstance().launchApp(BaseApplication.getsInstance(), packageName);
                } else {
                    ApkManager2.getInstance().addDownloadTask(name, path, packageName);
                }
            }

        }
        // Queues a redraw after every click, including clicks that matched no branch.
        postInvalidateDelayed(10);
    }

    /**
     * 更新下载的状态
     */
    public void updateStatus() {
        String label = ApkManager2.getInstance().getLaunchLabel(packageName, versionCode);
        if (!label.equals("")) {
            setFinishText(label);
        }
    }

    /**
     * May be null; every call site checks before notifying it.
     */
    private StateChangeListener mStateChangeListener;

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    /**
     * Must run before clicks can act, because changeButtonState needs packageName and downloadUrl.
     * Calling it again with another task replaces every field, including downloadId.
     */
    public void setData(DownloadTaskInfo downloadTaskInfo) {

        this.packageName = downloadTaskInfo.packageName;
        this.name = downloadTaskInfo.name;
        this.size = downloadTaskInfo.size;
        this.downloadUrl = downloadTaskInfo.url;
        this.downloadId = downloadTaskInfo.id;
        this.path = downloadTaskInfo.path;
        this.slt = downloadTaskInfo.slt;
        this.gameId = downloadTaskInfo.gameId;
        this.versionCode = downloadTaskInfo.versionCode;
        this.channelId = downloadTaskInfo.channelId;
        this.sunChannelId = downloadTaskInfo.sunChanneld;
        // The status is read before any state change, and the branches below all depend on it.
        byte status = FileDownloader.getImpl().getStatus(downloadTaskInfo.id, downloadTaskInfo.path);
        /*
          任务已存在于数据库中时，注册下载回调
         */
        boolean exists = TaskDataBase.getInstance().isExists(downloadTaskInfo.packageName);

        // Callbacks are registered only for packages TaskDataBase already holds; this view is
        // passed as the tag that onProgress and onCompleted compare against.
        if (exists) {
            FileDownloadManager.getInstance().registerCallback(downloadTaskInfo.id, this, callback, this);
        }

        /*
          有下载状态、下载服务已连接且按钮处于初始状态时，按下载状态恢复进度和按钮状态
         */

        if (status != FileDownloadStatus.INVALID_STATUS && FileDownloadManager.getInstance().ensureServiceConnected()
                && mCurrentState == STATUS_PROGRESS_BAR_BEGIN) {
            // Completed and block-complete downloads skip restoring progress. Otherwise the
            // percentage is soFar over total: 3,000,000 of 12,000,000 bytes gives 0.25, so
            // setProgress(25). A soFar of zero only redraws the start text.
            if (status != FileDownloadStatus.completed && status != FileDownloadStatus.blockComplete) {
                long soFar = FileDownloader.getImpl().getSoFar(downloadTaskInfo.id);
                float soFarValue = soFar;
                float total = FileDownloader.getImpl().getTotal(downloadTaskInfo.id);
                float percent = soFarValue / total;

                if (soFar == 0) {
                    setStartText(startText);
                } else {
                    setProgress((int) (percent * 100));
                }
            }
            // Maps library statuses onto button states: warn, paused, error and retry show pause;
            // pending, connected and started show connecting. blockComplete keeps the begin state.
            switch (status) {
                case FileDownloadStatus.warn:
                case FileDownloadStatus.paused:
                case FileDownloadStatus.error:
                case FileDownloadStatus.retry:
                    setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_PAUSE);
                    break;
                case FileDownloadStatus.completed:
                    setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_FINISH);
                    break;
                case FileDownloadStatus.pending:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.started:
                    setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_CONNECT);
                    break;
                case FileDownloadStatus.progress:
                    setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_DOWNLOADING);
                    break;
                case FileDownloadStatus.blockComplete:
                    break;
                default:
                    setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_BEGIN);
                    break;
            }
        } else if (status == FileDownloadStatus.INVALID_STATUS || !FileDownloadManager.getInstance().ensureServiceConnected()) {
            setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_BEGIN);
        }

        // A task id of zero overrides whatever the status switch chose.
        if (downloadId == 0) {
            setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_BEGIN);
        }

        String label = ApkManager2.getInstance().getLaunchLabel(downloadTaskInfo.packageName, versionCode);

        // An update check wins over the launch label, unless the download is actively in progress;
        // the button then returns to begin with the text meaning "update".
        if (ApkManager2.getInstance().needsUpdate(packageName, versionCode) && status != FileDownloadStatus.progress) {
            setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_BEGIN);
            setStartText("更新");
        } else if (!label.equals("")) {
            setFinishText(label);
            Log.d("state", label);
        }
    }

    /**
     * Handles FileDownloadManager events for the registered task and keeps mCurrentState in step
     * with them; every state change goes through setState, so it redraws from any thread.
     */
    private FileDownloadManager.DownloadListener callback = new FileDownloadManager.DownloadListener() {
        @Override
        public void onPending(Object tag, int id, BaseDownloadTask task) {
            setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_DOWNLOADING);
        }

        @Override
        public void onProgress(Object tag, int id, int speed, int soFar, int total) {
            // The first progress event after any other state resets errorCount, so onError's retry
            // limit counts only failures since the last progress.
            if (mCurrentState != DownloadProgressButton2.STATUS_PROGRESS_BAR_DOWNLOADING) {
                errorCount = 0;
                setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_DOWNLOADING);
            }

            if (tag != null && tag.equals(DownloadProgressButton2.this)) {
                if (total != 0) {
                    // Dividing total by 100 first makes soFar / total a percentage: 450,000 of
                    // 1,000,000 bytes gives total 10,000 and progress 45. Totals under 100 bytes
                    // become zero and are skipped, as is soFar zero.
                    total = total / 100;
                    if (soFar != 0 && total != 0) {
                        int i = soFar / total;
                        setProgress(i);
                    }

                }
            }
        }

        @Override
        public void onPaused(Object tag, int id, int soFar, int total) {
            setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_PAUSE);
        }

        @Override
        public void onCompleted(Object tag, BaseDownloadTask task) {
            // Only the view whose tag matches moves to finish. The task's own tag is cast to a
            // String and used as a package name to find the stored task, whose name and path go to
            // ApkManager2.
            if (tag != null && tag.equals(DownloadProgressButton2.this)) {
                setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_FINISH);
                String tag1 = (String) task.getTag();

                DownloadTaskInfo taskByPackageName = TaskDataBase.getInstance().getTaskByPackageName(tag1);

                if (taskByPackageName != null) {
                    ApkManager2.getInstance().addDownloadTask(taskByPackageName.name, taskByPackageName.path, taskByPackageName.packageName);
                }
            }
        }


        @Override
        public void onError(Object tag, BaseDownloadTask task, int id, Throwable e) {

            // An error text containing "wifi" puts the button in the wait-for-Wi-Fi state and
            // requeues the task without counting it as a failure.
            String toString = e.toString();
            if (toString.contains("wifi")) {
                setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_WAIT_WIFI);
                DownloadTaskInfo downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(downloadUrl,
                        packageName, name, size, slt, gameId, versionCode, channelId, sunChannelId);

                FileDownloadManager.getInstance().queueDownload(downloadTaskInfo, false);
                return;
            }

            // The first ten counted errors each restart the same task; the reuse call lets a
            // finished BaseDownloadTask start again. The eleventh clears the count, shows pause,
            // and requeues only when the text names one of the four listed network failures.
            errorCount++;
            if (errorCount > 10) {
                errorCount = 0;
                setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_PAUSE);
                if (toString.contains("No address associated with hostname") || toString.contains("Software caused connection abort") || toString.contains("java.net.ConnectException") || toString.contains("unexpected end of stream")) {
                    DownloadTaskInfo downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(downloadUrl,
                            packageName, name, size, slt, gameId, versionCode, channelId, sunChannelId);
                    FileDownloadManager.getInstance().queueDownload(downloadTaskInfo, false);
                }
            } else {
                task.pause();
                task.reuse();
                task.start();
            }
        }

        @Override
        public void onStarted(Object tag, BaseDownloadTask task) {
            // Started and connected events both show the connecting face; the first progress event
            // then switches it to downloading.
            setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_CONNECT);
        }

        @Override
        public void onConnected(BaseDownloadTask task, Object tag, int id, int totalLength, int sofar, int speed) {

            setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_CONNECT);
        }

        @Override
        public void onWarn(Object tag, BaseDownloadTask task) {
            // A warning restarts the task the same way onError does. If the restart throws, the
            // button shows pause and the task is requeued instead.
            try {
                task.pause();
                task.reuse();
                task.start();

            } catch (Exception e) {
                e.printStackTrace();
                setState(DownloadProgressButton2.STATUS_PROGRESS_BAR_PAUSE);
                DownloadTaskInfo downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(downloadUrl,
                        packageName, name, size, slt, gameId, versionCode, channelId, sunChannelId);
                FileDownloadManager.getInstance().queueDownload(downloadTaskInfo, false);
            }
        }

    };

    /**
     * Shared by every onError call for this view; it is reset by an onProgress call arriving
     * outside the downloading state and after the eleventh error.
     */
    private int errorCount = 0;

    /**
     * Removes the registration made in setData, keyed by the same downloadId and this view.
     */
    public void removeButton() {
        FileDownloadManager.getInstance().unregisterCallback(downloadId, this);
    }


    /**
     * onStart fires when a click starts a download from the begin state with zero progress or
     * resumes a paused one, and onPause when a click pauses. onFinish fires on the first finished
     * draw and again on every click in the finish state.
     */
    public interface StateChangeListener {

        void onPause();

        void onFinish();

        void onStart();
    }
}
