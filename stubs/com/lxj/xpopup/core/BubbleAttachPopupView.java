// Stand-in for XPopup (not served): an attached popup on a rounded, shadowed bubble; the arrow's
// height is kept as space between anchor and bubble, the arrow itself is not drawn.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends AttachPopupView {
    protected FrameLayout bubbleContainer;
    private final GradientDrawable bubble = new GradientDrawable();
    private int arrowHeight;

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = popupContainer;
        bubbleContainer.setBackground(bubble);
    }

    public void setBubbleBgColor(int color) {
        bubble.setColor(color);
    }

    public void setBubbleRadius(int radius) {
        bubble.setCornerRadius(radius);
    }

    public void setBubbleShadowSize(int size) {
        bubbleContainer.setElevation(size);
    }

    public void setBubbleShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= 28) {
            bubbleContainer.setOutlineAmbientShadowColor(color);
            bubbleContainer.setOutlineSpotShadowColor(color);
        }
    }

    public void setArrowWidth(int width) {
    }

    public void setArrowHeight(int height) {
        arrowHeight = height;
    }

    @Override
    int anchorGap() {
        return arrowHeight;
    }
}
