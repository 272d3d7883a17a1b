package com.brinonex.net.service.event;

/** Receives the messages the push gateway sends. */
public interface PushMsgEventListener {
    void onPushMsg(String msg);
}
