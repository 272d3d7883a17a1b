/*
 * Bubble popup attached to an anchor view. It shows a caller-supplied text and a close icon. The
 * bubble is styled white, with a 12dp shadow and corner radius and a 24x6dp arrow.
 */
package com.ld.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ld.gamemodel.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class BespeakTipsPopup extends BubbleAttachPopupView {

    /**
     * Kept until onCreate, because tvContent only exists once the layout has been inflated.
     */
    private String text;

    public BespeakTipsPopup(@NonNull Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bespeak_tips;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        setBubbleBgColor(Color.WHITE);
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 12));
        setBubbleShadowColor(ContextCompat.getColor(getContext(), R.color.C_000000_12per));
        setBubbleRadius(XPopupUtils.dp2px(getContext(), 12));
        setArrowWidth(XPopupUtils.dp2px(getContext(), 24));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 6));
        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(text);
        // The close icon is the popup's own dismiss path; no callback reports it to the caller.
        findViewById(R.id.imageClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
