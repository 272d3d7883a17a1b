package com.ld.projectcore.cache

import com.ld.projectcore.utils.AppRestarter

/**
 * Forwards every call to AppRestarter's cache functions and keeps no state of its own.
 */
internal class CacheStoreImpl : CacheStore {

    override fun get(key: String, maxAgeMilliseconds: Long): String? {
        return AppRestarter.getCache(key, maxAgeMilliseconds)
    }

    override fun put(key: String, value: String) {
        AppRestarter.putCache(key, value)
    }

    override fun remove(key: String) {
        AppRestarter.removeCache(key)
    }

    override fun clear() {
        AppRestarter.clearCache()
    }
}
