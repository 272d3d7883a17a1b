package com.ld.sdk.charge.listener;

/** What the cashier page asks of the app through the JS bridge. */
public interface WebViewListener {
    void paySuccess(String json);

    void payFail(String msg);

    void payCancel();

    void wxPay(String url, String referer);

    void aliPay(String orderInfo);

    void fuiouPay(String url);

    void jumpUserCenter(String msg);

    void showLoading(boolean isShow, String message);
}
