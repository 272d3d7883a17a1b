package com.ld.projectcore.callback;

/** Told once when a request ends: with its data and a null error, or with null data and the error. */
public interface DataCallback<T> {
    void done(T data, Throwable t);
}
