/*
 * Public mutable holder for app key, channel, secret and four flags; only enabled defaults to
 * true.
 */
package com.ld.analytics.sdk;

public class SdkParams {
    public String appKey;
    public String channel;
    public String appSecret;
    public boolean deferred = false;
    public boolean enabled = true;
    public boolean required = false;
    public boolean persistent = false;
}
