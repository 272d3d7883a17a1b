package com.ld.projectcore;

/**
 * The IP types the purchase page offers when the settings hold none ("buy_ip" names, "buy_ip_type" codes):
 * names and codes go together by index.
 */
public final class IpBuyDefaults {
    public static final String[] BUY_IP_NAMES = {"静态IP", "动态IP"};
    public static final String[] BUY_IP_TYPES = {"1", "2"};
    public static final String[] DEFAULT_IP_NAMES = BUY_IP_NAMES;
    public static final String[] DEFAULT_IP_TYPES = BUY_IP_TYPES;

    private IpBuyDefaults() {
    }
}
