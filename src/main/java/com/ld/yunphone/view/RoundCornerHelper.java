/*
 * Keeps per-corner radii, stroke settings and a Path for a host view, and draws its rounded or
 * circular outline. loadAttributes must run first: it reads the XML attributes and creates
 * contentBounds, path, clipRegion and paint, which the other methods use directly. updateSize
 * stores the view size and rebuilds the path inside the view's padding. drawClip then strokes
 * along that path and uses Porter-Duff modes to erase everything outside it. updateStrokeColor
 * turns the view's current states into a state set and passes the matching stroke color back to
 * the view through RoundViewDelegate.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.ld.yunphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助 View 实现圆角
 */
public class RoundCornerHelper {

    /**
     * 圆角半径数组
     */
    public float[] cornerRadii = new float[8];

    /**
     * 是否实现为圆形
     */
    public boolean roundAsCircle = false;

    /**
     * 描边颜色
     */
    public ColorStateList strokeColorList;

    /**
     * 描边宽度
     */
    public int strokeWidth;

    /**
     * 描边颜色
     */
    public int defaultStrokeColor;
    /**
     * strokeColor is the color drawClip paints, and defaultStrokeColor is the fallback for
     * getColorForState. loadAttributes sets both to the list's default color, or to white when no
     * color list is given.
     */
    public int strokeColor;

    /**
     * 内容区域
     */
    public RectF contentBounds;

    /**
     * 是否裁剪背景
     */
    public boolean clipBackground;

    /**
     * 路径
     */
    public Path path;

    /**
     * 画笔
     */
    public Paint paint;

    /**
     * 裁剪区域
     */
    public Region clipRegion;

    /**
     * 状态监听器
     */
    public OnStateChangeListener listener;

    /**
     * 是否脏了
     */
    public boolean dirty;

    /**
     * 加载参数
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled at the end of the reads below, so every attribute must be
        // read before that call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);

        roundAsCircle = a.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        strokeColorList = a.getColorStateList(R.styleable.RCAttrs_stroke_color);
        if (strokeColorList != null) {
            strokeColor = strokeColorList.getDefaultColor();
            defaultStrokeColor = strokeColorList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = a.getDimensionPixelSize(R.styleable.RCAttrs_stroke_width, 0);
        clipBackground = a.getBoolean(R.styleable.RCAttrs_clip_background, false);

        // round_corner is the shared default and each per-corner attribute overrides it. For
        // example, round_corner 8px with round_corner_top_left 16px gives top-left 16 and the
        // other three corners 8.
        int bothRadius = a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        int topLeftRadius =
            a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, bothRadius);
        int topRightRadius =
            a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, bothRadius);
        int bottomLeftRadius =
            a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, bothRadius);
        int bottomRightRadius =
            a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, bothRadius);

        a.recycle();

        // Path.addRoundRect reads these eight values as x/y radius pairs in the order top-left,
        // top-right, bottom-right, bottom-left. That is why indices 4 and 5 hold bottom-right.
        cornerRadii[0] = cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = cornerRadii[3] = topRightRadius;
        cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;

        // These objects are created only here, so updateSize, updatePath and drawClip must run
        // after loadAttributes.
        contentBounds = new RectF();

        path = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * 大小发生变化
     */
    public void updateSize(View view, int width, int height) {
        // 更新内容区域
        contentBounds.set(0, 0, width, height);
        // 更新路径
        updatePath(view);
    }

    /**
     * 更新路径
     */
    public void updatePath(View view) {
        // Size comes from contentBounds rather than the view, so updateSize must have set it
        // first.
        int width = (int) contentBounds.width();
        int height = (int) contentBounds.height();

        // rect is the area inside the padding. A 200x100 view with 10px padding on every side
        // gives (10,10,190,90).
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();

        path.reset();

        if (roundAsCircle) {
            // The radius is half the shorter side of the padded rect, and the center is the middle
            // of the whole view. In the example above, rect is 180x80, so the radius is 40 and the
            // center is (100,50).
            float pointRadius = rect.width() >= rect.height() ? rect.height() / 2 : rect.width() / 2;
            PointF pointF = new PointF(width / 2, height / 2);
            // The API-level split at 26 is the same threshold drawClip uses to choose its masking
            // mode. Here it only changes the moveTo calls around the circle.
            if (Build.VERSION.SDK_INT <= 26) {
                path.addCircle(pointF.x, pointF.y, pointRadius, Path.Direction.CW);
                path.moveTo(0.0f, 0.0f);
                path.moveTo(width, height);
            } else {
                path.moveTo(rect.left, pointF.y - pointRadius);
                // The center's y works out to pointF.y, so this circle matches the one in the
                // other branch.
                path.addCircle(pointF.x, pointF.y - pointRadius + pointRadius, pointRadius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }

        // setPath limits the region to the path's area inside this padded rectangle, with the
        // edges truncated to whole pixels.
        Region clip = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(path, clip);
    }

    /**
     * 绘制裁剪区域
     */
    public void drawClip(final Canvas canvas) {
        // 绘制描边
        if (strokeWidth > 0) {
            // The stroke is twice strokeWidth wide and centered on the path, so strokeWidth of it
            // falls inside the outline. DST_OUT first erases that band, and the SRC_OVER pass then
            // paints strokeColor onto cleared pixels instead of blending with the content under
            // it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        // 裁剪
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Both branches keep only the pixels inside the path. DST_IN with the filled path does
        // this directly. The other branch erases, with DST_OUT, the full-bounds rectangle minus
        // the path.
        if (Build.VERSION.SDK_INT <= 26) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path clipPath = new Path();
            clipPath.addRect(0, 0, (int) contentBounds.width(), (int) contentBounds.height(), Path.Direction.CW);
            clipPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(clipPath, paint);
        }

        // Clearing no flags and setting ANTI_ALIAS_FLAG turns anti-aliasing on for later draws on
        // this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
    }

    /**
     * 更新描边颜色
     */
    public void updateStrokeColor(View view) {
        // Views that do not implement RoundViewDelegate are ignored. The color is only pushed when
        // the list is stateful; otherwise the stroke keeps the color set in loadAttributes.
        if (view instanceof RoundViewDelegate) {
            List<Integer> states = new ArrayList<Integer>();

            if (view instanceof Checkable) {
                states.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    states.add(android.R.attr.state_checked);
                }
            }

            if (view.isEnabled()) {
                states.add(android.R.attr.state_enabled);
            }

            if (view.isFocused()) {
                states.add(android.R.attr.state_focused);
            }

            if (view.isPressed()) {
                states.add(android.R.attr.state_pressed);
            }

            if (view.isHovered()) {
                states.add(android.R.attr.state_hovered);
            }

            if (view.isSelected()) {
                states.add(android.R.attr.state_selected);
            }

            if (view.isActivated()) {
                states.add(android.R.attr.state_activated);
            }

            if (view.hasWindowFocus()) {
                states.add(android.R.attr.state_window_focused);
            }

            // 如果描边颜色列表有状态
            if (strokeColorList != null && strokeColorList.isStateful()) {
                int[] stateSet = new int[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    stateSet[i] = states.get(i);
                }

                // When no state spec in the list matches stateSet, defaultStrokeColor is returned.
                int newColor = strokeColorList.getColorForState(stateSet, defaultStrokeColor);
                ((RoundViewDelegate) view).setStrokeColor(newColor);
            }
        }
    }

    /**
     * 状态监听器
     */
    public interface OnStateChangeListener {

        /**
         * 状态改变的回调
         */
        void onStateChanged(View view, boolean state);
    }
}
