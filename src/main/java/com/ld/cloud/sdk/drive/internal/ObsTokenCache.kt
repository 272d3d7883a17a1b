/*
 * Fetches and caches temporary OBS credentials and forwards cloud drive calls to
 * CloudDriveRepository. fetchCredentials first gets the server timestamp. requestCredentials then
 * either reuses cachedCredentials while that time is before cacheExpiry, or sends a signed request
 * whose policy is AES-encrypted with a fresh key that is itself RSA-encrypted. parseCredentials
 * decrypts the reply into ObsSettings and sets the expiry, and updateCache stores the result.
 * fetchMineFile, fetchYunPan and fetchByPath add their observers to the shared disposables so that
 * dispose() can clear them, and getInstance holds one shared instance.
 */
package com.ld.cloud.sdk.drive.internal

import com.example.moudle_mine.bean.InvalidRequest
import com.ld.cloud.sdk.base.base.BaseCallback
import com.ld.cloud.sdk.base.base.LDResult
import com.ld.cloud.sdk.base.base.RxTransformers
import com.ld.cloud.sdk.base.bean.InvalidResponse
import com.ld.cloud.sdk.base.bean.MineFileBean
import com.ld.cloud.sdk.base.bean.YunApk
import com.ld.cloud.sdk.base.bean.YunPanBean
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.util.JsonUtils
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.drive.api.CloudDriveRepository
import com.ld.cloud.sdk.drive.task.ObsSettings
import com.ld.cloud.sdk.drive.utils.AesUtils
import com.ld.cloud.sdk.drive.utils.RsaUtils
import com.obs.services.internal.utils.Algorithms

import io.reactivex.Observable

