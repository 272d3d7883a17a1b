package com.ld.projectcore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ld.projectcore.R;

/**
 * The comment input at the bottom of a screen or dialog: a text field and its send button. It
 * hands the text to its send listener and closes.
 */
public class EmojeInputPanel extends LinearLayout {

    private final EditText input;
    private IOnSendListener sendListener;

    public EmojeInputPanel(Context context) {
        this(context, null);
    }

    public EmojeInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_input, this, true);
        input = findViewById(R.id.et_commentary);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) send();
            return true;
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    public EmojeInputPanel hint(String hint) {
        input.setHint(hint);
        return this;
    }

    public EmojeInputPanel setOnSendListener(IOnSendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(input, 0);
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        setVisibility(GONE);
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    /** Blank text is not sent. */
    private void send() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) return;
        input.setText("");
        hide();
        if (sendListener != null) sendListener.onSend(content);
    }

    public interface IOnSendListener {
        void onSend(String content);
    }
}
