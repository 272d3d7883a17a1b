/*
 * Holds the display content of one notification: whether to show it, the title, the body, an
 * optional image, badge settings and click settings. Every setter stores its value as given except
 * setImage. setImage checks the bitmap against a size limit taken from the PushManager singleton's
 * notification config, returns a status code, and keeps the earlier image when the check fails.
 */
package com.vivo.push.model;

import android.graphics.Bitmap;

import com.vivo.push.PushManager;
import com.vivo.push.util.BitmapUtils;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.NotificationConfig;

public class RemoteNotificationContent {
    private static final String TAG = "RemoteNotificationConte";
    /**
     * A new instance shows the notification and has empty title, body and click URL, not null
     * ones.
     */
    private boolean showNotification = true;
    private String title = "";
    private String body = "";
    private Bitmap image;
    /**
     * The badge operation type, the badge number and the click type all start at -1 and keep that
     * value until their setters are called.
     */
    private int badgeOperateType = -1;
    private int badgeNum = -1;
    private int clickType = -1;
    private String clickUrl = "";

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * The method returns 0 when the image is stored and -1 when it is not. Both a null bitmap and
     * one that fails BitmapUtils.isBitmapSizeValid leave the field unchanged, so callers must
     * check the return value rather than assume getImage returns the bitmap they passed.
     */
    public int setImage(Bitmap image) {
        if (image == null) {
            LogUtil.info(TAG, "setImage bitmap is null");
            return -1;
        }
        // PushManager.getManager() is called on every setImage. Because the limit is read at call
        // time, a config change affects later calls only and does not recheck images already
        // stored.
        NotificationConfig config = PushManager.getManager().getNotificationConfig();
        // 无配置时使用默认的大小上限
        int maxBitmapSize = config != null ? config.getMaxBitmapSize() : 49152;
        // For example, with no config the bitmap is checked against 49152. Any other limit comes
        // from config.getMaxBitmapSize().
        if (BitmapUtils.isBitmapSizeValid(image, maxBitmapSize)) {
            this.image = image;
            LogUtil.info(TAG, "setImage bitmap size is valid");
            return 0;
        } else {
            LogUtil.info(TAG, "size is invalid, set failed");
            return -1;
        }
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }

    public int getBadgeOperateType() {
        return badgeOperateType;
    }

    public void setBadgeOperateType(int badgeOperateType) {
        this.badgeOperateType = badgeOperateType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    @Override
    public String toString() {
        return "RemoteNotificationContent{" +
                "mIsShowNotification=" + showNotification +
                ", mTitle='" + title + '\'' +
                ", mBody='" + body + '\'' +
                ", mImage=" + image +
                ", mBadgeOperateType=" + badgeOperateType +
                ", mBadgeNum=" + badgeNum +
                ", mClickType=" + clickType +
                ", mClickUrl='" + clickUrl + '\'' +
                '}';
    }
}
