/*
 * Formats money values with BigDecimal, so no binary floating-point rounding happens when fen are
 * turned into yuan or when trailing zeros are trimmed.
 */
package com.ld.game.utils

import java.math.BigDecimal

/**
 * 金钱转换
 */
object MoneyUtils {
    fun convertFenToYuan(fen: Int, removeZeros: Boolean = false): String {
        val fenBigDecimal = BigDecimal(fen.toString())
        val hundredBigDecimal = BigDecimal(100)
        val yuanBigDecimal = fenBigDecimal.divide(hundredBigDecimal)
        // Dividing by 100 always gives at most two decimals, so ROUND_UNNECESSARY never throws.
        // For example, 1050 gives 10.50, or 10.5 when removeZeros is set, and 1000 gives "10".
        var normalizedYuanBigDecimal = yuanBigDecimal.setScale(2, BigDecimal.ROUND_UNNECESSARY)
        if (removeZeros) {
            normalizedYuanBigDecimal = normalizedYuanBigDecimal.stripTrailingZeros()
        }
        return normalizedYuanBigDecimal.toPlainString()
    }
    /**
     * A non-numeric String makes BigDecimal throw NumberFormatException. For example, "2.50" gives
     * "2.5" and 3.0 gives "3".
     */
    fun removeTrailingZeros(number: Any): String {
        val bigDecimal = when (number) {
            is String -> BigDecimal(number)
            is Double -> BigDecimal.valueOf(number)
            is Int -> BigDecimal(number)
            else -> BigDecimal(0) // Default to 0 if the type is unsupported
        }

        return bigDecimal
            .stripTrailingZeros()
            .toPlainString()
            .removeSuffix(".0")
    }
    /**
     * For example, 75 against 100 gives 25. A higher current price is clamped to 0, and toInt cuts
     * 33.3 down to 33.
     */
    fun calculateDiscountPercentage(currentPrice: Double, originalPrice: Double): Int {
        // Check if original price is valid
        if (originalPrice <= 0) return 0

        // Calculate discount percentage
        return (((originalPrice - currentPrice) / originalPrice) * 100)
            .coerceAtLeast(0.0)  // Ensure non-negative
            .toInt()
    }

    /** The same for prices in fen. */
    fun calculateDiscountPercentage(currentPrice: Int, originalPrice: Int): Int =
        calculateDiscountPercentage(currentPrice.toDouble(), originalPrice.toDouble())

}
