/*
 * Binds the intro section of a game detail page: a heading, the version line, and the description
 * and update notes as collapsible plain text. convert hands the game to addGameMsgView. That
 * method strips HTML from both texts with Jsoup and passes them through setDescribeTextText or
 * setUpdateDescribeText. Both set up setExpandableText, whose "全部" action opens GameMsgPopup
 * through showPopup with the whole GameInfoV2.
 */
package com.ld.game.fragment.gamedetail.provider

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.ScreenUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.dialog.GameMsgPopup
import com.ld.game.entry.GameInfoV2
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.gamemodel.R
import com.lxj.xpopup.XPopup
import common.ext.setExpandableText
import common.ext.setLineSpacing
import org.jsoup.Jsoup

/**
 * 游戏简介
 */
class GameMsgProvider : BaseExposeClickItemProvider<MultiItemEntity>() {

    override val itemViewType: Int get() {
        return 1002
    }

    override val layoutId: Int get() {
        return R.layout.game_content_item
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val data = item as? ModelBean ?: return
        val itemData = data.gameInfoV2 ?: return
        addGameMsgView(helper, itemData)
    }

    /**
     * 创建简介
     */
    private fun addGameMsgView(helper: BaseViewHolder, gameInfo: GameInfoV2) {
        val tvInfo = helper.getView<TextView>(R.id.tvInfo)
        tvInfo.setLineSpacing()
        // getType does a plain substring check, so any otherTypeListStr containing "40010", for
        // example "140010", selects "应用简介"; everything else gets "游戏简介".
        tvInfo.text = getType(gameInfo.otherTypeListStr)
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        tvContent.setLineSpacing()
        helper.getView<TextView>(R.id.tvVersion).text =
            if (gameInfo.appVersion.isNotEmpty()) "版本号：" + gameInfo.appVersion else ""
        val tvDescribe = helper.getView<TextView>(R.id.tvDescribe)
        val flUpdate = helper.getView<View>(R.id.flUpdate)
        val tvUpdateDescribe = helper.getView<TextView>(R.id.tvUpdateDescribe)
        // The same width is given to setExpandableText as its measuring width and set as the fixed
        // layout width of the text views. Truncation is therefore computed for the width the views
        // are actually laid out at.
        val screenWidth =
            ScreenUtils.getScreenSize(context)[0] - UIUtil.dip2pxForFloat(context, 56)
        // The heading belongs to the description, so an empty description hides both the heading
        // and the text view.
        if (gameInfo.appContentDesc.isNotEmpty()) {
            tvInfo.visibility = View.VISIBLE
            tvDescribe.visibility = View.VISIBLE
            tvDescribe.layoutParams.width = screenWidth.toInt()
            setDescribeTextText(
                tvDescribe,
                Jsoup.parse(gameInfo.appContentDesc).text(),
                screenWidth,
                this,
                gameInfo
            )
        } else {
            tvInfo.visibility = View.GONE
            tvDescribe.visibility = View.GONE
        }
        // Empty update notes hide the whole update block as well as its text view.
        if (gameInfo.updateContent.isNotEmpty()) {
            flUpdate.visibility = View.VISIBLE
            tvUpdateDescribe.visibility = View.VISIBLE
            tvUpdateDescribe.layoutParams.width = screenWidth.toInt()
            setUpdateDescribeText(
                tvUpdateDescribe,
                Jsoup.parse(gameInfo.updateContent).text(),
                screenWidth,
                this,
                gameInfo
            )
        } else {
            flUpdate.visibility = View.GONE
            tvUpdateDescribe.visibility = View.GONE
        }
    }

    /**
     * The popup is built on the provider's context and gets the full GameInfoV2, not the truncated
     * text.
     */
    private fun showPopup(provider: GameMsgProvider, v: GameInfoV2) {
        XPopup.Builder(provider.context)
            .asCustom(GameMsgPopup(provider.context, v)).show()
    }

    private fun setDescribeTextText(
        helper: TextView,
        text: String,
        maxWidth: Float,
        provider: GameMsgProvider,
        gameInfo: GameInfoV2
    ) {
        // The description collapses at 3 lines, and the update notes below collapse at 2.
        helper.setExpandableText(
            text,
            maxWidth,
            3,
            "全部"
        ) {
            showPopup(provider, gameInfo)
        }
    }

    private fun setUpdateDescribeText(
        helper: TextView,
        text: String,
        maxWidth: Float,
        provider: GameMsgProvider,
        gameInfo: GameInfoV2
    ) {
        helper.setExpandableText(
            text,
            maxWidth,
            2,
            "全部"
        ) {
            showPopup(provider, gameInfo)
        }
    }

    private fun getType(string: String): String {
        return if (string.contains("40010")) "应用简介" else "游戏简介"
    }

}
