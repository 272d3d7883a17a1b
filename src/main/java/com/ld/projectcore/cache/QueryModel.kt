package com.ld.projectcore.cache

/**
 * Marks whether a QueryData came from the local cache or from the network.
 */
enum class QueryModel {
    QUERY_CACHE,

    QUERY_NETWORK,
}
