/*
 * Error with a storage status code; the one-argument form leaves the code null.
 */
package com.ld.cloud.sdk.base.net

/** 上传、删除对象存储文件时的错误, code 为存储服务返回的状态码 */
class SmileException(val code: String?, message: String?) : Exception(message) {
    constructor(message: String?) : this(null, message)
}
