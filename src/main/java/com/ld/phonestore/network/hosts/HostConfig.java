/*
 * Resolves the base URL of each backend service in up to three steps: a non-empty value saved
 * under the service's key in the private "hosts" preferences replaces the built-in release host,
 * and the backend.url system property, when set, overrides both. configHosts writes all keys in
 * one commit, and the keyed getters read the preferences again on every call. getAutoClickHost and
 * getLdVTHost skip the saved step. The getSaved methods return a stored value as it is, without
 * the empty check or the system property. With no application context, nothing is saved and only
 * the release hosts or backend.url are used.
 */
package com.ld.phonestore.network.hosts;

import android.content.Context;
import android.content.SharedPreferences;

import com.ld.game.utils.ApplicationUtils;

/**
 * Base URLs of the game library's services, by service. Each one reads the system property
 * backend.url first, so a run can point them all at one server; then a host configured with
 * configHosts (kept in the preferences "hosts", read from the app's next start), else the release
 * host.
 */
public class HostConfig {
    /**
     * System.getProperty returns releaseHost only when the property is unset; a property set to
     * any value, even an empty one, wins.
     */
    private static String host(String releaseHost) {
        return System.getProperty("backend.url", releaseHost);
    }

    /**
     * An empty saved value counts as none. Example: saved "gameService" is "" and backend.url is
     * unset, so the release host is returned; a non-empty saved host is still replaced when
     * backend.url is set.
     */
    private static String host(String key, String releaseHost) {
        String saved = saved(key);
        return host(saved == null || saved.isEmpty() ? releaseHost : saved);
    }

    /**
     * Null until ApplicationUtils has an application, so every caller treats a missing store as
     * nothing saved.
     */
    private static SharedPreferences hosts() {
        Context app = ApplicationUtils.getApplication();
        return app == null ? null : app.getSharedPreferences("hosts", Context.MODE_PRIVATE);
    }

    /**
     * Null when there is no store or the key was never written; an empty string is returned
     * unchanged.
     */
    private static String saved(String key) {
        SharedPreferences hosts = hosts();
        return hosts == null ? null : hosts.getString(key, null);
    }

    /** Keeps the hosts of each service (in this order) for the app's next start. */
    public static void configHosts(String defaultNewService, String newBaseSService, String gameService, String sdkService,
                                   String huaweiYunService, String statistics, String popularize, String login, String prize,
                                   String ldqService, String vip, String gameNewService, String pay, String open, String ldqPc,
                                   String myPrize, String pointMall, String welfare) {
        SharedPreferences hosts = hosts();
        // Without an application context the hosts are dropped with no error, and the getters keep
        // returning the release hosts.
        if (hosts == null) return;
        // commit writes all eighteen keys in one synchronous transaction on the calling thread. A
        // null argument removes its key, the same as SharedPreferences.remove, so that service
        // falls back to its release host.
        hosts.edit().putString("defaultNewService", defaultNewService).putString("newBaseSService", newBaseSService)
                .putString("gameService", gameService).putString("sdkService", sdkService)
                .putString("huaweiYunService", huaweiYunService).putString("statistics", statistics)
                .putString("popularize", popularize).putString("login", login).putString("prize", prize)
                .putString("ldqService", ldqService).putString("vip", vip).putString("gameNewService", gameNewService)
                .putString("pay", pay).putString("open", open).putString("ldqPc", ldqPc).putString("myPrize", myPrize)
                .putString("pointMall", pointMall).putString("welfare", welfare).commit();
    }

    public static String getPcLdqHost() {
        return host("ldqPc", "https://qpc-service.example/");
    }

    public static String getOpenHost() {
        return host("open", "https://open-service.example/");
    }

    public static String getLdqServiceHost() {
        return host("ldqService", "https://q-service.example/");
    }

    public static String getGameServiceHost() {
        return host("gameService", "https://appstore.example/");
    }

    public static String getSdkServiceHost() {
        return host("sdkService", "https://sdkuser.example/");
    }

    /**
     * Takes no key, so configHosts cannot change this host; only backend.url can.
     */
    public static String getAutoClickHost() {
        return host("https://q-service.example/");
    }

    public static String getLdVTHost() {
        return host("https://q-service.example/");
    }

    public static String getDefaultNewServiceHost() {
        return host("defaultNewService", "https://api.example/");
    }

    public static String getNewBaseSServiceHost() {
        return host("newBaseSService", "https://user-service.example/");
    }

    public static String getGameNewServiceHost() {
        return host("gameNewService", "https://game-service.example/");
    }

    public static String getHuaweiYunServiceHost() {
        return host("huaweiYunService", "https://res.example/");
    }

    public static String getPopularizeHost() {
        return host("popularize", "https://ad.example/");
    }

    public static String getStatisticsHost() {
        return host("statistics", "https://log.example/");
    }

    public static String getLoginHost() {
        return host("login", "https://cz-platform.example/");
    }

    public static String getPrizeHost() {
        return host("prize", "https://api.example/");
    }

    public static String getVipHost() {
        // The default is a full page address with a fragment rather than a base host, so a saved
        // value or backend.url replaces the whole page address.
        return host("vip", "https://h5sdk.example/h5_vip/#/vip-protrait/center");
    }

    /** The pay host: the configured one, else none (the pay service's own default). */
    public static String getKeyPayHost() {
        // With nothing saved and backend.url unset this returns "", not null; getSavedPayHost
        // tells "never saved" (null) apart from "saved empty".
        return host("pay", "");
    }

    public static String getMyPrize() {
        return host("myPrize", "https://points.example/prize/#/?flatStatusBar=1");
    }

    public static String getPointMall() {
        return host("pointMall", "https://points.example/#/index?flatStatusBar=1");
    }

    public static String getWelfareHost() {
        return host("welfare", "https://user-service.example/");
    }

    /** The pay host configured with configHosts, null or empty when none is. */
    public static String getSavedPayHost() {
        return saved("pay");
    }

    public static String getSavedOpenHost() {
        // Falls back only when the key is absent. A saved empty string is returned as it is,
        // unlike getOpenHost, and backend.url is not applied to a saved value.
        return saved("open") == null ? getOpenHost() : saved("open");
    }

    public static String getSavedLdqPcHost() {
        // Same rule as getSavedOpenHost, applied to the ldqPc key.
        return saved("ldqPc") == null ? getPcLdqHost() : saved("ldqPc");
    }
}
