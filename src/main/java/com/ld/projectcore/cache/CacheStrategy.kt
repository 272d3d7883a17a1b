package com.ld.projectcore.cache

/**
 * maxAgeMilliseconds is handed to the store unchanged; QueryFacade passes NO_MAX_AGE (-1).
 */
data class CacheStrategy(
        val cacheKey: String,
        val maxAgeMilliseconds: Long,
        val policy: CacheMode
)
