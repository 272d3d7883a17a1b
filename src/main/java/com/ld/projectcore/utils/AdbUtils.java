package com.ld.projectcore.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.lib_sdk.helper.DeviceController;
import com.ld.projectcore.ChannelHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.projectcore.login.UserSession;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 *  关闭输入法，  发送渠道号，
 */
public class AdbUtils {

    private static final String TAG = "SendAdbUtils";

    /**
     * Drops the held connection to a device whose system was just switched (it restarts on the new
     * system), so the next command connects to it anew.
     */
    public static void resetConnection(int deviceId, String ip, String port) {
        DeviceController.destroy(String.valueOf(deviceId));
    }

    /**
     * Sends a broadcast asking the device to close its input method. An empty ip or port only logs
     * and returns. A non-numeric port throws NumberFormatException out of this method, because
     * there is no parsePort guard here.
     */
    public static void closeInputMethod(int deviceId, String ip, String port) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }

        DeviceController.adbCommand(String.valueOf(deviceId), ip, Integer.parseInt(port),
                "am broadcast -a ADB_CLOSE_IME", null);
    }

    /**
     * Broadcasts the sub-channel id to the device, then sets sys.hide.root. The property is true
     * only for sub-channel 12182 and false for every other channel, so each call overwrites any
     * earlier value.
     */
    public static void setChannelAndHideRoot(int deviceId, String ip, String port) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        int portAdb = Integer.parseInt(port);

        int sunChannelId = ChannelHelper.getSunChannelId();
        String cmdChannel = "am broadcast -a com.ld.yunphone.action.CHANNEL --es channelId " + sunChannelId;
        // The two commands are issued separately with no callback. Nothing here waits for the
        // broadcast to finish before setprop is sent.
        DeviceController.adbCommand(String.valueOf(deviceId), ip, portAdb, cmdChannel, null);

        String hideRootCmd = "";
        if (sunChannelId == 12182){
            hideRootCmd = "setprop sys.hide.root true";
        }else{
            hideRootCmd = "setprop sys.hide.root false";
        }
        DeviceController.adbCommand(String.valueOf(deviceId), ip, portAdb, hideRootCmd, null);
    }

    /**
     * Writes ld_channel.json only when the channel is 15600 and the sub-channel is 15641. Any
     * other pairing returns without touching the device.
     */
    public static void writeChannelJson(int deviceId, String ip, String port) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        int portAdb = Integer.parseInt(port);
        int channelId = ChannelHelper.getChannelId();
        int sunChannelId = ChannelHelper.getSunChannelId();

        if (channelId == 15600 && sunChannelId == 15641) {
            //仅在指定渠道及子渠道时才写入渠道信息json
        } else {
            return;
        }

        // Braces, quotes and the comma are backslash-escaped so the remote shell's echo writes
        // literal JSON. With the ids above the file holds
        // {"CHANNEL_ID":15600,"SUN_CHANNEL_ID":15641}.
        String json = "\\{\\\"CHANNEL_ID\\\":" + channelId + "\\,\\\"SUN_CHANNEL_ID\\\":" + sunChannelId + "\\}";
        DeviceController.adbCommand(String.valueOf(deviceId), ip, portAdb,
                "echo " + json + "> /sdcard/Android/ld_channel.json", null);
    }

    public static void updatePackageChannel(int deviceId, String ip, String port,
                                            String packageName, String channel) {
        updatePackageChannel(deviceId, ip, port, packageName, channel, null);
    }

    /**
     * Every early exit reports code -1 with a reason through the callback, so a caller always gets
     * one result when a callback is given. A null callback is tolerated throughout.
     */
    public static void updatePackageChannel(int deviceId, String ip, String port,
                                            String packageName, String channel,
                                            RequestCallback callback) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            notifyResult(callback, -1, "ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            notifyResult(callback, -1, "port empty");
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            LogUtils.i(TAG, deviceId + " update package name empty");
            notifyResult(callback, -1, "package name empty");
            return;
        }
        if (TextUtils.isEmpty(channel)) {
            LogUtils.i(TAG, deviceId + " update channel empty");
            notifyResult(callback, -1, "channel empty");
            return;
        }

        // parsePort turns a non-numeric port into -1 instead of throwing, so the callback can
        // still be notified.
        int portAdb = parsePort(deviceId, port);
        if (portAdb < 0) {
            notifyResult(callback, -1, "port invalid");
            return;
        }

        try {
            // The payload is Base64 with NO_WRAP, whose alphabet is letters, digits, '+', '/' and
            // '='. Wrapping it in double quotes keeps the package name and channel from being read
            // by the shell.
            String payload = buildChannelPayload(packageName, channel);
            String cmd = "am broadcast -a com.ld.launcher.YUN_LAUNCHER_MSG -e update_channel \""
                    + payload + "\"";
            DeviceController.adbCommand(String.valueOf(deviceId), ip, portAdb, cmd, new RequestCallback() {
                @Override
                public void onResult(long code, String msg) {
                    LogUtils.i(TAG, "update pkg channel " + code + ", " + msg);
                    // The device's own result code and message are passed through unchanged.
                    notifyResult(callback, code, msg);
                }
            });
        } catch (Exception e) {
            LogUtils.i(TAG, "update pkg channel failed:" + e.getMessage());
            notifyResult(callback, -1, e.getMessage());
        }
    }

    /**
     * Encodes {"packageName":...,"channel":...} as UTF-8 and then as single-line Base64. Non-ASCII
     * channel names survive the adb round trip this way.
     */
    public static String buildChannelPayload(String packageName, String channel) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packageName", packageName);
        jsonObject.put("channel", channel);
        String base64 = Base64.encodeToString(
                jsonObject.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return base64;
    }

    private static void notifyResult(RequestCallback callback, long code, String msg) {
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }

    /**
     * Single-quotes a value for the remote shell. Each embedded ' becomes '\'' so the quoting
     * cannot be closed early, and a null value becomes the text 'null'.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Returns -1 for a non-numeric port. A numeric string such as "-5" is passed through as is,
     * and callers treat any negative value as invalid.
     */
    private static int parsePort(int deviceId, String port) {
        try {
            return Integer.parseInt(port);
        } catch (NumberFormatException e) {
            LogUtils.i(TAG, deviceId + " port invalid:" + port);
            return -1;
        }
    }

    /**
     * 实名认证信息写入文件
     */
    public static void setUserIdentified(int deviceId, String ip, String port) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        int portAdb = Integer.parseInt(port);

        //是否实名认证
        boolean realName = true;
        AccountApiImpl apiManager = AccountApiImpl.getInstance();
        if (apiManager != null) {
            Session session = apiManager.getCurSession();
            if (session != null) {
                realName = RiskUtils.hasRealName(session);
            }
        }

        DeviceController.adbCommand(String.valueOf(deviceId), ip, portAdb,
                "echo " + (realName ? 1 : 0) + " > /data/local/tmp/.user.identified", null);
    }

    /**
     * 卸载小豆云仓库
     */
    public static void uninstallXdStore(String deviceId, String ip, String port, RequestCallback callback) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        // Integer.valueOf throws on a non-numeric port, as in the other unguarded methods.
        DeviceController.adbCommand(deviceId, ip, Integer.valueOf(port),
                "pm uninstall com.ld.yunservice;pm uninstall com.ld.yunstore;"
                        + "sh /data/local/tmp/.ld/com.xd.xdyunstore/.run.sh del_xdstore", callback);
    }

    /**
     * 恢复小豆云仓库
     */
    public static void revertXdStore(String deviceId, String ip, String port, RequestCallback callback) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        DeviceController.adbCommand(deviceId, ip, Integer.valueOf(port),
                "sh /data/local/tmp/.ld/com.xd.xdyunstore/.run.sh revert_xdstore", callback);
    }

    /**
     * 卸载旧版本控返启
     */
    public static void uninstallLegacyApps(int deviceId, String ip, String port) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG,deviceId +   " port empty");
            return;
        }
        DeviceController.adbCommand(String.valueOf(deviceId), ip, Integer.valueOf(port),
                "pm uninstall com.android.launcher8;pm uninstall tool.android.hd.camera;" +
                        "pm clear com.android.adbkeyboard;pm disable com.android.inputmethod.latin;" +
                        "pm clear com.android.launcher3;pm uninstall com.ld.cloudserver",
                null);
    }

    /**
     * 启动app
     */
    public static void startApp(int deviceId, String ip, String port, String packname, String name) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        DeviceController.adbCommand(String.valueOf(deviceId), ip, Integer.parseInt(port),
                "am start " + shellQuote(packname + "/" + name), new RequestCallback() {
                    @Override
                    public void onResult(long code, String msg) {
                        LogUtils.i("loadapp", code + msg);
                    }
                });
    }

    /**
     * 重新启动app
     */
    public static void restartApp(int deviceId, String ip, String port, String packageName, String launchActivity) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            LogUtils.i(TAG, deviceId + " package name empty");
            return;
        }
        if (TextUtils.isEmpty(launchActivity)) {
            LogUtils.i(TAG, deviceId + " launch activity empty");
            return;
        }
        int portAdb = parsePort(deviceId, port);
        if (portAdb < 0) {
            return;
        }
        // Force-stop runs first so the start launches a fresh process rather than resuming the
        // running one. Both names are shell-quoted.
        String command = "am force-stop " + shellQuote(packageName) + ";am start "
                + shellQuote(packageName + "/" + launchActivity);
        DeviceController.adbCommand(String.valueOf(deviceId), ip, portAdb, command, new RequestCallback() {
            @Override
            public void onResult(long code, String msg) {
                LogUtils.i("restartApp", code + msg);
            }
        });
    }

    /**
     * 卸载app
     */
    public static void uninstallApp(int deviceId, String ip, String port, String packname) {
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }
        DeviceController.adbCommand(String.valueOf(deviceId), ip, Integer.parseInt(port),
                "pm uninstall  " + shellQuote(packname), new RequestCallback() {
                    @Override
                    public void onResult(long code, String msg) {
                        LogUtils.i("uninstallApp", code + msg);
                    }
                });
    }

    /**
     * 发送公共用户信息广播
     */
    public static void sendPublicUserInfo(int deviceId, String ip, String port) {
        LogUtils.w(TAG, "sendPublicUserInfo deviceId:" + deviceId);
        if (TextUtils.isEmpty(ip)) {
            LogUtils.i(TAG, deviceId + " ip empty");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            LogUtils.i(TAG, deviceId + " port empty");
            return;
        }

        AccountApiImpl apiManager = AccountApiImpl.getInstance();
        if (apiManager == null) {
            LogUtils.w(TAG, "sendPublicUserInfo return: accountApi is null");
            return;
        }
        Session session = apiManager.getCurSession();
        // Without a login token nothing is sent, so the device never receives a uid with no token.
        if (session == null || TextUtils.isEmpty(session.loginInfo)) {
            LogUtils.w(TAG, "sendPublicUserInfo return: session or sign is null");
            return;
        }
        String string = "am broadcast -a com.ld.sdk.login.action --es uid "
                + shellQuote(String.valueOf(UserSession.getInstance().getUserId()))
                + " --es token " + shellQuote(session.loginInfo);
        // token is masked in the log
        LogUtils.w(TAG, "sendPublicUserInfo cmd:" + string.replace(session.loginInfo, "***"));
        try {
            DeviceController.adbCommand(String.valueOf(deviceId), ip, Integer.parseInt(port), string, new RequestCallback() {
                @Override
                public void onResult(long code, String msg) {
                    if (code != 0) {
                        LogUtils.w(TAG, "sendPublicUserInfo result code:" + code + ", msg:" + msg);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.w(TAG, "sendPublicUserInfo adbCommand failed:" + e.getMessage());
        }
    }
}
