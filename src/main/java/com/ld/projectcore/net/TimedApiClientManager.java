/*
 * Builds Retrofit services with the same type-to-URL mapping as ApiClientManager, over a client
 * whose timeouts come from the caller. The client has no interceptors, so its requests get no
 * session headers, token checks, refresh-and-retry, or host redirection. Only the base URL follows
 * the backend.url property. Callers get the singleton with a timeout and then call createService
 * with a type, as with the other manager.
 */
package com.ld.projectcore.net;

import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.common.http.CustomDns;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TimedApiClientManager {
    public static final String DEFAULT_SERVICE = "default_service";
    public static final String GAME_SERVICE = "game_service";
    public static final String SDK_SERVICE = "sdk_service";
    public static final String LDZS_SERVICE = "ldzs_service";
    public static final String APP_UPDATE = "app_update";
    public static final String SCAN_CODE = "scan_code";
    public static final String AD_SERVICE = "ad_service";
    public static final String DECODE_SERVICE = "decode_service";

    private static volatile TimedApiClientManager instance;
    private OkHttpClient client;
    /**
     * Shared across calls and set inside the synchronized createService, so concurrent calls for
     * different types cannot mix up each other's URL.
     */
    private String baseUrl;

    private TimedApiClientManager(long timeout) {
        client = createOkHttpClient(timeout);
    }

    /**
     * The timeout takes effect only on the call that builds the instance. After getInstance(3000),
     * a later getInstance(10000) returns the same 3000 ms client.
     */
    public static TimedApiClientManager getInstance(long timeout) {
        if (instance == null) {
            synchronized (TimedApiClientManager.class) {
                if (instance == null) {
                    instance = new TimedApiClientManager(timeout);
                }
            }
        }
        return instance;
    }

    /**
     * The timeout is in milliseconds and bounds the whole call as well as connecting and reading.
     * In OkHttp a value of 0 means no limit. Retrying on connection failure is off, so a failed
     * connection is reported at once and is not tried again.
     */
    private OkHttpClient createOkHttpClient(long timeout) {
        return new OkHttpClient.Builder()
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .dns(CustomDns.getDefault(AccountMgr.getInstance().getContext()))
                .retryOnConnectionFailure(false)
                .build();
    }

    public synchronized ProjectApiService createService(String type) {
        // An unknown type keeps the previous URL. On the very first call it leaves baseUrl null,
        // and the builder below throws.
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
                baseUrl = System.getProperty("backend.url", "https://circle.example");
                break;
            case AD_SERVICE:
                baseUrl = System.getProperty("backend.url", "https://ads.example/");
                break;

            default:

                break;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(ProjectApiService.class);
    }

}
