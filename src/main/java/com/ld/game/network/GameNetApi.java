/*
 * Supplies shared Retrofit service proxies for the game network API. One lazily created instance
 * keeps a map of proxies keyed by interface name, and getService builds each proxy only on its
 * first request, using a base URL chosen per interface by GameHostAdapter. Every proxy uses the
 * same static OkHttpClient, which has 15-second timeouts, retries on connection failure, and the
 * auth and current-time interceptors. Each Retrofit also registers two call adapter factories and
 * a Gson converter factory.
 */
package com.ld.game.network;

import com.ld.commonlib.utils.LogUtils;
import com.ld.game.network.interceptor.GameAuthInterceptor;
import com.ld.phonestore.network.converter.GsonConverterFactory;
import com.ld.phonestore.network.intercept.GameNetCurTimeInterceptor;
import com.brinonex.ld.net.factory.FlowCallAdapterFactory;
import com.ld.phonestore.network.retrofit.GameHostAdapter;
import com.ld.phonestore.network.retrofit.LiveDataCallAdapterFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class GameNetApi {

    /**
     * Cache of built service proxies. The key is the interface's fully qualified name from
     * getName(). ConcurrentHashMap lets callers read and put entries without a lock.
     */
    private ConcurrentHashMap<String, Object> mServicesMap = new ConcurrentHashMap<>();

    HttpLoggingInterceptor loggingInterceptor= new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String s) {
            LogUtils.iLong("httpLog",s);
        }
    });

    /**
     * Marked volatile so that double-checked locking publishes a fully constructed instance to
     * other threads.
     */
    private static volatile GameNetApi mInstance;

    /**
     * The outer null check skips locking once the instance exists. The inner check under the class
     * lock stops two threads that both saw null from each creating an instance.
     */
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

    /**
     * Built on the first call and returned unchanged after that, so every service proxy shares one
     * connection pool and one interceptor chain.
     */
    private static OkHttpClient sOkHttpClient;

    public OkHttpClient getOkHttpClient() {
        if (sOkHttpClient != null) {
            return sOkHttpClient;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // Interceptors run in the order they are added, so the auth interceptor handles each
        // request before the current-time interceptor does.
        builder.addInterceptor(new GameAuthInterceptor());
        builder.addInterceptor(new GameNetCurTimeInterceptor());
        sOkHttpClient = builder.build();
        return sOkHttpClient;
    }

    public <T> T getService(Class<T> serviceClass) {
        Object service = mServicesMap.get(serviceClass.getName());
        if (service == null) {
            // On a cache miss, a separate Retrofit is built for this one interface, because each
            // interface can get its own base URL.
            service = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl(GameHostAdapter.INSTANCE.getBaseUrl(serviceClass))
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .addCallAdapterFactory(FlowCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.Companion.create())
                    .build()
                    .create(serviceClass);
            mServicesMap.put(serviceClass.getName(), service);
        }
        // Unchecked cast. It holds because each entry is put under the name of the class it was
        // created from.
        return (T) service;
    }

}
