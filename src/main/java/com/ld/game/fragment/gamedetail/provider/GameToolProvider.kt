/*
 * Binds a game-detail list row that can show two tool entries and runs a trial flow for a remote
 * device. convert chooses which sub-layouts are visible from the item's gameData and wires two
 * buttons: one opens a plan list built from a comma-separated scheme, the other starts jumpYun.
 * jumpYun checks login and a bound phone before calling receiveYun. receiveYun reads the cached
 * config from the activity-scoped GameDetailViewModel and then navigates to an existing device,
 * shows a tips popup, or calls requestReceiveYun, whose network result decides navigation and
 * reports. The provider's fields carry game id, name, package and download URL from binding into
 * these click paths, and yunReport sends each outcome with a numeric result code.
 */
package com.ld.game.fragment.gamedetail.provider

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brinonex.ld.net.ext.request
import com.ld.commonlib.utils.SPUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.dialog.YunReceiveTipsPopup
import com.ld.game.entry.GameConfigBean
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.game.vm.repo.GameDetailRepo
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.lxj.xpopup.XPopup

import common.ext.setTextRatio

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

import org.json.JSONObject

/**
 * fragment supplies the activity for the ViewModel lookup and the lifecycleScope that collects the
 * trial request; appId is sent as gameId in that request and compared with the cached config's
 * gameId.
 */
