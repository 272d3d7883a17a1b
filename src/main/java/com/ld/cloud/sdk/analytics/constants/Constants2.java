/*
 * Shared constants for the analytics SDK: a set of package-name strings, numbered type codes with
 * a default, the base addresses events are posted to, and the event keys that label each kind of
 * report.
 */
package com.ld.cloud.sdk.analytics.constants;

public class Constants2 {

    public final static String YUN_SERVICE_PACKAGE = "com.ld.yunservice";

    public final static String DIANQUAN_PACKAGE = "com.ld.dianquan";

    public final static String XDCLOUDPHONE_PACKAGE = "com.ld.xdcloudphone";

    public final static String CPH_GL_PACKAGE = "com.ld.cph.gl";

    public final static String FUNPASS_PACKAGE = "com.ldy.funpass";

    public final static String APYUN_PACKAGE = "com.ld.apyun";

    public final static String CPH_SPACE_PACKAGE = "com.ld.cph.space";

    public final static String YUNSTORE_PACKAGE = "com.ld.yunstore";

    public final static String XD_YUNSTORE_PACKAGE = "com.xd.xdyunstore";

    public final static String LDSTORE_PACKAGE = "com.ld.ldstore";

    public final static String CPC_PACKAGE = "com.ld.cpc";

    /**
     * Consecutive codes from 1 to 9, with TYPE_DEFAULT below picking one of them.
     */
    public final static int TYPE_1 = 1;

    public final static int TYPE_2 = 2;

    public final static int TYPE_3 = 3;

    public final static int TYPE_4 = 4;

    public final static int TYPE_5 = 5;

    public final static int TYPE_6 = 6;

    public final static int TYPE_7 = 7;

    public final static int TYPE_8 = 8;

    public final static int TYPE_9 = 9;


    /**
     * Same value as TYPE_2.
     */
    public static final int TYPE_DEFAULT = 2;

    /**
     * 事件上报到服务器的链接
     */
    public static final String EVENT_URL = "https://event.reporting.example/";
    /**
     * Second base address, kept beside EVENT_URL.
     */
    public static final String CDN_EVENT_URL = "https://cdnevent.reporting.example/";

    /**
     * 追踪日志 埋点事件key
     */
    public static final String TRACE_EVENT = "trace";

    /**
     * 设备系统属性(设备硬件信息)埋点事件key
     */
    public static final String DEVICE_SYSTEM_PROPERTY_EVENT = "device_system_property";

    /**
     * 模拟器设备信息(设备硬件信息)埋点事件key
     */
    public static final String SIMULATION_DEVICE_INFORMATION_EVENT = "simulation_device_information";

    /**
     * 支付异常日志埋点事件key
     */
    public static final String PAYMENT_ERROR_LOG_EVENT = "payment_error_log";

    /**
     * Event key for trace properties, kept separate from TRACE_EVENT.
     */
    public static final String TRACE_PROPERTIES_EVENT = "trace_properties";

}
