package com.ld.game.utils

import android.content.Intent
import com.ld.game.broadcast.GameWebBroadCast

/** The H5 games' web process (":gameWeb", where GameWebActivity runs). */
object GameWebUtils {
    /** Starts the web process ahead of an H5 game: GameWebBroadCast, declared in that process, receives type 1. */
    @JvmStatic
    fun sendStartGameWebProcess() {
        val app = ApplicationUtils.getApplication() ?: return
        app.sendBroadcast(Intent(app, GameWebBroadCast::class.java).putExtra("type", 1))
    }
}
