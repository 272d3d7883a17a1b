/*
 * Chinese user-facing message constants for payment outcomes: success, cancellation, network,
 * server and order errors, a minor's spending limit, WeChat client problems, a missing payment
 * plugin and a scan-payment timeout. Interface fields are implicitly public static final.
 */
package com.ld.pay.entry;

public interface PayMessages {
   String PAY_SUCCESS_BACK_HOME = "本次订单已支付成功，可返回首页查看设备。";
   String PAY_SUCCESS = "本次订单已支付成功";
   /**
    * PAY_CANCELED and PAY_CANCELED_BACK hold identical text.
    */
   String PAY_CANCELED = "本次支付已取消，即将返回上一个页面";
   String PAY_CANCELED_BACK = "本次支付已取消，即将返回上一个页面";
   String NETWORK_ERROR = "网络连接失败，请检查网络设置";
   String SERVER_ORDER_ERROR = "服务器订单错误！";
   String ORDER_PARAMS_INVALID = "订单参数不合法";
   String ORDER_ERROR = "对不起，订单错误，如需帮助请联系客服!";
   String REQUEST_TOO_FREQUENT = "不要频繁请求，请等待重试";
   String SERVER_DATA_ERROR = "对不起，服务器数据错误，如需帮助请联系客服!";
   String MINOR_LIMIT_EXCEEDED = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，你当前订单额度已超过限制！";

   String WX_NOT_INSTALLED = "对不起，请你先安装或启动微信客户端再尝试支付！";
   String WX_VERSION_UNSUPPORTED = "对不起，你的微信版本不支持，请更新后重试！";
   String TRY_LATER_OR_OTHER_METHOD = "建议你稍后重试，或者选择其他支付方式！";
   String WX_SIGNATURE_ERROR = "请使用正式版APK，微信签名错误！";

   String PAY_PLUGIN_NOT_FOUND = "找不到星河支付插件，微信支付失败！";

   String SCAN_PAY_TIMEOUT = "扫码支付超时，请重新请求二维码订单。";
   String WX_NOT_INSTALLED_OR_NO_PERMISSION = "未安装微信或者读取应用列表权限被拒绝，请检查后重试";
}
