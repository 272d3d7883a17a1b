package com.brinonex.ld.net

/**
 * A failed server response: the response code and the server's error text.
 */
class NetException(val code: Int = 0, override val message: String? = null) : Exception(message)
