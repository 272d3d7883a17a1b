/*
 * A popup callback that calls fragment.rotate() just before the popup shows and again when it is
 * dismissed. The other hooks do nothing, and onBackPressed returns false.
 */
package com.ld.game.fragment

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class YunConfigPopupCallback(
    private val fragment: GameDetailFragmentV2
) : XPopupCallback {
    override fun onCreated(popupView: BasePopupView?) {
    }

    override fun beforeShow(popupView: BasePopupView?) {
        fragment.rotate()
    }

    override fun onShow(popupView: BasePopupView?) {
    }

    /**
     * Pairs with beforeShow, so rotate runs twice per show and dismiss cycle.
     */
    override fun onDismiss(popupView: BasePopupView?) {
        fragment.rotate()
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        // Returning false leaves back-press handling to XPopup instead of consuming it here.
        return false
    }

    override fun onClickOutside(popupView: BasePopupView?) {

    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
    }

}
