package com.ld.projectcore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.projectcore.R;

/**
 * Confirmation dialog built from R.layout.my_dialog, with a title, a message, and confirm and
 * cancel buttons, styled by R.style.CustomDialog. The constructor inflates the layout and wires
 * both buttons right away, so the chained setters for texts, message size (in sp) and hiding the
 * cancel button work immediately after construction, before show. A click on either button cancels
 * the dialog and then calls onConfirm or onCancel on the listener from the constructor. That
 * listener is called without a null check, so it must not be null. Because the buttons go through
 * cancel(), any OnCancelListener set on the Dialog runs for both buttons.
 */
public class CustomDialog extends Dialog implements
        View.OnClickListener {

    Context context;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView messageView;
    private ConfirmListener listener;


    public CustomDialog(Context context, ConfirmListener listener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.listener = listener;
        initView();
    }

    public void initView() {
        View v = LayoutInflater.from(context).inflate(
                R.layout.my_dialog, null);

        titleView = (TextView) v.findViewById(R.id.title);
        messageView = (TextView) v.findViewById(R.id.message);
        confirmButton = (TextView) v.findViewById(R.id.dialog_confirm_sure);
        cancelButton = (TextView) v.findViewById(R.id.dialog_confirm_cancle);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        super.setContentView(v);
    }

    public CustomDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CustomDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CustomDialog setMessageSize(int size) {
        messageView.setTextSize(size);
        return this;
    }

    public CustomDialog setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
        return this;
    }

    public CustomDialog setCancelText(String cancelText) {
        cancelButton.setText(cancelText);
        return this;
    }


    public CustomDialog hideCancel() {
        cancelButton.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_confirm_sure) {
            cancel();
            listener.onConfirm();
        } else if (i == R.id.dialog_confirm_cancle) {
            cancel();
            listener.onCancel();
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

}
