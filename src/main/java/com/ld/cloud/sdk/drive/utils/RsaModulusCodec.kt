/*
 * Null decodes as empty text, giving an empty array; malformed Base64 throws
 * IllegalArgumentException.
 */
package com.ld.cloud.sdk.drive.utils

import android.util.Base64

object RsaModulusCodec {
    /** Base64 文字还原为模数字节 */
    @JvmStatic
    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.DEFAULT)
}
