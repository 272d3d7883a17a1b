/*
 * Wraps an exception raised while following a link and reports it. handle prints the stack trace
 * and logs the uri with the wrapped exception's cause. It then shows one toast for
 * NumberFormatException and another for any other exception or a null wrapped exception.
 */
package com.ld.base.client.nav;

import android.net.Uri;

import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;

public class ServerLinkException extends Exception {
    private Exception mException;

    public ServerLinkException(Exception e) {
        mException = e;
    }

    public void handle(Uri uri) {
        if (mException != null) {
            mException.printStackTrace();
            LogUtils.error(String.format("ServerLinkException \u8df3\u8f6c\u51fa\u9519(uri=%s\n),err=%s", uri.toString(), mException.getCause()));
            if (mException instanceof NumberFormatException) {
                ToastUtils.show("\u8df3\u8f6c\u94fe\u63a5\u53c2\u6570\u9519\u8bef");
            } else {
                ToastUtils.show("\u8df3\u8f6c\u51fa\u9519");
            }
        } else {
            ToastUtils.show("\u8df3\u8f6c\u51fa\u9519");
        }
    }

}
