/*
 * Shares one Gson instance. The reified fromJson builds a TypeToken, so generic targets such as
 * List<T> keep their element type.
 */
package com.ld.cloud.sdk.base.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {
    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    inline fun <reified T> fromJson(json: String?): T? = gson.fromJson(json, object : TypeToken<T>() {}.type)
}
