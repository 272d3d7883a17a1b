package com.ld.sdk.a.a;

import com.ld.sdk.account.api.ApiConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the account server's request service for a host key, once per key. */
public class ApiServiceFactory {

    private static ApiServiceFactory instance;
    private final Map<String, AccountApiService> services = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static synchronized ApiServiceFactory getInstance() {
        if (instance == null) {
            instance = new ApiServiceFactory();
        }
        return instance;
    }

    public synchronized AccountApiService getService(String hostKey) {
        AccountApiService service = services.get(hostKey);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getInstance().getHostUrl(hostKey))
                    // each request goes to the host the setting names now for its key, also when the service was built before it was set
                    .client(client.newBuilder().addInterceptor(chain -> {
                        okhttp3.HttpUrl host = okhttp3.HttpUrl.get(ApiConfig.getInstance().getHostUrl(hostKey));
                        okhttp3.HttpUrl url = chain.request().url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers reach the callers on the main thread, as Retrofit's Android platform hands them on
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build()
                    .create(AccountApiService.class);
            services.put(hostKey, service);
        }
        return service;
    }
}
