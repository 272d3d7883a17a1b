/*
 * Binds banner cards to a big-image layout and reports an ad display event for game cards that
 * carry game info. On click it navigates through the game model interface and then sends a click
 * trace. The trace maps the card's targetType to a page skip code and adds fields that depend on
 * the type.
 */
package com.ld.game.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.CardBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.view.CusBaseViewHolder
import com.ld.gamemodel.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import org.json.JSONObject

class RecommendBannerAdapter3 : BannerAdapter<CardBean, CusBaseViewHolder>(null) {

    /**
     * Defaults to 0 and is passed unchanged to jumpUtils on every click.
     */
    var fid = 0

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
        val view = BannerUtils.getView(parent, R.layout.item_recommend_big_image)
        return CusBaseViewHolder(view)
    }

    override fun onBindView(
        helper: CusBaseViewHolder,
        cardBean: CardBean,
        position: Int,
        size: Int
    ) {
        val image = helper.getView<ImageView>(R.id.image)
        GlideUtils.displayGifCompat(cardBean.url, image, 10)
        helper.setText(R.id.image_title, cardBean.title)
        helper.setText(R.id.image_content, cardBean.remark)

        //广告占位的pv 数据上报
        if (cardBean.targetType == 0 && cardBean.gameInfo != null) {
            ApplicationUtils.getGameModelInterface().onAdGamePvUa(
                "ad_display",
                cardBean.gameInfo.app_package_name,
                cardBean.gameInfo.id.toString()
            )
        }

        helper.itemView.setOnClickListener {
            ApplicationUtils.getGameModelInterface().jumpUtils(
                helper.itemView.context,
                cardBean.targetType,
                cardBean.relateId,
                cardBean.targetUrl,
                cardBean.title,
                fid
            )

            // Navigation has already run at this point. The catch keeps any failure in building or
            // sending the trace from escaping the click handler.
            try {
                val paramJson = JSONObject()
                var pageSkipType: String? = null
                // Target types not listed here, such as 3, leave pageSkipType null. org.json
                // treats put with a null value as removing the key, so current_pageskip_type is
                // left out of the trace in that case.
                when (cardBean.targetType) {
                    //游戏
                    0, 5 -> {
                        pageSkipType = "1"
                        paramJson.put("game_name", cardBean.gameInfo?.gamename)
                        paramJson.put("game_id", cardBean.relateId)
                    }

                    //文章
                    1 -> {
                        pageSkipType = "3"
                        paramJson.put("article_id", cardBean.relateId)
                    }

                    2, 7 -> {
                        pageSkipType = "2"
                        paramJson.put("website_address", cardBean.targetUrl)
                    }
                    4 -> {
                        pageSkipType = "7"
                    }
                    6 -> {
                        pageSkipType = "6"
                        paramJson.put("posts_id", cardBean.relateId)
                    }
                    8 -> {
                        pageSkipType = "4"
                        paramJson.put("website_address", cardBean.targetUrl)
                    }
                }
                paramJson.put("title_name", cardBean.title)
                paramJson.put("current_pageskip_type", pageSkipType)
                // banner_type is fixed at 3 for every click from this adapter.
                paramJson.put("banner_type", 3)
                ApplicationUtils.getGameModelInterface()
                    .gIOTrace("home_banner_click_count", paramJson)
            } catch (e: Exception) {

            }
        }
    }
}
