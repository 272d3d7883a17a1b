package com.ld.base.network.callback;

import com.ld.phonestore.network.api.ResultDataCallback;

/**
 * The earlier store's request callback: the answer's data, or null when the request failed. It is
 * the game library's {@link ResultDataCallback} under the name the earlier store's screens use.
 */
public interface DataCallback<T> extends ResultDataCallback<T> {
}
