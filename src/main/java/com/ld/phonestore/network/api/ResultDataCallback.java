package com.ld.phonestore.network.api;

/**
 * Receives the data of a finished request.
 */
public interface ResultDataCallback<T> {
    void callback(T data);
}
