/*
 * Forwards each OkHttp logging-interceptor message to the Android debug log under one fixed tag.
 */
package com.ld.game.download.okhttp;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogging implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("LdAideDownload", message);
    }

}
