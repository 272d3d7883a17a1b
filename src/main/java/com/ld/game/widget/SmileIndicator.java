/*
 * Banner indicator that draws one bitmap per page in a row, using a larger selected bitmap for the
 * current page. The page count and current position come from the inherited config. onMeasure
 * sizes the view to fit that row, and onDraw walks the pages left to right, moving a shared Rect
 * along. Sizes are stored in pixels after dp conversion. Only the first constructor loads the
 * bitmaps.
 */
package com.ld.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class SmileIndicator extends BaseIndicator {
    private Bitmap normalBitmap, selectedBitmap;
    /**
     * Gap between indicators in pixels (12 dp).
     */
    private int indicatorMargin = BannerUtils.dp2px(12);
    private Paint normalPaint;
    private Paint selectPaint;
    /**
     * Side length of an unselected indicator in pixels (8 dp); the selected one defaults to 12 dp.
     */
    private int mNormalWidth = BannerUtils.dp2px(8);
    private int mSelectedWidth = BannerUtils.dp2px(12);

    /**
     * Both int arguments are passed to decodeResource as drawable resource ids, not as sizes.
     */
    public SmileIndicator(Context context, int normalWidth, int selectedWidth) {
        super(context);
        this.normalBitmap = BitmapFactory.decodeResource(getResources(), normalWidth);
        this.selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedWidth);
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);
        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);

    }

    public SmileIndicator(Context context) {
        this(context, null);
    }

    public SmileIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Bitmaps and the normal paint are never set on this path, so onDraw returns early and draws nothing.
     */
    public SmileIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);


    }

    public void setIndicatorColor(int color) {
        // A color of 0 is ignored and keeps any earlier filter. SRC_IN tints only the selected
        // bitmap's opaque pixels; unselected bitmaps keep their own colors.
        if (color != 0) {
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            selectPaint.setColorFilter(porterDuffColorFilter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With one page or none, the measurement from super is kept.
        if (count <= 1)
            return;
        int sumHeight = Math.max(
                mNormalWidth
                , mSelectedWidth);
        // Example: 5 pages, normal 8, selected 12, margin 12 (dp) give 4 × (8 + 12) + 12 = 92 dp
        // wide and 12 dp high.
        int sumWidth = (count - 1)
                * (mNormalWidth
                + indicatorMargin)
                + mSelectedWidth;
        // Measure specs are ignored; the size depends only on the page count and the stored sizes.
        setMeasuredDimension(sumWidth, sumHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1 || normalBitmap == null || selectedBitmap == null) {
            return;
        }
        // left starts at 0 and is advanced after every item, so items follow one another in a
        // single row.
        Rect rectF = new Rect();
        // Example: selected 12 dp and normal 8 dp give a 2 dp top offset for unselected items.
        int gap = Math.abs(mSelectedWidth - mNormalWidth) / 2;
        for (int i = 0; i < count; i++) {
            if (config.getCurrentPosition() == i) {
                rectF.top = 0;
                // The selected item is a square of mSelectedWidth, placed flush with the top.
                rectF.bottom = rectF.top + mSelectedWidth;
                rectF.right = rectF.left + mSelectedWidth;
                canvas.drawBitmap(selectedBitmap, null, rectF, selectPaint);
                rectF.left += mSelectedWidth + indicatorMargin;

            } else {
                // Unselected items are vertically centred against the selected size
                rectF.top = gap;
                rectF.bottom = rectF.top + mNormalWidth;
                rectF.right = rectF.left + mNormalWidth;
                canvas.drawBitmap(normalBitmap, null, rectF, normalPaint);
                rectF.left += mNormalWidth + indicatorMargin;
            }
        }

    }

    /**
     * These setters take dp and do not request a layout or redraw, so they apply at the next
     * measure and draw.
     */
    public void setNormalWidth(int normalWidth) {
        mNormalWidth = BannerUtils.dp2px(normalWidth);
    }

    public void setSelectedWidth(int selectedWidth) {
        mSelectedWidth = BannerUtils.dp2px(selectedWidth);
    }

    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = BannerUtils.dp2px(indicatorMargin);
    }


}
