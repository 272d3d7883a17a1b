/*
 * Turns each config response into device actions and reports on the fragment, then emits one Unit
 * downstream. A failed response or a deviceId of 0 only shows the message and reports 6. Otherwise
 * the device channel is written, either the changeDevice path or the todayHasGot path runs, and an
 * ad event is reported. Package name and download URL come from the fragment's gameDetailResult,
 * and the branches also read gameConfigBean and mViewModel.gameId.
 */
package com.ld.game.fragment

import com.brinonex.ld.net.bean.NetResponse
import com.ld.commonlib.utils.ToastUtils
import com.ld.game.entry.GameConfigBean
import com.ld.game.utils.ApplicationUtils
import kotlinx.coroutines.flow.FlowCollector

class RequestReceiveYunCollector(
    private val downstream: FlowCollector<Unit>,
    private val fragment: GameDetailFragmentV2,
) : FlowCollector<NetResponse<GameConfigBean?>> {
    override suspend fun emit(value: NetResponse<GameConfigBean?>) {
        if (value.code == 200 && value.data != null) {
            val data = value.data
            if (data != null && data.deviceId == 0) {
                ToastUtils.showToastShortGravity(value.msg)
                fragment.yunReport(6, value.msg)
            } else {
                fragment.gameModelInterface.writeChannel(
                    value.data!!.deviceId.toString(),
                    fragment.gameDetailResult?.gameInfo?.appPackageName ?: ""
                )
                // Device switch: preinstall with the last flag false, navigate with subtype 0,
                // then toast and report 8. The todayHasGot checks are skipped.
                if (value.data!!.changeDevice) {
                    fragment.gameModelInterface.addPreinstallation(
                        value.data!!.deviceId,
                        fragment.gameDetailResult?.gameInfo?.appPackageName ?: "",
                        fragment.gameDetailResult?.gameInfo?.appDownloadUrl ?: "",
                        false
                    )
                    fragment.gameModelInterface.nav(
                        fragment.requireContext(),
                        "ldzs://nav/tab/bbs?type=game&subtype=0"
                    )
                    ToastUtils.showToastShortGravity("替换设备成功")
                    fragment.yunReport(8)
                } else {
                    if (fragment.gameConfigBean?.todayHasGot == true) {
                        // Compares the fragment's stored gameConfigBean, not this response, with
                        // the current game id. When they match, no preinstall or navigation
                        // happens, but 8 is still reported.
                        if (!(fragment.gameConfigBean != null && fragment.mViewModel.gameId == fragment.gameConfigBean!!.gameId)) {
                            // Read before addPreinstallation runs; the result picks the navigation
                            // subtype below.
                            val isInstalled = fragment.gameModelInterface.isInstalled(
                                value.data!!.deviceId,
                                fragment.gameDetailResult?.gameInfo?.appPackageName ?: ""
                            )
                            fragment.gameModelInterface.addPreinstallation(
                                value.data!!.deviceId,
                                fragment.gameDetailResult?.gameInfo?.appPackageName ?: "",
                                fragment.gameDetailResult?.gameInfo?.appDownloadUrl ?: "",
                                true
                            )
                            if (isInstalled) {
                                // The subtype comes from the stored gameConfigBean's deviceId,
                                // falling back to 0, not from the response's deviceId.
                                fragment.gameModelInterface.nav(
                                    fragment.requireContext(),
                                    "ldzs://nav/tab/bbs?type=game&subtype=${fragment.gameConfigBean?.deviceId ?: 0}"
                                )
                            } else {
                                fragment.gameModelInterface.nav(
                                    fragment.requireContext(),
                                    "ldzs://nav/tab/bbs?type=game&subtype=0"
                                )
                            }
                        }
                        fragment.yunReport(8)
                    } else {
                        fragment.gameModelInterface.nav(
                            fragment.requireContext(),
                            "ldzs://nav/tab/bbs?type=game&subtype=0"
                        )
                        fragment.yunReport(2)
                    }
                    // Reported after both todayHasGot branches, so the not-got path reports 2 and
                    // then 3.
                    fragment.yunReport(3)
                }
                // Runs for every nonzero deviceId, including the device-switch path.
                ApplicationUtils.getGameModelInterface().requestYunAdEventReport(
                    value.data!!.deviceId.toString(),
                    fragment.gameDetailResult?.gameInfo?.appPackageName ?: "",
                    fragment.mViewModel.gameId.toString(),
                    fragment.gameDetailResult?.gameInfo?.appDownloadUrl ?: ""
                )
            }
        } else {
            // Reached for a non-200 code or null data.
            ToastUtils.showToastShortGravity(value.msg)
            fragment.yunReport(6, value.msg)
        }

        // Emitted after every branch, so downstream sees one Unit per upstream response unless an
        // earlier call throws.
        downstream.emit(Unit)
    }
}
