/*
 * Holds SDK and server error codes as long constants in numbered groups: general codes 0 to 7 plus
 * 10, SDK-specific codes 10000 to 10016, and server codes inside the range 20000 to 29999.
 */
package com.ld.cloudsdk.entity;

public class ErrorCode {
    public static final long SDK_OK = 0;
    public static final long SDK_ERR_UNKNOWN = 1;
    public static final long SDK_ERR_INVALID_PARAM = 2;
    public static final long SDK_ERR_AUTH_FAILED = 3;
    public static final long SDK_ERR_NOT_FOUND = 4;
    public static final long SDK_ERR_SERVER_INTERNAL = 5;
    public static final long SDK_ERR_TIMEOUT = 6;
    public static final long SDK_ERR_NETWORK = 7;
    public static final long SDK_ERR_PROTOCOL = 10;

    // 服务器错误码范围
    public static final long SERVER_ERROR_BEGIN = 20000;
    /**
     * The two video codes below, 20001 and 20002, lie between these bounds, while every SDK code
     * stays under 20000.
     */
    public static final long SERVER_ERROR_END = 29999;

    public static final long SERVER_ERROR_VIDEO_CAPTURE = 20001;
    public static final long SERVER_ERROR_VIDEO_ENCODE = 20002;

    public static final long SDK_ERR_ALREADY_INITIALIZED = 10001;
    public static final long SDK_ERR_DEVICE_NOT_FOUND = 10002;
    public static final long SDK_ERR_DEVICE_INVALID = 10003;
    public static final long SDK_ERR_DEVICE_BUSY = 10004;
    public static final long SDK_ERR_ALREADY_CONNECTED = 10005;
    public static final long SDK_ERR_NOT_CONNECTED = 10006;
    public static final long SDK_ERR_CONNECTION_FAILED = 10007;
    public static final long SDK_ERR_DNS_RESOLVE_FAILED = 10008;
    /**
     * Declared out of numeric order: this is the lowest of the 100xx codes, so declaration order
     * does not match value order.
     */
    public static final long SDK_ERR_NOT_INITIALIZED = 10000;
    public static final long SDK_ERR_UNSUPPORTED_OPERATION = 10009;
    public static final long SDK_ERR_VIDEO_STREAM_TIMEOUT = 10010;
    public static final long SDK_ERR_TOO_MANY_REQ = 10011;
    public static final long SDK_ERR_AUDIO_DECODER = 10012;
    public static final long SDK_ERR_AUDIO_RENDER = 10013;
    public static final long SDK_ERR_REQ_CANCEL = 10014;
    public static final long SDK_ERR_VIDEO_CAPTURE = 10015;
    public static final long SDK_ERR_VIDEO_DECODER = 10016;
}
