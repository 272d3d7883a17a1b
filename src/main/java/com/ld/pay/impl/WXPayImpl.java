package com.ld.pay.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ld.pay.api.PayEventListener;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.entry.Result;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment for an order: an H5 order (pay url with its referer) goes back to the
 * page, an app order goes to the WeChat client. The result is read by polling the order.
 */
public class WXPayImpl {
    private final Activity activity;
    private final Result result;
    private final PayEventListener callback;

    public WXPayImpl(Activity activity, ChargeInfo chargeInfo, Result result, PayEventListener callback) {
        this.activity = activity;
        this.result = result;
        this.callback = callback;
    }

    /** False when WeChat can't be started for this order. */
    public boolean pay() {
        if (!TextUtils.isEmpty(result.scanUrl)) {
            if (callback == null) {
                return false;
            }
            callback.onResult(result.scanUrl, result.referer);
            return true;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, result.wxId);
        if (TextUtils.isEmpty(result.wxPrepayId) || !api.isWXAppInstalled()) {
            return false;
        }
        api.registerApp(result.wxId);
        PayReq req = new PayReq();
        req.appId = result.wxId;
        req.partnerId = result.wxPartnerId;
        req.prepayId = result.wxPrepayId;
        req.packageValue = result.wxPackageValue;
        req.nonceStr = result.wxNonceStr;
        req.timeStamp = result.wxTimeStamp;
        req.sign = result.wxSign;
        return api.sendReq(req);
    }
}
