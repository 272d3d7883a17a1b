/*
 * Creates Retrofit ApiService instances for four named host keys, each mapped to a base URL from
 * ApiConstants. OkHttp clients are cached by timeout in seconds: the resource host uses a 2-second
 * client and the other keys share a 10-second one. Every client bypasses proxies, retries
 * connection failures and runs SignInterceptor2 on each request. An unknown key leaves baseUrl
 * empty, which Retrofit's builder rejects with an exception.
 */
package com.android.accountmanager.network;

import com.android.accountmanager.login.ApiConstants;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClientFactory {

    public final static String LOGIN_HOST = "login_host";
    public final static String NEW_LOGIN_HOST = "new_login_host";

    public final static String NEW_APP_LOGIN_HOST = "new_app_login_host";

    public final static String HUAWEI_HOST = "huawei_host";

    private static ApiClientFactory instance;

    /**
     * Keyed by timeout in seconds; a plain HashMap with no locking around createClient.
     */
    private final Map<Integer, OkHttpClient> clients;

    public ApiClientFactory() {
        clients = new HashMap<>();
    }

    /**
     * Double-checked locking creates one shared factory on first use.
     */
    public static ApiClientFactory getInstance() {
        if (instance == null) {
            synchronized (ApiClientFactory.class) {
                if (instance == null) {
                    instance = new ApiClientFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the cached client for this timeout or builds one that uses the same value for
     * connect, read and write timeouts.
     */
    private OkHttpClient createClient(int timeout) {
        OkHttpClient client = clients.get(timeout);
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new SignInterceptor2())
                    .build();

            clients.put(timeout, client);
        }

        return client;
    }

    /**
     * Each call builds a new Retrofit and service proxy; only the OkHttpClient is reused. With no
     * converter registered, service methods work directly with RequestBody and ResponseBody.
     */
    public ApiService createService(String serviceHost) {
        String baseUrl = "";
        switch (serviceHost)
        {
            case LOGIN_HOST:
                baseUrl = ApiConstants.sdkUserUrl;
                break;
            case NEW_LOGIN_HOST:
                baseUrl = ApiConstants.ldApiUrl;
                break;
            case NEW_APP_LOGIN_HOST:
                baseUrl = ApiConstants.platformUrl;
                break;
            case HUAWEI_HOST:
                baseUrl = ApiConstants.resourceUrl;
                break;
        }

        Retrofit retrofit;

        if (HUAWEI_HOST.equals(serviceHost)) {
            retrofit = new Retrofit.Builder()
                .client(createClient(2))
                .baseUrl(baseUrl)
                .build();
        } else {
            retrofit = new Retrofit.Builder()
                    .client(createClient(10))
                    .baseUrl(baseUrl)
                    .build();
        }

        return retrofit.create(ApiService.class);
    }
}
