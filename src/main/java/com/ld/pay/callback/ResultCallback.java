package com.ld.pay.callback;

import com.ld.pay.api.PayExecption;

/**
 * Receives the final outcome of a charge started through a PayLauncher.
 */
public interface ResultCallback {
    /**
     * 支付结果回调
     * 
     * @param status 状态
     * @param chargeType 付款类型
     * @param billNo 订单号
     * @param exception 异常信息
     */
    public void onResult(int status, int chargeType, String billNo, PayExecption exception);
}
