package com.ld.projectcore.cache

/**
 * Keyed string storage; callers pass keys that have already gone through CacheKeys.toStorageKey.
 */
interface CacheStore {

    operator fun get(key: String, maxAgeMilliseconds: Long): String?

    fun put(key: String, value: String)

    fun remove(key: String)

    fun clear()
}
