/*
 * Defines the integer event codes used with RxBus, such as NO_MESSAGE in MyMessageFragment. An
 * annotation limits int values to those codes during lint checks, and a small holder pairs one
 * code with a typed payload.
 */
package com.ld.projectcore.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"WeakerAccess"})
public class Events<T> {


    // Codes are unique values from 1 to 22; a new code needs a value of its own and must also be
    // added to the EventCode list.
    public static final int MODIFY_NICK_NAME = 2;
    public static final int EXIT_LOGIN = 1;
    public static final int SEARCH = 3;
    public static final int REFRESH = 4;
    public static final int REFRESH_DOWNLOAD = 5;
    public static final int SIGN = 6;
    public static final int GAME_REFRESH_COMMENT = 7;
    public static final int MESSAGE = 8;////通知消息个数
    public static final int NO_MESSAGE = 9;////通知消息个数减1
    public static final int REFRESH_YUN = 10;////打开或关闭云游戏
    public static final int REFRESH_YUN_LIST = 11;////云游戏房间列表刷新
    public static final int REFRESH_YUN_PAN = 12;//////云游戏支付成功后重试进入
    public static final int NO_NETWORK = 13;//////检测到没有网络
    public static final int COMMENT_SIZE = 14;//////获取评论回复总量
    public static final int REFRESH_ACCOUNT_API = 15;//更新账号信息
    public static final int SINGIN_RESULT = 16;//登录成功
    public static final int REFRESH_GROUP_LIST = 17;//更新全部圈子列表
    public static final int IS_SHOW_WELFARE = 18;//是否展示福利
    public static final int UPLOAD_APK_TAB = 19;//上传，立即安装
    public static final int UPLOAD_APK_END = 20;//上传，立即安装
    public static final int REFRESH_MAIN_GROUP_LIST = 21;//更新全部圈子列表
    public static final int REFRESH_AND_SCROLL = 22;//刷新并滚动到顶部
    // SOURCE retention means this check exists only for lint and the compiler and leaves nothing
    // at run time.
    @IntDef({REFRESH_AND_SCROLL, REFRESH_MAIN_GROUP_LIST, IS_SHOW_WELFARE, UPLOAD_APK_TAB, UPLOAD_APK_END,
            SINGIN_RESULT, REFRESH_GROUP_LIST, COMMENT_SIZE, MESSAGE, NO_MESSAGE, REFRESH_ACCOUNT_API, MODIFY_NICK_NAME, EXIT_LOGIN,
            SEARCH, REFRESH, REFRESH_DOWNLOAD, SIGN, GAME_REFRESH_COMMENT, REFRESH_YUN, REFRESH_YUN_LIST, REFRESH_YUN_PAN, NO_NETWORK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
    }

    // Package-private with no getter, so code outside this package cannot read the code back.
    int code;
    T content;

    // The code is not checked against EventCode here, so any int is accepted.
    public Events(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public T getContent() {
        return content;
    }
}
