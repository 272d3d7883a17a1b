/*
 * Plain data holder for a remote notification. It carries a type, a token, a message id, the title
 * and body, the image as a string, a notify id, a click type and URL, and extra data. Each field
 * has a getter and a setter with no checks, so fields that are never set stay null or zero.
 */
package com.vivo.push.model;

/**
 * 远端通知栏消息信息
 */
public class RemoteNotificationInfo {

    private int type;
    private String token;
    /**
     * The message id and the notify id are longs, unlike the int type and click type.
     */
    private long msgId;
    private String title;
    private String body;
    /**
     * The image is a String here, while RemoteNotificationContent holds a Bitmap. This class does
     * not convert between them.
     */
    private String image;
    private long notifyId;// 当前的notify id.
    private int clickType; // 消息点击类型
    private String clickUrl;
    private String extraData;

    public int getType() {
        return type;
    }

    public void setType(int mType) {
        this.type = mType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String mToken) {
        this.token = mToken;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long mMsgId) {
        this.msgId = mMsgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String mBody) {
        this.body = mBody;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String mImage) {
        this.image = mImage;
    }

    public long getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(long mNotifyId) {
        this.notifyId = mNotifyId;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int mClickType) {
        this.clickType = mClickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String mClickUrl) {
        this.clickUrl = mClickUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * String fields are printed in quotes, so a null one shows as 'null'. msgId is printed last
     * even though it is declared third.
     */
    @Override
    public String toString() {
        return "RemoteNotificationInfo{" +
                "mType=" + type +
                ", mToken='" + token + '\'' +
                ", mTitle='" + title + '\'' +
                ", mBody='" + body + '\'' +
                ", mImage='" + image + '\'' +
                ", mNotifyId=" + notifyId +
                ", mClickType=" + clickType +
                ", mClickUrl='" + clickUrl + '\'' +
                ", mExtraData='" + extraData + '\'' +
                ", mMsgId=" + msgId +
                '}';
    }
}
