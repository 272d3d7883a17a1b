/*
 * Divides two longs with BigDecimal, rounding to two decimals by the given mode (half-up by
 * default), then formats the quotient with at most two fraction digits and no trailing zeros.
 */
package com.ld.game.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object NumberUtils {
    /**
     * 除法
     */
    fun divide(
        origin: Long,
        divisor: Long,
        roundingMode: RoundingMode = RoundingMode.HALF_UP
    ): String {
        return try {
            val numberFormat = DecimalFormat("#.##")
            BigDecimal(origin).divide(BigDecimal.valueOf(divisor), 2, roundingMode).toPlainString()
            // The two kept decimals are formatted, so 7 / 2 gives 3.50 and formats as "3.5".
            numberFormat.format(
                (BigDecimal(origin).divide(
                    BigDecimal.valueOf(divisor),
                    2,
                    roundingMode
                ))
            )
        } catch (e: Exception) {
            // Any exception, such as a zero divisor, is printed and an empty string is returned.
            e.printStackTrace()
            ""
        }
    }
}
