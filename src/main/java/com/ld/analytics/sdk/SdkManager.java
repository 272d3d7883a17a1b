package com.ld.analytics.sdk;

/**
 * The analytics SDK's state of this device: how many instances the emulator runs, as MnqCommReceiver hears it.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private String multiCount;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /** The emulator's instance count now (null when the broadcast carried none). */
    public void updateMultiCount(String count) {
        multiCount = count;
    }
}
