// Stand-in for XPopup (not served): a popup placed next to the builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context, Gravity.TOP | Gravity.START);
        attachPopupContainer = popupContainer;
    }

    /** Space kept between the anchor and the content. */
    int anchorGap() {
        return 0;
    }

    /**
     * Below the anchor, or above it when asked for Top or when no position is given and the
     * content does not fit below; left-aligned with it or centred on it; then moved by the
     * offsets and kept inside the window horizontally.
     */
    @Override
    void placeContent() {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] at = new int[2];
        int[] own = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(own);
        int left = at[0] - own[0];
        int top = at[1] - own[1];
        int width = popupContainer.getMeasuredWidth();
        int height = popupContainer.getMeasuredHeight();
        int below = top + anchor.getHeight() + anchorGap();
        boolean above = popupInfo.popupPosition == PopupPosition.Top
                || popupInfo.popupPosition == null && below + height > getHeight() && top - height >= 0;
        float x = (popupInfo.isCenterHorizontal ? left + (anchor.getWidth() - width) / 2f : left) + popupInfo.offsetX;
        float y = (above ? top - anchorGap() - height : below) + popupInfo.offsetY;
        popupContainer.setTranslationX(Math.max(0, Math.min(x, getWidth() - width)));
        popupContainer.setTranslationY(y);
    }
}
