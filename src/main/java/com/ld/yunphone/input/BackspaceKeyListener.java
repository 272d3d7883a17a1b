/*
 * Watches hardware delete presses on an EditText and calls back when delete is pressed while the
 * field is already empty. Accepted presses are throttled to 150 ms apart. The listener never
 * consumes the key, so normal deletion still happens.
 */
package com.ld.yunphone.input;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class BackspaceKeyListener implements View.OnKeyListener {

    public interface OnEmptyBackspaceListener {
        void onEmptyBackspace();
    }

    private EditText editText;
    /**
     * Time of the last accepted press. It starts at 0 and only advances when a listener is
     * present.
     */
    private long lastKeyTime;
    private final OnEmptyBackspaceListener backspaceListener;

    public BackspaceKeyListener(EditText editText, OnEmptyBackspaceListener listener) {
        this.editText = editText;
        this.backspaceListener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = SystemClock.elapsedRealtime();
            // ignore delete events that arrive faster than 150 ms apart
            if (now - lastKeyTime >= 150 && backspaceListener != null) {
                lastKeyTime = now;
                // After release the editText is null and counts as empty, so each accepted press
                // still calls back.
                if (editText == null || TextUtils.isEmpty(editText.getText().toString())) {
                    backspaceListener.onEmptyBackspace();
                }
            }
        }
        return false;
    }

    public void release() {
        this.editText = null;
    }
}
