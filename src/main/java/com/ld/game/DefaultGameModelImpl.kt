/*
 * Supplies default game-module settings and navigation. Channel ids come from ChannelUtils with
 * null turned into an empty string, colors are fixed, and the jump and login hooks do nothing.
 * jumpUtils picks a web target by the type and value of targetType. Either it opens the given url
 * at once, or it first asks GameApiManager for a share link and opens that link in the callback.
 */
package com.ld.game

import android.content.Context
import android.graphics.Color
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.utils.ChannelUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.game.network.GameApiManager

open class DefaultGameModelImpl : IGameModelInterface {
    override fun getChannelId() = ChannelUtils.getChannelId().orEmpty()
    override fun getSunChannelId() = ChannelUtils.getSunChannelId().orEmpty()
    override fun getNewDeviceId() = ""
    override fun setThemeColor() = Color.parseColor("#ffcc00")

    override fun setProgressColor() = Color.parseColor("#ffe375")

    /**
     * Returns the interface's default select icon, so normal and selected banner icons match
     * unless a subclass overrides this.
     */
    override fun setBannerNormalIcon() = super.setBannerSelectIcon()

    override fun jumpMoreGame(context: Context?, pageConfig: Int, vararg pairs: Pair<String, Any?>) {

    }

    override fun jumpLegendMoreGame(context: Context?, pageConfig: Int, vararg pairs: Pair<String, Any?>) {
    }

    override fun addLoginListener(runnable: Runnable) {
    }

    /**
     * 中心化跳转
     * @param targetType 跳转类型，Int 或 String
     * @param id 用于获取分享链接的 id
     * @param url 直接打开的网页地址
     */
    override fun jumpUtils(
        context: Context,
        targetType: Any,
        id: Int,
        url: String?,
        title: String,
        fid: Int
    ) {
        // Int and String codes are separate tables: Int 1 or 6 and String "10" fetch a share link
        // by id. Int 2 or 8 and String "3" or "11" open url. Any other type or value does nothing.
        when(targetType) {
            is Int -> {
                when(targetType) {
                    1, 6 -> {
                        GameApiManager.getInstance()
                            .getShareUrl(null, id.toString(), if (targetType == 1) "article" else "topic") {
                                JumpWebUtils.jumpWeb(context, "2", it)
                            }
                    }
                    2, 8 -> {
                        JumpWebUtils.jumpWeb(context, "2", url)
                    }
                }
            }
            is String -> {
                when(targetType) {
                    "3", "11" -> {
                        JumpWebUtils.jumpWeb(context, "2", url)
                    }
                    "10" -> {
                        GameApiManager.getInstance()
                            .getShareUrl(null, id.toString(), "article") {
                                JumpWebUtils.jumpWeb(context, "2", it)
                            }
                    }
                }
            }
        }
    }
}
