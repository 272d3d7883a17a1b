/*
 * Two argument-free callbacks: one on cancel and one on refresh.
 */
package com.ld.sdk.charge;

public interface QrCodeListener {
    void onCancel();

    void onRefresh();
}
