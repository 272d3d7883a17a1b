/*
 * A text button whose label both shows and drives the state of one PC game entry. setData stores
 * the id, status and purchase flag, then calls initStatue to choose a label. A text watcher
 * enables or disables the button from that label. A click switches on the same label to call
 * jumpToPcGame, call onBespeak, or open the phone login page. The label is recomputed in the
 * callback given to onBespeak.
 */
package com.ld.game.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity

import com.ld.game.utils.ApplicationUtils
import com.ruffian.library.widget.RTextView

class PcGameButton(context: Context?, attrs: AttributeSet?) : RTextView(context, attrs) {
    private var mId = 0
    private var mStatus = 0
    private var mCanBuy = false
    private val gameModelInterface = ApplicationUtils.getGameModelInterface()

    init {
        helper.apply {
            setBackgroundColorNormal(Color.parseColor("#1A3CCFFD"))
            setBackgroundColorUnable(Color.parseColor("#33B3B3B3"))
            setTextColorNormal(Color.parseColor("#00C2FF"))
            setTextColorUnable(Color.parseColor("#B3B3B3"))
        }
        gravity = Gravity.CENTER
        setOnClickListener {
            buttonClick()
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only five exact labels change isEnabled. Any other text leaves the enabled state as
            // it was.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    when (it.toString()) {
                        "\u4e0b\u8f7d",
                        "\u8d2d\u4e70",
                        "\u9884\u7ea6" -> isEnabled = true

                        "\u5df2\u9884\u7ea6",
                        "\u4e0d\u53ef\u4e0b\u8f7d" -> isEnabled = false
                    }
                }
            }
        })
    }

    private fun buttonClick() {
        // The action depends on the current label, not on mStatus, so whatever initStatue wrote
        // decides what happens. The two labels that disable the button have no branch here.
        when (text.toString()) {
            "\u8d2d\u4e70" -> gameModelInterface.jumpToPcGame(context, mId)
            "\u9884\u7ea6" -> {
                // onBespeak is only called for a logged-in user. Otherwise the login page opens
                // and nothing else happens.
                if (gameModelInterface.isLogin()) {
                    gameModelInterface.onBespeak(mId.toString(), {
                        // Re-running initStatue lets the label switch to the disabled one once
                        // isBespeak reports this id.
                        initStatue()
                        gameModelInterface.handleBespeak()
                    })
                } else {
                    gameModelInterface.jumpPhoneLoginPage(context)
                }

            }

            "\u4e0b\u8f7d" -> {
                // This opens the same target as the first branch, with an extra true argument.
                gameModelInterface.jumpToPcGame(context, mId, true)
            }
        }

    }

    /**
     * mId starts at 0, so clicks act on id 0 until this is called.
     */
    fun setData(id: Int, status: Int, canBuy: Boolean) {
        mId = id
        mStatus = status
        mCanBuy = canBuy
        initStatue()
    }

    private fun initStatue() {
        // When mCanBuy is set, the label whose click calls jumpToPcGame without the flag wins over
        // every status.
        if (mCanBuy) {
            text = "\u8d2d\u4e70"
            return
        }
        // Status 3 shows the onBespeak label, or the disabling label for a logged-in user whose id
        // isBespeak reports. Status 10 shows the other disabling label. Every other status shows
        // the label whose click passes true to jumpToPcGame.
        text = when (mStatus) {
            3 -> {
                //预约按钮
                if (gameModelInterface.isLogin()) {
                    if (gameModelInterface.isBespeak(mId)) {
                        "\u5df2\u9884\u7ea6"
                    } else {
                        "\u9884\u7ea6"
                    }
                } else {
                    "\u9884\u7ea6"
                }
            }

            10 -> {
                "\u4e0d\u53ef\u4e0b\u8f7d"
            }

            else -> "\u4e0b\u8f7d"
        }
    }

}
