/*
 * Bubble popup attached to an anchor view, showing popup_yun_tips with a single button that
 * dismisses it. The bubble is white, with a 12dp shadow of 20% black and a 12dp radius. Its arrow
 * is 24dp wide and 6dp high.
 */
package com.ld.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ld.gamemodel.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class YunTipsPopup extends BubbleAttachPopupView {

    public YunTipsPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_yun_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setBubbleBgColor(Color.WHITE);
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 12));
        setBubbleShadowColor(ContextCompat.getColor(getContext(), R.color.C_000000_20per));
        setBubbleRadius(XPopupUtils.dp2px(getContext(), 12));
        setArrowWidth(XPopupUtils.dp2px(getContext(), 24));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 6));
        // tvKnow is the only control, and it closes the popup without telling the caller.
        findViewById(R.id.tvKnow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
