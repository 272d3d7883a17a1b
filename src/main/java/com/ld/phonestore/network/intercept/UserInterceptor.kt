/*
 * Adds uid (also as Uid) and the session sign as token to requests made while logged in. Otherwise
 * the request passes through unchanged.
 */
package com.ld.phonestore.network.intercept

import com.ld.sdk.account.AccountApiImpl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @Description 用户的拦截器
 */
class UserInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (AccountApiImpl.getInstance().isLogin) {
            //带上用户信息
            val uid: String = AccountApiImpl.getInstance().userId
            builder.addHeader("uid", uid)
            builder.addHeader("Uid", AccountApiImpl.getInstance().userId)
            // An absent session sends an empty token rather than dropping the header.
            builder.addHeader(
                "token",
                AccountApiImpl.getInstance().curSession?.sign ?: ""
            )

        }
        return chain.proceed(builder.build())
    }
}
