/*
 * Holds a query result as list and/or item, each null by default.
 */
package com.ld.projectcore.cache

data class QueryResponse<T>(val list: T? = null, val item: T? = null, val queryModel: QueryModel)
