/*
 * Reads the channel id and sub-channel ("sun") id that Walle embedded in the APK, stores both
 * through SpUtil, and derives static boolean flags from them. init() must run before any flag is
 * read. getChannelId and getSunChannelId read the stored ids back with defaults, and the group
 * predicates recompute from those stored values on every call. writeChannelToFile copies this
 * APK's channel block into another APK file.
 */
package com.ld.projectcore;

import android.text.TextUtils;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.SpUtil;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelWriter;
import com.meituan.android.walle.WalleChannelReader;

import java.io.File;
import java.util.Map;

public class ChannelHelper {
    /**
     * These flags are assigned only inside loadChannelIds and stay false until init() runs; the
     * single-id flags are only ever switched on, never cleared.
     */
    public static boolean is12107Channel;
    public static boolean is12182Channel;
    public static boolean hasSpecialChannel;
    public static boolean hasSpecialPair;
    public static boolean isChannel15100;
    public static boolean sunChannel16601;
    public static boolean isChannel17200Sub17201;
    public static boolean hasSpecialSubChannel;
    public static boolean is12103Channel;
    public static boolean is12112Channel;
    public static boolean is12138Channel;
    public static boolean isStatChannel;
    /** An official channel's build: none of the channels read here sets it. */
    public static boolean isOfficialChannel;

    public static void init() {
        loadChannelIds();
    }

    /**
     * 从Apk中读取渠道信息并保存
     */
    private static void loadChannelIds() {
        // A null result means the APK has no Walle block; then nothing is stored and only the
        // 16601 check at the end runs.
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(BaseApplication.getsInstance());
        if (channelInfo != null) {
            Map<String, String> map = channelInfo.getExtraInfo();
            if (!map.isEmpty()) {
                // Only an extras map holding SUN_CHANNEL_ID is used; otherwise the stored ids from
                // any earlier run are left as they are.
                if (map.containsKey("SUN_CHANNEL_ID")) {
                    // Both entries must hold decimal integers, since Integer.parseInt throws on
                    // null or non-numeric text and nothing here catches it.
                    int channelId = Integer.parseInt(map.get("CHANNEL_ID"));
                    int sunChannelId = Integer.parseInt(map.get("SUN_CHANNEL_ID"));
                    if (channelId == 15800) {
                        // read kwai subChannel
                        String subChannel = com.kwai.monitor.payload.b_2.a(BaseApplication.getsInstance());
                        // The Kwai value replaces the sub-channel only when it is non-empty and
                        // numeric; otherwise the APK's SUN_CHANNEL_ID is kept.
                        if (!TextUtils.isEmpty(subChannel) && com.ld.projectcore.lib.util.text.NumberUtils.isNumeric(subChannel)) {
                            sunChannelId = Integer.parseInt(subChannel);
                        }
                    }
                    // Stored before the flags are derived, so the getters below return these ids
                    // to the rest of the app.
                    SpUtil.putInt(BaseApplication.getsInstance(), "channel_id", channelId);
                    SpUtil.putInt(BaseApplication.getsInstance(), "sun_channel_id", sunChannelId);

                    if (sunChannelId == 12107) {
                        is12107Channel = true;
                    }

                    if (sunChannelId == 12182) {
                        is12182Channel = true;
                    }

                    if (sunChannelId == 12103) {
                        is12103Channel = true;
                    }

                    if (sunChannelId == 12112) {
                        is12112Channel = true;
                    }

                    if (sunChannelId == 12138) {
                        is12138Channel = true;
                    }

                    hasSpecialSubChannel = isSpecialSubChannel(sunChannelId);

                    hasSpecialChannel = isSpecialChannel(channelId, sunChannelId);

                    // isSpecialPair reads is12107Channel, so the single-id checks above must run
                    // before this call.
                    hasSpecialPair = isSpecialPair(channelId, sunChannelId);

                    isChannel15100 = channelId == 15100;

                    isChannel17200Sub17201 = channelId == 17200 && sunChannelId == 17201;
                }
            }
        }
        // This reads the stored value, which falls back to 16601 when none was ever saved, so an
        // APK without channel data ends with these three flags set.
        if (getSunChannelId() == 16601) {
            sunChannel16601 = true;
            hasSpecialChannel = true;
            hasSpecialPair = true;
        }
    }

    private static boolean isSpecialPair(int channelId, int sunChannelId) {
        if (channelId == 15100 && sunChannelId == 15158) {
            return true;
        }
        return is12107Channel;
    }

