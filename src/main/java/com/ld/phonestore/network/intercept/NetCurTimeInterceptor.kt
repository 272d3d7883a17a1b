/*
 * Records the server clock once, from the Date header of the first response seen while
 * NetTimeManager's mLastTime is still 0. The response itself is returned untouched.
 */
package com.ld.phonestore.network.intercept

import com.ld.commonlib.utils.NetTimeManager
import okhttp3.Interceptor
import okhttp3.Response

open class NetCurTimeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val proceed = chain.proceed(chain.request())
        try {

            //记录请求服务器的实际时间 mLastTime
            if (NetTimeManager.getInstance().mLastTime == 0L) synchronized(NetTimeManager::class) {
                try {
                    if (NetTimeManager.getInstance().mLastTime == 0L) {
                        //获取到到header里的 Date
                        val serverTime = proceed.header("Date")
                        //解析并存进类内变量
                        NetTimeManager.getInstance().parser(serverTime)
                    }
                } catch (e: Exception) {
                }
            }

        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return proceed
    }

}