import java.security.SecureRandom

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ObsTokenCache(private val driveModel: CloudDriveRepository) {

    companion object {
        @Volatile
        private lateinit var instance: ObsTokenCache

        // @jvm static 静态方法
        @JvmStatic
        @Synchronized
        fun getInstance(): ObsTokenCache {
            // The check runs under Synchronized, so concurrent first calls still build only one
            // instance, each with its own repository and RxTransformers.
            if (!::instance.isInitialized) {
                val tokenCache = ObsTokenCache(CloudDriveRepository())
                // Only this path sets disposables; an instance made with the constructor keeps
                // null, so its add and clear calls are skipped.
                tokenCache.disposables = RxTransformers()
                instance = tokenCache
            }
            return instance
        }

        private fun requestCredentials(tokenCache: ObsTokenCache, systemMillsResult: LDResult<String>): Observable<ObsSettings> {
            // Falls back to the device clock when the server sends no data; a non-numeric string
            // makes toLong throw, which RxJava turns into an error from fetchCredentials.
            val timeString = systemMillsResult.data ?: System.currentTimeMillis().toString()
            val sysTime = timeString.toLong()
            var cached = tokenCache.cachedCredentials

            // An expiry of 0 means nothing was fetched yet; otherwise the cache is reused only
            // strictly before expiry, e.g. expiry 1,895,000 reuses at 1,894,999 but refetches at
            // 1,895,000.
            if (tokenCache.cacheExpiry > 0L && sysTime < tokenCache.cacheExpiry && cached != null) {
                Logger2.debug("obs use cache, left time" + (tokenCache.cacheExpiry - sysTime))
                return Observable.just(cached)
            } else {
                val publicKey = RsaUtils.getPublicKey()
                // Each request gets a new 256-bit AES key and IV; the key goes out RSA-encrypted
                // as base64Key, and the same key and IV must decrypt the reply in
                // parseCredentials.
                val aesKeyInfo: AesUtils.AesKeyInfo = AesUtils.generateAesKey(256)
                val base64Key: String = RsaUtils.encryptWithPublicKey((aesKeyInfo.secretKey.encoded), publicKey)

                val policyId: String = JsonUtils.toJson(InvalidRequest.PolicyId())
                val randomCount: String = tokenCache.randomString(32)
                val encryptedPolicyId: String = AesUtils.encryptAes(policyId, aesKeyInfo.secretKey, aesKeyInfo.ivParameterSpec)

                val invalidRequest: InvalidRequest = InvalidRequest(encryptedPolicyId)
                val jsonContent: String = JsonUtils.toJson(invalidRequest)
                val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonContent)

                // The MD5 input is the body JSON, then the time string, then the random string;
                // the same timeString and randomCount are also sent as separate arguments.
                val sig: String = jsonContent + timeString + randomCount
                // map runs before doOnNext, so a reply that fails to decrypt or parse changes
                // neither cacheExpiry nor the cache.
                return tokenCache.driveModel.getCredential(base64Key, timeString, randomCount, body,
                        Algorithms.md5(sig)).map { result -> parseCredentials(aesKeyInfo, tokenCache, sysTime, result) }
                        .doOnNext({ settings -> updateCache(tokenCache, settings) })
            }
        }

        /**
         * A validSecond of 5 or less puts the expiry at or before sysTime, so the next call
         * fetches again.
         */
        private fun parseCredentials(aesKeyInfo: AesUtils.AesKeyInfo, tokenCache: ObsTokenCache, sysTime: Long, result: LDResult<String>): ObsSettings {
            val decryptedData: String = AesUtils.decryptAes(result.data, aesKeyInfo.secretKey, aesKeyInfo.ivParameterSpec)
            val response: InvalidResponse = JsonUtils.fromJson(decryptedData, InvalidResponse::class.java)
            // Expiry is server time plus the validity window minus 5 seconds, e.g. sysTime
            // 1,000,000 and validSecond 900 give 1,895,000.
            tokenCache.cacheExpiry = sysTime + response.validSecond * 1000 - 5000
            Logger2.debug("obs cache time " + tokenCache.cacheExpiry)
            return ObsSettings().apply {
                bucketName = response.bucket
                accessKey = response.ak
                secretKey = response.sk
                securityToken = response.token
                endPoint = response.endPoint
            }
        }

        /**
         * Runs in doOnNext, before the subscriber receives the same settings.
         */
        private fun updateCache(tokenCache: ObsTokenCache, settings: ObsSettings) {
            tokenCache.cachedCredentials = settings
            Logger2.debug("obs update cache")
        }
    }

    private var disposables: RxTransformers? = null
    /**
     * Server-time milliseconds at or after which cachedCredentials is refetched; it stays 0 until
     * the first successful parse.
     */
    private var cacheExpiry: Long = 0L
    private var cachedCredentials: ObsSettings? = null

    fun dispose(){
        disposables?.clear()
    }

    fun fetchMineFile(page: Int, callback: LDErrorCallback<MineFileBean>?) {
        val observer = BeanCallback(callback)
        disposables?.add(observer)
        driveModel.loadMineFiles(page).subscribe(observer)
    }

    fun fetchYunPan(callback: LDErrorCallback<YunPanBean>?) {
        val observer = YunPanCallback(callback)
        disposables?.add(observer)
        driveModel.loadStorage().subscribe(observer)
    }

    /**
     * Calls deleteFile with fid and forwards its outcome; this observer is not added to
     * disposables, so dispose() does not clear it.
     */
    fun fetchFile(fid: String, callback: LDErrorCallback<Any>?) {
        val observer = ObjectCallback(callback)
        driveModel.deleteFile(fid).subscribe(observer)
    }

    /**
     * path is passed before uid to checkApk, and the caller subscribes to the returned stream.
     */
    fun fetchApk(uid: String?, path: String?): Observable<LDResult<YunApk>> {
        return driveModel.checkApk(path, uid)
    }

    fun request(
        map: MutableMap<String, String>, path: String, name: String? = null
    ): Observable<LDResult<Any>> {
        return driveModel.saveFilePath(map, path, name)
    }

    /**
     * Fires checkAbsent and discards its result through NoOpCallback.
     */
    fun fetchByPath(path: String?) {
        val observer = NoOpCallback()
        disposables?.add(observer)
        driveModel.checkAbsent(path).subscribe(observer)
    }

    fun fetchCredentials(): Observable<ObsSettings> {
        Logger2.debug("obs request")
        return getSystemMills().flatMap { result -> requestCredentials(this, result) }
    }

    private fun getSystemMills(): Observable<LDResult<String>> {
        return driveModel.getSystemTimestamp()
    }

    /**
     * Draws each of the length characters uniformly from 62 letters and digits using SecureRandom.
     */
    private fun randomString(length: Int): String {
        val charPool = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
        return (1..length).map { charPool[random.nextInt(charPool.length)] }.joinToString("")
    }

    class NoOpCallback : BaseCallback<Any>() {
        override fun onResult(t: Any?, e: LDException?) {
        }
    }

    /**
     * Each adapter forwards the result and error unchanged; with a null callback the outcome is
     * dropped.
     */
    class BeanCallback(private val callback: LDErrorCallback<MineFileBean>?) : BaseCallback<MineFileBean>() {
        override fun onResult(bean: MineFileBean?, e: LDException?) {
            callback?.onResult(bean, e)
        }
    }

    class YunPanCallback(private val callback: LDErrorCallback<YunPanBean>?) : BaseCallback<YunPanBean>() {
        override fun onResult(bean: YunPanBean?, e: LDException?) {
            callback?.onResult(bean, e)
        }
    }

    class ObjectCallback(private val callback: LDErrorCallback<Any>?) : BaseCallback<Any>() {
        override fun onResult(o: Any?, e: LDException?) {
            callback?.onResult(o, e)
        }
    }
}
