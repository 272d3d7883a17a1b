package com.ld.projectcore.utils;

/**
 * The addresses of the app's privacy policy and user agreement pages.
 */
public class PrivacyText {

    public static String getPrivacyPolicyUrl() {
        return "https://www.cloudphone.example/yinsi.html";
    }

    public static String getUserAgreementUrl() {
        return "https://www.cloudphone.example/xieyi.html";
    }

    public static String getDisclaimerUrl() {
        return "https://www.cloudphone.example/mianze.html";
    }
}
