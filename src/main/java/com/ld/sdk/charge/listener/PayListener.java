package com.ld.sdk.charge.listener;

/** The end of a charge: code 0 paid, 1 failed, 2 cancelled, 3 sent to the user centre, -4 no real-name check. */
public interface PayListener {
    void callback(int code, String uid, String orderId, String noticeUrl, String desc);
}
