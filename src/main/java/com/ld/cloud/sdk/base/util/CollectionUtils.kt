/*
 * Null-tolerant membership test: a null collection gives false.
 */
package com.ld.cloud.sdk.base.util

object CollectionUtils {
    @JvmStatic
    fun <T> containsItem(collection: Collection<T>?, item: T): Boolean = collection?.contains(item) == true
}
