package com.brinonex.ld.net.bean

/**
 * The server's envelope: a code, its error text (msg or message) and the data.
 */
open class NetResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val message: String? = null,
    val data: T? = null
) {
    val isSuccess: Boolean get() = code == 200
}
