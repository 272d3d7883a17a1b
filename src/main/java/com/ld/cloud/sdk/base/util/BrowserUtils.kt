/*
 * Opens a URL through the system app chooser. It does nothing for a null context or an empty URL,
 * and the new-task flag lets non-Activity contexts launch it.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {
    /** 选择浏览器打开链接 */
    @JvmStatic
    fun openUrl(context: Context?, url: String?, chooserTitle: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
