/*
 * Singleton front end for event reporting that times an operation and reports its outcome through
 * BDReportImp; init sets the channel attributes. beginTask records the event and its start time
 * and returns an id. endTask takes that id, appends 成功 or 失败 to the label, and reports the event
 * plus a network-quality event derived from the elapsed time. On failure it also starts a
 * background thread that pings two hosts and reports the error with those results.
 */
package com.ld.projectcore.report;

import android.content.Context;

import com.ld.projectcore.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DataReportMgr
{
    private static final String SERVER_NET_IP = "sdk.service.example";
    private static final String TEST_NET_IP = "www.baidu.com";
    private BDReportImp mBDReportImp = new BDReportImp();
    private static DataReportMgr instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DataReportMgr getInstance()
    {
        if (instance == null)
        {
            instance = new DataReportMgr();
        }
        return instance;
    }

    public void init(Context context, String channel, boolean enableBaiduStat)
    {
        if (enableBaiduStat)
        {
            mBDReportImp.init(context, channel);
        }
        // Channel attributes are set even when Baidu statistics are disabled.
        mBDReportImp.setChannelAttributes(context, channel);
    }

    /**
     * The counter is incremented before use, so the first id is 0.
     */
    private int mTaskIndex = -1;
    /**
     * Holds tasks that have begun but not ended; a task that is never ended stays here.
     */
    private Map<Integer, ReportTask> mTaskMap = new HashMap<>();

    public int beginTask(String eventId, String eventLabel)
    {
        ReportTask task = new ReportTask();
        task.eventId = eventId;
        task.eventLabel = eventLabel;
        task.timestamp = System.currentTimeMillis();
        mTaskIndex++;
        mTaskMap.put(mTaskIndex, task);
        return mTaskIndex;
    }

    public void endTask(Context context, int taskId, String strErr)
    {
        ReportTask task = mTaskMap.get(taskId);
        // An unknown id, or one already ended, is ignored, so ending a task twice reports it once.
        if (task != null)
        {
            mTaskMap.remove(taskId);
            // Any non-null strErr, even an empty one, counts as failure.
            task.eventLabel += strErr == null ? "成功" : "失败";
            mBDReportImp.eventReport(context, task.eventId, task.eventLabel);
            mBDReportImp.eventReport(context, ReportEvent.NETWORK_STATUS,
                    "网络" + getNetStatus(task.timestamp));
            if (strErr != null)
            {
                reportError(context, task.eventId, strErr);
            }
        }
    }

    private static final String Status_Good = "较好";
    private static final String Status_Normal = "一般";
    private static final String Status_NotGood = "较差";
    private static final String Status_Bad = "很差";

    //级别分为四级：连接时间区间
    //[0,3000)较好
    //[3000,6000)一般
    //[6000,10000)较差
    //其余很差

    private String getNetStatus(long timestamp)
    {
        long timespan = System.currentTimeMillis() - timestamp;
        // Each level includes its lower bound and excludes its upper bound; negative spans after a
        // clock change fall through to 很差.
        if (timespan >= 0 && timespan < 3000)
        {
            return Status_Good;
        } else if (timespan >= 3000 && timespan < 6000)
        {
            return Status_Normal;
        } else if (timespan >= 6000 && timespan < 10000)
        {
            return Status_NotGood;
        }
        return Status_Bad;
    }

    private void reportError(final Context context, final String event, final String label)
    {
        // Each ping can block for seconds, so the work runs off the caller's thread and keeps a
        // reference to context until it finishes.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String strNetType = NetworkUtils.getNetWorkTypeName();
                Map<String, String> attr = new HashMap<String, String>();
                attr.put("网络类型", strNetType);
                attr.put("网络可用_", isAvailableByPing(TEST_NET_IP) + "");
                attr.put("服务可用_", isAvailableByPing(SERVER_NET_IP) + "");
                mBDReportImp.eventReportEx(context, event, label, attr);
            }
        }).start();
    }

    public static boolean isAvailableByPing(String ip)
    {
        if (null == ip || ip.length() <= 0)
        {
            ip = "223.5.5.5"; // 默认ping 阿里巴巴服务
        }
        boolean result = false;
        Process process = null;
        Runtime runtime = Runtime.getRuntime();
        try
        {
            // -c 3 sends three packets and -w 3 caps the run at three seconds; exit status 0 means
            // at least one reply came back.
            process = runtime.exec("ping -c 3 -w 3 " + ip);
            result = process.waitFor() == 0;
        } catch (IOException | InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            if (process != null)
            {
                // destroy stops ping if it is still running.
                process.destroy();
            }
            runtime.gc();
        }
        return result;
    }
}
