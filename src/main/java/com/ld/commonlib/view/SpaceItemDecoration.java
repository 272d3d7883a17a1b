/*
 * Splits horizontal gaps, plus edge padding of the same size, across GridLayoutManager items and
 * puts a vertical gap above every row but the first. Pixel sizes are computed and cached on the
 * first call. Middle columns read the previous position's right offset from preRightMarginMap, so
 * neighbouring offsets add up to about one gap.
 */
package com.ld.commonlib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.commonlib.utils.LibApplicationUtils;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final float mGapHDp;//水平间距(dp)
    private final float mGapVDp;//垂直间距(dp)
    private final float mPaddingDp = 0;//左右边缘(dp)

    private int mGapHPx = -1;//水平间距(px)
    private int mGapVPx = -1;//垂直间距(px)
    private int mPaddingPx = -1;//左右边缘(px)

    private int mItemGapHpx = -1;//调整后的item水平间距(px)
    /**
     * Right offset per adapter position, filled as items are measured. A missing entry for the
     * previous position reads as 0.
     */
    private final Map<Integer, Integer> preRightMarginMap = new HashMap<>();

    public SpaceItemDecoration(float GapH, float GapV) {
        mGapHDp = GapH;
        mGapVDp = GapV;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(!(parent.getLayoutManager() instanceof GridLayoutManager)){
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (mGapHPx < 0 || mGapVPx < 0) {
            mGapHPx = AutoSizeUtils.dp2px(LibApplicationUtils.getApplication(), mGapHDp);
            mGapVPx = AutoSizeUtils.dp2px(LibApplicationUtils.getApplication(), mGapVDp);
            mPaddingPx = mGapHPx;
            // Each item's left plus right equals this share of the row's spacing (two edges plus
            // spanCount - 1 gaps). A gap of 10 px with 3 spans gives (20 + 20) / 3 = 13.
            mItemGapHpx = (mGapHPx * 2 + mGapHPx * (spanCount - 1)) / spanCount;
        }
        //上一项需要的右边距，左边距 = 总间距-右边距
        int preRightMargin = (childAdapterPosition - 1) >= 0 && preRightMarginMap.containsKey(childAdapterPosition - 1) ?
                preRightMarginMap.get(childAdapterPosition - 1) : 0;
        outRect.top = mGapVPx;
        outRect.bottom = 0;

        // The column comes from the adapter position, with 1 for the first column and 0 for the
        // last. With 3 spans and a 10 px gap, positions 0, 1 and 2 get left/right 10/3, 7/6 and
        // 3/10.
        int column = (childAdapterPosition + 1) % spanCount;

        if (column == 1) {
            outRect.left = mPaddingPx;
            outRect.right = mItemGapHpx - mPaddingPx;
        } else if (column == 0) {
            outRect.left = mItemGapHpx - mPaddingPx;
            outRect.right = mPaddingPx;
        } else {
            outRect.left = mGapHPx - preRightMargin;
            outRect.right = mItemGapHpx - outRect.left;
        }

        // True for positions 0 to spanCount - 1.
        if (childAdapterPosition + 1 - spanCount <= 0) {//首行
            outRect.top = 0;
        }
        if (childAdapterPosition >= 0)
            preRightMarginMap.put(childAdapterPosition, outRect.right);

    }
}
