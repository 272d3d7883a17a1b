/*
 * Layout that clips its whole drawing, children included, to a rounded rectangle. roundMode
 * chooses the rounded corners: all four, the left pair, the top pair, the right pair or the bottom
 * pair, while MODE_NONE turns clipping off. draw() rebuilds the clip path only when width, height,
 * radius or mode has changed since the last build, then clips the canvas and restores it after the
 * superclass draws. The corner radius starts at 35dp in both constructors and can be changed with
 * setCornerRadius.
 */
package com.ld.dianquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * <p>描述: 按圆角裁剪子视图的布局
 */
public class RoundRectLayout extends RelativeLayout {

    public final static int MODE_NONE = 0;
    public final static int MODE_ALL = 1;
    public final static int MODE_LEFT = 2;
    public final static int MODE_TOP = 3;
    public final static int MODE_RIGHT = 4;
    public final static int MODE_BOTTOM = 5;
    private Path path;
    /**
     * Last size, radius and mode used to build the path, so the path is rebuilt only when one of
     * them changes.
     */
    private int lastHeight;
    private int lastWidth;
    private int lastRadius;
    private int lastMode;
    private int cornerRadius;

    private int roundMode = MODE_ALL;

    public RoundRectLayout(Context context) {
        super(context);
        initPath(dpToPx(context, 35));
    }

    private void initPath(int cornerRadius) {
        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(cornerRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        // The save and restoreToCount pair limits the clip to this draw call, so it does not
        // affect whatever draws on the canvas afterwards.
        if (roundMode != MODE_NONE) {
            int checkPoint = canvas.save();
            rebuildPath();
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restoreToCount(checkPoint);
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Neither setter requests a redraw; rebuildPath picks up the new value on the next draw.
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath(dpToPx(context, 35));
    }

    public static int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 35dp at density 1.5 is 52.5, and
        // adding 0.5 gives 53.
        return (int) (dps * scale + 0.5f);
    }

    private void rebuildPath() {
        // The path is reused while size, radius and mode are unchanged.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius && lastMode == roundMode) {
            return;
        }

        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = cornerRadius;
        lastMode = roundMode;

        path.reset();
        // The eight-value arrays give the x and y radii for top-left, top-right, bottom-right and
        // bottom-left, in that order, so MODE_LEFT rounds only top-left and bottom-left. A mode
        // outside 1 to 5, other than MODE_NONE, leaves the path empty after reset, and the clip
        // then hides everything.
        switch (roundMode) {
            case MODE_ALL:
                path.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius,
                                  cornerRadius, Path.Direction.CW);
                break;
            case MODE_LEFT:
                path.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                  new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0,
                                          cornerRadius,
                                          cornerRadius}, Path.Direction.CW);
                break;
            case MODE_TOP:
                path.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                  new float[]{cornerRadius, cornerRadius, cornerRadius,
                                          cornerRadius, 0, 0, 0,
                                          0}, Path.Direction.CW);
                break;
            case MODE_RIGHT:
                path.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                  new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius,
                                          cornerRadius, 0,
                                          0}, Path.Direction.CW);
                break;
            case MODE_BOTTOM:
                path.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                                  new float[]{0, 0, 0, 0, cornerRadius, cornerRadius,
                                          cornerRadius,
                                          cornerRadius}, Path.Direction.CW);
                break;

        }
    }
}
