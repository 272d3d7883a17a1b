/*
 * Pairs a raw string payload with the QueryModel it belongs to.
 */
package com.ld.projectcore.cache

data class QueryData(val data: String, val queryModel: QueryModel)
