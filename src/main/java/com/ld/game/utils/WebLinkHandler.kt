/*
 * Decides whether a URL opened from a web page should be handled inside the app, and returns true
 * when it took the link over. The checks run in a fixed order. A jq.qq.com prefix goes to
 * JumpWebUtils, and two forum URL patterns open post details with the id taken from the path. Any
 * URL the game model interface can route as a scheme goes to its nav; other URLs go to nav only
 * when dealHttp is set.
 */
package com.ld.game.utils

import android.content.Context

/**
 * web可能跳转到游戏内的链接统一处理
 */
object WebLinkHandler {
    fun handle(context: Context, url: String, dealHttp: Boolean = false): Boolean {
        val gameModelInterface = ApplicationUtils.getGameModelInterface()
        if (url.startsWith("https://jq.qq.com")) {
            //跳转到QQ
            JumpWebUtils.jumpWeb(context, "2", url)
            return true
        }

        val forumArticleReg = "https://www\\.gamesite\\.example/forum/(\\d*)\\.html"
        // matches requires the whole URL to fit the pattern, so a query string breaks the match;
        // find then repeats the match to read group 1, the post id.
        if (url.matches(forumArticleReg.toRegex())) {
            val findResult = forumArticleReg.toRegex().find(url)
            findResult?.groups?.get(1)?.value?.let {
                gameModelInterface.postDetailsActivityStartActivity(context, Integer.parseInt(it))
                return true
            }
            // A matching URL without a group value returns false instead of falling through to the
            // later checks.
            return false
        }

        // 论坛帖子链接格式: .../bbs/thread-发帖id-1-1.html
        val bbsThreadReg = "https://www\\.gamesite\\.example/bbs/thread-(\\d*)-1-1\\.html"
        if (url.matches(bbsThreadReg.toRegex())) {
            val findResult = bbsThreadReg.toRegex().find(url)
            findResult?.groups?.get(1)?.value?.let {
                gameModelInterface.postDetailsActivityStartActivity(context, Integer.parseInt(it))
                return true
            }
            return false
        }

        // The dealHttp branch returns nav's own result rather than a fixed true.
        return if (gameModelInterface.canNavScheme(url)) {
            //可能跳转到其他的activity,比如跳转到游戏界面
            gameModelInterface.nav(context, url)
            true
        } else if (dealHttp) {
            //不是跳转scheme，按http链接交给nav处理
            gameModelInterface.nav(context, url)
        } else {
            false
        }
    }
}
