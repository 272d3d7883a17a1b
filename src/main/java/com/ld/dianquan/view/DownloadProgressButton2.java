/*
 * A ProgressBar drawn as a rounded pill that serves as the download, pause, resume and install
 * button for one game. setData copies a DownloadTaskInfo into fields, registers downloadCallback
 * with DeviceManager when DownloadManager already holds the package, and maps a status byte to one
 * of six state constants. After that, callback events move state and progress. onDraw picks a draw
 * routine by state, and every routine rebuilds the same outline path in padded coordinates. Clicks
 * go through handleClick, which acts on state and progress, and a Handler sends the gameId tag set
 * to JPush, re-sending it a minute later when the callback reports 6002.
 */
package com.ld.dianquan.view;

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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.App;
import com.ld.dianquan.R;
import com.ld.dianquan.data.DownloadTaskInfo;
import com.ld.dianquan.common.DeviceManager;
import com.ld.dianquan.common.InstalledAppChecker;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.manager.DownloadManager;
import com.liulishuo.filedownloader.a;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadProgressButton2 extends ProgressBar implements View.OnClickListener {

    /**
     * State codes kept in state; onDraw switches on them and handleClick compares against them, so
     * a new state needs a draw branch as well as click handling.
     */
    public static final int stateIdle = 0; // 闲置状态
    public static final int stateDownloading = 1; //下载中
    public static final int statePaused = 2; //暂停状态
    public static final int stateFinished = 3; //下载完成状态
    public static final int stateConnecting = 4; //连接初始化
    public static final int stateWaitingWifi = 5; //等待wifi状态
    /**
     * Message what-value understood by tagHandler; both the click path and the JPush retry post
     * it.
     */
    private static final int MSG_SET_TAGS = 1002;

    private String url;
    private int taskId;
    private String filePath;
    /**
     * Written through setState, but also assigned directly by setFinishText and handleClick;
     * onDraw reads it on every draw.
     */
    private int state = stateIdle;
    /**
     * Collects every gameId clicked for a fresh download; the whole set is sent to JPush each
     * time, not only the newest id.
     */
    Set<String> tags = new HashSet<>();
    /**
     * Makes drawFinished call onDownloadFinish at most once per view; nothing in this class sets
     * it back to false.
     */
    private boolean finishNotified = false;

    /**
     * Colors are read in readAttributes, each falling back to a resource color when the attribute
     * is absent.
     */
    private int colorHighlight; //背景
    private int colorText;  //文字颜色
    private int colorTrack; //已完成区域颜色
    private int colorProgressText;  //进度文字颜色
    private int colorBorder;    //边框线颜色
    private int colorFill;  //进度条区域颜色
    private int colorLabel; //安装字体颜色
    /**
     * startText is shown while idle or waiting for wifi and becomes "更新" when an update is needed;
     * finishText is shown in the finished state and replaced by setFinishText.
     */
    private String startText = "下载";
    private String finishText = "安装";

    private float textSize;// 字体大小

    /**
     * These game fields are copied in setData and passed back to createTaskInfo whenever a task
     * must be restarted or saved.
     */
    private String packageName;// 包名
    private String gameName;// 游戏名称
    private long fileSize;// 文件大小
    private String imageUrl;// 游戏图标
    private int gameId;// 游戏id
    private int versionCode;// 版本号


    /**
     * Drawing area inside the padding, set in onSizeChanged; it stays zero before the first
     * layout, so paths drawn before then are empty.
     */
    private int contentWidth;// 总宽
    private int contentHeight;// 总高

    /**
     * One Path reused and rebuilt by buildOutline on every draw call rather than allocated each
     * frame.
     */
    private Path outlinePath;
    private Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private Path progressClipPath;

    private Paint paint;

    private DownloadStateListener stateListener;

    public interface DownloadStateListener {
        void onDownloadStart();

        void onDownloadPause();

        void onDownloadFinish();
    }

    public DownloadProgressButton2(Context context) {
        this(context, null);
    }

    /**
     * Reading the state also schedules a redraw 10 ms later, so polling this method repaints the
     * view.
     */
    public final int getState() {
        postInvalidateDelayed(10);
        return state;
    }

    @Override
    public void onClick(View v) {
        handleClick();
    }

    /**
     * Registered with DeviceManager in setData; each event moves the button to a state. Only
     * onCompleted and the progress update inside onProgress check that the tag is this button.
     */
    private DeviceManager.DeviceCallback downloadCallback = new DeviceManager.DeviceCallback() {
        @Override
        public void onStarted(Object tag, int sofar, a task) {
            setState(stateDownloading);
        }

        @Override
        public void onWarn(Object tag, a task) {
            // On a warning the task is run again; if that throws, the button shows paused and the
            // task info is saved through saveTask with false.
            try {
                task.b();
                task.p();
                task.start();
            } catch (Exception e) {
                e.printStackTrace();
                setState(statePaused);
                DownloadTaskInfo taskInfo = DownloadManager.getInstance().createTaskInfo(url, packageName, gameName, fileSize, imageUrl, gameId, versionCode);
                DeviceManager.getInstance().saveTask(taskInfo, false);
            }
        }

        @Override
        public void onCompleted(Object tag, a task) {
            // Only an event tagged with this button finishes it; the String from task.e() is used
            // as the path to look up the task info, and installation starts only when that lookup
            // succeeds.
            if (tag != null && tag.equals(DownloadProgressButton2.this)) {
                setState(stateFinished);
                String path = (String) task.e();
                DownloadTaskInfo taskInfo = DownloadManager.getInstance().findTaskInfo(path);
                if (taskInfo != null) {
                    InstalledAppChecker.getInstance().install(taskInfo.name, taskInfo.path, taskInfo.packageName);
                }

            }
        }

        @Override
        public void onProgress(Object tag, int id, int speed, int sofar, int total) {
            // Any progress event clears retryCount and switches to downloading, and this happens
            // before the tag check.
            if (state != stateDownloading) {
                retryCount = 0;
                setState(stateDownloading);
            }
            if (tag != null && tag.equals(DownloadProgressButton2.this)) {
                // Progress is a percent of total: total 5000 gives stotal 50, and sofar 2500 then
                // gives 2500 / 50 = 50. When total is below 100, stotal becomes 0 and the progress
                // is left unchanged.
                int stotal = total;
                if (stotal != 0) {
                    stotal = total / 100;
                }
                int progress = 0;
                if (sofar != 0 && stotal != 0) {
                    progress = sofar / stotal;
                    setProgress(progress);
                }

            }
        }

        @Override
        public void onPaused(Object tag, int id, int sofar, int total) {
            setState(statePaused);
        }

        @Override
        public void onError(Object tag, a task, int errCode, Throwable errMessage) {
            // A message containing "wifi" parks the button in waiting-wifi and saves the task; any
            // other error is retried.
            String message = errMessage.toString();
            if (message.contains("wifi")) {
                setState(stateWaitingWifi);
                DownloadTaskInfo taskInfo = DownloadManager.getInstance().createTaskInfo(url, packageName, gameName, fileSize, imageUrl, gameId, versionCode);
                DeviceManager.getInstance().saveTask(taskInfo, false);
            } else {
                // retryCount counts errors since the last progress event. The eleventh error gives
                // up: the count resets, the button shows paused, and the task is saved only for
                // the listed network messages.
                retryCount++;
                if (retryCount > 10) {
                    retryCount = 0;
                    setState(statePaused);
                    if (message.contains("No address associated with hostname") || message.contains("Software caused connection abort") || message.contains("java.net.ConnectException") || message.contains("unexpected end of stream")) {
                        DownloadTaskInfo taskInfo = DownloadManager.getInstance().createTaskInfo(url, packageName, gameName, fileSize, imageUrl, gameId, versionCode);
                        DeviceManager.getInstance().saveTask(taskInfo, false);
                    }
                } else {
                    // Under the retry limit the same task is run again without changing the state.
                    task.b();
                    task.p();
                    task.start();
                }
            }
        }

        @Override
        public void onPending(Object tag, a task) {
            // Pending and connected events both show the connecting look.
            setState(stateConnecting);
        }

        @Override
        public void onConnected(a task, Object tag, int id, int speed, int sofar, int total) {
            setState(stateConnecting);
        }

    };

    /**
     * Shared by onError and onProgress, and used only inside downloadCallback.
     */
    private int retryCount = 0;

    public DownloadProgressButton2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton2(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        // Attributes are read before the Paint is built because the Paint needs textSize. The
        // button then starts idle and handles its own clicks.
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        setState(stateIdle);
        setOnClickListener(this);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        // Indices 0 to 7 are positions in the R.styleable.DownloadProgressButton2 array; the
        // TypedArray is recycled once every value is copied out.
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton2);

        colorHighlight = attr.getColor(6, context.getResources().getColor(R.color.color_yellow));
        colorText = attr.getColor(7, context.getResources().getColor(R.color.color_text));
        colorTrack = attr.getColor(1, context.getResources().getColor(R.color.eeeeee));
        colorProgressText = attr.getColor(5, context.getResources().getColor(R.color.color_text));
        colorBorder = attr.getColor(3, context.getResources().getColor(R.color.color_yellow));
        colorFill = attr.getColor(4, context.getResources().getColor(R.color.color_yellow));
        colorLabel = attr.getColor(2, context.getResources().getColor(R.color.color_text));

        textSize = attr.getDimension(0, context.getResources().getDimension(R.dimen.cs_text_size_11dp));
        attr.recycle();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Synchronized on this view; a state value outside the six constants draws nothing.
        switch (state) {
            case stateIdle:
                drawIdle(canvas);
                break;

            case stateDownloading:
                drawProgress(canvas);
                break;

            case statePaused:
                drawPaused(canvas);
                break;

            case stateFinished:
                System.out.println("STATUS_PROGRESS_BAR_FINISH.............");
                drawFinished(canvas);
                break;

            case stateConnecting:
                drawConnecting(canvas);
                break;

            case stateWaitingWifi:
                drawWaitingWifi(canvas);
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height exclude padding; every draw routine translates by the left and top
        // padding and draws within this size.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 设置数据
     */
    public void setData(DownloadTaskInfo taskInfo) {
        // Fields are copied first so that later createTaskInfo calls and click handling refer to
        // this task.
        packageName = taskInfo.packageName;
        gameName = taskInfo.name;
        fileSize = taskInfo.size;
        url = taskInfo.url;
        taskId = taskInfo.id;
        filePath = taskInfo.path;
        imageUrl = taskInfo.slt;
        gameId = taskInfo.gameId;
        versionCode = taskInfo.versionCode;

        // Status byte read for the task id and path; the state mapping below depends on it.
        byte status = com.liulishuo.filedownloader.v.m().b(taskInfo.id, taskInfo.path);

        // The callback is only attached when DownloadManager already has a task for the package.
        if (DownloadManager.getInstance().hasTask(taskInfo.packageName)) {
            DeviceManager.getInstance().addListener(taskInfo.id, this, downloadCallback, this);
        }


        // The status is applied only when it is nonzero, DeviceManager is connected and the button
        // is still idle. A zero status or no connection forces idle. A nonzero status while
        // connected and already non-idle leaves the state as it is.
        if (status != 0 && DeviceManager.getInstance().isConnected() && state == stateIdle) {
            // For statuses other than -3 and 4, progress is restored as a percent of bytes: 30 of
            // 120 bytes gives 25. With zero bytes the start label is kept instead.
            if (status != -3 && status != 4) {
                long soFarBytes = com.liulishuo.filedownloader.v.m().a(taskInfo.id);
                long totalBytes = com.liulishuo.filedownloader.v.m().c(taskInfo.id);

                float percent = (float) soFarBytes / totalBytes;
                if (soFarBytes == 0) {
                    setStartText(startText);
                } else {
                    setProgress((int) (percent * 100));
                }
            }


            // -4, -2, -1 and 5 show paused, -3 finished, 3 downloading, 1, 2 and 6 connecting; 4
            // keeps the current state and anything else is idle.
            switch (status) {
                case -4:
                case -2:
                case -1:
                case 5: {
                    setState(statePaused);
                    break;
                }
                case -3: {
                    setState(stateFinished);
                    break;
                }
                case 3: {
                    setState(stateDownloading);
                    break;
                }
                case 1:
                case 2:
                case 6: {
                    setState(stateConnecting);
                    break;
                }
                case 4:
                    break;
                default:
                    setState(stateIdle);
                    break;
            }
        } else if (status == 0 || !DeviceManager.getInstance().isConnected()) {
            setState(stateIdle);
        }

        // A task id of 0 forces idle whatever the status said.
        if (taskId == 0) {
            setState(stateIdle);
        }


        // The install check runs last, so it overrides the download state. needsUpdate with a
        // status other than 3 gives idle labelled "更新"; otherwise a non-empty status text shows
        // the finished look with that text.
        String statusText = InstalledAppChecker.getInstance().getStatusText(taskInfo.packageName, this.versionCode);
        if (InstalledAppChecker.getInstance().needsUpdate(packageName, this.versionCode) && status != 3) {

            setState(stateIdle);
            setStartText("更新");

        } else if (!statusText.equals(""))
        {

            setFinishText(statusText);
            Log.d("state", statusText);
        }
    }

    public void setFinishText(String text) {
        // Forces the finished state directly, bypassing setState, and redraws at once.
        finishText = text;
        state = stateFinished;
        postInvalidate();
    }

    public void setStartText(String text) {
        startText = text;
        postInvalidate();
    }


    public final void setState(final int state) {
        // Every state change schedules a redraw 10 ms later; postInvalidateDelayed may be called
        // from threads other than the UI thread.
        this.state = state;
        postInvalidateDelayed(10);
    }

    public void setStateChangeListener(DownloadStateListener downloadStateListener) {
        this.stateListener = downloadStateListener;
    }

    //进行时
    private void drawProgress(Canvas canvas) {
        //边框
        drawOutline(canvas, colorBorder);

        //进度条
        drawProgressFill(canvas);
        // Label is the percent of max: progress 37 of max 100 gives "37%".
        float percent = getProgress() * 1.0f / getMax() * 100;
        String progress = String.valueOf((int) percent);
        drawProgressLabel(canvas, TextUtils.concat(progress, "%").toString());

        //如果下载完成
        if (getProgress() == getMax()) {
            // At full progress the view keeps redrawing every 40 ms until the state leaves
            // downloading.
            postInvalidateDelayed(40);
        }

    }

    private void drawFinished(Canvas canvas) {
        // The outline is stroked in the track color; drawFinishedLabel then fills the pill before
        // writing the text.
        drawOutline(canvas, colorTrack);

        drawFinishedLabel(canvas, finishText);

        // Drawing is what notifies the listener, so the finish callback fires when the finished
        // look is first drawn, not when the state is set.
        if (stateListener != null && !finishNotified) {
            stateListener.onDownloadFinish();
            finishNotified = true;
        }
    }


    //暂停
    private void drawPaused(Canvas canvas) {
        drawOutline(canvas, colorBorder);
        drawProgressFill(canvas);
        drawProgressLabel(canvas, "继续");
    }

    //初始
    private void drawIdle(Canvas canvas) {
        drawOutline(canvas, colorBorder);
        drawFilledOutline(canvas, colorHighlight);
        drawIdleLabel(canvas, startText);
    }

    private void drawWaitingWifi(Canvas canvas) {
        drawOutline(canvas, colorBorder);
        drawFilledOutline(canvas, colorHighlight);
        drawIdleLabel(canvas, "等待WIFI");
    }


    private void drawProgressFill(Canvas canvas) {
        paint.setColor(colorFill);
        paint.setStyle(Paint.Style.FILL);
        // Right edge of the fill: width 200 at progress 25 of 100 gives 50 px.
        int right = (int) (contentWidth * (getProgress() * 1.0f / getMax()));
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        buildOutline();
        // Clipping to the pill and then intersecting with the 0..right rectangle makes the fill
        // follow the rounded left end and stop squarely at right.
        canvas.clipPath(outlinePath);
        buildProgressClip(right);
        canvas.clipPath(progressClipPath, Region.Op.INTERSECT);
        canvas.drawColor(colorFill);
        canvas.restore();
    }

    private void drawMaskedProgress(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        int right = (int) (contentWidth * (getProgress() * 1.0f / getMax()));
        int layer = canvas.saveLayer(0, 0, right, getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        buildOutline();
        paint.setColor(colorFill);
        canvas.drawPath(outlinePath, paint);
        buildProgressClip(right);
        paint.setXfermode(srcInMode);
        canvas.drawPath(progressClipPath, paint);
        canvas.restoreToCount(layer);
        paint.setXfermode(null);
    }

    private void buildProgressClip(int right) {
        // The Path is created once and reset on later calls so it is not reallocated.
        if (progressClipPath == null) {
            progressClipPath = new Path();
        } else {
            progressClipPath.reset();
        }
        RectF rect = new RectF(0, 0, right, contentHeight);
        progressClipPath.addRect(rect, Path.Direction.CCW);

    }

    private void buildOutline() {
        if (outlinePath == null) {
            outlinePath = new Path();
        } else {
            outlinePath.reset();
        }
        Path path = outlinePath;
        // Builds a pill whose end caps have a diameter equal to the height. Width 200 and height
        // 40: the left half-circle sits in the 0..40 box, the top edge runs to x = 180, the right
        // half-circle sits in the 160..200 box, and the bottom edge closes the shape.
        path.moveTo(contentHeight / 2, contentHeight);
        path.arcTo(new RectF(0, 0, contentHeight, contentHeight), 90f, 180f);
        path.lineTo(contentWidth - contentHeight / 2, 0);
        path.arcTo(new RectF(contentWidth - contentHeight, 0, contentWidth, contentHeight), -90f, 180f);
        path.lineTo(contentWidth - contentHeight / 2, contentHeight);
        path.lineTo(contentHeight / 2, contentHeight);
        path.close();
    }

    private void drawFilledOutline(Canvas canvas, int color) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // FILL_AND_STROKE paints the inside as well as the border in one pass.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        buildOutline();
        canvas.drawPath(outlinePath, paint);
        canvas.restore();
    }

    private void drawOutline(Canvas canvas, int color) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Stroke only, so only the border is drawn in the given color.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        buildOutline();
        canvas.drawPath(outlinePath, paint);
        canvas.restore();
    }

    private void drawProgressLabel(Canvas canvas, String label) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        paint.setColor(colorProgressText);
        int x = (int) paint.measureText(label);
        // descent + ascent is negative, so subtracting half of it moves the baseline down and
        // centres the text vertically; half the measured width centres it horizontally.
        int y = (int) (paint.descent() + paint.ascent());
        canvas.drawText(label, contentWidth / 2 - x / 2, contentHeight / 2 - y / 2, paint);
        canvas.restore();
    }

    private void drawIdleLabel(Canvas canvas, String label) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        paint.setColor(colorText);
        int x = (int) paint.measureText(label);
        int y = (int) (paint.descent() + paint.ascent());
        canvas.drawText(label, contentWidth / 2 - x / 2, contentHeight / 2 - y / 2, paint);
        canvas.restore();
    }

    private void drawFinishedLabel(Canvas canvas, String label) {
        // The pill is filled in the track color before the label, so the finished text sits on a
        // solid background.
        drawFilledOutline(canvas, colorTrack);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        paint.setColor(colorLabel);
        int x = (int) paint.measureText(label);
        int y = (int) (paint.descent() + paint.ascent());
        canvas.drawText(label, contentWidth / 2 - x / 2, contentHeight / 2 - y / 2, paint);
        canvas.restore();
    }

    //连接中
    private void drawConnecting(Canvas canvas) {
        drawOutline(canvas, colorBorder);
        drawProgressFill(canvas);
        drawProgressLabel(canvas, "连接中");
    }

    public void refreshStatus() {
        // Re-reads the installed status and, when it is non-empty, shows it with the finished
        // look; an empty text leaves the state unchanged.
        String statusText = InstalledAppChecker.getInstance().getStatusText(packageName, this.versionCode);
        if (!statusText.equals("")) {
            setFinishText(statusText);
        }
    }

    /**
     * 点击事件
     */
    public void handleClick() {
        int progress = getProgress();
        int max = getMax();
        // Package name and url are both required; without them only a toast is shown.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(url)) {

            //wifi状态直接点击开始下载
            if (state == stateWaitingWifi) {
                // From waiting-wifi the task is started again, and the returned info is fed back
                // into setData.
                setData(DeviceManager.getInstance().startTask(getContext(), DownloadManager.getInstance().createTaskInfo(url, packageName, gameName, fileSize, imageUrl, gameId, versionCode)));
            } else if (progress == 0 && state == stateIdle) {//当前没下载并且没任务开始下载,并且进度是初始
                DownloadTaskInfo downloadTaskInfo = DownloadManager.getInstance().createTaskInfo(url, packageName, gameName, fileSize, imageUrl, gameId, versionCode);
                // State is set to downloading before setData, so setData skips its status mapping,
                // which runs only while idle. setData can still reset to idle when the status is
                // 0, there is no connection, or the task id is 0.
                state = stateDownloading;
                if (stateListener != null) {
                    stateListener.onDownloadStart();
                }// 点击开始下载

                setData(DeviceManager.getInstance().startTask(getContext(), downloadTaskInfo));//创建任务
                // Logs a statistics event with the game name under the key "游戏ID", then adds the
                // gameId to the tag set and posts it to tagHandler.
                Map<String, String> map = new HashMap();
                map.put("游戏ID", gameName);
                StatService.onEvent(getContext(), "tj_download", "推荐_点击下载", 1, map);
                tags.add(String.valueOf(gameId));
                tagHandler.sendMessage(tagHandler.obtainMessage(MSG_SET_TAGS, tags));
            } else if (state == stateIdle) {
                // Idle with nonzero progress restarts the task without the listener call or the
                // statistics event.
                setData(DeviceManager.getInstance().startTask(getContext(), DownloadManager.getInstance().createTaskInfo(url, packageName, gameName, fileSize, imageUrl, gameId, versionCode)));
            } else if (progress >= 0 && progress < max && state == stateDownloading) {//当前下载处于下载状态,点击后暂停,
                if (stateListener != null) {
                    stateListener.onDownloadPause();
                } // 点击暂停下载
                // Pausing only asks DeviceManager; the paused state arrives through onPaused.
                DeviceManager.getInstance().pauseTask(taskId);
            } else if (progress >= 0 && progress < max && state == statePaused) {//暂停时点击开始下载
                // Resuming sets downloading before setData for the same reason as a fresh start.
                state = stateDownloading;
                if (stateListener != null) {
                    stateListener.onDownloadStart();
                }// 点击开始下载
                setData(DeviceManager.getInstance().startTask(getContext(), DownloadManager.getInstance().createTaskInfo(url, packageName, gameName, fileSize, imageUrl, gameId, versionCode)));//创建任务
            } else if (state == DownloadProgressButton2.stateFinished) {
                if (stateListener != null) {
                    stateListener.onDownloadFinish();
                }//点击安装
                // The app is opened when its status text is "打开"; otherwise the file at filePath
                // is installed.
                if (InstalledAppChecker.getInstance().getStatusText(packageName, versionCode).equals("打开")) {
                    InstalledAppChecker.getInstance().openApp(App.getInstance(), packageName);
                } else {
                    InstalledAppChecker.getInstance().install(gameName, filePath, packageName);
                }

            }
            // Every branch ends with a redraw, including those that changed state directly.
            postInvalidateDelayed(10);
        } else {
            ToastUtils.show("数据错了");
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler tagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    JPushInterface.setTags(App.getInstance(), tags, tagAliasCallback);
                    break;
            }
        }
    };

    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Result 6002 re-posts the tag request after 60 seconds; every other result code is
            // ignored.
            switch (code) {
                case 6002:
                    tagHandler.sendMessageDelayed(tagHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
            }
        }
    };

}
