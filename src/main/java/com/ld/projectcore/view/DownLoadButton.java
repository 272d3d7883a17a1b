/*
 * Draws a pill-shaped download button on top of ProgressBar, replacing the usual bar drawing with
 * one of six renderings that onDraw picks by mCurrentState. Callers drive it with setState
 * together with the inherited progress and max. The progress states fill a left-anchored slice of
 * the pill whose width is proportional to progress, then draw centred text over it. All drawing
 * helpers work in padding-translated coordinates sized by mValidWidth and mValidHeight from
 * onSizeChanged, and share one Paint. The colours and the text size come from styled attributes
 * read once in the constructor.
 */
package com.ld.projectcore.view;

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
import android.widget.ProgressBar;

import com.ld.projectcore.R;

public class DownLoadButton extends ProgressBar {

    /**
     * State codes for setState. onDraw has no default branch and never calls the ProgressBar
     * drawing, so any other value leaves the view blank.
     */
    public final int STATUS_PROGRESS_BAR_BEGIN = 0;
    public final int STATUS_PROGRESS_BAR_DOWNLOADING = 1;
    public final int STATUS_PROGRESS_BAR_PAUSE = 2;
    public final int STATUS_PROGRESS_BAR_FINISH = 3;
    public final int STATUS_PROGRESS_BAR_CONNECT = 4;
    public final int STATUS_PROGRESS_BAR_WAIT_WIFI = 5;

    private int mNormalBacgroundColor;
    private int mNormalTextColor;
    private int mFinishColor;
    private int mLoadingTextColor;
    private int mLoadingBorderColor;
    private int mProgressBarColor;
    private int mInstallColor;
    private float mTextSize;
    /**
     * Changed only through setState or setFinishText.
     */
    private int mCurrentState = STATUS_PROGRESS_BAR_BEGIN;
    /**
     * Content size inside the padding, set in onSizeChanged and zero until the first layout. All
     * paths and text positions are measured against these two values.
     */
    private int mValidWidth;
    private int mValidHeight;
    /**
     * The listener type is declared in DownloadProgressButton2; only its onFinish is invoked here.
     */
    private DownloadProgressButton2.StateChangeListener mStateChangeListener;
    /**
     * Latch that limits onFinish to one call. Nothing in this class clears it.
     */
    private boolean isFinish = false;
    /**
     * Reused between draws: the path helpers reset these paths instead of allocating new ones.
     */
    private Path mRoundRectPath;
    private Path mProgressPath;
    private Paint mPaint;
    /**
     * Label for the begin state, replaceable through setStartText. finishText is the
     * finished-state label set by setFinishText.
     */
    private String startText  = "下载";
    private String finishText = "安装";
    private Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the Paint is built, because the paint takes mTextSize, which is read
        // here.
        obtainStyledAttributes(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        // Every constructor ends up here, so mPaint is set before the first onDraw.
        setState(STATUS_PROGRESS_BAR_BEGIN);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs){
        // Each missing attribute falls back to a project colour or dimension resource. The
        // TypedArray is recycled once all eight values are copied.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton2);
        mNormalBacgroundColor = array.getColor(R.styleable.DownloadProgressButton2_normal_background_color,
                context.getResources().getColor(R.color.color_yellow));
        mNormalTextColor = array.getColor(R.styleable.DownloadProgressButton2_normal_text_color,
                context.getResources().getColor(R.color.color_text));
        mFinishColor = array.getColor(R.styleable.DownloadProgressButton2_finish_color,
                context.getResources().getColor(R.color.eeeeee));
        mLoadingTextColor = array.getColor(R.styleable.DownloadProgressButton2_loading_text_color,
                context.getResources().getColor(R.color.color_text));
        mLoadingBorderColor = array.getColor(R.styleable.DownloadProgressButton2_loading_border_color,
                context.getResources().getColor(R.color.color_yellow));
        mProgressBarColor = array.getColor(R.styleable.DownloadProgressButton2_loading_progress_color,
                context.getResources().getColor(R.color.color_yellow));
        mInstallColor = array.getColor(R.styleable.DownloadProgressButton2_install_color,
                context.getResources().getColor(R.color.color_text));
        // getDimension returns pixels, so mTextSize can go straight into Paint.setTextSize.
        mTextSize = array.getDimension(R.styleable.DownloadProgressButton2_download_textSize,
                context.getResources().getDimension(R.dimen.cs_text_size_11dp));
        array.recycle();
    }


