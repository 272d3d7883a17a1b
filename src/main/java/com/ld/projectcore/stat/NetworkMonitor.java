/*
 * Times network calls and reports their outcome as events through one BaiduStat. startTiming
 * stores a TimingRecord under a new id. endTiming reports the name, result and a latency level for
 * that id. On failure it starts a thread that pings an outside host and the service host and
 * reports both results with the network type. Pending timings live per instance, so both calls
 * must use the same one, such as getInstance's.
 */
package com.ld.projectcore.stat;

import android.content.Context;

import com.ld.projectcore.utils.NetworkUtils;
import com.ld.projectcore.utils.NetworkUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络监控
 * <p>
 * 统计接口耗时以及百度与后台接口的通畅度
 */

public class NetworkMonitor {
    private static final String BAIDU_HOST = "www.baidu.com";
    private static final String SERVICE_HOST = "api.service.example";
    private static final String LEVEL_FAST = "较好";
    private static final String LEVEL_MEDIUM = "一般";
    private static final String LEVEL_SLOW = "较差";
    private static final String LEVEL_VERY_SLOW = "很差";
    private static NetworkMonitor instance;
    private BaiduStat statService;
    /**
     * 上次记录
     */
    private int lastId;
    private Map<Integer, TimingRecord> pendingTimings;


    public NetworkMonitor() {
        statService = new BaiduStat();
        lastId = -1;
        pendingTimings = new HashMap<>();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized NetworkMonitor getInstance() {
        if (null == instance) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * @param context 上下文
     * @param channel 渠道
     * @param debug   调试
     */
    public void init(Context context, String channel, boolean debug) {
        // The SDK init runs only when debug is true; the channel extra is recorded either way.
        if (debug) {
            statService.init(context, channel);
        }
        statService.addChannel(context, channel);
    }

    /**
     * 开始计时
     *
     * @param tag     标记
     * @param message 消息
     * @return 序号
     */
    public int startTiming(String tag, String message) {
        TimingRecord record = new TimingRecord();
        record.name = tag;
        record.result = message;
        record.startTime = System.currentTimeMillis();
        // Ids count up from 0 because lastId starts at -1, so the third call returns 2.
        int id = lastId + 1;
        lastId = id;
        pendingTimings.put(id, record);
        return id;
    }

    /**
     * 结束计时
     *
     * @param context 上下文
     * @param id      序号
     * @param error   错误码
     */
    public void endTiming(Context context, int id, String error) {
        // An unknown or already ended id finds no record and is ignored, so each timing reports at
        // most once.
        TimingRecord record = pendingTimings.get(id);
        if (null != record) {
            pendingTimings.remove(id);
            String result = error == null ? "成功" : "失败";
            // Appends a success or failure word to the start message and reports it as the label
            // under the record's name.
            record.result += result;
            statService.onEvent(context, record.name, record.result);
            statService.onEvent(context, StatEvents.NET_STATUS, "网络" + latencyLevel(record.startTime));
            if (null != error) {
                reportTiming(context, record.name, error);
            }
        }
    }

    /**
     * 网络延迟(ms)
     *
     * @param startTime 开始时间
     * @return 网络延迟等级
     */
    private String latencyLevel(long startTime) {
        // A 4500 ms delay gives the medium level and exactly 6000 ms the slow one. A negative
        // delay matches no range and returns the very slow level.
        long delay = System.currentTimeMillis() - startTime;
        // Each level includes its lower bound and excludes its upper bound.
        if (delay >= 0 && delay < 3000) {
            return LEVEL_FAST;
        }

        if (delay >= 3000 && delay < 6000) {
            return LEVEL_MEDIUM;
        }

        if (delay >= 6000 && delay < 10000) {
            return LEVEL_SLOW;
        }
        return LEVEL_VERY_SLOW;
    }

    /**
     * @param context  上下文
     * @param eventId  事件名
     * @param eventLbl 事件描述
     */
    private void reportTiming(final Context context, final String eventId, final String eventLbl) {
        // Runs on a new thread because reportNetwork waits for two ping processes.
        new Thread(() -> reportNetwork(context, eventId, eventLbl)).start();
    }

    /**
     * 上报网络状态
     *
     * @param context  上下文
     * @param eventId  事件名
     * @param eventLbl 事件描述
     */
    private void reportNetwork(Context context, String eventId, String eventLbl) {
        // 网络类型
        String netType = NetworkUtils.getNetWorkTypeName();
        // 额外参数
        Map<String, String> extra = new HashMap<>();
        extra.put("网络类型", netType);
        // 外网可用性
        extra.put("网络可用_", String.valueOf(ping(BAIDU_HOST)));
        // 服务可用性
        extra.put("服务可用_", String.valueOf(ping(SERVICE_HOST)));
        // The label is the error string from endTiming; the ping results go in as "true" or
        // "false".
        statService.onEvent(context, eventId, eventLbl, extra);
    }

    /**
     * 检查该域名可用性
     *
     * @param host 域名
     * @return 可用性
     */
    public static boolean ping(String host) {
        // A null or empty host falls back to a fixed address.
        if (null == host || 0 >= host.length()) {
            host = "223.5.5.5";
        }
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        boolean result;
        try {
            // Sends three echo requests with a three-second deadline. Exit status 0 counts as
            // reachable; any other status or an exec failure does not. The process is destroyed in
            // every case.
            String ping = "ping -c 3 -w 3 " + host;
            process = runtime.exec(ping);
            int status = process.waitFor();
            result = status == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (null != process) {
                process.destroy();
            }
            runtime.gc();
        }
        return result;
    }
}
