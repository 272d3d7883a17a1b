/*
 * Keeps a fixed set of API hosts, each flagged reachable or not, and picks a substitute when a
 * caller asks for a host that has been marked unreachable. Callers mark failures with
 * setUnableToConnect, ask getCurrentHost for the host to use, and can restore every flag with
 * resetIpStatus; hosts not in the map are passed through untouched.
 */
package com.ld.phonestore.network.retrofit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StoreIpMgr {

    public static final String IP_API = "http://api.shop.example";

    /**
     * Reachability flags stored as the map's values.
     */
    private static final int CONNECT_ABLE = 0;
    private static final int UNABLE_CONNECT_ABLE = 1;

    private static StoreIpMgr mInstance;
    private Map<String, Integer> mIpMap = new HashMap<>();
    private String mCurrentHost;

    public static StoreIpMgr getInstance() {
        if (mInstance == null) {
            synchronized (StoreIpMgr.class) {
                if (mInstance == null) {
                    mInstance = new StoreIpMgr();
                }
            }
        }
        return mInstance;
    }

    public StoreIpMgr() {
        try {
            URL url = new URL(IP_API);
            mCurrentHost = url.getHost();
            // The host part of IP_API plus three fixed hosts, all starting as reachable.
            mIpMap.put(mCurrentHost, CONNECT_ABLE);
            mIpMap.put("203.0.113.10", CONNECT_ABLE);
            mIpMap.put("203.0.113.20", CONNECT_ABLE);
            mIpMap.put("mirror.shop.example", CONNECT_ABLE);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown hosts are ignored, so the map never grows here.
     */
    public void setUnableToConnect(String host) {
        if (mIpMap.containsKey(host)) {
            mIpMap.put(host, UNABLE_CONNECT_ABLE);
        }
    }

    public void addIpList(Map<String, Integer> map) {
        // Merges only while the map holds two or fewer entries; otherwise the call does nothing.
        if (mIpMap.size() > 2) {
            return;
        }
        mIpMap.putAll(map);
    }

    public String getCurrentHost(String host) {
        if (!mIpMap.containsKey(host)) {
            return host;
        }
        // Example: after setUnableToConnect on the IP_API host, a call with that host returns the
        // first reachable host found and records it as mCurrentHost; if every host is unreachable,
        // the given host comes back.
        if (mIpMap.get(host) == UNABLE_CONNECT_ABLE) {
            String connectAbleHost = getConnectAbleHost();
            if (connectAbleHost != null) {
                mCurrentHost = connectAbleHost;
                return connectAbleHost;
            }
        }
        return host;
    }

    /* 获取一个可连接的host */
    public String getConnectAbleHost() {
        Set<String> mIpSet = mIpMap.keySet();
        // HashMap iteration order is unspecified, so the reachable host that wins does not follow
        // insertion order.
        for (String ip : mIpSet) {
            if (mIpMap.get(ip) == CONNECT_ABLE) {
                return ip;
            }
        }
        return null;
    }

    public void resetIpStatus() {
        Set<String> mIpSet = mIpMap.keySet();
        for (String ip : mIpSet) {
            mIpMap.put(ip, CONNECT_ABLE);
        }
    }

    public boolean isHostExist(String host){
        return mIpMap.containsKey(host);
    }

}
