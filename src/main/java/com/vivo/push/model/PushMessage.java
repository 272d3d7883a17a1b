package com.vivo.push.model;

/**
 * 消息对象
 */
public class PushMessage extends PushBaseMessage {
    /** 消息类型 */
    private int messageType;

    /** 消息id */
    private String messageId;

    /** 是否可取消, 默认否 */
    private boolean cancelable;

    /** 别名 */
    private String alias;

    /** 错误码 */
    private int errorCode;

    /**重试次数*/
    private int retryCount;

    /** 标记位 */
    private int flags;

    /** 模式, 由标记位计算得出*/
    private int mode;

    /**
     * 是否已经处理过了
     */
    private boolean handled = false;

    /** 返回的状态 */
    private int status;

    /** 透传消息体*/
    private String payload;

    /**
     * 获取类型
     * @return 类型
     */
    public int getMessageType() {
        // Returns the raw messageType as set; no value range is enforced by this class.
        return messageType;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setMessageType(int type) {
        messageType = type;
    }

    /**
     * 获取id
     * @return id
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * 设置id
     *
     * @param id id
     */
    public void setMessageId(String id) {
        messageId = id;
    }

    /**
     * 获取cancelable的值
     * @return cancelable
     */
    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * 设置cancelable
     *
     * @param cancelable cancelable
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 获取别名
     * @return 别名
     */
    public String getAlias() {
        return alias;
    }

    /**
     * 设置别名
     *
     * @param alias 别名
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 返回错误码
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 设置错误码
     *
     * @param errorCode 错误码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 设置重试次数
     * @param count 重试次数
     */
    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    /**
     * 获取重试次数
     * @return 重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 获取消息标记
     * @return 标记
     */
    public int getFlags() {
        return flags;
    }

    /**
     * 设置消息标记
     * @param flags 标记
     */
    public void setFlags(int flags) {
        this.flags = flags;
        // mode is cached from flags here, so setFlags is the only path that updates it; assigning
        // flags any other way would leave mode stale.
        this.mode = computeMode();
    }

    /**
     * 获取消息展示模式
     * @return 消息展示模式
     */
    public int getMode() {
        return mode;
    }

    /** 根据flags计算mode
     * @return mode
     */
    private int computeMode() {
        // Bit 0x20 takes priority over 0x10: with flags 0x30 the result is 0, with 0x10 alone it
        // is 1, and with neither bit set it is 0.
        if ((flags & 0x20) != 0) {
            return 0;
        }
        if ((flags & 0x10) != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * 标记为已经处理过的消息
     */
    public void markAsHandled() {
        // One-way switch: nothing in this class resets handled back to false.
        this.handled = true;
    }

    /**
     * 返回消息的处理状态
     * @return true: 消息已经处理过了，false: 还未处理
     */
    public boolean isHandled() {
        return handled;
    }

    /**
     * 获取消息的反馈状态码
     * @return status code
     */
    public int getStatus() {
        return status;
    }

    /**
     * 是否成功（状态码为0）
     * @return true or false
     */
    public boolean isSuccess() {
        // A status that was never set is 0, so a fresh message reports success.
        return status == 0;
    }

    /**
     * 设置消息回执状态码
     * @param status 状态码
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取透传消息体
     * @return 透传消息体
     */
    public String getPayload() {
        return payload;
    }

    /**
     * 设置透传消息体
     *
     * @param payload 透传消息体
     */
    public void setPayload(String payload) {
        this.payload = payload;
    }
}
