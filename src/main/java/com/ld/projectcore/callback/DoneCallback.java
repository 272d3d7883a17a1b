package com.ld.projectcore.callback;

/** Told once when a task ends: with null on success, or with what went wrong. */
public interface DoneCallback<T> {
    void done(T t);
}
