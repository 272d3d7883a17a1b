/*
 * A title-less dialog that binds its views and loads the card's picture with Glide when it is
 * first created. The close button dismisses it, while a tap on the picture reports the card
 * without closing.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ld.projectcore.bean.CardRsp;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;

/**
 * The home tab's notice: the card's picture with a close button; tapping the picture hands the
 * card to the listener.
 */
public class NoticeDialog extends Dialog {

    @BindView(R2.id.img)
    ImageView img;
    @BindView(R2.id.cancel)
    ImageView cancel;
    @BindView(R2.id.content_rl)
    View contentRl;

    private CardRsp card;
    private OnActionListener listener;

    public NoticeDialog(Context context) {
        super(context, R.style.SelectStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before the content view is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);
        cancel.setOnClickListener(v -> dismiss());
        img.setOnClickListener(v -> {
            // A tap before any card is set does nothing.
            if (listener != null && card != null) {
                listener.onAction(card);
            }
        });
        // The picture loads only here, so setData has to be called before the dialog is first
        // shown. A later call changes what a tap reports but not the picture.
        if (card != null) {
            Glide.with(getContext()).load(card.img).into(img);
        }
    }

    public void setData(CardRsp card) {
        this.card = card;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onAction(CardRsp card);
    }
}
