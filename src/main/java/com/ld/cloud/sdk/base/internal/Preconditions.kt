/*
 * Argument checks that throw IllegalArgumentException for empty strings and NullPointerException
 * for null values.
 */
package com.ld.cloud.sdk.base.internal

object Preconditions {
    @kotlin.jvm.JvmStatic
    fun checkNotEmpty(arg: String, name: String) {
        require(arg.isNotEmpty()) { "Argument '$name' cannot be empty" }
    }

    @kotlin.jvm.JvmStatic
    fun checkNotNull(value: Any?, name: String) {
        if (value == null) {
            throw NullPointerException("Argument '$name' cannot be null")
        }
    }

    /**
     * Returns the string once require passes, so callers get a non-null value without a second
     * null check.
     */
    @kotlin.jvm.JvmStatic
    fun requireNotNullOrEmpty(s: String?, name: String): String {
        require(!s.isNullOrEmpty()) { "Argument '$name' cannot be null or empty" }

        return s
    }

    @kotlin.jvm.JvmStatic
    fun <T> areEqual(obj1: T, obj2: T): Boolean = obj1 == obj2
}
