/*
 * Renders a row of games in a horizontal three-row grid inside a node-based list. When a holder is
 * created, the inner RecyclerView gets a start-snapping helper, a grid layout and a binder for
 * GameInfoBean items. Later, convert only pushes the item's game list into that inner adapter,
 * after stamping each game with the row's style and aboutId. The binder picks the count and size
 * text by style and status, hides empty fields, fits the labels into a fixed width with
 * measureText, wires the download button and sets the last column's end margin.
 */
package com.ld.game.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.GameInfoBean
import com.ld.game.recom.model.RecommSubscribeGamePkgInfo
import com.ld.game.utils.LabelProcessor
import com.ld.game.utils.LdChangeUtils
import com.ld.game.utils.StringUtils
import com.ld.game.widget.GridStartSnapHelper
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.ItemRecommendGameBinding
import com.ld.phonestore.game.activity.GameHelper
import android.view.View

/**
 * 预约类的游戏
 */
class RecommSubscribeProvider : BaseNodeProvider() {
    companion object {
        //期待新游
        const val EXPECT_NEW_GAME_STYLE = 2

        //热门游戏
        const val HOT_GAME_STYLE = 3

        //首测游戏
        const val FIRST_TEST_STYLE = 4

        /**
         * Number of rows in the inner horizontal grid, and also the step used to find where the
         * last column starts when setting end margins.
         */
        const val ITEM_SIZE = 3

        /**
         * Writes the formatted count plus the reservation suffix into tv and colours it. The
         * return value tells the caller whether to show the hot icon: 12000 gives true and the
         * highlight colour, while 9999 gives false and the muted colour.
         */
        fun initHotText(tv: TextView, num: Int): Boolean {
            tv.text = StringUtils.getDataSize(num) + "人预约"
            return if (num >= 10000) {
                tv.setTextColor(
                    ContextCompat.getColor(
                        tv.context,
                        R.color.C_FC804A
                    )
                )
                true
            } else {
                tv.setTextColor(
                    ContextCompat.getColor(
                        tv.context,
                        R.color.C_80292A2E
                    )
                )
                false
            }
        }

        /**
         * Lays out two labels in a fixed width. tv1 gets labelText whole, and tv2 gets as many
         * space-separated words of typeText as fit in the width left over. Returns true only when both
         * strings are null or empty, so the caller can hide the whole row.
         */
        fun measureText(
            tv1: TextView,
            tv2: TextView,
            labelText: String?,
            typeText: String?,
            width: Float
        ): Boolean {
            var is_two = true
            var two_text = ""
            // This is the width left for the second label after the first is measured. If the
            // first label alone fills or exceeds the width, the second label is hidden.
            val one_max_width = width - tv1.paint.measureText(labelText ?: "")
            if (one_max_width > 0) {
                if (!typeText.isNullOrEmpty()) {
                    var sum_width = 0f
                    var list = typeText?.split(" ")
                    if (list.isNullOrEmpty()) {
                        is_two = false
                    } else {
                        // Words are added while the running width stays under the limit, and each
                        // word's width includes a trailing space. Because sum_width only grows,
                        // once one word overflows no later word is added, even though
                        // return@forEach only skips to the next word. For example, with a limit of
                        // 100 and words measuring 40, 40 and 30, the first two (80) are kept and
                        // the third (110) is dropped.
                        list?.forEach { unit ->
                            sum_width += tv2.paint.measureText("$unit ")
                            if (sum_width < one_max_width) {
                                two_text = "$two_text$unit "
                            } else {
                                return@forEach
                            }
                        }
                    }
                }
            } else {
                is_two = false
            }

            if (labelText != null && labelText.isNotEmpty()) {
                tv1.text = labelText
                tv1.visibility = View.VISIBLE
            } else {
                tv1.visibility = View.GONE
            }
            if (is_two) {
                tv2.text = two_text
                tv2.visibility = View.VISIBLE
            } else {
                tv2.visibility = View.GONE
            }
            // This depends only on the input strings, not on what was drawn. With an empty typeText
            // the second label still shows, with empty text.
            return (labelText == null || !labelText.isNotEmpty()) && (typeText == null || !typeText.isNotEmpty())
        }
    }

    /**
     * This is the view type key for this provider. It has to differ from the keys of the other
     * providers registered on the same node adapter, because that adapter uses it to route items.
     */
    override val itemViewType: Int get() = 7

    override val layoutId: Int get() = R.layout.look_forward_new_game2

