/*
 * Holds the SDK version sent with login requests and the base URLs that ApiClientFactory maps its
 * host keys onto.
 */
package com.android.accountmanager.login;

public class ApiConstants {

    public final static String sdkVersion = "10";
    
    public final static String ldApiUrl = "https://api.vendor.example/";

    public final static String sdkUserUrl = "http://sdkuser.vendor.example/";

    /**
     * The backend.url system property overrides this URL when set; otherwise the default shown is
     * used.
     */
    public final static String platformUrl = System.getProperty("backend.url", "https://cz-platform.vendor.example/");

    public final static String resourceUrl = "https://res.vendor.example/";
}
