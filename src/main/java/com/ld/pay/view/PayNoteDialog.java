/*
 * A centered, wrap-content dialog showing a title, content that can hold links, and two buttons,
 * built only through PayNoteBuilder because the constructor is private. The builder collects texts
 * and a listener, copies the non-empty ones into a new dialog and shows it. Showing runs onCreate,
 * which inflates dialog_pay_note, puts each stored text over the layout default, and wires both
 * buttons to the listener. Values must be set on the builder before show, since onCreate reads the
 * fields when the views are built.
 */
package com.ld.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ld.pay.R;

public class PayNoteDialog extends Dialog {

    private String title;
    private SpannableString content;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * Receives the button clicks; the click handlers here do not dismiss the dialog.
     */
    private PayNoteListener listener;

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    private PayNoteDialog(Context context) {
        super(context, R.style.PayNoteStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the decor padding and setting wrap-content size with centered gravity lets the
        // layout decide the dialog's size instead of the theme.
        Window window = super.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        super.setContentView(R.layout.dialog_pay_note);

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);

        // Null or empty texts leave the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // 直接设置 SpannableString
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            // LinkMovementMethod makes ClickableSpan parts of the content respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }

        // The listener is checked at click time, so a dialog built without setListener ignores
        // taps.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public interface PayNoteListener {
        void onLeftClick();
        void onRightClick();
    }

    /**
     * Setters return the builder for chaining; nothing is checked until show.
     */
    public static class PayNoteBuilder {
        private String title;
        private SpannableString content;
        private String leftButtonText;
        private String rightButtonText;
        private PayNoteDialog.PayNoteListener listener;

        public PayNoteBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PayNoteBuilder setContent(SpannableString content) {
            this.content = content;
            return this;
        }

        public PayNoteBuilder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public PayNoteBuilder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public PayNoteBuilder setListener(PayNoteDialog.PayNoteListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates, fills and shows the dialog on the given context and returns it so the caller
         * can dismiss it later; values skipped as empty stay null in the dialog, the same as never
         * setting them.
         */
        public PayNoteDialog show(Context context) {
            PayNoteDialog dialog = new PayNoteDialog(context);
            if (!TextUtils.isEmpty(this.title)) {
                dialog.title = this.title;
            }
            if (!TextUtils.isEmpty(this.content)) {
                dialog.content = this.content;
            }
            if (!TextUtils.isEmpty(this.leftButtonText)) {
                dialog.leftButtonText = this.leftButtonText;
            }
            if (!TextUtils.isEmpty(this.rightButtonText)) {
                dialog.rightButtonText = this.rightButtonText;
            }
            if (listener != null) {
                dialog.listener = this.listener;
            }
            dialog.show();
            return dialog;
        }
    }
}
