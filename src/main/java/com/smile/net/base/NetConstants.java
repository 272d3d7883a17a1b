/*
 * Holds the toast texts and the shared token-refresh state used by ResultHandler; the two atomic
 * fields are static, so every handler in the process reads and updates the same values.
 */
package com.smile.net.base;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class NetConstants {


    /**
     * Milliseconds that must pass since the last recorded invalid-token result before another
     * refresh broadcast.
     */
    public static final int TOKEN_REFRESH_INTERVAL_MS = 1000;

    public static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请检查网络！";
    public static final String TIMEOUT_MESSAGE = "连接超时，请稍后再试！";
    public static final String SERVER_ERROR_MESSAGE = "服务器异常";
    public static final String PARSE_ERROR_MESSAGE = "解析服务器响应数据失败";
    public static final String UNKNOWN_ERROR_MESSAGE = "未知错误";
    public static final String SERVER_DATA_ERROR_MESSAGE = "服务器返回数据失败";

    public static final AtomicLong lastRefreshTime = new AtomicLong(0);
    public static final AtomicInteger refreshCount = new AtomicInteger(0);

}
