/*
 * Event object that pairs an integer event code with content of any type, so one class can carry
 * different data for each event. The code is limited at compile time to the six constants listed
 * in EventCode.
 */
package com.ld.dianquan.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Events<T> {

    /**
     * 退出登录事件
     */
    public static final int EXIT_LOGIN = 1;

    /**
     * 修改昵称事件
     */
    public static final int MODIFY_NICK_NAME = 2;

    /**
     * 搜索事件
     */
    public static final int SEARCH = 3;

    /**
     * 刷新事件
     */
    public static final int REFRESH = 4;

    /**
     * 刷新下载状态
     */
    public static final int REFRESH_DOWNLOAD = 5;

    /**
     * 刷新签到状态
     */
    public static final int SIGN = 6;

    /**
     * One of the EventCode constants; lint flags any other int literal assigned here.
     */
    @EventCode
    int code;

    public T getContent() {
        return content;
    }

    T content;

    public Events(@EventCode int code, T content) {
        this.code = code;
        this.content = content;
    }

    /**
     * Source retention means this check runs only in the IDE and lint and leaves nothing at
     * runtime, so the field is still a plain int.
     */
    @IntDef({EXIT_LOGIN, MODIFY_NICK_NAME, SEARCH, REFRESH, REFRESH_DOWNLOAD, SIGN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
    }
}
