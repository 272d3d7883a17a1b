/*
 * Draws a pill-shaped progress bar behind its centered text. onDraw first fills the full width
 * with the background color. It then fills a left-aligned part, sized by progress, with the
 * progress color, and finally lets the TextView draw the text on top. setProgress clamps the value
 * and rewrites the text; setProgressText then adds a prefix.
 */
package com.ld.cloud.sdk.drive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 传输列表的进度按钮: 底色上按进度(0-100)填充前景色, 并显示百分比
 */
public class DriveDownloadProgressButton extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state;
    private int progress;
    private int backgroundColor = 0x4DFFCC00;
    private int progressColor = 0x99FFCC00;

    public DriveDownloadProgressButton(Context context) {
        this(context, null);
    }

    public DriveDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 150 becomes 100 and -5 becomes 0, and neither the text nor the fill
        // can exceed full.
        this.progress = Math.max(0, Math.min(100, progress));
        setText(this.progress + "%");
        invalidate();
    }

    /** The progress with a word before its percentage (the older transfer list's rows). */
    public void setProgressText(String text, int progress) {
        setProgress(progress);
        // Replaces the text set by setProgress and reuses the clamped value, so ("A", 150) shows
        // "A100%".
        setText(text + this.progress + "%");
    }

    public int getProgress() {
        return progress;
    }

    public void setColor(int backgroundColor, int progressColor) {
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A width of 200 at progress 30 puts the fill's right edge at 60.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
