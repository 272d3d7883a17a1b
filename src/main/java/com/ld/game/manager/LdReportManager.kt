/*
 * Sends analytics and attribution events for games and ad offers. A cached ad list, fetched
 * through GameApiManager and refetched by onAdGamePvUa once it is five minutes old, decides which
 * ad events go out. Events for list entries with a matching package, and a matching download URL
 * where one is set, go to AnalyticsTracker, while attribution events post a parameter map to the
 * open service. General events pass through reportParam, which adds terminal, environment and a
 * resolved sub-channel to the payload before tracking.
 */
package com.ld.game.manager

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

import com.bytedance.ads.convert.hume.readapk.HumeSDK
import com.brinonex.ld.net.ext.catchError
import com.brinonex.ld.net.ext.request
import com.brinonex.ld.net.ext.response
import com.kwai.monitor.payload.b_2
import com.ld.analytics.sdk.AnalyticsTracker
import com.ld.commonlib.utils.DeviceInfo
import com.ld.commonlib.utils.DeviceUtils
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.game.entry.AppAdBean
import com.ld.game.network.GameApiManager
import com.ld.game.network.GameApiManager2
import com.ld.game.network.services.IOpenService
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.ChannelUtils
import com.ld.phonestore.network.api.ResultDataCallback
import com.ld.sdk.account.AccountApiImpl

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.GlobalScope

import org.json.JSONObject

object LdReportManager {
    const val TAG: String = "LdReportManager"

    const val BesSpeakDisplay: String = "display_appointment_push"// APP预定推送消息展示统计
    const val BesSpeakClick: String = "click_reservation_push"
    const val BesSpeakDisplay2: String = "display_reservation_push"// APP预定推送消息展示统计

    private var mAppAdBeanList: List<AppAdBean>? = null // 广告包名列表
    /**
     * Milliseconds of the last fetch that returned a non-empty list; zero until then.
     */
    private var time: Long = 0
    /**
     * Five minutes in milliseconds (300,000); onAdGamePvUa treats the cached list as fresh until
     * time plus this value.
     */
    private const val TIME_INTERVAL = 5 * 60 * 1000
    /**
     * Set only by onAdGamePvUa before it fetches, and cleared when any response arrives, even an
     * empty one.
     */
    private var isFetching = false // false表示没有在执行接口请求 true表示正在请求接口


    /**
     * 获取广告包名列表
     */
    fun getAdList(callback: ResultDataCallback<List<AppAdBean>>?) {
        // A cached non-empty list is returned only when a callback is given and no refresh was
        // requested; with a null callback the list is always fetched again.
        if (mAppAdBeanList?.isNotEmpty() == true && callback != null && !isFetching) {
            callback.callback(mAppAdBeanList)
        } else
            GameApiManager.getInstance().getAdList { data ->
                isFetching = false
                if (data.isNullOrEmpty().not()) {
                    time = System.currentTimeMillis()
                    mAppAdBeanList = data
                    callback?.callback(data)
                }
            }

    }

    fun onAdGamePvUa(event: String?, packageName: String?, gameId: String?, downloadUlr: String? = null) {
        // Example: after a fetch at time = 1,000,000, a call at 1,250,000 uploads from the cache,
        // while one at 1,300,001 fetches again. While a fetch is running, calls upload against
        // whatever list is cached instead of starting another fetch; a null list uploads nothing.
        if ((mAppAdBeanList?.isNotEmpty() == true && System.currentTimeMillis() <= time + TIME_INTERVAL) || isFetching) {
            uploadAdGamePvUa(mAppAdBeanList, event, packageName, gameId, downloadUlr)
        } else {
            // Setting the flag first makes getAdList skip its cache branch and go to the network
            // even though a callback is passed.
            isFetching = true
            getAdList{
                // Reads the field, which getAdList assigns just before calling back; if the fetch
                // returns nothing, this upload never happens.
                uploadAdGamePvUa(mAppAdBeanList, event, packageName, gameId, downloadUlr)
            }
        }
    }

    private fun uploadAdGamePvUa(
        adList: List<AppAdBean>?,
        event: String?,
        packageName: String?,
        gameId: String?,
        downloadUlr: String? = null
    ) {
        try {
            // Every entry with a matching package is checked, so duplicate entries can each send
            // an event. Only entries flagged reportMiddlePlatform are reported, and only when the
            // entry has no download URL or the same one as the caller's.
            adList?.forEach {
                if (it.packagename == packageName) {
                    val jsonObject = JSONObject()
                    jsonObject.put("package_name", packageName)
                    jsonObject.put("game_id", gameId)
                    if (it.reportMiddlePlatform) {
                        jsonObject.put("offer_id", it.tid)
                        if (it.downloadUrl.isNullOrEmpty() || it.downloadUrl == downloadUlr) {
                            jsonObject.put("oaid", ApplicationUtils.getGameModelInterface().getOaid())
                            jsonObject.put(
                                "agent",
                                WebSettings.getDefaultUserAgent(LibApplicationUtils.sApplication)
                            )
                            AnalyticsTracker.getInstance().track(event, jsonObject)
                        }
                    }
                }
            }

        } catch (e: Exception) {
        }
    }

    const val AD_ACTIVE = "ad_active"
    const val AD_REGISTER = "ad_register"
    const val AD_LOGIN = "ad_login"
    const val AD_RECHARGE = "ad_recharge"

