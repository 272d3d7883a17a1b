package com.ld.game.download.okhttp;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Network interceptor of the download client: logs every hop of a download request, redirects
 * included, at the level set.
 */
public class RedirectionRequestInterceptor implements Interceptor {
    private final HttpLoggingInterceptor logging;

    public RedirectionRequestInterceptor(HttpLoggingInterceptor.Logger logger) {
        logging = new HttpLoggingInterceptor(logger);
    }

    public void setLevel(HttpLoggingInterceptor.Level level) {
        logging.setLevel(level);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}
