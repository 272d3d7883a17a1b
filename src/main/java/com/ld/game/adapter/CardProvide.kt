/*
 * Binds a card node to a row: it takes the first entry of a CardInfo's list, picks one of four
 * layouts by which of url, title and remark are set, and sizes the row and image in dp. On click
 * it navigates through the game model interface and then sends a tracking event. Nodes that are
 * not CardInfo, or that have a null or empty list, are left unbound. For targetType 0 and 5 the
 * entry's url is overwritten with the game icon url before layout, so both display and tracking
 * use that value.
 */
package com.ld.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.recom.model.CardInfo
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R
import common.ext.applyTextSpacing
import org.json.JSONObject

class CardProvide : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 16
    override val layoutId: Int
        get() = R.layout.item_card

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as? CardInfo
        if (entity == null || entity.list.isNullOrEmpty()) {
            return
        }
        // Only the first entry is shown; any later entries in the list are ignored.
        val data = entity.list[0]
        val root = helper.getView<View>(R.id.root)
        val image = helper.getView<ImageView>(R.id.image)
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.applyTextSpacing()
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        // The row height is written into the root's existing layout params in every branch below,
        // so a recycled row never keeps the previous card's height.
        val layoutParams = root.layoutParams

        // This assigns into the entry itself, so the change stays on the data object. If gameInfo
        // or its icon url is null, url becomes null and the branches below fall to one without an
        // image.
        if (data.targetType == 0 || data.targetType == 5) {
            data.url = data.gameInfo?.game_slt_url
        }

        //根据 url、title、remark 哪些字段有值，选择对应的显示样式和高度
        //1.url、title、remark 都有值：图片、标题、内容都显示
        //2.title、remark 有值：不显示图片
        //3.url、title 有值：不显示内容，图片缩小
        //4.其他情况只显示标题
        if (!data.url.isNullOrEmpty() && !data.title.isNullOrEmpty() && !data.remark.isNullOrEmpty()) {
            GlideUtils.displayIcon(data.url!!, image, 12)
            tvTitle.text = data.title
            tvContent.text = data.remark
            image.layoutParams.width = UIUtil.dip2px(context, 40)
            image.layoutParams.height = UIUtil.dip2px(context, 40)
            // Every branch sets all three visibilities because rows are recycled, and a view
            // hidden by an earlier card would otherwise stay hidden.
            image.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            tvContent.visibility = View.VISIBLE
            layoutParams.height = UIUtil.dip2px(context, 70)
        } else if (!data.title.isNullOrEmpty() && !data.remark.isNullOrEmpty()) {
            tvTitle.text = data.title
            tvContent.text = data.remark
            image.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
            tvContent.visibility = View.VISIBLE
            layoutParams.height = UIUtil.dip2px(context, 65)
        } else if (!data.url.isNullOrEmpty() && !data.title.isNullOrEmpty()) {
            GlideUtils.displayIcon(data.url!!, image, 12)
            tvTitle.text = data.title
            // This branch shrinks the image to 32dp; the first branch puts back the layout's 40dp.
            image.layoutParams.width = UIUtil.dip2px(context, 32)
            image.layoutParams.height = UIUtil.dip2px(context, 32)
            image.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            tvContent.visibility = View.GONE
            layoutParams.height = UIUtil.dip2px(context, 56)
        } else {
            tvTitle.text = data.title
            image.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
            tvContent.visibility = View.GONE
            layoutParams.height = UIUtil.dip2px(context, 45)
        }
        helper.itemView.setOnClickListener {
            ApplicationUtils.getGameModelInterface()
                .jumpUtils(
                    helper.itemView.context,
                    data.targetType,
                    data.relateId,
                    data.targetUrl,
                    data.title,
                    data.id
                )
            // The tracking block is wrapped so any exception while building or sending the event
            // is printed instead of escaping the click handler. It runs after navigation has
            // already been started.
            try {
                // Maps targetType to the reported page type. For example, targetType 2 or 7 gives
                // 2, targetType 4 gives 7, and any unlisted value, including 3, gives 0.
                val pageType = when (data.targetType) {
                    1 -> 3
                    0, 5 -> 1
                    2, 7 -> 2
                    8 -> 4
                    4 -> 7
                    6 -> 6
                    else -> 0
                }
                val json = JSONObject()
                json.put("title_name", data.title)
                json.put("current_pageskip_type", pageType)
                // Page types 0 and 7 add no extra keys. For type 1 the game fields come from
                // gameInfo and may be null. For types 2 and 4 the reported address is data.url, as
                // possibly rewritten above.
                when (pageType) {
                    1 -> {
                        json.put("game_name", data.gameInfo?.gamename)
                        json.put("game_id", data.gameInfo?.id)
                    }
                    2, 4 -> {
                        json.put("website_address", data.url)
                    }
                    6 -> {
                        json.put("posts_id", data.id)
                    }
                    3 -> {
                        json.put("article_id", data.id)
                    }
                }
                ApplicationUtils.getGameModelInterface()
                    .gIOTrace("home_smallcard_click_count", json)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
