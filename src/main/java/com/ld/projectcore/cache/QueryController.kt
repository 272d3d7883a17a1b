/*
 * Gives out one process-wide QueryController, which in turn lazily builds one CacheQueryControl
 * whose CacheStoreImpl is also handed to its NetworkQuery.
 */
package com.ld.projectcore.cache

import java.util.concurrent.atomic.AtomicReference

class QueryController {
    companion object {
        @Volatile
        private lateinit var INSTANCE: QueryController

        @JvmStatic
        @Synchronized
        fun getSharedInstance(): QueryController {
            if (!::INSTANCE.isInitialized) {
                INSTANCE = QueryController()
            }
            return INSTANCE
        }

    }

    private val queryController = AtomicReference<QueryControl>()
    internal fun getQueryController(): QueryControl {
        if (queryController.get() == null) {
            val cacheStore = CacheStoreImpl()
            // Racing threads may each build a candidate, but compareAndSet installs only the
            // first, so every caller gets the same instance.
            queryController.compareAndSet(
                null,
                CacheQueryControl(
                    cacheStore,
                    NetworkQuery(cacheStore)
                )
            )
        }
        return queryController.get()

    }
}
