/*
 * Tracks the device's current connection type and connected state, and reports each change it
 * detects to native code through networkChange. On API 24 and later, init registers a
 * ConnectivityManager network callback; before that, it registers a CONNECTIVITY_ACTION broadcast
 * receiver. Both paths write the shared netType field that getNetType returns. destroy unregisters
 * whichever listener the same version check chose and then clears the context.
 */
package com.ld.cloudsdk.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.ld.cloudsdk.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkStatusManager {
    /**
     * netType starts at NET_TYPE_UNKNOWN. Only the broadcast path sets it back to that value, when
     * there is no active network.
     */
    public static final int NET_TYPE_UNKNOWN = 1;
    public static final int NET_TYPE_WIFI = 2;
    public static final int NET_TYPE_MOBILE = 3;
    public static final int NET_TYPE_OTHER = 4;

    private BroadcastReceiver broadcastReceiver;
    private Context context;
    private ConnectivityManager.NetworkCallback networkCallback;

    private int netType = NET_TYPE_UNKNOWN;

    /**
     * The holder class delays creating the single instance until the first call, and Java class
     * initialisation makes that creation happen once across threads.
     */
    public static NetworkStatusManager getInstance() {
        return Holder.ins;
    }

    private static class Holder {
        private final static NetworkStatusManager ins = new NetworkStatusManager();
    }

    private NetworkStatusManager() {
    }

    public int getNetType() {
        return netType;
    }

    public void init(Application context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                // This flag is set when the first network joins an empty list and cleared when the
                // last one is lost, so it shows whether any tracked network remains.
                final AtomicBoolean isConnected = new AtomicBoolean(false);
                final Object lock = new Object();
                // Holds one entry per network handle, in the order the networks became available,
                // which is what lets onLost use the last entry as the fallback.
                final List<NetWorkInfo> availableNetworks = new ArrayList<>();

                private int find(List<NetWorkInfo> networks, long handle) {
                    for (int i = 0; i < networks.size(); i++) {
                        if (networks.get(i).handle == handle) {
                            return i;
                        }
                    }
                    return -1;
                }

                private void remove(List<NetWorkInfo> networks, long handle) {
                    for (int i = 0; i < networks.size(); i++) {
                        if (networks.get(i).handle == handle) {
                            networks.remove(i);
                            break;
                        }
                    }
                }

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    synchronized (lock) {
                        // onAvailable only records the handle. Nothing is reported until
                        // onCapabilitiesChanged classifies the network.
                        if (availableNetworks.isEmpty()) {
                            isConnected.set(true);
                        }
                        int index = find(availableNetworks, network.getNetworkHandle());
                        if (index == -1) {
                            NetWorkInfo info = new NetWorkInfo();
                            info.handle = network.getNetworkHandle();
                            availableNetworks.add(info);
                        }
                    }
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    synchronized (lock) {
                        // When one of several networks is lost, netType switches to the last
                        // remaining entry, and a change is reported only if that entry's type
                        // differs. When the last network is lost, isConnected is cleared and a
                        // change is reported, while netType is left as it was.
                        remove(availableNetworks, network.getNetworkHandle());
                        if (!availableNetworks.isEmpty()) {
                            // fall back to the most recently added network that is still available
                            NetWorkInfo t = availableNetworks.get(availableNetworks.size() - 1);
                            if (t.type == netType) {
                                return;
                            }
                            Logger.info("network", "network " + t.typeName);
                            netType = t.type;
                            networkChange(isConnected.get());
                        } else {
                            isConnected.set(false);
                            networkChange(isConnected.get());
                        }
                    }
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    synchronized (lock) {
                        // Events for handles not in the list are ignored, so capabilities count
                        // only for networks that have already passed through onAvailable.
                        int index = find(availableNetworks, network.getNetworkHandle());
                        if (index == -1) {
                            return;
                        }
                        // Wi-Fi is checked before cellular, so a network with both transports
                        // counts as wifi. A repeat of the entry's existing type returns early. A
                        // new entry's type is 0, which matches no NET_TYPE constant, so its first
                        // event always updates netType and reports a change.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            if (availableNetworks.get(index).type == NET_TYPE_WIFI) {
                                return;
                            }
                            Logger.info("network", "network wifi");
                            availableNetworks.get(index).type = NET_TYPE_WIFI;
                            availableNetworks.get(index).typeName = "wifi";
                            netType = NET_TYPE_WIFI;
                            networkChange(isConnected.get());
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            if (availableNetworks.get(index).type == NET_TYPE_MOBILE) {
                                return;
                            }
                            Logger.info("network", "network mobile");
                            availableNetworks.get(index).type = NET_TYPE_MOBILE;
                            availableNetworks.get(index).typeName = "mobile";
                            netType = NET_TYPE_MOBILE;
                            networkChange(isConnected.get());
                        } else {
                            if (availableNetworks.get(index).type == NET_TYPE_OTHER) {
                                return;
                            }
                            Logger.info("network", "network other");
                            availableNetworks.get(index).type = NET_TYPE_OTHER;
                            availableNetworks.get(index).typeName = "other";
                            netType = NET_TYPE_OTHER;
                            networkChange(isConnected.get());
                        }
                    }
                }

                // type stays 0 and typeName stays null until onCapabilitiesChanged fills them in.
                // If onLost falls back to such an entry, it copies that 0 into netType.
                class NetWorkInfo {
                    public long handle;
                    public int type;
                    public String typeName;
                }
            };

            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        } else {
            broadcastReceiver = new BroadcastReceiver() {
                final AtomicBoolean isConnected = new AtomicBoolean(false);

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each broadcast re-reads the active network from ConnectivityManager. If
                    // there is none, netType becomes NET_TYPE_UNKNOWN and a disconnect is reported
                    // every time, without the repeat check that the other branches use.
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    isConnected.set(info != null && info.isConnected());
                    if (info == null) {
                        netType = NET_TYPE_UNKNOWN;
                        networkChange(isConnected.get());
                        return;
                    }
                    int activeNetworkType = info.getType();
                    // Each branch reports only when the type changes. A connect or disconnect that
                    // keeps the same type updates isConnected but is not reported.
                    if (activeNetworkType == ConnectivityManager.TYPE_MOBILE) {
                        if (netType == NET_TYPE_MOBILE) {
                            return;
                        }
                        Logger.info("network", "network mobile, type:" + activeNetworkType);
                        netType = NET_TYPE_MOBILE;
                        networkChange(isConnected.get());
                    } else if (activeNetworkType == ConnectivityManager.TYPE_WIFI) {
                        if (netType == NET_TYPE_WIFI) {
                            return;
                        }
                        Logger.info("network", "network wifi, type:" + activeNetworkType);
                        netType = NET_TYPE_WIFI;
                        networkChange(isConnected.get());
                    } else {
                        if (netType == NET_TYPE_OTHER) {
                            return;
                        }
                        Logger.info("network", "network other, type:" + activeNetworkType);
                        netType = NET_TYPE_OTHER;
                        networkChange(isConnected.get());
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public void destroy() {
        // A null context means init never ran or destroy already ran, so a second destroy returns
        // without unregistering again.
        if (this.context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } else {
            this.context.unregisterReceiver(broadcastReceiver);
        }
        this.context = null;
    }

    // reports the connection state change to the native layer
    private native void networkChange(boolean isConnected);
}
