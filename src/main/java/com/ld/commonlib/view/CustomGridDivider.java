/*
 * Spaces grid items by adapter position and a fixed column count: items not in the last column get
 * an 8 dp right gap, items below the first row get a 12 dp top gap, and left and bottom stay
 * untouched.
 */
package com.ld.commonlib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomGridDivider extends RecyclerView.ItemDecoration {

    private final int columnCount;
    private final int rightMargin;
    private final int topMargin;
    private final int edgeMargin;

    public CustomGridDivider(Context context, int columnCount) {
        this.columnCount = columnCount;
        rightMargin = dpToPx(context, 8);
        topMargin = dpToPx(context, 12);
        // Converting 0 dp gives 0 px, so last-column right edges and first-row tops get no
        // spacing.
        edgeMargin = dpToPx(context, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With columnCount 3, positions 2, 5 and 8 end a row and get right 0, and positions 0 to 2
        // form the first row and get top 0.
        int position = parent.getChildAdapterPosition(view);
        parent.getAdapter().getItemCount();

        // Set the right margin
        outRect.right = (position % columnCount == columnCount - 1) ? edgeMargin : rightMargin;

        // Set the top margin
        if (isInFirstRow(position)) {
            outRect.top = edgeMargin;
        } else {
            outRect.top = topMargin;
        }
    }

    private boolean isInFirstRow(int position) {
        return position < columnCount;
    }

    private int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
