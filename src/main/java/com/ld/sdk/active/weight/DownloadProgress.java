/*
 * A ProgressBar that draws a centered label over the bar, either a percentage or a status string
 * that setText picks from state codes. onDraw measures the label and paints it in white or yellow
 * depending on the text. drawColorProgressText then paints it again in white, clipped to the
 * filled part of the bar, so the label changes color where the fill passes under it. setProgress
 * stores the progress and rewrites the label as a percentage. initText looks up the label strings
 * and the text size in resources by name through ResourceUtil. onDraw needs text to be set by
 * setText or setProgress first.
 */
package com.ld.sdk.active.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.util.ResourceUtil;

public class DownloadProgress extends ProgressBar {
    private Paint mPaint;
    private Rect mRect;
    private String text;
    /**
     * Set when the label still showed the download-start string before a progress update, so that
     * update forces a redraw.
     */
    private boolean mInvalidate = false;
    /**
     * DOWNLOAD_STATE is 0 and the other states are negative; setText maps each to one label, and
     * any other value leaves the label unchanged but still invalidates.
     */
    public static final int DOWNLOAD_STATE =0;
    public static final int ERROR_STATE = -3;
    public static final int START_STATE = -2;
    public static final int PAUSE_STATE= -1;
    public static final int INSTALL_STATE = -4;
    public static final int APP_START_STATE = -6;
    public static final int INSTALLING_STATE = -5;
    private String appStartStr;
    private String downloadPauseStr;
    private String downloadStartStr;
    private String downloadErrorStr;
    private String appInstall;
    private String appInstalling;
    private String downloadGameStr;
    private Context mContext;
    /**
     * Own copy of the current progress, which drawColorProgressText reads to compute the fill
     * width.
     */
    private int progress;

    /**
     * This constructor runs initText without attributes, so the text size falls back to its default.
     */
    public DownloadProgress(Context context) {
        super(context);
        initText(context, null);
    }

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText(context, attrs);
    }

    public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText(context, attrs);
    }

    private void drawColorProgressText(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        int width = mRect.width();
        // Uses the same origin as onDraw so both passes line up: for a 200px-wide view and a text
        // centerX of 20, startX is 80.
        float startX = getWidth() / 2 - mRect.centerX();
        float startY = getHeight() / 2 - mRect.centerY();

        // Converts progress, as a fraction of max, to pixels; 40 of 100 on a 200px bar gives
        // 80px.
        float progressIndex = progress / (float) getMax() * getMeasuredWidth();
        // Nothing is painted in color until the fill reaches the text's left edge.
        if (progressIndex > startX) {
            // Saving before clipping lets restore remove the clip. The clip's right edge is the
            // smaller of the fill position and startX plus 1.1 times the text width.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            //裁剪出进度范围内的区域
            canvas.clipRect(startX, 0, Math.min(progressIndex, startX + width * 1.1f), getMeasuredHeight());
            //得到彩色字体区域
            canvas.drawText(text, startX, startY, mPaint);
            //恢复画布
            canvas.restore();
        }
    }


    private void initText(Context context, AttributeSet attrs) {
        mContext=context;
        downloadGameStr = mContext.getString(ResourceUtil.getIdentifier(mContext,"string","download_game"));
        appStartStr=mContext.getString(ResourceUtil.getIdentifier(mContext,"string","app_start"));
        downloadPauseStr=mContext.getString(ResourceUtil.getIdentifier(mContext,"string","download_pause"));
        downloadStartStr=mContext.getString(ResourceUtil.getIdentifier(mContext,"string","download_start"));
        downloadErrorStr=mContext.getString(ResourceUtil.getIdentifier(mContext,"string","download_error"));
        // The keys are crossed: appInstall holds the "installing" string and appInstalling holds
        // the "install" string. Through setText, INSTALL_STATE shows the install string and
        // INSTALLING_STATE shows the installing string.
        appInstall=mContext.getString(ResourceUtil.getIdentifier(mContext,"string","installing"));
        appInstalling=mContext.getString(ResourceUtil.getIdentifier(mContext,"string","install"));
        // Reads the text size from the DNDownloadPro styleable and falls back to 30px when it is
        // unset or attrs is null. The value then passes through AutoUtils.getPercentHeightSize.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceUtil.getStyleableArray(".R$styleable", "DNDownloadPro"));
        int textSize = typedArray.getDimensionPixelOffset(ResourceUtil.getIdentifier(mContext,"styleable", "DNDownloadPro_text_size"), 30);
        typedArray.recycle();
        textSize = AutoUtils.getPercentHeightSize(textSize);
        mPaint = new Paint();
        mRect = new Rect();
        mPaint.setTextSize(textSize);
    }

    public String getText() {
        return text;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.getTextBounds(text, 0, text.length(), mRect);
        // The download-game and app-start labels are white; every other label, percentages
        // included, is yellow.
        if(text.equals(downloadGameStr)||text.equals(appStartStr)){
            mPaint.setColor(ContextCompat.getColor(mContext, ResourceUtil.getIdentifier(mContext,"color", "white")));
        }else{
            mPaint.setColor(ContextCompat.getColor(mContext, ResourceUtil.getIdentifier(mContext,"color", "default_yellow_color")));
        }

        //抗锯齿
        mPaint.setAntiAlias(true);
        // Places the vertical center of the text bounds at the view's center. For a height of 60
        // and bounds from -20 to 0, centerY is -10, so the baseline y is 40.
        int y = (getHeight() / 2) - mRect.centerY();
        int x = (getWidth() / 2) - mRect.centerX();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawText(text, x, y, mPaint);

        //绘制彩色字体
        drawColorProgressText(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        // If the label still shows the download-start text, this update must redraw to replace it
        // with a percentage.
        if (text != null && text.equals(mContext.getString(ResourceUtil.getIdentifier(mContext,"string","download_start")))) {
            mInvalidate = true;
        }
        // Integer division truncates: 37 of 120 gives 3700 / 120 = 30%. A max of 0 would throw
        // ArithmeticException.
        int progressIndex = progress * 100/getMax();
        text = String.valueOf(progressIndex) + "%";
        super.setProgress(progress);
        // This method invalidates only at 0% or right after the start label; other updates are not
        // invalidated here.
        if (text.equals("0%") || mInvalidate) {
            invalidate();
            mInvalidate = false;
        }
    }

    public synchronized void setText(int state) {
       if(START_STATE==state) {
            text = downloadStartStr;
        }else if(state==PAUSE_STATE){
            text = downloadPauseStr;
        } else if(state==INSTALL_STATE){
            // Progress is reset first because setProgress overwrites text with a percentage, so
            // the install label has to be assigned after it.
            setProgress(0);
            text =appInstalling;
        }else if(state==INSTALLING_STATE){
            text =appInstall;
        }else if(state==ERROR_STATE){
            text=downloadErrorStr;
        }else if(state==DOWNLOAD_STATE){
            text =downloadGameStr;
        }else if(state == APP_START_STATE){
            text = appStartStr;
        }
        invalidate();
    }
}
