/*
 * Custom view that paints a filled outer circle, a vertical gradient bar from the circle down to
 * the bottom edge, and a filled inner circle on top. Colors and bar width come from XML attributes
 * once, at construction. Radii and the gradient are recomputed from the measured size in
 * onSizeChanged. Both circles are centered at (outerRadius, outerRadius), so they sit in the top
 * square of the view and the bar fills the space below.
 */
package com.ld.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ld.main.R;

public class CircleArrowView extends View {
    /**
     * Bar width in pixels; these five stay 0 when the view is built without attributes, which
     * gives transparent colors and a zero-width bar.
     */
    private int lineWidth;
    private int centerCircleColor;
    private int lineStartColor;
    private int lineEndColor;
    private int outerCircleColor;

    private Paint centerCirclePaint;
    private Paint outerCirclePaint;
    private Paint linePaint;

    private int centerRadius;
    private int outerRadius;

    /**
     * Gradient stops: lineStartColor at the top, lineEndColor at the bottom.
     */
    private final float[] position = new float[]{0f, 1f};

    public CircleArrowView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleArrowView);
            // Falls back to 2 pixels when the attribute is absent.
            lineWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleArrowView_lineWidth, 2);

            centerCircleColor = typedArray.getColor(R.styleable.CircleArrowView_centerCircleColor, Color.WHITE);
            outerCircleColor = typedArray.getColor(R.styleable.CircleArrowView_outerCircleColor, Color.WHITE);
            lineStartColor = typedArray.getColor(R.styleable.CircleArrowView_lineStartColor, Color.WHITE);
            lineEndColor = typedArray.getColor(R.styleable.CircleArrowView_lineEndColor, Color.WHITE);

            typedArray.recycle();
        }
    }

    private void initPaint() {
        centerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerCirclePaint.setColor(centerCircleColor);
        centerCirclePaint.setAntiAlias(true);
        centerCirclePaint.setStyle(Paint.Style.FILL);

        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint.setColor(outerCircleColor);
        centerCirclePaint.setAntiAlias(true);
        centerCirclePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        final int[] colors = new int[]{lineStartColor, lineEndColor};
        // The gradient runs from y=0 to the measured height, so it is rebuilt on every size
        // change; MIRROR only affects points outside that span.
        Shader shader = new LinearGradient(0, 0, 0, this.getMeasuredHeight(), colors, position, Shader.TileMode.MIRROR);
        linePaint.setShader(shader);
        // A width of 100 gives outerRadius 50 and centerRadius 25.
        outerRadius = getMeasuredWidth() / 2;
        centerRadius = outerRadius / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawCircle(outerRadius, outerRadius, outerRadius, outerCirclePaint);
        // The bar is centered horizontally. With width 100 and lineWidth 4 it spans x 48 to 52 and
        // starts at y 50 + 22.5 = 72.5, just above the inner circle's bottom at 75, so that
        // overlap is hidden and no gap shows.
        canvas.drawRect((getMeasuredWidth() - lineWidth) / 2f, outerRadius + centerRadius * .9f, (getMeasuredWidth() + lineWidth) / 2f, getMeasuredHeight(), linePaint);
        // Drawn last so the inner circle covers the top of the bar.
        canvas.drawCircle(outerRadius, outerRadius, centerRadius, centerCirclePaint);


    }
}
