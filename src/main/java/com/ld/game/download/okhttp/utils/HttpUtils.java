package com.ld.game.download.okhttp.utils;

import com.ld.game.utils.StringUtils;

public class HttpUtils {
    private final static String HTTP = "http://";
    private final static String HTTPS = "https://";
    private static final String HTTPSS = "httpss://";
    private static boolean isAddHttps = true;

    public static String addHttps(String url) {
        if (url != null && (url.contains("dlied5.myapp.com") || url.contains("downali.game.uc.cn") ||
                url.contains("down.s.qq.com") || url.contains("ugame.9game.cn") || url.contains("storefile.appstore.example")
                || url.contains("res.appstore.example"))) {
            if (!isAddHttps && url.contains(HTTPS)) {
                url = url.replace(HTTPS, HTTP);
            }
            if (isAddHttps && url.contains(HTTP)) {
                // Checked after the reverse branch, and since only one branch can run for a given
                // flag value, a URL is never flipped twice.
                url = url.replace(HTTP, HTTPS);
            }
        }
        if(!StringUtils.isEmpty(url)&& url.contains(HTTPSS)){
            url=url.replace(HTTPSS,HTTPS);
        }
        return url;
    }

}
