/*
 * On each scroll of the top banner list, reads the first visible position. It calls becomeBig or
 * becomeSmall on the fragment according to that item's isBig and stores the position as
 * currentPosition. It then animates the background to that item's color when it differs from the
 * bean seen on the previous pass. When the last item is fully visible, it makes the last item
 * current instead. selectIndicator runs on every pass that has a valid position.
 */
package com.ld.game.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.game.adapter.GameDetailBannerAdapter
import com.ld.game.entry.GameDetailBannerBean

/**
 * 顶部滑动监听，设置游戏的大小图标状态
 */
class TopViewScrollListener(private val gameDetailBannerAdapter: GameDetailBannerAdapter, private val fragment: GameDetailFragment): RecyclerView.OnScrollListener() {
    /**
     * Bean from the previous scroll pass. It is null before the first pass, so the first pass
     * never takes the changed-item animation branch.
     */
    private var mGameDetailBannerBean: GameDetailBannerBean? = null
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        //获取第一个可见Item的位置
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val position = linearLayoutManager?.findFirstVisibleItemPosition() ?: -1
        // The position is -1 when there is no layout manager or no visible item, and nothing is
        // updated then.
        if (position != -1) {
            val gameDetailBannerBean = gameDetailBannerAdapter.getItem(position)
            if (!gameDetailBannerBean.isBig)
                fragment.becomeSmall(recyclerView)
            else
                fragment.becomeBig(recyclerView)
            fragment.currentPosition = position
            // 如果不是第一次
            val endFullyVisible = linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() == gameDetailBannerAdapter.itemCount - 1
            // Example with 5 items: moving from item 1 to item 2 while item 4 is not fully shown
            // animates to item 2's color. Once item 4 is fully shown, this branch is skipped and
            // the end case below handles the pass.
            if (!endFullyVisible && mGameDetailBannerBean != null && mGameDetailBannerBean !== gameDetailBannerBean) {
                // 切换视图的时候更新背景色
                fragment.colorAnimator(gameDetailBannerBean.color)
            } else {
                if (linearLayoutManager != null) {
                    // 判断移动到了列表的最后一个
                    val lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // When the last item is fully visible, it replaces the first visible item as
                    // current. The color animates only if the last item was not already the
                    // remembered bean, and the early return keeps mGameDetailBannerBean on the
                    // last item.
                    if (lastCompletelyVisibleItemPosition == gameDetailBannerAdapter.itemCount - 1) {
                        val last = gameDetailBannerAdapter.itemCount -1
                        if (mGameDetailBannerBean !== gameDetailBannerAdapter.getItem(last))
                            fragment.colorAnimator(gameDetailBannerAdapter.getItem(last).color)
                        fragment.currentPosition = last
                        mGameDetailBannerBean = gameDetailBannerAdapter.getItem(last)
                        fragment.selectIndicator(fragment.currentPosition)
                        return
                    }
                }
            }
            // Reached for the first pass, for a pass on an unchanged item, and after a
            // changed-item animation.
            mGameDetailBannerBean = gameDetailBannerBean
            fragment.selectIndicator(fragment.currentPosition)
        }
    }
}
