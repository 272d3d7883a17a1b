/*
 * Shows a row of shortcut cards, each with a GIF-capable image, a title, and a click that
 * navigates and then sends a tracking event. setData stores the list and works out an even gap for
 * short lists. onBindViewHolder reads that gap when it sets margins, so setData must run before
 * binding for the spacing to match the data. setData does not notify the RecyclerView itself. Game
 * ad displays are reported on every bind, and clicks are tagged with diamond_ascription_page 2.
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

/**
 *金刚区adapter对象
 */
class KingKongAdapter(val context: Context) : RecyclerView.Adapter<CusBaseViewHolder>() {

    /**
     * Empty until setData is called, so getItemCount returns 0 and nothing is bound before then.
     */
    private var mData: List<CardBean> = ArrayList()
    /**
     * Pixel gap between items when there are 2 to 5 cards; 0 otherwise.
     */
    private var space = 0
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()

    /**
     * 构建并初始化view返回一个item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
        return CusBaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.king_kong_item, parent, false)
        )
    }

    /**
     *填充数据
     */
    override fun onBindViewHolder(holder: CusBaseViewHolder, position: Int) {
        //设置item左右Margin
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (position == 0) {
                marginStart = UIUtil.dip2px(context, 16)
            } else {
                // With more than five cards every item gets a fixed 16dp start margin. With five
                // or fewer, the gap from setData is used so the items spread across the screen
                // width.
                marginStart = if (mData.size > 5) UIUtil.dip2px(context, 16) else space
            }
            // Only the last item gets a 16dp end margin. Views are recycled, so every other
            // position resets marginEnd to 0.
            if (position == mData.size - 1) {
                marginEnd = UIUtil.dip2px(context, 16)
            } else {
                marginEnd = 0
            }
        }
        val view = holder.getView<ImageView>(R.id.image)
        GlideUtils.displayGifCompat(mData[position].url, view)
        holder.setText(R.id.item_name, mData[position].title)

        //设置点击事件
        holder.itemView.setOnClickListener {
            // A non-empty remark is passed to jumpUtils in place of the title; otherwise the title
            // is passed.
            if (!StringUtils.isEmpty(mData[position].remark)) {
                gameModelInterface.jumpUtils(
                    context,
                    mData[position].targetType,
                    mData[position].relateId,
                    mData[position].targetUrl,
                    mData[position].remark
                )
            } else {
                gameModelInterface.jumpUtils(
                    context,
                    mData[position].targetType,
                    mData[position].relateId,
                    mData[position].targetUrl,
                    mData[position].title)
            }
            // Navigation has already been requested before this block, so any exception while
            // building or sending the trace is caught and dropped without affecting the jump.
            try {
                val item = mData[position]
                var pageskip_type: String? = null
                val traceParams = JSONObject()
                // targetType picks the extra trace fields and pageskip_type. For example, type 6
                // adds posts_id and sends "6", while type 4 sends "7" with no extra field. Types
                // not listed here leave pageskip_type null.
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
                }
                traceParams.put("title_name", item.title)
                traceParams.put("current_pageskip_type", pageskip_type)
                traceParams.put("diamond_ascription_page", 2) //钻石所属位置
                ApplicationUtils.getGameModelInterface().gIOTrace("home_diamond_click_count", traceParams)
            } catch (e: Exception) {
            }
        }

        //广告 游戏上报展示量
        if (mData[position].targetType == 0 && mData[position].gameInfo != null) {
            // Runs on every bind of a type-0 card that has gameInfo, so each rebind of the same
            // card reports another display.
            ApplicationUtils.getGameModelInterface().onAdGamePvUa(
                "ad_display",
                mData[position].gameInfo?.app_package_name,
                mData[position].gameInfo?.id.toString(),
                mData[position].gameInfo?.app_download_url
            )
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     *设置填充数据
     */
    fun setData(list: List<CardBean>) {
        this.mData = list
        // Example: on a 1080px-wide screen at 3x density with four cards, the gap is (1080 − 2×48
        // − 4×168) / 3 = 104px. A single card would divide by zero, which the size > 1 test
        // prevents. Lists over five get 0 because binding then uses fixed 16dp margins.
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
