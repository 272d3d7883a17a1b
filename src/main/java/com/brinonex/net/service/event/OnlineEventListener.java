package com.brinonex.net.service.event;

/** Told when the keep-alive connection comes up or goes down. */
public interface OnlineEventListener {
    void onOnline(boolean online);
}
