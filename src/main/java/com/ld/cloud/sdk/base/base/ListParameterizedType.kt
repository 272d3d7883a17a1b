/*
 * Builds at run time the type that List<T> cannot spell out from a Class value.
 */
package com.ld.cloud.sdk.base.base

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** List<clazz> 的泛型类型, 供 Gson 解析列表 */
class ListParameterizedType(private val clazz: Class<*>) : ParameterizedType {
    /**
     * The raw type is List, with clazz as its one argument.
     */
    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null
}