    const val AD_LDQ_USER_CLICK = "ldq_user_click"

    /**
     *  云推广归因上报
     **/
    fun requestYunAdEventReport(
        event: Int,
        packageName: String?,
        gameId: String?,
        downloadUlr: String? = null,
        deviceId: String? = null
    ) {
        // Uses the cache as it is, without refreshing; a null list sends nothing. A null
        // downloadUlr matches only entries with a null downloadUrl. The return ends the whole
        // function after the first match, so at most one request is sent.
        mAppAdBeanList?.forEach {
            //满足游戏包名，下载地址均一致，上报
            if (it.downloadUrl == downloadUlr && it.packagename == packageName) {
                val openService: IOpenService = GameApiManager2.OPEN_SERVICE
                val map = mutableMapOf<String, Any?>()
                try {
                    map["gameId"] = gameId
                    map["deviceId"] = deviceId
                    // Channel is fixed at 2 here, unlike requestAdEventReport, which takes it from
                    // the caller or the model interface.
                    map["channel"] = 2
                    map["event"] = event
                    map["installUrl"] = downloadUlr
                    map["packageName"] = packageName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Launched in GlobalScope, so the request is not tied to the caller's lifecycle
                // and this function returns before it completes.
                openService.requestAdEventReport(map).response().catchError().request(GlobalScope)
                return
            }
        }
    }

    fun requestAdEventReport(
        gameId: String,
        event: Int,
        installUrl: String,
        packageName: String,
        channel: String?
    ) {
        mAppAdBeanList?.forEach {
            //满足游戏包名，下载地址均一致，上报
            if (it.downloadUrl == installUrl && it.packagename == packageName) {
                val openService: IOpenService = GameApiManager2.OPEN_SERVICE
                val map = mutableMapOf<String, Any?>()
                try {
                    // Prefers the device id from the game model interface and falls back to the
                    // account SDK's id when that one is null or empty.
                    val deviceId = ApplicationUtils.getGameModelInterface().setDeviceId().takeIf { it.isNullOrEmpty().not() }
                        ?: AccountApiImpl.getInstance().getNewDeviceId()
                    map["gameId"] = gameId
                    map["deviceId"] = deviceId
                    // A null channel falls back to setReportChannelId().
                    map["channel"] = channel ?: ApplicationUtils.getGameModelInterface().setReportChannelId()
                    map["event"] = event
                    map["installUrl"] = installUrl
                    map["packageName"] = packageName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                openService.requestAdEventReport(map).response().catchError().request(GlobalScope)
                return
            }
        }
    }

    /**
     * Unlike reportParam, this puts the raw ChannelUtils value into sub_channel_id without
     * resolving it through getSunChannelId, and adds no terminal or env fields.
     */
    fun onBesSpeak(event: String?, gameId: String?, pushId: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("system_version", Build.VERSION.RELEASE)
            jsonObject.put("model_brand", DeviceInfo.getBrand())
            jsonObject.put("device_id", AccountApiImpl.getInstance().getNewDeviceId())
            jsonObject.put("channel_id", ChannelUtils.getChannelId())
            jsonObject.put("sub_channel_id", ChannelUtils.getSunChannelId())
            jsonObject.put("android_id", DeviceInfo.getAndroidId())
            jsonObject.put("app_version", DeviceUtils.getVerCode(LibApplicationUtils.sApplication as Context));
            jsonObject.put("user_id", AccountApiImpl.getInstance().getUserId())
            jsonObject.put("game_ids", gameId);
            jsonObject.put("reservation_push_id", pushId)
            AnalyticsTracker.getInstance().track(event, jsonObject)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun report(eventName: String, vararg pairs: Pair<String, Any>) {
        try {
            val jsonObject = JSONObject()
            // A repeated key replaces the earlier value, and reportParam then overwrites any
            // terminal, sub_channel_id or env supplied here.
            pairs.forEach {
                jsonObject.put(it.first, it.second);
            }
            reportParam(eventName, jsonObject)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun reportJSON(eventName: String, jsonObject: JSONObject) {
        try {
            // reportParam adds its fields to the caller's own JSONObject, so the passed object is
            // changed by this call; exceptions are swallowed.
            reportParam(eventName, jsonObject)
        } catch (e: Exception) {

        }
    }

    private fun reportParam(eventName: String, jsonObject: JSONObject) {
        jsonObject.put("terminal", "ANDROID");
        val sunChannelId = ChannelUtils.getSunChannelId()
        // Resolved through getSunChannelId, which may replace the id with a channel string from an
        // SDK.
        jsonObject.put("sub_channel_id", getSunChannelId(sunChannelId))
        jsonObject.put("env", "pro")
        AnalyticsTracker.getInstance().track(eventName, jsonObject)
    }

    fun getSunChannelId(sunChannelId: String): String {
        // For two sub-channel ids an SDK is asked for a channel string, and the original id is
        // kept when that string is null or empty; every other id is returned unchanged.
        when (sunChannelId) {
            "14617" -> { // HumeSDK 渠道
                val channel = HumeSDK.getChannel(LibApplicationUtils.sApplication as Context)
                return if (channel.isNullOrEmpty()) sunChannelId else channel
            }
            "14632" -> { // 快手渠道
                val channel = b_2.a(LibApplicationUtils.sApplication as Context);
                return if (channel.isNullOrEmpty()) sunChannelId else channel
            }
        }
        return sunChannelId
    }
}
