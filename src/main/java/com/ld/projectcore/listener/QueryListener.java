package com.ld.projectcore.listener;

import com.ld.projectcore.callback.QueryCallback;

/**
 * A QueryCallback whose data the caller casts itself.
 */
public interface QueryListener extends QueryCallback {
}
