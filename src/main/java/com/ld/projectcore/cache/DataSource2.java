package com.ld.projectcore.cache;

import io.reactivex.Observable;

/**
 * Source of one value from the network or the cache; the CacheMode decides which streams are used
 * and in what order.
 */
interface DataSource2<T> {
    /**
     * Retrieves data from the network
     *
     * @return a stream of type T with the data retrieved
     */
    Observable<T> queryByNetwork();

    /**
     * Retrieves data from the cache
     *
     * @return a stream of type T with the data retrieved
     */
    Observable<T> queryByCache();
}
