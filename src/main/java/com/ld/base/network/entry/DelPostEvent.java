package com.ld.base.network.entry;

/**
 * Single-flag event object; delPost stays false until it is set.
 */
public class DelPostEvent {
    public boolean delPost;
}
