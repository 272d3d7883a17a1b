/*
 * Seeds NetTimeManager from the server's Date header on the first response that arrives while
 * mLastTime is still 0. The response always passes through unchanged, and parsing errors are
 * swallowed.
 */
package com.ld.phonestore.network.intercept

import com.ld.commonlib.utils.NetTimeManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

open class GameNetCurTimeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        try {
            if (NetTimeManager.getInstance().mLastTime == 0L) {
                // The second check inside the lock stops several concurrent first responses from
                // all parsing.
                synchronized(NetTimeManager::class) {
                    try {
                        if (NetTimeManager.getInstance().mLastTime == 0L) {
                            //when localTime is 0, parse net response date to init date
                            val date = originalResponse.header("Date")
                            NetTimeManager.getInstance().parser(date)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return originalResponse
    }
}
