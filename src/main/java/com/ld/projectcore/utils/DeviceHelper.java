/*
 * Derives display values for cloud-device records and brings their SDK connections up to date. The
 * name and capability checks are pure functions over a record's note, alias, id or card type.
 * Several id checks classify a device by the leading decimal digit of its id.
 * connectDevicesAndRefreshTokens moves its work to an RxJava io thread. There, each device
 * DeviceManager already holds gets the current session token, and each missing one is connected
 * first and gets the token on success. The quality and model checks read stored preferences
 * through SpUtil and consult CardTypeManager for the card type.
 */
package com.ld.projectcore.utils;

import android.text.TextUtils;

import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.entity.TransportType;
import com.ld.lib_sdk.DeviceConnector;
import com.ld.lib_sdk.listener.OnConnectDeviceFailure;
import com.ld.lib_sdk.listener.OnConnectDeviceSuccess;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;

import java.util.List;

public class DeviceHelper {
    private final static String tag = "bv";

    /**
     * Returns null for a null record; otherwise applies the note, alias, id fallback of
     * resolveDeviceName.
     */
    public static String getDeviceDisplayName(PhoneRsp.RecordsBean info) {
        if (info == null) {
            return null;
        }
        return resolveDeviceName(info.note, info.alias, info.deviceId);
    }

    /**
     * Prefers a non-empty note, then a non-empty alias, and only then builds a name from a fixed
     * prefix plus the id; for example an empty note and alias with deviceId 42 yield the prefix
     * followed by 42.
     */
    public static String resolveDeviceName(String note, String alias, int deviceId) {
        if (TextUtils.isEmpty(note)) {
            if (TextUtils.isEmpty(alias)) {
                return "我的设备-" + deviceId;
            } else {
                return alias;
            }
        } else {
            return note;
        }
    }

    public static boolean isCardSupported(PhoneRsp.RecordsBean info) {
        if (info == null) {
            return false;
        }
        return isSupportedCardType(info.cardType);
    }

    /**
     * Answers exactly what CardTypeManager.needsAdbReboot answers for the card type; no separate
     * list is kept here.
     */
    public static boolean isSupportedCardType(int cardType) {
        return CardTypeManager.needsAdbReboot(cardType);
    }

    /**
     * Tests the first character of the decimal text, so 612 is in the category and -6 is not,
     * since its text starts with a minus sign.
     */
    private static boolean isCategory6(int i) {
        String x = String.valueOf(i);
        return x.startsWith("6");
    }


    public static boolean isDeviceIdSupported(PhoneRsp.RecordsBean record) {
        if (record == null) {
            return false;
        }
        return isCategory34(record.deviceId);
    }

    /**
     * Accepts ids whose decimal text starts with 3 or 4, after ruling out the 7 and 6 categories;
     * for example 3051 gives true, 5051 false, and a negative id false because its text starts
     * with a minus sign.
     */
    public static boolean isCategory34(int i) {
        if (isCategory7(i)) {
            return false;
        }
        if (isCategory6(i)) {
            return false;
        }
        String x = String.valueOf(i);
        return x.startsWith("3") || x.startsWith("4");
    }

    /**
     * Same leading-digit test for 1, 2 or 5; an id of 0 gives false.
     */
    public static boolean isCategory125(int i) {
        return String.valueOf(i).startsWith("1") || String.valueOf(i).startsWith("2") || String.valueOf(i).startsWith("5");
    }

    public static boolean isCategory7(int i) {
        // 7开头
        return String.valueOf(i).startsWith("7");
    }

    /**
     * Returns at once for a null or empty list. Otherwise the work runs asynchronously and the
     * caller gets no result, only a debug log of the returned string or a printed stack trace.
     */
    public static void connectDevicesAndRefreshTokens(List<PhoneRsp.RecordsBean> deviceList) {
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        io.reactivex.Observable.fromCallable(() -> refreshDeviceTokens(deviceList))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(s -> logSubscription(s), Throwable::printStackTrace);
    }

