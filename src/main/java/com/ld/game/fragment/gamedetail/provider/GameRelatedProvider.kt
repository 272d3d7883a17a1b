/*
 * Renders a related games or apps section of the game detail list as a horizontally scrolling grid
 * of three rows. A snap helper is attached once when each view holder is created. Each bind then
 * sets the title from the ModelBean's isGame flag, adds spacing only if none is present, and
 * installs a new grid layout manager and a RelatedAdapter for the bean's game list. RelatedAdapter
 * fills each tile with its icon, name and labels, gives tiles in the final column a wider end
 * margin, and on tap opens the game's detail page and reports the click.
 */
package com.ld.game.fragment.gamedetail.provider

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.SpacingDecoration
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.entry.GameInfoBean
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.LabelProcessor
import com.ld.game.widget.GridStartSnapHelper
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.zhy.view.ld_flowlayout.FlowTagLayout
import common.ext.resetSpacing

/**
 * 相关应用
 */
class GameRelatedProvider : BaseExposeClickItemProvider<MultiItemEntity>() {
    override val layoutId: Int get() = R.layout.game_related

    override val itemViewType: Int get() = 1010

    /**
     * The snap helper is attached here, at creation, rather than in convert, so rebinding a
     * recycled holder does not attach it again.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        val rv = viewHolder.getView<RecyclerView>(R.id.rv)
        //滑动停止后对齐到网格起点
        val linearSnapHelper = GridStartSnapHelper()
        linearSnapHelper.attachToRecyclerView(rv)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Items that are not a ModelBean are left unbound.
        if (item !is ModelBean) {
            return
        }
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.resetSpacing()
        tvTitle.text = if (item.isGame) "相关游戏" else "相关应用"
        val rv = helper.getView<RecyclerView>(R.id.rv)
        // Checking the decoration count keeps a recycled holder from stacking another spacing
        // decoration on every bind.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(
                SpacingDecoration(
                    0,
                    UIUtil.dip2px(context, 12)
                )
            )
        }
        // With HORIZONTAL orientation the span count of 3 is the number of rows, so items fill
        // column by column; positions 0 to 2 form the first column.
        rv.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false)
        rv.adapter = RelatedAdapter(item.gameListBean?.games)
    }

    class RelatedAdapter(data: List<GameInfoBean>?) : BaseQuickAdapter<GameInfoBean, BaseViewHolder>(
        R.layout.game_item_item_game, data?.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: GameInfoBean) {
            GlideUtils.displayIcon(item.game_slt_url, holder.getView<ImageView>(R.id.image))
            holder.getView<TextView>(R.id.tvName).apply {
                resetSpacing()
                text = item.gamename
            }
            holder.getView<FlowTagLayout>(R.id.ftl).setLabels(LabelProcessor.getDisplayLabel(
                item.gameExtInfo?.descTab), item.appTypeList)
            // Finds the first position of the final column. With 7 items, 7 % 3 = 1 gives 6, so
            // only position 6 is in it. With 9 items the result is 9 - 3 = 6, covering positions 6
            // to 8. With 2 items it is 0, so both tiles count as the final column.
            val itemCount = data.size
            val lastPageIndex = if (itemCount % 3 == 0) {
                itemCount - 3
            } else {
                itemCount - itemCount % 3
            }
            // The position comes from looking the item up in the adapter's data, not from the
            // holder.
            val pos = getItemPosition(item)
            val isLastPage = pos >= lastPageIndex
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = UIUtil.dip2px(context, 12)
            // Tiles in the final column get an 80dp end margin, which leaves extra space after the
            // last column. All other tiles get 4dp.
            if (isLastPage) {
                lp.marginEnd = UIUtil.dip2px(context, 80)
            } else {
                lp.marginEnd = UIUtil.dip2px(context, 4)
            }
            holder.itemView.setOnClickListener {
                GameHelper.jumpDetailsActivity(context, item.id)
                GameHelper.gioReport(
                    "detailspage_related_games_click_count")
            }
        }

    }

}
