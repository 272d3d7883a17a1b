/*
 * Lets FileDownloader run its requests over OkHttp. Headers gather in a Request.Builder for the
 * url; the request is built once, on execute or on the first header query, and execute runs it
 * synchronously and keeps the Response for the code, header and body getters. ending closes the
 * body and drops both, so a later execute builds a fresh request from the builder. Creator builds
 * one OkHttpClient lazily and shares it with every connection it makes.
 */
package com.ld.game.download.okhttp;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * FileDownloader's connection over an OkHttp client.
 */
public class OkHttp3Connection implements FileDownloadConnection {
    private final OkHttpClient client;
    private final Request.Builder requestBuilder;
    private Request request;
    private Response response;

    public OkHttp3Connection(String url, OkHttpClient client) {
        this.client = client;
        this.requestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        // Headers count only while the request is unbuilt: once execute or getRequestHeaderFields
        // has built it, further headers reach the builder but not the request until ending clears
        // it.
        requestBuilder.addHeader(name, value);
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        ResponseBody body = response == null ? null : response.body();
        // Before execute, or after ending, there is no response, so reading the body fails with an
        // IOException.
        if (body == null) throw new IOException("no response body");
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (request == null) request = requestBuilder.build();
        return request.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) {
        return false;
    }

    @Override
    public void execute() throws IOException {
        if (request == null) request = requestBuilder.build();
        response = client.newCall(request).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) throw new IllegalStateException("not executed");
        return response.code();
    }

    @Override
    public void ending() {
        if (response != null && response.body() != null) response.body().close();
        request = null;
        response = null;
    }

    /** Builds one client from the builder and hands out a connection a url. */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        private final OkHttpClient.Builder builder;
        private OkHttpClient client;

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) {
            // The client is built on the first create; later changes to the builder do not reach
            // it.
            if (client == null) client = builder.build();
            return new OkHttp3Connection(url, client);
        }
    }
}
