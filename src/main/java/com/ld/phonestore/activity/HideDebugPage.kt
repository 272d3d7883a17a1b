package com.ld.phonestore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ld.commonlib.base.LdBaseActivity
import com.ld.commonlib.databinding.HideDebugBinding
import com.ld.commonlib.utils.StringUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.phonestore.network.hosts.HostConfig

/**
 * Developer screen for viewing and overriding the network hosts held by HostConfig. The widget
 * fields must be assigned before initData runs, because every access uses !! and throws if a field
 * is still null. onInitData finishes the activity as soon as data setup starts.
 */
class HideDebugPage : LdBaseActivity<HideDebugBinding>() {
    var hostTv: TextView? = null
    /**
     * Each EditText shows one host in its hint. Confirm reads its typed text, or falls back to the
     * hint when the field is empty.
     */
    var defaultNewServiceEt: EditText? = null
    var newBaseSServiceEt: EditText? = null
    var gameServiceEt: EditText? = null
    var sdkServiceEt: EditText? = null
    var huaweiyunServiceEt: EditText? = null
    var statisticsEt: EditText? = null
    var popularizeEt: EditText? = null
    var loginEt: EditText? = null
    var prizeEt: EditText? = null
    var ldqServiceEt: EditText? = null
    var vipEt: EditText? = null
    var gameNewServiceEt: EditText? = null
    var payEt: EditText? = null
    var confirmBtn: Button? = null
    /**
     * Toggles between the debug and release host sets. Confirm instead saves whatever the fields
     * hold and then restarts the process.
     */
    var changedReleaseDebugHostBtn: Button? = null


