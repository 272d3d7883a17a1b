/*
 * Lays the cards out in pages of five. Each RecyclerView item is one page whose llContainer holds
 * the card slots, and getItemCount rounds the card count up to whole pages. onBindViewHolder picks
 * the cards for a page and fills each slot. setOnReportAndClick reports an ad display for type-0
 * game cards and wires the slot's click to navigation and a trace. setData sets both the list and
 * the fid forwarded on click, and does not notify the RecyclerView.
 */
package com.ld.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.StringUtils
import com.ld.game.entry.CardBean
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.utils.ApplicationUtils
import com.ld.game.view.CusBaseViewHolder
import com.ld.gamemodel.R

import org.json.JSONObject

class KingKongAdapter3(val context: Context) : RecyclerView.Adapter<CusBaseViewHolder>() {

    private var mData: List<CardBean> = ArrayList()
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * Set only through setData. It is read at bind time and captured into each slot's listener, so
     * a new fid applies to a slot only once that slot is bound again.
     */
    private var mFid = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
        return CusBaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.king_kong_item4, parent, false))
    }

    override fun onBindViewHolder(holder: CusBaseViewHolder, position: Int) {
        val llContainer = holder.getView<LinearLayout>(R.id.llContainer)
        // Five or fewer cards make at most one page, so position is 0 and slot i shows card i
        // directly. Unused slots are GONE, which collapses the row to the cards present.
        if (mData.size <= 5) {
            for (i in 0 until llContainer.childCount) {
                // Each slot must be a LinearLayout with the icon ImageView at child 0 and the
                // title TextView at child 1, or these casts throw.
                val childView = llContainer.getChildAt(i) as LinearLayout
                if (i < mData.size) {
                    val cardBean = mData[i]
                    val url = cardBean.url
                    val iconView = childView.getChildAt(0) as ImageView
                    GlideUtils.displayIcon(url, iconView)
                    val textView = childView.getChildAt(1) as TextView
                    textView.text = cardBean.title
                    setOnReportAndClick(cardBean, mFid, childView)
                    childView.visibility = View.VISIBLE
                } else {
                    childView.visibility = View.GONE
                }
            }
        } else {
            // On multi-page lists, page p shows cards p*5 to p*5+4. For example, page 1 of 7 cards
            // shows cards 5 and 6. Trailing slots are hidden here, so a recycled page does not
            // show views from the page bound before.
            for (i in 0 until llContainer.childCount) {
                val childView = llContainer.getChildAt(i) as LinearLayout
                val realPosition = position * 5 + i
                if (realPosition < mData.size) {
                    val cardBean = mData[realPosition]
                    val url = cardBean.url
                    val iconView = childView.getChildAt(0) as ImageView
                    GlideUtils.displayIcon(url, iconView)
                    val textView = childView.getChildAt(1) as TextView
                    textView.text = cardBean.title
                    setOnReportAndClick(cardBean, mFid, childView)
                    childView.visibility = View.VISIBLE
                } else {
                    // INVISIBLE, unlike GONE above, keeps the empty slots' space, so the cards on
                    // a partly filled last page line up with those on full pages.
                    childView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Takes the card itself rather than a position, so the listener acts on whichever card was
     * bound to that slot when the listener was set.
     */
    private fun setOnReportAndClick(cardBean:CardBean,fid:Int,itemView: View) {
        // Runs on every bind of the slot, so a page bound again reports its game ads again.
        if (cardBean.targetType == 0 && cardBean.gameInfo != null) {
            ApplicationUtils.getGameModelInterface().onAdGamePvUa(
                "ad_display",
                cardBean.gameInfo?.app_package_name,
                cardBean.gameInfo?.id.toString(),
                cardBean.gameInfo?.app_download_url
            )
        }
        itemView.setOnClickListener {
            if (!StringUtils.isEmpty(cardBean.remark)) {
                gameModelInterface.jumpUtils(
                    context,
                    cardBean.targetType,
                    cardBean.relateId,
                    cardBean.targetUrl,
                    cardBean.remark,
                    fid
                )
            } else {
                gameModelInterface.jumpUtils(
                    context,
                    cardBean.targetType,
                    cardBean.relateId,
                    cardBean.targetUrl,
                    cardBean.title,
                    fid
                )
            }
            // Navigation has already been requested, so an exception here only loses the trace
            // event.
            try {
                val traceParams = JSONObject()
                // targetType 0 or 5 adds game_name and game_id and sends "1"; types not matched
                // below send null.
                val pageskip_type: String?
                when (cardBean.targetType) {
                    0, 5 -> {
                        traceParams.put("game_name", cardBean.gameInfo?.gamename)
                        traceParams.put("game_id", cardBean.relateId)
                        pageskip_type = "1"
                    }
                    1 -> {
                        traceParams.put("article_id", cardBean.relateId)
                        pageskip_type = "3"
                    }
                    2, 7 -> {
                        traceParams.put("website_address", cardBean.targetUrl)
                        pageskip_type = "2"
                    }
                    4 -> pageskip_type = "7"
                    6 -> {
                        traceParams.put("posts_id", cardBean.relateId)
                        pageskip_type = "6"
                    }
                    8 -> {
                        traceParams.put("website_address", cardBean.targetUrl)
                        pageskip_type = "4"
                    }
                    else -> pageskip_type = null
                }
                traceParams.put("title_name", cardBean.title)
                traceParams.put("current_pageskip_type", pageskip_type)
                traceParams.put("diamond_ascription_page", 1) //钻石所属位置
                ApplicationUtils.getGameModelInterface().gIOTrace("home_diamond_click_count", traceParams)
            } catch (e: Exception) {
            }
        }
    }

    override fun getItemCount(): Int {
        // Ceiling division by five: 0 cards give 0 pages, 5 cards give 1, and 7 cards give (7 + 4)
        // / 5 = 2. The divisor has to match the five cards per page used in onBindViewHolder.
        return (mData.size + 5 - 1) / 5
    }

    /**
     *设置填充数据
     */
    fun setData(data: List<CardBean>?, fid: Int = 0) {
        // A null list leaves both the previous cards and the previous fid unchanged.
        if (data==null)return
        this.mData = data
        mFid = fid
    }

}
