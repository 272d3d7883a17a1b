/*
 * Adds the logged-in user's id under both "uid" and "Uid", plus the token from getSign. When no
 * one is logged in, the request passes through unchanged.
 */
package com.ld.game.network.interceptor

import com.ld.sdk.account.AccountApiImpl

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class UserInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val builder = oldRequest.newBuilder()
        if (AccountApiImpl.getInstance().isLogin()) {
            builder.addHeader("uid",AccountApiImpl.getInstance().getUserId())
            builder.addHeader("Uid",AccountApiImpl.getInstance().getUserId())
            builder.addHeader("token",AccountApiImpl.getInstance().getSign())
        }
        return chain.proceed(builder.build())
    }
}
