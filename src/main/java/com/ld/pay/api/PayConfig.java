/*
 * Holds the payment module's shared constants (interface names, order status codes, extended and
 * local error codes) along with the mutable base URL and a status-listener contract. The base URL
 * is a static field read through getBaseUrl, which fills it on demand from the "backend.url"
 * system property. CONFIG_URL is fixed once, when the class loads.
 */
package com.ld.pay.api;

import com.ld.pay.entry.ChargeInfo;

public class PayConfig {
    public static final boolean DEBUG = true;

    /**
     * Public and writable directly; getBaseUrl replaces it only when it is null or empty.
     */
    public static String baseUrl;

    public static final String CONFIG_URL = System.getProperty("backend.url", "https://api-host.example/") + "ext/payconfig";

    public static final String UNIFIED_ORDER = "unifiedorder";
    public static final String WECHAT_UNIFIED_ORDER = "wechat_unifiedorder";
    public static final String ALIPAY_UNIFIED_ORDER = "alipay_unifiedorder";
    public static final String CHARGE = "charge";
    public static final String LDBIT_UNIFIED_ORDER = "ldbit_unifiedorder";
    public static final String LDBIT_CHARGE_QUERY = "ldbit_chargequery";
    public static final String CASHCOUPON_UNIFIED_ORDER = "cashcoupon_unifiedorder";
    public static final String CASHCOUPON_CHARGE_QUERY = "cashcoupon_chargequery";

    public static final String SUCCESS_FLAG = "1";

    // 订单状态定义
    public static final int CODE_UNKNOWN = -1;
    /**
     * Order statuses run from 1 to 7; CODE_UNKNOWN (-1) shares its value with ERR_NETWORK.
     */
    public static final int STATUS_PAYING = 1;		        //支付进行中
    public static final int STATUS_SUCCESS = 2;		        //支付成功
    public static final int STATUS_FAILED = 3;			    //支付失败
    public static final int STATUS_CANCELLED = 4;		    //支付取消
    public static final int STATUS_PENDING = 5;			    //支付结果待确认
    public static final int STATUS_TIMEOUT = 6;			    //支付超时
    public static final int STATUS_PARTIAL = 7;			    //支付部分发货

    // 扩展错误码
    public static final int CODE_PLUGIN_MISSING = 105;      //未安装插件
    public static final int CODE_ORDER_RETRY = 106;         //订单已达重试次数
    public static final int CODE_ORDER_CLOSED = 107;        //订单已关闭
    public static final int CODE_ORDER_EXPIRED = 108;       //订单已过期

    // 本地错误码
    public static final int ERR_NETWORK = -1;
    /**
     * Local codes are negative to keep them apart from the order statuses; ErrorReporter never
     * reports ERR_NOT_SUPPORTED (-4).
     */
    public static final int ERR_PARAM = -2;
    public static final int ERR_LIMIT = -3;
    public static final int ERR_NOT_SUPPORTED = -4;

    public interface PayStatusListener {
        /**
         * 支付状态回调
         * 
         * @param newStatus 新状态
         */
        public void onPayStatus(int newStatus);

        /**
         * 支付异常时回调
         * 
         * @param errorCode 错误码
         */
        public void onError(int errorCode);

        /**
         * 支付取消时回调
         * 
         * @param payType 支付渠道
         */
        public void onCancel(int payType);

        /**
         * 选择代金券时回调
         * 
         * @param coupons 代金券对象
         */
        public void onCouponSelected(ChargeInfo.Coupons coupons);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        // A null or empty URL is replaced by the property or its default and kept, so
        // setBaseUrl("") takes effect as a reset on the next read.
        if (baseUrl == null || baseUrl.equals("")) {
            baseUrl = System.getProperty("backend.url", "https://payment-host.example/");
        }
        return baseUrl;
    }
}
