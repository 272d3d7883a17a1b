/*
 * Turns payment failures at each stage into one report record and hands it to an injected
 * ReportSender, or logs it when no sender is set. Each public report method fixes a stage name, a
 * status code, a user-facing message and a ';'-separated detail string built from the HTTP
 * response, the body and the exception, then passes them to sendReport. sendReport drops success,
 * cancel and not-supported codes, builds a ReportEntry from the ChargeInfo, and gives the sender
 * the order id and a newline-separated log string. Field values are sanitized so their own
 * newlines and semicolons cannot break those separators, and bodies are capped at MAX_BODY_LENGTH
 * characters. Exceptions thrown by the sender are caught and logged.
 */
package com.ld.pay.api;

import android.text.TextUtils;

import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.entry.Result;
import com.ld.pay.util.LogUtil;

import okhttp3.Response;

/**
 * 支付错误上报器
 *
 * <p>通过 {@link #setReporter(ReportSender)} 注入上报渠道；未注入时仅输出日志。
 */
public final class ErrorReporter {

    private static final String TAG = "e";

    private ErrorReporter() {}

    // ========== 上报渠道注入 ==========

    /** 默认上报渠道，未通过 {@link #setReporter} 注入时，日志降级为仅 LogUtil 输出 */
    private static volatile ReportSender reporter = null;

    /**
     * 上报渠道接口，由对接方实现并注入。
     */
    public interface ReportSender {
        /**
         * orderId is "" when unknown; deviceMem is the multi-line string from
         * ReportEntry.toLogString.
         */
        void send(String orderId, String deviceMem);
    }

    /**
     * 注入实际的上报渠道。
     */
    public static void setReporter(ReportSender sender) {
        // The volatile field makes the new sender visible to reporting threads; passing null
        // returns to log-only mode.
        reporter = sender;
    }

    // ========== 上报阶段 ==========

    private static final String STAGE_MIDDLE_NETWORK = "middle_order_network";

    private static final String STAGE_MIDDLE_XML_PARSE = "middle_order_xml_parse";

    private static final String STAGE_MIDDLE_ORDER_STATE = "middle_order_state";

    /**
     * The three alipay stages all map to the payInterface "alipay_unifiedorder" in
     * ReportEntry.unifiedOrderTypeFor.
     */
    private static final String STAGE_ALIPAY_REQUEST = "alipay_request";

    private static final String STAGE_ALIPAY_RESULT = "alipay_result";

    private static final String STAGE_ALIPAY_SDK = "alipay_sdk";

    /**
     * The three wechat stages all map to the payInterface "wechat_unifiedorder".
     */
    private static final String STAGE_WECHAT_REQUEST = "wechat_request";

    private static final String STAGE_WECHAT_RESULT = "wechat_result";

    private static final String STAGE_WECHAT_SDK = "wechat_sdk";

    /**
     * The fallback stage from stageForCode; it maps to an empty payInterface.
     */
    private static final String STAGE_PAYMENT = "payment";

    /**
     * Applied after sanitizing; a longer body is cut to this length and tagged ",truncated=true".
     */
    private static final int MAX_BODY_LENGTH = 2000;

    // ========== 公共入口 ==========

    public static void reportNetworkError(ChargeInfo chargeInfo, Response response, String responseBody, Throwable throwable) {
        // The three request-error entry points share this message and detail format and differ
        // only in their stage.
        sendReport(chargeInfo, STAGE_MIDDLE_NETWORK, PayConfig.STATUS_FAILED, "网络连接失败，请检查网络设置",
                buildRequestDetail(response, responseBody, throwable));
    }

    public static void reportXmlParseError(ChargeInfo chargeInfo, String responseBody) {
        // The detail always records http_code=200 rather than reading it from a response.
        sendReport(chargeInfo, STAGE_MIDDLE_XML_PARSE, PayConfig.STATUS_FAILED, "服务器订单错误！",
                "xml_parse_failed;http_code=200;response_body=" + truncateBody(responseBody));
    }

