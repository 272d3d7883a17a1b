/*
 * Styles a white bubble popup with a 12dp shadow and corner radius and no arrow. Both options are
 * wired to one handler that dismisses the popup first and then passes the clicked view to the
 * listener, so callers tell the options apart by view id.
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

/**
 * Bubble menu of the two ways to play a game in the cloud (tv1, tv2); a pick goes to the listener
 * and closes the menu.
 */
public class YunTypePopup extends BubbleAttachPopupView {
    private View.OnClickListener mListener;

    public YunTypePopup(@NonNull Context context) {
        super(context);
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_yun_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setBubbleBgColor(Color.WHITE);
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 12));
        setBubbleShadowColor(ContextCompat.getColor(getContext(), R.color.C_000000_12per));
        setBubbleRadius(XPopupUtils.dp2px(getContext(), 12));
        setArrowWidth(XPopupUtils.dp2px(getContext(), 0));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 0));
        // The listener is read at click time, so setListener may be called after creation; with no
        // listener set, a click only closes the menu.
        View.OnClickListener click = v -> {
            dismiss();
            if (mListener != null) mListener.onClick(v);
        };
        findViewById(R.id.tv1).setOnClickListener(click);
        findViewById(R.id.tv2).setOnClickListener(click);
    }
}
