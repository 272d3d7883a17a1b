/*
 * Writes text to a path, creating missing parent folders; append adds to the end, otherwise the
 * content is replaced.
 */
package com.ld.cloud.sdk.base.util

import java.io.File

object TextFileWriter {
    @JvmStatic
    fun write(path: String, content: String, append: Boolean) {
        val file = File(path)
        file.parentFile?.mkdirs()
        if (append) file.appendText(content) else file.writeText(content)
    }
}
