/*
 * Shows shortcut cards like KingKongAdapter, but with the king_kong_item3 layout and no
 * per-position margins, so the layout alone sets the spacing. Each bind loads the image and title
 * and, for type-0 cards with gameInfo, reports an ad display. Clicks navigate through jumpUtils
 * with mFid as an extra argument, then send a trace tagged with diamond_ascription_page 1. setData
 * replaces the list without notifying the RecyclerView.
 */
package com.ld.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.ScreenUtils
import com.ld.commonlib.utils.StringUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.CardBean
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.utils.ApplicationUtils
import com.ld.game.view.CusBaseViewHolder
import com.ld.gamemodel.R

import org.json.JSONObject

class KingKongAdapter2(val context: Context) : RecyclerView.Adapter<CusBaseViewHolder>() {

    private var mData: List<CardBean> = ArrayList()
    private var space = 0
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * Public and defaults to 0. The click listener reads the field when a card is clicked, so a
     * value set after binding still takes effect.
     */
    var mFid = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
        return CusBaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.king_kong_item3,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CusBaseViewHolder, position: Int) {
        val view = holder.getView<ImageView>(R.id.image)
        GlideUtils.displayGifCompat(mData[position].url, view)
        holder.setText(R.id.item_name, mData[position].title)
        //广告 游戏上报展示量
        if (mData[position].targetType == 0 && mData[position].gameInfo != null) {
            // Reported on every bind, so rebinding the same card reports again.
            ApplicationUtils.getGameModelInterface().onAdGamePvUa(
                "ad_display",
                mData[position].gameInfo?.app_package_name,
                mData[position].gameInfo?.id.toString(),
                mData[position].gameInfo?.app_download_url
            )
        }
        holder.itemView.setOnClickListener {
            // A non-empty remark is passed instead of the title.
            if (!StringUtils.isEmpty(mData[position].remark)) {
                gameModelInterface.jumpUtils(
                    context,
                    mData[position].targetType,
                    mData[position].relateId,
                    mData[position].targetUrl,
                    mData[position].remark,
                    mFid
                )
            } else {
                gameModelInterface.jumpUtils(
                    context,
                    mData[position].targetType,
                    mData[position].relateId,
                    mData[position].targetUrl,
                    mData[position].title,
                    mFid
                )
            }
            // The jump is already requested at this point, so a failure in building or sending the
            // trace is caught and ignored.
            try {
                val item = mData[position]
                val traceParams = JSONObject()
                // Assigned exactly once by the when below. Types outside 0, 1, 2, 4, 5, 6, 7 and 8
                // send null. For example, type 2 or 7 adds website_address and sends "2".
                val pageskip_type: String?
                when (item.targetType) {
                    0, 5 -> {
                        traceParams.put("game_name", item.gameInfo?.gamename)
                        traceParams.put("game_id", item.relateId)
                        pageskip_type = "1"
                    }
                    1 -> {
                        traceParams.put("article_id", item.relateId)
                        pageskip_type = "3"
                    }
                    2, 7 -> {
                        traceParams.put("website_address", item.targetUrl)
                        pageskip_type = "2"
                    }
                    4 -> pageskip_type = "7"
                    6 -> {
                        traceParams.put("posts_id", item.relateId)
                        pageskip_type = "6"
                    }
                    8 -> {
                        traceParams.put("website_address", item.targetUrl)
                        pageskip_type = "4"
                    }
                    else -> pageskip_type = null
                }
                traceParams.put("title_name", item.title)
                traceParams.put("current_pageskip_type", pageskip_type)
                // Marks the click as coming from this row; KingKongAdapter sends 2 here.
                traceParams.put("diamond_ascription_page", 1) //钻石所属位置
                ApplicationUtils.getGameModelInterface().gIOTrace("home_diamond_click_count", traceParams)
            } catch (e: Exception) {
            }
        }

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     *设置填充数据
     */
    fun setData(list: List<CardBean>) {
        // The size test and divisor mirror KingKongAdapter: for 2 to 5 cards the result is (screen
        // width − 32dp − 56dp × count) / (count − 1), and 0 otherwise.
        this.mData = list
        space = if (list.size <= 5 && list.size > 1) {
            ((ScreenUtils.getScreenSize(context)[0]
                    - UIUtil.dip2px(context, 16) * 2 - UIUtil.dip2px(
                context,
                56
            ) * mData.size)
                    / (mData.size - 1))
        } else {
            0
        }
    }
}