    /**
     * 向Apk文件中写入渠道
     */
    public static boolean writeChannelToFile(File file) {
        // Returns false when this APK carries no channel block or when the write throws; the
        // extras are copied unchanged.
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(BaseApplication.getsInstance());
        if (channelInfo != null) {
            try {
                ChannelWriter.put(file, channelInfo.getChannel(), channelInfo.getExtraInfo());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static int getChannelId() {
        // The default 16600 applies until loadChannelIds has stored an id.
        return SpUtil.getInt(BaseApplication.getsInstance(), "channel_id", 16600);
    }

    public static int getSunChannelId() {
        return SpUtil.getInt(BaseApplication.getsInstance(), "sun_channel_id", 16601);
    }

    public static boolean isLdGroupOne() {
        int channelId = getChannelId();
        int sunchannelId = getSunChannelId();
        // For example, channel 14900 with sub 14950 is in group one, but 14900 with 14971 is not.
        return (channelId == 15600 && (sunchannelId == 15606 || sunchannelId == 15608 || sunchannelId == 15609 || sunchannelId == 15611 || sunchannelId == 15613)) ||
                (channelId == 14900 && sunchannelId != 14971);
    }

    public static boolean isGroupTwo() {
        int channelId = getChannelId();
        int sunchannelId = getSunChannelId();
        // Either id alone suffices, so an install with nothing stored (16600/16601 defaults) lands
        // in this group and also in isGroupThree.
        return channelId == 16600 || sunchannelId == 16601 || (channelId == 15600 &&
                (sunchannelId == 15607 || sunchannelId == 15610 || sunchannelId == 15612));
    }

    public static boolean isGroupThree() {
        int channelId = getChannelId();
        int sunchannelId = getSunChannelId();
        // Because && binds tighter than ||, the unparenthesised 12100/12102 term is still tested
        // as one pair.
        return (channelId == 15100 && sunchannelId == 15158) || (channelId == 12100 && sunchannelId == 12112) || channelId == 12100 && sunchannelId == 12102 ||
                (channelId == 16600 && sunchannelId == 16601);
    }

    public static boolean isChannel15120() {
        int channelId = getChannelId();
        int sunchannelId = getSunChannelId();
        return channelId == 15100 && sunchannelId == 15120;
    }

    public static boolean isChannel15100Range() {
        int channelId = getChannelId();
        int sunchannelId = getSunChannelId();
        // Sub ids 15176 and 15193 through 15197 inclusive match; for example 15192 and 15198 do
        // not.
        return channelId == 15100 && (sunchannelId == 15176 || (sunchannelId >= 15193 && sunchannelId <= 15197));
    }

    public static boolean isSunChannel16601() {
        // Reflects the last loadChannelIds run; false before init().
        return sunChannel16601;
    }

    private static boolean isSpecialSubChannel(int sunChannelId) {
        // Looks only at the sub-channel, and its list differs from isSpecialChannel's: 12102 is
        // here but not there, while 12103 is there but not here.
        return sunChannelId == 12107 || sunChannelId == 12181 || sunChannelId == 12182 || sunChannelId == 12136 ||
                sunChannelId == 12138 || sunChannelId == 12102 || sunChannelId == 12112 || sunChannelId == 12178 ||
                sunChannelId == 12137 || sunChannelId == 12111 ||
                sunChannelId == 15601 || sunChannelId == 15603 || sunChannelId == 15605;
    }

    /**
     * Order matters: channels 15100 and 14900 win first, then sun channels 15601 or 15605
     * return false before the 15600 rule and the sun-channel list are checked.
     */
    private static boolean isSpecialChannel(int channelId, int sunChannelId) {
        if (channelId == 15100) {
            return true;
        }

        if (channelId == 14900) {
            return true;
        }

        // Traced: channel 15600 with sub 15601 returns false here, and 15600 with 15619 falls
        // through to the list below, which also yields false.
        if (sunChannelId == 15601 || sunChannelId == 15605) {
            return false;
        }

        if (channelId == 15600) {
            if (sunChannelId != 15619) {
                return true;
            }
        }

        return sunChannelId == 12107 || sunChannelId == 12110 ||
                sunChannelId == 12111 || sunChannelId == 12112 ||
                sunChannelId == 12136 || sunChannelId == 12137 ||
                sunChannelId == 12138 || sunChannelId == 12168 ||
                sunChannelId == 12181 || sunChannelId == 12182 ||
                sunChannelId == 12178 || sunChannelId == 12103;

    }
}