    private static String refreshDeviceTokens(List<PhoneRsp.RecordsBean> deviceList) throws Exception {
        // The token is read once, before the loop, so every device in this pass gets the same
        // value, including those whose connect succeeds later in a listener.
        String token = com.ld.projectcore.login.UserSession.getInstance().getToken();
        for (PhoneRsp.RecordsBean bean : deviceList) {
            Device d = DeviceManager.INSTANCE.getDevice(String.valueOf(bean.deviceId));
            if (d == null) {
                // A device not yet known to DeviceManager can only be connected when both address
                // parts are present; entries missing either are logged and skipped.
                if (TextUtils.isEmpty(bean.publicIp)) {
                    LogUtils.e(tag, bean.deviceId + " ip empty");
                    continue;
                }
                if (TextUtils.isEmpty(bean.accessPort)) {
                    LogUtils.e(tag, bean.deviceId + " port empty");
                    continue;
                }
                // Integer.valueOf throws NumberFormatException for a non-numeric port, which ends
                // the whole loop and reaches the subscription's error handler, so later devices in
                // the list are not processed.
                DeviceConnector connector = new DeviceConnector()
                        .setDeviceId(String.valueOf(bean.deviceId))
                        .setIp(bean.publicIp)
                        .setPort(Integer.valueOf(bean.accessPort))
                        .setSuccessListener(new OnConnectDeviceSuccess() {
                            @Override
                            public void onSuccess(Device device) {
                                // The listener applies the token captured before the loop to the
                                // device handed back by the connector.
                                device.updateToken(token);
                                LogUtils.i(tag, "create device success :" + bean.deviceId + "refresh token");

                            }
                        })
                        .setFailureListener(new OnConnectDeviceFailure() {
                            @Override
                            public void onFailure(Long aLong, String s) {
                                LogUtils.e(tag, "create device failed:" + bean.deviceId + ",aLong:" + aLong + ",s:" + s);
                            }
                        });

                // AppConstants.isFlagDK selects a TCP transport; otherwise the SDK default is
                // used.
                if (AppConstants.isFlagDK) {
                    connector.setTransportType(TransportType.Tcp);
                } else {
                    connector.setTransportType(TransportType.Default);
                }

                connector.connect();
                // d is looked up again after connect; if the manager has not registered the device
                // yet this is null and the observation config is skipped.
                d = DeviceManager.INSTANCE.getDevice(String.valueOf(bean.deviceId));
            } else {
                // An already registered device needs no connect, only the new token.
                d.updateToken(token);
                LogUtils.i(tag, "refresh token");
            }
            // Observation is configured only when a Device instance is available from one of the
            // two paths above.
            if (d != null) {
                d.configTombstonesObservation(1);
            }
        }
        return "OK";
    }

    private static void logSubscription(String s) throws Exception {
        LogUtils.d("SEND_SUBSCRIPTION", s);
    }

    /**
     * 根据cardType获取当前设备的画质，不支持高画质的卡类型最高为2
     */
    public static int getHhdQuality(int cardType) {
        int hhdQuality = SpUtil.getInt4(BaseApplication.getsInstance(), "ld_common_hhd_quality", 1);
        // For example a stored 3 with a card type lacking a high video level returns 2. A stored 1
        // or 2, or any value for a card type that has it, is returned unchanged, and with no
        // stored value the default is 1.
        if (!CardTypeManager.hasHighVideoLevel(cardType) && hhdQuality == 3) {
            hhdQuality = 2;
        }

        return hhdQuality;
    }

    /**
     * 卡类型名称是否包含配置中逗号分隔的任一关键字
     */
    public static boolean matchesBlockedModel(int cardType) {
        // An empty or missing configuration means no card type matches.
        String blockedModel = SpUtil.getString4(BaseApplication.getsInstance(), AppConstants.supportSyncReplaceKey, "");
        if (TextUtils.isEmpty(blockedModel)) {
            return false;
        }
        String tempCardName = CardTypeManager.getCardName(cardType);
        // Each comma-separated token is trimmed and tested as a substring of the card name; for
        // example a setting of "A1, B2" matches a card named "Pro B2" through the token "B2".
        String[] arrays = blockedModel.split(",");
        for (String s : arrays) {
            if (tempCardName.contains(s.trim())) {
                return true;
            }
        }
        return false;
    }
}
