package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.InitInfo;

/**
 * Base URL of the account server's hosts. The setting "backend.url" (a system property) points
 * every host at one server.
 */
public class ApiConfig {

    public static final String URL_PROPERTY = "backend.url";
    private static final String DEFAULT_HOST = "https://account.sdkvendor.example/";
    private static ApiConfig instance;
    private InitInfo initInfo;

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    public void setApiConfig(InitInfo initInfo) {
        this.initInfo = initInfo;
    }

    public String getHostUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = DEFAULT_HOST;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public String getHostUrl(String hostKey) {
        return getHostUrl();
    }
}
