package com.ld.projectcore;

import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.bean.PublicIpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide keys of stored settings, fixed values and the shared state the server's config fills.
 */
public class AppConstants {

    // keys of SpUtil settings and of intent extras
    // img: the cloud-phone screen's settings and its reboot command
    /** The album folder that saved pictures go to. */
    public static final String dianquanDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES) + "/dianquan";
    /** When the user ticked "not for three days" on the update dialog (0 when not ticked). */
    public static final String isNotNoteThreeDaysUpdateKey = "is_not_note_three_days_update";
    public static final String isOpenDeviceSwitchKey = "is_open_device_switch";
    public static final String isNotNoticeDeviceSwitchKey = "is_not_notice_device_switch";
    public static final String isUseLocalImeiKey = "is_use_local_imei";
    public static final String rebootKey = "reboot";
    public static final String keyShowGameLibraryTab = "key_show_game_library_tab";
    public static final String keyIsFromAccountManage = "key_is_from_account_manage";
    public static final String isShowAiKey = "is_show_ai";
    public static final String isShowIosYunphoneKey = "is_show_ios_yunphone";
    public static final String isShowPreviewRefreshKey = "is_show_preview_refresh";
    public static final String isPreviewRefreshKey = "is_preview_refresh";
    public static final String isShowMaintainTagKey = "is_show_maintain_tag";
    /** The preview quality the cloud-phone settings store under "preview_quantity". */
    public static final String normalQualityText = "标清";
    public static final String highQualityText = "高清";
    /** Whether new cloud-phone connections use TCP (the cloud-phone settings switch it for this run). */
    public static boolean useTcpTransport = false;
    public static final String supportSyncReplaceKey = "support_sync_replace";
    public static final String unicornGroupIdKey = "unicorn_group_id";
    public static final String unicornTempIdKey = "unicorn_temp_id";
    public static final String unicornRobotIdKey = "unicorn_robot_id";

    // name of the page-number query parameter of paged lists
    public static final String currentKey = "current";

    // phoneshare: arguments of the authorize record lists and of the bind-phone page opened from lending
    public static final String keyIsAuthorizing = "key_is_authorizing";
    public static final String keyTransferDeviceBindPhone = "key_transfer_device_bind_phone";

    // the float ball's default alpha, in percent (fully opaque)
    public static final int hundredE = 100;
    /** The floating button's alpha until the user picks one: opaque. */
    public static final int DEFAULT_FLOAT_ACTION_ALPHA = hundredE;

    public static final long fifteenSecondsMillis = 15 * 1000L;
    public static final long thirtySecondsMillis = 30 * 1000L;

    // set from the server's config while the app runs
    public static boolean isFlagFP;
    public static boolean isFlagDK;
    public static List<ChangeDeviceCardTypeRsp> cardTypeList = new ArrayList<>();
    public static PublicIpBean publicIpInfo;
    public static final List<String> unicornGroupIds = new ArrayList<>();
    public static final List<String> unicornTempIds = new ArrayList<>();

    // phone: the apps ShareUtils shares to
    public static final String qqPackage = "com.tencent.mobileqq";
    public static final String timPackage = "com.tencent.tim";

    // phonetab: the cloud-phone tab's settings (its 更多 menu) and state
    public static boolean showDeviceTime = true;
    public static boolean showActionDevice = true;
    public static boolean isFlagC;
    public static boolean isFlagEM;
    public static boolean newbieTaskAvailable;
    /** After this long the tab's polling reloads the device list instead of refreshing the rows it has. */
    public static final long deviceListExpireMillis = 5 * 60 * 1000L;
    public static final String activityDialogShowTimeKey = "activity_dialog_show_time";

    // minetab: a card type's description from the server's card type list, "" for a type it does not list
    public static String getCardTypeDescription(int cardType) {
        for (ChangeDeviceCardTypeRsp rsp : cardTypeList) {
            if (rsp.cardType != null && rsp.cardType == cardType) {
                return rsp.description == null ? "" : rsp.description;
            }
        }
        return "";
    }
    /** Tells the device picker that it picks the phones to replace. */
    public static final String isFromChangeDeviceKey = "is_from_change_device";
}
