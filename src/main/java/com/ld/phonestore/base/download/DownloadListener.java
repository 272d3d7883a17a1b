package com.ld.phonestore.base.download;

/**
 * 下载监听器
 */
public interface DownloadListener {
    /**
     *  回调函数
     * @param downloading 是否正在下载
     * @param success 是否下载成功
     * @param code 错误码
     */
    void callback(boolean downloading,boolean success,int code);
}