    /**
     * The redraw is posted 10 ms later through postInvalidateDelayed, so this may be called off
     * the UI thread.
     */
    public final void setState(int state) {
        mCurrentState = state;
        postInvalidateDelayed(10);
    }

    public final int getState() {
        postInvalidateDelayed(10);
        return mCurrentState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is subtracted here so the helpers can translate by the left and top padding and
        // then draw in a box from (0,0) to (mValidWidth, mValidHeight).
        mValidWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mValidHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        switch (mCurrentState) {
            case STATUS_PROGRESS_BAR_BEGIN:
                drawProgressOnStart(canvas);
                break;
            case STATUS_PROGRESS_BAR_DOWNLOADING:
                drawProgressOnDownload(canvas);
                break;
            case STATUS_PROGRESS_BAR_PAUSE:
                drawProgressOnPause(canvas);
                break;
            case STATUS_PROGRESS_BAR_FINISH:
                System.out.println("STATUS_PROGRESS_BAR_FINISH.............");
                drawProgressOnFinished(canvas);
                break;
            case STATUS_PROGRESS_BAR_CONNECT:
                drawProgressOnConnect(canvas);
                break;
            case STATUS_PROGRESS_BAR_WAIT_WIFI:
                drawProgressOnWaitWifi(canvas);
                break;
        }
    }

    private void drawProgressOnDownload(Canvas canvas) {
        drawProgressRectBackground(canvas, mLoadingBorderColor);
        drawProgressRectWithClip(canvas);
        // The percentage is truncated, not rounded: progress 37 of max 200 gives 18.5, which is
        // shown as 18%.
        String text = TextUtils.concat(String.valueOf((int) (getProgress() * 1.0f / getMax() * 100)), "%").toString();
        drawProgressText(canvas, text);
        // At full progress, each downloading draw posts another draw 40 ms later, so the view
        // keeps redrawing until the progress or the state changes.
        if(getProgress()==getMax()){
            postInvalidateDelayed(40);
        }
    }

    /**
     * The pause and connect states keep the downloading fill but show a fixed label in place of
     * the percentage.
     */
    private void drawProgressOnPause(Canvas canvas) {
        drawProgressRectBackground(canvas, mLoadingBorderColor);
        drawProgressRectWithClip(canvas);
        drawProgressText(canvas, "继续");
    }

    /**
     * Draws the same solid pill as the begin state, only with its own label.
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

    private void drawProgressOnFinished(Canvas canvas) {
        // The outline and the fill both use mFinishColor; the fill is drawn inside drawFinishText.
        drawProgressRectBackground(canvas, mFinishColor);
        drawFinishText(canvas, finishText);

        // This runs during drawing, so onFinish comes on the first finished-state draw rather than
        // inside setState. isFinish keeps later redraws from calling it again.
        if(mStateChangeListener!=null && !isFinish){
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
     * Only the begin state draws this text, so the change is visible only while the view is in
     * that state.
     */
    public void setStartText(String startText){
        this.startText = startText;
        postInvalidate();
    }

    public void setFinishText(String finish){
        this.finishText = finish;
        // Assigns the state directly instead of calling setState, so the redraw is posted at once
        // rather than after 10 ms.
        mCurrentState = STATUS_PROGRESS_BAR_FINISH;
        postInvalidate();
    }

    /**
     * 绘制圆角的path
     */
    private void drawRoundRectPath() {
        // Builds a stadium outline: two semicircles of diameter mValidHeight joined by straight
        // top and bottom edges. For 200×40, the arc in (0,0,40,40) sweeps 180° from the bottom
        // point (20,40) round the left to (20,0). The line then runs to (180,0), the right arc in
        // (160,0,200,40) comes down to (180,40), and the path closes back to (20,40).
        if (mRoundRectPath == null) {
            mRoundRectPath = new Path();
        } else {
            mRoundRectPath.reset();
        }
        mRoundRectPath.moveTo(mValidHeight / 2, mValidHeight);
        mRoundRectPath.arcTo(new RectF(0, 0, (mValidHeight), mValidHeight), 90, 180);
        mRoundRectPath.lineTo(mValidWidth - mValidHeight / 2, 0);
        mRoundRectPath.arcTo(new RectF(mValidWidth - (mValidHeight), 0, mValidWidth, mValidHeight), -90, 180);
        mRoundRectPath.lineTo(mValidWidth - mValidHeight / 2, mValidHeight);
        mRoundRectPath.lineTo(mValidHeight / 2, mValidHeight);
        mRoundRectPath.close();
    }

