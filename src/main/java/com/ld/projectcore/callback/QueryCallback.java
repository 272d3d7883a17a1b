package com.ld.projectcore.callback;

import com.ld.projectcore.cache.QueryModel;

/**
 * What a cached query (QueryFacade) reports: its start, then its data and where it came from, or
 * the error.
 */
public interface QueryCallback<T> {

    default void onStart() {
    }

    void done(T data, QueryModel queryModel, Throwable throwable);
}
