package com.ld.projectcore.bean;

import java.util.List;

/**
 * Ad filter setting; className lists the class names to filter when filterAd is true.
 */
public class NetworkDetectionFilterAdRsp {

    /**
     * filterAd : true
     * className : ["com.sensorsdata.analytics.android.sdk.SALog", "f.e.a.a.o.d", "com.cyberlink.youperfect.ad.AdInitializer", "com.renmaitong.adsdk.RMOAdSdk"]
     */

    public Boolean filterAd;
    public List<String> className;

}
