/*
 * Lists game servers, showing each server's name and a time text produced by ServerTimeUtils. Each
 * row's background depends on the server's start date: before today gives corners_8_white_5, and
 * today or later gives corners_8_white.
 */
package com.ld.game.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.entry.GameServer
import com.ld.game.utils.ServerTimeUtils
import com.ld.gamemodel.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OpenServerAdapter : BaseQuickAdapter<GameServer, BaseViewHolder>(R.layout.item_open_server) {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    override fun convert(holder: BaseViewHolder, item: GameServer) {
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val layout = holder.getView<LinearLayout>(R.id.layout)

        when (getTimeStatus(item.startTime)) {
            TimeStatus.HISTORY -> {
                layout.setBackgroundResource(R.drawable.corners_8_white_5)
            }
            TimeStatus.TODAY, TimeStatus.FUTURE -> {
                layout.setBackgroundResource(R.drawable.corners_8_white)
            }
        }

        // The helper receives a one-element list made from this row's server only.
        ServerTimeUtils.getServerTimeText(tvTime, listOf(item), false)
        tvName.text = item.serverName
    }

    // 判断时间是历史、今天还是未来
    private fun getTimeStatus(timeStr: String): TimeStatus {
        // Precondition: startTime must have the form "yyyy-MM-dd HH:mm:ss". A parse failure or a
        // null result counts as HISTORY.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return try {
            val time = sdf.parse(timeStr) ?: return TimeStatus.HISTORY
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
            val targetDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time)
            // Zero-padded "yyyy-MM-dd" strings sort in the same order as the dates they stand for,
            // so comparing the strings compares days. The hour is ignored: a server that opened
            // earlier today is still TODAY.
            when {
                targetDate < today -> TimeStatus.HISTORY
                targetDate > today -> TimeStatus.FUTURE
                else -> TimeStatus.TODAY
            }
        } catch (e: Exception) {
            TimeStatus.HISTORY
        }
    }

    // 时间状态枚举
    enum class TimeStatus {
        HISTORY, TODAY, FUTURE
    }
}
