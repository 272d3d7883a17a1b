/*
 * Sets app-wide Glide defaults when Glide is first built. The decode format is chosen from the
 * device's memory state at that moment, and the in-memory cache gets a fixed size. GlideUrl to
 * InputStream loads go through Glide's HttpURLConnection-based loader.
 */
package com.ld.projectcore.img;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

public class GlideConfiguration extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, neither the default options nor the memory cache are set, so
        // Glide keeps its own defaults for both.
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // 系统内存不足时使用RGB_565格式解码，否则使用ARGB_8888
            RequestOptions requestOptions = new RequestOptions().format(memoryInfo.lowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            builder.setDefaultRequestOptions(requestOptions);
            // 50 * 1024 * 1024 = 52,428,800 bytes of decoded resources held in memory, the same on
            // every device.
            builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(50 * 1024 * 1024));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops every loader already registered for GlideUrl to InputStream, so only this
        // factory serves those loads.
        registry.replace(GlideUrl.class, InputStream.class, new com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Factory());
    }
}
