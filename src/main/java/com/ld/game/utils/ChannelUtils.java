/*
 * Resolves the channel and sub-channel ids in three steps: the values cached in static fields,
 * then the "config" SharedPreferences, then a payload read from the installed APK file by
 * LdChannelManager. The payload is either a JSON map with gameId, channelId, subChannelId and nav
 * keys, or an older "channel-sub" string. Only the main process writes parsed ids back to
 * preferences, so other processes parse the APK once each and cache the result in memory. Besides
 * the ids, the APK path fills the jump game id, the two parts split from it, and the
 * Base64-decoded nav text. The name predicates match substrings of getChannelName.
 */
package com.ld.game.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.brinonex.channel.LdChannelManager;
import com.ld.commonlib.utils.GsonUtil;
import com.ld.commonlib.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChannelUtils {
    public static final String TOU_TIAO_CONTAIN = "头条";
    public static final String YING_YONG_BAO_CHANNEL_NAME = "应用宝";
    private static final String TAG = "ChannelUtils";
    public static final String SEARCH_CONTAIN = "搜索投放";

    public static final String ZHE_KOU_CONTAIN = "折扣词";
    public static final String JING_PIN_CONTAIN = "竞品词";
    public static final String HANG_YE_CONTAIN = "行业词";

    /**
     * This field and mb, mb_manufacture and nav are only filled by getApkWriteMessage. When the
     * ids come from preferences, these stay null in this process.
     */
    private static String curNeedToJumpGameId;
    private static String curChannelId;
    private static String curSunChannelId;

    private static String mb;
    private static String mb_manufacture;

    private static String nav;


    public static String getMb() {
        return mb;
    }

    public static String getMbManufacture() {
        return mb_manufacture;
    }

    public static String getNav() {
        return nav;
    }

    public static String getChannelId() {
        // Loads lazily on first use. Both loading paths leave a value here, from preferences or
        // from the APK with its defaults.
        if (curChannelId == null || curChannelId.isEmpty()) {
            getChannelInfo();
        }
        return curChannelId;
    }

    public static String getSunChannelId() {
        if (curSunChannelId == null || curSunChannelId.isEmpty()) {
            getChannelInfo();
        }
        return curSunChannelId;
    }

    public static String getAllChannelFormat() {
        // Joins the two ids with a dash, which gives "14600-14623" when only the defaults were
        // found.
        return String.format("%s-%s", ChannelUtils.getChannelId(), ChannelUtils.getSunChannelId());
    }

    /**
     * 用户是否同意用户协议
     */
    public static boolean isAgreeUserProtocol(Context context) {
        // The stored flag defaults to false when the key was never written.
        return (boolean) SPUtils.get(context, "config", "show_user_agreement", false);
    }

    /**
     * 是否是应用宝渠道
     */
    public static boolean isYingYongBao(Context context) {
        String channelName = getChannelName(context);
        if (channelName != null) {
            return channelName.equals(YING_YONG_BAO_CHANNEL_NAME);
        }
        return false;
    }

    /**
     * 是否为头条平台渠道
     */
    public static boolean isTouTiao(Context context) {
        String channelName = getChannelName(context);
        if (channelName != null) {
            return channelName.contains(TOU_TIAO_CONTAIN);
        }
        return false;
    }

    /**
     * 是否是投放渠道
     * <p>
     * 折扣词 头条 竞品词 行业词
     */
    public static boolean isPutOnChannel(Context context) {
        String channelName = getChannelName(context);
        if (channelName != null) {
            // True when the name contains any one of the four marker words.
            return channelName.contains(ZHE_KOU_CONTAIN) || channelName.contains(JING_PIN_CONTAIN)
                    || channelName.contains(HANG_YE_CONTAIN) || channelName.contains(TOU_TIAO_CONTAIN);
        }
        return false;
    }

    /**
     * 是否为搜索投放
     */
    public static boolean isSearchPutOnChannel(Context context) {
        String channelName = getChannelName(context);
        if (channelName != null) {
            return channelName.contains(SEARCH_CONTAIN);
        }
        return false;
    }

    /**
     * 获取渠道名
     */
    public static String getChannelName(Context context) {
        return "";
    }

    /**
     * 通过渠道名获取游戏的Id
     */
    public static String getGameIdByChannel(Context context) {
        String channelName = getChannelName(context);
        if(channelName != null){
            return getGameId(channelName);
        } else {
            return "";
        }
    }

    public static String getGameId(String channelName){
        // The full-width colon label is checked first and wins even if a plain-colon label occurs
        // later. Both labels are seven characters, so "xGameId:42" gives index 1 and substring(8),
        // which is "42". No label gives "".
        int gameIdIndex = channelName.lastIndexOf("GameId：");
        int indexGameId = channelName.lastIndexOf("GameId:");
        if (gameIdIndex != -1) {
            if(channelName.length() > gameIdIndex +6)
            return channelName.substring(gameIdIndex + 7);
        } else if (indexGameId != -1) {
            if(channelName.length() > indexGameId +6)
            return channelName.substring(indexGameId + 7);
        }
        return "";
    }

    private static void getChannelInfo() {
        //如果当前 nameId 为空，从apk文件里或者SP里获取
        if (StringUtils.isEmpty(curChannelId) || StringUtils.isEmpty(curSunChannelId)) {
            Application application = ApplicationUtils.getApplication();
            //先从SP中获取渠道号
            String spSunChannelId = (String) SPUtils.get(application, "config", "sun_channel_id", "");
            if (!spSunChannelId.isEmpty()) {
                //设置当前渠道号
                curChannelId = (String) SPUtils.get(application, "config", "channel_id", "14600");
                curSunChannelId = spSunChannelId;
            } else {//SP里面没有就从apk文件解析并写入到SP
                getOriginChannel();
            }
        }
    }

    /**
     * 渠道号写入SP
     */
    private static void writeChannelInfo() {
        // Only the process named after the package writes, so secondary processes never store ids.
        Application application = ApplicationUtils.getApplication();
        String processName = ProcessUtils.getProcessName(application);
        if (processName != null) {
            if (processName.equals(application.getPackageName())) {
                SPUtils.put(application, "config", "channel_id", curChannelId);
                SPUtils.put(application, "config", "sun_channel_id", curSunChannelId);
            }
        }
    }

    /**
     * 获取渠道号
     */
    private static void getOriginChannel() {
        // Preferences are only written when parsing succeeded, so a failed parse is tried again in
        // a later process.
        boolean getApkWriteSuccess = getApkWriteMessage();
        if (getApkWriteSuccess) {
            writeChannelInfo();
        }
    }


    /**
     * 从apk中获取渠道号
     *
     * @return 当前渠道 是否获取成功
     */
    private static boolean getApkWriteMessage() {
        // The defaults are set before parsing, so any failure or missing key leaves them in place.
        curChannelId = "14600";
        curSunChannelId = "14623";
        boolean isSuccess = false;
        Application application = ApplicationUtils.getApplication();
        String path = getApkPath(application);
        try {
            // A null APK path makes new File throw, and the catch below turns that into a false
            // result with the defaults kept.
            String channelJson = LdChannelManager.getChannel(new File(path));
            Map<String, String> stringMap = GsonUtil.jsonStringToMap(channelJson);
            // Any non-empty map counts as success, even if it has no id keys.
            if (stringMap.size() > 0) {
                //1、判断是否是点开游戏直接启动游戏的渠道包
                String gameId = stringMap.get("gameId");
                if (!StringUtils.isEmpty(gameId)) {
                    curNeedToJumpGameId = gameId;

                    // mb0_0mb_manufacture
                    List<String> parse = parse(gameId);
                    if (parse.size() == 2) {
                        mb = parse.get(0);
                        mb_manufacture = parse.get(1);
                    }

                }
                //2、设置当前渠道
                String channelId = stringMap.get("channelId");
                if (!StringUtils.isEmpty(channelId)) {
                    curChannelId = channelId;
                }
                String subChannelId = stringMap.get("subChannelId");
                if (!StringUtils.isEmpty(subChannelId)) {
                    curSunChannelId = subChannelId;
                }

                String nav1 = stringMap.get("nav");
                if (StringUtils.isNotEmpty(nav1)) {
                    try{
                        // NO_WRAP decoding accepts text without line breaks. If decoding fails,
                        // nav stays unset.
                        byte[] decode = Base64.decode(nav1, Base64.NO_WRAP);
                        nav = new String(decode);

                    }catch (Exception e){

                    }

                }

                isSuccess = true;
            } else {
                // 旧格式: channelId-subChannelId
                if (channelJson != null && !channelJson.equals("")) {
                    // Accepts only two leading all-digit parts: "123-456" sets both ids, "1-2-3"
                    // uses 1 and 2, and "abc-456" is rejected.
                    String[] split = channelJson.split("-");
                    if (split.length >= 2) {
                        if (split[0] != null && !split[0].isEmpty() && split[1] != null && !split[1].isEmpty()) {
                            if (split[0].matches("\\d+") && split[1].matches("\\d+")) {
                                curChannelId = split[0];
                                curSunChannelId = split[1];
                                isSuccess = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return isSuccess;
    }

    public static List<String> parse(String str) {
        if (str!=null && !str.isEmpty()) {
            // The limit of 2 splits only at the first marker: "a0_0b" gives [a, b], and
            // "a0_0b0_0c" gives [a, b0_0c]. An empty side, as in "0_0b", gives an empty list.
            String[] split = str.split("0_0", 2);

            if (split.length == 2 && !split[0].isEmpty()&&!split[1].isEmpty()) {
                ArrayList<String> result = new ArrayList<>(2);
                result.add(split[0]);
                result.add(split[1]);
                return result;
            } else {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * 获取当前apk的路径
     */
    private static String getApkPath(Context context) {
        String ret = null;
        try {
            ApplicationInfo app = context.getApplicationInfo();
            if (app != null) {
                // sourceDir is the installed APK's file path, which the channel reader opens. Any
                // failure returns null.
                ret = app.sourceDir;
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * 点开游戏活动相关的,需要启动直接播放的游戏Id,默认为"0"
     */
    public static String getCurNeedToJumpGameId() {
        // This value is only set while the APK is parsed, so it reads "0" until a channel id
        // lookup has gone through the APK path in this process.
        if (curNeedToJumpGameId != null) {
            return curNeedToJumpGameId;
        } else {
            return "0";
        }
    }
}
