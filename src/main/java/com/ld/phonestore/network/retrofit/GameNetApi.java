/*
 * Supplies the Retrofit service proxies for the game APIs, built on one shared OkHttpClient.
 * getInstance returns a lazily created singleton. getService creates each service interface once
 * per class name and caches it in a concurrent map. Every service shares the client from
 * getOkHttpClient, but each gets the base URL that GameHostAdapter picks for its class.
 */
package com.ld.phonestore.network.retrofit;

import com.brinonex.ld.net.factory.FlowCallAdapterFactory;
import com.ld.commonlib.utils.LogUtils;
import com.ld.phonestore.network.converter.GsonConverterFactory;
import com.ld.phonestore.network.intercept.GameAuthInterceptor;
import com.ld.phonestore.network.intercept.GameNetCurTimeInterceptor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * 游戏相关
 */

public class GameNetApi {

    /**
     * Volatile, so the double-checked lock in getInstance never publishes a partly built instance.
     */
    private volatile static GameNetApi mInstance;

    /**
     * Static and created on first use. It is shared by every service that getService builds.
     */
    private static OkHttpClient sOkHttpClient;

    private ConcurrentHashMap<String, Object> mServicesMap = new ConcurrentHashMap<>();

    public static GameNetApi getInstance() {
        if (mInstance == null) {
            synchronized (GameNetApi.class) {
                if (mInstance == null) {
                    mInstance = new GameNetApi();
                }
            }
        }
        return mInstance;
    }

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtils.iLong("httpLog", message);
        }
    });

    public OkHttpClient getOkHttpClient() {
        // Reads the field once into a local, so the null check and the return see the same value.
        OkHttpClient okhttpclients = sOkHttpClient;
        if (okhttpclients != null) {
            return okhttpclients;
        }

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        //新增拦截器
        builder.addInterceptor(new GameAuthInterceptor());
        // Application interceptors run in the order they are added, so the auth interceptor sees
        // each request before the time interceptor.
        builder.addInterceptor(new GameNetCurTimeInterceptor());

        sOkHttpClient = builder.build();
        return sOkHttpClient;
    }

    public <T> T getService(Class<T> clazz) {
        // Keyed by fully qualified class name, so asking again for the same interface returns the
        // cached proxy.
        Object object = mServicesMap.get(clazz.getName());
        if (object != null) {
            return (T) object;
        }
        // Retrofit asks the call-adapter factories in the order they were added. The LiveData
        // factory therefore gets the first chance at each method's return type, and the Flow
        // factory the next.
        object = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(GameHostAdapter.INSTANCE.getBaseUrl(clazz))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addCallAdapterFactory(FlowCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.Companion.create())
                .build()
                .create(clazz);
        // Two threads that miss the cache at the same time may each build a proxy. The last put
        // wins, and each thread returns its own.
        mServicesMap.put(clazz.getName(), object);
        return (T) object;
    }
}
