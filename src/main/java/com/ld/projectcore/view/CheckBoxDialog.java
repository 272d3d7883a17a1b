/*
 * A Builder collects the texts and at most one Callback2. Its show builds the dialog, whose
 * constructor inflates the layout, fills the views and wires the listeners, then shows it. Each
 * event fires both of its callback names in turn. With a null callback the buttons only close the
 * dialog.
 */
package com.ld.projectcore.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ld.projectcore.R;

/**
 * A two-button notice with a "don't show again" check box; the buttons close it and tell the
 * callback which was tapped.
 */
public class CheckBoxDialog extends Dialog {

    private CheckBoxDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_check_box);
        TextView title = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);
        CheckBox checkBox = findViewById(R.id.cb_note);
        TextView left = findViewById(R.id.btn_left);
        TextView right = findViewById(R.id.btn_right);
        // Title, content and check note are set even when left unset; setText of null shows an
        // empty view.
        title.setText(builder.title);
        content.setText(builder.content);
        checkBox.setText(builder.checkNote);
        // An empty or null button text leaves the label from dialog_check_box in place.
        if (!TextUtils.isEmpty(builder.leftText)) left.setText(builder.leftText);
        if (!TextUtils.isEmpty(builder.rightText)) right.setText(builder.rightText);
        Callback2 callback = builder.callback;
        // Each flip of the box reports the new state twice, once under each name. The dialog
        // stores nothing, so a caller that needs the choice must keep it from here.
        checkBox.setOnCheckedChangeListener((view, isChecked) -> {
            if (callback != null) {
                callback.onCheckChanged(isChecked);
                callback.onCheckedChanged(isChecked);
            }
        });
        left.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs; the right button does the same.
            dismiss();
            if (callback != null) {
                callback.onLeftClick();
                callback.onContinue();
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onRightClick();
                callback.onChangeDevice();
            }
        });
    }

    /** The callers name the same three events in two ways; each implements one name of each. */
    public interface Callback2 {
        default void onCheckChanged(boolean isChecked) {
        }

        default void onCheckedChanged(boolean isChecked) {
        }

        default void onLeftClick() {
        }

        default void onContinue() {
        }

        default void onRightClick() {
        }

        default void onChangeDevice() {
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence checkNote;
        private CharSequence leftText;
        private CharSequence rightText;
        private Callback2 callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCheckNote(CharSequence checkNote) {
            this.checkNote = checkNote;
            return this;
        }

        /**
         * Same as setCheckNote; whichever is called last wins.
         */
        public Builder setCheckBoxText(CharSequence checkNote) {
            return setCheckNote(checkNote);
        }

        public Builder setLeftText(CharSequence leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder setListener(Callback2 callback) {
            return setCallback(callback);
        }

        /**
         * Builds and shows a new dialog on each call, so one builder can show several.
         */
        public CheckBoxDialog show() {
            CheckBoxDialog dialog = new CheckBoxDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
