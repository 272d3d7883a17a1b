/*
 * Decorates RecyclerView rows by painting a cyan bar to the right of each visible child. onDraw
 * runs before the children are drawn, so the bars sit underneath any overlapping row content. Item
 * offsets stay as the base class sets them, so no extra space is reserved for the bars.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FlagItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;

    public FlagItemDecoration() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.CYAN);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void draw(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The bar is 10 px wide past the right margin and runs from the child's top to 10 px
            // below its bottom; e.g. top 0, bottom 100, right 300, rightMargin 5 gives the
            // rectangle from 305,0 to 315,110.
            int dividerBottom = child.getTop();
            int dividerTop = child.getBottom() + 10;
            int dividerLeft = child.getRight() + layoutParams.rightMargin;
            int dividerRight = dividerLeft + 10;
            if (mPaint != null) {
                c.drawRect(dividerLeft, dividerBottom, dividerRight, dividerTop, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int childCount = parent.getChildCount();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        draw(c, parent);
    }
}
