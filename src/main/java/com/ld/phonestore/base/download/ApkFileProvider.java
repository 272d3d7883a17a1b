/*
 * Extends the AndroidX FileProvider to log the provider authority on attach and pass any
 * NullPointerException from the base attach to MethodExceptionHandler instead of letting it
 * propagate.
 */
package com.ld.phonestore.base.download;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ld.phonestore.network.method.MethodExceptionHandler;

public  class ApkFileProvider extends FileProvider  {
    private static final String TAG = "ApkFileProvider";

    @Override
    public void attachInfo(@NonNull Context context, @NonNull ProviderInfo info) {

        try {
            Log.d(TAG, "authority=" + info.authority);
            super.attachInfo(context, info);
        }catch (NullPointerException e){
            MethodExceptionHandler.handleException(e);
        }

    }

}
