/*
 * Failure categories that ResultHandler.handleError picks from a Throwable and showErrorToast
 * turns into messages.
 */
package com.smile.net.base;

public enum ErrorType {
    /**
     * 数据解析错误
     */
    PARSE_ERROR,

    /**
     * 服务器错误
     */
    SERVICE_ERROR,

    /**
     * 连接错误
     */
    CONNECT_ERROR,

    /**
     * 连接超时
     */
    CONNECT_TIMEOUT,

    /**
     * 未知错误
     */
    UNKNOWN_ERROR;
}
