package com.ld.projectcore.utils;

/**
 * The addresses of the app's privacy policy, user agreement and disclaimer pages, on the server the
 * backend.url setting names when set.
 */
public class PrivacyText {

    private static String host() {
        return System.getProperty("backend.url", "https://www.cloudphone.example/");
    }

    public static String getPrivacyPolicyUrl() {
        return host() + "yinsi.html";
    }

    public static String getUserAgreementUrl() {
        return host() + "xieyi.html";
    }

    public static String getDisclaimerUrl() {
        return host() + "mianze.html";
    }
}
