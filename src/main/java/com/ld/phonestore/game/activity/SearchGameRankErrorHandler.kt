/*
 * Logs at debug level why loading the search recommendation list failed.
 */
package com.ld.phonestore.game.activity

import android.util.Log

class SearchGameRankErrorHandler {
    operator fun invoke(it: Throwable) {
        Log.d("SearchActivity", "获取搜索推荐列表数据失败,失败信息为:${it.message}")
    }
}