    public static void reportOrderState(ChargeInfo chargeInfo, int resultCode, String responseBody) {
        // Codes 0 and ERR_NOT_SUPPORTED (-4) are skipped here. STATUS_SUCCESS (2) and
        // STATUS_CANCELLED (4) get past this check but are dropped later by sendReport.
        if (resultCode == 0 || resultCode == PayConfig.ERR_NOT_SUPPORTED) {
            return;
        }
        String detail = "order_state=" + resultCode + ";http_code=200;response_body=" + truncateBody(responseBody);
        // The order state itself becomes the report code. For example, -3 produces the
        // purchase-limit message under the middle_order_state stage with the payInterface
        // "unifiedorder".
        sendReport(chargeInfo, STAGE_MIDDLE_ORDER_STATE, resultCode, messageForCode(resultCode), detail);
    }

    public static void reportAlipayRequestError(ChargeInfo chargeInfo, Response response, String responseBody, Throwable throwable) {
        sendReport(chargeInfo, STAGE_ALIPAY_REQUEST, PayConfig.STATUS_FAILED, "网络连接失败，请检查网络设置",
                buildRequestDetail(response, responseBody, throwable));
    }

    public static void reportWechatRequestError(ChargeInfo chargeInfo, Response response, String responseBody, Throwable throwable) {
        sendReport(chargeInfo, STAGE_WECHAT_REQUEST, PayConfig.STATUS_FAILED, "网络连接失败，请检查网络设置",
                buildRequestDetail(response, responseBody, throwable));
    }

    public static void reportAlipayResult(ChargeInfo chargeInfo, Result result, String responseBody) {
        reportResult(chargeInfo, STAGE_ALIPAY_RESULT, result, responseBody);
    }

    public static void reportWechatResult(ChargeInfo chargeInfo, Result result, String responseBody) {
        reportResult(chargeInfo, STAGE_WECHAT_RESULT, result, responseBody);
    }

    public static void reportNetworkUnavailable(ChargeInfo chargeInfo, int payType) {
        // payType picks the stage through stageForCode: 1 or 2 give wechat_request, 3 or 4 give
        // alipay_request, and any other value gives payment.
        sendReport(chargeInfo, stageForCode(payType), PayConfig.STATUS_FAILED, "网络连接失败，请检查网络设置",
                "network_unavailable");
    }

    public static void reportPluginNotFound(ChargeInfo chargeInfo, String responseBody) {
        // Filed under wechat_result, so its payInterface becomes "wechat_unifiedorder".
        sendReport(chargeInfo, STAGE_WECHAT_RESULT, PayConfig.STATUS_FAILED, "找不到示例支付插件，微信支付失败！",
                "result_code=plugin_not_found;response_body=" + truncateBody(responseBody));
    }

    public static void reportAlipaySdkError(ChargeInfo chargeInfo, String resultStatus, String resultInfo, Throwable throwable) {
        // A resultStatus of "4000" produces no report; TextUtils.equals also accepts a null status
        // without throwing.
        if (TextUtils.equals(resultStatus, "4000")) {
            return;
        }
        String detail = "result_status=" + sanitize(resultStatus) + ";result_info=" + truncateBody(resultInfo);
        if (throwable != null) {
            detail = detail + ";" + describeException(throwable);
        }
        sendReport(chargeInfo, STAGE_ALIPAY_SDK, PayConfig.STATUS_FAILED, "本次支付已取消，即将返回上一个页面", detail);
    }

    public static void reportWechatSdkError(ChargeInfo chargeInfo, String baseResponseErrStr, Throwable throwable) {
        // A null SDK message becomes "" through sanitize.
        String detail = "sdk_message=" + sanitize(baseResponseErrStr);
        if (throwable != null) {
            detail = detail + ";" + describeException(throwable);
        }
        sendReport(chargeInfo, STAGE_WECHAT_SDK, PayConfig.STATUS_FAILED, "本次支付已取消，即将返回上一个页面", detail);
    }

    // ========== 内部实现 ==========

