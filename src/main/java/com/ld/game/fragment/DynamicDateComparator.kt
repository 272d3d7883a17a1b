/*
 * Sorts ArticlesDTO items by parsing each createTime string with the SimpleDateFormat passed in.
 */
package com.ld.game.fragment

import com.ld.game.entry.ArticlesDTO
import java.text.SimpleDateFormat
import java.util.Comparator

// Orders articles by creation time, newest first
class DynamicDateComparator(private val sdf: SimpleDateFormat) : Comparator<ArticlesDTO> {
    override fun compare(first: ArticlesDTO, second: ArticlesDTO): Int {
        val secondTime = sdf.parse(second.createTime)?.time ?: 0L
        val firstTime = sdf.parse(first.createTime)?.time ?: 0L
        // Comparing second against first reverses natural order, so first=100 and second=200
        // returns 1 and the older article goes after.
        return secondTime.compareTo(firstTime)
    }
}
