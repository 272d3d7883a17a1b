/*
 * Click handler for a big-event subscribe button that drops taps arriving within DELAY_TIME
 * milliseconds of the last accepted one. For a logged-in user, an accepted tap sends a
 * BespeakBigEvent intent to the fragment's gameRequester. The intent carries the event id plus the
 * current session's sign and sessionId. When no user is logged in, the tap opens the phone login
 * page instead.
 */
package com.ld.game.fragment

import android.os.SystemClock
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ld.game.entry.BigEventBean
import com.ld.game.intent.GameIntent

internal class BigEventSubscribeClickListener(
    private val DELAY_TIME: Long,
    private val view: View,
    private val fragment: GameDetailFragment,
    private val bigEventBean: BigEventBean,
    private val holder: BindingAdapter.BindingViewHolder
) :View.OnClickListener {
    private var lastClickTime:Long = 0
    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // 两次点击小于设定的延迟时间，就不执行
        if ((currentTime - lastClickTime > DELAY_TIME) || (this is Checkable)) {
            lastClickTime = currentTime
            val button = view as TextView
            if (fragment.gameModelInterface.isLogin()) {
                fragment.gameRequester
                    .input(
                        GameIntent.BespeakBigEvent(
                            mapOf(
                                "eventId" to bigEventBean.id,
                                "token" to fragment.gameModelInterface.getCurSession()?.sign,
                                "uid" to fragment.gameModelInterface.getCurSession()?.sessionId,
                                "appId" to "6666",
                                "source" to 2
                            ) as Map<String, Any>
                        )
                    )
            } else {
                fragment.gameModelInterface.jumpPhoneLoginPage(holder.context)
            }
        }
    }
}
