/*
 * Retrofit interface whose five methods each POST a caller-built RequestBody and return a Call of
 * ApiResponse wrapping the reply bean; nothing is sent until the Call is executed or enqueued.
 */
package com.ld.sdk.charge.http;

import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.ChargePlaceAnOrderBean;
import com.ld.sdk.charge.http.bean.CreateOrderBean;
import com.ld.sdk.charge.http.bean.CreateOtherOrderBean;
import com.ld.sdk.charge.http.bean.QueryOrderBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The pay host's order API (JSON bodies, signed headers). */
interface PayNetApiService {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path, which must end
     * with '/'.
     */
    @POST("sdkpay/place-order")
    Call<ApiResponse<ChargePlaceAnOrderBean>> chargePlaceAnOrder(@Body RequestBody body);

    @POST("sdkpay/create-order")
    Call<ApiResponse<CreateOrderBean>> createOrder(@Body RequestBody body);

    @POST("sdkpay/create-third-party-order")
    Call<ApiResponse<CreateOtherOrderBean>> createThirdPartyOrder(@Body RequestBody body);

    /**
     * Scan orders reply with the same bean as third-party orders.
     */
    @POST("sdkpay/create-scan-order")
    Call<ApiResponse<CreateOtherOrderBean>> createScanOrder(@Body RequestBody body);

    @POST("sdkpay/query-order")
    Call<ApiResponse<QueryOrderBean>> queryOrder(@Body RequestBody body);
}
