/*
 * Runtime exception that carries an optional integer error code, which stays 0 unless the
 * code-and-message constructor sets it.
 */
package com.ld.cloud.sdk.base.internal

open class LDException : RuntimeException {
    var errorCode: Int? = 0
        private set
    constructor(errorMsg: String?) : super(errorMsg)

    constructor(code: Int?,errorMsg: String?) : super(errorMsg) {
        this.errorCode = code
    }

    /**
     * Builds the message with String.format, so a null format gives a null message, and ("%d
     * files", 3) gives "3 files".
     */
    constructor(format: String?, vararg args: Any?) : this(format?.let { java.lang.String.format(it, *args) })

    override fun toString(): String {
        return " $message : $errorCode "
    }

    companion object {
        const val serialVersionUID = 1L
    }

    constructor() : super() {}
    constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable) {}
    constructor(throwable: Throwable?) : super(throwable) {}

}
