/*
 * Picks which game-server opening time to show and formats it. Both public functions parse each
 * server's startTime with the pattern yyyy-MM-dd HH:mm:ss and rank entries in the same order of
 * preference: a time on the current calendar day first, then the nearest future time, then the
 * nearest past time. getServerTimeText writes the chosen entry's text and colour straight into a
 * TextView. findTodayNearestServerIndex returns only the chosen entry's position in the list. The
 * private helpers compare calendar days as formatted strings and cut HH:mm or MM-dd HH:mm out of
 * the raw startTime text by fixed character offsets.
 */
package com.ld.game.utils

import android.graphics.Color
import android.widget.TextView
import com.ld.game.entry.GameServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 开服时间处理工具类
 */
object ServerTimeUtils {
    
    /**
     * 处理开服时间显示逻辑
     * @param tvTime 要显示时间的TextView
     * @param serverList 开服列表
     * @param needServerName 是否需要返回服名，true返回服名，false不返回
     */
    fun getServerTimeText(tvTime: TextView, serverList: List<GameServer>, needServerName: Boolean) {
        // An empty list leaves the TextView untouched, so it keeps whatever text and colour it
        // already had.
        if (serverList.isEmpty()) return
        
        // now is read once, so every comparison in this call uses the same instant; a new
        // formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        val now = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        
        // 解析所有开服时间并排序
        val serversWithDate = serverList.map { server ->
            val date = try {
                // A null result or a thrown exception both become epoch time, so such an entry
                // sorts first and never counts as today. It can be shown only in the past-time
                // step, and only when no later past time exists.
                sdf.parse(server.startTime) ?: Date(0)
            } catch (e: Exception) {
                Date(0) // 解析失败使用默认时间
            }
            ServerWithDate(server.serverName, server.startTime, date)
        }.sortedBy { it.date }
        
        // 1. 首先检查是否有今天的开服时间
        val todayServers = serversWithDate.filter { isSameDay(it.date, now) }
        
        // Today's entries win even if they have already passed; a server that opened at 09:00
        // still shows as today's when now is 15:00.
        if (todayServers.isNotEmpty()) {
            // 找到最接近当前时间的今天的开服时间（包括刚结束的和未结束的）
            val closestTodayServer = todayServers.minByOrNull { 
                Math.abs(it.date.time - now.time) 
            }
            
            // 找到最接近当前时间且还未开始的今天的开服时间
            val upcomingTodayServer = todayServers
                .filter { it.date.time - now.time > 0 }
                .minByOrNull { Math.abs(it.date.time - now.time) }
                ?: todayServers.minByOrNull { Math.abs(it.date.time - now.time) }
                
            // targetServer is the earliest of today's times still ahead of now; when all of
            // today's times have passed, it falls back to the one nearest now.
            val targetServer = upcomingTodayServer
            
            tvTime.setTextColor(Color.parseColor("#18c2f0"))
            // The two modes can show different entries: with today's 10:00 and 20:00 and now at
            // 14:00, the named text shows the upcoming 20:00, while the time-only text shows 10:00
            // because it is nearer.
            if (needServerName && targetServer != null) {
                // 需要服名，显示：今日 11:11 服名
                tvTime.text = "今日${getTimeText(targetServer.startTime)} ${targetServer.serverName}"
            } else {
                // 不需要服名，只显示时间：今日 11:11
                tvTime.text = closestTodayServer?.let { "今日${getTimeText(it.startTime)}" }
            }
            // Returning here stops the future and past steps from overwriting today's text.
            return
        }
        
        // 2. 如果今天没有开服计划，找到最接近当前时间的其他时间（排除已过期的）
        // 首先尝试找到接下来的开服时间
        val upcomingServers = serversWithDate.filter { it.date.after(now) }
        
        // Reached only when no entry falls on today's date; an entry exactly equal to now would be
        // on today's date and was handled above.
        if (upcomingServers.isNotEmpty()) {
            // 找到最接近现在的未来开服时间
            val closestUpcomingServer = upcomingServers.minByOrNull { 
                // Every candidate lies after now, so the smallest absolute difference is simply
                // the earliest future time.
                Math.abs(it.date.time - now.time) 
            }
            
            if (closestUpcomingServer != null) {
                // Each case sets its own colour before its text, so the colour always matches the
                // case being shown.
                tvTime.setTextColor(Color.parseColor("#cc292a2e"))
                tvTime.text = if (needServerName) {
                    "${getDateText(closestUpcomingServer.startTime)} ${closestUpcomingServer.serverName}"
                } else {
                    getDateText(closestUpcomingServer.startTime)
                }
                return
            }
        }
        
        // 3. 如果接下来的时间都过期了，找到最接近现在的过去开服时间
        val pastServers = serversWithDate.filter { it.date.before(now) }
        
        // Past times are used only when nothing lies today or later; maxBy on the timestamp picks
        // the most recent one.
        if (pastServers.isNotEmpty()) {
            // 找到最接近现在的过去开服时间
            val closestPastServer = pastServers.maxByOrNull { it.date.time }
            
            if (closestPastServer != null) {
                tvTime.setTextColor(Color.parseColor("#80292a2e"))
                tvTime.text = if (needServerName) {
                    "${getDateText(closestPastServer.startTime)} ${closestPastServer.serverName}"
                } else {
                    getDateText(closestPastServer.startTime)
                }
            }
        }
    }
    
