/*
 * FileProvider subclass whose only change is to attachInfo: it logs the provider authority and
 * sends a NullPointerException thrown during setup to MethodExceptionHandler instead of letting it
 * propagate.
 */
package com.ld.game.download;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ld.phonestore.network.method.MethodExceptionHandler;

public class ApkFileProvider extends FileProvider {
    private static final String TAG = "ApkFileProvider";

    /**
     * attachInfo 时捕获空指针异常并交给异常处理器
     */
    @Override
    public void attachInfo(Context context, ProviderInfo providerInfo) {
        // The log call sits inside the try, so a null providerInfo is caught as well.
        try {
            Log.d(TAG, "authority=" + providerInfo.authority);

            super.attachInfo(context, providerInfo);
        } catch (NullPointerException ex) {
            MethodExceptionHandler.handleException(ex);
        }
    }
}
