/*
 * Spaces the items of a GridLayoutManager grid so that every gap between columns equals the
 * horizontal spacing and each item gets the same total left-plus-right inset. Rows are separated
 * by the vertical spacing. Spacing values arrive in dp and are converted to pixels once, on the
 * first offset request. A middle column's left inset is derived from the right inset cached for
 * the item before it, so offsets depend on being computed in adapter order. Other layout managers
 * get the default offsets.
 */
package com.ld.projectcore.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.application.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private float horizontalSpacing;

    private float verticalSpacing;

    private float edgeSpacing = 0;

    private int horizontalPx = -1;
    private int verticalPx = -1;
    private int edgePx = -1;
    private int itemWidth = -1;
    /**
     * Right inset already given to each adapter position, read back when the next position is laid
     * out.
     */
    private final Map<Integer, Integer> cachedOffsets = new HashMap<>();

    public GridSpacingDecoration(float horizontalSpacing, float verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            int frontIndex = parent.getChildAdapterPosition(view);
            if (frontIndex == RecyclerView.NO_POSITION) return;
            if (horizontalPx < 0 || verticalPx < 0) {
                horizontalPx = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), horizontalSpacing);
                verticalPx = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), verticalSpacing);
                edgePx = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), edgeSpacing);
                // This is each item's share of all column gaps plus both edges. With 4 spans, 8px
                // spacing and no edge it is (8*3+0)/4 = 6.
                itemWidth = (horizontalPx * (spanCount - 1) + edgePx * 2) / spanCount;
            }

            int frontRight = 0;
            if (frontIndex - 1 >= 0 && cachedOffsets.containsKey(frontIndex - 1)) {
                frontRight = cachedOffsets.get(frontIndex - 1);
            }
            int lastLength;
            outRect.top = verticalPx;

            if (parent.getAdapter() == null) {
                lastLength = 0;
            } else {
                lastLength = parent.getAdapter().getItemCount();
            }

            // This is the start index of the last row. 10 items in 4 spans give 8, so items 8 and
            // 9 get a bottom inset. 8 items give 4.
            int bottomIndex;
            if (lastLength % spanCount == 0) {
                bottomIndex = lastLength - spanCount;
            } else {
                bottomIndex = lastLength - lastLength % spanCount;
            }
            if (frontIndex >= bottomIndex) {
                outRect.bottom = verticalPx;
            } else {
                outRect.bottom = 0;
            }
            int column = (frontIndex + 1) % spanCount;
            // Items in the first row, whose index is below spanCount, get no top inset.
            if (indexPlusOne(frontIndex) - spanCount <= 0) {
                outRect.top = 0;
            }
            // Column is 1-based, with 0 for the last column. Continuing the example, the insets
            // run 0|6, 2|4, 4|2, 6|0, so every gap is 8 and every item gives up 6.
            if (column == 1) {
                outRect.left = edgePx;
                outRect.right = itemWidth - edgePx;
            } else if (column == 0) {
                outRect.left = itemWidth - edgePx;
                outRect.right = edgePx;
            } else {
                outRect.left = (horizontalPx - frontRight);
                outRect.right = (itemWidth - outRect.left);
            }
            if (frontIndex >= 0) {
                cachedOffsets.put(frontIndex, outRect.right);
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    private int indexPlusOne(int index) {
        return index + 1;
    }

}
