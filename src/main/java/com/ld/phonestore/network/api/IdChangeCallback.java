package com.ld.phonestore.network.api;

/**
 * Receives the raw JSON text of a label request.
 */
public interface IdChangeCallback {
    void callback(String result);
}
