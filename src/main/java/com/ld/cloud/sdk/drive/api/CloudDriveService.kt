/*
 * Declares the drive's HTTP endpoints for Retrofit, all as POST requests. Most send the user id
 * and token as uid and token query parameters. getCredential puts its signing values in headers
 * and sends a request body. saveFilePath takes an open query map plus path and icon. Some calls
 * return Flowable and others Single, and CloudDriveRepository adapts each of them for its callers.
 */
package com.ld.cloud.sdk.drive.api

import com.ld.cloud.sdk.base.base.LDResult
import com.ld.cloud.sdk.base.bean.MineFileBean
import com.ld.cloud.sdk.base.bean.YunApk
import com.ld.cloud.sdk.base.bean.YunPanBean
import io.reactivex.Flowable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CloudDriveService {

    @POST("api/rest/cph/user/storage/mine")
    fun getStorage(@Query("uid") uid:String,
                   @Query("token") token:String):Flowable<LDResult<YunPanBean>>

    /**
     * current is the page number and size the page length, both sent as query parameters.
     */
    @POST("api/rest/cph/user/file/mine")
    fun getMineFiles(@Query("uid") uid:String,
                     @Query("token") token:String,
                     @Query("fileType") fileType:Int,
                     @Query("current") current:Int,
                     @Query("size") size:Int):Flowable<LDResult<MineFileBean>>

    @POST("api/rest/cph/user/file/del")
    fun deleteFile(@Query("uid") uid:String,
                                @Query("token") token:String,
                                @Query("fid") fid:String):Flowable<LDResult<Any>>


    /**
     * The leading slash resolves this path from the host root, ignoring any path segment in the
     * base URL, unlike the relative paths around it.
     */
    @POST("/api/rest/getSystemTimestampMillis")
    fun getSystemTimestamp():Single<LDResult<String>>

    /**
     * md5 and packageName may be null; Retrofit leaves a null query parameter out of the URL.
     */
    @POST("api/rest/cph/user/file/check")
    fun checkApk(@Query("uid") uid:String,
                 @Query("token") token:String,
                 @Query("md5") md5:String?,
                 @Query("packageName") packageName:String?):Single<LDResult<YunApk>>

    /**
     * Also rooted at the host by its leading slash; the version header comes last and is filled in
     * by the repository.
     */
    @POST("/api/storage/getCredential")
    fun getCredential(@Header("X-Encrypt-Key") key: String,
        @Header("X-Timestamp") time: String,
        @Header("X-Nonce") nonce: String,
        @Body body: RequestBody,
        @Header("X-Signature") signature: String,
        @Header("X-Encrypt-Version") version: String):Single<LDResult<String>>


    /**
     * encoded = true sends path and icon without further URL-encoding, so callers must pass values
     * that are already encoded.
     */
    @POST("api/rest/cph/user/file/upload")
    fun saveFilePath(@QueryMap map: MutableMap<String, String>,
                                  @Query(value = "path", encoded = true) path: String,
                                  @Query(value = "icon", encoded = true) icon: String? = null):Single<LDResult<Any>>

    @POST("api/rest/cph/user/file/absent")
    fun checkAbsent(@Query("uid") uid:String,
                                @Query("token") token:String,
                                @Query("md5") md5:String?): Flowable<LDResult<Any>>

}
