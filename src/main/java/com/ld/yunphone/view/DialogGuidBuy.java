/*
 * A two-button choice dialog built on SelectDialog: the left button asks for a renewal and the
 * right one for a purchase, and both go to one listener.
 */
package com.ld.yunphone.view;

import android.content.Context;

import com.ld.projectcore.view.SelectDialog;

/**
 * The list's "buy" button asks whether to buy a new cloud phone or renew one.
 */
public class DialogGuidBuy extends SelectDialog {

    private Listener listener;

    public DialogGuidBuy(Context context) {
        super(context);
        setTitleText("购买云手机");
        setContentText("购买新的云手机，或为已有的云手机续费");
        setLeftText("续费");
        setRightText("购买");
        // The lambdas read the field at click time, so the listener may be set after construction.
        setLeftClickListener(v -> {
            if (listener != null) listener.onRenewRequested();
        });
        setRightClickListener(v -> {
            if (listener != null) listener.onBuyRequested();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onBuyRequested();

        void onRenewRequested();
    }
}
