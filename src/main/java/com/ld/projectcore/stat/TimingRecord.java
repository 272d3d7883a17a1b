/*
 * Holds one pending timing: the event name, the label text and the start time in ms.
 */
package com.ld.projectcore.stat;

import java.util.Map;

/**
 * 网络记录
 */

public class TimingRecord {
    public String name;
    public String result;
    public long startTime;
    Map<String, String> extras;
}
