package com.ld.cloudsdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {

    /**
     * Camera push bitrate (kbps) by the shorter side of the picture, largest side first: the first
     * entry whose key is not above the picture's shorter side applies.
     */
    public static final Map<Integer, Integer> VIDEO_BITRATE;

    static {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        map.put(1080, 4 * 1024);
        map.put(720, 3 * 1024);
        map.put(540, 2 * 1024);
        VIDEO_BITRATE = Collections.unmodifiableMap(map);
    }
}
