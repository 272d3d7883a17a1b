/*
 * Builds Retrofit implementations of service interfaces, each backed by a newly built
 * OkHttpClient. The base URL is chosen from the interface's simple class name. The client uses one
 * timeout for connect, read and write and runs a fixed chain of interceptors. Responses can be
 * adapted to Flow or LiveData and decoded with Gson. Each create call builds its own client and
 * Retrofit instance.
 */
package com.ld.phonestore.network

import com.brinonex.ld.net.factory.FlowCallAdapterFactory
import com.ld.phonestore.network.converter.GsonConverterFactory
import com.ld.phonestore.network.hosts.HostConfig
import com.ld.phonestore.network.intercept.AuthInterceptor
import com.ld.phonestore.network.intercept.NetCurTimeInterceptor
import com.ld.phonestore.network.intercept.NetworkInterceptor
import com.ld.phonestore.network.intercept.ReportInterceptor
import com.ld.phonestore.network.intercept.SignInterceptor
import com.ld.phonestore.network.intercept.UserInterceptor
import com.ld.phonestore.network.retrofit.LiveDataCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object LdqNetApi {
    /**
     * Timeout in seconds used for connect, read and write when no other value is passed.
     */
    const val TIME = 15L


    fun <T> create(clazz: Class<T>): T {
        // Uses the default timeout and leaves the optional NetworkInterceptor off.
        return create(clazz, TIME)
    }

    fun <T> create(
        clazz: Class<T>,
        time: Long = TIME,
        networkInterceptor: Boolean = false
    ): T {
        // Retrofit tries call adapter factories in the order added, so Flow return types are
        // matched before LiveData ones.
        return Retrofit.Builder()
            .baseUrl(getBaseUrl(clazz))  // 添加默认 baseUrl（如果不设置会导致崩溃）
            .client(getOkHttpClient(time, networkInterceptor))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(clazz)
    }

    private fun <T> getBaseUrl(clazz: Class<T>): String {
        // Matching is on the simple name only, so renaming an interface, or one whose name is not
        // listed, falls through to the default host. Several names share one host. The three
        // entries that read the backend.url system property use it when it is set and their
        // literal fallback otherwise, so setting it redirects all three at once.
        return when (clazz.simpleName) {
            "LdPcService" ->HostConfig.getPcLdqHost()
            "IOpenService" ->HostConfig.getOpenHost()
            "LdqService" ->HostConfig.getLdqServiceHost()
            "GameModelApiService" ->HostConfig.getGameServiceHost()
            "SdkService" -> HostConfig.getSdkServiceHost()
            "SearchApiService" ->HostConfig.getGameServiceHost()
            "GameApiService" ->HostConfig.getGameServiceHost()
            "CloudApiService" -> HostConfig.getLdqServiceHost()  //云手机
            "AutoClickApiService" -> HostConfig.getAutoClickHost()
            "VTApiService" -> HostConfig.getLdVTHost()  //VT接口


            "NewDefaultApiService" ->HostConfig.getDefaultNewServiceHost()
            "NewDefault2ApiService" -> HostConfig.getNewBaseSServiceHost()
            "GameNewService" ->HostConfig.getGameNewServiceHost()
            "GameGameNewService" -> HostConfig.getGameNewServiceHost()
            "HuaWeiCouldApiService" -> HostConfig.getHuaweiYunServiceHost()  //云手机
            "MainGameApiService" -> HostConfig.getDefaultNewServiceHost()
            "ActivityApiService" -> System.getProperty("backend.url", "https://activity.phonestore.example/")
            "MnqPopulApiService" -> HostConfig.getPopularizeHost()
            "MnqStatApiService" -> HostConfig.getStatisticsHost()   //统计接口

            "NewActivityApiService" -> System.getProperty("backend.url", "https://activity.phonestore.example/")
            "NewActivityReportApiService" -> System.getProperty("backend.url", "https://odsapi.phonestore.example/")


            else -> HostConfig.getLdqServiceHost()                // 默认接口
        }
    }

    private fun getOkHttpClient(
        time: Long,
        networkInterceptor: Boolean
    ): OkHttpClient {
        // Application interceptors run in the order added, so each request passes the time, auth,
        // user, sign and report steps in that sequence.
        val builder = OkHttpClient.Builder().connectTimeout(
            time,
            TimeUnit.SECONDS
        ).readTimeout(time, TimeUnit.SECONDS)
            .writeTimeout(time, TimeUnit.SECONDS)
            .addInterceptor(NetCurTimeInterceptor())   //服务器时间
            .addInterceptor(AuthInterceptor())
            .addInterceptor(UserInterceptor())
            .addInterceptor(SignInterceptor())
            .addInterceptor(ReportInterceptor())
            .apply {
                if (networkInterceptor) {
                    // Added with addInterceptor, so despite its name it runs as an application
                    // interceptor, after the fixed chain above.
                    addInterceptor(NetworkInterceptor())
                }
            }
        // Lets OkHttp retry a request after a connection failure, which is also OkHttp's default.
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }
}
