/*
 * Fetches a list of package-name prefixes from a remote game-info service, caches it in this
 * singleton, and answers whether a package name contains any of them. request launches a coroutine
 * that stores the list and invokes its callback on success or failure. container uses the cached
 * list directly, or first refreshes through the second service when the cache is null or empty.
 */
package com.ld.game.manager

import com.brinonex.ld.net.ext.request
import com.brinonex.ld.net.ext.responseOrNull
import com.ld.game.network.GameApiManager2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object TencentGameManager {

    const val TAG = "TencentGameManager"

    const val DOWNLOAD_URL = "https://game-service.vendor.example/third-game-download/"

    /**
     * Shared cache that request writes and container reads; a response without prefixes sets it
     * back to null.
     */
    private var mData: List<String> ? = null

    /**
     * isLong picks gameApiService or gameApiService2; catch also invokes callback, so callers hear
     * back even when the call fails.
     */
    fun request(isLong: Boolean = true, callback: (()->Unit)? = null) {
        GlobalScope.launch {
           if (isLong) {
               GameApiManager2.gameApiService.getThirdGameInfo()
                   .responseOrNull().onEach {
                       mData = it?.tencentGamePackageNamePrefix
                       callback?.invoke()
                   }.catch {
                       callback?.invoke()
                   }.request(this)
           } else  {
               GameApiManager2.gameApiService2.getThirdGameInfo()
                   .responseOrNull().onEach {
                       mData = it?.tencentGamePackageNamePrefix
                       callback?.invoke()
                   }.catch {
                       callback?.invoke()
                   }.request(this)
           }
        }
    }

    fun container(packageName: String, callback: ((isContainer: Boolean) -> Unit)? = null) {

        val data = mData

        if (data.isNullOrEmpty()) {
            request(false) {
                // Reads mData again after the refresh; if the call failed or returned no prefixes
                // this reports false rather than never invoking callback.
                callback?.invoke(mData?.any { data -> packageName.contains(data) } == true)
            }
        } else {
            // This is a substring test, not a prefix test: "x.y" matches both "x.y.game" and
            // "a.x.y".
            callback?.invoke(data.any { data -> packageName.contains(data) })
        }
    }

}
