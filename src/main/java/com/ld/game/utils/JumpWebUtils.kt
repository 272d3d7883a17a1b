package com.ld.game.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Opens a link in the game library's web page (GameWebActivity), with the page type as text.
 */
object JumpWebUtils {
    @JvmStatic
    fun jumpWeb(context: Context?, type: String?, url: String?) {
        if (context == null) return
        val intent = Intent().setComponent(ComponentName(context, "com.ld.phonestore.game.activity.GameWebActivity"))
        intent.putExtra("common_url", url)
        intent.putExtra("type", type?.toIntOrNull())
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
