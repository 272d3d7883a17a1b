// Stand-in for XPopup (not served): the popup life-cycle callback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /** @return true when the callback handled back itself, so the popup stays. */
    boolean onBackPressed(BasePopupView popupView);

    default void onKeyBoardStateChanged(BasePopupView popupView, int height) {
    }

    default void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
    }

    default void onClickOutside(BasePopupView popupView) {
    }
}
