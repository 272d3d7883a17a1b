/*
 * Sends one report request with the given ids plus the device IP address and unique id from
 * DeviceUtils, using a Retrofit client built anew on each call.
 */
package com.ld.dianquan.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ld.dianquan.data.BaseBean;
import com.ld.dianquan.module.remote.NetApiService2;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportUtils {

    public static void report(String openId, String androidId, Context context) {
        // A new Retrofit and OkHttpClient are built per call, so nothing is shared between
        // reports. The RxJava adapter is registered even though this request uses the plain Call
        // API.
        NetApiService2 service2 = new Retrofit.Builder()
                .baseUrl("http://report.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build().create(NetApiService2.class);
        // enqueue runs the request off the calling thread. The response body is ignored, and
        // failures are dropped without any handling.
        service2.report(openId, androidId, DeviceUtils.getIPAddress(context), DeviceUtils.getUniqueId(context), "1.1.2")
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean> call, @NonNull Response<BaseBean> response) {
                        Log.d("report",openId);
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean> call, @NonNull Throwable t) {

                    }
                });
    }
}
