/*
 * Wraps each CloudDriveService endpoint in one call that fills in the signed-in user's userId and
 * token from CloudSdk.instance. getDefaultService supplies the service instance. Calls that the
 * service types as Single come back as Observable, and Flowable ones stay Flowable, each passed
 * through an observe helper. getCredential instead forwards caller-built signing headers, and
 * saveFilePath forwards a caller-built query map.
 */
package com.ld.cloud.sdk.drive.api

import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.base.LDResult
import com.ld.cloud.sdk.base.bean.MineFileBean
import com.ld.cloud.sdk.base.bean.YunApk
import com.ld.cloud.sdk.base.bean.YunPanBean
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.net.ServiceCache
import io.reactivex.Flowable
import io.reactivex.Observable
import okhttp3.RequestBody

class CloudDriveRepository:ServiceCache<CloudDriveService>() {

    /**
     * Always requests page 1 with size 1000, so no later page is ever asked for.
     */
    fun loadMineFiles(fileType:Int): Flowable<LDResult<MineFileBean>> =
        getDefaultService().getMineFiles(CloudSdk.instance.userId, CloudSdk.instance.token,fileType,1,1000).observeFlowableOnMain()

    fun loadStorage(): Flowable<LDResult<YunPanBean>> =
        getDefaultService().getStorage(CloudSdk.instance.userId, CloudSdk.instance.token).observeFlowableOnMain()

    fun deleteFile(fid:String): Flowable<LDResult<Any>> =
        getDefaultService().deleteFile(CloudSdk.instance.userId, CloudSdk.instance.token,fid).observeFlowableOnMain()

    fun checkApk(md5:String?,packageName:String?): Observable<LDResult<YunApk>> =
        getDefaultService().checkApk(CloudSdk.instance.userId, CloudSdk.instance.token, md5, packageName).observeOnMainThread()

    /**
     * Adds no userId or token here: the map supplies every query parameter besides path and icon,
     * and a null icon is left out of the request.
     */
    fun saveFilePath(map: MutableMap<String, String>,path:String,icon:String? = null): Observable<LDResult<Any>> =
        getDefaultService().saveFilePath(map,path,icon).observeOnMainThread()

    /**
     * The only call here that sends no credentials or arguments at all.
     */
    fun getSystemTimestamp(): Observable<LDResult<String>> =
        getDefaultService().getSystemTimestamp().observeOnMainThread()

    fun checkAbsent(md5:String?): Flowable<LDResult<Any>> =
        getDefaultService().checkAbsent(CloudSdk.instance.userId, CloudSdk.instance.token,md5).observeFlowableOnMain()

    // The encrypt version header depends on the configured drive type
    fun getCredential(key: String,
                      time: String,
                      nonce: String,
                      body: RequestBody,
                      signature: String): Observable<LDResult<String>> =
        getDefaultService().getCredential(key,
            time,
            nonce,
            body,
            signature,
            if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) "xdpro2" else "ldpro2"
            ).observeOnMainThread()

    /**
     * Names the same interface given to ServiceCache as its type argument.
     */
    override fun getServiceClass(): Class<CloudDriveService> {
        return CloudDriveService::class.java
    }
}
