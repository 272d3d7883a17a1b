package com.ld.projectcore.callback;

/**
 * Result of an asynchronous call: the data with a null error, or null with the error.
 */
public interface ResultCallback<T> {
    void done(T data, Throwable error);
}
