/*
 * Draws solid divider lines of one color and pixel width around RecyclerView items, on the sides
 * that the four shouldDraw hooks choose for each layout position. getItemOffsets reserves exactly
 * mLineWidth pixels on each chosen side, and onDraw paints a bar of that width into the reserved
 * gap, just outside the child's margins. The left, top and right hooks return false, and the
 * bottom hook is true only when the others are all false, so this class on its own puts a single
 * bottom line under every item. Subclasses override the hooks to pick other sides per position.
 */
package com.ld.dianquan.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ld.dianquan.App;
import com.ld.dianquan.R;

/**
 * 自定义RecyclerView分割Item
 * 可单边分割,可定制LineSize(像素),可定制分割线颜色
 *
 * 默认分割线颜色由R.color.bg_divider_line提供,默认线宽为1像素
 *
 */
public class DIYItemDecoration extends RecyclerView.ItemDecoration {
    protected Paint mPaint;
    protected int mLineWidth;
    @ColorInt
    private int mColor;
    /**
     * Number of attached children seen in the last onDraw pass; it is refreshed on every draw.
     */
    protected int mChildCount;

    public DIYItemDecoration() {
        // Resolves the default divider color through the context from App.getsInstance and uses a
        // 1-pixel width.
        this(ContextCompat.getColor(App.getsInstance(), R.color.bg_divider_line), 1);
    }

    public DIYItemDecoration(@ColorInt int color) {
        this(color, 1);
    }

    public DIYItemDecoration(@ColorInt int color, int lineWidth) {
        mColor = color;
        mLineWidth = lineWidth;
        init();
    }

    private void init() {
        // FILL style makes drawRect paint solid bars rather than outlines.
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only children currently attached to the RecyclerView are visited, so lines are painted
        // for the items laid out at draw time.
        mChildCount = parent.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            View child = parent.getChildAt(i);
            // This is the same layout position that getItemOffsets passes to the hooks, so the
            // painted bars land exactly in the space that was reserved.
            int position = parent.getChildLayoutPosition(child);
            boolean drawLeft = shouldDrawLeft(position);
            boolean drawTop = shouldDrawTop(position);
            boolean drawRight = shouldDrawRight(position);
            boolean drawBottom = shouldDrawBottom(position);
            if (drawLeft) {
                drawLeft(child, c, position);
            }
            if (drawTop) {
                drawTop(child, c, position);
            }
            if (drawRight) {
                drawRight(child, c, position);
            }
            if (drawBottom) {
                drawBottom(child, c, position);
            }
        }
    }

    protected void drawLeft(View child, Canvas c, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin;
        int bottom = child.getBottom() + params.bottomMargin;
        // The bar sits just left of the margin box. For example, getLeft() 100 with leftMargin 8
        // gives right 92 and, for width 2, left 90.
        int right = child.getLeft() - params.leftMargin;
        int left = right - mLineWidth;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    protected void drawTop(View child, Canvas c, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin;
        // When a left line is also drawn, the top bar is stretched left by one width to fill the
        // top-left corner square, because drawLeft spans only from top to bottom of the margin
        // box.
        if (shouldDrawLeft(position)) {
            left -= mLineWidth;
        }
        int right = child.getRight() + params.rightMargin;
        int bottom = child.getTop() - params.topMargin;
        int top = bottom - mLineWidth;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    protected void drawRight(View child, Canvas c, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin;
        // Extends upward into the top-right corner when a top line exists, because drawTop stops
        // at the right margin edge.
        if (shouldDrawTop(position)) {
            top -= mLineWidth;
        }
        int bottom = child.getBottom() + params.bottomMargin;
        int left = child.getRight() + params.rightMargin;
        int right = left + mLineWidth;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    protected void drawBottom(View child, Canvas c, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin;
        // The bottom bar covers both lower corners whenever the matching side lines are drawn.
        if (shouldDrawLeft(position)) {
            left -= mLineWidth;
        }
        int right = child.getRight() + params.rightMargin;
        if (shouldDrawRight(position)) {
            right += mLineWidth;
        }
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + mLineWidth;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    protected boolean shouldDrawLeft(int position) {
        return false;
    }

    protected boolean shouldDrawTop(int position) {
        return false;
    }

    protected boolean shouldDrawRight(int position) {
        return false;
    }

    protected boolean shouldDrawBottom(int position) {
        // A subclass that enables any other side for a position loses the bottom line there unless
        // it also overrides this hook.
        return !shouldDrawLeft(position) && !shouldDrawTop(position) && !shouldDrawRight(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        // The offsets mirror the draw decisions: a side gets mLineWidth pixels of space only when
        // its hook returns true, and 0 otherwise, so the bars are painted into this space and not
        // over item content.
        outRect.set(shouldDrawLeft(position) ? mLineWidth : 0,
                shouldDrawTop(position) ? mLineWidth : 0,
                shouldDrawRight(position) ? mLineWidth : 0,
                shouldDrawBottom(position) ? mLineWidth : 0);
    }

    public void setLineWidth(int width) {
        // Read by both getItemOffsets and the draw methods. Offsets already computed keep the old
        // width until the RecyclerView lays out again.
        mLineWidth = width;
    }

    public void setColor(@ColorInt int color) {
        mColor = color;
        if (mPaint != null) {
            mPaint.setColor(mColor);
        }
    }
}
