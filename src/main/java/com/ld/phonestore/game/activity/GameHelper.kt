/*
 * Opens the game detail screen for a game id with extra options, and sends tracking events through
 * the game model interface. Every jump method returns without starting anything when gameId is 0.
 * Otherwise it starts an explicit intent to GameDetailActivityV2 that carries "gameId" plus extras
 * specific to that method.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import com.ld.game.utils.ApplicationUtils
import org.json.JSONObject

class GameHelper {
    companion object {
        const val TAG = "GameDetailsActivity"
        const val QQDefaultGroup = "123456789"

        @JvmStatic
        fun jumpDetailsActivity(context: Context, gameId: Int) {
            if (gameId == 0) return
            val intent = Intent(context, GameDetailActivityV2::class.java)
            intent.putExtra("gameId", gameId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jumpDetailsActivity(context: Context, gameId: Int, fid: Int = 0) {
            if (gameId == 0) return
            val intent = Intent(context, GameDetailActivityV2::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("fid", fid)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jumpDetailsActivitySlideToComment(context: Context, gameId: Int) {
            if (gameId == 0) return
            val intent = Intent(context, GameDetailActivityV2::class.java)
            intent.putExtra("gameId", gameId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jumpDetailsAutoDownload(context: Context, gameId: Int, url: String) {
            if (gameId == 0) return
            val intent = Intent(context, GameDetailActivityV2::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("auto_download", true)
            intent.putExtra("auto_download_url", url)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jumpDetailsAutoDownload(context: Context, gameId: Int, fid: Int = 0) {
            if (gameId == 0) return
            val intent = Intent(context, GameDetailActivityV2::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("fid", fid)
            intent.putExtra("needDownLoad", true)
            context.startActivity(intent)
        }

        // 上报 gio 事件，map 为空时不带参数，异常直接忽略
        fun gioReport(event: String, map: Map<*, *>? = null) {
            // Both exceptions from building the JSON object and exceptions from the trace call are
            // caught and dropped, so the caller never sees them.
            try {
                if (map != null) {
                    ApplicationUtils.getGameModelInterface()
                        .gIOTrace(event, JSONObject(map as Map<*, *>))
                } else {
                    ApplicationUtils.getGameModelInterface().gIOTrace(event, null)
                }
            } catch (_: Exception) {

            }
        }
    }
}