    /**
     * Runs once per holder, so the snap helper, layout manager and binder are set up once and
     * reused when the holder is recycled. convert depends on the binding adapter created here.
     */
    override fun onViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(holder, viewType)
        val rv = holder.getView<RecyclerView>(R.id.rv)
        val horizontalScrollListener = GridStartSnapHelper()
        horizontalScrollListener.attachToRecyclerView(rv)
        // This is a horizontal grid with ITEM_SIZE spans, so items fill columns of three from top
        // to bottom before moving right.
        rv.grid(ITEM_SIZE, orientation = HoverGridLayoutManager.HORIZONTAL).setup {
            addType<GameInfoBean> { R.layout.item_recommend_game }

            onBind {
                val binding = getBinding<ItemRecommendGameBinding>()
                val model = getModel<GameInfoBean>()
                GlideUtils.displayIcon(model.game_slt_url, binding.imageGame, 12)
                binding.tvTitle.text = model.gamename
                val aboutId = model.aboutId
                // convert copied the style into each game, and this branch uses it to pick what
                // the count and size fields show.
                when (model.style) {
                    FIRST_TEST_STYLE -> {
                        when (model.status) {
                            3 -> {
                                binding.imageHot.visibility =
                                    if (initHotText(binding.tvDownloadNum, model.reser_num)) View.VISIBLE else View.GONE
                                binding.tvSize.text = model.reser_time
                            }
                            9 -> {
                                binding.tvDownloadNum.text = model.reser_time
                                binding.tvSize.text = StringUtils.sizeConvert(model.game_size)
                            }
                            else -> {
                                binding.tvDownloadNum.text =
                                    StringUtils.getDataSize(model.game_download_num) + "下载"
                                binding.tvSize.text = StringUtils.sizeConvert(model.game_size)
                            }
                        }
                    }
                    HOT_GAME_STYLE -> {
                        binding.tvDownloadNum.text =
                            StringUtils.getDataSize(model.game_download_num) + "下载"
                        binding.tvSize.text = StringUtils.sizeConvert(model.game_size)
                    }
                    EXPECT_NEW_GAME_STYLE -> {
                        binding.imageHot.visibility =
                            if (initHotText(binding.tvDownloadNum, model.reser_num)) View.VISIBLE else View.GONE
                        binding.tvSize.text = model.reser_time
                    }
                    else -> {
                        binding.tvDownloadNum.text = model.reser_time
                        binding.tvSize.text = StringUtils.sizeConvert(model.game_size)
                    }
                }

                // This runs after the style branch. For any style other than FIRST_TEST_STYLE,
                // status 3 replaces the download count and size with the reservation count and
                // reservation time; a HOT_GAME_STYLE game with status 3 is one example.
                if (model.status == 3 && model.style != FIRST_TEST_STYLE) {
                    binding.imageHot.visibility =
                        if (initHotText(binding.tvDownloadNum, model.reser_num)) View.VISIBLE else View.GONE
                    binding.tvSize.text = model.reser_time
                }
                // Hides the count field when the chosen branch left it empty, for example when
                // reser_time is empty.
                binding.tvDownloadNum.visibility =
                    if (binding.tvDownloadNum.text.isNullOrEmpty()) View.GONE else View.VISIBLE

                val descTab = model.gameExtInfo?.descTab
                val labelDescString = LabelProcessor.getDisplayLabel(descTab)
                val labelTypeString = LdChangeUtils.getLabelData(model.app_type_list, " ")
                // The label row is hidden only when both label strings are empty. The two labels
                // share a width of 180dp, converted to pixels.
                binding.table.visibility = if (measureText(
                        binding.tvContent,
                        binding.tvLabel,
                        labelDescString,
                        labelTypeString,
                        UIUtil.dip2pxForFloat(context, 180)
                    )
                ) View.GONE else View.VISIBLE

                // context is cast to LifecycleOwner, so the list must be hosted in a context that
                // implements it, or binding throws ClassCastException.
                binding.btnDownload.setDownloadData(
                    context as LifecycleOwner,
                    model.id,
                    model.game_size,
                    model.status,
                    model.version_code,
                    model.app_type_list,
                    model.app_download_url,
                    model.gamename,
                    model.game_slt_url,
                    model.app_package_name,
                    "",
                    aboutId
                )

                //marginEnd的设置是在布局边缘位置添加margin
                val itemParams: ViewGroup.MarginLayoutParams = binding.root
                    .layoutParams as ViewGroup.MarginLayoutParams

                // Adds end margin to the items of the last column. With 3 rows the last column
                // starts at (count-1)/3*3; for example, 10 items give 9, so positions 9 and up get 36dp.
                // Otherwise the margin is reset to 0 because holders are recycled.
                if (layoutPosition >= ((rv.bindingAdapter.models?.size ?: 0) - 1) / ITEM_SIZE * ITEM_SIZE) {
                    itemParams.marginEnd = UIUtil.dip2px(context, 36)
                } else {
                    itemParams.marginEnd = UIUtil.dip2px(context, 0)
                }

                // The listener captures this model and aboutId. It is replaced on each bind, so a
                // recycled view opens the game it now shows.
                binding.root.setOnClickListener {
                    GameHelper.jumpDetailsActivity(context, model.id, aboutId)
                }
            }
        }
    }

    /**
     * Models are pushed whenever the inner list is not the item's list, so a recycled holder
     * shows the new item's games. Style and aboutId are copied into each game first, because the
     * inner binder reads them per item.
     */
    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        // The cast assumes the node adapter routes only RecommSubscribeGamePkgInfo nodes to this
        // provider's view type.
        val info = item as RecommSubscribeGamePkgInfo
        val rv = holder.getView<RecyclerView>(R.id.rv)
        val currentList = rv.bindingAdapter.models as? List<GameInfoBean?>
        // This is an identity comparison. Binding the same list object again skips the stamping
        // and the reset, while an equal but different list is still pushed.
        if (currentList !== info.game) {
            info.game?.forEach { it.style = info.style }
            info.game?.forEach { it.aboutId = info.aboutId }
            rv.bindingAdapter.models = info.game
        }
    }
}
