/*
 * Handles the claim response: on success with a device id other than 0 it opens the bbs tab link
 * and reports 2 then 3, and otherwise it shows the response message and reports 6 with it.
 */
package com.ld.game.fragment

import com.brinonex.ld.net.bean.NetResponse
import com.ld.commonlib.utils.ToastUtils
import com.ld.game.entry.GameConfigBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 领取请求订阅者
 */
internal class ReceiveYunCollector(private val downstream: FlowCollector<Unit>,
private val fragment: GameDetailFragment) : FlowCollector<Any> {
    /**
     * 领取请求回调处理
     */
    override suspend fun emit(value: Any) {
        val netReturn = value as NetResponse<*>
        if (netReturn.code == 200 && netReturn.data != null) {
            // Throws if data is not a GameConfigBean.
            val netReturnData = netReturn.data as GameConfigBean?
            if (netReturnData?.deviceId == 0) {
                ToastUtils.showToastShortGravity(netReturn.msg)
                fragment.yunReport(6, netReturn.msg)
            } else {
                fragment.gameModelInterface.`nav`(
                    fragment.requireContext(), "ldzs://nav/tab/bbs" + "?type=game"
                            + "&subtype=0"
                )
                fragment.yunReport(2)
                fragment.yunReport(3)
            }
        } else {
            ToastUtils.showToastShortGravity(netReturn.msg)
            fragment.yunReport(6, netReturn.msg)
        }
        // Unit is emitted after every branch, so each response yields exactly one downstream
        // value.
        downstream.emit(Unit)
    }
}