    private static void reportResult(ChargeInfo chargeInfo, String stage, Result result, String responseBody) {
        // A null result means the body could not be parsed; the report records the body length (0
        // for null) and the truncated body.
        if (result == null) {
            // 返回数据解析为空
            sendReport(chargeInfo, stage, PayConfig.STATUS_FAILED, "对不起，服务器数据错误，如需帮助请联系客服!",
                    "result_code=parse_error;response_length=" + lengthOf(responseBody) + ";http_code=200;response_body=" + truncateBody(responseBody));
            return;
        }
        if (result.resultCode == 0) {
            return;
        }
        // -10 is skipped only at the wechat result stage; the same code at alipay_result is still
        // reported.
        if (TextUtils.equals(stage, STAGE_WECHAT_RESULT) && result.resultCode == -10) {
            return;
        }
        sendReport(chargeInfo, stage, PayConfig.STATUS_FAILED, "对不起，订单错误，如需帮助请联系客服!",
                "result_code=" + result.resultCode + ";result_message=" + sanitize(result.message) + ";http_code=200;response_body=" + truncateBody(responseBody));
    }

    private static void sendReport(ChargeInfo chargeInfo, String stage, int resultCode, String message, String detail) {
        // Every entry point except reportOrderState passes STATUS_FAILED (3), so in practice only
        // order states can be filtered out here.
        if (resultCode == PayConfig.STATUS_SUCCESS || resultCode == PayConfig.STATUS_CANCELLED || resultCode == PayConfig.ERR_NOT_SUPPORTED) {
            return;
        }
        ReportEntry entry = ReportEntry.create(chargeInfo, stage, resultCode, message, detail);
        // The field is read into a local once, so a concurrent setReporter between the null check
        // and send cannot swap the sender mid-call.
        ReportSender sender = reporter;
        if (sender == null) {
            // 上报渠道未注入：降级为本地 LogUtil 输出，不丢失定位信息。
            LogUtil.logError(TAG, "支付错误上报器尚未初始化, " + entry.toLogString());
            return;
        }
        try {
            sender.send(entry.getOrderId(), entry.toLogString());
        } catch (Throwable e) {
            // 上报器降级：任何异常都不影响主支付流程。
            LogUtil.logErrorWithStack(TAG, "支付错误上报失败", e);
        }
    }

    private static String buildRequestDetail(Response response, String responseBody, Throwable throwable) {
        String detail;
        // Without a response only the body is recorded; with one, the code, message and request
        // URL come first. For example, a 500 response with body "a;b" gives
        // "http_code=500;http_message=…;request_url=…;response_body=a,b", with any exception
        // appended last.
        if (response == null) {
            detail = "response=null;response_body=" + truncateBody(responseBody);
        } else {
            detail = "http_code=" + response.code()
                    + ";http_message=" + sanitize(response.message())
                    + ";request_url=" + sanitize(response.request().url().toString())
                    + ";response_body=" + truncateBody(responseBody);
        }
        if (throwable != null) {
            detail = detail + ";" + describeException(throwable);
        }
        return detail;
    }

    private static String describeException(Throwable throwable) {
        // Uses the simple class name and the message; a null message becomes "".
        return "exception=" + sanitize(throwable.getClass().getSimpleName())
                + ";exception_message=" + sanitize(throwable.getMessage());
    }

    private static String truncateBody(String body) {
        // Null or empty gives ""; a 2500-character body becomes its first 2000 sanitized
        // characters followed by ",truncated=true".
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        String normalized = sanitize(body);
        if (normalized.length() <= MAX_BODY_LENGTH) {
            return normalized;
        }
        return normalized.substring(0, MAX_BODY_LENGTH) + ",truncated=true";
    }

    private static int lengthOf(String body) {
        return body == null ? 0 : body.length();
    }

    private static String sanitize(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Keeps a value from splitting detail fields or log lines; for example, "x;y\nz" becomes
        // "x,y z".
        return value.replace('\n', ' ').replace('\r', ' ').replace(';', ',');
    }

    private static String stageForCode(int resultCode) {
        if (isWechatCode(resultCode)) {
            return STAGE_WECHAT_REQUEST;
        }
        if (resultCode == 3 || resultCode == 4) {
            return STAGE_ALIPAY_REQUEST;
        }
        return STAGE_PAYMENT;
    }

    private static boolean isWechatCode(int resultCode) {
        return resultCode == 1 || resultCode == 2;
    }

