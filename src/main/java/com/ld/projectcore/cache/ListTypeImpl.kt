package com.ld.projectcore.cache

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Describes the type List<elementClass> for Gson deserialization. */
internal class ListTypeImpl(private val elementClass: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(elementClass)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        // Gson maps this raw List type to a list implementation it builds itself.
        return MutableList::class.java
    }
}