    /**
     * 根据进度绘制矩形的path
     */
    private void drawProgressPath(int progressWidth) {
        if (mProgressPath == null) {
            mProgressPath = new Path();
        } else {
            mProgressPath.reset();
        }
        // Spans from the left edge to progressWidth across the full content height. It is only a
        // mask; the rounded ends come from clipping with the outline.
        RectF rectF = new RectF(0, 0, progressWidth, mValidHeight);
        mProgressPath.addRect(rectF, Path.Direction.CCW);
    }

    /**
     * 根据path进度绘制
     */
    private void drawProgressRectWithClip(Canvas canvas) {
        mPaint.setColor(mProgressBarColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The fill width scales with progress: width 200 with progress 30 of max 100 gives 60.
        int progressWidth = (int) (mValidWidth * (getProgress() * 1.0f / getMax()));
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawRoundRectPath();
        // Clipping to the outline and then intersecting with the progress rectangle limits
        // drawColor to the part of the pill left of progressWidth, keeping the rounded left end.
        // restore drops both clips and the translate.
        canvas.clipPath(mRoundRectPath);
        drawProgressPath(progressWidth);
        canvas.clipPath(mProgressPath, Region.Op.INTERSECT);
        canvas.drawColor(mProgressBarColor);
        canvas.restore();


    }

    /**
     * 根据进度绘制
     */
    private void drawProgressRectWithXfermode(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        int progressWidth = (int) (mValidWidth * (getProgress() * 1.0f / getMax()));
        int count = canvas.saveLayer(0, 0, progressWidth, getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawRoundRectPath();
        mPaint.setColor(mProgressBarColor);
        canvas.drawPath(mRoundRectPath, mPaint);
        drawProgressPath(progressWidth);
        mPaint.setXfermode(mXfermode);
        canvas.drawPath(mProgressPath, mPaint);
        canvas.restoreToCount(count);
        mPaint.setXfermode(null);

    }

    /**
     * 绘制背景矩形边框
     */
    private void drawProgressRectBackground(Canvas canvas, int color) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The stroke width is never set, so the outline is drawn with the paint's default hairline
        // width.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        drawRoundRectPath();
        canvas.drawPath(mRoundRectPath, mPaint);
        canvas.restore();
    }

    private void drawStartBackground(Canvas canvas, int color) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // This style stays on the shared paint, so the text drawn next uses it too.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(color);
        drawRoundRectPath();
        canvas.drawPath(mRoundRectPath, mPaint);
        canvas.restore();
    }

    private void drawProgressText(Canvas canvas, String text) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Only the colour is set here; the text is drawn with whatever style the previous helper
        // left on the shared paint.
        mPaint.setColor(mLoadingTextColor);
        int width = (int) mPaint.measureText(text);
        // descent plus ascent is negative because ascent lies above the baseline, so subtracting
        // half of it moves the baseline below centre. For example, ascent -12 and descent 3 give y
        // = -9, and integer division puts the baseline at mValidHeight/2 + 4, centring the glyphs.
        int y = (int) (mPaint.descent() + mPaint.ascent());
        canvas.drawText(text, mValidWidth / 2 - width / 2, mValidHeight / 2 - y / 2, mPaint);
        canvas.restore();
    }

    private void drawStartText(Canvas canvas, String text) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Same centring as drawProgressText, using mNormalTextColor instead.
        mPaint.setColor(mNormalTextColor);
        int width = (int) mPaint.measureText(text);
        int y = (int) (mPaint.descent() + mPaint.ascent());
        canvas.drawText(text, mValidWidth / 2 - width / 2, mValidHeight / 2 - y / 2, mPaint);
        canvas.restore();
    }

    private void drawFinishText(Canvas canvas, String text) {
        // drawStartBackground applies its own padding translate, so it runs before this one.
        drawStartBackground(canvas,mFinishColor);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // mInstallColor is the text colour; the background fill above used mFinishColor.
        mPaint.setColor(mInstallColor);
        int width = (int) mPaint.measureText(text);
        int y = (int) (mPaint.descent() + mPaint.ascent());
        canvas.drawText(text, mValidWidth / 2 - width / 2, mValidHeight / 2 - y / 2, mPaint);
        canvas.restore();
    }


}