    private static String messageForCode(int resultCode) {
        // ERR_NETWORK (-1) and ERR_LIMIT (-3) get their own messages; every other code gets the
        // generic server-order-error text.
        if (resultCode == PayConfig.ERR_NETWORK) {
            return "网络连接失败，请检查网络设置";
        }
        if (resultCode == PayConfig.ERR_LIMIT) {
            return "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，你当前订单额度已超过限制！";
        }
        return "服务器订单错误！";
    }

    /**
     * These values equal PayConfig's ALIPAY_UNIFIED_ORDER, WECHAT_UNIFIED_ORDER and UNIFIED_ORDER
     * strings.
     */
    private static final String STAGE_ALIPAY_REQUEST_TYPE = "alipay_unifiedorder";
    private static final String STAGE_WECHAT_REQUEST_TYPE = "wechat_unifiedorder";
    private static final String STAGE_UNIFIED_ORDER_TYPE = "unifiedorder";

    /**
     * 单次错误上报实体：纯数据对象，负责把业务字段拼成 {@code device_mem} 可读串。
     */
    private static final class ReportEntry {
        /**
         * Immutable, and only ever built through create.
         */
        private final String orderId;
        private final String billNo;
        private final String stage;
        private final int code;
        private final String payHost;
        private final String payInterface;
        private final String detail;
        private final String message;

        private ReportEntry(final String orderId, final String billNo, final String stage,
                            final int code, final String payHost, final String payInterface,
                            final String detail, final String message) {
            this.orderId = orderId;
            this.billNo = billNo;
            this.stage = stage;
            this.code = code;
            this.payHost = payHost;
            this.payInterface = payInterface;
            this.detail = detail;
            this.message = message;
        }

        private static ReportEntry create(final ChargeInfo chargeInfo, final String stage,
                                          final int code, final String message, final String detail) {
            // A null chargeInfo gives an empty order id and bill number; payHost falls back to
            // PayConfig.getBaseUrl() when it is missing or empty.
            final String orderId = chargeInfo == null ? "" : chargeInfo.orderId;
            final String billNo = chargeInfo == null || chargeInfo.order == null ? ""
                    : chargeInfo.order.billNo;
            final String payHost = chargeInfo != null && !TextUtils.isEmpty(chargeInfo.payHost)
                    ? chargeInfo.payHost : PayConfig.getBaseUrl();
            final String payInterface = unifiedOrderTypeFor(stage);

            return new ReportEntry(orderId, billNo, stage, code, payHost, payInterface, detail, message);
        }

        private static String unifiedOrderTypeFor(final String stage) {
            // Any stage outside these nine, such as "payment", gives "".
            if (TextUtils.equals(STAGE_MIDDLE_NETWORK, stage)
                    || TextUtils.equals(STAGE_MIDDLE_XML_PARSE, stage)
                    || TextUtils.equals(STAGE_MIDDLE_ORDER_STATE, stage)) {
                return STAGE_UNIFIED_ORDER_TYPE;
            }
            if (TextUtils.equals(STAGE_ALIPAY_REQUEST, stage)
                    || TextUtils.equals(STAGE_ALIPAY_RESULT, stage)
                    || TextUtils.equals(STAGE_ALIPAY_SDK, stage)) {
                return STAGE_ALIPAY_REQUEST_TYPE;
            }
            if (TextUtils.equals(STAGE_WECHAT_REQUEST, stage)
                    || TextUtils.equals(STAGE_WECHAT_RESULT, stage)
                    || TextUtils.equals(STAGE_WECHAT_SDK, stage)) {
                return STAGE_WECHAT_REQUEST_TYPE;
            }
            return "";
        }

        private String getOrderId() {
            // Null becomes "" so the sender never receives null.
            return TextUtils.isEmpty(orderId) ? "" : orderId;
        }

        /**
         * 拼接成换行分隔的可读串。
         */
        private String toLogString() {
            // Each field is sanitized except detail, whose ';' separators are intentional and
            // whose parts were sanitized when built. orderId is left out because send receives it
            // separately.
            return "stage=" + sanitize(stage)
                    + "\ncode=" + code
                    + "\nmessage=" + sanitize(message)
                    + "\nbill_no=" + sanitize(billNo)
                    + "\npay_host=" + sanitize(payHost)
                    + "\npay_interface=" + sanitize(payInterface)
                    + "\ndetail=" + detail;
        }
    }
}