    /**
     * 找到今天最接近当前时间的开服服务器索引，今天没有时取最接近的未来时间，再没有则取最接近的过去时间
     * @return 返回在serverList中的索引，如果没有找到返回-1
     */
    fun findTodayNearestServerIndex(serverList: List<GameServer>): Int {
        // -1 means no usable index, both for an empty list and when no startTime parses.
        if (serverList.isEmpty()) return -1
        
        val now = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // Each tracker starts at Long.MAX_VALUE, so the first candidate of its kind always
        // replaces it.
        var minFutureTimeDiff = Long.MAX_VALUE
        var minTimeDiff = Long.MAX_VALUE
        var minPastTimeDiff = Long.MAX_VALUE
        var closestIndex = -1
        var closestFutureIndex = -1
        var closestPastIndex = -1
        
        // 一次遍历，分别记录今天、未来、过去中最接近当前时间的索引
        serverList.forEachIndexed { index, server ->
            try {
                // A null parse result skips the entry, and a thrown parse error is caught below,
                // so unparsable entries never affect the result.
                val serverDate = sdf.parse(server.startTime) ?: return@forEachIndexed
                val timeDiff = serverDate.time - now.time
                
                // Unlike the named text of getServerTimeText, today's entries are ranked purely by
                // absolute distance; with 10:00 and 20:00 at 14:00, this returns the index of
                // 10:00.
                if (isSameDay(serverDate, now)) {
                    // 今天的开服时间（包括刚结束的）
                    val absDiff = Math.abs(timeDiff)
                    // A strict < keeps the earlier index when two entries are equally close.
                    if (absDiff < minTimeDiff) {
                        minTimeDiff = absDiff
                        closestIndex = index
                    }
                } else if (timeDiff > 0) {
                    // 未来的时间
                    if (timeDiff < minFutureTimeDiff) {
                        minFutureTimeDiff = timeDiff
                        closestFutureIndex = index
                    }
                } else {
                    // 过去的时间
                    val absDiff = Math.abs(timeDiff)
                    if (absDiff < minPastTimeDiff) {
                        minPastTimeDiff = absDiff
                        closestPastIndex = index
                    }
                }
            } catch (e: Exception) {
                // 解析失败跳过
            }
        }
        
        // 没有今天的开服时间时，优先使用未来的时间，如果没有则使用最接近的过去时间
        if (closestIndex == -1) {
            // The fallback runs only when no entry is today, and it prefers the future over the
            // past.
            closestIndex = if (closestFutureIndex != -1) closestFutureIndex else closestPastIndex
        }
        
        return closestIndex
    }
    
    /**
     * 判断两个日期是否为同一天
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Comparing yyyy-MM-dd strings tests the calendar day in the default time zone, so 23:59
        // and 00:01 of the next day count as different days.
        return sdf.format(date1) == sdf.format(date2)
    }
    
    /**
     * 计算两个日期相差的天数
     */
    private fun getDayDifference(date1: Date, date2: Date): Int {
        val diff = date2.time - date1.time
        // Integer division truncates toward zero, so 47 hours gives 1 and minus 25 hours gives -1.
        return (diff / (1000 * 60 * 60 * 24)).toInt()
    }
    
    /**
     * 获取时间部分文本 (HH:mm)
     */
    private fun getTimeText(fullTime: String): String {
        // Offsets 11 to 16 select HH:mm in the yyyy-MM-dd HH:mm:ss layout; a string shorter than
        // 16 characters throws, and the whole string is returned instead.
        return try {
            // 从"2025-08-22 11:11:00"中提取"11:11"
            val timePart = fullTime.substring(11, 16)
            timePart
        } catch (e: Exception) {
            fullTime
        }
    }
    
    /**
     * 获取完整时间部分 (MM-dd HH:mm)
     */
    private fun getDateText(fullTime: String): String {
        // Offsets 5 to 16 select MM-dd HH:mm; shorter strings are returned unchanged.
        return try {
            // 从"2025-08-22 11:11:00"中提取"08-22 11:11"
            val datePart = fullTime.substring(5, 16)
            datePart
        } catch (e: Exception) {
            fullTime
        }
    }
    
    /**
     * 内部数据类，用于存储解析后的服务器和日期信息
     */
    private data class ServerWithDate(
        val serverName: String,
        val startTime: String,
        val date: Date
    )
}
