package com.ld.projectcore.cache;

/**
 * Enum that specifies how cached data and network data are chosen.
 */
public enum CacheMode {
    /**
     * Sets {@code CacheMode} to ignore the cache
     */
    IGNORE_CACHE,

    /**
     * Sets {@code CacheMode} to return only data that is cached
     */
    CACHE_ONLY,

    /**
     * Sets {@code CacheMode} to return only data that is returned by the network
     */
    NETWORK_ONLY,

    /**
     * Sets {@code CacheMode} to return data by first checking the cache and then the network
     */
    CACHE_ELSE_NETWORK,

    /**
     * Sets {@code CacheMode} to return data by first checking the network and then the cache
     */
    NETWORK_ELSE_CACHE,

    /**
     * Sets {@code CacheMode} to return data immediately from the cache and then update data
     * with a network call
     */
    CACHE_THEN_NETWORK,
}