    /**
     * Debug and release URLs for each host slot. Some slots, such as sdk service, popularize,
     * Huawei cloud and statistics, use the same address in both sets.
     */
    companion object {
        const val DEBUG_LDQ_PC_SERVICE = "http://test-qpc-service.example/"
        const val RELEASE_LDQ_PC_SERVICE = "https://qpc-service.example/"
        const val debugSdkLoginIp = "https://test-cn-usercenter.example/"
        const val debugSdkPrizeIp = "http://test-api.example/"
        const val debugSdkWelfareIp = "https://test-user-service.example/"
        const val debugDefaultNewService = "http://test-api.example/"
        const val debugNewBaseSService = "https://test-user-service.example/"
        const val debugPopularize = "https://ad.example/"
        const val debugGameService = "https://appstore.example/"
        const val debugSdkService = "https://sdkuser.example/"
        const val debugHuaweiyunService = "https://res.example/"
        const val debugStatistics = "https://log.example/"
        const val debugLdqService = "http://192.168.65.230:12050/"
        const val debugPayUrl = "http://192.168.65.230:12101/"//线上环境
        const val releaseSdkWelfareIp = "https://user-service.example/"
        const val releaseSdkPrizeIp = "https://api.example/"
        const val releaseSdkLoginIp = "https://cz-platform.example/"
        const val releaseSdkService = "https://sdkuser.example/"
        const val releaseNewBaseSService = "https://user-service.example/"
        const val releasePopularize = "https://ad.example/"
        const val releaseReportUrl = "https://odsapi.example/"
        const val releaseDefaultNewService = "https://api.example/"
        const val releaseGameService = "https://appstore.example/"
        const val ONLINE_OPEN_SERVICE = "https://open-service.example/"
        const val releaseLdqService = "https://q-service.example/"
        const val releaseVipUrl = "https://h5sdk.example/h5_vip/#/vip-protrait/center"
        const val releaseHuaweiyunService = "https://res.example/"
        const val releaseStatistics = "https://log.example/"
        const val releaseActivityUrl = "https://activity.example/"
        const val releaseGameNewService = "https://game-service.example/"

        /**
         * 是否是debug测试环境
         */
        val isDebugEnvironment: Boolean
            get() {
                // The login host is read and its value thrown away. The getter returns false in
                // every case, so callers always see a non-debug environment.
                HostConfig.getLoginHost()
                return false
            }

        /**
         * A null context does nothing. Otherwise the page opens with a plain intent and no extras.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, HideDebugPage::class.java)
                context.startActivity(intent)
            }

        }
    }

    /**
     * The layout is reached through mViewBind, so no view setup is done here.
     */
    override fun onInitView(savedInstanceState: Bundle?) {

    }

    /**
     * The activity closes right after it starts, before any of the host setup in initData runs.
     */
    override fun onInitData() {
        finish()
    }

    /**
     * Sets the hints from HostConfig's current values. Because the confirm button falls back to a
     * hint, any field the user leaves blank keeps its present host.
     */
    fun initData() {
        initTitle()
        defaultNewServiceEt!!.hint = HostConfig.getDefaultNewServiceHost()
        newBaseSServiceEt!!.hint = HostConfig.getNewBaseSServiceHost()
        gameServiceEt!!.hint = HostConfig.getGameServiceHost()
        sdkServiceEt!!.hint = HostConfig.getSdkServiceHost()
        huaweiyunServiceEt!!.hint = HostConfig.getHuaweiYunServiceHost()
        statisticsEt!!.hint = HostConfig.getStatisticsHost()
        popularizeEt!!.hint = HostConfig.getPopularizeHost()
        loginEt!!.hint = HostConfig.getLoginHost()
        prizeEt!!.hint = HostConfig.getPrizeHost()
        ldqServiceEt!!.hint = HostConfig.getLdqServiceHost()
        vipEt!!.hint = HostConfig.getVipHost()
        gameNewServiceEt!!.hint = HostConfig.getGameNewServiceHost()
        payEt!!.hint = HostConfig.getKeyPayHost()
        // The prize and points-mall fields are not cached as fields here; they are read straight
        // from the view binding.
        mViewBind.myPrizeEt.hint = HostConfig.getMyPrize()
        mViewBind.ponitMallEt.hint = HostConfig.getPointMall()

        changedReleaseDebugHostBtn!!.setOnClickListener {
            // Since isDebugEnvironment is always false, each click takes this first branch and
            // applies the debug set.
            if (!isDebugEnvironment) {
                // The 18 arguments are matched to configHosts by position, so this order must stay
                // in step with the release branch and the confirm call. The pay host keeps a saved
                // value when there is one, and only an empty or null saved value falls back to
                // debugPayUrl. The VIP slot uses releaseVipUrl even here, the game-new slot reuses
                // debugGameService, and my-prize keeps its current value.
                HostConfig.configHosts(
                    debugDefaultNewService,
                    debugNewBaseSService,
                    debugGameService,
                    debugSdkService,
                    debugHuaweiyunService,
                    debugStatistics,
                    debugPopularize,
                    debugSdkLoginIp,
                    debugSdkPrizeIp,
                    debugLdqService,
                    releaseVipUrl,
                    debugGameService,
                    if (HostConfig.getSavedPayHost().isNullOrEmpty()) debugPayUrl else HostConfig.getSavedPayHost(),
                    debugLdqService,
                    DEBUG_LDQ_PC_SERVICE,
                    HostConfig.getMyPrize(),
                    "http://192.168.65.230/points-mall/#/index?flatStatusBar=1",
                    debugSdkWelfareIp)
            } else {
                // Release set. The pay slot gets an empty string here, and fixed points URLs are
                // passed for my-prize and points-mall.
                HostConfig.configHosts(
                    releaseDefaultNewService,
                    releaseNewBaseSService,
                    releaseGameService,
                    releaseSdkService,
                    releaseHuaweiyunService,
                    releaseStatistics,
                    releasePopularize,
                    releaseSdkLoginIp,
                    releaseSdkPrizeIp,
                    releaseLdqService,
                    releaseVipUrl,
                    releaseGameNewService,
                    "",
                    ONLINE_OPEN_SERVICE,
                    RELEASE_LDQ_PC_SERVICE,
                    "https://points.example/prize/#/?flatStatusBar=1",
                    "https://points.example/#/index?flatStatusBar=1",
                    releaseSdkWelfareIp)
            }
            initTitle()
            // Calling initData again reloads the hints from the newly set hosts, so the fields
            // show the switched values. It also registers both click listeners again, which
            // replaces the earlier ones.
            initData()
        }

        confirmBtn!!.setOnClickListener {
            // Typed text wins over the hint. For example, an empty field whose hint is the current
            // host passes that same host through unchanged.
            val defaultNewService =
                if (StringUtils.isEmpty(defaultNewServiceEt!!.text.toString())) defaultNewServiceEt!!.hint else defaultNewServiceEt!!.text
            val newBaseSService =
                if (StringUtils.isEmpty(newBaseSServiceEt!!.text.toString())) newBaseSServiceEt!!.hint else newBaseSServiceEt!!.text
            val gameService =
                if (StringUtils.isEmpty(gameServiceEt!!.text.toString())) gameServiceEt!!.hint else gameServiceEt!!.text
            val sdkService =
                if (StringUtils.isEmpty(sdkServiceEt!!.text.toString())) sdkServiceEt!!.hint else sdkServiceEt!!.text
            val huaweiyunService =
                if (StringUtils.isEmpty(huaweiyunServiceEt!!.text.toString())) huaweiyunServiceEt!!.hint else huaweiyunServiceEt!!.text
            val statistics =
                if (StringUtils.isEmpty(statisticsEt!!.text.toString())) statisticsEt!!.hint else statisticsEt!!.text
            val popularize =
                if (StringUtils.isEmpty(popularizeEt!!.text.toString())) popularizeEt!!.hint else popularizeEt!!.text
            val login =
                if (StringUtils.isEmpty(loginEt!!.text.toString())) loginEt!!.hint else loginEt!!.text
            val prize =
                if (StringUtils.isEmpty(prizeEt!!.text.toString())) prizeEt!!.hint else prizeEt!!.text
            val ldq =
                if (StringUtils.isEmpty(ldqServiceEt!!.text.toString())) ldqServiceEt!!.hint else ldqServiceEt!!.text
            val vip =
                if (StringUtils.isEmpty(vipEt!!.text.toString())) vipEt!!.hint else vipEt!!.text
            val gameNew =
                if (StringUtils.isEmpty(gameNewServiceEt!!.text.toString())) gameNewServiceEt!!.hint else gameNewServiceEt!!.text
            val pay =
                if (StringUtils.isEmpty(payEt!!.text.toString())) payEt!!.hint else payEt!!.text
            val myPrize =
                if (StringUtils.isEmpty(mViewBind.myPrizeEt.text.toString())) mViewBind.myPrizeEt.hint else mViewBind.myPrizeEt.text
            val pointMall =
                if (StringUtils.isEmpty(mViewBind.ponitMallEt.text.toString())) mViewBind.ponitMallEt.hint else mViewBind.ponitMallEt.text
            HostConfig.configHosts(
                defaultNewService.toString().trim { it <= ' ' },
                newBaseSService.toString().trim { it <= ' ' },
                gameService.toString().trim { it <= ' ' },
                sdkService.toString().trim { it <= ' ' },
                huaweiyunService.toString().trim { it <= ' ' },
                statistics.toString().trim { it <= ' ' },
                popularize.toString().trim { it <= ' ' },
                login.toString().trim { it <= ' ' },
                prize.toString().trim { it <= ' ' },
                ldq.toString().trim { it <= ' ' },
                vip.toString().trim { it <= ' ' },
                gameNew.toString().trim { it <= ' ' },
                pay.toString().trim { it <= ' ' },
                HostConfig.getSavedOpenHost(),
                HostConfig.getSavedLdqPcHost(),
                myPrize.toString(),
                pointMall.toString(),
                HostConfig.getWelfareHost(),
                );
            initTitle()
            // After the hosts are configured, the app shows a toast and then ends its process, so
            // every component comes back up with the new hosts.
            exitApp()
        }
    }


    /**
     * 退出应用程序
     */
    private fun exitApp() {
        ToastUtils.showToastShortGravity("即将重启")
        // A Handler built with no arguments uses the calling thread's looper. After 2000 ms,
        // System.exit(0) ends the whole process, not just this activity.
        Handler().postDelayed({ System.exit(0) }, 2000)
    }

    /**
     * An empty hook that is called after each host change.
     */
    private fun initTitle() {
    }

}
