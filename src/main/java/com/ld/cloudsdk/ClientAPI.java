package com.ld.cloudsdk;

import android.app.Application;

import com.ld.cloudsdk.entity.ClientParam;
import com.ld.cloudsdk.entity.SdkLogLevel;
import com.ld.cloudsdk.network.NetworkStatusManager;
import com.ld.cloudsdk.process.ProcessPriorityManager;
import com.ld.cloudsdk.system.SystemProperties;

/**
 * Entry of the native cloudsdk library: process-wide init, client creation and the log writer.
 */
public class ClientAPI {

    static {
        System.loadLibrary("cloudsdk");
    }

    /**
     * Starts the native core with its log folder and level, then hands it the network, foreground
     * state and decoder support of this process.
     */
    public static void init(Application application, String logDir, SdkLogLevel level) {
        nativeInit(logDir, level.value);
        NetworkStatusManager.getInstance().init(application);
        ProcessPriorityManager.getInstance().init(application);
        SystemProperties.getInstance().checkSupportOES(application);
    }

    /**
     * Returns null when the native side creates no client.
     */
    public static Client createCLient(ClientParam param) {
        long[] h = new long[1];
        int ret = nativeCreateClient(h, param);
        if (ret != 0 || h[0] == 0) {
            return null;
        }
        return new Client(h[0]);
    }

    private static native int nativeInit(String logDir, int level);

    private static native int nativeCreateClient(long[] handle, ClientParam param);

    public static native void nativeWriteLog(String tag, int level, String msg);
}
