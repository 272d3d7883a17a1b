/*
 * Renders the news card of the game detail page: a bold "game" or "app" title, two "more" buttons
 * and a horizontal list of article cards. Both buttons post page 1 to the GameDetailViewModel
 * shared through the given store owner. Each bind builds a new DynamicAdapter from the item's
 * articles. That adapter gets the same view model, which supplies the game id and name for click
 * reports. A card click chooses its destination by the article's type and then sends an analytics
 * event.
 */
package com.ld.game.fragment.gamedetail.provider

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.entry.ArticlesDTO
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import common.ext.ShapeExt
import common.ext.setBold

/**
 * Only the store owner is kept; it supplies the view model on each bind.
 */
class GameDynamicProvider(
    private val viewModelStoreOwner: ViewModelStoreOwner
) : BaseExposeClickItemProvider<MultiItemEntity>() {

    override val itemViewType: Int get() = 1005

    override val layoutId: Int get() = R.layout.game_dynamic

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Other item types are skipped, leaving the reused view untouched.
        if (item !is ModelBean) {
            return
        }
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.setBold()
        tvTitle.text = getType(item.isGame)
        val gameDetailViewModel =
            ViewModelProvider(viewModelStoreOwner).get(GameDetailViewModel::class.java)
        val tvMore = helper.getView<View>(R.id.tvMore)
        ShapeExt.setRoundCorner(tvMore, UIUtil.dip2px(tvMore.context, 10))
        // Both the text button and the arrow post the same page index, so they behave the same.
        tvMore.setOnClickListener {
            gameDetailViewModel.pageLiveData.postValue(1)
        }
        val imageMore = helper.getView<View>(R.id.imageMore)

        ShapeExt.setRoundCorner(imageMore, UIUtil.dip2px(imageMore.context, 10))
        imageMore.setOnClickListener {
            gameDetailViewModel.pageLiveData.postValue(1)
        }
        val rv = helper.getView<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A null article list gives an adapter with no cards.
        val adapter = DynamicAdapter(item.articles?.toMutableList(), gameDetailViewModel)
        rv.adapter = adapter
    }

    /**
     * Returns the app label when game is false and the game label otherwise.
     */
    private fun getType(game: Boolean): String {
        return if (!game) {
            "应用动态"
        } else {
            "游戏动态"
        }
    }

    /**
     * Binds each ArticlesDTO to a card with a cover, a title and a shortened time. It uses
     * gameDetailViewModel only to fill the click report.
     */
    class DynamicAdapter(
        data: MutableList<ArticlesDTO>? = null,
        val gameDetailViewModel: GameDetailViewModel
    ) : BaseQuickAdapter<ArticlesDTO, BaseViewHolder>(R.layout.game_item_dynamic, data) {


        override fun convert(holder: BaseViewHolder, item: ArticlesDTO) {
            val imageView = holder.getView<ImageView>(R.id.image)
            GlideUtils.displayBigImage(item.cover, imageView, 0)
            holder.setText(R.id.tvContent, item.title)
            // take keeps at most the first ten characters; shorter strings are shown whole.
            holder.setText(R.id.tvTime, item.createTime.take(10))
            // Every card gets a 12dp start margin and only the last one also gets a 12dp end
            // margin. Three cards therefore show 12dp before each card and 12dp after the third.
            // The else branch resets the end margin on recycled views.
            val itemPosition = getItemPosition(item)
            val layoutParams: ViewGroup.MarginLayoutParams =
                holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = UIUtil.dip2px(context, 12)
            if (itemPosition == data.size - 1) {
                layoutParams.marginEnd = UIUtil.dip2px(context, 12)
            } else {
                layoutParams.marginEnd = UIUtil.dip2px(context, 0)
            }

            holder.itemView.setOnClickListener {
                //内部跳转
                if (!item.type.isNullOrEmpty()) {
                    // Type "2" opens remark through JumpWebUtils, type "3" opens remark as a web
                    // page titled with the article title, and any other type opens the article
                    // detail by id.
                    if (item.type == "2") {
                        JumpWebUtils.jumpWeb(context, "2", item.remark)
                    } else if (item.type == "3") {
                        ApplicationUtils.getGameModelInterface()
                            .webActivityJumpWebPage(context, item.title, 0, item.remark, null)

                    } else {
                        ApplicationUtils.getGameModelInterface()
                            .articleDetailsActivityJump(context, item.id, item.title)
                    }
                    // The report is sent after navigation, with login_state 1 for logged in and 2
                    // otherwise.
                    val map = mutableMapOf<String, Any?>()
                    map["game_id"] = gameDetailViewModel.gameId
                    map["game_name"] = gameDetailViewModel.gameName
                    map["login_state"] =
                        if (!ApplicationUtils.getGameModelInterface().isLogin()) {
                            2
                        } else {
                            1
                        }
                    map["article_id"] = item.id
                    GameHelper.gioReport(
                        "detailspage_dynamic_click_count", map
                    )
                }


            }
        }
    }
}
