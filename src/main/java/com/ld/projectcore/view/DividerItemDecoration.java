/*
 * Draws solid dividers around RecyclerView items and reserves space for them. getItemOffsets and
 * onDraw both consult the same per-position predicates. hasLeftDivider, hasTopDivider and
 * hasRightDivider return false here for subclasses to override. isInnerItem is true only when all
 * three are false, and it controls the bottom divider. The offsets and the drawn strips use the
 * same dividerWidth and sit just outside each item's margins, so the strips fill the reserved
 * gaps. One Paint holds the color for all strips.
 */
package com.ld.projectcore.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Divider thickness in pixels, used both as the offset size and as the strip size.
     * setDividerWidth only stores it, so it applies from the next layout and draw pass.
     */
    protected int dividerWidth;

    private int dividerColor;
    protected Paint dividerPaint;
    /**
     * Recorded on each onDraw as the number of attached child views, which can be fewer than the
     * adapter's item count.
     */
    protected int childCount;
    /**
     * When false, onDraw skips the adapter's last item. getItemOffsets does not check this flag,
     * so the item's space is still reserved.
     */
    private boolean showLastDivider = false;

    public DividerItemDecoration(int color, int width) {
        this.dividerColor = color;
        this.dividerWidth = width;
        initPaint();
    }

    public DividerItemDecoration() {
        // Default divider: the bg_divider_line color resolved through the application instance, 1
        // pixel wide.
        this(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.bg_divider_line), 1);
    }

    public DividerItemDecoration(int color) {
        this(color, 1);
    }

    private void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        childCount = parent.getChildCount();
        // Needs an adapter to be set on the RecyclerView; the count is used only to recognise the
        // last item.
        int itemCount = parent.getAdapter().getItemCount();
        for (int index = 0; index < childCount; index++) {
            View itemView = parent.getChildAt(index);
            // The layout position feeds the predicates, while the adapter position is matched
            // against itemCount. The two can differ while adapter changes are still pending.
            int viewPosition = parent.getChildLayoutPosition(itemView);
            int itemViewPosition = parent.getChildAdapterPosition(itemView);
            // With 5 items, the child at adapter position 4 gets no divider unless showLastDivider
            // is true.
            if (itemCount - 1 == itemViewPosition && !showLastDivider) {
                continue;
            }
            boolean hasLeftDiver = hasLeftDivider(viewPosition);
            boolean hasTopDiver = hasTopDivider(viewPosition);
            boolean hasRightDiver = hasRightDivider(viewPosition);
            boolean hasBottomDiver = isInnerItem(viewPosition);
            if (hasLeftDiver) {
                drawLeftDivider(itemView, c, viewPosition);
            }
            if (hasTopDiver) {
                drawTopDivider(itemView, c, viewPosition);
            }
            if (hasRightDiver) {
                drawRightDivider(itemView, c, viewPosition);
            }
            if (hasBottomDiver) {
                drawBottomDivider(itemView, c, viewPosition);
            }

        }
    }

    protected void drawLeftDivider(View itemView, Canvas c, int viewPosition) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        float top = itemView.getTop() - params.topMargin;
        float bottom = itemView.getBottom() + params.bottomMargin;
        float right = itemView.getLeft() - params.leftMargin;
        // The strip ends at the outer edge of the left margin and extends dividerWidth further
        // left, into the space that getItemOffsets reserved.
        float left = right - dividerWidth;
        c.drawRect(left, top, right, bottom, dividerPaint);
    }

    protected void drawTopDivider(View itemView, Canvas c, int viewPosition) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        float left = itemView.getLeft() - params.leftMargin;
        // When there is also a left divider, the top strip is stretched left over it so the corner
        // where the two strips meet gets painted.
        if (hasLeftDivider(viewPosition)) {
            left = left - dividerWidth;
        }
        float right = itemView.getRight() + params.rightMargin;
        float top = itemView.getTop() - params.topMargin;
        c.drawRect(left, top - dividerWidth, right, top, dividerPaint);
    }

    protected void drawRightDivider(View itemView, Canvas c, int viewPosition) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        float top = itemView.getTop() - params.topMargin;
        // Extends the right strip up over a top divider so the top-right corner is filled.
        if (hasTopDivider(viewPosition)) {
            top = top - dividerWidth;
        }
        float bottom = itemView.getBottom() + params.bottomMargin;
        float left = itemView.getRight() + params.rightMargin;
        float right = left + dividerWidth;
        c.drawRect(left, top, right, bottom, dividerPaint);
    }

    protected void drawBottomDivider(View itemView, Canvas c, int viewPosition) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        float left = itemView.getLeft() - params.leftMargin;
        // These widenings matter only to a subclass that overrides isInnerItem. By default a
        // bottom divider appears only when both side dividers are absent. With width 1 and both
        // sides present, the strip would run from the left edge minus 1 to the right edge plus 1.
        if (hasLeftDivider(viewPosition)) {
            left = left - dividerWidth;
        }
        float right = itemView.getRight() + params.rightMargin;
        if (hasRightDivider(viewPosition)) {
            right = right + dividerWidth;
        }
        float top = itemView.getBottom() + params.bottomMargin;
        float bottom = top + dividerWidth;
        c.drawRect(left, top, right, bottom, dividerPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position, the same value onDraw passes to the predicates, so the
        // reserved space and the drawing agree.
        int position = parent.getChildLayoutPosition(view);
        int left = hasLeftDivider(position) ? dividerWidth : 0;
        int top = hasTopDivider(position) ? dividerWidth : 0;
        int right = hasRightDivider(position) ? dividerWidth : 0;
        int bottom = isInnerItem(position) ? dividerWidth : 0;
        outRect.set(left, top, right, bottom);
    }

    protected boolean hasLeftDivider(int position) {
        return false;
    }

    protected boolean hasTopDivider(int position) {
        return false;
    }

    protected boolean hasRightDivider(int position) {
        return false;
    }

    protected boolean isInnerItem(int position) {
        // With the default predicates every item counts as inner, so each item gets only a bottom
        // divider.
        return !hasLeftDivider(position) && !hasTopDivider(position) && !hasRightDivider(position);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        // Updates the existing Paint at once, and the new color appears on the next redraw. Before
        // initPaint runs, only the field is stored.
        if (dividerPaint != null) {
            dividerPaint.setColor(color);
        }
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }
}
