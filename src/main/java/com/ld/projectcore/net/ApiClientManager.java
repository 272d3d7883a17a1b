/*
 * Builds Retrofit services of ProjectApiService for a named backend over one OkHttp client that is
 * shared by every service. getInstance creates the singleton lazily, and its constructor builds
 * the client once with custom DNS, four interceptors and 30-second timeouts. createService then
 * picks a base URL for the type and wraps that client. When the backend.url system property is
 * set, every type uses it as the base URL, and toBackend moves any request on another host to it.
 * OkHttp runs the interceptors in the order they are added: headers, token-expiry check,
 * refresh-and-retry, then redirection.
 */
package com.ld.projectcore.net;

import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.common.http.CustomDns;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientManager {
    public static final String DEFAULT_SERVICE = "default_service";
    public static final String GAME_SERVICE = "game_service";
    public static final String SDK_SERVICE = "sdk_service";
    public static final String LDZS_SERVICE = "ldzs_service";
    public static final String APP_UPDATE = "app_update";
    public static final String SCAN_CODE = "scan_code";
    public static final String AD_SERVICE = "ad_service";
    public static final String DECODE_SERVICE = "decode_service";

    private static volatile ApiClientManager instance;
    /**
     * Built once in the constructor, so every service from createService shares the same
     * interceptors, DNS, timeouts and connection pool.
     */
    private OkHttpClient client;
    /**
     * Holds only the URL chosen by the latest createService call, and it is read right after being
     * set within that same synchronized call.
     */
    private String baseUrl;

    private ApiClientManager() {
        // 初始化 OkHttp 客户端
        client = createOkHttpClient();
    }

    /**
     * Double-checked locking on a volatile field; construction happens at
     * most once under the lock.
     */
    public static ApiClientManager getInstance() {
        if (instance == null) {
            synchronized (ApiClientManager.class) {
                if (instance == null) {
                    instance = new ApiClientManager();
                }
            }
        }
        return instance;
    }

    /** With the backend.url setting, the calls that name a full address of their own (the resource files) go there too. */
    private static okhttp3.Response toBackend(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        // HttpUrl.parse gives null for the empty default, so without the property every request
        // passes through unchanged.
        okhttp3.HttpUrl backend = okhttp3.HttpUrl.parse(System.getProperty("backend.url", ""));
        okhttp3.Request request = chain.request();
        // Only the host is compared. A request on the backend host keeps its port even if the port
        // differs, while a request on any other host keeps its path and query and takes the
        // backend's scheme, host and port.
        if (backend != null && !request.url().host().equals(backend.host())) {
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()).build();
        }
        return chain.proceed(request);
    }

    private OkHttpClient createOkHttpClient() {
        // The DNS reads the context from AccountMgr when the singleton is first built, so that
        // context must be set before the first getInstance call.
        return new OkHttpClient.Builder()
                .dns(CustomDns.getDefault(AccountMgr.getInstance().getContext()))
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenExpireInterceptor()) // 登录过期拦截
                .addInterceptor(new RetryTokenInterceptor()) // 刷新token重试
                .addInterceptor(ApiClientManager::toBackend)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * baseUrl is a shared field that each call overwrites, so calls are serialized to keep
     * concurrent calls with different types from racing on it.
     */
    public synchronized ProjectApiService createService(String type) {
        // An unknown type falls through to default and keeps the previous call's URL. If no URL
        // was ever set, baseUrl is null and Retrofit.Builder.baseUrl throws.
        switch (type) {
            case GAME_SERVICE:
                baseUrl = System.getProperty("backend.url", "https://games.example/");
                break;
            case SDK_SERVICE:
                baseUrl = System.getProperty("backend.url", "https://account.example/");
                break;
            case DEFAULT_SERVICE:
                baseUrl = System.getProperty("backend.url", "https://circle.example/");
                break;
            case LDZS_SERVICE:
                baseUrl = System.getProperty("backend.url", "https://assistant.example/");
                break;
            case APP_UPDATE: // app 更新
                baseUrl = System.getProperty("backend.url", "https://resources.example/");
                break;
            case SCAN_CODE:
            case DECODE_SERVICE:
                // This URL has no path, so it parses with the path "/" and Retrofit accepts it the
                // same way as the slash-ended URLs above.
                baseUrl = System.getProperty("backend.url", "https://circle.example");
                break;
            case AD_SERVICE:
                baseUrl = System.getProperty("backend.url", "https://ads.example/");
                break;

            default:

                break;
        }

        // Each call builds a new Retrofit and a new service proxy. Callers get RxJava2 return
        // types and Gson conversion of bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(ProjectApiService.class);

    }

}
