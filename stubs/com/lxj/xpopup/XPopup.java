// Stand-in for XPopup (not served): the builder that sets a popup's options before show().
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        /**
         * The context is not kept in this stub; show() finds the activity through the popup view's
         * own context.
         */
        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            info.isDestroyOnDismiss = destroy;
            return this;
        }

        /** This stand-in always shows the popup in the activity's own window (view mode). */
        public Builder isViewMode(boolean viewMode) {
            return this;
        }

        /** The status bar is left as the activity set it. */
        public Builder isLightStatusBar(boolean light) {
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            info.isCenterHorizontal = center;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        public Builder offsetX(int offsetX) {
            info.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            if (popupView != null) {
                popupView.popupInfo = info;
            }
            return popupView;
        }
    }
}
