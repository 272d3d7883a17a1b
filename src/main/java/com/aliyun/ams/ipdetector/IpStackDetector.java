/*
 * Works out whether the device can use IPv4, IPv6 or both, and returns an IpStackType bit mask.
 * detectIpStack first combines the boolean results of UdpConnectType.a() and b() into a mask. Only
 * when that mask is dual does it scan the local network interfaces, and a single-stack result from
 * the scan then replaces it. detectIpStackNoCheck returns the first mask alone. Any throwable is
 * logged, and the caller gets the last mask reached, or STACK_UNKNOWN if none was.
 */
package com.aliyun.ams.ipdetector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IpStackDetector {
    private static final String TAG = "ams.Inet64Util";

    static {
        // Loads the ipdetector native library once, when the class is initialized. A load failure
        // is swallowed, so the class still initializes.
        try {
            System.loadLibrary("ipdetector");
        } catch (Throwable e) {
        }
    }

    /**
     * 根据本地有效IP判断
     */
    private static int detectFromInterfaces(Context context) throws SocketException {
        // Maps each interface's lowercased display name to a mask of the stacks it has usable
        // addresses for. The TreeMap keeps the names sorted, which decides which match wins
        // further down.
        TreeMap<String, Integer> map = new TreeMap<>();
        List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
        for (NetworkInterface ni : list) {
            if (ni.getInterfaceAddresses().isEmpty()) {
                continue;
            }
            String name = ni.getDisplayName();
            IpLogger.info(TAG, "find NetworkInterface:" + name);
            int proto = 0;
            for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                InetAddress addr = ia.getAddress();
                if (addr instanceof Inet6Address) {
                    Inet6Address ipv6 = (Inet6Address) addr;
                    if (!isLocalAddress(ipv6)) {
                        IpLogger.info(TAG, "Found IPv6 address:" + ipv6.toString());
                        if ((proto & IpStackType.STACK_IPV6) != IpStackType.STACK_IPV6) {
                            proto |= IpStackType.STACK_IPV6;
                        }
                    }
                } else if (addr instanceof Inet4Address) {
                    Inet4Address ipv4 = (Inet4Address) addr;
                    // Loopback, link-local and wildcard addresses never count, and IPv4 addresses
                    // beginning 192.168.43. are skipped too. An interface holding only such
                    // addresses adds nothing.
                    if (!isLocalAddress(ipv4) && !ipv4.getHostAddress().startsWith("192.168.43.")) {
                        // 过滤掉 192.168.43.x
                        IpLogger.info(TAG, "Found IPv4 address:" + ipv4.toString());
                        if ((proto & IpStackType.STACK_IPV4) != IpStackType.STACK_IPV4) {
                            proto |= IpStackType.STACK_IPV4;
                        }
                    }
                }
            }
            // An interface enters the map only when at least one of its addresses counted. A later
            // interface with the same lowercased name overwrites the earlier entry.
            if (proto != 0) {
                map.put(name.toLowerCase(), proto);
            }
        }
        // With no usable interface the result is STACK_UNKNOWN. With exactly one, that interface
        // decides the result, whatever network is active.
        if (map.isEmpty()) {
            return IpStackType.STACK_UNKNOWN;
        } else if (map.size() == 1) {
            // 只有一个
            return map.firstEntry().getValue();
        }
        int result = IpStackType.STACK_UNKNOWN;
        String target = null;
        // With several candidates, the active network type picks a name prefix: wlan for Wi-Fi,
        // rmnet for mobile. With neither, the result stays STACK_UNKNOWN.
        if (isWifiActive(context)) {
            target = "wlan";
        } else if (isMobileActive(context)) {
            target = "rmnet";
        }
        if (target != null) {
            // Iteration follows sorted key order, so the alphabetically first matching name wins,
            // e.g. wlan0 before wlan1.
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                if (entry.getKey().startsWith(target)) {
                    result = entry.getValue();
                    break;
                }
            }
        }

        // An IPv6-only result is merged with a v4-wlan0 entry, whose key does not start with wlan
        // and so was never picked above. For example, wlan0 = STACK_IPV6 and v4-wlan0 = STACK_IPV4
        // give 3, which is STACK_DUAL. The removed value cannot be null because containsKey was
        // checked first.
        if (result == IpStackType.STACK_IPV6 && map.containsKey("v4-wlan0")) {
            result |= map.remove("v4-wlan0");
        }
        return result;
    }

    // 通过 UDP 连接探测 IPv4 / IPv6 是否可用
    private static int queryUdpConnectType() {
        // A true result from a() adds the IPv4 bit and a true result from b() adds the IPv6 bit.
        // OR-ing them gives a value from 0 to 3, e.g. true and false give 1, which is STACK_IPV4.
        int ipv4 = UdpConnectType.a() ? IpStackType.STACK_IPV4 : IpStackType.STACK_UNKNOWN;
        int ipv6 = UdpConnectType.b() ? IpStackType.STACK_IPV6 : IpStackType.STACK_UNKNOWN;

        return ipv4|ipv6;
    }

    /**
     * UDP 探测结果为双栈时，再用本地网卡地址校正
     */
    public static int detectIpStack(Context context) {
        return detectIpStackInternal(context, true);
    }

    /**
     * Skips the interface scan and returns the mask built from UdpConnectType alone.
     */
    public static int detectIpStackNoCheck(Context context) {
        return detectIpStackInternal(context, false);
    }

    private static int detectIpStackInternal(Context context, boolean checkSystemIp)  {
        int ipStack = IpStackType.STACK_UNKNOWN;
        String detectType = null;
        try {
            detectType = "udp_connect";
            ipStack = queryUdpConnectType();
            // The interface scan can only narrow a dual result. If the scan reports exactly one
            // stack, that stack wins. If it reports STACK_UNKNOWN or STACK_DUAL, the dual mask
            // stays.
            if (checkSystemIp && ipStack == IpStackType.STACK_DUAL) {

                int newTypeFromInterface = detectFromInterfaces(context);

                if (newTypeFromInterface == IpStackType.STACK_IPV4 ||
                        newTypeFromInterface == IpStackType.STACK_IPV6) {
                    // 本地 IpStack 与udp connect 结果不一致, 且以一个为准，优先采用本地IP查询。
                    IpLogger.info(TAG, "startIpStackDetect ip stack: " + ipStack + ", new stack: " + newTypeFromInterface);
                    ipStack = newTypeFromInterface;
                }
            }
        } catch (Throwable e) {
            // Any throwable, including a SocketException from the interface scan, is only logged.
            // ipStack keeps its last assigned value, so a scan that fails after a dual first
            // result still returns STACK_DUAL.
            IpLogger.error(TAG, "[detectIpStack]error.", e);
        }
        IpLogger.info(TAG,
                "detectIpStack ip stack: " + ipStack
                        + ", detectType: " + detectType
                        + "checkLocal: " + checkSystemIp
        );
        return ipStack;
    }

    private static boolean isLocalAddress(InetAddress addr) {
        // Only loopback, link-local and wildcard addresses count as local. Private ranges such as
        // 10.x are not local here, so they still count as usable.
        if (addr.isLoopbackAddress() || addr.isLinkLocalAddress() || addr.isAnyLocalAddress()) {
            return true;
        }
        return false;
    }

    /**
     * True only when an active network exists and its type is Wi-Fi. No active network gives
     * false.
     */
    private static boolean isWifiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Same lookup as isWifiActive, matched against the mobile network type instead.
     */
    private static boolean isMobileActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

}
