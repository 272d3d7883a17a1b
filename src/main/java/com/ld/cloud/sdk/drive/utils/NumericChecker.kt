/*
 * Accepts digits only, and isDigit also accepts non-ASCII digits; "" and "-1" give false.
 */
package com.ld.cloud.sdk.drive.utils

object NumericChecker {
    @JvmStatic
    fun isNumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it.isDigit() }
}
