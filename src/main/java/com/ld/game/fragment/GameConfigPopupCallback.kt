/*
 * Popup callback that calls the fragment's rotate() before the popup shows and again when it is
 * dismissed, so each show and dismiss pair makes two rotate calls. All its other hooks are empty.
 */
package com.ld.game.fragment

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class GameConfigPopupCallback(val fragment: GameDetailFragment): XPopupCallback {
    override fun beforeShow(popupView: BasePopupView?) {
        fragment.rotate()
    }

    override fun onShow(popupView: BasePopupView?) {

    }

    override fun onDismiss(popupView: BasePopupView?) {
        fragment.rotate()
    }

    override fun beforeDismiss(popupView: BasePopupView?) {

    }

    /**
     * Returning false leaves back-key handling to the popup itself.
     */
    override fun onBackPressed(popupView: BasePopupView?): Boolean = false

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, offset: Int) {
    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

    }

    override fun onClickOutside(popupView: BasePopupView?) {

    }

    override fun onCreated(popupView: BasePopupView?) {

    }

}
