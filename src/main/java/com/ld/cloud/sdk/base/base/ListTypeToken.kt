/*
 * Builds a runtime ParameterizedType for List with the given class as its only type argument and
 * no owner type.
 */
package com.ld.cloud.sdk.base.base

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListTypeToken(private val clazz: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(this.clazz)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return List::class.java
    }

}
