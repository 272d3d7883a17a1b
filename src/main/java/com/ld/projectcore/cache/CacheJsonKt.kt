package com.ld.projectcore.cache

import com.google.gson.Gson

/**
 * The element class comes in at runtime because a generic T is erased and Gson needs the full List
 * type.
 */
fun <T> String.parseList(clazz: Class<*>): List<T> {
    return Gson().fromJson(this, ListTypeImpl(clazz))
}
