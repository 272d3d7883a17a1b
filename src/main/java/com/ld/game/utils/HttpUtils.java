/*
 * Turns a download task's error text into a user message or a retry, and caches a user-agent
 * string. setErrorCode checks substrings in a fixed order. Space errors and 403/404/503 only show
 * a toast. An SSL handshake failure clears the static isAddHttps flag and restarts the task
 * through DownloadMgr. Any other error restarts the task once with a "Connection: close" header.
 * It returns true only when a restart was started, and getUserAgent computes its value once and
 * keeps it in a static field.
 */
package com.ld.game.utils;

import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.TasksManagerModel;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.UnsupportedEncodingException;

public class HttpUtils {
    private static boolean isAddHttps = true;
    private static String mUserAgent;


    /**
     * 设置Url请求错误码时的错误提示
     *
     * @param errorStr 用来判断的错误字符串
     * @param task     下载任务
     */
    public static boolean setErrorCode(String errorStr, BaseDownloadTask task) {
        // The first matching branch wins, so an error text naming both an out-of-space exception
        // and a 404 only shows the out-of-space toast.
        if (errorStr.contains("FileDownloadOutOfSpaceException")) {
            ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "内存不足");
        } else if (errorStr.contains("write failed: ENOSPC (No space left on device)")) {
            ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "磁盘空间不足");
        } else if (errorStr.contains("javax.net.ssl.SSLHandshakeException")) {
            // Nothing in this class sets the flag back to true, so it stays false after the first
            // handshake failure.
            isAddHttps = false;
            // The task tag is cast to String and used as the package key for the stored task
            // model, so a task tagged with another type throws here.
            String tag = (String) task.getTag();
            TasksManagerModel taskModel = SqliteDBMgr.getInstance().getTaskModelByPackage(tag);
            DownloadMgr.getInstance().restartTask(taskModel, task.isWifiRequired(), true);
            return true;
        } else if (errorStr.contains("404") || errorStr.contains("403") || errorStr.contains("503")) {
            ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), "下载链接出错，请联系客服处理");
        } else {
            // 首次失败时改用 Connection: close 重试一次
            if (task.getTag(1123) == null) {
                task.addHeader("Connection", "close");
                // Tag key 1123 marks the retry; a second unmatched failure of the same task finds
                // it set and falls through to return false.
                task.setTag(1123, "close");
                // reuse() resets the finished task so that start() can run it again.
                task.reuse();
                task.start();
                return true;
            }
        }
        return false;
    }


    /**
     * 获取 http.agent 的 useragent
     */
    public static String getUserAgent() {
        if (mUserAgent == null || mUserAgent.equals("")) {
            String userAgent = System.getProperty("http.agent");
            if (userAgent == null) {
                // The fallback is returned as is, skipping the encoding step and the Chinese check
                // below.
                mUserAgent = "Mozilla/5.0 (Linux; Android 5.1.1; oppo r9tm Build/LYZ28N) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/39.0.0.0 Safari/537.36";
                return mUserAgent;
            }
            try {
                mUserAgent = StringUtils.getValueEncoded(userAgent);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the raw property value is kept and still goes through the
                // Chinese check.
                mUserAgent = userAgent;
                e.printStackTrace();
            }
            if (StringUtils.isChinese(mUserAgent)){//UA是中文时使用默认UA
                mUserAgent="Dalvik/2.1.0 (Linux; U; Android 5.1.1; xiaomi 6 Build/LMY48Z)";
            }
        }
        return mUserAgent;
    }


}
