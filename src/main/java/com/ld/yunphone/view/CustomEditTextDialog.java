/*
 * A dialog whose title, field, tip line and buttons are bound from its layout by ButterKnife in
 * the constructor, so the setters fill them before or after showing. Cancel dismisses, but confirm
 * only hands the text to the listener, so the listener decides when the dialog closes.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ruffian.library.widget.REditText;

/**
 * A dialog with a title, one text field and cancel/confirm buttons; confirm hands the entered text
 * to the listener (a device or group name).
 */
public class CustomEditTextDialog extends Dialog {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.edittext)
    REditText editText;
    @BindView(R2.id.msg)
    TextView msgTv;
    @BindView(R2.id.dialog_confirm_cancle)
    TextView btnCancle;
    @BindView(R2.id.dialog_confirm_sure)
    TextView btnSure;

    private OnConfirmListener confirmListener;

    public CustomEditTextDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_edit_text);
        // Binding looks up the views in the content set just above, so it has to come after
        // setContentView or the fields stay null.
        ButterKnife.bind(this);
        btnCancle.setOnClickListener(v -> dismiss());
        btnSure.setOnClickListener(v -> {
            if (confirmListener != null) {
                // The text is trimmed, so "  a " arrives as "a". A null Editable arrives as an
                // empty string.
                confirmListener.onConfirm(editText.getText() == null ? "" : editText.getText().toString().trim());
            }
        });
    }

    /** The text field, for a caller that watches what is typed. */
    public EditText getEditText() {
        return editText;
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        setTitleText(text);
    }

    public void setInputText(String text) {
        editText.setText(text);
        if (text != null) {
            // Puts the cursor after the last character. This is skipped for null, which leaves the
            // field empty.
            editText.setSelection(text.length());
        }
    }

    public void setDefaultText(String text) {
        setInputText(text);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setHint(String hint) {
        setHintText(hint);
    }

    public void setTipText(String tip) {
        msgTv.setText(tip);
        msgTv.setVisibility(View.VISIBLE);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field with this single length limit, including any filter
        // set in the layout.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        setOnConfirmListener(listener);
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }
}