class GameToolProvider(var fragment: Fragment, var appId: Int) :
    BaseExposeClickItemProvider<MultiItemEntity>() {
    /**
     * Filled only in receiveYun from the view model and read again inside requestReceiveYun's
     * response handler, so it holds the config as it was at the last click.
     */
    private var gameConfigBean: GameConfigBean? = null
    override val layoutId: Int get() = R.layout.game_tool

    override val itemViewType: Int get() = 1012

    /**
     * gameId and gameName are overwritten on every convert, so they hold the values of the most
     * recently bound item, and reports and ad events use those values.
     */
    private var gameId = 0
    private var gameName: String? = null
    private var appPackageName: String = ""

    /**
     * Both are set only inside the one-click listener, just before jumpYun, so the later device
     * calls receive the clicked item's package and URL.
     */
    private var appDownloadUrl: String = ""
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {

        if (item !is ModelBean) return
        val itemData = item


        // The whole row is hidden when neither click nor cphTrial is present, and the return skips
        // all text and listener setup below.
        if (itemData.gameTool?.gameData?.click == null && itemData.gameTool?.gameData?.cphTrial == null) {
            helper.getView<ConstraintLayout>(R.id.layoutId).visibility = View.GONE
            return
        } else {
            helper.getView<ConstraintLayout>(R.id.layoutId).visibility = View.VISIBLE
        }

        // Each sub-layout toggles on its own, so a row can show the trial entry, the click entry,
        // or both.
        if (itemData.gameTool?.gameData?.cphTrial != null) {
            helper.getView<ConstraintLayout>(R.id.layout).visibility = View.VISIBLE
        } else {
            helper.getView<ConstraintLayout>(R.id.layout).visibility = View.GONE
        }


        if (itemData.gameTool?.gameData?.click != null) {
            helper.getView<ConstraintLayout>(R.id.clickLayout).visibility = View.VISIBLE
        } else {
            helper.getView<ConstraintLayout>(R.id.clickLayout).visibility = View.GONE
        }
        gameId = itemData.gameTool?.gameId ?: 0
        gameName = itemData.gameTool?.gameName
        helper.getView<TextView>(R.id.tvGameTool).setTextRatio()


        helper.getView<TextView>(R.id.tvQuick).text = itemData.gameTool?.gameData?.cphTrial?.content

        helper.getView<TextView>(R.id.tvOneCLick).setOnClickListener {
            appPackageName = itemData.gameTool?.appPackageName ?: ""
            appDownloadUrl = itemData.gameTool?.appDownloadUrl ?: ""
            jumpYun()
        }

        helper.getView<TextView>(R.id.tvCLick).text = itemData.gameTool?.gameData?.click?.content

        helper.getView<TextView>(R.id.tvUse).setOnClickListener {
            val clickScheme = itemData.gameTool?.gameData?.click?.clickScheme
            // Example: "3, 7,x" becomes [3, 7], because parts that are not numbers are dropped; a
            // null scheme passes null on to getHotPlanListView.
            val clickSchemeList = clickScheme?.split(",")?.mapNotNull {
                it.trim().toIntOrNull()
            }
            ApplicationUtils.getGameModelInterface().getHotPlanListView(clickSchemeList,context)
            GameHelper.gioReport("detailspage_connection_click_count", mapOf("game_id" to gameId,"game_name" to gameName))
        }

    }


    /**
     * Login is checked before phone binding. If the user is not logged in, the login page opens
     * and result 4 is reported; if no phone is bound, the bind page opens and result 5 is
     * reported. receiveYun runs only when both checks pass.
     */
    private fun jumpYun() {
        if (ApplicationUtils.getGameModelInterface().isLogin()) {
            if (ApplicationUtils.getGameModelInterface().isBindPhone()) {
                receiveYun()
            } else {
                ApplicationUtils.getGameModelInterface().jumpBindPhone()
                ToastUtils.showToastShortGravity("领取云托管设备需绑定手机号码")
                yunReport(5)
            }
        } else {
            ApplicationUtils.getGameModelInterface().jumpPhoneLoginPage(context)
            yunReport(4)
        }
    }

    /**
     * Builds a JSON event with a fixed position of 1 and adds failure_reason only for a non-empty
     * reason. Exceptions are caught and ignored, so a failed report never interrupts the click
     * flow.
     */
    private fun yunReport(receiveYunType: Int, reason: String? = null) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("game_name", gameName)
            jsonObject.put("game_id", gameId)
            jsonObject.put("cloud_results", receiveYunType)
            jsonObject.put("cloud_hosting_position", 1)
            if (reason.isNullOrEmpty().not()) {
                jsonObject.put("failure_reason", reason)
            }
            ApplicationUtils.getGameModelInterface()
                ?.gIOTrace("detailspage_cloud_hosting_click_count", jsonObject)
        } catch (e: Exception) {
        }
    }

    private fun receiveYun() {
        // The view model is scoped to the fragment's activity, so this reads the same instance the
        // detail screen shares; its gameConfigBean is null until something sets it.
        val gameDetailViewModel =
            ViewModelProvider(fragment.requireActivity()).get(
                GameDetailViewModel::class.java
            )
        gameConfigBean = gameDetailViewModel.gameConfigBean

        val gameConfig = gameConfigBean
        // With no config, or a config for another game, this is treated as a fresh claim: the
        // request is sent directly if the tips were already acknowledged, otherwise the popup is
        // shown and result 1 is reported.
        if (gameConfig == null || gameConfig.gameId != appId) {
            if (isAlreadyShowYunTips()) {
                requestReceiveYun()
            } else {
                val popup = YunReceiveTipsPopup(context)
                popup.setOnClickListener { view ->
                    when (view.id) {
                        R.id.sureBtn -> {
                            // The flag is saved only when the checkbox is ticked; confirming
                            // without it still sends the request, but the popup appears again on
                            // the next click.
                            if (popup.isCheck) {
                                setAlreadyShowYunTips()
                            }
                            requestReceiveYun()
                        }
                    }
                }
                // Touching outside does not close the popup, and only sureBtn leads to a request.
                XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show()
                yunReport(1)
            }
            return
        }
        // Same game, not yet claimed today and no device: same popup path as above, but without
        // the result 1 report.
        if (!gameConfig.todayHasGot && gameConfig.deviceId == 0) {
            if (isAlreadyShowYunTips()) {
                requestReceiveYun()
            } else {
                val popup = YunReceiveTipsPopup(context)
                popup.setOnClickListener { view ->
                    when (view.id) {
                        R.id.sureBtn -> {
                            if (popup.isCheck) {
                                setAlreadyShowYunTips()
                            }
                            requestReceiveYun()
                        }
                    }
                }
                XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show()
            }
            return
        }
        // A device already exists, so no request is sent. The code writes the channel, adds a
        // preinstallation with flag true and opens the device tab; for example, deviceId 42 gives
        // "...subtype=42". It then reports 3 and sends the ad event.
        if (gameConfig.deviceId != 0) {
            ApplicationUtils.getGameModelInterface()
                .writeChannel(gameConfigBean!!.deviceId.toString(), appPackageName)
            ApplicationUtils.getGameModelInterface()
                .addPreinstallation(gameConfig.deviceId, appPackageName, appDownloadUrl, true)
            ApplicationUtils.getGameModelInterface()
                .nav(context, "ldzs://nav/tab/bbs?type=game&subtype=" + gameConfig.deviceId)
            yunReport(3)
            ApplicationUtils.getGameModelInterface().requestYunAdEventReport(
                gameConfig.deviceId.toString(),
                appPackageName,
                gameId.toString(),
                appDownloadUrl
            )
        } else {
            // Reached when the config is for this game, was claimed today, and deviceId is 0; the
            // toast text is also sent as failure_reason.
            ToastUtils.showToastShortGravity("体验机会已用完,请明日再来")
            yunReport(6, "体验机会已用完,请明日再来")
        }
    }


    private fun requestReceiveYun() {
        // token and uid come from the current session and are put into the map as null when there
        // is no session.
        val homeRepo = GameDetailRepo()
        val data = mutableMapOf<String, Any?>()
        data["token"] = ApplicationUtils.getGameModelInterface().getCurSession()?.sign
        data["uid"] = ApplicationUtils.getGameModelInterface().getCurSession()?.sessionId
        data["gameId"] = appId
        @Suppress("UNCHECKED_CAST")
        homeRepo.userTrial(data as Map<String, Any>)
            .map {
                // The trial response is handled in map, so every toast, navigation and report
                // below runs as the flow is collected in the fragment's lifecycleScope; errors are
                // shown as a toast by catch and reported with result 6.
                if (it.code == 200 && it.data != null) {
                    // A non-zero deviceId means a device was granted; zero falls through to the
                    // toast and report 6 with the server's msg.
                    it.data?.let { it1 ->
                        if (it1.deviceId != 0) {
                            ApplicationUtils.getGameModelInterface()
                                .writeChannel(it1.deviceId.toString(), appPackageName)
                            // On a device change, the preinstallation flag is false, navigation
                            // goes to subtype 0, and result 8 is reported.
                            if (it1.changeDevice) {
                                ApplicationUtils.getGameModelInterface()
                                    .addPreinstallation(
                                        it1.deviceId,
                                        appPackageName,
                                        appDownloadUrl,
                                        false
                                    )
                                ApplicationUtils.getGameModelInterface().nav(
                                    context,
                                    "ldzs://nav/tab/bbs?type=game&subtype=" + 0
                                )
                                ToastUtils.showToastShortGravity("替换设备成功")
                                yunReport(8)
                            } else {
                                // If the cached config says today's trial was already claimed and
                                // its game differs from gameId, installation is checked before the
                                // preinstallation is added: when installed, navigation goes to the
                                // cached deviceId, otherwise to 0. Result 8 is reported either
                                // way. If not yet claimed, navigation goes to subtype 0 and result
                                // 2 is reported; both paths then also report 3.
                                if (gameConfigBean?.todayHasGot == true) {
                                    if (gameConfigBean?.gameId != gameId) {
                                        val installed = ApplicationUtils.getGameModelInterface()
                                            .isInstalled(it1.deviceId, appPackageName)
                                        ApplicationUtils.getGameModelInterface()
                                            .addPreinstallation(
                                                it1.deviceId,
                                                appPackageName,
                                                appDownloadUrl,
                                                true
                                            )
                                        if (installed) {
                                            ApplicationUtils.getGameModelInterface().nav(
                                                context,
                                                "ldzs://nav/tab/bbs?type=game&subtype=" + (gameConfigBean?.deviceId
                                                    ?: 0)
                                            )
                                        } else {
                                            ApplicationUtils.getGameModelInterface().nav(
                                                context,
                                                "ldzs://nav/tab/bbs?type=game&subtype=" + 0
                                            )
                                        }
                                    }
                                    yunReport(8)
                                } else {
                                    ApplicationUtils.getGameModelInterface()
                                        .nav(
                                            context,
                                            "ldzs://nav/tab/bbs?type=game&subtype=" + 0
                                        )
                                    yunReport(2)
                                }
                                yunReport(3)
                            }
                            // Sent for every non-zero deviceId, including the device-change path.
                            ApplicationUtils.getGameModelInterface()
                                .requestYunAdEventReport(
                                    it1.deviceId.toString(),
                                    appPackageName, gameId.toString(),
                                    appDownloadUrl
                                )
                        } else {
                            ToastUtils.showToastShortGravity(it.msg)
                            yunReport(6, it.msg)
                        }
                    }
                } else {
                    // Covers any code other than 200 and a 200 response with null data.
                    ToastUtils.showToastShortGravity(it.msg)
                    yunReport(6, it.msg)
                }
            }.catch { e ->
                val reason = e.message ?: e.toString()
                ToastUtils.showToastShortGravity(reason)
                yunReport(6, reason)
            }.request(fragment.lifecycleScope)
    }

    /**
     * Reads key "yun_tips" from the preferences file "yun" with default false; the cast expects
     * SPUtils to return a Boolean for a Boolean default.
     */
    private fun isAlreadyShowYunTips(): Boolean {
        return SPUtils.get(
            context, "yun",
            "yun_tips", false
        ) as Boolean
    }

    /**
     * Called only from the popup's confirm with the checkbox ticked, and this class never resets
     * it, so after that the popup is skipped for every game.
     */
    private fun setAlreadyShowYunTips() {
        SPUtils.put(
            context, "yun",
            "yun_tips", true
        )
    }
}
