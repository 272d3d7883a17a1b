package com.ld.phonestore.network.hosts;

/**
 * Base URLs of the game library's services, by service. Each one reads the system property
 * backend.url first, so a run can point them all at one server.
 */
public class HostConfig {
    private static String host(String releaseHost) {
        return System.getProperty("backend.url", releaseHost);
    }

    public static String getPcLdqHost() {
        return host("https://qpc-service.example/");
    }

    public static String getOpenHost() {
        return host("https://open-service.example/");
    }

    public static String getLdqServiceHost() {
        return host("https://q-service.example/");
    }

    public static String getGameServiceHost() {
        return host("https://appstore.example/");
    }

    public static String getSdkServiceHost() {
        return host("https://sdkuser.example/");
    }

    public static String getAutoClickHost() {
        return host("https://q-service.example/");
    }

    public static String getLdVTHost() {
        return host("https://q-service.example/");
    }

    public static String getDefaultNewServiceHost() {
        return host("https://api.example/");
    }

    public static String getNewBaseSServiceHost() {
        return host("https://user-service.example/");
    }

    public static String getGameNewServiceHost() {
        return host("https://game-service.example/");
    }

    public static String getHuaweiYunServiceHost() {
        return host("https://res.example/");
    }

    public static String getPopularizeHost() {
        return host("https://ad.example/");
    }

    public static String getStatisticsHost() {
        return host("https://log.example/");
    }
}
