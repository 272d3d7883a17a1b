/*
 * Resolves hostnames through OkHttp's Dns.SYSTEM, and getDefault hands out one lazily created
 * instance.
 */
package com.ld.sdk.common.http;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/** The DNS the SDK's HTTP clients share; resolves through the system resolver. */
public class CustomDns implements Dns {
    private static CustomDns instance;

    public CustomDns(Context context) {
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances; after the first call,
     * the context argument has no effect.
     */
    public static synchronized CustomDns getDefault(Context context) {
        if (instance == null) {
            instance = new CustomDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Dns.SYSTEM throws UnknownHostException for a null hostname or one with no addresses.
        return Dns.SYSTEM.lookup(hostname);
    }
}
