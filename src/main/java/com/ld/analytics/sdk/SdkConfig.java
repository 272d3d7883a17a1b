/*
 * Abstract base that holds the SDK's settings. Code in the same package assigns the
 * package-private fields directly, and other code reads them through getters. A few fields carry
 * defaults. The listener list starts empty, while the other lists and the header map stay null
 * until assigned. Readiness requires both the initDone and started flags.
 */
package com.ld.analytics.sdk;

import com.ld.analytics.sdk.callback.DataReporter;
import com.ld.analytics.sdk.callback.SdkListener;
import com.ld.analytics.sdk.core.crypto.payload.PayloadEncryptor;
import com.ld.analytics.sdk.deeplink.DeepLinkConfig;
import com.ld.analytics.sdk.extension.filter.EventFilter;
import com.ld.analytics.sdk.extension.hook.PluginHook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

abstract class SdkConfig {

    int batchSize;
    int timeoutSeconds;
    /**
     * Defaults of 24 and 48; the unassigned numeric fields start at zero.
     */
    int poolSize = 24;
    int flushInterval = 48;
    int cacheLimit;
    int queueSize;
    /**
     * 1024 × 1024 × 32 = 33,554,432 bytes; the int product fits before widening to long.
     */
    long maxStorageBytes = 1024 * 1024 * 32;
    int sessionTimeout = 31;
    boolean devMode = false;
    boolean verbose = false;
    boolean useHttps;
    boolean autoStart = false;
    boolean encrypted;
    boolean dryRun = false;
    boolean crashReport;
    boolean enableLog;
    boolean sessionTracking;
    boolean cacheEnabled = false;
    boolean sendAfterBoot = false;
    boolean multiProcess;
    boolean encryptEnabled;
    boolean sendImmediately;
    boolean debugMode;
    boolean autoTrack;
    boolean anonymous;
    /**
     * The only collection created up front; plugins, filters, headers, whitelist and
     * ignoredClasses stay null until assigned, so their getters can return null.
     */
    List<SdkListener> listeners = new ArrayList<>();
    List<PluginHook> plugins;
    List<EventFilter> filters;
    Map<String, String> headers;
    List<String> whitelist;
    List<Class<?>> ignoredClasses;
    /**
     * Public, unlike most fields, so code outside the package can set the URL array and the
     * encryptor directly.
     */
    public String[] urls;
    DataReporter reporter;
    public PayloadEncryptor encryptor;
    DeepLinkConfig deepLinkConfig;
    String userId;
    String channel;
    String appKey;
    /**
     * Protected so that subclasses set these two flags; isReady needs both.
     */
    protected boolean initDone = false;
    protected boolean started = false;
    String deviceId;
    boolean persistent = false;
    SSLSocketFactory socketFactory;
    boolean wifiOnly;

    public boolean isDevMode() {
        return devMode;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isInitDone() {
        return initDone;
    }

    public boolean isReady() {
        // True only after both initialization and start; isInitDone reports the first flag alone.
        return initDone && started;
    }

    public List<SdkListener> getListeners() {
        // Returns the list itself, not a copy, so changes made by callers alter this
        // configuration.
        return listeners;
    }

    public DataReporter getReporter() {
        return reporter;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isSendAfterBoot() {
        return sendAfterBoot;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public List<EventFilter> getFilters() {
        return filters;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public String getChannel() {
        return channel;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isDryRun() {
        return dryRun;
    }

    public List<PluginHook> getPlugins() {
        return plugins;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the ignoredClasses list.
     */
    public List<Class<?>> getClasses() {
        return ignoredClasses;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public DeepLinkConfig getDeepLinkConfig() {
        return deepLinkConfig;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<String> getWhitelist() {
        return whitelist;
    }

    public String getUserId() {
        return userId;
    }

    @Deprecated
    public boolean isCompatible() {
        // Always true, whatever the fields hold.
        return true;
    }
}
