package com.brinonex.ld.net.bean

/**
 * The server's envelope around one page of a list.
 */
class NetListResponse<T>(
    code: Int = 0,
    msg: String? = null,
    message: String? = null,
    data: BasePage<T>? = null
) : NetResponse<BasePage<T>>(code, msg, message, data)
