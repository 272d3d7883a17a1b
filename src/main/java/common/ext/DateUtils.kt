/*
 * Slices and parses date-time strings of the form yyyy-MM-dd HH:mm:ss using shared formatters that
 * are built on first use. It also compares timestamps with today's calendar day. The substring
 * helpers go by position only and return an empty string when the input is too short. The parsing
 * helpers catch ParseException and return an empty string, false or 0.
 */
package common.ext

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

val dateTimeFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
}

val dateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
}

val monthDayFormat by lazy {
    SimpleDateFormat("MM-dd", Locale.getDefault())
}

val monthFormat by lazy {
    SimpleDateFormat("MM", Locale.getDefault())
}

val dayFormat by lazy {
    SimpleDateFormat("dd", Locale.getDefault())
}

/**
 * The calendar is captured once, so currentYear and currentDayOfYear keep the values from their
 * first read and do not change at midnight.
 */
val calendar by lazy { Calendar.getInstance() }

val currentYear by lazy { calendar.get(Calendar.YEAR) }

val currentDayOfYear by lazy { calendar.get(Calendar.DAY_OF_YEAR) }


/**
 * 提取日期部分 yyyy-MM-dd
 * 如果字符串长度不足，返回空字符串
 */
fun String.extractDate(): String {
    return try {
        // The first ten characters are the yyyy-MM-dd part.
        this.substring(0, 10)
    } catch (e: Exception) {
        ""
    }
}

/**
 * 提取月日部分 MM-dd
 * 如果字符串长度不足，返回空字符串
 */
fun String.extractMonthDay(): String {
    return try {
        // Characters 5 to 9 are MM-dd within a yyyy-MM-dd prefix.
        this.substring(5, 10)
    } catch (e: Exception) {
        ""
    }
}

/**
 * 判断字符串时间是否是今天
 */
fun String.isToday(): Boolean {
    return try {
        val date = dateTimeFormat.parse(this) ?: return false
        isSameDay(date.time)
    } catch (e: ParseException) {
        e.printStackTrace()
        false
    }
}

/**
 * 判断某个时间戳是否为当天（与当前系统时间比较）
 */
fun isSameDay(timestampMillis: Long): Boolean {
    // Both year and day of year must match, since the day of year alone would also match that day
    // in other years.
    val cal = Calendar.getInstance()
    cal.timeInMillis = timestampMillis

    val year = cal.get(Calendar.YEAR)
    val dayOfYear = cal.get(Calendar.DAY_OF_YEAR)

    val now = Calendar.getInstance()
    return year == now.get(Calendar.YEAR) && dayOfYear == now.get(Calendar.DAY_OF_YEAR)
}

/**
 * 格式化月份，返回 MM
 */
fun String.formatMonth(): String {
    return try {
        val date = dateTimeFormat.parse(this)
        monthFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * 格式化日期，返回 dd
 */
fun String.formatDay(): String {
    return try {
        val date = dateTimeFormat.parse(this)
        dayFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * 返回字符串时间戳对应的毫秒数
 */
fun String.parseToMillis(): Long {
    return try {
        dateTimeFormat.parse(this).time
    } catch (e: ParseException) {
        e.printStackTrace()
        0L
    }
}
