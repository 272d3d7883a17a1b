/*
 * Retrofit endpoints relative to the factory's base URL: a GET whose plain body is used as a host
 * string, and a POST of a JSON body for the login ticket.
 */
package com.android.accountmanager.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @GET("ldAppStore/KefuUrl")
    Call<ResponseBody> getKefuUrl();

    @POST("user/getTicket")
    Call<ResponseBody> getTicket(@Body RequestBody body);
}
