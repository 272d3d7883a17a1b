/*
 * Shows OldImage cards in a RecyclerView, each with a title, a time text and a big image whose URL
 * is built from two parts. Binding reports an ad display event for game cards. A click does two
 * things: it hands the card's auth, id, link and title plus mFid to the game model interface for
 * navigation, and it sends a click trace whose fields depend on auth. The list is supplied by
 * setData and read during binding.
 */
package com.ld.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.OldImage
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.utils.ApplicationUtils
import com.ld.game.view.CusBaseViewHolder
import com.ld.gamemodel.R
import org.json.JSONObject

class StackedCardAdapter : RecyclerView.Adapter<CusBaseViewHolder>() {
    private var mList: List<OldImage>? = null
    var mFid = 0
    private val gameModelInterface: IGameModelInterface =
        ApplicationUtils.getGameModelInterface()

    /**
     * Only swaps the reference; nothing here notifies the adapter, so rows change once a refresh
     * is triggered elsewhere.
     */
    fun setData(list: List<OldImage>?) {
        mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
        return CusBaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.default_card_itme2, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the adapter works before setData is called.
        return if (mList == null) 0 else mList!!.size
    }

    override fun onBindViewHolder(holder: CusBaseViewHolder, position: Int) {
        val bean = mList?.get(position)
        if (bean != null) {
            val context = holder.itemView.context
            holder.setText(R.id.title_tv, "" + bean.title)
            holder.setText(R.id.time_tv, "" + bean.reserTime)
            val imageView = holder.getView<ImageView>(R.id.item_img)
            GlideUtils.displayBigImage(bean.cdnl + bean.urls, imageView, 0)
            // Runs on every bind, so a game card that scrolls back into view reports ad_display
            // again.
            if (bean.auth.equals("1") && bean.gameInfo != null) {
                ApplicationUtils.getGameModelInterface().onAdGamePvUa(
                    "ad_display",
                    bean.gameInfo!!
                        .app_package_name, bean.gameInfo!!.id.toString()
                )
            }
            // The listener is replaced on each bind and captures this bind's bean and context.
            holder.itemView.setOnClickListener {
                gameModelInterface.jumpUtils(
                    context,
                    bean.auth,
                    bean.id,
                    bean.link,
                    bean.title,
                    mFid
                )
                // Any exception while building or sending the trace is swallowed, for instance a
                // null gameInfo when auth is "1"; the navigation call above has already run by
                // then.
                try {
                    val gio = JSONObject()
                    var current_pageskip_type: String? = null
                    if (bean.auth != null) {
                        // Maps auth to a page-skip code: "1"→"1", "3"→"2", "10"→"3", "11"→"4",
                        // "12"→"6", "13"→"7"; for example auth "10" with id 42 yields article_id
                        // 42 and current_pageskip_type "3".
                        when (bean.auth) {
                            "1" -> {
                                gio.put("game_name", bean.gameInfo!!.gamename)
                                gio.put("game_id", bean.id)
                                current_pageskip_type = "1"
                            }
                            "3" -> {
                                gio.put("website_address", bean.link)
                                current_pageskip_type = "2"
                            }
                            "10" -> {
                                gio.put("article_id", bean.id)
                                current_pageskip_type = "3"
                            }
                            "11" -> {
                                gio.put("website_address", bean.link)
                                current_pageskip_type = "4"
                            }
                            "13" -> {
                                current_pageskip_type = "7"
                            }
                            "12" -> {
                                gio.put("posts_id", bean.id)
                                current_pageskip_type = "6"
                            }
                        }
                    }
                    // For an auth outside the mapped codes the type stays null, and org.json's put
                    // with a null value leaves no entry for that key.
                    gio.put("current_pageskip_type", current_pageskip_type)
                    gio.put("title_name", bean.title)
                    ApplicationUtils.getGameModelInterface()
                        .gIOTrace("home_recentupdates_click_count", gio)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * True for both a null list and an empty one.
     */
    fun isEmpty(): Boolean {
        return mList == null || (mList != null && mList!!.isEmpty())
    }
}
